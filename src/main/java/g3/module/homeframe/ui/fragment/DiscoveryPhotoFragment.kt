/*
 * Shows a two-column staggered grid of feature tiles and sends a tap on a tile to the matching
 * callback of the host HomePhotoFrame's onHomeHdPhotoListener, chosen by the tile's key. The tile
 * list is owned here but filled from outside through addDataFilter, which refills it in place and
 * refreshes HomeDiscoveryAdapter, the holder of the same list. The ad container is hidden for
 * premium users, and getLayoutAds hands it to callers. Both need the view to exist, so they work
 * only after onCreateView.
 */
package g3.module.homeframe.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import g3.module.homeframe.R
import g3.module.homeframe.data.entity.filter.DiscoveryFilter
import g3.module.homeframe.ui.activity.HomePhotoFrame
import g3.module.homeframe.ui.adapter.HomeDiscoveryAdapter
import g3.module.homeframe.utils.ConstantFilter

class DiscoveryPhotoFragment : Fragment() {
    /**
     * Passed to HomeDiscoveryAdapter by reference, so addDataFilter clears and refills it rather
     * than replacing it.
     */
    private val listPhotoFilterDiscovery = arrayListOf<DiscoveryFilter>()
    private var homeDiscoveryAdapter: HomeDiscoveryAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_discovery_filter, container, false)
    }

    /**
     * Data passed to addDataFilter before this point is still shown, because the adapter is built
     * over the same list.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initAdapterHomeOne()
        if (ConstantFilter.premium) {
            requireView().findViewById<LinearLayout>(R.id.layoutAdsDiscovery).visibility = View.GONE
        }
    }

    /**
     * Looks the ad container up on each call; calling this before the view exists throws from
     * requireView.
     */
    fun getLayoutAds(): LinearLayout {
        return requireView().findViewById(R.id.layoutAdsDiscovery)
    }

    fun addDataFilter(it: ArrayList<DiscoveryFilter>) {
        listPhotoFilterDiscovery.clear()
        listPhotoFilterDiscovery.addAll(it)
        homeDiscoveryAdapter?.notifyDataSetChanged()
    }

    private fun initAdapterHomeOne() {
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.rcViewDiscovery).layoutParams
        requireView().findViewById<RecyclerView>(R.id.rcViewDiscovery).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rcViewDiscovery).layoutManager = staggeredGridLayoutManager

        // The click lambda ignores the position and dispatches on the item's key.
        homeDiscoveryAdapter = HomeDiscoveryAdapter(listPhotoFilterDiscovery) { _, item ->
            onClickItemDiscovery(item.key)
        }
        requireView().findViewById<RecyclerView>(R.id.rcViewDiscovery).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.rcViewDiscovery).adapter = homeDiscoveryAdapter
    }

    /**
     * Casts the host to HomePhotoFrame, so the fragment must live in that activity. A null
     * listener or an unknown key does nothing, while a key such as "PIP" calls onPip().
     */
    private fun onClickItemDiscovery(key: String) {
        val itemFilterListen = (activity!! as HomePhotoFrame).onHomeHdPhotoListener
        Log.d("LOC_VP_CLICK", "itemFilterListen=$itemFilterListen")
        when (key) {
            "MIRROR" -> itemFilterListen?.onMirror()
            "SPIRAL" -> itemFilterListen?.onSprial()
            "CREATIVE_FRAME" -> itemFilterListen?.onCretiveFrame()
            "STICKER" -> itemFilterListen?.onSticker()
            "BACKGROUND_EMOJI" -> itemFilterListen?.onEmojiBackground()
            "POSTER_STORY" -> itemFilterListen?.onPosterStory()
            "SKY_EDITOR" -> itemFilterListen?.onSkyPhoto()
            "BG_CHANGER" -> itemFilterListen?.onBackgroundChanger()
            "PIP" -> itemFilterListen?.onPip()
            "BLUR" -> itemFilterListen?.onBlurBackground()
            "DRIP" -> itemFilterListen?.onDrip()
            "TEXT" -> itemFilterListen?.onText()
            "BRUSH" -> itemFilterListen?.onBrush()
            "CROWN" -> itemFilterListen?.onCrown()
            "PORTRAIT" -> itemFilterListen?.onPortrait()
            "COLLAGE" -> itemFilterListen?.onCollage()
            "PHOTO_EDITOR" -> itemFilterListen?.onPhotoEditor()
            "GLITCH" -> itemFilterListen?.onCameraGlitch()
        }
    }

    fun enableScrollTend(b: Boolean) {

    }

}
