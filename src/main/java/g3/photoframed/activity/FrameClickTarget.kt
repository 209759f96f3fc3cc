/*
 * Glide target that receives a downloaded file and passes its path to the menu's
 * nextFrameEditor. Clearing the load is a no-op, so no placeholder is shown.
 */
package g3.photoframed.activity

import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import java.io.File

class FrameClickTarget(private val activity: MenuActivity) : CustomTarget<File>() {
    override fun onResourceReady(
        resource: File,
        transition: Transition<in File>?
    ) {
        activity.nextFrameEditor(resource.path)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
