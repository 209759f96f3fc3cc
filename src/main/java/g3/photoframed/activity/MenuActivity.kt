/*
 * Acts as the app's home screen. It connects the base HomePhotoFrame's menu callbacks to image
 * pickers and feature screens, then turns each returned result into the next screen or a saved
 * photo. A tap sets the shared callFrom code and the actionPicPhoto mode before a picker starts
 * with request 110. onActivityResult then reads either a list of paths (mode 0) or a single path
 * (mode 1), and handlePicListImage or handlePicImage routes it by callFrom. Feature screens report
 * back under their own request codes, and most of their output goes through nextSavePhoto before
 * SavedPhotoActivity opens. At startup the screen also loads ad-control JSON from a URL and from
 * remote config, which decides the tab layout and which ads appear, and onDestroy schedules a
 * reminder.
 */
package g3.photoframed.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.os.PersistableBundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.github.ybq.android.spinkit.SpinKitView
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import com.piclistphotofromgallery.activity.PickImageExtendsActivity

import g3.crophoto.libsticker.myobject.ContinueWith
import g3.libpermission.MyPermission
import g3.module.backgroundchanger.enumcate.BGChangeTypeCate
import g3.module.brush.BrushActivity
import g3.module.brush.utils.UtilsViewBrush
import g3.module.cameraglitch.util.Utils
import g3.module.dripphoto.ui.DripReskinActivity
import g3.module.dripphoto.utils.UtilViewDrip
import g3.module.exposure.utils.ExposureUtils
import g3.module.homeframe.data.entity.creativecollage.DataCollageFolder
import g3.module.homeframe.data.entity.creativeframe.ListPhotoFrameColorSplash
import g3.module.homeframe.data.entity.frameclassic.DefineClassic
import g3.module.homeframe.ui.activity.HomePhotoFrame
import g3.module.homeframe.ui.interfacehd.OnHomeHdPhotoListener
import g3.module.libfeature.FeatureUtil
import g3.module.libfeature.OnListFeaturesNew
import g3.module.libpotrait.ui.activity.PortraitActivity
import g3.module.loaderphoto.PickImageActivity
import g3.module.module_camera.utils.AppConstCamera
import g3.module.muduleskyhuawei.ui.activity.SkyAppActivity
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity
import g3.moduleadsmanager.AdsManager
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.modulefastdoubleexposure.ui.G3FastDoubleExposure
import g3.photoframed.AppConst
import g3.photoframed.AppOpenManager
import g3.photoframed.AppUtils
import g3.photoframed.R
import g3.photoframed.creativeframe.data.entities.ListPhotoFrame
import g3.photoframed.creativeframe.utils.DownloadFile
import g3.photoframed.dialog.DialogConfirmExitApp
import g3.photoframed.dialog.DialogConfirmSure
import g3.photoframed.enums.SortTabIcon
import g3.photoframed.enums.TypePhotoEditor
import g3.photoframed.notification.LocalNotification
import g3.photoframed.obj.DataRemoteConfig
import g3.photoframed.utils.photoeditor.FileUtilsEditor
import g3.photoframed.utils.photoeditor.LoadDataBitmap
import g3.photoframed.utils.vip.InApp
import g3.photoframed.utils.vip.VipUtils

import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar

import kotlin.system.exitProcess

import lib.editoremoji.SpiralEditorActivity
import lib.managerstorage.ManagerStorage
import lib.managerstorage.OnGetStringFromUrlListener
import lib.myfirebase.MyFirebase
import lib.myfirebase.OnFetch
import lib.mylibutils.MyLog
import lib.mylibutils.UtilLibKotlin
import lib.mylibutils.UtilLibSharePrefKotlin
import lib.mylibutils.model.Define
import lib.mylibutils.model.PhotoFrames

import mylibsutil.myinterface.IDoBackGround
import mylibsutil.myinterface.OnCustomClickListener
import mylibsutil.util.ExtraUtils
import mylibsutil.util.SCREEN
import mylibsutil.util.SharePrefUtils
import mylibsutil.util.UtilLib

open class MenuActivity : HomePhotoFrame(), OnCustomClickListener{

    /**
     * Only the two-argument overload that takes a PersistableBundle is overridden, with an empty
     * body that does not call super. Nothing is saved through this variant, while the one-argument
     * onSaveInstanceState keeps its inherited behaviour.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
    }

    /**
     * Request codes used for the permission request and for routing results. REQUEST_WRITE_STORAGE
     * goes to isPermissionAllow for creative frames. REQUEST_CODE_MIRROR and
     * REQUEST_CODE_BACKGROUND_CHANGE are the codes the mirror and background-changer screens start
     * with, and onActivityResult matches them to pick the branch that saves or continues their
     * output.
     */
    companion object {
        private const val TAG = "MenuActivity"
        private const val REQUEST_WRITE_STORAGE = 1212
        private const val REQUEST_CODE_MIRROR = 1811
        private const val REQUEST_CODE_BACKGROUND_CHANGE = 2020
        private const val REQUEST_CODE_INTRO_PORTRAIT = 1911
    }

    /**
     * Classic frame chosen on the home screen or returned by PhotoFrameActivity under request 106.
     * nextPhotoEditorActivity sends it as BUNDLE_KEY_FRAME_SELECTED when the editor opens in
     * PHOTO_FRAME mode.
     */
    private var mPhotoCategorySelected: PhotoFrames? = null
    /**
     * Creative frame selection, filled by onCreativeFrameClick or by the 1101 result. It is sent
     * to the editor in PHOTO_CREATIVE_FRAME mode.
     */
    private var mPhotoCreativeCategorySelected: ListPhotoFrame? = null
    /**
     * Paths returned by a multi-image picker (actionPicPhoto 0). Its size becomes the collage grid
     * style. For blender, automatic double exposure and PIP, its first one or two entries are the
     * inputs.
     */
    private var pathList: ArrayList<String>? = null
    /**
     * Single path returned by a picker in mode 1. handlePicImage and nextCropPhoto read it, and
     * the one-argument nextPhotoEditorActivity forwards it in PHOTO_EDITOR mode.
     */
    private var pathFile: String? = null
    /**
     * Local file of the classic frame, set by the Glide target path or by the 106 result before
     * the PHOTO_FRAME editor starts.
     */
    private var pathFileFrame: String? = null
    /**
     * Extract folder of a creative frame. nextCreativeFrameEditor or the 1101 result fills it just
     * before the PHOTO_CREATIVE_FRAME editor starts.
     */
    private var pathCreativeFileFrame: String? = null
    /**
     * Created in initData, where its alarm is cancelled, and used again in onDestroy to schedule
     * the next one.
     */
    private var localNotification: LocalNotification? = null

    /**
     * 86,400,000 milliseconds is 24 hours. The lazy delegate is first read while timeStart is
     * initialised during construction.
     */
    private val timeDelay by lazy {
        86400000
    }

    private var action: String = "KEY_PICK_IMAGE"

    /**
     * Computed once, when the activity object is built. The reminder set in onDestroy therefore
     * fires 24 hours after creation, not after destruction. For example, an activity kept open for
     * 30 hours schedules a time that is already in the past.
     */
    private val timeStart = Calendar.getInstance().timeInMillis + timeDelay
    /**
     * The sort-tab flag and first tab are forwarded to the editor as IS_SORT_TAB and
     * BUNDLE_KEY_FIRST_TAB_NAME. Frame, collage and two-image flows clear the flag before they
     * launch.
     */
    private var mIsSortTab = false
    private var mTabFirst: SortTabIcon = SortTabIcon.TATTOO

    /**
     * Feature code of the flow in progress, set just before a picker or feature screen opens.
     * handlePicImage, handlePicListImage and nextEmojiEditorWithPath use it to choose the
     * destination. nextSavePhoto uses it to decide whether a result is forwarded or copied. It
     * keeps its last value between flows until another handler overwrites it.
     */
    private var callFrom: Int = ContinueWith.NONE.value

    @Suppress("PropertyName")
    private val ADMOB_ADS = "ADMOB"

    /**
     * Starts as ADMOB_ADS and is replaced by type_ads_native_menu when a cached remote-config
     * string parses in initConfig.
     */
    private var typeAds = ADMOB_ADS

    var loadingTopAppsMenu: SpinKitView? = null
    var listMoreAppsRecyclerView: RecyclerView? = null
    /**
     * Built in initVip with a callback that refreshes the premium flag in AdsManager.
     * restorePremium and showVipPremium both go through it.
     */
    private var vipUtils: VipUtils? = null
    /**
     * Public and only checked for null in initConfig. The native ad there loads only if something
     * assigned this view before initConfig ran.
     */
    var layoutAds: LinearLayout? = null

    /**
     * Recreated on every back press that reaches the exit prompt, so it holds only the latest
     * dialog.
     */
    private var dialogConfirmExitApp: DialogConfirmExitApp? = null

    /**
     * Built in initConfig. onRate dereferences it with !!, so initConfig must have run before the
     * rate item is tapped.
     */
    var dialogConfirmSure: DialogConfirmSure? = null
    /**
     * Sent to the spiral editor as KEY_PATH_TITLE_SPIRAL.
     */
    private var titleSpiral: String? = null

    /**
     * Built in initFileUtils during onCreate. nextSavePhoto dereferences it with !! to choose
     * between saving through FileUtilsEditor and writing the file directly.
     */
    private var fileUtilsEditor: FileUtilsEditor? = null

    /**
     * The setup order matters. Window flags come before super.onCreate, files and VIP state are
     * ready before any save, and the ad-control request is sent before remote config starts, so
     * either response can lay out the tabs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Title removal and fullscreen are window features, which must be requested before content
        // is set, so they come ahead of the base class onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Written on every launch, before the base class initialises, with the value 120000.
        SharePrefUtils.putLong("KEY_SAVE_TIME_CACHE_DATA_ALBUM", 120000L)
        super.onCreate(savedInstanceState)

        // Runs first after super, so the save path, camera folder name and alarm state are in
        // place before any later step uses them.
        initData()

        initFileUtils()

        initPremium()

        initFile()

        initVip()

        // setTab waits for the remote ad-control JSON. If that request fails or returns empty,
        // only the remote-config success path in initConfig can lay out the tabs.
        requestControlAds { setTab() }

        listenerConfigItem()
        // initConfig also handles a continue-with path passed in the launch intent, so a screen
        // that restarts the menu can jump straight into a feature.
        initConfig()
        setDes(resources.getString(R.string.email_developer))
    }

    /**
     * Fetches ad-control JSON from AppConst.linkApiControlAds, stores it in AdsManager, then runs
     * the callback. An empty body or a failed request leaves the current control unchanged and
     * skips the callback.
     */
    private fun requestControlAds(requestControlListener: () -> Unit) {
        ManagerStorage.getStringFromUrl(
            this, AppConst.linkApiControlAds,
            object : OnGetStringFromUrlListener {
                override fun OnSuccessListener(data: String) {
                    if (data.isNotEmpty()) {
                        AdsManager.getInstance1().setAdsControl(data)
                        if (!Hawk.isBuilt()) {
                            Hawk.init(this@MenuActivity).build()
                        }
                        requestControlListener()
                    }
                }

                override fun OnFailListener() {
                }
            })
    }

    /**
     * VipUtils reports purchase state through the lambda, which copies InApp.isVip into
     * AdsManager.
     */
    private fun initVip() {
        vipUtils = VipUtils(this) {
            checkShowAdsPayPremium()
        }
        vipUtils?.creative(null)
    }

