/*
 * Abstract base activity for an image editing screen. It loads a background image named by an
 * intent extra into a sticker view, lets the user pick one of seven adjustment tabs, and drives
 * the chosen tab's value with one shared SeekBar. onCreate makes the window fullscreen and
 * registers the sticker callbacks. initView then sizes the editing area, waits for layout to pass
 * that size on and load the bitmap, and wires the tabs, seek bar and buttons. pos tells the seek
 * bar which tab to write to, mSelect remembers the last tapped tab, and each tab's number label
 * holds its current value, which is parsed back when switching tabs. Save captures the view as a
 * bitmap for the abstract subclass hooks, and back press opens a notify dialog that either reopens
 * save or finishes.
 */
package g3.module.moduletraveledit.activity

import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.github.florent37.viewanimator.ViewAnimator

import g3.libpermission.MyPermission
import g3.module.moduletraveledit.R
import g3.module.moduletraveledit.appinterface.OnCustomClickListener
import g3.module.moduletraveledit.dialog.NotifyDialogSky
import g3.module.g3libfilter.ui.view.SaveDiaLogFilterV3 as SaveDiaLog
import g3.module.moduletraveledit.stickerview.StickerView
import g3.module.moduletraveledit.utils.TravelUtils
import g3.module.moduletraveledit.utils.TravelUtilsLibAnimKotlin.Companion.setOnCustomTouchViewScaleNotOther
import kotlinx.android.synthetic.main.layout_travel_edit_activity.*

