/*
 * Stand-in for the double-exposure module's screen (g3.module.exposure; not served): the plain
 * feature screen (featurestandin.PlainFeatureActivity) that ExposureUtils.startDoubleExposure
 * starts; the output comes back as the result's Uri.
 */
package g3.module.exposure.ui

import android.content.Intent
import android.net.Uri

import featurestandin.PlainFeatureActivity

import java.io.File

class ExposureActivity : PlainFeatureActivity() {
    override fun resultOf(output: File, editor: Boolean): Intent = Intent().setData(Uri.fromFile(output))
}