    /**
     * Creates the temp-photo and share folders, each with a hidden marker file, then points the
     * glitch camera at the app's save folder.
     */
    private fun initFile() {
        createHideFile(AppConst.TEMP_PHOTO, AppConst.HIDE_FOLDER_TEMP_PHOTO)
        createHideFile(AppConst.PATH_FILE_SAVE_SHARE_PHOTO, AppConst.HIDE_FOLDER_SHARE)
        Utils.setFolderGlitch(AppConst.FOLDER_SAVE_PHOTO)
    }

    /**
     * Sets the save folder, finds the more-apps views, resets the stored folder detail, names the
     * camera folder and sets up the local notification.
     */
    private fun initData() {
        setPath(AppConst.PATH_FILE_SAVE_PHOTO, AppConst.FOLDER_SAVE_PHOTO)

        listMoreAppsRecyclerView = findViewById(R.id.listMoreAppsRecyclerView)
        loadingTopAppsMenu = findViewById(R.id.loadingTopAppsMenu)
        Hawk.put("KEY_FOLDER_DETAIL", null)

        AppConstCamera.setFolderName(AppConst.FOLDER_SAVE_PHOTO)

        localNotification = LocalNotification(this)
        // Paired with startAlarm in onDestroy: the alarm is cancelled on each launch and scheduled
        // again on exit.
        localNotification?.cancelAlarm()
    }

    /**
     * Sets the file-provider authority, creates the rate dialog and starts remote config. It then
     * applies cached ad control, reads the cached native-ad type, handles continue-with extras and
     * requests the menu ads.
     */
    private fun initConfig() {

        // The authority is the package name plus .fileprovider; for example, package a.b gives
        // a.b.fileprovider.
        AppConst.CAPTURE_IMAGE_FILE_PROVIDER =
            packageName + ".fileprovider"

        dialogConfirmSure = DialogConfirmSure(this)

        MyFirebase.initFirebaseRemote(
            this,
            R.xml.remote_config_defaults,
            getString(R.string.key_remote_firebase),
            false, object : OnFetch {
                // The fresh config is stored under the V23 key, then re-applied and the tabs
                // redrawn, so a change in remote config takes effect on the running screen.
                override fun OnSuccess(data: String) {
                    Hawk.put("KEY_SAVE_DATA_REMOTE_CONFIG_V23", data)
                    applyAdsControlFromFirebase()
                    setTab()
                }

                override fun OnFail() {
                }
            })

        // Applied immediately from the previous session's cache, so ads and tabs don't wait for
        // the network. The callback above replaces it when the fetch returns.
        applyAdsControlFromFirebase()

        // The remote-config JSON cached above under the V23 key. An empty string leaves typeAds at
        // its default, and malformed JSON is only logged.
        val dataFromRemote =
            Hawk.get("KEY_SAVE_DATA_REMOTE_CONFIG_V23", "")
        Log.d("MyFirebase", "Get Data from cache = $dataFromRemote")
        if (dataFromRemote.isNotEmpty()) {
            try {
                val dataRemote = Gson().fromJson(dataFromRemote, DataRemoteConfig::class.java)
                typeAds = dataRemote.type_ads_native_menu
                Log.d("MyFirebase", "typeAds = $typeAds")
            } catch (e: Exception) {
                Log.e("JSON", e.toString())
            }
        }

        // These extras let another screen reopen the menu and continue into a feature.
        // Bundle.getInt returns 0 when the type is absent. continueWith runs only with both a path
        // and a type other than NONE.
        val bundleExtra = intent.extras
        if (bundleExtra != null) {
            val keyValueTypePath = bundleExtra.getInt(
                "KEY_VALUE_TYPE_EXTRA_CONTINUE_WITH"
            )
            val keyValuePath = bundleExtra.getString(
                "KEY_VALUE_PATH_EXTRA_CONTINUE_WITH"
            )

            if (keyValuePath != null && keyValueTypePath != ContinueWith.NONE.value) {
                continueWith(pathFile = keyValuePath, type = keyValueTypePath)
            }
        }

        // The native ad is requested only with a network connection and without the KEY_PAY_ADS
        // flag, which a successful 1004 result sets.
        if (UtilLib.getInstance()
                .haveNetworkConnection(this) && !Hawk.get("KEY_PAY_ADS", false)
        ) {
            if (layoutAds != null) {
                InstanceConnectLibWithAds.loadAdsNative(
                    layoutAds!!, InstanceConnectLibWithAds.nativeLager
                )
            }
        }
        // loadAdsLanger applies its own KEY_PAY_ADS check, independent of the network test above.
        loadAdsLanger()
    }


    /**
     * Lays out the home tabs from the homePhoto field of the ad control and loads the second home
     * ad slot. Nothing happens until a control with homePhoto is set. It can run twice: once from
     * requestControlAds and once from the remote-config success.
     */
    fun setTab() {
        AdsManager.getInstance1().adsControl?.let {
            it.homePhoto?.let { k ->
                setTab(k)
                loadAdsHome2()
            }
        }
    }

    private fun loadAdsHome2() {
        // The item ad is placed only for the HOME_2 layout; other layouts leave llAdsHome2 empty.
        if (AdsManager.getInstance1().adsControl?.homePhoto == "HOME_2") {
            InstanceConnectLibWithAds.loadAdsNative(
                R.layout.admob_native_ad_item_home_layout,
                findViewById<LinearLayout>(R.id.llAdsHome2),
                InstanceConnectLibWithAds.nativeLagerItem
            )
        }

    }

    /**
     * Loads the cached remote-config JSON into AdsManager unless an existing control says not to.
     * An existing control whose priorityFirebaseRemoteConfig is false wins. With no control yet,
     * or with that priority true, the cache replaces it. A null priority throws inside the try and
     * is swallowed, leaving the control unchanged.
     */
    fun applyAdsControlFromFirebase() {
        val dataFromCache =
            Hawk.get(
                "KEY_SAVE_DATA_REMOTE_CONFIG_V23",
                ""
            )
        if (dataFromCache.isNotEmpty()) {
            try {
                if (AdsManager.getInstance1().adsControl != null && !AdsManager.getInstance1().adsControl?.priorityFirebaseRemoteConfig!!) {
                    return
                }
                AdsManager.getInstance1().setAdsControl(dataFromCache)
            } catch (_: Exception) {

            }
        }
    }

    /**
     * Builds a container holding a loading placeholder, requests a 180-sized native ad into it and
     * hands it to the base class. Nothing is built when KEY_PAY_ADS is true.
     */
    private fun loadAdsLanger() {
        if (!Hawk.get(
                "KEY_PAY_ADS",
                false
            )
        ) {
            val group: LinearLayout =
                View.inflate(
                    this,
                    R.layout.layout_l,
                    null
                ) as LinearLayout
            val view: View =
                View.inflate(
                    this,
                    R.layout.loading_ad_180_for_admob_facebook,
                    null
                )
            group.addView(view)
            InstanceConnectLibWithAds.loadAdsNative(
                R.layout.admob_native_ad_180_layout_setting, group,
                InstanceConnectLibWithAds.native180
            )
            addViewLanger(group)
        }
    }

    /**
     * Builds two containers with loading placeholders, requests an item native ad into each and
     * passes both to addViewFrame. Skipped when KEY_PAY_ADS is set.
     */
    private fun loadAdsFrame() {
        if (!Hawk.get(
                "KEY_PAY_ADS",
                false
            )
        ) {
            val group: LinearLayout =
                View.inflate(this, R.layout.layout_item_langer, null) as LinearLayout
            val view: View =
                View.inflate(
                    this,
                    R.layout.loading_ad_180_for_admob_facebook,
                    null
                )
            group.addView(view)
            InstanceConnectLibWithAds.loadAdsNative(group, InstanceConnectLibWithAds.nativeLagerItem)
            val group1: LinearLayout =
                View.inflate(this, R.layout.layout_item_langer, null) as LinearLayout
            val view1: View =
                View.inflate(
                    this,
                    R.layout.loading_ad_180_for_admob_facebook,
                    null
                )
            group1.addView(view1)
            InstanceConnectLibWithAds.loadAdsNative(
                group1,
                InstanceConnectLibWithAds.nativeLagerItem
            )
            addViewFrame(group, group1)
        }
    }

    /**
     * Returns true at once when the permission is granted. Otherwise it starts the system request
     * with requestCode and returns false. The caller's action does not go ahead on this tap and
     * must be triggered again after the grant.
     */
    fun isPermissionAllow(requestCode: Int, permission: String): Boolean {
        if (AppUtils.isPermissionAllow(this, permission)) return true
        AppUtils.requestPermission(this, permission, requestCode)
        return false
    }

    /**
     * Shows a loading dialog, downloads the zip for one creative frame and unpacks it into the
     * extract folder that onCreativeFrameClick checks. A frame is therefore fetched once and
     * reused afterwards.
     */
    private fun downloadFileZip(
        mPhotoFrameSelected: ListPhotoFrame, mPhotoFramePosition: Int
    ) {
        UtilLib.getInstance()
            .showLoadingWithMessage(this, getString(R.string.message_download))
        // The URL is startLink, then folder, then an encoded Folder path segment, then the
        // position with .zip and a query. For position 3 the object name ends in 3.zip.
        val url =
            mPhotoFrameSelected.startLink + mPhotoFrameSelected.folder + "%2FFolder%2F" + mPhotoFramePosition + ".zip?alt=media&token=DOWNLOAD_TOKEN_PLACEHOLDER"
        Log.d("downloadFileZip", "requestDownload=$mPhotoFramePosition")
        Log.d("downloadFileZip", "url=$url")
        Log.d("downloadFileZip", "mPhotoFrameSelected.folder=" + mPhotoFrameSelected.folder)
        // The success lambda posts unZipFile to the UI thread, so the unzip task starts from the
        // main thread whichever thread the downloader reports on. The progress and finish callbacks
        // are separate objects.
        val downloadFile =
            DownloadFile(this, { path: String ->
                runOnUiThread {
                    unZipFile(
                        path, mPhotoFrameSelected.folder, mPhotoFramePosition
                    )
                }
            }, DownloadProgressCallback, DownloadFinishedCallback)
        downloadFile.download(url, "downloadFileZip", ".zip")
    }

    /**
     * The destination is PATH_FOLDER_EXTRACT/folder/position, the same path onCreativeFrameClick
     * tests with exists(); changing one without the other breaks the reuse. For folder f and
     * position 2 that is PATH_FOLDER_EXTRACT/f/2. The extraction runs as a background task.
     */
    private fun unZipFile(path: String, folder: String, mPhotoFramePosition: Int) {
        Log.d("downloadFileZip", "path=$path")
        val pathFolderUnZip =
            AppConst.PATH_FOLDER_EXTRACT + File.separator + folder + File.separator + mPhotoFramePosition
        val task =
            UnZipFileTask(
                path, pathFolderUnZip, this
            )
        UtilLib.getInstance().doBackGround(task)
    }

    /**
     * Completion hook for the creative-frame unzip. It records the extracted folder and opens the
     * editor in PHOTO_CREATIVE_FRAME mode, using the selection already set by
     * onCreativeFrameClick.
     */
    internal fun nextCreativeFrameEditor(pathFrame: String) {
        pathCreativeFileFrame = pathFrame
        nextPhotoEditorActivity(TypePhotoEditor.PHOTO_CREATIVE_FRAME)
    }

