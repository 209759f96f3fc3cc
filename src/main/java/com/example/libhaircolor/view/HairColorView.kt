/*
 * A FrameLayout hair-recolor editor. It inflates its layout, fills a horizontal list of hair
 * colors from HairColorFactory, and forwards color picks and seekbar values to drawHairColorView.
 * setPath resets the controls, re-measures the drawing area, loads the image through LoadHairView
 * and starts a 15-second timeout. The load callback, the close button and detaching cancel that
 * timeout; if none comes first, the host is closed with an error toast. Save and close buttons
 * report to the HairListener supplied through setHairListener.
 */
package com.example.libhaircolor.view

import android.content.Context
import android.graphics.Bitmap
import android.os.CountDownTimer
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.libhaircolor.R
import com.example.libhaircolor.data.adapter.HairAdapter
import com.example.libhaircolor.data.entities.DataHair
import com.example.libhaircolor.data.remote.HairColorFactory
import com.example.libhaircolor.dialog.DiaLogCheckHuaweiPo

import kotlinx.android.synthetic.main.layout_hair_color.view.*

import nv.module.changebackgroundsdk.activity.imageseg.LoadHairView

class HairColorView : FrameLayout {
    private var listDataHair = arrayListOf<DataHair>()
    private var hairListener: HairListener? = null
    private var adapterHairColor: HairAdapter? = null
    private var heightViewDraw = 0
    /**
     * Keeps the size-limit dialog to at most one showing per loaded image; setPath clears it for
     * the next image.
     */
    private var isShowDialog = false
    /**
     * Timeout for the current image load; each setPath cancels and replaces it.
     */
    private var timeTask: CountDownTimer? = null


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Attaching to this view first lets the synthetic view references used by the following
        // init steps resolve.
        LayoutInflater.from(context).inflate(R.layout.layout_hair_color, this, true)
        initAdapter()
        // Must follow initAdapter, because the data callback dereferences adapterHairColor with
        // !!.
        callApi()
        getSizeViewDraw()
        listener()
        initProgress()
    }

    private fun listener() {
        drawHairColorView.setDrawHairListener(object : DrawHairColorView.DrawHairListener {
            // The drawing view reports its display size here; rlDrawView takes that size, and the
            // posted block then relayouts, may show the dialog and hides the loading overlay.
            override fun updateSizeView(width: Int, height: Int, isLimitSizeBitmap: Boolean) {
                rlDrawView.layoutParams.width = width
                rlDrawView.layoutParams.height = height
                // Handler() binds to the current thread's looper, so the block runs on it after 50
                // ms rather than inside this callback.
                Handler().postDelayed({
                    requestLayout()
                    if (!isShowDialog) {
                        isShowDialog = true
                        if (isLimitSizeBitmap)
                            DiaLogCheckHuaweiPo().show(
                                (context as FragmentActivity).supportFragmentManager,
                                "Tarvelo"
                            )
                    }
                    layoutLoadingHair.visibility = View.GONE
                }, 50)
            }
        })
        imgHairSave.setOnClickListener {
            // saveBitmap hands back the bitmap through a lambda, which is passed straight to the
            // host.
            drawHairColorView.saveBitmap {
                hairListener?.onSaveHair(it)
            }
        }
        imgSketchClose.setOnClickListener {
            timeTask?.cancel()
            hairListener?.onCloseHair()
        }
        rlViewHair.setOnClickListener {
            print(false)
        }
    }

    private fun callApi() {
        // The callback refills listDataHair in place; the adapter holds this same list, so
        // notifyDataSetChanged is enough to show the new items.
        HairColorFactory(
            "FOLDER_DATA_HAIR_COLOR",
            "FOLDER_DATA_HAIR_COLOR_TIME",
            context
        ) {
            listDataHair.clear()
            listDataHair.addAll(it)
            adapterHairColor!!.notifyDataSetChanged()
        }.checkCacheSky()
    }


    private fun initProgress() {
        tvSizeSketch.text = sbHariColor.progress.toString()
        sbHariColor.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                // The raw progress value is used as the alpha, so its range is the seekbar's
                // range.
                drawHairColorView.setAlpha(i)
                tvSizeSketch.text = i.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

    }

    private fun initAdapter() {
        // A click highlights the chosen row and sends that color's bitmap to the drawing view.
        adapterHairColor = HairAdapter(
            listDataHair
        ) { bitmapHair, positionSelect ->
            adapterHairColor?.checkBgPosition(positionSelect)
            drawHairColorView.setBitmapHair(bitmapHair)
        }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        rcViewHairColor?.layoutManager = layoutManager
        rcViewHairColor?.adapter = adapterHairColor
    }

    fun setHairListener(callback: HairListener) {
        this.hairListener = callback
    }

    /**
     * The listener removes itself after its first layout pass, so the maximum size is pushed once
     * per registration; setPath registers it again for each image.
     */
    private fun getSizeViewDraw() {
        viewHomeDraw.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                heightViewDraw = viewHomeDraw.height
                drawHairColorView.setSizeMaxView(
                    viewHomeDraw.width,
                    viewHomeDraw.height
                )
                viewHomeDraw.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    fun setPath(path: String) {
        // Setting the progress to 30 fires onProgressChanged if the value changes, which also
        // resets the drawing alpha.
        sbHariColor.progress = 30
        isShowDialog = false
        tvSizeSketch.text = sbHariColor.progress.toString()
        adapterHairColor?.checkBgPosition(0)
        rcViewHairColor?.scrollToPosition(0)
        drawHairColorView.clearAllData()
        layoutLoadingHair.visibility = View.VISIBLE
        getSizeViewDraw()
        LoadHairView(context) { bitmapOrigin, bitmapDetect ->
            timeTask?.cancel()
            drawHairColorView.setBitmap(bitmapOrigin, bitmapDetect)
            // Ratio is width over height, e.g. a 1080x1920 bitmap gives 0.5625.
            drawHairColorView.setRatio(bitmapOrigin.width.toFloat() / bitmapOrigin.height)
        }.createView(path)

        // Closes the editor with an error if hair detection does not finish within 15 seconds
        timeTask?.cancel()
        // 15000 ms total with 1000 ms ticks; only onFinish does any work.
        timeTask = object : CountDownTimer(15000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // Reached only when the load callback did not cancel the timer in time.
                hairListener!!.onCloseHair()
                Toast.makeText(context, context.resources.getString(R.string.err_hair), Toast.LENGTH_LONG).show()
            }

        }.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timeTask?.cancel()
    }

    /**
     * Host callbacks: onSaveHair receives the rendered bitmap, and onCloseHair handles both the
     * close button and the load timeout.
     */
    interface HairListener {
        fun onSaveHair(bitmap: Bitmap)
        fun onCloseHair()
    }

}
