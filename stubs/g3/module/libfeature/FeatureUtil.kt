/*
 * Stand-in for g3.module.libfeature.FeatureUtil (the feature-list library). The app builds one only
 * in MenuActivity.initTopFeature, which nothing calls, so it shows no feature tiles and keeps nothing.
 */
package g3.module.libfeature

import android.app.Activity

class FeatureUtil(activity: Activity, key: String) {

    fun setOnListenerNew(listener: OnListFeaturesNew) {
    }
}
