package g3.photoframed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.orhanobut.hawk.Hawk
import g3.photoframed.activity.MenuActivity
import java.io.File
import java.time.Duration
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

    /** The launcher activity of the manifest, created, resumed and visible. */
    fun launch(extras: Bundle? = null): ActivityController<Activity> {
        System.setProperty("storage.host", storage.url())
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

    /** Waits (up to 10 s) for work of other threads (downloads, Glide, Rx) to come back. */
    fun await(done: () -> Boolean) {
        repeat(500) { if (done()) return; Thread.sleep(20); idle(20) }
    }

    fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle(100)
    }

    /** The latest activity started (and no longer held). */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun clearStarted() = shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()

    fun offline() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
    }
}
