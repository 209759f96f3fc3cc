/*
 * Loads the classic frames and shows them as a horizontal strip of titles above a ViewPager with
 * one page per frame. Once the activity is created, the title strip is set up and
 * ClassicFrameFactory is asked to check its cache; its callback replaces listBaseFrame and
 * rebuilds the pager. A page that becomes selected is given the whole list and its index and, once
 * stored, the ad layouts. Tapping a title moves the pager, and page changes scroll the strip.
 */
package g3.module.homeframe.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import g3.module.homeframe.R
import g3.module.homeframe.data.entity.frameclassic.BaseFrame
import g3.module.homeframe.data.remote.ClassicFrameFactory
import g3.module.homeframe.ui.adapter.TitleBaseFrameAdapter
import g3.module.homeframe.ui.adapter.ViewPageAdapter

class BaseFramePhotoFragment : Fragment() {
    private var myViewPageStateAdapter: ViewPageAdapter? = null
    private var titleFrameAdapter: TitleBaseFrameAdapter? = null
    private var viewPageTab: ViewPager? = null
    private var positionItem = 0
    /**
     * The page that was selected last, used to pick the scroll direction; it starts at 0, matching
     * the first page.
     */
    private var positionState = 0
    /**
     * Set only by addView and checked through viewAds1 alone before both are asserted non-null.
     */
    private var viewAds1: LinearLayout? = null
    private var viewAds2: LinearLayout? = null
    /**
     * Element 0's listPhotoFrames, asserted non-null, decides how many pages exist.
     */
    private val listBaseFrame = arrayListOf<BaseFrame>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_art_frame, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initAdapterTitleFrame()
        viewPageTab = requireView().findViewById(R.id.viewPageTabs)
        requestBasicFrame()
    }

    private fun initViewPager() {
        if (activity != null) {
            myViewPageStateAdapter = ViewPageAdapter(childFragmentManager)
            // One page per frame in the first category, for example 4 frames give pages 0 to 3.
            for (i in listBaseFrame[0].listPhotoFrames!!.indices) {
                myViewPageStateAdapter?.addFragment(
                    BasicFragmentDataAdapter(),
                    "BasicFragmentDataAdapter"
                )
            }
            // Page 0 is filled directly because the initial page does not trigger onPageSelected.
            viewPageTab!!.adapter = myViewPageStateAdapter
            (myViewPageStateAdapter!!.getItem(0) as BasicFragmentDataAdapter).addDataBaseFrame(
                listBaseFrame,
                0
            )
            titleFrameAdapter?.notifyDataSetChanged()

            // After 50 ms the pager is laid out again and page 0 receives ads that have been
            // stored by then.
            Handler().postDelayed({
                viewPageTab?.requestLayout()
                if (viewAds1 != null) {
                    (myViewPageStateAdapter!!.getItem(0) as BasicFragmentDataAdapter).addView(
                        viewAds1!!,
                        viewAds2!!
                    )
                }
            }, 50)

            scrollViewPager()
        }
    }

    private fun scrollViewPager() {
        viewPageTab?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            // Fills the selected page with the list and its index, then moves the title highlight,
            // then adds the ads.
            override fun onPageSelected(position: Int) {
                (myViewPageStateAdapter!!.getItem(position) as BasicFragmentDataAdapter).addDataBaseFrame(
                    listBaseFrame,
                    position
                )

                titleFrameAdapter?.notifyPosition(
                    position
                )

                if (viewAds1 != null) {
                    (myViewPageStateAdapter!!.getItem(position) as BasicFragmentDataAdapter).addView(
                        viewAds1!!,
                        viewAds2!!
                    )
                }

                // Keep the selected title visible, looking ahead when moving forward
                if (position > positionState) {
                    if (position < listBaseFrame[0].listPhotoFrames!!.size - 2) {
                        requireView().findViewById<RecyclerView>(R.id.rcViewTitle)
                            .scrollToPosition(position + 2)
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.rcViewTitle)
                            .scrollToPosition(position)
                    }

                } else {
                    if (position > 1) {
                        requireView().findViewById<RecyclerView>(R.id.rcViewTitle)
                            .scrollToPosition(position - 1)
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.rcViewTitle)
                            .scrollToPosition(0)
                    }
                }
                positionState = position

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })
    }

    /**
     * Only stores the layouts; they reach page 0 through the delayed post in initViewPager and
     * reach other pages when those pages are selected.
     */
    fun addView(viewAds1: LinearLayout, viewAds2: LinearLayout) {
        this.viewAds1 = viewAds1
        this.viewAds2 = viewAds2

    }

    fun requestBasicFrame() {
        ClassicFrameFactory(requireContext()) {
            addDataBaseFrame(it)
        }.checkCacheSky()
    }

    /**
     * Titles are refreshed inside initViewPager, so they stay unchanged while the fragment is
     * detached.
     */
    private fun addDataBaseFrame(data: ArrayList<BaseFrame>) {
        listBaseFrame.clear()
        listBaseFrame.addAll(data)
        initViewPager()
    }

    private fun initAdapterTitleFrame() {
        requireView().findViewById<RecyclerView>(R.id.rcViewTitle).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        titleFrameAdapter =
            TitleBaseFrameAdapter(listBaseFrame) {
                viewPageTab?.currentItem = it
                titleFrameAdapter?.notifyPosition(
                    it
                )
            }
        requireView().findViewById<RecyclerView>(R.id.rcViewTitle).adapter =
            titleFrameAdapter
    }
}
