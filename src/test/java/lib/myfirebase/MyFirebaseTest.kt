/*
 * Runs MyFirebase.initFirebaseRemote against the app's remote-config defaults and checks the
 * string it hands to OnFetch.OnSuccess, read as a JSON object of ad-control keys. Each fetch()
 * builds a new activity and idles the main looper so completion callbacks run. It returns what was
 * delivered, or null if nothing was. OnFail ends the test at once.
 */
package lib.myfirebase

import android.app.Activity
import android.os.Looper
import com.google.gson.JsonParser
import g3.photoframed.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseTest {

    private fun fetch(): String? {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var delivered: String? = null
        MyFirebase.initFirebaseRemote(
            activity, R.xml.remote_config_defaults, activity.getString(R.string.key_remote_firebase), false,
            object : OnFetch {
                override fun OnSuccess(data: String) {
                    delivered = data
                }

                override fun OnFail() = fail("fetch failed")
            })
        shadowOf(Looper.getMainLooper()).idle()
        return delivered
    }

    @Test
    fun remoteConfigDeliversTheAdControlJsonAsMenuActivityAsksForIt() {
        val control = JsonParser.parseString(fetch()).asJsonObject
        assertEquals("HOME_1", control["homePhoto"].asString)
        assertEquals(true, control["priorityFirebaseRemoteConfig"].asBoolean)
    }

    @Test
    fun aStartWithNothingNewToActivateDeliversTheActiveValue() {
        val first = fetch()
        assertNotNull(first)
        // The second fetch finds nothing new to activate, yet it is still expected to deliver the
        // same string.
        assertEquals(first, fetch())
    }
}
