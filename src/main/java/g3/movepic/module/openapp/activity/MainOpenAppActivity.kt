/*
 * Hosts the app's opening screen: after the fullscreen layout is set, the policy and support rows
 * forward taps to an OnOpenAppListener, and subclasses supply the texts. initViewPage builds four
 * fragments that setupViewPager adds, in order, to a pager adapter, so initViewPage must run
 * first. initPermission asks for storage access through PermissionApp, and
 * onRequestPermissionsResult hands the answer back to it. saveFolder reads the folder name from
 * the setting page and reports it with a save type.
 */
package g3.movepic.module.openapp.activity

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.orhanobut.hawk.Hawk

import g3.module.homeframe.ui.adapter.ViewPageAdapter
import g3.movepic.module.openapp.R
import g3.movepic.module.openapp.appinterface.OnCustomClickListener
import g3.movepic.module.openapp.appinterface.OnOpenAppListener
import g3.movepic.module.openapp.fragment.ConfirmFragment
import g3.movepic.module.openapp.fragment.PolicyFragment
import g3.movepic.module.openapp.fragment.SettingFragment
import g3.movepic.module.openapp.fragment.SupportFragment
import g3.movepic.module.openapp.permission.PermissionApp
import g3.movepic.module.openapp.utils.OpenAppUtilsLibAnimKotlin

abstract class MainOpenAppActivity() : AppCompatActivity() {
    var position: Int = 0
    private var mpPolicyFragment: PolicyFragment? = null
    private var mpSupportFragment: SupportFragment? = null
    private var mpConfirmFragment: ConfirmFragment? = null
    private var mpSettingFragment: SettingFragment? = null
    private var mViewPageAdapter: ViewPageAdapter? = null
    var mTitleHintFolderSetting = ""
    var onOpenAppListener: OnOpenAppListener? = null

    /**
     * Each string is also used as the Hawk key under which it is stored, so both keys end up
     * holding their own names.
     */
    private var typeAlways = "SAVE_ALWAYS"
    private var typeMaybe = "SAVE_MAYBE"
    private var permissionApp: PermissionApp? = null

    /**
     * requestWindowFeature has to come before setContentView, because Android throws once content
     * has been added. The layout must be set before onclick and setTextForViewOpenApp look up
     * views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView: View = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.mp_layout_open_app_activity)
        onclick()
        setTextForViewOpenApp()

    }

    /**
     * Each subclass fills in the screen's texts here; it runs once, at the end of onCreate.
     */
    abstract fun setTextForViewOpenApp()

    fun setEmail(email: String) {
        findViewById<TextView>(R.id.mpOpenAppTextEmailSupport).text = email
    }

