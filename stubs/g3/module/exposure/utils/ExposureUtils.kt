/*
 * Stand-in for g3.module.exposure.utils.ExposureUtils (the double-exposure module's helper): starts
 * the module's screen (ui.ExposureActivity) for request 2002 and reads the Uri it returns.
 */
package g3.module.exposure.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

import featurestandin.PlainFeatureActivity

import g3.module.exposure.ui.ExposureActivity

object ExposureUtils {
    @JvmStatic
    fun startDoubleExposure(pathFile: String, activity: Activity) =
        PlainFeatureActivity.start(activity, ExposureActivity::class.java, 2002, pathFile)

    @JvmStatic
    fun getUri(data: Intent?): Uri? = data?.data
}
