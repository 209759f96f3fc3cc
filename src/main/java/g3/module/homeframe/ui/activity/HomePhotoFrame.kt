/*
 * Runs a photo app's home screen: one layout holds two alternative home views, a four-page
 * ViewPager2, and a tutorial and splash overlay driven through ManagerIntroStart. Outside code
 * drives the screen through the public methods, for example to pick the home view, show or hide
 * the intro, or hand over ad containers. User actions go out through the static
 * OnHomeHdPhotoListener. onCreate sets the layout, reads display metrics and starts Hawk. It then
 * schedules the permission check 100 ms later, builds the pager and wires the touch handlers, so
 * the views must exist before listener() runs. A granted permission comes back through the
 * PermissionApp callback.
 */
package g3.module.homeframe.ui.activity

import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.orhanobut.hawk.Hawk

import g3.module.colorsplash.utils.PermissionApp
import g3.module.homeframe.R
import g3.module.homeframe.data.entity.filter.DiscoveryFilter
import g3.module.homeframe.data.remote.DiscoveryPhotoFactory
import g3.module.homeframe.tutorial.ManagerIntroStart
import g3.module.homeframe.ui.fragment.ArtFramePhotoFragment
import g3.module.homeframe.ui.fragment.BaseFramePhotoFragment
import g3.module.homeframe.ui.fragment.CollagePhotoFragment
import g3.module.homeframe.ui.fragment.DiscoveryPhotoFragment
import g3.module.homeframe.ui.fragment.MyAlbumFragment
import g3.module.homeframe.ui.interfacehd.OnHomeHdPhotoListener
import g3.module.homeframe.utils.UtilView
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds

import lib.admob.NativeLoaderCache
import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

open class HomePhotoFrame : AppCompatActivity() {
    /**
     * Stays null until the delayed initPermission block runs or readDataFile is called, so
     * requestPermission does nothing before then.
     */
    private var permissionApp: PermissionApp? = null
    private var displayMetrics: DisplayMetrics? = null
    private var fragmentCollage: CollagePhotoFragment? = null
    private var fragmentMyAlbum: MyAlbumFragment? = null
    private var fragmentBasicFrame: BaseFramePhotoFragment? = null
    private var fragmentArtFrame: ArtFramePhotoFragment? = null
    private val fragmentDiscovery = DiscoveryPhotoFragment()
    private var layoutAdsSmall: LinearLayout? = null
    private var layoutAdsSmall2: LinearLayout? = null
    private var layoutAdsFrame: LinearLayout? = null
    private var layoutAdsFrame2: LinearLayout? = null
    private var layoutAdsLanger: LinearLayout? = null
    var pathColorSplash = ""
    var nameSave = ""
    /**
     * Set when a camera action should be replayed once through the listener after permission comes
     * back; the PermissionApp callback resets it.
     */
    private var isCameraClick = false
    /**
     * Filled by requestApiDiscovery's callback; the list's contents are replaced in place on each
     * result.
     */
    private var lisDataDiscovery: ArrayList<DiscoveryFilter> = ArrayList()
    var timeEndAnimationSplash = 2700L



    companion object {
        /**
         * Held in the companion object, so it is shared by every instance of this activity and
         * outlives any one of them; setHomeListener overwrites it and nothing here clears it.
         */
        var onHomeHdPhotoListener: OnHomeHdPhotoListener? = null
    }


    fun getNameSave1(): String {
        return nameSave
    }

    fun getTimeEndAnimationSplash1(): Long {
        return timeEndAnimationSplash
    }

    var onHomeHdPhotoListener: OnHomeHdPhotoListener?
        get() = Companion.onHomeHdPhotoListener
        set(value) { Companion.onHomeHdPhotoListener = value }

    fun setPath(path: String, nameSave: String) {
        pathColorSplash = path
        this.nameSave = nameSave

    }

