/*
 * The app's opening screen: MainOpenAppActivity with the app's texts, its four pages (support,
 * policy, confirm, save folder) and the storage request. Policy opens in the browser and support is
 * a mail to the developer, as in the menu. Once storage is granted the save-folder page shows with
 * its Save button; the folder typed (the app's folder when none is) becomes the app's folder.
 */
package g3.photoframed.activity

import android.view.View

import g3.movepic.module.openapp.activity.MainOpenAppActivity
import g3.movepic.module.openapp.appinterface.OnOpenAppListener
import g3.photoframed.AppConst
import g3.photoframed.R

import mylibsutil.util.ExtraUtils

class OpenAppActivity : MainOpenAppActivity() {

    override fun setTextForViewOpenApp() {
        setEmail(getString(R.string.email_developer))
        mTitleHintFolderSetting = AppConst.FOLDER_SAVE_PHOTO
        onOpenAppListener = object : OnOpenAppListener {
            override fun onPolicy() {
                ExtraUtils.openBrowser(this@OpenAppActivity, "https://studio.example/privacy")
            }

            override fun onSupport() {
                ExtraUtils.feedBack(this@OpenAppActivity, getString(R.string.email_developer), packageName)
            }

            override fun onSaveClick(folderName: String, saveType: String) {
                if (folderName.isNotEmpty()) AppConst.setFolder(this@OpenAppActivity, folderName)
                finish()
            }
        }
        initViewPage(getString(R.string.app_name), AppConst.FOLDER_SAVE_PHOTO)
        setupViewPager(findViewById(R.id.mpOpenAppLayoutViewPage))
        findViewById<View>(R.id.mpOpenAppButtonSave).setOnClickListener { saveFolder() }
        initPermission()
    }
}
