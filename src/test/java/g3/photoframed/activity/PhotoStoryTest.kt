/*
 * Follows the story-template flow from the menu to the saved-photo screen along two paths: the
 * menu's discovery tile, and a collage item on the home screen. Both paths reach the template list
 * under request 8001. startedList() builds that list. editAndSave() runs the story editor the list
 * starts, taps Done, passes the editor's result to the list and the list's result to the menu,
 * then checks the saved-photo screen the menu opens. On the collage path the list starts the
 * editor by itself, using the item index passed in its intent.
 */
package g3.photoframed.activity

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import g3.modulestory.activity.StoryMainActivity
import g3.photoframed.MenuTestSupport.await
import g3.photoframed.MenuTestSupport.awaitStarted
import g3.photoframed.MenuTestSupport.clearStarted
import g3.photoframed.MenuTestSupport.click
import g3.photoframed.MenuTestSupport.launchHome
import g3.photoframed.MenuTestSupport.tap
import g3.photoframed.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The story templates, from the menu's "poster story" entry and from a collage item on the home screen, to the saved image. */
@RunWith(RobolectricTestRunner::class)
class PhotoStoryTest {
    /** The template list the menu started (request 8001). */
    private fun startedList(menu: MenuActivity, intent: Intent): PhotoStoryModuleListTemplateActivity {
        // Checks the intent targets the list before building an activity from it.
        assertEquals(PhotoStoryModuleListTemplateActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PhotoStoryModuleListTemplateActivity::class.java, intent).setup().get()
    }

    /**
     * Runs the story editor the list started and taps Done; the list hands the image back to the
     * menu under 8001, whose save flow opens the saved-photo screen on a copy of it.
     */
    private fun editAndSave(menu: MenuActivity, menuRequest: Intent, list: PhotoStoryModuleListTemplateActivity, template: String) {
        // The intent the list started for result. Its template extra must contain the given
        // template name as a substring.
        val started = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals(PhotoStoryMainActivity::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra(StoryMainActivity.KEY_TEMPLATE_IMAGE)!!.contains(template))
        val editor = Robolectric.buildActivity(PhotoStoryMainActivity::class.java, started).setup().get()
        val done = editor.findViewById<TextView>(g3.modulestory.R.id.storyMainDone)
        // Done becomes enabled only after the template loads asynchronously.
        await { done.isEnabled }
        done.performClick()
        // The editor's result goes back to the list under the intent that started it. The list
        // then finishes with RESULT_OK.
        shadowOf(list).receiveResult(started, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        assertTrue(list.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)

        // Clearing earlier starts ensures awaitStarted() returns the saved-photo screen and not an
        // older intent.
        clearStarted()
        // Delivers the list's result to the menu under the menu's own request intent (8001).
        shadowOf(menu).receiveResult(menuRequest, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        val saved = awaitStarted()
        assertEquals(SavedPhotoActivity::class.java.name, saved.component!!.className)
        assertTrue(File(saved.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH")!!).length() > 0)
    }

    @Test
    fun posterStoryTemplateIsEditedAndSaved() {
        val menu = launchHome()
        val discovery = menu.findViewById<RecyclerView>(R.id.rcViewDiscovery)
        // The grid fills asynchronously; index 3 of its four tiles is the story entry.
        await { discovery.adapter?.itemCount == 4 }
        discovery.click(3)
        val request = shadowOf(menu).nextStartedActivityForResult
        assertEquals(8001, request.requestCode)
        val list = startedList(menu, request.intent)
        val templates = list.findViewById<LinearLayout>(g3.modulestory.R.id.storyListTemplates)
        // The template rows are added asynchronously; the second of two is opened.
        await { templates.childCount == 2 }
        templates.getChildAt(1).performClick()
        editAndSave(menu, request.intent, list, "birthday%2F1.png")
    }

    @Test
    fun collageItemOpensItsTemplateAtOnceAndIsSaved() {
        val menu = launchHome()
        // Opens the collage section; its pager lives in the second fragment of listFragment.
        tap(menu, R.id.llViewCollagePro)
        // A lambda so each call re-reads the view, which may not exist yet while the wait runs.
        val pager = { menu.listFragment[1].view?.findViewById<ViewPager>(R.id.viewPageTabs) }
        await { pager()?.adapter != null }
        // Instantiates page 0's fragment to reach its list.
        val page = (pager()!!.adapter!!.instantiateItem(pager()!!, 0) as Fragment).view as RecyclerView
        page.click(1)
        val request = shadowOf(menu).nextStartedActivityForResult
        assertEquals(8001, request.requestCode)
        // The tapped row's index (1) travels to the list in the intent.
        assertEquals(1, request.intent.getIntExtra("KEY_SELECT_CATE_CREATIVE_STORY_ITEM", -1))
        val list = startedList(menu, request.intent)
        // No tap is needed; the wait ends once the list has started the editor for that item.
        await { shadowOf(list).peekNextStartedActivityForResult() != null }
        editAndSave(menu, request.intent, list, "birthday%2F1.png")
    }
}
