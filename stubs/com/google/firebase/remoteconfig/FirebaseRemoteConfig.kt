/*
 * Stand-in for Firebase Remote Config (not served here). There is no config server: a fetch
 * activates, as the fetched values, the defaults the app set from its defaults XML resource
 * (<defaultsMap><entry><key/><value/></entry></defaultsMap>); as Firebase's, its result is false when
 * those values are already the active ones. Tasks are Google's real ones.
 */
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val values = HashMap<String, String>()
    private var active: Map<String, String>? = null

    /** Fetch settings only pace calls to a server, and there is none. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings) {
    }

    fun setDefaultsAsync(resourceId: Int) {
        val parser = appContext.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text
                    "value" -> key?.let { values[it] = parser.text }
                }
            }
        }
        parser.close()
    }

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(active != values).also { active = HashMap(values) }

    fun getString(key: String): String = values[key] ?: ""

    companion object {
        internal lateinit var appContext: Context
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
