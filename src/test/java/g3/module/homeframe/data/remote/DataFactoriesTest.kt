/*
 * Tests the remote data factories and DownloadFile against a local StorageServer serving
 * stubs/storage, reached through the storage.host system property. Each factory test calls
 * checkCacheSky twice through fetchThenCache: the first call, on an empty Hawk, fetches over the
 * network; the second is answered from Hawk. The Rx io scheduler is swapped for trampoline so
 * requests run inside the call, while results arrive on the main looper and only show after
 * idle(). Failure cases point storage.host at a second, empty server for one block and then
 * restore it.
 */
package g3.module.homeframe.data.remote

import android.app.Activity
import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.orhanobut.hawk.Hawk
import g3.module.homeframe.data.entity.creativeframe.DataCreativeFrameColorSplash
import g3.module.homeframe.data.entity.filter.DiscoveryFilter
import g3.module.homeframe.data.entity.frameclassic.BaseFrame
import g3.module.homeframe.data.entity.sprial.DataSpiralResponse
import g3.module.homeframe.data.entity.story.DataStory
import g3.module.homeframe.data.filtersky.DataFilterSkyResponse
import g3.photoframed.creativeframe.utils.DownloadFile
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storagehost.StorageServer

/** The factories, downloads and images against the storage stand-in (stubs/storage) on a free port. */
@RunWith(RobolectricTestRunner::class)
class DataFactoriesTest {
    companion object {
        /**
         * Folder on disk holding the files the server returns; the download test compares bytes
         * against a zip under it.
         */
        private const val DATA = "stubs/storage/v0/b/your-second-project-id.appspot.com/o/API/creative"
        /**
         * The object name is percent-encoded, %2F standing for each slash, so it names
         * API/creative/love/Folder/0.zip, which the server answers from DATA/love/Folder/0.zip.
         */
        private const val ZIP_URL = "https://firebasestorage.googleapis.com/v0/b/your-second-project-id.appspot.com/o/API%2Fcreative%2Flove%2FFolder%2F0.zip?alt=media&token=T"
        /**
         * One server for the whole class, started before the first test and stopped after the
         * last.
         */
        private lateinit var storage: StorageServer

        @BeforeClass
        @JvmStatic
        fun startStorage() {
            // Port 0 lets the system choose a free port; url() then reports the actual address.
            storage = StorageServer.start(File("stubs/storage"), 0)
            System.setProperty("storage.host", storage.url())
        }

        @AfterClass
        @JvmStatic
        fun stopStorage() {
            storage.stop()
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun hawk() {
        // Hawk is rebuilt and emptied before each test, so every first checkCacheSky sees no
        // cache; fetchThenCache depends on that.
        Hawk.init(context).build()
        Hawk.deleteAll()
        // the request runs in checkCacheSky itself; its result is posted to the main looper
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    /**
     * Restores the default schedulers so the trampoline does not carry over into other test
     * classes.
     */
    @After
    fun rx() = RxJavaPlugins.reset()

    /**
     * Runs the tasks posted to the main looper, which is where fetched results are delivered.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Checks twice: the first check (empty cache) fetches from the stand-in and delivers the parsed
     * response; the second, on a new instance, is served at once from Hawk's cache, with no fetch.
     * Returns the fetched and the cached element.
     */
    private fun <T> fetchThenCache(check: ((ArrayList<T>) -> Unit) -> Unit): Pair<T, T> {
        // Keeps a copy of each delivered list, so later changes to the list given to the callback
        // can't alter what is asserted.
        val fetched = ArrayList<ArrayList<T>>()
        check { fetched.add(ArrayList(it)) }
        // Without this idle the fetched result, posted to the main looper, would not have been
        // delivered yet.
        idle()
        assertEquals(1, fetched.size)
        val cached = ArrayList<ArrayList<T>>()
        check { cached.add(ArrayList(it)) }
        // Asserted before any idle: a cached answer is delivered synchronously inside
        // checkCacheSky.
        assertEquals(1, cached.size)
        idle()
        // After idling there is still one delivery, so the second check made no fetch that
        // delivered a list.
        assertEquals("fetched again", 1, cached.size)
        // single() fails unless each delivery held exactly one element.
        return fetched[0].single() to cached[0].single()
    }

    @Test
    fun classicFramesAreFetchedThenCachedAndTheCachedUseCounted() {
        val (fetched, cached) = fetchThenCache<BaseFrame> { cb -> ClassicFrameFactory(context, cb).checkCacheSky() }
        assertEquals("Basic", fetched.listPhotoFrames!![0].name)
        assertEquals(1, fetched.listPhotoFrames!![0].defines!![0].totalCollageItemContainer)
        assertEquals("wood", cached.listPhotoFrames!![1].folder)
        val prefs = context.getSharedPreferences("CreativeFrameTimeClassic", Context.MODE_PRIVATE)
        // One cached answer has been given, so the counter in preferences file
        // CreativeFrameTimeClassic reads 1; -1 would mean it was never written.
        assertEquals(1, prefs.getInt("CreativeFrameTimeClassic", -1))
    }

    @Test
    fun creativeFramesAreFetchedThenCached() {
        val (fetched, cached) = fetchThenCache<DataCreativeFrameColorSplash> { cb -> CreativeFrameFactoryColorSplash(context, cb).checkCacheSky() }
        assertEquals("love", fetched.listPhotoFrames[0].folder)
        assertEquals(2, cached.listPhotoFrames[1].totalImage)
        // The link prefix points at the encoded API/creative/ folder of the server.
        assertTrue(cached.startLink.endsWith("/o/API%2Fcreative%2F"))
    }

    @Test
    fun collageTemplatesAreFetchedThenCached() {
        val (fetched, cached) = fetchThenCache<DataStory> { cb -> CreativeCollageFactory(context, cb).checkCacheSky() }
        assertEquals("Birthday", fetched.data!!.list!![0].nameEn)
        assertEquals(2, cached.data!!.list!![1].listData!!.size)
    }

    @Test
    fun discoveryTilesAreFetchedThenCached() {
        val (fetched, cached) = fetchThenCache<DiscoveryFilter> { cb ->
            DiscoveryPhotoFactory("FOLDER_CACHE_DISCOVERY", "folder_cache_time_request_discovery", context, cb).checkCacheSky()
        }
        assertEquals("MIRROR", fetched.listFolder[0].key)
        // The cached response holds four folders.
        assertEquals(4, cached.listFolder.size)
    }

    @Test
    fun skyFiltersAreFetchedThenCached() {
        // Only the fetch-then-cache sequence and the single element are checked here.
        fetchThenCache<DataFilterSkyResponse> { cb -> FilterPhotoFactory("FOLDER_CACHE_FILTER", "folder_cache_time_filter", context, cb).checkCacheSky() }
    }

    @Test
    fun spiralsAreFetchedThenCached() {
        val (fetched, cached) = fetchThenCache<DataSpiralResponse> { cb -> SpiralFactory(context, cb).checkCacheSky() }
        assertEquals("spiral_1", fetched.listFolder!![0].nameFolder)
        assertEquals(2, cached.listFolder!!.size)
    }

    /** Runs check against a storage host that has no files, so every fetch fails. */
    private fun withEmptyStorage(check: () -> Unit) {
        // A fresh temporary folder has no files, so every request to this server finds nothing.
        val empty = StorageServer.start(Files.createTempDirectory("empty").toFile(), 0)
        System.setProperty("storage.host", empty.url())
        try {
            check()
        } finally {
            // Restored in finally so later tests reach the real files even if check throws.
            System.setProperty("storage.host", storage.url())
            empty.stop()
        }
    }

    @Test
    fun missingFileTakesTheErrorPath() = withEmptyStorage {
        val delivered = ArrayList<ArrayList<BaseFrame>>()
        ClassicFrameFactory(context) { delivered.add(it) }.checkCacheSky()
        idle()
        // On failure nothing is delivered and nothing is cached under CreativeFrameFolderClassic.
        assertTrue(delivered.isEmpty())
        assertFalse(Hawk.contains("CreativeFrameFolderClassic"))
    }

    /**
     * Trace: the first check fetches (1 delivery); the counter is set to 9; the next check,
     * against empty storage, is answered from the cache (2) while its refresh finds nothing; the
     * check after that is answered from the cache (3) and then refreshes successfully (4),
     * resetting the counter to 0.
     */
    @Test
    fun aRefreshThatFailsAtTheTenthCheckIsTriedAgainAtTheNext() {
        val delivered = ArrayList<ArrayList<BaseFrame>>()
        val check = { ClassicFrameFactory(context) { delivered.add(it) }.checkCacheSky(); idle() }
        check()
        val counter = context.getSharedPreferences("CreativeFrameTimeClassic", Context.MODE_PRIVATE)
        // commit() writes at once, so the factory reads 9 on its next check.
        counter.edit().putInt("CreativeFrameTimeClassic", 9).commit()
        withEmptyStorage(check)
        assertEquals(2, delivered.size)
        check()
        assertEquals("cache, then the fresh list", 4, delivered.size)
        assertEquals(0, counter.getInt("CreativeFrameTimeClassic", -1))
    }

    @Test
    fun downloadFileSavesTheZipOrEndsWithoutSuccess() {
        // DownloadFile is given a real, resumed activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var saved: String? = null
        val progress = ArrayList<Int?>()
        // Counted down by the last callback, once per download, so the wait ends after both
        // downloads, the failing one included.
        val done = CountDownLatch(2)
        val download = DownloadFile(activity, { saved = it }, { progress.add(it) }, { done.countDown() })

        // Changing 0.zip to 9.zip names a file the server does not have, so this download fails.
        download.download(ZIP_URL.replace("0.zip", "9.zip"), "missing", ".zip")
        download.download(ZIP_URL, "downloadFileZip", ".zip")

        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertEquals(File(activity.filesDir, "downloadFileZip.zip").path, saved)
        // The saved file is byte for byte the zip on disk.
        assertArrayEquals(File("$DATA/love/Folder/0.zip").readBytes(), File(saved!!).readBytes())
        assertEquals(100, progress.last())
        // The failed download leaves no file behind.
        assertFalse(File(activity.filesDir, "missing.zip").exists())
    }
}
