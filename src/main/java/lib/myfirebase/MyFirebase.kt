/*
 * Wraps Firebase Remote Config and Analytics behind static helpers. initFirebaseRemote configures
 * Remote Config, then fetches and activates it and returns one string value through OnFetch. The
 * sendEvent overloads and setUserProperty run on the activity's UI thread and skip an empty name.
 * Before logging they replace spaces and dots with underscores. The shared isRelease flag turns
 * all analytics off when false. The overloads that take their own isRelease log only when both
 * flags are true.
 */
package lib.myfirebase

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.jvm.JvmStatic
import lib.mylibutils.MyLog

class MyFirebase {

    companion object {
        private const val TAG = "MyFirebase"
        /**
         * Global switch read by every analytics helper; when false they return without logging
         * anything.
         */
        var isRelease = true

        @JvmStatic
        fun initFirebaseRemote(activity: Activity, remoteConfigDefaults : Int, keyRemote : String, isTest : Boolean, onFetch: OnFetch) {
            // The returned Analytics instance is not kept.
            FirebaseAnalytics.getInstance(activity)
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // Minimum fetch interval is 60 seconds in test mode and otherwise 86400 seconds (one
            // day). Within that interval, fetchAndActivate serves the cached values.
            val fetchInterval = if (isTest) 60L else 86400L
            val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(fetchInterval)
                .build()
            firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings)
            // remoteConfigDefaults is an XML resource id. Neither async setter is awaited before
            // the fetch below starts.
            firebaseRemoteConfig.setDefaultsAsync(remoteConfigDefaults)

            fetchFirebaseRemote(activity, keyRemote, onFetch)
        }

        @JvmStatic
        private fun fetchFirebaseRemote(activity: Activity, keyRemote : String, onFetch: OnFetch) {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // The listener is scoped to the activity, so Firebase removes it when the activity
            // stops and the callback then never runs.
            firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity) { task ->
                    if (task.isSuccessful) {
                        // The result is true only when newly fetched values were activated. When
                        // it is false, because values are unchanged or still cached, the value
                        // already active is delivered.
                        val updated = task.result
                        if (updated){
                            val data = firebaseRemoteConfig.getString(keyRemote)
                            onFetch.OnSuccess(data)
                            MyLog.e(TAG, "fetchFirebaseRemote data = $data")
                        }
                        else{
                            MyLog.e(TAG, "fetchFirebaseRemote updated = false or updated = null")
                            onFetch.OnSuccess(firebaseRemoteConfig.getString(keyRemote))
                        }
                    } else {
                        MyLog.e(TAG, "fetchFirebaseRemote task.isSuccessful = false")
                        // The fetch or activation task failed, for example because there is no
                        // network, so OnFail runs and no value is read.
                        onFetch.OnFail()
                    }
                }
        }

        @JvmStatic
        fun sendEvent(activity: Activity, eventName: String){
            // This overload checks only the global flag and has no per-call switch.
            if (!isRelease) return
            activity.runOnUiThread {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                val bundle = Bundle()
                if (eventName.isEmpty()){
                    MyLog.e(TAG, "MyFirebase sendEvent error: eventName empty")
                    return@runOnUiThread
                }
                // Example: "open.photo editor" becomes "open_photo_editor", since Analytics names
                // allow only letters, digits and underscores. The cleaned name is also stored in
                // the bundle as both key and value.
                val eventName = eventName.replace(" ", "_").replace(".", "_")
                bundle.putString(eventName,eventName)
                mFirebaseAnalytics.logEvent(eventName, bundle)
                MyLog.d(TAG,"eventName = $eventName")
            }
        }

        @JvmStatic
        fun sendEvent(activity: Activity, isRelease: Boolean = true, eventName: String){
            if (isRelease && MyFirebase.isRelease){
                activity.runOnUiThread {
                    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                    val bundle = Bundle()
                    if (eventName.isEmpty()){
                        MyLog.e(TAG, "MyFirebase sendEvent error: eventName empty")
                        return@runOnUiThread
                    }
                    val eventName = eventName.replace(" ", "_").replace(".", "_")
                    bundle.putString(eventName,eventName)
                    mFirebaseAnalytics.logEvent(eventName, bundle)
                    MyLog.d(TAG,"eventName = $eventName")
                }
            }
        }

        @JvmStatic
        fun sendEvent(activity: Activity, isRelease: Boolean = true, eventName: String, bundle: Bundle){
            if (isRelease && MyFirebase.isRelease){
                activity.runOnUiThread {
                    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                    if (eventName.isEmpty()){
                        MyLog.e(TAG, "MyFirebase sendEvent error: eventName empty")
                        return@runOnUiThread
                    }
                    val eventName = eventName.replace(" ", "_").replace(".", "_")
                    // The caller's bundle is logged unchanged; only the event name is cleaned.
                    mFirebaseAnalytics.logEvent(eventName, bundle)
                    MyLog.d(TAG,"eventName = $eventName")
                }
            }
        }

        @JvmStatic
        fun setUserProperty(activity: Activity, propertyUser: String, value: String){
            if (!isRelease) return
            activity.runOnUiThread {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                if (propertyUser.isEmpty()){
                    MyLog.e(TAG, "MyFirebase setUserProperty error: propertyUser empty")
                    return@runOnUiThread
                }
                val propertyUser = propertyUser.replace(" ", "_").replace(".", "_")
                // Only the property name is cleaned; value is passed as given.
                mFirebaseAnalytics.setUserProperty(propertyUser,value)
                MyLog.d(TAG,"setUserProperty = $propertyUser")
            }
        }
    }
}
