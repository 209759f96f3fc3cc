/*
 * One page of the collage tab: the story templates of one category (data.list[index]) in a
 * three-column grid, each shown by its thumbnailImage link. A tap hands the category index and the
 * template's index i to HomePhotoFrame.onHomeHdPhotoListener.onSelectItemStory. Data may come
 * before the view exists.
 */
package g3.module.homeframe.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import g3.module.homeframe.data.entity.DataSource
import g3.module.homeframe.data.entity.TypeData
import g3.module.homeframe.data.entity.story.DataStory
import g3.module.homeframe.ui.activity.HomePhotoFrame
import g3.module.homeframe.ui.adapter.CollageAdapter

class CollageDataAdapter : Fragment() {
    private val listItem = arrayListOf<DataSource>()
    private var cate = 0
    private val adapter = CollageAdapter(listItem) { item ->
        HomePhotoFrame.onHomeHdPhotoListener?.onSelectItemStory(cate, item.itemPosition)
    }

    fun addDataStory(list: ArrayList<DataStory>, index: Int) {
        cate = index
        listItem.clear()
        list[0].data!!.list!![index].listData?.forEachIndexed { i, item ->
            listItem.add(DataSource(TypeData.TYPE_ITEM, item.thumbnailImage.toString(), i))
        }
        adapter.notifyDataSetChanged()
    }

    fun addView(viewAds1: LinearLayout, viewAds2: LinearLayout) {
        adapter.setViewAds(viewAds1, viewAds2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(inflater.context, 3)
            adapter = this@CollageDataAdapter.adapter
        }
    }
}
