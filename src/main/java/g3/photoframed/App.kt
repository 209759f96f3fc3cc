/*
 * The application: sets up what the screens read before the first one starts (Hawk storage, the
 * app's folders, the helper libraries' preferences and toasts, the screen width).
 */
package g3.photoframed

import android.app.Application

import com.orhanobut.hawk.Hawk

import lib.mylibutils.UtilLibSharePrefKotlin

import mylibsutil.util.SCREEN
import mylibsutil.util.SharePrefUtils
import mylibsutil.util.T

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Hawk.init(this).build()
        AppConst.init(this)
        SharePrefUtils.init(this)
        UtilLibSharePrefKotlin.init(this)
        T.init(this)
        SCREEN.init(this)
    }
}