    /**
     * Only the exact key "HOME_1" shows the first home view and loads its native ad; any other
     * string, including an empty one, shows the second home view and loads no ad.
     */
    fun setTab(key: String) {
        if (key == "HOME_1") {
            findViewById<LinearLayout>(R.id.llViewHome2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llViewHome1).visibility = View.VISIBLE
            loadAds()
        } else {
            findViewById<LinearLayout>(R.id.llViewHome1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llViewHome2).visibility = View.VISIBLE
        }
    }

    /**
     * Passes the text to the tutorial view as its title; no check on the value is made here.
     */
    fun setDes(email: String) {
        findViewById<ManagerIntroStart>(R.id.manageTutorial)
            .updateTitle(email)
    }
    /**
     * Ending the splash only asks for permissions, and this is a no-op while permissionApp is
     * still null.
     */
    fun hideSplash() {
        requestPermission()
    }

    /**
     * Hides the intro slides first, then asks for permissions, so the system prompt appears after
     * the overlay is gone.
     */
    fun hideIntro() {
        findViewById<ManagerIntroStart>(R.id.manageTutorial).hideSlide()
        requestPermission()
    }

    fun isShowTutorial(): Boolean {
        return findViewById<ManagerIntroStart>(R.id.manageTutorial).isShowView()
    }

    fun showSplash() {
        findViewById<ManagerIntroStart>(R.id.manageTutorial).showSplash()
    }

    fun showIntro(isInter: Boolean, isOpenAds: Boolean) {
        findViewById<ManagerIntroStart>(R.id.manageTutorial).showIntro(isInter, isOpenAds)
    }

    /**
     * countTimeOpenAds is nullable, so nothing is cancelled if the tutorial never started that
     * timer.
     */
    fun cancelTimeOpenIntro() {
        findViewById<ManagerIntroStart>(R.id.manageTutorial).countTimeOpenAds?.cancel()

    }

    /**
     * Creates the art-frame fragment only if none exists yet, keeps both ad containers and
     * forwards them to the ArtFramePhotoFragment that initFragmentHome puts into the pager list.
     */
    fun addView(
        layoutAdsSmall: LinearLayout,
        layoutAdsSmall2: LinearLayout,
    ) {
        if (fragmentArtFrame == null) {
            fragmentArtFrame = ArtFramePhotoFragment()
        }
        this.layoutAdsSmall = layoutAdsSmall
        this.layoutAdsSmall2 = layoutAdsSmall2
        listFragment.filterIsInstance<ArtFramePhotoFragment>().forEach { it.addView(layoutAdsSmall, layoutAdsSmall2) }
    }

    /**
     * Only keeps the reference; nothing in this class reads layoutAdsLanger.
     */
    fun addViewLanger(layoutAdsSmall: LinearLayout) {
        this.layoutAdsLanger = layoutAdsSmall
    }

    /**
     * Only keeps the two containers; nothing in this class reads them.
     */
    fun addViewFrame(
        layoutAdsSmall: LinearLayout,
        layoutAdsSmall2: LinearLayout
    ) {
        this.layoutAdsFrame = layoutAdsSmall
        this.layoutAdsFrame2 = layoutAdsSmall2


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features have to be requested before setContentView adds content, which is why
        // these two calls come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_home_type_one_supper_color_splash)
        displayMetrics = DisplayMetrics()
        // Fills displayMetrics with the default display's size and density.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Hawk must be initialised before any Hawk read or write, including those made by
        // fragments or helpers started after this line.
        Hawk.init(this).build()
        initPermission()
        createHome()
        listener()
    }

    /**
     * Registers the first home view's ad container with the shared native-ad cache using the small
     * native format, then asks the cache to render every registered layout.
     */
    private fun loadAds() {
        NativeLoaderCache.addLayoutToList(
            null,
            findViewById<LinearLayout>(R.id.llViewAdsHome1),
            InstanceConnectLibWithAds.nativeSmall,
            null
        )
        NativeLoaderCache.displayAll()
    }