    fun onclick() {
        // The safe call in each handler means a tap does nothing until onOpenAppListener has been
        // assigned.
        OpenAppUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.mpOpenAppLayoutPolicy), object : OnCustomClickListener
        {
            override fun onCustomClick(
                v: View?,
                event: MotionEvent?
            ) {
                onOpenAppListener?.onPolicy()
            }
        })
        OpenAppUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.mpOpenAppLayoutEmailSupport), object :
            OnCustomClickListener {
            override fun onCustomClick(
                v: View?,
                event: MotionEvent?
            ) {
                onOpenAppListener?.onSupport()
            }

        })
    }

    /**
     * The guard passes whenever mpSettingFragment exists, since getIdText never returns null. If
     * that fragment's view has not been created yet, requireView inside getIdText throws
     * IllegalStateException.
     */
    fun saveFolder() {
        if(mpSettingFragment?.getIdText() != null) {
            var idText: EditText?
            if(mpSettingFragment != null) {
                idText = mpSettingFragment!!.getIdText()
            } else {
                idText = null
            }

            // When the text is empty, the hint title is reported. Otherwise the trimmed text of the
            // EditText with that id, looked up in the activity's view hierarchy, is reported.
            if(idText!!.text.isEmpty()) {
                onOpenAppListener?.onSaveClick(
                    mTitleHintFolderSetting,
                    typeAlways
                )
            } else {
                onOpenAppListener?.onSaveClick(
                    findViewById<EditText>(R.id.mpOpenAppEditTextSave).text.toString().trim(),
                    typeAlways
                )
            }
            // Both values are written on every save, so the stored strings stay the same whatever
            // the user picked.
            Hawk.put("SAVE_ALWAYS", typeAlways)
            Hawk.put("SAVE_MAYBE", typeMaybe)
        }
    }

    /**
     * appName goes to the support page. hintFolder is stored in SettingFragment's companion
     * object, so it becomes the hint for every SettingFragment instance.
     */
    fun initViewPage(
        appName: String,
        hintFolder: String
    ) {
        mpSupportFragment = SupportFragment.newInstance(appName)
        mpPolicyFragment = PolicyFragment.newInstance()
        mpConfirmFragment = ConfirmFragment.newInstance()
        mpSettingFragment = SettingFragment.newInstance(
            hintFolder
        )
        // Swallow touches so the pager cannot be swiped by the user; dispatchTouchEvent keeps it
        // from taking over a swipe that a page's own view (the folder field) started
        findViewById<ViewPager>(R.id.mpOpenAppLayoutViewPage).setOnTouchListener { view, motionEvent -> true }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.dispatchTouchEvent(ev)
        findViewById<ViewPager>(R.id.mpOpenAppLayoutViewPage).requestDisallowInterceptTouchEvent(true)
        return handled
    }

    /**
     * The fragments are unwrapped with !!, so this throws unless initViewPage ran first. The order
     * in which they are added sets the page indexes: support 0, policy 1, confirm 2, setting 3.
     */
    fun setupViewPager(viewPager: ViewPager?) {
        mViewPageAdapter = ViewPageAdapter(supportFragmentManager)
        mViewPageAdapter!!.addFragment(mpSupportFragment!!, "supportFragment")
        mViewPageAdapter?.addFragment(mpPolicyFragment!!, "policyFragment")
        mViewPageAdapter?.addFragment(mpConfirmFragment!!, "confirmFragment")
        mViewPageAdapter?.addFragment(mpSettingFragment!!, "settingFragment")
        viewPager?.adapter = mViewPageAdapter
    }

    private fun visibleLayout(imageUnderline: ImageView) {
    }

    fun visibleViewSetFolder() {
        position = 3
        findViewById<ViewPager>(R.id.mpOpenAppLayoutViewPage).setCurrentItem(position)
        findViewById<View>(R.id.mpOpenAppButtonSave).visibility = View.VISIBLE
    }

    fun initPermission() {
        // The first callback sets position to 2, which is the confirm page given setupViewPager's
        // order. It hides the email and policy rows and shows the ads row. The second callback
        // only calls visibleViewSetFolder.
        permissionApp = PermissionApp({
            position = 2
            findViewById<LinearLayout>(R.id.mpOpenAppLayoutEmailSupport).visibility = View.GONE
            findViewById<LinearLayout>(R.id.mpOpenAppLayoutAds).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.mpOpenAppLayoutPolicy).visibility = View.GONE
            findViewById<ViewPager>(R.id.mpOpenAppLayoutViewPage).setCurrentItem(position)
        }, {
            visibleViewSetFolder()
        })
        permissionApp!!.requestPermission(this@MainOpenAppActivity)
        // If the storage permissions are already granted, visibleViewSetFolder runs at once
        // instead of waiting for a result callback.
        if (permissionApp!!.hasPermissions(
                this@MainOpenAppActivity,
                *PermissionApp.STORAGES
            )
        ) {
            visibleViewSetFolder()
        }

    }

    /**
     * The result is forwarded so that PermissionApp can run one of its callbacks. It is skipped
     * when initPermission never created it.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionApp?.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this@MainOpenAppActivity
        )
    }
}