abstract class TravelEditActivity : AppCompatActivity() , NotifyDialogSky.NotifyListener{
    private var mProgressBrightness = 60
    // Last seek bar value for each tab. Each is written only by onProgressChanged when pos matches
    // that tab, so its range is the SeekBar's own range.
    private var mProgressBlur: Int = 0
    private var mProgressOverlay: Int = 0
    private var mProgressMultiple: Int = 0
    private var mProgressLighten: Int = 0
    private var mProgressScreen: Int = 0
    private var mProgressDarken: Int = 0
    private var mProgressAdd: Int = 0
    // Text of the newly selected tab's number label, just before it is parsed into the seek bar.
    // It must hold an integer, or Integer.parseInt throws NumberFormatException.
    var mNumberProgress: String = ""
    private var mWidthScreen: Int = 0
    private var mHeightScreen: Int = 0
    private var widthScreen = 1080
    // Tab the seek bar writes to, numbered as in isSelect: 1 is blur and 7 is add. It starts at 1
    // because blur is the tab shown when the screen opens.
    var pos = 1
    // Tab last chosen. isSelect compares against it, so tapping the active tab again does not
    // reload its label into the seek bar.
    private var mSelect = 1
    // Action deferred behind the storage permission. setupPermissions stores it so
    // onRequestPermissionsResult can run it later; reading it before any setupPermissions call
    // throws UninitializedPropertyAccessException.
    lateinit var doThis: () -> Unit
    // Recreated on every save tap. getViewAds hands the ad view to whichever instance is current.
    private var mDialogSave: SaveDiaLog? = null
    private var mHeightViewOption: Int = 0
    private var mAnimator: ValueAnimator? = null
    // Set while the option panel fades out, until a selection shows it again.
    private var isHidingOption = false
    // Notify dialog shown by backPress. Its choice comes back through dialogClick and onViewAds.
    var dialog : NotifyDialogSky? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView; once content is added, Android
        // throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.layout_travel_edit_activity)
        // Dialog
        dialog = NotifyDialogSky(this@TravelEditActivity)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val heightScreen = displayMetrics.heightPixels
        widthScreen = displayMetrics.widthPixels
        // Registers the sticker callbacks before initView starts the bitmap load, so getHeight is
        // in place when the image arrives.
        listenerImageManager()
        initView()
        // Plays the raw GIF in loadingOptimize. The getHeight callback hides
        // layoutLoadingOptimizeTravel once the image has been sized.
        Glide.with(this@TravelEditActivity).asGif().load(R.raw.loading_menu).into(loadingOptimize)
    }


    private fun initView() {
        mWidthScreen = TravelUtils().getScreenWidth(this)
        mHeightScreen = TravelUtils().getScreenHeight(this)

        // The editing area gets the full width and 56% of the screen height. For example, a 1920
        // px tall screen gives (1920 * 0.56).toInt() = 1075 px.
        TravelUtils().resizeViewByPixel(uiEditRelativeEditImage, mWidthScreen, (mHeightScreen * 0.56).toInt())

        // Blur is the default tab, so the seek bar starts at the value in the blur number label.
        uiEditSeekBar.progress = Integer.parseInt(uiEditTvNumberBlur.text.toString())
        getSizeView()
        uiEditImageManager.setTypeBlur()
        onSeekBarListener()
        onClickAction()
        onClickView()
    }


    private fun getSizeView() {
        // Width and height are zero until the view is laid out. The size is therefore read in a
        // global layout listener, once, and the bitmap is requested only after setSizeView has
        // received it.
        uiEditRelativeEditImage.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                uiEditRelativeEditImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                uiEditImageManager.setSizeView(uiEditRelativeEditImage.width, uiEditRelativeEditImage.height)
                getBitMapFromUrl()
            }
        })
    }

    private fun listenerImageManager() {
        uiEditLayoutDelete.setOnClickListener {
            uiEditImageManager.doDeleteSticker()
        }
        uiEditLayoutCopy.setOnClickListener {
            uiEditImageManager.copyBitmap()
        }
        uiEditLayoutFlip.setOnClickListener {
            uiEditImageManager.flipX()
        }

        uiEditImageManager.setCallbackImageManager(object : StickerView.ImageListener {
            // Resizes the image view to the size reported for the loaded bitmap. The spinner is
            // hidden and the layout is requested 50 ms later on a Handler tied to the main thread.
            // The loading layout is hidden at once.
            override fun getHeight(mHeightNew: Int, widthBitmap: Int) {
                uiEditImageManager.layoutParams.height = mHeightNew
                uiEditImageManager.layoutParams.width = widthBitmap
                Handler().postDelayed({
                    rlProgressLoadingSkyReskin.visibility = View.GONE
                    uiEditImageManager.requestLayout()
                }, 50)
                layoutLoadingOptimizeTravel.visibility = View.GONE
            }

            // Selecting a sticker switches the tabs to the mode the view reports and slides the
            // option panel in. Deselecting it, or a checkSizeSticker callback, slides the panel
            // out.
            override fun isSelectStickerView(checkMode: Int) {
                checkTab(checkMode)
                visibleViewTouch()
            }

            override fun isUnSelectStickerView() {
                goneViewTouch()
            }

            override fun checkSizeSticker() {
                goneViewTouch()
            }
        })
    }


    // Maps a sticker mode from 2 to 7 onto its tab; any other value, including 1, changes nothing.
    // Unlike a tab tap, this always reselects the tab and sets mSelect. For example, mode 4 gives
    // pos 4, highlights lighten, loads lighten's label into the seek bar and calls
    // setCallBackAction(4).
    private fun checkTab(checkMode: Int) {
        when (checkMode) {
            2 -> {
                pos = 2
                isSelectAction(uiEditOverLay, uiEditTvNumberOverLay, uiEditTvTitleOverLay)
                mNumberProgress = uiEditTvNumberOverLay.text.toString()
                // pos is already updated at this point. The onProgressChanged fired by a changed
                // progress therefore writes into this tab's label, not the previous one.
                uiEditSeekBar.progress = Integer.parseInt(mNumberProgress)
                uiEditImageManager.setCallBackAction(2)
                mSelect = 2
            }

            3 -> {
                pos = 3
                isSelectAction(uiEditMultiple, uiEditTvNumberMultiple, uiEditTvTitleMultiple)
                mNumberProgress = uiEditTvNumberMultiple.text.toString()
                uiEditSeekBar.progress = Integer.parseInt(mNumberProgress)
                uiEditImageManager.setCallBackAction(3)
                mSelect = 3
            }

            4 -> {
                pos = 4
                isSelectAction(uiEditLighten, uiEditTvNumberLighten, uiEditTvTitleLighten)
                mNumberProgress = uiEditTvNumberLighten.text.toString()
                uiEditSeekBar.progress = Integer.parseInt(mNumberProgress)
                uiEditImageManager.setCallBackAction(4)
                mSelect = 4
            }

            5 -> {
                pos = 5
                isSelectAction(uiEditScreen, uiEditTvNumberScreen, uiEditTvTitleScreen)
                mNumberProgress = uiEditTvNumberScreen.text.toString()
                uiEditSeekBar.progress = Integer.parseInt(mNumberProgress)
                uiEditImageManager.setCallBackAction(5)
                mSelect = 5
            }

            6 -> {
                pos = 6
                isSelectAction(uiEditDarken, uiEditTvNumberDarken, uiEditTvTitleDarken)
                mNumberProgress = uiEditTvNumberDarken.text.toString()
                uiEditSeekBar.progress = Integer.parseInt(mNumberProgress)
                uiEditImageManager.setCallBackAction(6)
                mSelect = 6
            }

            7 -> {
                pos = 7
                isSelectAction(uiEditAdd, uiEditTvNumberAdd, uiEditTvTitleAdd)
                mNumberProgress = uiEditTvNumberAdd.text.toString()
                uiEditSeekBar.progress = Integer.parseInt(mNumberProgress)
                uiEditImageManager.setCallBackAction(7)
                mSelect = 7
            }
        }
    }

    // Public entry point that hands a person bitmap to the sticker view through
    // getImageJpgToBitmap.
    fun setBitmapPeople(bitmap: Bitmap) {
        getImageJpgToBitmap(bitmap)
    }

    private fun onClickView() {
        // The add-people button calls addPeopleClick only once the storage permission is held or
        // has just been granted.
        uiEditAddPeople.setOnCustomTouchViewScaleNotOther(object : OnCustomClickListener {
            override fun onCustomClick(v: View?, event: MotionEvent?) {
                setupPermissions{ addPeopleClick() }
            }
        })
        uiEditBack.setOnCustomTouchViewScaleNotOther(object : OnCustomClickListener {
            override fun onCustomClick(v: View?, event: MotionEvent?) {
                onBackPressed()
            }
        })
        uiEditImgClose.setOnCustomTouchViewScaleNotOther(object : OnCustomClickListener {
            override fun onCustomClick(v: View?, event: MotionEvent?) {
                goneViewTouch()
            }
        })

        uiEditSave.setOnCustomTouchViewScaleNotOther(object : OnCustomClickListener {
            override fun onCustomClick(v: View?, event: MotionEvent?) {
                saveClick()
            }
        })
    }

    // Builds a new save dialog each time. Both save choices set the view's save flag before
    // capturing it, so the snapshot is taken after setIsSave(true). onDiaLogInit moves the ad view
    // into the dialog, and onViewAds puts it back.
    private fun saveClick() {
        mDialogSave = SaveDiaLog()
        mDialogSave!!.setCallbackSave(object : SaveDiaLog.BottomSheetListener {
            override fun onContinue() {
                uiEditImageManager.setIsSave(true)
                val bmFinish = getViewBitmap(uiEditImageManager)
                continueEditing(bmFinish)
            }

            override fun onSaveAndShare() {
                uiEditImageManager.setIsSave(true)
                val bmFinish = getViewBitmap(uiEditImageManager)
                saveAndShare(bmFinish)
            }

            override fun onDiaLogInit() {
                getViewAds()
            }

            override fun onViewAds(view: View) {
                // addView throws IllegalStateException if the view already has a parent. That case
                // is caught and ignored, which leaves the ad container unchanged.
                try {
                    uiHomeLayoutAds!!.addView(view)
                } catch (ise : IllegalStateException){

                }
            }
        })
        if (mDialogSave != null) {
            // Shown through the support fragment manager under the tag "save".
            mDialogSave!!.show(supportFragmentManager, "save")
        }
    }

    // Runs from the add-people button, and only after the write permission check has passed.
    abstract fun addPeopleClick()

    // Receives the captured editing view, or null when getViewBitmap could not build a drawing
    // cache.
    abstract fun saveAndShare(bitmap: Bitmap?)

    // Receives the same capture as saveAndShare, and is also null when no drawing cache could be
    // built.
    abstract fun continueEditing(bitmap: Bitmap?)

    // Captures the view through its drawing cache. Caching is enabled for the call, the cache is
    // built with a transparent background, the bitmap is copied, and the cache is destroyed.
    private fun getViewBitmap(v: View): Bitmap? {
        // Clearing focus and the pressed state keeps focus or press drawables out of the capture.
        v.clearFocus()
        v.isPressed = false
        val willNotCache = v.willNotCacheDrawing()
        v.setWillNotCacheDrawing(false)
        val color = v.drawingCacheBackgroundColor
        // Background color 0 makes the cache transparent. A cache built earlier with another color
        // is destroyed so the rebuild uses 0.
        v.drawingCacheBackgroundColor = 0
        if (color != 0) {
            v.destroyDrawingCache()
        }
        v.buildDrawingCache()
        // drawingCache is null when the cache cannot be built, for example when the view is too
        // large or has zero size. In that case the method returns null.
        val cacheBitmap = v.drawingCache ?: return null
        // A copy is needed because destroyDrawingCache recycles the cached bitmap, which would
        // make the original unusable.
        val bitmap = Bitmap.createBitmap(cacheBitmap)
        v.destroyDrawingCache()
        v.setWillNotCacheDrawing(willNotCache)
        v.drawingCacheBackgroundColor = color
        return bitmap
    }

    // Moves the first ad view into the save dialog, and only when the container has one. The view
    // is removed first because a view can have only one parent.
    private fun getViewAds() {
        if (uiHomeLayoutAds != null && uiHomeLayoutAds.childCount > 0) {
            val childAt = uiHomeLayoutAds.getChildAt(0)
            uiHomeLayoutAds.removeAllViews()
            mDialogSave?.showAds(childAt)
        }
    }

    // On each tab tap, a tab that is not current gets highlighted and its label value is loaded
    // into the seek bar. mSelect is always updated. Blur calls setTypeBlur on every tap, while the
    // other tabs call setCallBackAction only when switching.
    private fun onClickAction() {
        uiEditBlur.setOnClickListener {
            if (!isSelect(1)) {
                // pos is set before the progress, so the resulting onProgressChanged writes into
                // this tab.
                pos = 1
                isSelectAction(uiEditBlur, uiEditTvNumberBlur, uiEditTvTitleBlur)
                mNumberProgress = uiEditTvNumberBlur.text.toString()
                uiEditSeekBar.progress = Integer.parseInt(mNumberProgress)
            }
            mSelect = 1
            uiEditImageManager.setTypeBlur()
        }
        uiEditOverLay.setOnClickListener {
            if (!isSelect(2)) {
                pos = 2
                isSelectAction(uiEditOverLay, uiEditTvNumberOverLay, uiEditTvTitleOverLay)
                mNumberProgress = uiEditTvNumberOverLay.text.toString()
                uiEditSeekBar.progress = Integer.parseInt(mNumberProgress)
                uiEditImageManager.setCallBackAction(2)
            }
            mSelect = 2
        }
        uiEditMultiple.setOnClickListener {
            if (!isSelect(3)) {
                pos = 3
                isSelectAction(uiEditMultiple, uiEditTvNumberMultiple, uiEditTvTitleMultiple)
                mNumberProgress = uiEditTvNumberMultiple.text.toString()
                uiEditSeekBar.progress = Integer.parseInt(mNumberProgress)
                uiEditImageManager.setCallBackAction(3)
            }
            mSelect = 3
        }
        uiEditLighten.setOnClickListener {
            if (!isSelect(4)) {
                pos = 4
                isSelectAction(uiEditLighten, uiEditTvNumberLighten, uiEditTvTitleLighten)
                mNumberProgress = uiEditTvNumberLighten.text.toString()
                uiEditSeekBar.progress = Integer.parseInt(mNumberProgress)
                uiEditImageManager.setCallBackAction(4)
            }
            mSelect = 4
        }
        uiEditScreen.setOnClickListener {
            if (!isSelect(5)) {
                pos = 5
                isSelectAction(uiEditScreen, uiEditTvNumberScreen, uiEditTvTitleScreen)
                mNumberProgress = uiEditTvNumberScreen.text.toString()
                uiEditSeekBar.progress = Integer.parseInt(mNumberProgress)
                uiEditImageManager.setCallBackAction(5)
            }
            mSelect = 5
        }
        uiEditDarken.setOnClickListener {
            if (!isSelect(6)) {
                pos = 6
                isSelectAction(uiEditDarken, uiEditTvNumberDarken, uiEditTvTitleDarken)
                mNumberProgress = uiEditTvNumberDarken.text.toString()
                uiEditSeekBar.progress = Integer.parseInt(mNumberProgress)
                uiEditImageManager.setCallBackAction(6)
            }
            mSelect = 6
        }
        uiEditAdd.setOnClickListener {
            if (!isSelect(7)) {
                pos = 7
                isSelectAction(uiEditAdd, uiEditTvNumberAdd, uiEditTvTitleAdd)
                mNumberProgress = uiEditTvNumberAdd.text.toString()
                uiEditSeekBar.progress = Integer.parseInt(mNumberProgress)
                uiEditImageManager.setCallBackAction(7)
            }
            mSelect = 7
        }
    }

    private fun getBitMapFromUrl() {
        // Extra holding the image source chosen before this screen opened.
        val url = intent.getStringExtra("KEY_IMAGE_SELECT")

        // Glide decodes the image off the main thread and calls onResourceReady on the main
        // thread. The request is bound to this activity's lifecycle. If the load fails, for
        // example because the extra is missing, onResourceReady never runs and no bitmap is set.
        Glide.with(this).asBitmap().load(url)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    uiEditImageManager.setBitmap(resource)
                }
            })
    }

    private fun getImageJpgToBitmap(bm: Bitmap) {
        uiEditImageManager.setBitmapPeople(bm)
    }


    private fun onSeekBarListener() {
        uiEditSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Sends value i to the tab given by pos: it stores the value, shows it in that tab's
            // label and passes it to the view as a string. The second argument is true only for
            // blur. For example, pos 3 with i 45 sets mProgressMultiple to 45 and the label to
            // "45", then calls setProgress("45", false). The listener also fires for programmatic
            // changes, because b is not checked.
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
                mProgressBrightness = i
                if (pos == 1) {
                    mProgressBlur = i
                    uiEditTvNumberBlur.text = mProgressBlur.toString()
                    uiEditImageManager.setProgress(mProgressBlur.toString(), true)
                }
                if (pos == 2) {
                    mProgressOverlay = i
                    uiEditTvNumberOverLay.text = mProgressOverlay.toString()
                    uiEditImageManager.setProgress(mProgressOverlay.toString(), false)
                }
                if (pos == 3) {
                    mProgressMultiple = i
                    uiEditTvNumberMultiple.text = mProgressMultiple.toString()
                    uiEditImageManager.setProgress(mProgressMultiple.toString(), false)
                }
                if (pos == 4) {
                    mProgressLighten = i
                    uiEditTvNumberLighten.text = mProgressLighten.toString()
                    uiEditImageManager.setProgress(mProgressLighten.toString(), false)
                }
                if (pos == 5) {
                    mProgressScreen = i
                    uiEditTvNumberScreen.text = mProgressScreen.toString()
                    uiEditImageManager.setProgress(mProgressScreen.toString(), false)
                }
                if (pos == 6) {
                    mProgressDarken = i
                    uiEditTvNumberDarken.text = mProgressDarken.toString()
                    uiEditImageManager.setProgress(mProgressDarken.toString(), false)
                }
                if (pos == 7) {
                    mProgressAdd = i
                    uiEditTvNumberAdd.text = mProgressAdd.toString()
                    uiEditImageManager.setProgress(mProgressAdd.toString(), false)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // On release, the secondary progress marks the final value.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar!!.secondaryProgress = seekBar.progress
                mProgressBrightness = seekBar.progress
            }
        })
    }

    /**
     * Bo chon tat ca cac tab va to mau tab duoc chon
     *
     * @param blur              layout tab duoc chon
     * @param textViewNumber    txt so tinh chỉnh
     * @param textViewAction    txt cong viec chinh sua
     */
    private fun isSelectAction(blur: View, textViewNumber: TextView, textViewAction: TextView) {
        uiEditBlur.setBackgroundResource(R.drawable.bg_round_view_unselect_action)
        uiEditOverLay.setBackgroundResource(R.drawable.bg_round_view_unselect_action)
        uiEditMultiple.setBackgroundResource(R.drawable.bg_round_view_unselect_action)
        uiEditLighten.setBackgroundResource(R.drawable.bg_round_view_unselect_action)
        uiEditScreen.setBackgroundResource(R.drawable.bg_round_view_unselect_action)
        uiEditDarken.setBackgroundResource(R.drawable.bg_round_view_unselect_action)
        uiEditAdd.setBackgroundResource(R.drawable.bg_round_view_unselect_action)

        uiEditTvNumberBlur.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvTitleBlur.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvNumberOverLay.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvTitleOverLay.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvNumberMultiple.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvTitleMultiple.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvNumberLighten.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvTitleLighten.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvNumberScreen.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvTitleScreen.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvNumberDarken.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvTitleDarken.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvNumberAdd.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvTitleAdd.setTextColor(resources.getColor(R.color.color_95A0A9))

        // The highlight is applied after every tab has been reset, so the given tab ends up as the
        // only selected one.
        blur.setBackgroundResource(R.drawable.bg_round_view_action)

        textViewNumber.setTextColor(resources.getColor(R.color.color_FF71A7))
        textViewAction.setTextColor(resources.getColor(R.color.color_FF71A7))
    }

    /**
     * Trả kiểu giá trị của choice có khớp với giá trị của select hay không
     *
     * @param choice 1 áp dụng cho blur - 2 Áp dụng cho overlay - 3 Áp dụng cho multiply - 4 Áp dụng cho lighten - 5 Áp dụng cho screen - 6 Áp dụng cho darken - 7 Áp dụng cho add
     * @return true nếu choice bằng select và ngược lại
     */
    private fun isSelect(choice: Int): Boolean {
        return choice == mSelect
    }

    /**
     * Xin quyền truy cập bộ nhớ
     */
    private fun setupPermissions(dothis: () -> Unit) {
        // Only the write permission is checked, but both write and read are requested when it is
        // missing.
        val permission = ContextCompat.checkSelfPermission(this, MyPermission.WRITE_PERMISSIONS)
        // Stored before the request because the result arrives later, in
        // onRequestPermissionsResult.
        this.doThis = dothis
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // Request code 101 must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, arrayOf(MyPermission.WRITE_PERMISSIONS,
                MyPermission.READ_PERMISSIONS),
                101)
        } else {
            doThis()
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            101 -> {
                // Only the first result, the write permission, decides. A denial, or an empty
                // array from a cancelled request, finishes the activity.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doThis()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * visible layout option
     */
    private fun visibleViewTouch() {
        // Animates only when the panel is gone or fading out, so repeated selections do not
        // restart it. The panel fades in over 300 ms while sliding up from 60 dp below.
        if (uiEditRelativeOption.visibility == View.GONE || isHidingOption) {
            isHidingOption = false
            uiEditRelativeOption.visibility = View.VISIBLE
            ViewAnimator
                .animate(uiEditRelativeOption).alpha(0f, 1f)
                .translationY(TravelUtils().dpToPx(60f, this), 0f)
                .duration(300).start()
        }
    }

    /**
     * gone layout option
     */
    private fun goneViewTouch() {
        // Runs only while the panel is visible. The panel fades out over 200 ms as it slides down
        // 60 dp.
        if (uiEditRelativeOption.visibility == View.VISIBLE) {
            isHidingOption = true
            ViewAnimator
                .animate(uiEditRelativeOption).alpha(1f, 0f)
                .translationY(0f, TravelUtils().dpToPx(60f, this))
                .duration(200).start()
            // GONE is applied at 210 ms, just after the 200 ms animation ends, so the panel
            // disappears only once it has faded out, unless a selection showed it meanwhile.
            Handler().postDelayed({ if (isHidingOption) uiEditRelativeOption.visibility = View.GONE }, 210)
        }
    }

    private fun setHeightTextViewSplash() {
        if (mAnimator != null) {
            mAnimator!!.removeAllUpdateListeners()
            mAnimator!!.cancel()
            uiEditRelativeOption!!.layoutParams.height = (TravelUtils().dpToPx(80f,
                this@TravelEditActivity)).toInt()
        }
        mAnimator = ValueAnimator.ofFloat(TravelUtils().dpToPx(0f, this@TravelEditActivity),
            TravelUtils().dpToPx(80f, this@TravelEditActivity))
        mAnimator!!.duration = 300
        mAnimator!!.addUpdateListener { valueAnimator ->
            uiEditRelativeOption!!.layoutParams.height = TravelUtils().getHeight(mAnimator!!)
            uiEditRelativeOption!!.requestLayout()
        }
        mAnimator!!.start()
    }

    private fun setGoneHeightTextViewSplash() {
        if (mAnimator != null) {
            mAnimator!!.removeAllUpdateListeners()
            mAnimator!!.cancel()
            uiEditRelativeOption!!.layoutParams.height = (TravelUtils().dpToPx( 0f,
                this@TravelEditActivity)).toInt()
        }
        mAnimator = ValueAnimator.ofFloat(TravelUtils().dpToPx(80f, this@TravelEditActivity),
            TravelUtils().dpToPx(0f, this@TravelEditActivity))
        mAnimator!!.duration = 300
        mAnimator!!.addUpdateListener { valueAnimator ->
            uiEditRelativeOption!!.layoutParams.height = TravelUtils().getHeight(mAnimator!!)
            uiEditRelativeOption!!.requestLayout()
        }
        mAnimator!!.start()
    }

    // super is not called, so back never closes the screen directly. The notify dialog decides
    // through dialogClick.
    override fun onBackPressed() {
        backPress()
    }

    // true reopens the save dialog and false finishes the activity.
    override fun dialogClick(tag: Boolean) {
        if (tag) {
            saveClick()
        } else {
            finish()
        }
    }

    // Called by NotifyDialogSky to return the ad view to the container. An IllegalStateException
    // from a view that still has a parent is ignored.
    override fun onViewAds(view: View) {
        try {
            uiHomeLayoutAds!!.addView(view)
        } catch (ise : IllegalStateException){

        }
    }

    private fun backPress() {
        when {
            // When the container holds an ad view, the view is detached first, because a view can
            // have only one parent, and is then given to the notify dialog.
            uiHomeLayoutAds?.childCount!! > 0 && uiHomeLayoutAds != null   -> {
                val childAt = uiHomeLayoutAds!!.getChildAt(0)
                uiHomeLayoutAds!!.removeAllViews()
                if (dialog != null) {
                    dialog!!.showAds(childAt)
                }
            }
        }
        // After the dialog is shown, this activity is registered as its listener, so the choice
        // reaches dialogClick.
        dialog?.containerNotify()!!.show()
        dialog?.notifyClickListener(this)
    }

}
