/*
 * Runs the app's launcher, MenuActivity, through the MenuTestSupport helpers, which launch it, tap
 * views, advance the looper, poll with await and read started intents. The tests cover splash and
 * tutorial timing, the home tabs and their nested category pages, and the second home layout's
 * buttons going through the picker. They also cover frame downloads, the personal album, the
 * discovery grid, the settings rows and continue-with launches. page, titles and awaitItems reach
 * into each tab fragment's inner ViewPager. Because they return null or keep polling until the
 * fragments and adapters exist, tests can wait on content that loads asynchronously.
 */
package g3.photoframed.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.orhanobut.hawk.Hawk
import com.piclistphotofromgallery.activity.PickImageExtendsActivity
import g3.crophoto.libsticker.myobject.ContinueWith
import g3.libpermission.MyPermission
import g3.module.backgroundchanger.enumcate.BGChangeTypeCate
import g3.module.homeframe.data.entity.filter.DiscoveryFilter
import g3.module.homeframe.ui.adapter.CreativeFrameAdapter
import g3.module.homeframe.ui.adapter.HomeDiscoveryAdapter
import g3.module.homeframe.ui.fragment.MyAlbumFragment
import g3.module.homeframe.tutorial.ManagerIntroStart
import g3.module.homeframe.utils.UtilView
import g3.moduleadsmanager.AdsManager
import g3.photoframed.AppConst
import g3.photoframed.MenuTestSupport.app
import g3.photoframed.MenuTestSupport.await
import g3.photoframed.MenuTestSupport.awaitStarted
import g3.photoframed.MenuTestSupport.clearStarted
import g3.photoframed.MenuTestSupport.click
import g3.photoframed.MenuTestSupport.idle
import g3.photoframed.MenuTestSupport.launch
import g3.photoframed.MenuTestSupport.launchHome
import g3.photoframed.MenuTestSupport.nextStarted
import g3.photoframed.MenuTestSupport.offline
import g3.photoframed.MenuTestSupport.tap
import g3.photoframed.R
import g3.photoframed.creativeframe.data.entities.ListPhotoFrame
import g3.photoframed.dialog.DialogConfirmExitApp
import g3.photoframed.enums.TypePhotoEditor
import java.io.File
import lib.mylibutils.model.PhotoFrames
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The app's jobs from its launcher, MenuActivity, as a user runs them. */
@RunWith(RobolectricTestRunner::class)
class MenuActivityTest {
    /**
     * isShown is true only if the view and all its ancestors are visible, so a hidden container
     * hides its children too.
     */
    private fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id).isShown

    /** The RecyclerView of the page that a home tab's inner pager shows. */
    private fun page(menu: MenuActivity, tab: Int): RecyclerView? {
        // Returns null while the tab fragment has no view yet or its pager has no adapter, which
        // lets await keep polling instead of failing.
        val pager = menu.listFragment[tab].view?.findViewById<ViewPager>(R.id.viewPageTabs) ?: return null
        val adapter = pager.adapter ?: return null
        // Asks the pager's adapter for the fragment at the current position and treats that
        // fragment's root view as the page's RecyclerView.
        return (adapter.instantiateItem(pager, pager.currentItem) as Fragment).view as RecyclerView?
    }

    /**
     * Number of category titles in the tab's title strip.
     */
    private fun titles(menu: MenuActivity, tab: Int) =
        menu.listFragment[tab].requireView().findViewById<RecyclerView>(R.id.rcViewTitle).adapter!!.itemCount

    private fun awaitItems(menu: MenuActivity, tab: Int, count: Int) {
        // The assert after await reports the real count if the wait ends without reaching the
        // expected one.
        await { page(menu, tab)?.adapter?.itemCount == count }
        assertEquals(count, page(menu, tab)!!.adapter!!.itemCount)
    }

    private fun lastToast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun firstLaunchShowsSplashThenTheFourTutorialPagesThenHome() {
        val menu = launch().get()
        // Right after launch only the loading splash is shown; the tutorial slides are not.
        assertTrue(shown(menu, R.id.llViewLoading))
        assertFalse(shown(menu, R.id.llViewSlide))

        // About ten seconds of looper time take the first launch past the splash into the
        // tutorial.
        idle(10_100)
        val pager = menu.findViewById<ViewPager2>(R.id.mpOpenAppLayoutViewPage)
        val intro = menu.findViewById<ManagerIntroStart>(R.id.manageTutorial)
        val pages = ArrayList<String>()
        // For each of the four pages, the test waits 1.1 s, records the class name of the page
        // fragment on screen and presses next. The recorded order is then compared as a whole.
        repeat(4) {
            idle(1100)
            assertTrue(shown(menu, R.id.llViewSlide))
            pages.add(intro.pagerAdapter!!.getItem(pager.currentItem).javaClass.simpleName)
            tap(menu, R.id.mpOpenAppLayoutNextOne)
        }
        assertEquals(listOf("SupportFragment", "PolicyFragment", "ConfirmFragment", "SettingFragment"), pages)

        // After the last next press, 11 s of looper time bring the app to the home pager with the
        // tutorial finished.
        idle(11_000)
        assertFalse((menu as MenuActivity).isShowTutorial())
        assertTrue(shown(menu, R.id.viewpagerHome))
    }

    @Test
    fun laterLaunchShowsTheSplashOnlyThenHome() {
        // Writing two true flags under this Hawk key before launch makes the app treat the
        // tutorial as already seen. Only the splash then shows, with neither the slides nor the
        // rate splash.
        Hawk.put("folderCacheTutorial", arrayListOf(true, true))
        val later = launch().get() as MenuActivity
        assertTrue(shown(later, R.id.llViewLoading))
        assertFalse(shown(later, R.id.llViewSlide))
        assertFalse(shown(later, R.id.llViewRateSplash))
        idle(11_000)
        assertFalse(later.isShowTutorial())
    }

    @Test
    fun homeTabsShowTheirCategoriesAndItemsFromTheStorageStandIn() {
        val menu = launchHome()
        val pager = menu.findViewById<ViewPager2>(R.id.viewpagerHome)
        // The art-frame tab (index 0) must load two items and two titles before its adapter is
        // inspected.
        awaitItems(menu, 0, 2)
        assertEquals(2, titles(menu, 0))
        // Ad containers handed to the home reach the art-frame page on screen.
        val ads = LinearLayout(menu)
        // addView gets two containers, and the first must reach the art-frame adapter as the same
        // instance, not a copy.
        menu.addView(ads, LinearLayout(menu))
        assertSame(ads, (page(menu, 0)!!.adapter as CreativeFrameAdapter).viewAds1)

        // Each bottom-bar button moves the home pager to its own index: collage 1, basic frame 2,
        // personal 3.
        tap(menu, R.id.llViewCollagePro)
        assertEquals(1, pager.currentItem)
        awaitItems(menu, 1, 2)
        assertEquals(2, titles(menu, 1))

        tap(menu, R.id.llViewBasicFrame)
        assertEquals(2, pager.currentItem)
        awaitItems(menu, 2, 2)
        assertEquals(2, titles(menu, 2))

        tap(menu, R.id.llViewPersonal)
        assertEquals(3, pager.currentItem)
    }

    @Test
    fun secondHomeLayoutButtonsCallTheirMenuEntries() {
        val menu = launchHome()
        // Ad control JSON selects the HOME_2 layout, and setTab applies it to the already running
        // menu.
        AdsManager.getInstance1().setAdsControl("""{"homePhoto":"HOME_2","priorityFirebaseRemoteConfig":true}""")
        menu.setTab()
        assertTrue(shown(menu, R.id.llViewHome2))
        assertFalse(shown(menu, R.id.llViewHome1))

        // A one-byte file is enough here, because only its path is passed along and compared.
        val photo = File(app.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(1)) }.path
        // Taps a home-2 button, checks that the picker was started for result with request code
        // 110, and answers it. KEY_ACTION 0 gets a list result under KEY_DATA_RESULT; any other
        // value gets one path. It then returns the activity the menu starts next.
        fun pickThenOpen(button: Int): Intent {
            tap(menu, button)
            val picker = shadowOf(menu).nextStartedActivityForResult
            assertEquals(PickImageExtendsActivity::class.java.name, picker.intent.component!!.className)
            assertEquals(110, picker.requestCode)
            val result = if (picker.intent.getIntExtra("KEY_ACTION", -1) == 0) {
                Intent().putStringArrayListExtra("KEY_DATA_RESULT", arrayListOf(photo))
            } else {
                Intent().putExtra("KEY_PATH_IMAGE_RESULT", photo)
            }
            shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_OK, result)
            idle()
            return nextStarted()!!
        }

        val editor = pickThenOpen(R.id.llHome2Photo)
        assertEquals(PhotoEditorActivity::class.java.name, editor.component!!.className)
        assertEquals(TypePhotoEditor.PHOTO_EDITOR, editor.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"))
        assertEquals(photo, editor.getStringExtra("BUNDLE_KEY_PATH_FILE_EDITOR"))

        val filter = pickThenOpen(R.id.llHome2AutoFilter)
        assertEquals(MainAutoBackgroundChanger::class.java.name, filter.component!!.className)
        // Auto filter and background change open the same activity. Only background change carries
        // the category extra, set to TYPE_BACKGROUND's ordinal.
        assertFalse(filter.hasExtra("BGCHANGE_CATE_WILL_SHOW"))

        val collage = pickThenOpen(R.id.llHome2PhotoColage)
        assertEquals(TypePhotoEditor.PHOTO_COLLAGE, collage.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"))
        // Collage receives the picked list under BUNDLE_KEY_LIST_IMG_PICK rather than a single
        // path.
        assertEquals(arrayListOf(photo), collage.getStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK"))

        val sky = pickThenOpen(R.id.llHome2PhotoSky)
        assertEquals(MainSkyEditorActivity::class.java.name, sky.component!!.className)

        val background = pickThenOpen(R.id.llHome2BgChange)
        assertEquals(MainAutoBackgroundChanger::class.java.name, background.component!!.className)
        assertEquals(BGChangeTypeCate.TYPE_BACKGROUND.ordinal, background.getIntExtra("BGCHANGE_CATE_WILL_SHOW", -1))
    }

    @Test
    fun tappedFramesAreDownloadedAndOpenTheEditor() {
        // Write permission is granted up front so tapping a frame can store its download.
        shadowOf(app as android.app.Application).grantPermissions(MyPermission.WRITE_PERMISSIONS)
        val menu = launchHome()
        awaitItems(menu, 0, 2)
        // Taps the second art frame. awaitStarted waits until the download and extraction are
        // finished and the editor is started.
        page(menu, 0)!!.click(1)
        val creative = awaitStarted()
        assertEquals(PhotoEditorActivity::class.java.name, creative.component!!.className)
        assertEquals(TypePhotoEditor.PHOTO_CREATIVE_FRAME, creative.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"))
        val folder = File(creative.getStringExtra("BUNDLE_KEY_PATH_FILE_CREATIVE_FRAME")!!)
        // The frame is extracted to PATH_FOLDER_EXTRACT/love/1. The file list is sorted because
        // File.list gives no defined order.
        assertEquals(File(AppConst.PATH_FOLDER_EXTRACT, "love/1"), folder)
        assertEquals(listOf("0.png", "1.png", "2.png"), folder.list()!!.sorted())
        val selected = creative.getSerializableExtra("BUNDLE_KEY_PHOTO_CREATIVE_FRAME_SELECTED") as ListPhotoFrame
        assertEquals("love", selected.folder)
        assertEquals(1, selected.photoFramePosition)

        tap(menu, R.id.llViewBasicFrame)
        awaitItems(menu, 2, 2)
        // Clears the intents started so far, so awaitStarted returns the classic frame's editor
        // and not the earlier one.
        clearStarted()
        page(menu, 2)!!.click(1)
        val classic = awaitStarted()
        assertEquals(PhotoEditorActivity::class.java.name, classic.component!!.className)
        assertEquals(TypePhotoEditor.PHOTO_FRAME, classic.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"))
        // A relative path, read from the test's working directory. The downloaded frame must match
        // the served file byte for byte.
        val served = File("stubs/storage/v0/b/your-project-id.appspot.com/o/API/gkv.photoframed.photoeditor/frames/basic/1.png")
        assertArrayEquals(served.readBytes(), File(classic.getStringExtra("BUNDLE_KEY_PATH_FILE_FRAME")!!).readBytes())
        val frame = classic.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED") as PhotoFrames
        assertEquals("basic", frame.folder)
        assertEquals(1, frame.photoFramePosition)
        assertEquals(1, frame.defines.size)
    }

    @Test
    fun personalAlbumListsTheSavedPhotosAndOpensTheGallery() {
        // Grants every permission the home utilities list, so the album can read the save folder.
        shadowOf(app as android.app.Application).grantPermissions(*UtilView.PERMISSIONS)
        // Two one-byte .jpg files are enough for the album, which is expected to count files
        // without decoding them.
        File(AppConst.PATH_FILE_SAVE_PHOTO).mkdirs()
        File(AppConst.PATH_FILE_SAVE_PHOTO, "image1.jpg").writeBytes(byteArrayOf(1))
        File(AppConst.PATH_FILE_SAVE_PHOTO, "image2.jpg").writeBytes(byteArrayOf(1))
        val menu = launchHome()
        tap(menu, R.id.llViewPersonal)
        val album = menu.findViewById<RecyclerView>(R.id.rcViewAllPhoto)
        await { album.adapter?.itemCount == 2 }
        assertEquals(2, album.adapter!!.itemCount)
        // A photo saved meanwhile shows when the menu reads the folder again (as onResume does).
        File(AppConst.PATH_FILE_SAVE_PHOTO, "image3.jpg").writeBytes(byteArrayOf(1))
        menu.readDataFile()
        await { album.adapter?.itemCount == 3 }
        assertEquals(3, album.adapter!!.itemCount)
        // Re-reads the stored click position on each call. The default 99 tells an unwritten value
        // apart from -1 and from 1.
        val position = { app.getSharedPreferences("SharePrefUtils", 0).getInt("POSITION_ITEM_MY_PHOTO_CLICK_MENU", 99) }

        // "See more" opens the gallery and stores -1; tapping album item 1 opens it too and stores
        // 1.
        tap(menu, R.id.txtSizeSeaMore)
        assertEquals(PhotoGalleryActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals(-1, position())

        album.click(1)
        assertEquals(PhotoGalleryActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals(1, position())

        // Photos that arrive after the page was taken away are dropped.
        val page = menu.listFragment[3] as MyAlbumFragment
        // Starts an album load, removes the page at once, sleeps 500 ms so the background work can
        // finish, then runs the looper to deliver its result. The test passes if nothing throws.
        page.requestAlbum()
        menu.supportFragmentManager.beginTransaction().remove(page).commitNow()
        Thread.sleep(500)
        idle()
    }

    @Test
    fun discoveryGridShowsTheStorageTilesAndATapOpensItsFeature() {
        val menu = launchHome()
        val grid = menu.findViewById<RecyclerView>(R.id.rcViewDiscovery)
        // The discovery grid is expected to show four tiles once its data has loaded.
        await { grid.adapter?.itemCount == 4 }
        assertEquals(4, grid.adapter!!.itemCount)

        // A tile rebound before its picture came shows only its new row's picture (here none).
        val filter = Hawk.get<ArrayList<DiscoveryFilter>>("FOLDER_CACHE_DISCOVERY")[0]
        filter.endLink += "&rebound"
        filter.listFolder.add(filter.listFolder[0])
        val adapter = HomeDiscoveryAdapter(arrayListOf(filter)) { _, _ -> }
        val tile = adapter.onCreateViewHolder(grid, 0)
        adapter.onBindViewHolder(tile, 0)
        adapter.onBindViewHolder(tile, 4)
        // Around one second of alternating thread sleeps and looper runs lets the first bind's
        // picture load finish and its callback run before the drawable is checked.
        repeat(50) { Thread.sleep(20); idle(20) }
        assertNull(tile.itemView.findViewById<ImageView>(R.id.imgDiscovery).drawable)
        // A tap on a real grid tile leads to the multi-image picker.
        grid.click(0)
        assertEquals(PickImageExtendsActivity::class.java.name, awaitStarted().component!!.className)
    }

    @Test
    fun rowsPremiumBackContinueWithAndOffline() {
        val menu = launchHome()
        // The personal tab holds the rate, policy, feedback, VIP and restore rows tapped below.
        tap(menu, R.id.llViewPersonal)

        tap(menu, R.id.llRateApp)
        // The positive button of the rate dialog opens the store details URI for the app's
        // package.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("market://details?id=g3.photoframed", nextStarted()!!.dataString)
        tap(menu, R.id.llPolicy)
        assertEquals("https://studio.example/privacy", nextStarted()!!.dataString)
        tap(menu, R.id.llFeedback)
        val mail = nextStarted()!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // Feedback sends a SENDTO mail intent addressed to the developer email string.
        assertEquals("mailto:" + menu.getString(R.string.email_developer), mail.dataString)

        // With no billing available, VIP and restore only show toasts, and the user stays
        // non-premium.
        tap(menu, R.id.llVipColorSplash)
        assertEquals(menu.getString(R.string.vip_not_available), lastToast())
        tap(menu, R.id.llViewRestore)
        assertEquals(menu.getString(R.string.vip_no_purchase), lastToast())
        assertFalse(AdsManager.getInstance1().isPremium)

        // Back on home does not finish the menu. It shows DialogConfirmExitApp under the tag
        // "Alex".
        menu.onBackPressed()
        idle()
        assertTrue(menu.supportFragmentManager.findFragmentByTag("Alex") is DialogConfirmExitApp)

        val photo = File(app.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(1)) }.path
        // Launching the menu with these continue-with extras skips home. It starts
        // MainMirrorActivity for result on the given photo, with request code 1811 checked as is.
        val extras = Bundle().apply {
            putInt("KEY_VALUE_TYPE_EXTRA_CONTINUE_WITH", ContinueWith.MIRROR.value)
            putString("KEY_VALUE_PATH_EXTRA_CONTINUE_WITH", photo)
        }
        val continued = launch(extras).get()
        val mirror = shadowOf(continued).nextStartedActivityForResult
        assertEquals(MainMirrorActivity::class.java.name, mirror.intent.component!!.className)
        assertEquals(1811, mirror.requestCode)

        // Once the network is off, the VIP row shows the no-network message instead of the
        // not-available one.
        offline()
        tap(continued, R.id.llVipColorSplash)
        assertEquals(menu.getString(R.string.message_network_not_available), lastToast())
    }
}
