/*
 * Runs the startup screen shown over the home activity: a splash with a bouncing icon and a typed
 * title, an optional rate panel, and a four-page tutorial pager. During the splash, a timer asks
 * the host about open and interstitial ads on every tick. The pager's next button unlocks only
 * after a per-page progress timer ends, or at once when an interstitial is loaded. A saved list of
 * Boolean items grows by one on every hideSlide call, and its size (empty, one, or more) picks the
 * path when the view is built. Most callbacks cast context to HomePhotoFrame and go through its
 * onHomeHdPhotoListener, so the host must be that activity.
 */
package g3.module.homeframe.tutorial

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.github.florent37.viewanimator.ViewAnimator

import g3.module.homeframe.R
import g3.module.homeframe.ui.activity.HomePhotoFrame
import g3.module.homeframe.utils.HawkUtils
import g3.moduleadsmanager.AdsManager
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.movepic.module.openapp.fragment.ConfirmFragment
import g3.movepic.module.openapp.fragment.PolicyFragment
import g3.movepic.module.openapp.fragment.SettingFragment
import g3.movepic.module.openapp.fragment.SupportFragment

import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin.Companion.setOnCustomTouchViewScaleNotOther

/**
 * The two-argument constructor produced by JvmOverloads is the one layout inflation uses; attrs is
 * non-null, so code that builds this view needs an AttributeSet.
 */