    /**
     * Hides the API loading indicator; nothing here shows it again.
     */
    fun hideLoadingApi() {
        findViewById<LinearLayout>(R.id.llLoadingApi).visibility = View.GONE
    }
    var pagerAdapter: HomeViewPagerAdapter? = null

    private fun initFragment() {
        fragmentArtFrame = ArtFramePhotoFragment()
        fragmentBasicFrame = BaseFramePhotoFragment()
        fragmentMyAlbum = MyAlbumFragment()
        fragmentCollage = CollagePhotoFragment()
    }

    /**
     * Runs 100 ms after onCreate through delayTime. The PermissionApp callback first replays a
     * pending camera action and clears the flag, then reads the gallery. If the permissions in
     * UtilView.PERMISSIONS are already held, the gallery is read at once without waiting for the
     * callback.
     */
    private fun initPermission() {
        delayTime({
            permissionApp = PermissionApp(this) {
                if (isCameraClick) {
                    onHomeHdPhotoListener?.onCameraFilterClick()
                    isCameraClick = false
                }
                readFileMyGrallery()
            }
            if (permissionApp!!.hasPermissions(this, *UtilView.PERMISSIONS)) {
                readFileMyGrallery()
            }
        },100)
    }

    /**
     * Replaces permissionApp with one whose callback is empty. After this call, a later
     * requestPermission that succeeds neither replays the camera action nor reads the gallery
     * through the callback. Only the immediate check here reads the gallery.
     */
    fun readDataFile(){
        permissionApp = PermissionApp(this) {}
        if (permissionApp!!.hasPermissions(this, *UtilView.PERMISSIONS)){
            readFileMyGrallery()
        }
    }

    /**
     * Overwrites the shared static listener, so the last caller across all instances wins.
     */
    fun setHomeListener(callback: OnHomeHdPhotoListener) {
        onHomeHdPhotoListener = callback
    }

    /**
     * Handler() with no looper binds to the calling thread's looper; from onCreate that is the
     * main thread, so the block runs there after `time` milliseconds.
     */
    fun delayTime(data: () -> Unit, time: Long) {
        Handler().postDelayed(
            {
                data()
            }, time
        )
    }

    /**
     * Swallows back presses while the tutorial overlay is visible; otherwise the caller's callback
     * decides what back does.
     */
    fun backPressUiHome(onBackSuccess: () -> Unit) {
        if (isShowTutorial()) {
            return
        }
        onBackSuccess()
    }

