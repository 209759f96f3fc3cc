package g3.photoframed.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import g3.modulestory.activity.StoryMainActivity
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storagehost.StorageServer

/** The story template list and editor, started with the intents MenuActivity builds, against the storage stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhotoStoryTest {
    companion object {
        private lateinit var storage: StorageServer

        @BeforeClass
        @JvmStatic
        fun startStorage() {
            storage = StorageServer.start(File("stubs/storage"), 0)
        }

        @AfterClass
        @JvmStatic
        fun stopStorage() = storage.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    init {
        System.setProperty("storage.host", storage.url())
    }

    private fun waitUntil(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
        fail("timed out")
    }

    /** Runs the story editor the list started, taps Done and hands its result back to the list, which returns the saved image. */
    private fun storyEditorSaves(list: PhotoStoryModuleListTemplateActivity, started: Intent) {
        assertEquals(PhotoStoryMainActivity::class.java.name, started.component!!.className)
        val editor = Robolectric.buildActivity(PhotoStoryMainActivity::class.java, started).setup().get()
        val done = editor.findViewById<TextView>(g3.modulestory.R.id.storyMainDone)
        waitUntil { done.isEnabled }
        done.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        assertTrue(list.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        val path = shadowOf(list).resultIntent.getStringExtra("MSTORY_PATH_SUCCESS")!!
        assertTrue(File(path).length() > 0)
    }

    @Test
    fun posterStoryTemplateIsEditedAndItsImageReturned() {
        val list = Robolectric.buildActivity(PhotoStoryModuleListTemplateActivity::class.java).setup().get()
        val templates = list.findViewById<LinearLayout>(g3.modulestory.R.id.storyListTemplates)
        waitUntil { templates.childCount == 2 }
        templates.getChildAt(1).performClick()
        val started = shadowOf(list).nextStartedActivityForResult.intent
        assertTrue(started.getStringExtra(StoryMainActivity.KEY_TEMPLATE_IMAGE)!!.contains("birthday%2F1.png"))
        storyEditorSaves(list, started)
    }

    @Test
    fun collageItemOpensItsTemplateAtOnce() {
        val intent = Intent(app, PhotoStoryModuleListTemplateActivity::class.java)
            .putExtra("KEY_SELECT_CATE_CREATIVE_STORY", 1)
            .putExtra("KEY_SELECT_CATE_CREATIVE_STORY_ITEM", 0)
        val list = Robolectric.buildActivity(PhotoStoryModuleListTemplateActivity::class.java, intent).setup().get()
        waitUntil { shadowOf(list).peekNextStartedActivityForResult() != null }
        val started = shadowOf(list).nextStartedActivityForResult.intent
        assertTrue(started.getStringExtra(StoryMainActivity.KEY_TEMPLATE_IMAGE)!!.contains("travel%2F0.png"))
        storyEditorSaves(list, started)
    }
}
