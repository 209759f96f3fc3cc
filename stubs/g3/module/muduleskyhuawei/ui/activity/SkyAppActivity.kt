/*
 * Stand-in for the sky-replacement module's screen (g3.module.muduleskyhuawei, an ML sky SDK; not
 * served): the plain feature screen (featurestandin.PlainFeatureActivity). The app subclasses it
 * (MainSkyEditorActivity, which starts it for request 100); the output comes back as the result's
 * Uri, read with getUri.
 */
package g3.module.muduleskyhuawei.ui.activity

import android.content.Intent
import android.net.Uri

import featurestandin.PlainFeatureActivity

import java.io.File

open class SkyAppActivity : PlainFeatureActivity() {

    companion object {
        @JvmStatic
        fun getUri(data: Intent?): Uri? = data?.data
    }

    override fun resultOf(output: File, editor: Boolean): Intent = Intent().setData(Uri.fromFile(output))
}
