/*
 * Drives the opening screen under Robolectric. Each test instance builds and sets up one activity,
 * and keeps its pager and the permission request made during setup in fields. answer() feeds a
 * grant or a denial back through onRequestPermissionsResult, then drains the main looper. The
 * first test walks the four pages, grants storage and saves a folder name. It then proves through
 * the editor that a later save lands in that folder under the public Pictures directory. The other
 * tests check that a drag starting on the folder field leaves the pager still, and that a denial
 * moves to the confirm page.
 */
package g3.photoframed.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import g3.libpermission.MyPermission
import g3.photoframed.AppConst
import g3.photoframed.R
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The opening screen: its pages, the storage request on first use, and the folder the user saves. */
@RunWith(RobolectricTestRunner::class)
class OpenAppActivityTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own created, started and
     * resumed activity, along with the fields read from it below.
     */
    private val activity = Robolectric.buildActivity(OpenAppActivity::class.java).setup().get()
    private val pager = activity.findViewById<ViewPager>(R.id.mpOpenAppLayoutViewPage)
    /**
     * Captured once, right after setup. answer() echoes this request's code and permissions back,
     * so the activity must have asked for storage while starting; otherwise this is null and
     * answer() fails.
     */
    private val request = shadowOf(activity).lastRequestedPermission

    private fun answer(result: Int) {
        // Builds one result per requested permission, all with the same value, so a single call
        // grants or denies the whole set together.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        // Runs the work the result posts, such as the page change, before any assertion reads the
        // pager.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsFourPagesAsksForStorageAndReportsTheFolderSaved() {
        // Moves to each of the four pages in turn and instantiates its fragment, so all four must
        // inflate a view.
        for (page in 0..3) {
            pager.currentItem = page
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull((pager.adapter!!.instantiateItem(pager, page) as Fragment).view)
        }
        pager.currentItem = 0
        // The request made at startup covers exactly the read and write set.
        assertArrayEquals(MyPermission.READ_WRITE_PERMISSIONS, request.requestedPermissions)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mpOpenAppButtonSave).visibility)

        // The shadow application must hold the grant too, or any later granted-state check inside
        // the activity would still report denial.
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        answer(PackageManager.PERMISSION_GRANTED)
        // After the grant the pager jumps to index 3, the folder page.
        assertEquals(3, pager.currentItem)

        val save = activity.findViewById<View>(R.id.mpOpenAppButtonSave)
        // With the field empty, the click leaves the saved folder at the app's default name.
        save.performClick()
        assertEquals("PhotoFrame", AppConst.FOLDER_SAVE_PHOTO) // nothing typed: the app's folder
        activity.findViewById<EditText>(R.id.mpOpenAppEditTextSave).setText(" Trips ")
        save.performClick()
        assertTrue(activity.isFinishing)

        // the next photo saved goes into it
        val photo = File(activity.cacheDir, "photo.png")
        // A 40 by 60 PNG in the cache serves as the editor's input photo.
        photo.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(activity, PhotoEditorActivity::class.java).putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", photo.path)
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        editor.findViewById<View>(R.id.btnEditorSave).performClick()
        // The editor's save starts the next screen with the saved file's path; only that file's
        // parent folder matters here.
        val saved = File(shadowOf(editor).nextStartedActivity.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH")!!)
        assertEquals(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Trips"), saved.parentFile)
    }

    @Test
    fun aSwipeStartedOnTheFolderFieldLeavesThePagerOnItsPage() {
        // Jumps without smooth scrolling, so scrollX is settled before it is read.
        pager.setCurrentItem(3, false)
        shadowOf(Looper.getMainLooper()).idle()
        val field = activity.findViewById<EditText>(R.id.mpOpenAppEditTextSave)
        // Window coordinates are used because the events go through the activity's
        // dispatchTouchEvent, which works in window space.
        val at = IntArray(2).also { field.getLocationInWindow(it) }
        val scroll = pager.scrollX
        val t = SystemClock.uptimeMillis()
        // Four events 10 ms apart, each 130 px further right. Down lands at the field's centre x,
        // the moves at x+130 and x+260, and up at x+390, which is far enough to count as a swipe.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, at[0] + field.width / 2f + i * 130, at[1] + field.height / 2f, 0))
        }
        // An unchanged scrollX means the pager never scrolled during the drag.
        assertEquals(scroll, pager.scrollX)
    }

    @Test
    fun storageDeniedShowsTheConfirmPage() {
        // No grant is recorded on the shadow application here, so the activity sees storage as
        // denied.
        answer(PackageManager.PERMISSION_DENIED)
        assertEquals(2, pager.currentItem)
        // The confirm page (index 2) shows with the policy layout hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mpOpenAppLayoutPolicy).visibility)
    }
}