    /**
     * Same hook for classic frames; mPhotoCategorySelected must already hold the frame from
     * onFrameClick.
     */
    internal fun nextFrameEditor(pathFrame: String) {
        pathFileFrame = pathFrame
        nextPhotoEditorActivity(TypePhotoEditor.PHOTO_FRAME)
    }

    /**
     * Builds the home-screen listener and registers it with the base class. Most handlers follow
     * one pattern: refuse without a network, log an event, set callFrom, then open a picker.
     * onActivityResult later routes the picker's result by that callFrom.
     */
    private fun listenerConfigItem() {
        resources.getString(R.string.name_developer)
        resources.getString(R.string.id_page_developer)
        resources.getString(R.string.email_developer)
        val onListener: OnHomeHdPhotoListener = object : OnHomeHdPhotoListener {
            // Story category taps open the template list with the category and item preselected.
            override fun onSelectItemStory(cate: Int, itemCateSelect: Int) {
                callFrom = ContinueWith.POST_STORY.value
                startCollage(cate, itemCateSelect)
            }

            override fun onFrameClick(
                listPhotoFrame: g3.module.homeframe.data.entity.frameclassic.ListPhotoFrame,
                position: Int,
                linkItem: String
            ) {
                // Converts the classic frame entity into PhotoFrames for the editor. lock,
                // totalImage, defines and every define field use !!, so a frame with any of these
                // null throws here instead of opening.
                mPhotoCategorySelected = PhotoFrames()
                mPhotoCategorySelected?.cover = listPhotoFrame.cover
                mPhotoCategorySelected?.folder = listPhotoFrame.folder
                mPhotoCategorySelected?.icon = listPhotoFrame.icon
                mPhotoCategorySelected?.lock = listPhotoFrame.lock!!
                mPhotoCategorySelected?.name = listPhotoFrame.name
                mPhotoCategorySelected?.openPackageName = listPhotoFrame.openPackageName
                mPhotoCategorySelected?.startLink = listPhotoFrame.startLink
                mPhotoCategorySelected?.totalImage = listPhotoFrame.totalImage!!
                mPhotoCategorySelected?.photoFramePosition = position
                val listDefine =
                    java.util.ArrayList<Define>()
                // Each DefineClassic becomes a Define with the same start, end, collage index and
                // container count. An empty defines list gives an empty list, but a null one
                // throws.
                for (i in listPhotoFrame.defines!!.indices) {
                    val defineClassic: DefineClassic = listPhotoFrame.defines!![i]
                    val define = Define()
                    define.end = defineClassic.end!!
                    define.indexDefineCollage = defineClassic.indexDefineCollage!!
                    define.start = defineClassic.start!!
                    define.totalCollageItemContainer = defineClassic.totalCollageItemContainer!!
                    listDefine.add(define)
                }
                mPhotoCategorySelected?.defines = listDefine
                mPhotoCategorySelected?.photoFramePosition = position
                // Glide downloads linkItem to a file and delivers it to FrameClickTarget. The
                // selection above is filled before the load starts because delivery comes later.
                Glide.with(this@MenuActivity).asFile().load(linkItem)
                    .into(FrameClickTarget(this@MenuActivity))
            }

            // Copies the creative frame into ListPhotoFrame, then either reuses a previously
            // extracted folder or downloads and unpacks it. Without write permission it only asks
            // for it, and the user has to tap again.
            override fun onCreativeFrameClick(
                link: String, listPhotoFrame: ListPhotoFrameColorSplash, position: Int
            ) {
                mPhotoCreativeCategorySelected = ListPhotoFrame()
                mPhotoCreativeCategorySelected?.cover = listPhotoFrame.cover
                mPhotoCreativeCategorySelected?.folder = listPhotoFrame.folder
                mPhotoCreativeCategorySelected?.icon = listPhotoFrame.icon
                mPhotoCreativeCategorySelected?.lock = listPhotoFrame.lock
                mPhotoCreativeCategorySelected?.name = listPhotoFrame.name
                mPhotoCreativeCategorySelected?.openPackageName = listPhotoFrame.openPackageName
                mPhotoCreativeCategorySelected?.startLink = listPhotoFrame.startLink
                mPhotoCreativeCategorySelected?.totalImage = listPhotoFrame.totalImage
                mPhotoCreativeCategorySelected?.photoFramePosition =
                    listPhotoFrame.photoFramePosition
                mPhotoCreativeCategorySelected?.type = listPhotoFrame.type

                // The list position replaces the position copied above. It names both the extract
                // subfolder and the zip file, so both must use the same number.
                mPhotoCreativeCategorySelected?.photoFramePosition = position

                MyLog.d("onCreativeFrameClick", "1")
                if (isPermissionAllow(REQUEST_WRITE_STORAGE, MyPermission.WRITE_PERMISSIONS)) {
                    MyLog.d("onCreativeFrameClick", "2")
                    val pathFolderUnZip =
                        AppConst.PATH_FOLDER_EXTRACT + File.separator + listPhotoFrame.folder + File.separator + position
                    val frame = File(pathFolderUnZip)
                    // A folder left by an earlier download skips the network; for example, tapping
                    // the same frame twice downloads it once.
                    if (frame.exists()) {
                        MyLog.d("onCreativeFrameClick", "3")
                        nextCreativeFrameEditor(pathFolderUnZip)
                    } else {
                        MyLog.d("onCreativeFrameClick", "4")
                        downloadFileZip(
                            mPhotoCreativeCategorySelected!!, position
                        )
                    }
                } else {
                    // isPermissionAllow has already asked for the permission; the user taps again
                    // after the grant.
                    MyLog.d("onCreativeFrameClick", "5")
                }
            }

            override fun onTopApp() {

            }

            override fun showDetailImage(positionFolderSelected: Int) {
                openMyPhoto(positionFolderSelected)
            }

            override fun onFilter() {

            }

            override fun onLoadAds(layoutAds: LinearLayout) {

            }

            // Requires a network, then opens the creative frame list with request 1101. Its result
            // supplies the frame path and selection that onActivityResult passes to the editor.
            override fun onCretiveFrame() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(
                    this@MenuActivity,
                    "MENU_CREATIVE_FRAME"
                )
                val intent = Intent(
                    this@MenuActivity, PhotoCreativeActivity::class.java
                )
                startActivityForResult(
                    intent, 1101
                )
            }

            override fun onSelectCollage(positionSelected: Int, typeSelected: DataCollageFolder) {

            }

            // Opens the multi-image picker limited to exactly one image, with callFrom
            // PHOTO_COLLAGE, so handlePicListImage opens the collage editor on it.
            override fun onSquareBlur() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_PHOTO_COLLAGE")
                callFrom = ContinueWith.PHOTO_COLLAGE.value
                nextPicListImageForPhotoCollage(
                    min = 1, max = 1
                )
            }

