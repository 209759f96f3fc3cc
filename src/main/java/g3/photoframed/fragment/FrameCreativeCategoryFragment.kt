/*
 * Page 0 of the creative-frame list: the categories, as cover tiles with their names. A tap (or
 * setSelectCate) reports the category to the activity.
 */
package g3.photoframed.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import g3.photoframed.R
import g3.photoframed.creativeframe.data.entities.ListPhotoFrame
import g3.photoframed.enums.Redirect
import g3.photoframed.interfaces.ICommunicateActivity

/**
 * Shows the categories in a two-column grid. newInstance stores the category list and the
 * listener. onCreateView maps each category's cover to a tile image and its name to the caption. A
 * tap goes through setSelectCate, which reports FRAME_CATEGORY_CLICK with the chosen category and
 * its index.
 */
class FrameCreativeCategoryFragment : Fragment() {
    /**
     * The empty default means an instance not built through newInstance shows an empty grid, and
     * setSelectCate ignores every position.
     */
    private var categories: List<ListPhotoFrame> = ArrayList()
    private var listener: ICommunicateActivity? = null

    companion object {
        @JvmStatic
        fun newInstance(activity: Activity, categories: List<ListPhotoFrame>, listener: ICommunicateActivity) =
            FrameCreativeCategoryFragment().also {
                it.categories = categories
                it.listener = listener
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.fragment_creative_frame, container, false) as RecyclerView
        list.layoutManager = GridLayoutManager(inflater.context, 2)
        list.adapter = CreativeFrameItemAdapter(categories.map { it.cover to it.name }) { setSelectCate(it) }
        return list
    }

    fun setSelectCate(position: Int) {
        // This drops -1 from a tap on a holder being removed, and any index from an outside caller
        // that is out of range. For example, setSelectCate(5) with three categories reports
        // nothing.
        if (position in categories.indices) {
            // The category index is passed in the photoFramePosition slot.
            listener?.onPassDataToActivity(Redirect.FRAME_CATEGORY_CLICK, categories[position], position)
        }
    }
}
