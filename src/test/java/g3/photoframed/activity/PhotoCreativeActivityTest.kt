/*
 * Exercises the creative-frame list started from the menu, using MenuTestSupport helpers to launch
 * the home menu, wait, click rows and collect started intents. openLove() goes from the menu's
 * discovery grid to the list activity and opens its Love category. backInMenu() hands the finished
 * list's result to the menu and returns the editor intent the menu starts. The first test grants
 * the write permission, waits for the download, and checks the unzipped folder and the editor's
 * extras. It then taps again with storage.host pointing at a local port that cannot serve the
 * file, which shows the folder is reused. The other tests cover an offline download and a denied
 * permission.
 */
package g3.photoframed.activity

import android.app.Activity
import android.content.pm.PackageManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import android.widget.TextView
import g3.libpermission.MyPermission
import g3.photoframed.AppConst
import g3.photoframed.MenuTestSupport.app
import g3.photoframed.MenuTestSupport.await
import g3.photoframed.MenuTestSupport.clearStarted
import g3.photoframed.MenuTestSupport.click
import g3.photoframed.MenuTestSupport.idle
import g3.photoframed.MenuTestSupport.launchHome
import g3.photoframed.MenuTestSupport.nextStarted
import g3.photoframed.MenuTestSupport.offline
import g3.photoframed.R
import g3.photoframed.creativeframe.data.entities.ListPhotoFrame
import g3.photoframed.enums.TypePhotoEditor
import g3.photoframed.fragment.FrameCreativeCategoryFragment
import g3.photoframed.fragment.ListCreativeFrameFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The menu's "creative frame" entry: the creative-frame list against the storage stand-in, and its result back in the menu. */
@RunWith(RobolectricTestRunner::class)
class PhotoCreativeActivityTest {
    /**
     * The one permission the list asks for before downloading, and the one the tests grant or
     * deny.
     */
    private val permission = MyPermission.WRITE_PERMISSIONS

    /**
     * Looks the page up by fragment class among all added fragments rather than by pager index.
     * first() throws if no fragment of that type exists, and the cast requires the page's root
     * view to be a RecyclerView.
     */
    private fun PhotoCreativeActivity.page(type: Class<*>) =
        supportFragmentManager.fragments.first { type.isInstance(it) }.view as RecyclerView

    /**
     * Taps "Creative frame" in the menu's discovery grid (its third tile), runs the list it starts
     * (request 1101), waits for the categories and opens the first, Love.
     */
    private fun openLove(menu: MenuActivity): PhotoCreativeActivity {
        val discovery = menu.findViewById<RecyclerView>(R.id.rcViewDiscovery)
        // The grid fills asynchronously; it must reach four tiles before index 2 can be clicked.
        await { discovery.adapter?.itemCount == 4 }
        discovery.click(2)
        val started = shadowOf(menu).nextStartedActivityForResult
        assertEquals(1101, started.requestCode)
        // The list is built from the intent the menu started, so it sees exactly the extras the
        // menu set.
        val list = Robolectric.buildActivity(PhotoCreativeActivity::class.java, started.intent).setup().get()
        await { list.findViewById<ViewPager>(R.id.pager_frames).adapter != null }
        // The category page has two rows. Clicking row 0 must move the pager to page 1, set the
        // title to "Love" and show that category's two frames.
        assertEquals(2, list.page(FrameCreativeCategoryFragment::class.java).adapter!!.itemCount)
        list.page(FrameCreativeCategoryFragment::class.java).click(0)
        assertEquals(1, list.findViewById<ViewPager>(R.id.pager_frames).currentItem)
        assertEquals("Love", list.findViewById<TextView>(R.id.txtTitle).text)
        assertEquals(2, list.page(ListCreativeFrameFragment::class.java).adapter!!.itemCount)
        return list
    }

