/*
 * Stand-in for g3.module.libfeature.FeatureUtil (the feature-list library): keeps the listener its
 * feature tiles call. The app builds one only in MenuActivity.initTopFeature, which nothing calls.
 */
package g3.module.libfeature

import android.app.Activity

class FeatureUtil(private val activity: Activity, private val key: String) {

    private var listener: OnListFeaturesNew? = null

    fun setOnListenerNew(listener: OnListFeaturesNew) {
        this.listener = listener
    }
}
