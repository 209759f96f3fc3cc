/*
 * The application: sets up what the screens read before the first one starts (Hawk storage, the
 * app's folders).
 */
package g3.photoframed

import android.app.Application

import com.orhanobut.hawk.Hawk

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Hawk.init(this).build()
        AppConst.init(this)
    }
}