            // Needs a network and camera permission. Without the permission it only asks through
            // the base class, and the glitch camera does not open on this tap.
            override fun onCameraGlitch() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                if (AppUtils.isPermissionAllow(this@MenuActivity, Manifest.permission.CAMERA)) {
                    val intent = Intent(
                        this@MenuActivity, MainCameraGlitchActivity::class.java
                    )
                    startActivity(intent)
                } else {
                    requestPermission()
                }
            }

            // Single-image flow: callFrom CROP makes handlePicImage open the editor in
            // PHOTO_EDITOR mode with CROP as the continue type. The sketch, rotate, text, style
            // transfer, cartoon, border, tattoo, sticker, crown and double exposure handlers below
            // differ only in the code they set and the screen that code leads to.
            override fun onCrop() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_CROP")
                callFrom = ContinueWith.CROP.value
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
            }

            override fun onSketch() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_CARTOON")
                callFrom = ContinueWith.SKETCH.value
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
            }

            override fun onRotate() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_TEXT_ON")
                callFrom = ContinueWith.ROTATE.value
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
            }

            override fun onText() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_TEXT_ON")
                callFrom = ContinueWith.TEXT.value
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
            }

            override fun onStyleTransfer() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_STYLE_TRANSFER")
                callFrom = ContinueWith.STYLE_TRANSFER.value
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
            }

            override fun onCartoon() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_CARTOON")
                callFrom = ContinueWith.CARTOON.value
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
            }

            override fun onBorder() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_BORDER")
                callFrom = ContinueWith.BORDER.value
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
            }

            // Opens the story template list with request 8001, and the result path goes to
            // nextSavePhoto with POST_STORY. POST_STORY is not one of the codes that make
            // nextSavePhoto forward the path, so the story image is copied into the app folder.
            override fun onPosterStory() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                callFrom = ContinueWith.POST_STORY.value
                val intent = Intent(
                    this@MenuActivity, PhotoStoryModuleListTemplateActivity::class.java
                )
                startActivityForResult(intent, 8001)
            }

            override fun onTatto() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_TATTOO")
                callFrom = ContinueWith.TATTOO.value
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
            }

            // The intro and picPhoto wrappers set the feature's callFrom and open the single-image
            // picker; handlePicImage then starts the motion screen.
            override fun onMotion() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                introMotion()
            }

            override fun onSticker() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_STICKER")
                callFrom = ContinueWith.STICKER.value
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
            }

            override fun onDrip() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                introDrip()
            }

            // Blender and the automatic double exposure need exactly two images. Both use
            // PickImageActivity with request 110 in list mode.
            override fun onBlender() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                pickBlender()
            }

            override fun onAutoDoubleExpo() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                pickAutoDoubleExposure()
            }

            override fun onCrown() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_CROWN")
                callFrom = ContinueWith.CROWN.value
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
            }

            override fun onColorSplash() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_COLOR_SPLASH")
                // Color splash picks one image; handlePicImage then opens the spiral editor on its
                // color-splash tab.
                picPhotoForColorSplash()
            }

            override fun onBrush() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_BRUSH")
                picPhotoForBrush()
            }

            override fun onBlurBackground() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_BLUR")
                // Blur background picks one image directly through pickImage(1), leaving the
                // sort-tab fields as they were. handlePicImage sends the image to the background
                // changer on the blur category.
                picPhotoForBlurBackground()
            }

            override fun onEmojiBackground() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                introEmojiBackground()
            }

            override fun onMirror() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                introMirror()
            }

            override fun onAutoFilter() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                introAutoFilter()
            }

            override fun onSkyPhoto() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                introSky()
            }


            // Restoring purchases has no network check, unlike showing the VIP screen below.
            override fun restorePremium() {
                vipUtils?.restoreVip()
            }

            override fun showVipPremium() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                vipUtils?.showVip()
            }

            // Camera filter skips the network check. With camera permission it shows an
            // interstitial and CameraFilterAction runs after it; otherwise only the permission
            // request is made.
            override fun onCameraFilterClick() {
                if (AppUtils.isPermissionAllow(
                        this@MenuActivity, Manifest.permission.CAMERA
                    )
                ) {
                    InstanceConnectLibWithAds.showInterstitial(CameraFilterAction(this@MenuActivity))
                } else {
                    requestPermission()
                }
            }

            override fun onPip() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                // PIP accepts one or two images. With one, handlePicListImage uses the same path
                // for both inputs.
                introPIP()
            }

            override fun onBackgroundChanger() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                // handlePicImage opens the background changer on the background category, with
                // request REQUEST_CODE_BACKGROUND_CHANGE.
                introAutoBackgroundChanger()
            }

            override fun onPortrait() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                introPortrait()
            }

            override fun onDoubleExpo() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_DOUBLE_EXPOSURE")
                callFrom = ContinueWith.DOUBLE_EXPOSURE.value
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
            }

            override fun onSprial() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_SPIRAL")
                picPhotoForSpiral()
            }

            override fun onCollage() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_PHOTO_COLLAGE")
                // Full collage picker for 1 to 9 images, with callFrom PHOTO_COLLAGE.
                nextPicListImageForPhotoCollage()
            }

            override fun onFrame() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                // Classic frames come back under request 106 with a frame path and a selection.
                MyFirebase.sendEvent(this@MenuActivity, "MENU_PHOTO_FRAME")
                val intent = Intent(
                    this@MenuActivity, PhotoFrameActivity::class.java
                )
                startActivityForResult(intent, 106)
            }

            override fun onPhotoEditor() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_PHOTO_EDITOR")
                callFrom = ContinueWith.PHOTO_EDITOR.value
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
            }

            override fun onViewAll() {
                MyFirebase.sendEvent(
                    this@MenuActivity,
                    "MENU_MORE_MY_PHOTO"
                )
                // Stores -1 as the clicked position when the gallery opens from View all, instead
                // of a specific folder index.
                openMyPhoto(-1)
            }

            override fun onRate() {
                // Relies on initConfig having created the dialog; RateContinueListener receives
                // the user's answer.
                dialogConfirmSure!!.show(RateContinueListener(this@MenuActivity))
            }

            override fun onPrivacy() {
                ExtraUtils.openBrowser(
                    this@MenuActivity,
                    "https://studio.example/privacy"
                )
            }

            override fun onFeedback() {
                ExtraUtils.feedBack(
                    this@MenuActivity,
                    resources.getString(R.string.email_developer), packageName
                )
            }

            // If an interstitial is ready, it is shown and CheckInterstitialAction runs
            // afterwards; otherwise the base splash is shown directly.
            override fun onCheckInterstitialAds() {
                super.onCheckInterstitialAds()
                if (AdsManager.getInstance()!!.isInterstitialLoaded) {
                    InstanceConnectLibWithAds.showInterstitial(CheckInterstitialAction(this@MenuActivity))
                } else {
                    showSplash()
                }
            }

            // Chooses what to show on launch. On the first run, with both an interstitial and an
            // app-open ad ready, the higher eCPM type wins. With only one ready, that one is used.
            // With neither ready, the intro shows only once isFinish is true. Later runs go to
            // checkAdsOpenApp.
            override fun checkLoadOpenAdsAndInter(isFinish: Boolean, isFirstTime: Boolean) {
                super.checkLoadOpenAdsAndInter(isFinish, isFirstTime)
                // With isFinish set, the intro timer is stopped up front, whatever has loaded.
                if (isFirstTime) {
                    if (isFinish) {
                        cancelTimeOpenIntro()
                    }
                    if (AdsManager.getInstance()?.isInterstitialLoaded == true && AppOpenManager.getInstance()?.isAdAvailable == true) {
                        cancelTimeOpenIntro()
                        Log.d("checkLoadOpenAdsAndInter", "1")
                        // Ties go to the interstitial. For example, interstitial type 3 against
                        // app-open type 2 shows the intro with the interstitial. Type 2 against 3
                        // shows the app-open ad, and OpenAdsAction runs when it closes.
                        if (AdsManager.getInstance()!!.typeEcpmInterstitial >= AppOpenManager.getInstance()!!.typeEcpmOpenAds
                        ) {
                            Log.d("checkLoadOpenAdsAndInter", "1-1")
                            showIntro(AdsManager.getInstance()!!.isInterstitialLoaded, false)
                        } else {
                            showAdsOpen(OpenAdsAction(this@MenuActivity))
                        }
                    } else {
                        if (AdsManager.getInstance()?.isInterstitialLoaded == true) {
                            Log.d("checkLoadOpenAdsAndInter", "2")
                            cancelTimeOpenIntro()
                            showIntro(AdsManager.getInstance()!!.isInterstitialLoaded, false)
                        } else if (AppOpenManager.getInstance()?.isAdAvailable == true) {
                            // Only the app-open ad is ready; OpenAdsDismissAction runs after it
                            // closes.
                            Log.d("checkLoadOpenAdsAndInter", "3")
                            cancelTimeOpenIntro()
                            showAdsOpen(OpenAdsDismissAction(this@MenuActivity))
                        } else {
                            // Nothing is ready and isFinish is false, so the timer keeps running
                            // and a later call decides.
                            if (isFinish) {
                                Log.d("checkLoadOpenAdsAndInter", "4")
                                showIntro(AdsManager.getInstance()!!.isInterstitialLoaded, false)
                            }
                        }
                    }
                } else {
                    checkAdsOpenApp(isFinish)
                }
            }
        }
        setHomeListener(onListener)
    }

    /**
     * Shows the app-open ad and runs dismiss from the ad's callback. If AppOpenManager has no
     * instance, neither happens.
     */
    private fun showAdsOpen(dismiss: () -> Unit) {
        AppOpenManager.getInstance()?.showAdIfAvailable {
            dismiss.invoke()
        }
    }

    /**
     * Without a network, the intro is hidden at once. With an app-open ad ready, the ad is shown
     * and the intro hidden when it closes. If no ad is ready, or there is no AppOpenManager
     * instance, the intro stays until isFinish.
     */
    private fun checkAdsOpenApp(isFinish: Boolean) {
        if (!UtilLib.getInstance().haveNetworkConnection(this)) {
            hideIntro()
            return
        }
        if (AppOpenManager.getInstance()?.isAdAvailable == true) {
            cancelTimeOpenIntro()
            showAdsOpen {
                hideIntro()
            }
        } else {
            if (isFinish) {
                hideIntro()
            }
        }
    }

    /**
     * Opens the story templates with the category and item preselected. The result returns under
     * 8001, like onPosterStory.
     */
    private fun startCollage(cate: Int, itemCateSelect: Int) {
        val intent = Intent(
            this, PhotoStoryModuleListTemplateActivity::class.java
        )
        intent.putExtra("KEY_SELECT_CATE_CREATIVE_STORY", cate)
        intent.putExtra("KEY_SELECT_CATE_CREATIVE_STORY_ITEM", itemCateSelect)
        startActivityForResult(intent, 8001)
    }

    /**
     * FileUtilsCallback receives the save results. It is created in onCreate, before any flow can
     * reach nextSavePhoto.
     */
    private fun initFileUtils() {
        fileUtilsEditor =
            FileUtilsEditor(this, FileUtilsCallback)
    }

    /**
     * Request code for both the spiral and the color-splash launches of SpiralEditorActivity. For
     * this code, the saved path is read from shared preferences rather than from the result
     * intent.
     */
    private val CODE_REQUEST_EMOJI_EDITOR = 1010

    /**
     * Copies InApp.isVip into AdsManager. It runs on resume and from the VIP callback, so a
     * purchase made elsewhere takes effect when the menu returns.
     */
    private fun checkShowAdsPayPremium() {
        AdsManager.getInstance1().isPremium = InApp.isVip
    }

    /**
     * The intro functions below only forward to the matching picPhoto or pick function.
     */
    private fun introSky() {
        pickImageForSky()
    }

    private fun introMotion() {
        picPhotoForMotion()
    }

    private fun introPIP() {
        picPhotoForPIP()
    }

    private fun introAutoFilter() {
        picPhotoForAutoFilter()
    }

    private fun introAutoBackgroundChanger() {
        picPhotoForAutoBackgroundChanger()
    }

    private fun introDrip() {
        picPhotoForDrip()
    }

    private fun introMirror() {
        picPhotoForMirror()
    }

    private fun introPortrait() {
        picPhotoForPortrait()
    }

    private fun introEmojiBackground() {
        picPhotoForEmojiBackground()
    }

    /**
     * PIP takes one or two images through the list picker; handlePicListImage uses a second path
     * only when two are returned.
     */
    private fun picPhotoForPIP() {
        callFrom = ContinueWith.PIP.value
        nextPicListImageForPhotoCollage(
            min = 1, max = 2
        )
    }

    private fun pickImageForSky() {
        callFrom = ContinueWith.SKY.value
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
    }

    /**
     * Uses PickImageActivity instead of PickImageExtendsActivity, with both limits set to 2, so
     * exactly two paths come back in list mode. handlePicListImage sends them to
     * G3FastDoubleExposure.
     */
    private fun pickAutoDoubleExposure() {
        mIsSortTab = false
        actionPicPhoto = 0
        callFrom = ContinueWith.AUTO_DOUBLE_EXPOSURE.value
        val intent = Intent(
            this, PickImageActivity::class.java
        )
        intent.putExtra(
            "KEY_LIMIT_MAX_IMAGE",
            2
        )
        intent.putExtra(
            "KEY_LIMIT_MIN_IMAGE",
            2
        )
        intent.putExtra(
            "KEY_ACTION", actionPicPhoto
        )
        startActivityForResult(intent, 110)
    }

    /**
     * Same two-image picker; callFrom BLENDER sends the pair to MainBlenderActivity.
     */
    private fun pickBlender() {
        mIsSortTab = false
        actionPicPhoto = 0
        callFrom = ContinueWith.BLENDER.value
        val intent = Intent(
            this, PickImageActivity::class.java
        )
        intent.putExtra(
            "KEY_LIMIT_MAX_IMAGE",
            2
        )
        intent.putExtra(
            "KEY_LIMIT_MIN_IMAGE",
            2
        )
        intent.putExtra(
            "KEY_ACTION", actionPicPhoto
        )
        startActivityForResult(intent, 110)
    }

    /**
     * Starts DirectPickImageActivity with request 110 and the given action string but leaves
     * actionPicPhoto unchanged. The result is therefore read as a list or a single path depending
     * on the previous mode.
     */
    private fun pickImages(action: String) {
        this.action = action
        val intent = Intent(
            this, DirectPickImageActivity::class.java
        )
        intent.putExtra(
            "KEY_PICK_IMAGE", action
        )
        startActivityForResult(intent, 110)
    }

    private fun picPhotoForMotion() {
        callFrom = ContinueWith.MOTION.value
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
    }

    private fun picPhotoForColorSplash() {
        callFrom = ContinueWith.COLOR_SPLASH.value
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
    }

    private fun picPhotoForSpiral() {
        callFrom = ContinueWith.SPIRAL.value
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
    }

    /**
     * Unlike most single-image flows, this goes straight to pickImage(1), so mIsSortTab and
     * mTabFirst keep their previous values.
     */
    private fun picPhotoForBlurBackground() {
        callFrom = ContinueWith.BLUR_BACKGROUND.value
        pickImage(1)
    }

    /**
     * BG_COLOR flow; handlePicImage opens the background changer on the color category.
     */
    private fun picPhotoForColor() {
        callFrom = ContinueWith.BG_COLOR.value
        pickImage(1)
    }

    private fun picPhotoForBrush() {
        callFrom = ContinueWith.BRUSH.value
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
    }

    private fun picPhotoForDrip() {
        callFrom = ContinueWith.DRIP.value
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
    }

    private fun picPhotoForPortrait() {
        callFrom = ContinueWith.PORTRAIT.value
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
    }

    private fun picPhotoForEmojiBackground() {
        callFrom = ContinueWith.EMOJI_BACKGROUND.value
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
    }

    private fun picPhotoForMirror() {
        callFrom = ContinueWith.MIRROR.value
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
    }

    private fun picPhotoForAutoFilter() {
        callFrom = ContinueWith.AUTO_FILTER.value
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
    }

    private fun picPhotoForAutoBackgroundChanger() {
        callFrom = ContinueWith.AUTO_CHANGER_BACKGROUND.value
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
    }

    /**
     * Creates the folder, then an empty marker file if one is absent. An IOException is printed
     * and otherwise ignored, so a missing marker never stops startup.
     */
    private fun createHideFile(folder: String, targetNoMediaPath: String) {
        ExtraUtils.createFolder(folder)
        val targetNoMedia = File(targetNoMediaPath)
        if (!targetNoMedia.exists()) {
            try {
                targetNoMedia.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resets the stored sticker page to 0 after every editor launch from this class.
     */
    private fun resetIndexStickerPage() {
        SharePrefUtils.putInt("STICKER_INDEX_PAGE", 0)
    }

    /**
     * Premium state and saved-photo data are refreshed whenever the menu comes back, for example
     * after a purchase or a save in another screen.
     */
    override fun onResume() {
        super.onResume()
        checkShowAdsPayPremium()
        readDataFile()
    }

    /**
     * Opens PhotoEditorActivity using the fields set by the current flow. PHOTO_EDITOR uses
     * pathFile, PHOTO_COLLAGE uses pathList, PHOTO_FRAME uses the classic frame fields and
     * PHOTO_CREATIVE_FRAME uses the creative fields. Any other type sends only the common extras.
     */
    fun nextPhotoEditorActivity(type_photo_editor: TypePhotoEditor) {
        val intent = Intent(
            this, PhotoEditorActivity::class.java
        )
        if (type_photo_editor === TypePhotoEditor.PHOTO_EDITOR) {
            intent.putExtra(
                "BUNDLE_KEY_PATH_FILE_EDITOR", pathFile
            )
        } else if (type_photo_editor === TypePhotoEditor.PHOTO_COLLAGE) {
            // The grid style equals the number of picked images; for example, 4 paths give 4. With
            // pathList null, the extra is a null Integer.
            intent.putExtra(
                "BUNDLE_KEY_GRID_STYLE", pathList?.size
            )
            intent.putExtra(
                "BUNDLE_KEY_IMAGE_INDEX", 0
            )
            intent.putStringArrayListExtra(
                "BUNDLE_KEY_LIST_IMG_PICK", pathList
            )
        } else if (type_photo_editor === TypePhotoEditor.PHOTO_FRAME) {
            // Frame modes force the sort-tab flag off. It stays off for later launches until
            // nextPicImageForPhotoEditor sets it again.
            mIsSortTab = false
            intent.putExtra(
                "BUNDLE_KEY_PATH_FILE_FRAME", pathFileFrame
            )
            intent.putExtra(
                "BUNDLE_KEY_FRAME_SELECTED", mPhotoCategorySelected
            )
        } else if (type_photo_editor === TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            mIsSortTab = false
            intent.putExtra(
                "BUNDLE_KEY_PATH_FILE_CREATIVE_FRAME", pathCreativeFileFrame
            )
            // The Serializable cast selects the Serializable putExtra overload for the creative
            // frame.
            intent.putExtra(
                "BUNDLE_KEY_PHOTO_CREATIVE_FRAME_SELECTED",
                mPhotoCreativeCategorySelected as Serializable?
            )
        }
        intent.putExtra(
            "BUNDLE_KEY_TYPE_PHOTO_EDITOR", type_photo_editor
        )
        intent.putExtra(
            "IS_SORT_TAB", mIsSortTab
        )
        intent.putExtra(
            "BUNDLE_KEY_FIRST_TAB_NAME", mTabFirst
        )
        startActivity(intent)
        resetIndexStickerPage()
    }

    /**
     * Variant for flows that already have a path. It sends only the path, type and continue code,
     * without sort-tab or first-tab extras.
     */
    fun nextPhotoEditorActivity(
        type_photo_editor: TypePhotoEditor?, pathFile: String?, typeContinue: Int
    ) {
        val intent = Intent(
            this, PhotoEditorActivity::class.java
        )
        intent.putExtra(
            "BUNDLE_KEY_PATH_FILE_EDITOR", pathFile
        )
        intent.putExtra(
            "BUNDLE_KEY_TYPE_PHOTO_EDITOR", type_photo_editor
        )
        intent.putExtra(
            "BUNDLE_KEY_TYPE_CONTINUE_WITH", typeContinue
        )
        startActivity(intent)
        resetIndexStickerPage()
    }

    /**
     * Path-taking copy of the one-argument version, used by continueWith. PHOTO_EDITOR uses the
     * argument path, while the other modes still read the fields. In collage mode, pathList must
     * be non-null because of the !!.
     */
    private fun nextPhotoEditorActivity(type_photo_editor: TypePhotoEditor?, pathFile: String?) {
        val intent = Intent(
            this, PhotoEditorActivity::class.java
        )
        if (type_photo_editor === TypePhotoEditor.PHOTO_EDITOR) {
            intent.putExtra(
                "BUNDLE_KEY_PATH_FILE_EDITOR", pathFile
            )
        } else if (type_photo_editor === TypePhotoEditor.PHOTO_COLLAGE) {
            intent.putExtra(
                "BUNDLE_KEY_GRID_STYLE", pathList!!.size
            )
            intent.putExtra(
                "BUNDLE_KEY_IMAGE_INDEX", 0
            )
            intent.putStringArrayListExtra(
                "BUNDLE_KEY_LIST_IMG_PICK", pathList
            )
        } else if (type_photo_editor === TypePhotoEditor.PHOTO_FRAME) {
            mIsSortTab = false
            intent.putExtra(
                "BUNDLE_KEY_PATH_FILE_FRAME", pathFileFrame
            )
            intent.putExtra(
                "BUNDLE_KEY_FRAME_SELECTED", mPhotoCategorySelected
            )
        } else if (type_photo_editor === TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            mIsSortTab = false
            intent.putExtra(
                "BUNDLE_KEY_PATH_FILE_CREATIVE_FRAME", pathCreativeFileFrame
            )
            // Here the creative frame goes through the Parcelable overload instead of the
            // Serializable one used in the public version.
            intent.putExtra(
                "BUNDLE_KEY_PHOTO_CREATIVE_FRAME_SELECTED",
                mPhotoCreativeCategorySelected as Parcelable?
            )
        }
        intent.putExtra(
            "BUNDLE_KEY_TYPE_PHOTO_EDITOR", type_photo_editor
        )
        intent.putExtra(
            "IS_SORT_TAB", mIsSortTab
        )
        intent.putExtra(
            "BUNDLE_KEY_FIRST_TAB_NAME", mTabFirst
        )
        startActivity(intent)
        resetIndexStickerPage()
    }

    /**
     * Continues into the collage editor with a one-image list, so the grid style is 1.
     */
    fun nextPhotoEditorActivityContinuePhotoCollage(pathFile: String) {
        val intent = Intent(
            this, PhotoEditorActivity::class.java
        )
        val listPath = java.util.ArrayList<String>()
        listPath.add(pathFile)
        intent.putExtra(
            "BUNDLE_KEY_GRID_STYLE", listPath.size
        )
        intent.putExtra(
            "BUNDLE_KEY_IMAGE_INDEX", 0
        )
        intent.putStringArrayListExtra(
            "BUNDLE_KEY_LIST_IMG_PICK", listPath
        )
        intent.putExtra(
            "BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_COLLAGE
        )
        intent.putExtra(
            "IS_SORT_TAB", mIsSortTab
        )
        intent.putExtra(
            "BUNDLE_KEY_FIRST_TAB_NAME", mTabFirst
        )
        startActivity(intent)
        resetIndexStickerPage()
    }

    /**
     * Records the tab options and opens the single-image picker. Every callFrom-based single-image
     * flow, except blur and color, goes through here.
     */
    fun nextPicImageForPhotoEditor(
        isSortTab: Boolean, tabFirst: SortTabIcon
    ) {
        mTabFirst = tabFirst
        mIsSortTab = isSortTab
        pickImage(1)
    }

    /**
     * Collage picker with the default limit of 1 to 9. callFrom PHOTO_COLLAGE also makes
     * nextSavePhoto forward result paths unchanged.
     */
    fun nextPicListImageForPhotoCollage() {
        mIsSortTab = false
        callFrom = ContinueWith.PHOTO_COLLAGE.value
        pickImage(0)
    }

    /**
     * Same picker with custom limits. callFrom is left to the caller, as picPhotoForPIP sets it
     * before calling.
     */
    fun nextPicListImageForPhotoCollage(
        min: Int, max: Int
    ) {
        mIsSortTab = false
        pickImage(
            0, min, max
        )
    }

    fun openMyPhoto(position: Int) {
        gotoSavedPhoto(position)
    }

    /**
     * Stores the position in shared preferences instead of in the intent, then opens the gallery.
     */
    private fun gotoSavedPhoto(positionSelected: Int) {
        MyLog.d(TAG, "gotoSavedPhoto position = $positionSelected")
        SharePrefUtils.putInt(
            "POSITION_ITEM_MY_PHOTO_CLICK_MENU",
            positionSelected
        )
        val intent = Intent(
            this, PhotoGalleryActivity::class.java
        )
        startActivity(intent)
    }

    /**
     * actionPicPhoto is set before launch so onActivityResult knows whether to read a list (0) or
     * a single path (1). The limits are fixed at 1 to 9.
     */
    private fun pickImage(action: Int) {
        actionPicPhoto = action
        val intent = Intent(
            this, PickImageExtendsActivity::class.java
        )
        intent.putExtra(
            "KEY_LIMIT_MAX_IMAGE", 9
        )
        intent.putExtra(
            "KEY_LIMIT_MIN_IMAGE", 1
        )
        intent.putExtra("KEY_ACTION", action)
        startActivityForResult(intent, 110)
    }

    private fun pickImage(action: Int, pickImageLimitMin: Int, pickImageLimitMax: Int) {
        actionPicPhoto = action
        val intent = Intent(
            this, PickImageExtendsActivity::class.java
        )
        intent.putExtra(
            "KEY_LIMIT_MAX_IMAGE", pickImageLimitMax
        )
        intent.putExtra(
            "KEY_LIMIT_MIN_IMAGE", pickImageLimitMin
        )
        intent.putExtra("KEY_ACTION", action)
        startActivityForResult(intent, 110)
    }

    /**
     * Stays -1 until a picker starts. A 110 result with any value other than 0 or 1 is ignored.
     */
    private var actionPicPhoto = -1

    /**
     * Routes every returned result, and anything but RESULT_OK stops here. Code 110 is the picker,
     * handled according to actionPicPhoto. The other codes belong to feature screens, whose output
     * path goes to nextSavePhoto, continueWith or the editor. 1004 and 8001 are separate ifs that
     * run before the else-if chain, which has no branch for those codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("LOC_VP_SIZE", "requestCode=$requestCode")
        Log.d("LOC_VP_SIZE", "resultCode=$resultCode")
        when (resultCode) {
            RESULT_OK -> {
            }

            else -> {
                return
            }
        }
        // A successful 1004 result marks ads as paid and refreshes the premium flag immediately.
        if (requestCode == 1004) {
            Hawk.put(
                "KEY_PAY_ADS", true
            )
            checkShowAdsPayPremium()
        }
        if (requestCode == 8001) {
            val path =
                data!!.getStringExtra("MSTORY_PATH_SUCCESS")
            nextSavePhoto(
                path, ContinueWith.POST_STORY.value, false
            )
        }
        // resultCode is already RESULT_OK at this point because of the check above.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            if (actionPicPhoto == 0) {
                val bundle = data!!.extras!!
                pathList = bundle.getStringArrayList("KEY_DATA_RESULT")
                // An empty or missing list is dropped without a message.
                if (pathList == null || pathList!!.isEmpty()) {
                    return
                }
                handlePicListImage()
            } else if (actionPicPhoto == 1) {
                val bundle = data!!.extras!!
                pathFile = bundle.getString("KEY_PATH_IMAGE_RESULT")
                handlePicImage()
            }
        } else if (requestCode == 106) {
            // Classic frame picked in PhotoFrameActivity; both the frame path and the selection
            // come from the result before the editor opens.
            pathFileFrame =
                data!!.getStringExtra("BUNDLE_KEY_FRAME_PATH")
            mPhotoCategorySelected =
                data.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED") as PhotoFrames?
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_FRAME)
        } else if (requestCode == 1101) {
            // Creative frame list result; the selection is read as Serializable and cast to
            // ListPhotoFrame.
            pathCreativeFileFrame =
                data!!.getStringExtra("BUNDLE_KEY_FRAME_PATH")
            mPhotoCreativeCategorySelected =
                data.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED") as ListPhotoFrame?
            nextPhotoEditorActivity(
                TypePhotoEditor.PHOTO_CREATIVE_FRAME
            )
        } else if (requestCode == 111) {
            // Crop result from nextCropPhoto. An empty path is ignored. Otherwise the cropped file
            // goes on with isCrop true, which skips auto-rotation in optimizeFile.
            val path = data!!.getStringExtra("BUNDLE_KEY_PATH_FILE_CROP")
            if (path != null && path.isNotEmpty()) nextEmojiEditorWithPath(path, true)
        } else if (requestCode == 10001) {
            // The drip Uri from this code goes to DripReskinActivity instead of being saved.
            val uri = UtilViewDrip.getUri(data)
            DripReskinActivity.startActivity(
                uri!!.path!!, this, "START_MENU"
            )
        } else if (requestCode == CODE_REQUEST_EMOJI_EDITOR) {
            // The spiral or color-splash editor has finished. The output path is taken from shared
            // preferences and cleared right away, so a later result can't reuse it. An empty value
            // makes nextSavePhoto return.
            if (!UtilLib.getInstance().haveNetworkConnection(this)) {
                Toast.makeText(
                    this,
                    R.string.message_network_not_available, Toast.LENGTH_LONG
                ).show()
                return
            }
            val fileSave = UtilLibSharePrefKotlin.getString(
                "PUT_EXTRA_SAVE_SUCCESS", ""
            )
            UtilLibSharePrefKotlin.putString(
                "PUT_EXTRA_SAVE_SUCCESS", ""
            )
            nextSavePhoto(
                fileSave, callFrom, false
            )
        } else if (1002 == requestCode) {
            // Auto filter result. With a name and a position other than -1, the image continues
            // into the editor; otherwise it is saved. getIntExtra gives 0 when the position is
            // absent, which counts as present.
            val pathShare =
                data!!.getStringExtra("MDSF_PATH_SHARE")
            val filterNameEn =
                data.getStringExtra("MDSF_DATA_SUCCESS_NAME_EN")
            val filterPosition = data.getIntExtra(
                "MDSF_DATA_SUCCESS_POSITION", 0
            )
            if (pathShare != null) {
                if (filterNameEn != null && filterPosition != -1) {
                    continueWith(pathShare, ContinueWith.PHOTO_EDITOR.value)
                } else {
                    nextSavePhoto(
                        pathShare,
                        ContinueWith.AUTO_FILTER.value,
                        false
                    )
                }
            }
        } else if (1001 == requestCode) {
            // Automatic double exposure returns either a share path to save or, when that is
            // empty, an editor path to continue with. With neither, nothing happens.
            val pathShare = data!!.getStringExtra("MDSF_PATH_SHARE")
            if (pathShare != null && pathShare.isNotEmpty()) {
                nextSavePhoto(
                    pathShare,
                    ContinueWith.AUTO_DOUBLE_EXPOSURE.value,
                    false
                )
            } else {
                val pathEditor =
                    data.getStringExtra("FDE_PATH_EDITOR")
                if (pathEditor != null) {
                    continueWith(pathEditor, ContinueWith.PHOTO_EDITOR.value)
                }
            }
        } else if (1996 == requestCode) {
            // Motion output is saved with MOTION, which makes saveSdkLessQ delete the source file
            // right after decoding.
            val pathFile = data!!.getStringExtra("INTERNAL_STORAGE_FILE_MOTION")
            nextSavePhoto(pathFile, ContinueWith.MOTION.value, false)
        } else if (1995 == requestCode) {
            val pathFile = data!!.getStringExtra(
                "INTERNAL_STORAGE_FILE_BLENDER"
            )
            nextSavePhoto(
                pathFile, ContinueWith.BLENDER.value, false
            )
        } else if (1112 == requestCode) {
            val pathFile = data!!.getStringExtra("MPIP_PATH_SUCCESS")
            nextSavePhoto(pathFile, ContinueWith.PIP.value, false)
        } else if (100 == requestCode) {
            // The sky, portrait, drip and brush screens return a Uri, and its encoded path is what
            // gets saved.
            val uri = SkyAppActivity.getUri(data)
            nextSavePhoto(
                uri!!.encodedPath, ContinueWith.SKY.value, false
            )
        } else if (REQUEST_CODE_BACKGROUND_CHANGE == requestCode) {
            // Background changer result. The editor button continues through continueWith; any
            // other button saves the image. BGCHANGE_TYPE_CLICK must be present because of the !!.
            val pathFile = data!!.getStringExtra("BGCHANGE_PATH_SHARE")
            val typeClick =
                data.getStringExtra("BGCHANGE_TYPE_CLICK")!!
            if (typeClick == "BGCHANGE_TYPE_CLICK_EDITOR") {
                continueWith(pathFile, ContinueWith.PHOTO_EDITOR.value)
            } else {
                nextSavePhoto(
                    pathFile,
                    ContinueWith.AUTO_CHANGER_BACKGROUND.value,
                    false
                )
            }
        } else if (10010 == requestCode) {
            val uri = PortraitActivity.getUri(data)
            nextSavePhoto(
                uri!!.encodedPath, ContinueWith.PORTRAIT.value, false
            )
        } else if (1999 == requestCode) {
            // 1999 is the code nextEmojiBackground uses. Unlike the branch above, its editor case
            // opens PhotoEditorActivity directly with continue type NONE.
            val pathFile = data!!.getStringExtra("BGCHANGE_PATH_SHARE")
            val typeClick =
                data.getStringExtra("BGCHANGE_TYPE_CLICK")!!
            if (typeClick == "BGCHANGE_TYPE_CLICK_EDITOR") {
                nextPhotoEditorActivity(
                    TypePhotoEditor.PHOTO_EDITOR, pathFile, ContinueWith.NONE.value
                )
            } else {
                nextSavePhoto(
                    pathFile,
                    ContinueWith.AUTO_CHANGER_BACKGROUND.value,
                    false
                )
            }
        } else if (REQUEST_CODE_MIRROR == requestCode) {
            val filePath = data!!.getStringExtra("EXTRA_IMAGE_PATH_OUTPUT")
            nextSavePhoto(
                filePath, ContinueWith.MIRROR.value, false
            )
        } else if (2002 == requestCode) {
            // Double exposure uses the Uri's decoded path, not the encoded path used by the sky
            // and portrait branches.
            val uri = ExposureUtils.getUri(data)
            nextSavePhoto(
                uri!!.path, ContinueWith.DOUBLE_EXPOSURE.value, false
            )
        } else if (1000 == requestCode) {
            // Drip and brush results are saved only when a Uri is present.
            val uri = UtilViewDrip.getUri(data)
            if (uri != null) {
                nextSavePhoto(
                    uri.encodedPath, ContinueWith.DRIP.value, false
                )
            }
        } else if (10101 == requestCode) {
            val uri = UtilsViewBrush.getUri(data)
            if (uri != null) {
                nextSavePhoto(
                    uri.encodedPath, ContinueWith.BRUSH.value, false
                )
            }
        }
    }

    /**
     * Turns a feature's output into the saved-photo screen, and null or empty paths are ignored.
     * When callFrom is photo editor, photo frames or collage, the path is handed on as is.
     * Otherwise the image is first copied into the app's save folder, through FileUtilsEditor or
     * saveSdkLessQ.
     */
    private fun nextSavePhoto(
        pathFile: String?, typeContinue: Int, isShowPopupBack: Boolean
    ) {
        if (pathFile == null || pathFile.isEmpty()) {
            return
        }
        if (callFrom == ContinueWith.PHOTO_EDITOR.value || callFrom == ContinueWith.PHOTO_FRAMES.value || callFrom == ContinueWith.PHOTO_COLLAGE.value) {
            intentSave(pathFile, typeContinue, isShowPopupBack)
            return
        }
        // isThanQ chooses between saving through FileUtilsEditor and writing the file directly in
        // saveSdkLessQ.
        if (fileUtilsEditor!!.isThanQ) {
            // The bitmap is read asynchronously and saved under the current time in milliseconds
            // as its name. SavePhotoCallback receives the type and the popup flag for the next
            // screen. A bitmap that fails to load throws at the !!.
            LoadDataBitmap().readBitmap(
                this, pathFile
            ) { bitmap: Bitmap? ->
                fileUtilsEditor!!.saveExternal(
                    bitmap!!, "" + System.currentTimeMillis(), ".jpg", "image/jpeg",
                    AppConst.FOLDER_SAVE_PHOTO,
                    SavePhotoCallback(this@MenuActivity, typeContinue, isShowPopupBack)
                )
            }
        } else {
            saveSdkLessQ(pathFile, typeContinue, isShowPopupBack)
        }
    }

    /**
     * Copies an image into PATH_FILE_SAVE_PHOTO and opens SavedPhotoActivity after a timed
     * interstitial. If decoding or saving fails, nothing is shown.
     */
    private fun saveSdkLessQ(pathFile: String, typeContinue: Int, isShowPopupBack: Boolean) {
        // Gives a name such as image<millis>.jpg inside PATH_FILE_SAVE_PHOTO.
        val fileName = "image${System.currentTimeMillis()}.jpg"
        val finalPath = AppConst.PATH_FILE_SAVE_PHOTO + fileName
        // Decoded before any deletion, so the bitmap is already in memory when the motion source
        // is removed below.
        val bitmap =
            BitmapFactory.decodeFile(pathFile)
        // deleteOnExit only queues the deletion for when the VM exits; the file stays until then.
        File(pathFile).deleteOnExit()
        if (typeContinue == ContinueWith.MOTION.value) {
            val file = File(pathFile)
            file.delete()
        }
        if (bitmap != null) {
            val isSuccess = ExtraUtils.saveBitmapToJPG(bitmap, finalPath)
            if (isSuccess) {
                // The saved screen opens from the interstitial callback, with time30s passed as
                // the interval argument.
                InstanceConnectLibWithAds.showInterstitialWithTime({
                    val intent = Intent(
                        this, SavedPhotoActivity::class.java
                    )
                    intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", finalPath)

                    intent.putExtra(
                        "BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY",
                        typeContinue
                    )
                    intent.putExtra(
                        "BUNDLE_KEY_SHOW_POPUP_BACK_SAVE_ACTIVITY",
                        isShowPopupBack
                    )
                    startActivity(intent)
                }, InstanceConnectLibWithAds.time30s)
            }
        }
    }

    /**
     * Opens SavedPhotoActivity on the given path without copying it, after the same timed
     * interstitial as saveSdkLessQ.
     */
    internal fun intentSave(pathFile: String?, typeContinue: Int, isShowPopupBack: Boolean) {
        InstanceConnectLibWithAds.showInterstitialWithTime({
            val intent = Intent(
                this, SavedPhotoActivity::class.java
            )
            intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", pathFile)
            intent.putExtra(
                "BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY",
                typeContinue
            )
            intent.putExtra(
                "BUNDLE_KEY_SHOW_POPUP_BACK_SAVE_ACTIVITY",
                isShowPopupBack
            )
            startActivity(intent)
        }, InstanceConnectLibWithAds.time30s)
    }

    private fun nextSky(pathFile: String?) {
        MainSkyEditorActivity.startActivity(
            pathFile, this, "START_MENU"
        )
    }

    /**
     * A cate of -1 leaves out BGCHANGE_CATE_WILL_SHOW. The result comes back under
     * REQUEST_CODE_BACKGROUND_CHANGE.
     */
    private fun nextAutoBackgroundChanger(pathFile: String?, cate: Int) {
        val intent = Intent(
            this, MainAutoBackgroundChanger::class.java
        )
        intent.putExtra("PATH", pathFile)
        if (cate != -1) intent.putExtra("BGCHANGE_CATE_WILL_SHOW", cate)
        startActivityForResult(intent, REQUEST_CODE_BACKGROUND_CHANGE)
    }

    /**
     * Does nothing unless exactly two paths are given; the first path is passed as the first
     * image.
     */
    private fun nextAutoDoubleExposure(listPath: ArrayList<String>) {
        if (listPath.size == 2) {
            val pathFileFirst = listPath[0]
            val pathFileSecond = listPath[1]
            G3FastDoubleExposure.startActivity(
                pathFileFirst, pathFileSecond, this
            )
        }
    }

    /**
     * Same rule: opens the blender only for exactly two paths, keeping their order.
     */
    private fun nextBlender(listPath: ArrayList<String>) {
        if (listPath.size == 2) {
            MainBlenderActivity.startActivityIntent(
                this, listPath[0], listPath[1]
            )
        }
    }

    /**
     * pathFile must be non-null because of the !!.
     */
    private fun nextAutoFilter(pathFile: String?) {
        MainAutoFilter.startActivity(pathFile!!, this)
    }

    /**
     * Routes a multi-image result by callFrom. Blender and automatic double exposure expect two
     * paths, and PIP expects one or two. Any other value opens the collage editor with all the
     * paths.
     */
    private fun handlePicListImage() {
        Log.d("handlePicListImage", "callFrom=$callFrom")
        if (callFrom == ContinueWith.BLENDER.value) {
            nextBlender(pathList!!)
            return
        }
        if (callFrom == ContinueWith.AUTO_DOUBLE_EXPOSURE.value) {
            nextAutoDoubleExposure(pathList!!)
            return
        }
        if (callFrom == ContinueWith.PIP.value) {
            // A single image is used for both PIP inputs; a list size other than 1 or 2 opens
            // nothing.
            if (pathList!!.size == 1) {
                MainPIPActivity.startActivity(
                    pathList!![0], pathList!![0], this, "START_MENU"
                )
            } else if (pathList!!.size == 2) {
                MainPIPActivity.startActivity(
                    pathList!![0], pathList!![1], this, "START_MENU"
                )
            }
            return
        }
        nextPhotoEditorActivity(TypePhotoEditor.PHOTO_COLLAGE)
    }

    /**
     * Routes a single-image result by callFrom through an ordered chain where the first match
     * wins. Most codes reach the editor with their own continue type. A code with no branch, such
     * as NONE, opens the editor through the field-based overload with pathFile.
     */
    private fun handlePicImage() {
        val path = pathFile
        if (callFrom == ContinueWith.MOTION.value) {
            nextMotion(path)
            return
        }
        if (callFrom == ContinueWith.EMOJI_BACKGROUND.value) {
            nextEmojiBackground(path, -1)
            return
        }
        if (callFrom == ContinueWith.PORTRAIT.value) {
            nextPortrait(path)
            return
        }
        if (callFrom == ContinueWith.MIRROR.value) {
            nextMirror(path)
            return
        }
        // AUTO_FILTER goes to the background changer without a category, not to MainAutoFilter;
        // only continueWith calls nextAutoFilter.
        if (callFrom == ContinueWith.AUTO_FILTER.value) {
            nextAutoBackgroundChanger(path, -1)
            return
        }
        // The background, blur, color and effect codes open the same changer with different
        // BGChangeTypeCate ordinals.
        if (callFrom == ContinueWith.AUTO_CHANGER_BACKGROUND.value) {
            nextAutoBackgroundChanger(
                path,
                BGChangeTypeCate.TYPE_BACKGROUND.ordinal
            )
            return
        }
        if (callFrom == ContinueWith.SKY.value) {
            nextSky(path)
            return
        }
        if (callFrom == ContinueWith.SPIRAL.value) {
            nextSpiral(path)
            return
        }
        if (callFrom == ContinueWith.COLOR_SPLASH.value) {
            nextColorSplash(path)
            return
        }
        if (callFrom == ContinueWith.BLUR_BACKGROUND.value) {
            nextAutoBackgroundChanger(
                path, BGChangeTypeCate.TYPE_BLUR.ordinal
            )
            return
        }
        if (callFrom == ContinueWith.BG_COLOR.value) {
            nextAutoBackgroundChanger(
                path, BGChangeTypeCate.TYPE_COLOR.ordinal
            )
            return
        }
        if (callFrom == ContinueWith.BG_EFFECT.value) {
            nextAutoBackgroundChanger(
                path, BGChangeTypeCate.TYPE_EFFECT.ordinal
            )
            return
        }
        // Drip and brush take the picked path straight to their screens, without the optimize step
        // that nextEmojiEditorWithPath applies.
        if (callFrom == ContinueWith.DRIP.value) {
            CutBackgroundHuaweiActivity.startActivity(path!!, this)
            return
        }
        if (callFrom == ContinueWith.BRUSH.value) {
            BrushActivity.startActivity(path!!, this)
            return
        }
        if (callFrom == ContinueWith.TATTOO.value) {
            nextPhotoEditorActivity(
                TypePhotoEditor.PHOTO_EDITOR, path, ContinueWith.TATTOO.value
            )
            return
        }
        if (callFrom == ContinueWith.BORDER.value) {
            nextPhotoEditorActivity(
                TypePhotoEditor.PHOTO_EDITOR, path, ContinueWith.BORDER.value
            )
            return
        }
        if (callFrom == ContinueWith.CARTOON.value) {
            nextPhotoEditorActivity(
                TypePhotoEditor.PHOTO_EDITOR, path, ContinueWith.CARTOON.value
            )
            return
        }
        if (callFrom == ContinueWith.ROTATE.value) {
            nextPhotoEditorActivity(
                TypePhotoEditor.PHOTO_EDITOR, path, ContinueWith.ROTATE.value
            )
            return
        }
        if (callFrom == ContinueWith.STYLE_TRANSFER.value) {
            nextPhotoEditorActivity(
                TypePhotoEditor.PHOTO_EDITOR, path, ContinueWith.STYLE_TRANSFER.value
            )
            return
        }
        if (callFrom == ContinueWith.SKETCH.value) {
            nextPhotoEditorActivity(
                TypePhotoEditor.PHOTO_EDITOR, path, ContinueWith.SKETCH.value
            )
            return
        }
        if (callFrom == ContinueWith.HAIR_COLOR.value) {
            nextPhotoEditorActivity(
                TypePhotoEditor.PHOTO_EDITOR, path, ContinueWith.HAIR_COLOR.value
            )
            return
        }
        if (callFrom == ContinueWith.TEXT.value) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, path, ContinueWith.TEXT.value)
            return
        }
        if (callFrom == ContinueWith.STICKER.value) {
            nextPhotoEditorActivity(
                TypePhotoEditor.PHOTO_EDITOR, path, ContinueWith.STICKER.value
            )
            return
        }
        if (callFrom == ContinueWith.CROWN.value) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, path, ContinueWith.CROWN.value)
            return
        }
        if (callFrom == ContinueWith.CROP.value) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, path, ContinueWith.CROP.value)
            return
        }
        // PHOTO_EDITOR maps to continue type NONE instead of to its own code.
        if (callFrom == ContinueWith.PHOTO_EDITOR.value) {
            nextPhotoEditorActivity(
                TypePhotoEditor.PHOTO_EDITOR, path, ContinueWith.NONE.value
            )
            return
        }
        if (callFrom == ContinueWith.DOUBLE_EXPOSURE.value) {
            nextDoubleExposure(path)
            return
        }
        if (callFrom == ContinueWith.HAIR_STYLE.value) {
            nextPhotoEditorActivity(
                TypePhotoEditor.PHOTO_EDITOR, path, ContinueWith.HAIR_STYLE.value
            )
            return
        }

        nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR)
    }

    fun nextMotion(pathFile: String?) {
        MainMotionActivity.startActivityIntent(this, pathFile!!)
    }

    fun nextPortrait(pathFile: String?) {
        MainPortraitActivity.startActivity(
            pathFile!!, this, "START_PHOTO_EDIT"
        )
    }

    /**
     * Opens the emoji background screen on the TYPE_EMOJI category; its result returns under 1999.
     */
    fun nextEmojiBackground(pathFile: String?, cate: Int) {
        val intent = Intent(
            this, MainEmojiBackgroundActivity::class.java
        )
        intent.putExtra("PATH", pathFile)
        intent.putExtra(
            "BGCHANGE_CATE_WILL_SHOW",
            BGChangeTypeCate.TYPE_EMOJI.ordinal
        )
        startActivityForResult(
            intent, 1999
        )
    }

    fun nextDoubleExposure(pathFile: String?) {
        ExposureUtils.startDoubleExposure(pathFile!!, this)
    }

    /**
     * Uses the pathFile field, which must be set because of the !!. The cropped result comes back
     * under 111.
     */
    fun nextCropPhoto() {
        if (!UtilLib.getInstance().haveNetworkConnection(this)) {
            Toast.makeText(
                this,
                R.string.message_network_not_available, Toast.LENGTH_LONG
            ).show()
            return
        }
        val intent = Intent(
            this, CropActivity::class.java
        )
        intent.putExtra(
            "BUNDLE_KEY_URI_CROP", Uri.fromFile(File(pathFile!!))
        )
        intent.putExtra(
            "BUNDLE_KEY_TEXT_BUTTON_SAVE",
            resources.getString(R.string.txt_button_save_for_blur)
        )
        intent.putExtra(
            "BUNDLE_KEY_TEXT_BUTTON_BACK",
            resources.getString(R.string.txt_button_back_for_blur)
        )
        startActivityForResult(
            intent, 111
        )
    }

    /**
     * pathFile must be non-null, and an empty path opens nothing. The result returns under
     * REQUEST_CODE_MIRROR.
     */
    fun nextMirror(pathFile: String?) {
        if (pathFile!!.isNotEmpty()) {
            MainMirrorActivity.start(
                this, REQUEST_CODE_MIRROR, pathFile, "START_PHOTO_EDIT"
            )
        }
    }

    /**
     * Shrinks the image on a background task, then starts the screen for the current callFrom.
     * Spiral and color splash get the optimized path; blur, drip and brush get the original path.
     */
    fun nextEmojiEditorWithPath(pathFileCrop: String?, isCrop: Boolean) {
        val task: IDoBackGround = object : IDoBackGround {
            override fun onDoBackGround(isCancelled: Boolean) {
                val pathFileOptimize = optimizeFile(pathFileCrop, isCrop)
                if (callFrom == ContinueWith.SPIRAL.value) {
                    nextSpiral(pathFileOptimize)
                } else if (callFrom == ContinueWith.COLOR_SPLASH.value) {
                    nextColorSplash(pathFileOptimize)
                } else if (callFrom == ContinueWith.BLUR_BACKGROUND.value) {
                    BlurBackgroundActivity.nextBlurBackground(this@MenuActivity, pathFileCrop)
                } else if (callFrom == ContinueWith.DRIP.value) {
                    CutBackgroundHuaweiActivity.startActivity(pathFileCrop!!, this@MenuActivity)
                } else if (callFrom == ContinueWith.BRUSH.value) {
                    BrushActivity.startActivity(pathFileCrop!!, this@MenuActivity)
                }
            }

            override fun onCompleted() {}
        }
        UtilLib.getInstance().doBackGround(task)
    }

    /**
     * Opens SpiralEditorActivity on its spiral tab with CODE_REQUEST_EMOJI_EDITOR.
     */
    fun nextSpiral(pathFileOptimize: String?) {
        callFrom = ContinueWith.SPIRAL.value
        val intent = Intent(
            this, SpiralEditorActivity::class.java
        )
        intent.putExtra(
            SpiralEditorActivity.KEY_PATH_FILE_EMOJI_EDITOR, pathFileOptimize
        )
        intent.putExtra(
            SpiralEditorActivity.KEY_TAB, SpiralEditorActivity.TAB_SPIRAL
        )
        intent.putExtra(
            "KEY_PATH_TITLE_SPIRAL",
            titleSpiral
        )
        startActivityForResult(intent, CODE_REQUEST_EMOJI_EDITOR)
    }

    /**
     * Same editor on the color splash tab, without the title extra.
     */
    fun nextColorSplash(pathFileOptimize: String?) {
        callFrom = ContinueWith.COLOR_SPLASH.value
        val intent = Intent(
            this, SpiralEditorActivity::class.java
        )
        intent.putExtra(
            SpiralEditorActivity.KEY_PATH_FILE_EMOJI_EDITOR, pathFileOptimize
        )
        intent.putExtra(
            SpiralEditorActivity.KEY_TAB, SpiralEditorActivity.TAB_COLOR_SPLASH
        )
        startActivityForResult(intent, CODE_REQUEST_EMOJI_EDITOR)
    }

    /**
     * Decodes the image and, when it is wider than the screen, scales it to the screen width while
     * keeping the aspect ratio. The scaled copy is saved as optimize_file.jpg in internal storage.
     * For example, 2160x3840 on a 1080-wide screen gives height 3840*1080/2160 = 1920. Images no
     * wider than the screen keep their original path.
     */
    fun optimizeFile(pathFile: String?, isCrop: Boolean): String? {
        var bitmap =
            BitmapFactory.decodeFile(pathFile)
        // Cropped files skip auto-rotation.
        if (!isCrop)
            bitmap = ExtraUtils.autoRotateBitmap(bitmap, pathFile)
        var pathOptimize: String? = pathFile
        if (bitmap.width > SCREEN.width) {
            val width = SCREEN.width
            // Integer arithmetic multiplies before dividing, so little precision is lost; for
            // example, 1001*1080/2000 gives 540.
            val height = bitmap.height * width / bitmap.width
            val resized =
                UtilLib.getInstance().getResizedBitmap(bitmap, height, width)
            pathOptimize = UtilLibKotlin.saveToInternalStorage(
                this,
                resized,
                "optimize_file.jpg",
                true, Bitmap.CompressFormat.JPEG
            )
            Log.e("nextEmojiEditor", "optimizeFile pathOptimize = $pathOptimize")
        }
        return pathOptimize
    }

    /**
     * backPressUiHome receives the exit prompt as a lambda. Each time it runs, a new
     * DialogConfirmExitApp is built, and ExitDialogListener handles the choice.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        backPressUiHome {
            dialogConfirmExitApp = DialogConfirmExitApp()
            dialogConfirmExitApp?.show(supportFragmentManager, "Alex")
            dialogConfirmExitApp?.setCallbackExit(ExitDialogListener(this))
        }
    }

    /**
     * Continues a finished image into another feature by type code. It is used for launch extras
     * and for results that choose the editor. Each code maps to one screen, and an unlisted code
     * does nothing.
     */
    private fun continueWith(pathFile: String?, type: Int) {
        if (type == ContinueWith.PORTRAIT.value) {
            nextPortrait(pathFile)
            return
        }
        if (type == ContinueWith.SPIRAL.value) {
            nextSpiral(pathFile)
            return
        }
        if (type == ContinueWith.DRIP.value) {
            CutBackgroundHuaweiActivity.startActivity(pathFile!!, this)
            return
        }
        if (type == ContinueWith.DOUBLE_EXPOSURE.value) {
            nextDoubleExposure(pathFile)
            return
        }
        if (type == ContinueWith.PHOTO_EDITOR.value) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, pathFile)
            return
        }
        if (type == ContinueWith.COLOR_SPLASH.value) {
            nextColorSplash(pathFile)
            return
        }
        // Photo frames reopen PhotoFrameActivity with the file, and its result comes back under
        // 106.
        if (type == ContinueWith.PHOTO_FRAMES.value) {
            val intent = Intent(
                this, PhotoFrameActivity::class.java
            )
            intent.putExtra("KEY_BUNDLE_PATH_FILE", pathFile)
            startActivityForResult(intent, 106)
            return
        }
        if (type == ContinueWith.PHOTO_COLLAGE.value) {
            nextPhotoEditorActivityContinuePhotoCollage(pathFile!!)
            return
        }
        if (type == ContinueWith.BLUR_BACKGROUND.value) {
            BlurBackgroundActivity.nextBlurBackground(this, pathFile)
            return
        }
        if (type == ContinueWith.BRUSH.value) {
            BrushActivity.startActivity(pathFile!!, this)
            return
        }
        if (type == ContinueWith.STICKER.value) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, pathFile, type)
            return
        }
        if (type == ContinueWith.AUTO_CHANGER_BACKGROUND.value) {
            nextAutoBackgroundChanger(pathFile, -1)
            return
        }
        if (type == ContinueWith.EMOJI_BACKGROUND.value) {
            nextEmojiBackground(pathFile, -1)
            return
        }
        if (type == ContinueWith.TEXT.value) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, pathFile, type)
            return
        }
        if (type == ContinueWith.TATTOO.value) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, pathFile, type)
            return
        }
        if (type == ContinueWith.CROWN.value) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, pathFile, type)
            return
        }
        if (type == ContinueWith.SKY.value) {
            nextSky(pathFile)
            return
        }
        if (type == ContinueWith.MOTION.value) {
            nextMotion(pathFile)
            return
        }
        // BLENDER returns without opening any screen.
        if (type == ContinueWith.BLENDER.value) {
            return
        }
        if (type == ContinueWith.MIRROR.value) {
            nextMirror(pathFile)
            return
        }
        if (type == ContinueWith.AUTO_FILTER.value) {
            nextAutoFilter(pathFile)
            return
        }
        // PIP uses the single path for both inputs.
        if (type == ContinueWith.PIP.value) {
            MainPIPActivity.startActivity(
                pathFile!!, pathFile, this, "START_MENU"
            )
        }
    }

    /**
     * Builds a FeatureUtil feature list under the key KEY_SAVE, with handlers that mostly match
     * the home listener. The differences: auto filter and auto change background both open the
     * background-changer flow, double exposure uses the two-image automatic picker, and frames
     * skip the network check.
     */
    private fun initTopFeature() {
        val featureUtil = FeatureUtil(this, "KEY_SAVE")
        featureUtil.setOnListenerNew(object : OnListFeaturesNew {
            override fun onAutoFilter() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                introAutoBackgroundChanger()
            }

            override fun onBlurBackground() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_BLUR")
                picPhotoForBlurBackground()
            }

            override fun onBrush() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_BRUSH")
                picPhotoForBrush()
            }

            override fun onAutoChangeBackground() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                introAutoBackgroundChanger()
            }

            override fun onColorSplash() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_COLOR_SPLASH")
                picPhotoForColorSplash()
            }

            override fun onCrown() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_CROWN")
                callFrom = ContinueWith.CROWN.value
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
            }

            override fun onAutoDoubleExposure() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                pickAutoDoubleExposure()
            }

            override fun onDoubleExposure() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_DOUBLE_EXPOSURE")
                pickAutoDoubleExposure()
            }

            override fun onDrip() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                introDrip()
            }

            override fun onEmoji() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_STICKER")
                callFrom = ContinueWith.STICKER.value
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
            }

            override fun onFrames() {
                Log.d("LOC_VP", "onFrames")
                MyFirebase.sendEvent(this@MenuActivity, "MENU_PHOTO_FRAME")
                val intent = Intent(
                    this@MenuActivity, PhotoFrameActivity::class.java
                )
                startActivityForResult(intent, 106)
            }

            override fun onMirror() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                introMirror()
            }

            override fun onMotion() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                introMotion()
            }

            override fun onPip() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                introPIP()
            }

            override fun onSky() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                introSky()
            }

            override fun onTattoo() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_TATTOO")
                callFrom = ContinueWith.TATTOO.value
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
            }

            override fun onSpiral() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_SPIRAL")
                picPhotoForSpiral()
            }

            override fun onEditor() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_PHOTO_EDITOR")
                callFrom = ContinueWith.PHOTO_EDITOR.value
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
            }

            override fun onCollage() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_PHOTO_COLLAGE")
                nextPicListImageForPhotoCollage()
            }

            override fun onAddText() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                MyFirebase.sendEvent(this@MenuActivity, "MENU_TEXT_ON")
                callFrom = ContinueWith.TEXT.value
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE)
            }

            override fun onPortrait() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                introPortrait()
            }

            override fun onBlender() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                pickBlender()
            }

            override fun onEmojiBackground() {
                if (!UtilLib.getInstance().haveNetworkConnection(this@MenuActivity)) {
                    Toast.makeText(
                        this@MenuActivity,
                        R.string.message_network_not_available, Toast.LENGTH_LONG
                    ).show()
                    return
                }
                introEmojiBackground()
            }
        })
    }

    /**
     * Unless FOLDER_GO_TO_HOME is true, exitProcess(0) ends the process here. The reminder and
     * super.onDestroy therefore run only when that flag is set.
     */
    override fun onDestroy() {
        val isGoToHome: Boolean =
            Hawk.get("FOLDER_GO_TO_HOME", false)
        Log.d("LOC_VP", "isGoToHome=$isGoToHome")
        if (!isGoToHome) {
            Log.d("LOC_VP", "onDestroy")
            exitProcess(0)
        }
        // Scheduled for timeStart, which is 24 hours after the activity was created.
        localNotification!!.startAlarm(
            timeStart, "Text On Photo", "I miss you!", R.drawable.icon_196, R.drawable.icon_196
        )
        super.onDestroy()
    }

    private fun initPremium() {}
    private fun showDialogPremium() {
    }

    override fun OnCustomClick(v: View, event: MotionEvent) {

    }
}
