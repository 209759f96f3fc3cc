package g3.module.homeframe.ui.activity

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import g3.module.homeframe.R
import g3.module.homeframe.data.entity.creativeframe.DataCreativeFrameColorSplash
import g3.module.homeframe.data.entity.creativeframe.ListPhotoFrameColorSplash
import g3.module.homeframe.data.entity.filter.DiscoveryFilter
import g3.module.homeframe.data.entity.frameclassic.BaseFrame
import g3.module.homeframe.data.entity.frameclassic.ListPhotoFrame
import g3.module.homeframe.data.entity.story.DataStory
import g3.module.homeframe.tutorial.ManagerIntroStart
import g3.module.homeframe.ui.interfacehd.OnHomeHdPhotoListener
import g3.module.homeframe.utils.UtilView
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomePhotoFrameTest {
    private val host = "https://firebasestorage.googleapis.com/v0/b/test/o/"
    private val calls = ArrayList<Pair<String, List<Any?>>>()
    private val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OnHomeHdPhotoListener::class.java)) { proxy, m, args ->
        when (m.name) {
            "hashCode" -> 0
            "equals" -> proxy === args[0]
            "toString" -> "listener"
            else -> { calls.add(m.name to (args?.toList() ?: emptyList())); null }
        }
    } as OnHomeHdPhotoListener
    private lateinit var home: HomePhotoFrame

    @Before
    fun seedCaches() {
        val gson = Gson()
        Hawk.put("CreativeFrameFolder", arrayListOf(gson.fromJson("""{"start_link":"$host","root_folder_download":"API%2Fcreative%2F",
            "end_link":"?alt=media&token=t","listPhotoFrames":[{"name":"Love","folder":"love","totalImage":3},
            {"name":"Party","folder":"party","totalImage":2}]}""", DataCreativeFrameColorSplash::class.java)))
        Hawk.put("CreativeFrameFolderClassic", arrayListOf(gson.fromJson("""{"start_link":"$host","root_folder_download":"API%2Fframes%2F",
            "end_link":"?alt=media&token=c","listPhotoFrames":[{"name":"Spring","folder":"spring","totalImage":4},
            {"name":"Summer","folder":"summer","totalImage":1}]}""", BaseFrame::class.java)))
        Hawk.put("CollageFrameFolder", arrayListOf(gson.fromJson("""{"linkStart":"$host","rootFolder":"API%2Fstory%2F","token":"s",
            "data":{"list":[{"nameEn":"Birthday","folderName":"birthday","data":[{"thumbnailImage":"${host}b0.png"},{"thumbnailImage":"${host}b1.png"}]},
            {"nameEn":"Travel","folderName":"travel","data":[{"thumbnailImage":"${host}t0.png"}]}]}}""", DataStory::class.java)))
        Hawk.put("FOLDER_CACHE_DISCOVERY", arrayListOf(gson.fromJson("""{"start_link":"$host","root_folder":"API%2Fdiscovery",
            "end_link":"?alt=media","list_folder":[{"key":"PIP","name_en":"PIP"},{"key":"MIRROR","name_en":"Mirror"}]}""",
            DiscoveryFilter::class.java)))
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun start(): HomePhotoFrame {
        val controller = Robolectric.buildActivity(HomePhotoFrame::class.java).create()
        home = controller.get()
        home.setHomeListener(listener)
        controller.start().postCreate(null).resume().visible()
        idle()
        return home
    }

    private fun startHome(): HomePhotoFrame {
        Hawk.put("folderCacheTutorial", arrayListOf(true, true))
        start().hideIntro()
        idle(1000)
        return home
    }

    private fun shown(id: Int) = home.findViewById<View>(id).isShown

    private fun tap(id: Int) {
        home.findViewById<View>(id).performClick()
        idle(100)
    }

    /** The RecyclerView of the page the tab's inner pager shows. */
    private fun page(tab: Int): RecyclerView {
        val pager = home.listFragment[tab].requireView().findViewById<ViewPager>(R.id.viewPageTabs)
        return pager.adapter!!.instantiateItem(pager, pager.currentItem).let { (it as androidx.fragment.app.Fragment).requireView() as RecyclerView }
    }

    private fun await(done: () -> Boolean) {
        repeat(100) { if (done()) return; Thread.sleep(20); idle() }
    }

    private fun tapItem(list: RecyclerView, position: Int) {
        idle(100)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun firstLaunchShowsSplashThenTheFourTutorialPagesThenHome() {
        start()
        assertTrue(shown(R.id.llViewLoading))
        idle(10_100)
        assertTrue(calls.contains("checkLoadOpenAdsAndInter" to listOf(false, true)))
        assertEquals("checkLoadOpenAdsAndInter" to listOf(true, true), calls.last())

        home.showIntro(false, false)
        idle()
        assertFalse(shown(R.id.llViewLoading))
        val pager = home.findViewById<ViewPager2>(R.id.mpOpenAppLayoutViewPage)
        val intro = home.findViewById<ManagerIntroStart>(R.id.manageTutorial)
        val pages = ArrayList<String>()
        repeat(4) {
            idle(1100)
            val fragment = intro.pagerAdapter!!.getItem(pager.currentItem)
            assertTrue(fragment.view!!.isShown)
            pages.add(fragment.javaClass.simpleName)
            tap(R.id.mpOpenAppLayoutNextOne)
        }
        assertEquals(listOf("SupportFragment", "PolicyFragment", "ConfirmFragment", "SettingFragment"), pages)
        assertEquals("onCheckInterstitialAds", calls.last().first)

        home.hideIntro()
        idle(1000)
        assertFalse(home.isShowTutorial())
        assertEquals(1, Hawk.get<ArrayList<Boolean>>("folderCacheTutorial").size)
    }

    @Test
    fun laterLaunchShowsTheSplashOnly() {
        Hawk.put("folderCacheTutorial", arrayListOf(true, true))
        start()
        assertTrue(shown(R.id.llViewLoading))
        assertFalse(shown(R.id.llViewSlide))
        idle(300)
        assertTrue(calls.contains("checkLoadOpenAdsAndInter" to listOf(false, false)))
        home.hideIntro()
        idle(1000)
        assertFalse(home.isShowTutorial())
    }

    @Test
    fun tabsSwitchThePageAndTheHighlight() {
        startHome()
        val pager = home.findViewById<ViewPager2>(R.id.viewpagerHome)
        tap(R.id.llViewCollagePro)
        assertEquals(1, pager.currentItem)
        assertEquals(R.drawable.ic_collage_select, shadowOf(home.findViewById<ImageView>(R.id.imgCollage).drawable).createdFromResId)
        assertEquals(R.drawable.ic_frame_default, shadowOf(home.findViewById<ImageView>(R.id.imgArtFrame).drawable).createdFromResId)
        tap(R.id.llViewPersonal)
        assertEquals(3, pager.currentItem)
        assertEquals("Personal", home.findViewById<TextView>(R.id.txtTitleApp).text.toString())
        assertFalse(shown(R.id.viewDiscovery))
        tap(R.id.llViewBasicFrame)
        assertEquals(2, pager.currentItem)
        assertTrue(shown(R.id.viewDiscovery))
    }

    @Test
    fun secondHomeLayoutButtonsCallTheirMenuEntries() {
        startHome()
        home.setTab("HOME_2")
        assertFalse(shown(R.id.llViewHome1))
        listOf(R.id.llHome2Photo, R.id.btnFilterHome, R.id.llHome2PhotoColage, R.id.btnSkyHome, R.id.llHome2BgChange).forEach { tap(it) }
        assertEquals(listOf("onPhotoEditor", "onAutoFilter", "onCollage", "onSkyPhoto", "onBackgroundChanger"), calls.takeLast(5).map { it.first })
        home.setTab("HOME_1")
        assertTrue(shown(R.id.llViewHome1))
    }

    @Test
    fun creativeFramesTabShowsCategoriesAndATapOpensTheFrame() {
        startHome()
        val titles = home.listFragment[0].requireView().findViewById<RecyclerView>(R.id.rcViewTitle)
        assertEquals(2, titles.adapter!!.itemCount)
        assertEquals(3, page(0).adapter!!.itemCount)
        tapItem(page(0), 1)
        val (name, args) = calls.last()
        assertEquals("onCreativeFrameClick", name)
        assertEquals(host + "API%2Fcreative%2Flove%2F1.png?alt=media&token=t", args[0])
        assertEquals("Love", (args[1] as ListPhotoFrameColorSplash).name)
        assertEquals(host + "API%2Fcreative%2F", (args[1] as ListPhotoFrameColorSplash).startLink)
        assertEquals(1, args[2])

        titles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(100)
        assertEquals(2, page(0).adapter!!.itemCount)
    }

    @Test
    fun collageTabShowsCategoriesAndATapOpensTheStory() {
        startHome()
        tap(R.id.llViewCollagePro)
        assertEquals(2, home.listFragment[1].requireView().findViewById<RecyclerView>(R.id.rcViewTitle).adapter!!.itemCount)
        assertEquals(2, page(1).adapter!!.itemCount)
        tapItem(page(1), 1)
        assertEquals("onSelectItemStory" to listOf<Any?>(0, 1), calls.last())
    }

    @Test
    fun classicFramesTabShowsCategoriesAndATapDownloadsTheFrame() {
        startHome()
        tap(R.id.llViewBasicFrame)
        assertEquals(2, home.listFragment[2].requireView().findViewById<RecyclerView>(R.id.rcViewTitle).adapter!!.itemCount)
        assertEquals(4, page(2).adapter!!.itemCount)
        tapItem(page(2), 1)
        val (name, args) = calls.last()
        assertEquals("onFrameClick", name)
        assertEquals("Spring", (args[0] as ListPhotoFrame).name)
        assertEquals(1, args[1])
        assertEquals(host + "API%2Fframes%2Fspring%2F1.png?alt=media&token=c", args[2])
    }

    @Test
    fun discoveryGridCallsTheTappedFeature() {
        startHome()
        val grid = home.findViewById<RecyclerView>(R.id.rcViewDiscovery)
        assertEquals(2, grid.adapter!!.itemCount)
        tapItem(grid, 0)
        assertEquals("onPip", calls.last().first)
    }

    @Test
    fun personalAlbumListsThePhotosOfTheSaveFolder() {
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val folder = File(pictures, "PhotoFrameSaved").apply { mkdirs() }
        File(folder, "a.jpg").writeBytes(byteArrayOf(1))
        File(pictures, "Other").mkdirs()
        File(pictures, "Other/b.jpg").writeBytes(byteArrayOf(1))
        startHome()
        home.setPath(folder.path, folder.name)
        tap(R.id.llViewPersonal)
        val album = home.findViewById<RecyclerView>(R.id.rcViewAllPhoto)
        await { album.adapter!!.itemCount == 1 }
        assertEquals(1, album.adapter!!.itemCount)
        assertFalse(shown(R.id.llViewAlbumIsEmpty))

        File(folder, "c.jpg").writeBytes(byteArrayOf(1))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*UtilView.PERMISSIONS)
        home.readDataFile()
        await { album.adapter!!.itemCount == 2 }
        assertEquals(2, album.adapter!!.itemCount)
        tapItem(album, 0)
        assertEquals("showDetailImage" to listOf<Any?>(0), calls.last())
    }
}
