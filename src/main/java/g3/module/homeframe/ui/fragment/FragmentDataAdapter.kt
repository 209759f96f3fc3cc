/*
 * One page of the creative-frame tab: the frames of one category in a two-column grid. The
 * category's startLink is start_link + root_folder_download; frame k (0 to totalImage - 1) shows
 * startLink + folder + "%2F" + k + ".png" + end_link, and the listener builds its zip from
 * startLink too. A tap hands that link, the category and k to
 * HomePhotoFrame.onHomeHdPhotoListener.onCreativeFrameClick. Data may come before the view exists.
 */
package g3.module.homeframe.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import g3.module.homeframe.data.entity.DataSource
import g3.module.homeframe.data.entity.TypeData
import g3.module.homeframe.data.entity.creativeframe.DataCreativeFrameColorSplash
import g3.module.homeframe.data.entity.creativeframe.ListPhotoFrameColorSplash
import g3.module.homeframe.ui.activity.HomePhotoFrame
import g3.module.homeframe.ui.adapter.CreativeFrameAdapter

class FragmentDataAdapter : Fragment() {
    private val listItem = arrayListOf<DataSource>()
    private var category: ListPhotoFrameColorSplash? = null
    private val adapter = CreativeFrameAdapter(listItem) { _, item ->
        category?.let { HomePhotoFrame.onHomeHdPhotoListener?.onCreativeFrameClick(item.linkString, it, item.itemPosition) }
    }

    fun addDataCreativeFrame(list: ArrayList<DataCreativeFrameColorSplash>, index: Int) {
        val data = list[0]
        val frame = data.listPhotoFrames[index]
        frame.startLink = data.startLink + data.rootFolderDownload
        category = frame
        listItem.clear()
        for (k in 0 until frame.totalImage) {
            listItem.add(DataSource(TypeData.TYPE_ITEM, frame.startLink + frame.folder + "%2F" + k + ".png" + data.endLink, k))
        }
        adapter.notifyDataSetChanged()
    }

    fun addView(viewAds1: LinearLayout, viewAds2: LinearLayout) {
        adapter.setViewAds(viewAds1, viewAds2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = this@FragmentDataAdapter.adapter
        }
    }
}