    /** Hands the finished list's result to the menu; returns the editor it opens. */
    private fun backInMenu(menu: MenuActivity, list: PhotoCreativeActivity): android.content.Intent {
        // Precondition: the list must already have finished, or its result fields would not yet be
        // final.
        assertTrue(list.isFinishing)
        // Drops earlier starts, so nextStarted() returns only the intent the result produces.
        clearStarted()
        // receiveResult matches the pending request by the intent the list was started with, and
        // delivers the list's result code and data to the menu.
        shadowOf(menu).receiveResult(list.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        // Lets the menu's result handling run before the started intent is read.
        idle()
        return nextStarted()!!
    }

    @Test
    fun frameIsDownloadedAfterTheGrantUnzippedOnceAndOpensTheEditorOnItsFolder() {
        val menu = launchHome()
        val list = openLove(menu)
        // Tapping frame position 1 without the permission produces request 1212 instead of a
        // download.
        list.page(ListCreativeFrameFragment::class.java).click(1)
        assertEquals(1212, shadowOf(list).lastRequestedPermission.requestCode)
        // The grant is recorded on the application before the result arrives, so the activity's
        // own check sees it as granted.
        shadowOf(app as android.app.Application).grantPermissions(permission)
        list.onRequestPermissionsResult(1212, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The download and unzip run off the main thread; the list finishes once they are done.
        await { list.isFinishing }

        // The expected folder is the category name plus the frame position (1) under the extract
        // path.
        val folder = File(AppConst.PATH_FOLDER_EXTRACT, "love/1")
        val editor = backInMenu(menu, list)
        assertEquals(PhotoEditorActivity::class.java.name, editor.component!!.className)
        assertEquals(TypePhotoEditor.PHOTO_CREATIVE_FRAME, editor.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"))
        assertEquals(folder.path, editor.getStringExtra("BUNDLE_KEY_PATH_FILE_CREATIVE_FRAME"))
        assertEquals(1, (editor.getSerializableExtra("BUNDLE_KEY_PHOTO_CREATIVE_FRAME_SELECTED") as ListPhotoFrame).photoFramePosition)
        // The archive yields three layer files, and the downloaded zip is removed afterwards.
        assertEquals(listOf("0.png", "1.png", "2.png"), folder.list()!!.sorted())
        assertFalse(File(list.filesDir, "downloadFileZip.zip").exists())

        // the second tap uses the unzipped folder: no storage host is needed
        System.setProperty("storage.host", "http://127.0.0.1:1")
        // No permission answer is given this time. The grant recorded earlier in this test lets
        // the tap go straight to the folder check.
        val again = openLove(menu)
        again.page(ListCreativeFrameFragment::class.java).click(1)
        assertEquals(folder.path, backInMenu(menu, again).getStringExtra("BUNDLE_KEY_PATH_FILE_CREATIVE_FRAME"))
    }

    @Test
    fun offlineTheDownloadEndsWithTheNetworkMessage() {
        // Granting first means the tap starts the download at once, without request 1212.
        shadowOf(app as android.app.Application).grantPermissions(permission)
        val list = openLove(launchHome())
        // Both the network state and the host are set so the download cannot succeed.
        offline()
        System.setProperty("storage.host", "http://127.0.0.1:1")
        list.page(ListCreativeFrameFragment::class.java).click(0)
        // The toast is posted asynchronously after the failure, hence the wait before the exact
        // check.
        await { ShadowToast.getTextOfLatestToast() == app.getString(R.string.message_not_connect_network) }
        assertEquals(app.getString(R.string.message_not_connect_network), ShadowToast.getTextOfLatestToast())
        // On failure the list stays open for another try.
        assertFalse(list.isFinishing)
    }

    @Test
    fun deniedStoragePermissionShowsTheDenyDialog() {
        val list = openLove(launchHome())
        list.page(ListCreativeFrameFragment::class.java).click(0)
        // Marks the permission as one that needs an explanation; this is the case in which the
        // denial is expected to bring up the deny dialog.
        shadowOf(list.packageManager).setShouldShowRequestPermissionRationale(permission, true)
        list.onRequestPermissionsResult(1212, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(app.getString(R.string.message_permission_deny), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertFalse(list.isFinishing)
        // No result has been set, so the menu would see a cancel if the list closed now.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).resultCode)
    }
}
