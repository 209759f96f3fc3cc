/*
 * Page 1 of the creative-frame list: the frames of the category the activity holds, one thumbnail
 * per frame (<start link><folder>/<position>.png). It reads the category each time the page is
 * shown; a tap reports the category and the frame's position.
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

class ListCreativeFrameFragment : Fragment() {
    private var listener: ICommunicateActivity? = null
    private var list: RecyclerView? = null

    companion object {
        @JvmStatic
        fun newInstance(activity: Activity, listener: ICommunicateActivity): Fragment =
            ListCreativeFrameFragment().also { it.listener = listener }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_creative_frame, container, false) as RecyclerView
        view.layoutManager = GridLayoutManager(inflater.context, 2)
        list = view
        showFrames()
        return view
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) showFrames()
    }

    private fun showFrames() {
        val category = listener?.getDataFromActivity() as? ListPhotoFrame ?: return
        val frames = List(category.totalImage ?: 0) { category.startLink + category.folder + "%2F" + it + ".png?alt=media" to null }
        list?.adapter = CreativeFrameItemAdapter(frames) {
            listener?.onPassDataToActivity(Redirect.PHOTO_FRAME_ITEM_CLICK, category, it)
        }
    }
}
