/*
 * The app's settings screen: SettingColorSplashActivity with the listener its rows call, doing what
 * the menu's handlers for the same rows do. VIP (after a network check) and restore go through
 * VipUtils, policy opens in the browser, feedback is a mail to the developer, rate asks first and
 * then opens the store page. Share sends the store link through the system share sheet, and
 * setting opens this app's page in the system settings.
 */
package g3.photoframed.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import g3.module.colorsplash.ui.activity.SettingColorSplashActivity
import g3.module.homeframe.ui.interfacehd.OnSettingColorSlashListener
import g3.photoframed.R
import g3.photoframed.dialog.DialogConfirmSure
import g3.photoframed.utils.vip.VipUtils

import lib.mylibutils.OnContinueListener

import mylibsutil.util.ExtraUtils
import mylibsutil.util.UtilLib

class SettingActivity : SettingColorSplashActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vipUtils = VipUtils(this) {}
        setOnSettingListener(object : OnSettingColorSlashListener {
            override fun onBecomeVip() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@SettingActivity)) {
                    Toast.makeText(this@SettingActivity, R.string.message_network_not_available, Toast.LENGTH_LONG).show()
                    return
                }
                vipUtils.showVip()
            }

            override fun onRestore() {
                vipUtils.restoreVip()
            }

            override fun onShareApp() {
                val share = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
                startActivity(Intent.createChooser(share, getString(R.string.settings_share_app)))
            }

            override fun onPolicy() {
                ExtraUtils.openBrowser(this@SettingActivity, "https://studio.example/privacy")
            }

            override fun onFeedback() {
                ExtraUtils.feedBack(this@SettingActivity, getString(R.string.email_developer), packageName)
            }

            override fun onSetting() {
                ExtraUtils.openAppSettings(this@SettingActivity, packageName)
            }

            override fun onRateApp() {
                DialogConfirmSure(this@SettingActivity).show(object : OnContinueListener {
                    override fun onContinueListener() {
                        UtilLib.getInstance().showDetailApp(this@SettingActivity, packageName)
                    }
                })
            }
        })
    }
}
