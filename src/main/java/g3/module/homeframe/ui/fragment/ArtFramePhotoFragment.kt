/*
 * Loads the creative frame categories and shows them as a horizontal strip of titles above a
 * ViewPager with one page per frame. Once the activity is created, the title strip is set up, the
 * pager is looked up, and CreativeFrameFactoryColorSplash is asked to check its cache; its
 * callback replaces the list and builds the pager. Selecting a page and tapping a title keep the
 * pager and the strip in step. A page that becomes selected is given the list, its own index and,
 * once addView has stored them, the two ad layouts.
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
import g3.module.homeframe.data.entity.creativeframe.DataCreativeFrameColorSplash
import g3.module.homeframe.data.remote.CreativeFrameFactoryColorSplash
import g3.module.homeframe.ui.activity.HomePhotoFrame
import g3.module.homeframe.ui.adapter.TitleCreativeFrameAdapter
import g3.module.homeframe.ui.adapter.ViewPageAdapter

class ArtFramePhotoFragment : Fragment() {
    private var myViewPageStateAdapter: ViewPageAdapter? = null
    private var titleFrameAdapter: TitleCreativeFrameAdapter? = null
    private var viewPageTab: ViewPager? = null
    private var positionItem = 0
    /**
     * The page that was selected last, compared with each new selection to tell the scroll
     * direction; it starts at 0, matching the page the pager opens on.
     */
    private var positionState = 0
    /**
     * Both stay null until addView sets them together; the uses below check only viewAds1 and then
     * assert that both are set.
     */
    private var viewAds1: LinearLayout? = null
    private var viewAds2: LinearLayout? = null
    /**
     * Replaced in full on each data callback; only element 0's listPhotoFrames sets the page
     * count.
     */
    private val listPhotoCreativeFrame = arrayListOf<DataCreativeFrameColorSplash>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_art_frame, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The title strip is built first; its click lambda reads viewPageTab only when a title is
        // tapped, so assigning the pager afterwards is fine.
        initAdapterTitleFrame()
        viewPageTab = requireView().findViewById(R.id.viewPageTabs)
        requestCreativeFrame()
    }

    private fun requestCreativeFrame() {
        CreativeFrameFactoryColorSplash(requireContext()) {
            addDataCreativeFrame(it)
        }.checkCacheSky()
    }

    private fun initViewPager() {
        // Skipped when the fragment is detached, because the body casts activity and uses
        // childFragmentManager.
        if (activity != null) {
            myViewPageStateAdapter = ViewPageAdapter(childFragmentManager)

            // One empty page per frame in the first category, so 6 frames give 6 pages; at least
            // one category is required.
            for (i in listPhotoCreativeFrame[0].listPhotoFrames.indices) {
                myViewPageStateAdapter?.addFragment(FragmentDataAdapter(), "")
            }
            // ViewPager does not report its first page through onPageSelected, and the listener is
            // only added below, so page 0 is filled here directly.
            viewPageTab?.adapter = myViewPageStateAdapter

            (myViewPageStateAdapter!!.getItem(0) as FragmentDataAdapter).addDataCreativeFrame(
                listPhotoCreativeFrame,
                0
            )
            titleFrameAdapter?.notifyDataSetChanged()

            // Posted to this thread's looper; after 50 ms the pager is re-laid out and page 0 gets
            // the ads, if they have been stored by then.
            Handler().postDelayed({
                viewPageTab?.requestLayout()
                if (viewAds1 != null) {
                    (myViewPageStateAdapter!!.getItem(0) as FragmentDataAdapter).addView(
                        viewAds1!!,
                        viewAds2!!
                    )
                }
            }, 50)

            scrollViewPager()
            (activity as HomePhotoFrame).hideLoadingApi()
        }
    }

    private fun scrollViewPager() {
        viewPageTab?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            // Each selection gives the chosen page the whole list and its index, then the ads,
            // then moves the title highlight.
            override fun onPageSelected(position: Int) {
                (myViewPageStateAdapter!!.getItem(position) as FragmentDataAdapter).addDataCreativeFrame(
                    listPhotoCreativeFrame,
                    position
                )
                if (viewAds1 != null) {
                    (myViewPageStateAdapter!!.getItem(position) as FragmentDataAdapter).addView(
                        viewAds1!!,
                        viewAds2!!
                    )
                }

                titleFrameAdapter?.notifyPosition(
                    position
                )

                // Keep the selected title visible, looking ahead when moving forward
                if (position > positionState) {
                    if (position < listPhotoCreativeFrame[0].listPhotoFrames.size - 2) {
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
     * Stores the ads for later selections and, when a pager adapter already exists, also pushes
     * them into page 0 at once.
     */
    fun addView(viewAds1: LinearLayout, viewAds2: LinearLayout) {
        this.viewAds1 = viewAds1
        this.viewAds2 = viewAds2
        if (myViewPageStateAdapter?.getItem(0) != null) {
            (myViewPageStateAdapter?.getItem(0) as FragmentDataAdapter).addView(viewAds1, viewAds2)
        }
    }

    /**
     * Clears the list and copies in the data, then rebuilds the pager and refreshes the titles.
     */
    private fun addDataCreativeFrame(data: ArrayList<DataCreativeFrameColorSplash>) {
        listPhotoCreativeFrame.clear()
        listPhotoCreativeFrame.addAll(data)
        initViewPager()
        titleFrameAdapter?.notifyDataSetChanged()

    }

    private fun initAdapterTitleFrame() {
        requireView().findViewById<RecyclerView>(R.id.rcViewTitle).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        titleFrameAdapter =
            TitleCreativeFrameAdapter(listPhotoCreativeFrame) {
                // Moving the pager to a different page also fires onPageSelected, which fills that
                // page and scrolls the strip.
                viewPageTab?.currentItem = it
                titleFrameAdapter?.notifyPosition(
                    it
                )
            }
        requireView().findViewById<RecyclerView>(R.id.rcViewTitle).adapter =
            titleFrameAdapter
    }


}
