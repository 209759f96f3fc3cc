/*
 * Stand-in for the story module's editor (outside code, not served here): it shows the chosen
 * template (KEY_TEMPLATE_IMAGE, an image url) and, on Done, writes it as a PNG and finishes with
 * RESULT_OK and the PNG's path under MSTORY_PATH_SUCCESS. Its layout holds the ad container
 * story_act_main_layout_ads.
 */
package g3.modulestory.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import g3.modulestory.R

import java.io.File

open class StoryMainActivity : AppCompatActivity() {
    companion object {
        const val KEY_TEMPLATE_IMAGE = "KEY_TEMPLATE_IMAGE"
    }

    private var template: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.story_activity_main)
        val image = findViewById<ImageView>(R.id.storyMainTemplate)
        val done = findViewById<View>(R.id.storyMainDone)
        Glide.with(this).asBitmap().load(intent.getStringExtra(KEY_TEMPLATE_IMAGE)).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                template = resource
                image.setImageBitmap(resource)
                done.isEnabled = true
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        done.setOnClickListener {
            val file = File(cacheDir, "story_${System.currentTimeMillis()}.png")
            file.outputStream().use { template!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
            setResult(RESULT_OK, Intent().putExtra("MSTORY_PATH_SUCCESS", file.path))
            finish()
        }
    }
}
