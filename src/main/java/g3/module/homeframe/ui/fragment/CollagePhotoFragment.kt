/*
 * Loads collage story data through CreativeCollageFactory and shows it in a ViewPager with one
 * CollageDataAdapter page per entry, plus a horizontal title strip that follows the selected page
 * and can also change it. onActivityCreated must set up the title strip first, then find the
 * pager, then request data, because the data callback builds the pager adapter and refreshes the
 * title adapter. The single list listDataStory is shared by reference with
 * TitleCollageAdapter and every page, so it is refilled in place. Ad views passed in through
 * addView are attached to whichever page becomes current.
 */
package g3.module.homeframe.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import g3.module.homeframe.R
import g3.module.homeframe.data.entity.story.DataStory
import g3.module.homeframe.data.remote.CreativeCollageFactory
import g3.module.homeframe.ui.adapter.TitleCollageAdapter
import g3.module.homeframe.ui.adapter.ViewPageAdapter

class CollagePhotoFragment : Fragment() {
    private lateinit var myViewPageStateAdapter: ViewPageAdapter
    private var viewPageTab: ViewPager? = null
    private var titleFrameAdapter: TitleCollageAdapter? = null
    /**
     * TitleCollageAdapter holds this same instance, so it is only cleared and refilled, never
     * reassigned.
     */
    private val listDataStory = arrayListOf<DataStory>()
    private var positionItem = 0
    /**
     * Last selected page, compared in onPageSelected to tell forward swipes from backward ones.
     */
    private var positionState = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d("LOC_VP_FRAGMENT", "onCreateView")
        return layoutInflater.inflate(R.layout.fragment_collage_frame, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initAdapterTitleFrame()
        viewPageTab = requireView().findViewById(R.id.viewPageTabs)
        requestCollageFrame()
    }

    /**
     * Shows the loading overlay until CreativeCollageFactory calls back with data; the overlay is
     * looked up again inside the callback because that runs later. Nothing is requested when the
     * fragment has no activity.
     */
    fun requestCollageFrame() {
        val rlViewLoading = requireView().findViewById<RelativeLayout>(R.id.rlViewLoading)
        rlViewLoading?.visibility = View.VISIBLE
        activity?.let { activity ->
            CreativeCollageFactory(activity, {
                addDataStory(it)
                view?.findViewById<RelativeLayout>(R.id.rlViewLoading)?.visibility =
                    View.GONE
            }).checkCacheSky()
        }
    }

    /**
     * Ad containers stored by addView; while viewAds1 is null, no page receives them.
     */
    private var viewAds1: LinearLayout? = null
    private var viewAds2: LinearLayout? = null

    private fun initViewPager() {
        if (activity != null) {
            // The page count equals the size of the first story's inner list, so five entries give
            // five CollageDataAdapter pages.
            myViewPageStateAdapter = ViewPageAdapter(childFragmentManager)
            //lets add the fragments
            listDataStory[0].data!!.list!!.forEach { _ -> myViewPageStateAdapter.addFragment(CollageDataAdapter(), "") }
            //set the adapter
            viewPageTab?.adapter = myViewPageStateAdapter
            // Only page 0 is filled up front; the other pages get their data when they are
            // selected in onPageSelected.
            (myViewPageStateAdapter.getItem(0) as CollageDataAdapter).addDataStory(listDataStory, 0)
            titleFrameAdapter?.notifyDataSetChanged()
            // After 50 ms the pager is laid out again and the stored ads are attached to page 0.
            Handler().postDelayed({
                viewPageTab?.requestLayout()
                if (viewAds1 != null) {
                    myViewPageStateAdapter.getItem(0).let { (it as CollageDataAdapter).addView(viewAds1!!, viewAds2!!) }
                }
            }, 50)
            scrollViewPager()
        }
    }

    private fun scrollViewPager() {
        viewPageTab?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                (myViewPageStateAdapter.getItem(position) as CollageDataAdapter).addDataStory(listDataStory, position)
                titleFrameAdapter?.notifyPosition(position)

                if (viewAds1 != null) {
                    myViewPageStateAdapter.getItem(position).let { (it as CollageDataAdapter).addView(viewAds1!!, viewAds2!!) }
                }
                // Keeps the title strip ahead of the swipe direction. With ten titles, moving
                // forward to 3 scrolls to 5, and moving forward to 8 scrolls to 8 because 8 is not
                // below 10 minus 2. Moving back to 4 scrolls to 3, and moving back to 1 scrolls to
                // 0.
                if (position > positionState) {
                    if (position < listDataStory[0].data!!.list!!.size - 2) {
                        requireView().findViewById<RecyclerView>(R.id.rcViewTitle).scrollToPosition(
                            position + 2
                        )
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.rcViewTitle).scrollToPosition(
                            position
                        )
                    }
                } else {
                    if (position > 1) {
                        requireView().findViewById<RecyclerView>(R.id.rcViewTitle).scrollToPosition(
                            position - 1
                        )
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.rcViewTitle).scrollToPosition(
                            0
                        )
                    }
                }
                positionState = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    fun addView(viewAds1: LinearLayout, viewAds2: LinearLayout) {
        this.viewAds1 = viewAds1
        this.viewAds2 = viewAds2
    }

    /**
     * Runs as the factory callback: it replaces the shared list, rebuilds the pager and refreshes
     * the titles.
     */
    private fun addDataStory(dataCollage: ArrayList<DataStory>) {
        listDataStory.clear()
        listDataStory.addAll(dataCollage)
        initViewPager()
        titleFrameAdapter?.notifyDataSetChanged()
    }

    private fun initAdapterTitleFrame() {
        requireView().findViewById<RecyclerView>(R.id.rcViewTitle).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Tapping a title selects the matching page and highlights that title.
        titleFrameAdapter = TitleCollageAdapter(listDataStory) {
            viewPageTab?.setCurrentItem(it)
            titleFrameAdapter?.notifyPosition(it)
        }
        requireView().findViewById<RecyclerView>(R.id.rcViewTitle).adapter = titleFrameAdapter
    }

}
