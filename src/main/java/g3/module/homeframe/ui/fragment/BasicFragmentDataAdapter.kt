/*
 * One page of the classic-frame tab: the frames of one category in a two-column grid. Frame k (0
 * to totalImage - 1) is the image start_link + root_folder_download + folder + "%2F" + k + ".png" +
 * end_link; the grid shows it and a tap hands the category, k and that link to
 * HomePhotoFrame.onHomeHdPhotoListener.onFrameClick, which downloads it for the editor. Data may
 * come before the view exists.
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
import g3.module.homeframe.data.entity.frameclassic.BaseFrame
import g3.module.homeframe.data.entity.frameclassic.ListPhotoFrame
import g3.module.homeframe.ui.activity.HomePhotoFrame
import g3.module.homeframe.ui.adapter.BaseFrameAdapter

class BasicFragmentDataAdapter : Fragment() {
    private val listItem = arrayListOf<DataSource>()
    private var category: ListPhotoFrame? = null
    private val adapter = BaseFrameAdapter(listItem) { item ->
        category?.let { HomePhotoFrame.onHomeHdPhotoListener?.onFrameClick(it, item.itemPosition, item.linkString) }
    }

    fun addDataBaseFrame(list: ArrayList<BaseFrame>, index: Int) {
        val data = list[0]
        val frame = data.listPhotoFrames!![index]
        frame.startLink = data.startLink + data.rootFolderDownload
        category = frame
        listItem.clear()
        for (k in 0 until (frame.totalImage ?: 0)) {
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
            adapter = this@BasicFragmentDataAdapter.adapter
        }
    }
}
