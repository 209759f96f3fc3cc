/*
 * Stand-in for Firebase Analytics (not served here): events and user properties go to the log.
 * getInstance also hands the application context to the Remote Config stand-in, as the real SDK's
 * start-up does, so that it can read the app's defaults resource.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.d(TAG, "logEvent $name $params")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.d(TAG, "setUserProperty $name = $value")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics {
            FirebaseRemoteConfig.appContext = context.applicationContext
            return instance
        }
    }
}
