package g3.photoframed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import g3.photoframed.activity.MenuActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import storagehost.StorageServer

/**
 * Starts the app as Android does, for tests through MenuActivity: Robolectric has already created
 * the manifest's Application (App, which builds Hawk); launch() starts the manifest's launcher
 * activity, with the storage stand-in serving stubs/storage on a free port. Each test gets a new
 * application with empty preferences, Hawk and folders.
 */
object MenuTestSupport {
    private val storage by lazy { StorageServer.start(File("stubs/storage"), 0) }

    val app: Context get() = RuntimeEnvironment.getApplication()

    /** Points the app's storage requests at the storage stand-in. */
    fun useStorage() {
        System.setProperty("storage.host", storage.url())
    }

    /** The launcher activity of the manifest, created, resumed and visible. */
    fun launch(extras: Bundle? = null): ActivityController<Activity> {
        useStorage()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        extras?.let { intent.putExtras(it) }
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(launcher, intent).setup().also { idle() }
    }

    /** A launch after the tutorial was seen, once the splash is over: the home screen. */
    fun launchHome(extras: Bundle? = null): MenuActivity {
        Hawk.put("folderCacheTutorial", arrayListOf(true, true))
        val menu = launch(extras).get() as MenuActivity
        idle(11_000)
        clearStarted()
        return menu
    }

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits (up to 20 s, else fails) for work of other threads (downloads, Glide, Rx) to come back. */
    fun await(done: () -> Boolean) {
        repeat(1000) { if (done()) return; Thread.sleep(20); idle(20) }
        assertTrue("timed out", done())
    }

    /** Taps the item at position, once the list has laid it out. */
    fun RecyclerView.click(position: Int) {
        await { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle(100)
    }

    /** The latest activity started (and no longer held). */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The next activity started, once work of other threads has started it. */
    fun awaitStarted(): Intent {
        var started: Intent? = null
        await { started = nextStarted(); started != null }
        return started!!
    }

    fun clearStarted() = shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()

    fun offline() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
    }
}