    fun requestPermission() {
        permissionApp?.requestPermission(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionApp?.onRequestPermissionsResult(requestCode, grantResults)
    }
    /**
     * Wires every tap target through UtilLibAnimKotlin. The four tab handlers share one pattern:
     * set the discovery view's visibility and the title, reset all tabs with updateItemSelect,
     * highlight the tapped tab, then move the pager. The reset has to run before the highlight or
     * it would overwrite it. Pager indices 0 to 3 match the order in initFragmentHome.
     */
    private fun listener() {
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.llViewArtFrame),object :OnCustomClickListener{
                override fun OnCustomClick(v: View?, event: MotionEvent?) {
                    findViewById<View>(R.id.viewDiscovery).visibility = View.VISIBLE
                    updateItemSelect()
                    findViewById<TextView>(R.id.txtTitleApp).text = getString(R.string.discover)
                    findViewById<ImageView>(R.id.imgArtFrame)
                        .setImageResource(R.drawable.ic_frame_select)
                    findViewById<TextView>(R.id.txtArtFrame).setTextColor(
                        resources.getColor(
                            R.color.color_black
                        )
                    )
                    // Index 0 is the ArtFramePhotoFragment in listFragment.
                    findViewById<ViewPager2>(R.id.viewpagerHome).currentItem = 0
                }

            })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.llViewCollagePro),object :OnCustomClickListener{
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                findViewById<View>(R.id.viewDiscovery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtTitleApp).text = getString(R.string.discover)
                updateItemSelect()
                findViewById<ImageView>(R.id.imgCollage)
                    .setImageResource(R.drawable.ic_collage_select)
                findViewById<TextView>(R.id.txtCollage).setTextColor(
                    resources.getColor(
                        R.color.color_black
                    )
                )
                // Index 1 is the CollagePhotoFragment.
                findViewById<ViewPager2>(R.id.viewpagerHome).currentItem = 1
            }
        })
        // Unlike the tabs, the camera button does not change the pager; it only forwards to the
        // listener, and does nothing if none is set.
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<RelativeLayout>(R.id.rlCamera),object :OnCustomClickListener{
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onCameraFilterClick()
            }
        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.llViewBasicFrame),object :OnCustomClickListener{
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                findViewById<View>(R.id.viewDiscovery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtTitleApp).text = getString(R.string.discover)
                updateItemSelect()
                findViewById<ImageView>(R.id.imgFrame)
                    .setImageResource(R.drawable.ic_classic_select)
                findViewById<TextView>(R.id.txtFramebasic).setTextColor(
                    resources.getColor(
                        R.color.color_black
                    )
                )
                // Index 2 is the BaseFramePhotoFragment.
                findViewById<ViewPager2>(R.id.viewpagerHome).currentItem = 2
            }
        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.llViewPersonal),object :OnCustomClickListener{
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                // The personal tab is the only one that hides the discovery view and uses the
                // Personal title.
                findViewById<View>(R.id.viewDiscovery).visibility = View.GONE
                findViewById<TextView>(R.id.txtTitleApp).text = getString(R.string.Personal)
                updateItemSelect()
                findViewById<ImageView>(R.id.imgPersonal)
                    .setImageResource(R.drawable.ic_personal_select)
                findViewById<TextView>(R.id.txtPersonal).setTextColor(
                    resources.getColor(
                        R.color.color_black
                    )
                )
                // Index 3 is the MyAlbumFragment, the last page.
                findViewById<ViewPager2>(R.id.viewpagerHome).currentItem = 3
            }

        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.llVipColorSplash),object :OnCustomClickListener{
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.showVipPremium()
            }
        })

        //home 2
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.llHome2Photo),object :OnCustomClickListener{
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onPhotoEditor()
            }

        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.btnEditHome),object :OnCustomClickListener{
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onPhotoEditor()
            }

        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.llHome2AutoFilter),object :OnCustomClickListener{
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onAutoFilter()
            }

        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.btnFilterHome),object :OnCustomClickListener{
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onAutoFilter()
            }

        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.llHome2PhotoColage),object :OnCustomClickListener{
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onCollage()
            }

        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.btnCollageHome),object :OnCustomClickListener{
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onCollage()
            }

        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.llHome2PhotoSky),object :OnCustomClickListener{
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onSkyPhoto()
            }

        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.btnSkyHome),object :OnCustomClickListener{
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onSkyPhoto()
            }

        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.llHome2BgChange),object :OnCustomClickListener{
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onBackgroundChanger()
            }

        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.btnBackgroundHome),object :OnCustomClickListener{
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onBackgroundChanger()
            }

        })

    }

    /**
     * Puts all four tabs back to their default icon and colour, so exactly one tab looks selected
     * after a tab handler finishes.
     */
    fun updateItemSelect() {
        findViewById<ImageView>(R.id.imgArtFrame).setImageResource(R.drawable.ic_frame_default)
        findViewById<TextView>(R.id.txtArtFrame).setTextColor(resources.getColor(R.color.color_C2D6E4))
        findViewById<ImageView>(R.id.imgCollage).setImageResource(R.drawable.ic_collage_default)
        findViewById<TextView>(R.id.txtCollage).setTextColor(resources.getColor(R.color.color_C2D6E4))
        findViewById<ImageView>(R.id.imgFrame).setImageResource(R.drawable.ic_classic_default)
        findViewById<TextView>(R.id.txtFramebasic).setTextColor(resources.getColor(R.color.color_C2D6E4))
        findViewById<ImageView>(R.id.imgPersonal).setImageResource(R.drawable.ic_personal_default)
        findViewById<TextView>(R.id.txtPersonal).setTextColor(resources.getColor(R.color.color_C2D6E4))
    }

    private fun readFileMyGrallery() {
        listFragment.filterIsInstance<MyAlbumFragment>().forEach { it.requestAlbum() }
    }


    /**
     * Starts a fresh list, then lets DiscoveryPhotoFactory deliver results into it. The factory
     * gets a cache folder name and a key for the request-time record. Each callback clears the
     * list and copies the whole result in, so older entries never pile up.
     */
    private fun requestApiDiscovery() {
        lisDataDiscovery = ArrayList()
        DiscoveryPhotoFactory("FOLDER_CACHE_DISCOVERY", "folder_cache_time_request_discovery", this,
            { result: ArrayList<DiscoveryFilter> ->
                lisDataDiscovery.clear()
                lisDataDiscovery.addAll(result)
                fragmentDiscovery.addDataFilter(lisDataDiscovery)
            }).checkCacheSky()
    }


    /**
     * Fragments must be in listFragment before initViewPager builds the adapter over that list.
     */
    private fun createHome() {
        initFragmentHome()
        initViewPager()
        supportFragmentManager.beginTransaction().replace(R.id.viewDiscovery, fragmentDiscovery).commit()
        requestApiDiscovery()

    }


    /**
     * The adapter keeps this same list object, so its order sets the page indices the tab handlers
     * use.
     */
    val listFragment: ArrayList<Fragment> = ArrayList()
    /**
     * Adds four new fragments every time it runs; onCreate calls it once through createHome, and a
     * second call would leave eight pages.
     */
    fun initFragmentHome() {
        listFragment.add(ArtFramePhotoFragment())
        listFragment.add(CollagePhotoFragment())
        listFragment.add(BaseFramePhotoFragment())
        listFragment.add(MyAlbumFragment())
    }


    private fun initViewPager() {
        pagerAdapter = HomeViewPagerAdapter(supportFragmentManager, listFragment)
        // Swiping is turned off, so the tab handlers' currentItem changes are the only way to
        // switch pages.
        findViewById<ViewPager2>(R.id.viewpagerHome).isUserInputEnabled = false
        findViewById<ViewPager2>(R.id.viewpagerHome).adapter = pagerAdapter
        // The page callback only calls the base method, so changing pages starts no extra work
        // here.
        findViewById<ViewPager2>(R.id.viewpagerHome).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })

    }

    /**
     * Serves pre-built fragments instead of creating new ones per position, and ties their state
     * to the activity lifecycle.
     */
    inner class HomeViewPagerAdapter(
        fragmentManager: FragmentManager,
        fragments: List<Fragment>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * Holds the caller's list by reference; after a change to its contents the adapter must be
         * notified before the pager sees it.
         */
        var fragments: List<Fragment> = fragments

        override fun getItemCount() = fragments.size

        /**
         * Returns the stored instance itself, so each position always maps to one fragment object.
         */
        override fun createFragment(position: Int) = fragments[position]
        fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * A Fragment's hashCode is identity-based, so each instance gets a stable id that does not
         * depend on its position. With four fragments, the ids are their four hash codes widened
         * to Long.
         */
        override fun getItemId(position: Int): Long {
            return fragments[position].hashCode().toLong()
        }

        /**
         * Matches getItemId: an id counts as present only while some fragment in the list has that
         * hash code, which lets the adapter drop saved state for fragments no longer in the list.
         */
        override fun containsItem(itemId: Long): Boolean {
            return fragments.any { it.hashCode().toLong() == itemId }
        }
    }


}