class ManagerIntroStart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Built in initViewPager over listFragment, so it exists once init has run.
     */
    var pagerAdapter: FrameViewPagerAdapter? = null
    /**
     * Counts per-page timers that have finished; when it equals the page count the bar is pinned
     * at 100. It is never reset.
     */
    private var indexFrame = 0
    /**
     * Gate for the next button: cleared on every page change and set when the page timer finishes,
     * or at once in the interstitial branch of countTime.
     */
    private var isClickStart = false
    /**
     * The four tutorial pages in display order; positions 2 and 3 show the native ad container
     * instead of the bottom bar.
     */
    private val listFragment = ArrayList<Fragment>()
    /**
     * Value shown on squareProgressBar1; it builds up across pages rather than restarting, except
     * in the interstitial branch, which recomputes it from the page index.
     */
    private var progressTutorial = 0
    /**
     * Reset to 0 by each reloadTimeOpenAds and raised by step per tick, so with a 10000 ms run it
     * climbs by 1 about every 100 ms.
     */
    var progressOpenAds = 0
    /**
     * Set by showIntro and refreshed from AdsManager on each next press; with isOpenAds it picks
     * which branch countTime takes.
     */
    var isInter = false
    var isOpenAds = false
    private val FOLDER_CACHE_TUTORIAL = "folderCacheTutorial"
    var countTimeOpenAds: CountDownTimer? = null
    /**
     * Only the size of this saved list is read here, as a count of hideSlide calls that picks the
     * startup path.
     */
    private var hawkUtils = HawkUtils<Boolean>(FOLDER_CACHE_TUTORIAL)
    /**
     * showSplash compares its time argument with this value, so any call whose time equals it
     * skips the empty-cache dismiss branch.
     */
    var maxTimeIsEmpty = 10000L
    var maxTimeCheckOpenApp = 10000L

    var llViewRateSplash: LinearLayout? = null
    var squareProgressBar1: ProgressBar? = null
    var rlNextRate: TextView? = null
    var mpOpenAppTextEmailSupport: TextView? = null
    var txtRateOpen: TextView? = null
    var mpOpenAppLayoutViewPage: ViewPager2? = null
    var mpOpenAppLayoutNextOne: RelativeLayout? = null
    var mpOpenAppLayoutBottom: RelativeLayout? = null
    var mpOpenAppLayoutPolicy: LinearLayout? = null
    var mpOpenAppImgSelectOne: ImageView? = null
    var mpOpenAppLayoutEmailSupport: LinearLayout? = null
    var llAdsRate: LinearLayout? = null

    /**
     * Views are bound first because listener() and initViewPager use them with !!, and
     * checkViewTutorial runs last among the setup steps because it may start the splash and the ad
     * timer at once.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_manager_intro, this, true)
        llViewRateSplash = findViewById(R.id.llViewRateSplash)
        squareProgressBar1 = findViewById(R.id.squareProgressBar1)
        rlNextRate = findViewById(R.id.rlNextRate)
        mpOpenAppTextEmailSupport = findViewById(R.id.mpOpenAppTextEmailSupport)
        txtRateOpen = findViewById(R.id.txtRateOpen)
        mpOpenAppLayoutViewPage = findViewById(R.id.mpOpenAppLayoutViewPage)
        mpOpenAppLayoutNextOne = findViewById(R.id.mpOpenAppLayoutNextOne)
        mpOpenAppLayoutBottom = findViewById(R.id.mpOpenAppLayoutBottom)
        mpOpenAppLayoutPolicy = findViewById(R.id.mpOpenAppLayoutPolicy)
        mpOpenAppImgSelectOne = findViewById(R.id.mpOpenAppImgSelectOne)
        mpOpenAppLayoutEmailSupport = findViewById(R.id.mpOpenAppLayoutEmailSupport)
        llAdsRate = findViewById(R.id.llAdsRate)

        listener()
        initFragment()
        initViewPager()
        checkViewTutorial()
        loadAds()
    }

    fun updateTitle(email: String) {
        mpOpenAppTextEmailSupport?.setText(email)
    }

    /**
     * Stays true through hideSlide's 300 ms delay and 400 ms fade, and turns false only when the
     * fade stops.
     */
    fun isShowView(): Boolean {
        return findViewById<RelativeLayout>(R.id.rootViewTutorial)!!.isVisible
    }

    /**
     * Picks the startup path from the cache size. At 0, every panel is hidden and the splash runs
     * with maxTimeIsEmpty and isFirstTime true. At 1, the rate panel and its own native ad are
     * shown and the splash runs with isShowRate true. At 2 or more, the plain splash runs with
     * isFirstTime false.
     */
    private fun checkViewTutorial() {
        if (hawkUtils.getListAllDataCache().isEmpty()) {
            findViewById<RelativeLayout>(R.id.llViewIntro).isVisible = false
            findViewById<LinearLayout>(R.id.llViewSlide).isVisible = false
            findViewById<RelativeLayout>(R.id.llViewLoading).isVisible = false
            llViewRateSplash!!.isVisible = false

            // Passing maxTimeIsEmpty keeps showSplash out of its empty-cache branch, which would
            // dismiss at once and request permissions.
            showSplash(maxTimeIsEmpty, true, false)
        } else {
            if (hawkUtils.getListAllDataCache().size == 1) {
                findViewById<LinearLayout>(R.id.llViewSlide).isVisible = false
                findViewById<RelativeLayout>(R.id.llViewLoading).isVisible = false

                llViewRateSplash!!.isVisible = true
                loadAdsSplash()
                // isShowRate true skips showSplash's size-one dismiss branch; its last branch then
                // makes llViewLoading visible again alongside the rate panel.
                showSplash(maxTimeCheckOpenApp, true, true)
            } else {
                showSplash()
            }
        }
    }

    /**
     * Fills llAdsRate with a native ad using the native180 setting; context must be an Activity or
     * the cast throws.
     */
    private fun loadAdsSplash() {
        var displayMetrics = DisplayMetrics();
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics);
        InstanceConnectLibWithAds.loadAdsNative(llAdsRate, InstanceConnectLibWithAds.native180)
    }

    /**
     * Swaps the loading panel for the intro and slides, except on the size-one path, where
     * everything but the rate panel is hidden again.
     */
    private fun showViewIntro() {
        Log.d("LOC_VP_ADSS", "showViewIntro")
        findViewById<RelativeLayout>(R.id.llViewLoading).isVisible = false
        findViewById<RelativeLayout>(R.id.llViewIntro).isVisible = true
        findViewById<LinearLayout>(R.id.llViewSlide).isVisible = true

        if (hawkUtils.getListAllDataCache().size == 1) {
            findViewById<RelativeLayout>(R.id.llViewLoading).isVisible = false
            findViewById<LinearLayout>(R.id.llViewSlide).isVisible = false
            findViewById<RelativeLayout>(R.id.llViewIntro).isVisible = false
            llViewRateSplash!!.isVisible = true
        }

    }

    /**
     * Stores the ad flags that countTime, rlNextRate and the next button read, then switches
     * panels; with an open ad the switch is posted 500 ms later on the calling thread's Looper.
     */
    fun showIntro(isInter: Boolean, isOpenAds: Boolean) {
        this.isInter = isInter
        this.isOpenAds = isOpenAds
        if (isOpenAds) {
            Handler().postDelayed({
                showViewIntro()
            }, 500)
        } else {
            showViewIntro()
        }
    }

    /**
     * Has three outcomes. An empty cache with a time other than maxTimeIsEmpty dismisses and asks
     * the host for permission. A size-one cache without isShowRate dismisses. Anything else shows
     * the loading panel, plays the icon animation and restarts the ad timer. Example: showSplash()
     * with a cache of 1 dismisses at once.
     */
    fun showSplash(time: Long = maxTimeCheckOpenApp, isFirstTime: Boolean = false, isShowRate: Boolean = false) {
        if (hawkUtils.getListAllDataCache().isEmpty() && time != maxTimeIsEmpty) {
            hideSlide()

            (context as HomePhotoFrame).requestPermission()
        } else if (hawkUtils.getListAllDataCache().size == 1 && !isShowRate) {
            hideSlide()
        } else {
            findViewById<LinearLayout>(R.id.llViewSlide).isVisible = false
            findViewById<RelativeLayout>(R.id.llViewLoading).isVisible = true
            startAnimation()
            // Cancelling first stops an older timer from also calling checkLoadOpenAdsAndInter.
            countTimeOpenAds?.cancel()
            reloadTimeOpenAds(time, isFirstTime)
        }
    }

    /**
     * Fills llViewAdsIntro, which is visible only on pager positions 2 and 3.
     */
    private fun loadAds() {
        var displayMetrics = DisplayMetrics();
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics);
        InstanceConnectLibWithAds.loadAdsNative(findViewById(R.id.llViewAdsIntro), InstanceConnectLibWithAds.native180)
    }

    /**
     * Hands the end of the tutorial to the host's interstitial check instead of dismissing here.
     */
    private fun checkAdsTutorial() {
        (context as HomePhotoFrame).onHomeHdPhotoListener?.onCheckInterstitialAds()
    }

    /**
     * Ticks every 100 ms for maxTime ms, telling the host to check ads on each tick (false) and at
     * the end (true). step is 100 divided by the tick count: for 10000, countDown is 100 and step
     * is 1; for 20000, integer division gives step 0, so progressOpenAds stays 0. A maxTime under
     * 100 makes countDown 0, and the division throws ArithmeticException.
     */
    private fun reloadTimeOpenAds(maxTime: Long, isFirstTime: Boolean) {
        val interval: Long = 100
        progressOpenAds = 0
        var countDown = maxTime / interval
        val step = interval / countDown
        countTimeOpenAds = object : CountDownTimer(maxTime, interval) {
            override fun onTick(millisUntilFinished: Long) {
                progressOpenAds += step.toInt()
                (context as HomePhotoFrame).onHomeHdPhotoListener?.checkLoadOpenAdsAndInter(false, isFirstTime)
            }

            override fun onFinish() {
                (context as HomePhotoFrame).onHomeHdPhotoListener?.checkLoadOpenAdsAndInter(true, isFirstTime)
            }
        }
        countTimeOpenAds?.start()
    }

    /**
     * The fade runs after 300 ms and only if the root is still visible. The timer cancel and the
     * cache add happen at once, so every call, even a repeated one, adds one to the count
     * checkViewTutorial reads on the next start.
     */
    fun hideSlide() {
        Handler(Looper.getMainLooper()).postDelayed({
            if (findViewById<RelativeLayout>(R.id.rootViewTutorial).isVisible) {
                ViewAnimator.animate(findViewById<RelativeLayout>(R.id.rootViewTutorial))
                    .alpha(1f, 0f)
                    .duration(400)
                    .start()
                    .onStop {
                        findViewById<RelativeLayout>(R.id.rootViewTutorial).isVisible = false
                    }
            }
        }, 300)

        countTimeOpenAds?.cancel()
        hawkUtils.addCacheItem(true)
    }

    /**
     * The order sets pager positions 0 to 3, which the position checks in initViewPager and the
     * next button depend on.
     */
    private fun initFragment() {
        listFragment.add(SupportFragment())
        listFragment.add(PolicyFragment())
        listFragment.add(ConfirmFragment())
        listFragment.add(SettingFragment())
    }

    /**
     * Swiping is disabled, so pages change only through the next button. Each selection closes the
     * gate, updates the footer and starts a new countTime.
     */
    private fun initViewPager() {
        pagerAdapter =
            FrameViewPagerAdapter(((context as FragmentActivity).supportFragmentManager), this.listFragment)
        mpOpenAppLayoutViewPage!!.setUserInputEnabled(false)
        mpOpenAppLayoutViewPage!!.setAdapter(pagerAdapter)
        mpOpenAppLayoutViewPage!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                isClickStart = false
                changeTitlePage(position)
                countTime()
                if (position >= 2) {
                    findViewById<LinearLayout>(R.id.llViewAdsIntro).isVisible = true
                    mpOpenAppLayoutBottom!!.isVisible = false
                } else {
                    findViewById<LinearLayout>(R.id.llViewAdsIntro).isVisible = false
                    mpOpenAppLayoutBottom!!.isVisible = true
                }
            }
        })
    }

    /**
     * Base duration in ms for countTime's timers; it is left at 1000 after the no-ad branch until
     * the next call resets it.
     */
    private var total_max = 500
    /**
     * Drives the page's progress and unlocks the next button. total reads total_max before the
     * reset, so it reflects the previous call. With an interstitial, progress jumps to 25 × page +
     * 1 (page 2 gives 51). With neither ad, a 1000 ms timer ticks every 40 ms (4 × 1000 / 100),
     * about 25 steps of +1. With only an open ad, a 500 ms timer ticks every 20 ms on a first
     * call, again about 25 steps. Timers are not stored, so they run on after a page change.
     */
    private fun countTime() {
        var total = total_max * listFragment.size
        total_max = 500
        var countDown = (total.toFloat() / 100)
        var step = 1
        Log.d("LOC_VP_TIME", "isInter=" + isInter)
        Log.d("LOC_VP_TIME", "isOpenAds=" + isOpenAds)
        if (isInter) {
            // An interstitial is ready, so the page is unlocked at once
            step = 100 / listFragment.size
            progressTutorial = step * mpOpenAppLayoutViewPage!!.currentItem + 1
            squareProgressBar1!!.progress = progressTutorial
            mpOpenAppImgSelectOne!!.setImageResource(R.drawable.ic_nextselect)
            isClickStart = true
        } else if (!isInter && !isOpenAds) {
            step = 1
            total_max = 1000
            countDown = (listFragment.size * total_max).toFloat() / 100

            object : CountDownTimer(
                (total_max).toLong(), countDown.toLong()
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    progressTutorial += step
                    squareProgressBar1!!.progress = progressTutorial
                }

                /**
                 * On the last page's finish, indexFrame reaches 4 and the bar is set to 100,
                 * whatever the ticks added up to.
                 */
                override fun onFinish() {
                    indexFrame += 1
                    isClickStart = true
                    mpOpenAppImgSelectOne!!.setImageResource(R.drawable.ic_nextselect)

                    if (indexFrame == listFragment.size) {
                        progressTutorial = 100
                        squareProgressBar1!!.progress = progressTutorial
                    }
                }
            }.start()
            return
        } else {
            object : CountDownTimer(
                (total_max).toLong(),
                countDown.toLong()
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    progressTutorial += step
                    squareProgressBar1!!.progress = progressTutorial
                }

                override fun onFinish() {
                    indexFrame += 1
                    isClickStart = true
                    mpOpenAppImgSelectOne!!.setImageResource(R.drawable.ic_nextselect)

                    if (indexFrame == listFragment.size) {
                        progressTutorial = 100
                        squareProgressBar1!!.progress = progressTutorial
                    }
                }
            }.start()
        }

    }

    /**
     * Puts the next icon back to its locked look; from position 1 on, the footer shows the policy
     * link in place of the email link, and nothing swaps them back at position 0.
     */
    private fun changeTitlePage(position: Int) {
        mpOpenAppImgSelectOne!!.setImageResource(R.drawable.ic_next__unselect)
        if (position > 0) {
            mpOpenAppLayoutPolicy!!.isVisible = true
            mpOpenAppLayoutEmailSupport!!.isVisible = false
        }
    }

    private fun listener() {
        // A click listener makes these panels clickable, so they take taps instead of letting them
        // reach views underneath; the handler only prints.
        findViewById<LinearLayout>(R.id.llViewSlide).setOnClickListener { print(false) }
        findViewById<RelativeLayout>(R.id.llViewLoading).setOnClickListener { print(false) }
        llViewRateSplash!!.setOnClickListener { print(false) }
        // Ends the rate panel: dismisses directly when an open ad was shown, otherwise defers to
        // the host's interstitial check.
        rlNextRate!!.setOnCustomTouchViewScaleNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View, event: MotionEvent) {
                if (isOpenAds) {
                    hideSlide()
                } else {
                    checkAdsTutorial()
                }
            }
        })
        mpOpenAppLayoutPolicy!!.setOnCustomTouchViewScaleNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View, event: MotionEvent) {
                (context as HomePhotoFrame).onHomeHdPhotoListener?.onPrivacy()
            }
        })
        mpOpenAppLayoutEmailSupport!!.setOnCustomTouchViewScaleNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View, event: MotionEvent) {
                (context as HomePhotoFrame).onHomeHdPhotoListener?.onFeedback()
            }
        })
        txtRateOpen!!.setOnCustomTouchViewScaleNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View, event: MotionEvent) {
                (context as HomePhotoFrame).onHomeHdPhotoListener?.onRate()
            }
        })


        // Does nothing until the current page is unlocked.
        mpOpenAppLayoutNextOne!!.setOnCustomTouchViewScaleNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View, event: MotionEvent) {
                if (isClickStart) {
                    // Refreshed before the page change, so the countTime started by the new page
                    // sees the current interstitial state.
                    isInter = AdsManager.getInstance().isInterstitialLoaded()
                    // i is the target index; on the last page (3) it is 4, which exceeds size − 1,
                    // so the pager stays and the tutorial ends through hideSlide or the host's
                    // interstitial check.
                    val i = mpOpenAppLayoutViewPage!!.currentItem + 1
                    if (i <= listFragment.size - 1) {
                        mpOpenAppLayoutViewPage!!.setCurrentItem(mpOpenAppLayoutViewPage!!.currentItem + 1, true)
                    }
                    if (mpOpenAppLayoutViewPage!!.currentItem >= 2) {
                        findViewById<LinearLayout>(R.id.llViewAdsIntro).isVisible = true
                        if (i > listFragment.size - 1) {
                            isClickStart = false
                            if (isOpenAds) {
                                hideSlide()
                            } else {
                                checkAdsTutorial()
                            }
                        }
                    }
                }
            }

        })
    }

    /**
     * Stores the callback in introListener, declared below.
     */
    fun setIntroListener(callBack: IntroListener) {
        this.introListener = callBack
    }

    private var introListener: IntroListener? = null

    /**
     * Posts on the calling thread's Looper; startAnimation measures every delay from the same
     * moment, not from the previous step.
     */
    fun delayTime(data: () -> Unit, time: Long) {
        Handler().postDelayed({ data.invoke() }, time)
    }

    /**
     * Drops the icon from −1000 over 500 ms, then plays shrinking bounces, each timed from the
     * start: 500 + 200 = 700, 700 + 150 = 850, 850 + 100 = 950, with the last bounce at 1000. At
     * 1100 the star fades in and the typing starts.
     */
    private fun startAnimation() {
        ViewAnimator.animate(findViewById<RelativeLayout>(R.id.rlIconSplash))
            .translationY(-1000f, 0f)
            .duration(500)
            .start()

        delayTime({
            ViewAnimator.animate(findViewById<RelativeLayout>(R.id.rlIconSplash))
                .translationY(0f, -200f)
                .duration(200)
                .start()
        }, 500)

        delayTime({
            ViewAnimator.animate(findViewById<RelativeLayout>(R.id.rlIconSplash))
                .translationY(-200f, 0f)
                .duration(150)
                .start()
        }, 700)

        delayTime({
            ViewAnimator.animate(findViewById<RelativeLayout>(R.id.rlIconSplash))
                .translationY(0f, -100f)
                .duration(100)
                .start()
        }, 850)

        delayTime({
            ViewAnimator.animate(findViewById<RelativeLayout>(R.id.rlIconSplash))
                .translationY(-100f, 0f)
                .duration(100)
                .start()
        }, 1000)

        delayTime({
            ViewAnimator.animate(findViewById<ImageView>(R.id.imgViewStar))
                .alpha(0f, 1f)
                .duration(500)
                .start()
        }, 1100)

        // Types the title in letter by letter
        delayTime({
            var position = 0
            // 500 / 41 gives about 12 ticks, one per prefix 0 to 11; onFinish writes the full text
            // even if fewer ticks arrive.
            object : CountDownTimer(500, 41) {
                override fun onTick(millisUntilFinished: Long) {
                    Log.d("LOC_VP_CountDownTimer", "millisUntilFinished=" + millisUntilFinished.toString())
                    when (position) {
                        0 -> findViewById<TextView>(R.id.txtPhotoFrame).text = "P"
                        1 -> findViewById<TextView>(R.id.txtPhotoFrame).text = "Ph"
                        2 -> findViewById<TextView>(R.id.txtPhotoFrame).text = "Pho"
                        3 -> findViewById<TextView>(R.id.txtPhotoFrame).text = "Phot"
                        4 -> findViewById<TextView>(R.id.txtPhotoFrame).text = "Photo"
                        5 -> findViewById<TextView>(R.id.txtPhotoFrame).text = "Photo "
                        6 -> findViewById<TextView>(R.id.txtPhotoFrame).text = "Photo E"
                        7 -> findViewById<TextView>(R.id.txtPhotoFrame).text = "Photo Ed"
                        8 -> findViewById<TextView>(R.id.txtPhotoFrame).text = "Photo Edi"
                        9 -> findViewById<TextView>(R.id.txtPhotoFrame).text = "Photo Edit"
                        10 -> findViewById<TextView>(R.id.txtPhotoFrame).text = "Photo Edito"
                        11 -> findViewById<TextView>(R.id.txtPhotoFrame).text = "Photo Editor"
                    }
                    position++
                }

                override fun onFinish() {
                    findViewById<TextView>(R.id.txtPhotoFrame).text = "Photo Editor"
                }
            }.start()
        }, 1100)
    }

    /**
     * Returns the prebuilt fragments from listFragment instead of creating new ones, and ties them
     * to the host activity's lifecycle, so context must be HomePhotoFrame. Item ids are fragment
     * hash codes, and containsItem looks them up in the same list, so both overrides agree on
     * which ids exist.
     */
    inner class FrameViewPagerAdapter(fragmentManager: FragmentManager, var fragments: List<Fragment>) : FragmentStateAdapter(
        fragmentManager, ((context) as HomePhotoFrame).lifecycle
    ) {

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]

        fun getItem(position: Int): Fragment {
            return fragments[position];
        }

        override fun getItemId(position: Int): Long {
            return fragments[position].hashCode().toLong()
        }

        override fun containsItem(itemId: Long): Boolean {
            return fragments.find { it.hashCode().toLong() == itemId } != null
        }
    }

    /**
     * Single callback type held by setIntroListener.
     */
    interface IntroListener {
        fun onNext()
    }
}
