/*
 * Stand-in for the portrait module's screen (g3.module.libpotrait, an ML segmentation feature; not
 * served): the plain feature screen (featurestandin.PlainFeatureActivity). The app subclasses it
 * (MainPortraitActivity, which starts it for request 10010); the output comes back as the
 * result's Uri, read with getUri.
 */
package g3.module.libpotrait.ui.activity

import android.content.Intent
import android.net.Uri

import featurestandin.PlainFeatureActivity

import java.io.File

open class PortraitActivity : PlainFeatureActivity() {

    companion object {
        @JvmStatic
        fun getUri(data: Intent?): Uri? = data?.data
    }

    override fun resultOf(output: File, editor: Boolean): Intent = Intent().setData(Uri.fromFile(output))
}
