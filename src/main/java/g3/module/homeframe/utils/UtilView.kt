/*
 * Holds a singleton of view and bitmap helpers for the home screen: fade-in and press-scale
 * animations, dp-to-pixel conversion, a screen-blended bitmap copy, resizing, accent stripping,
 * soft-keyboard hiding, and wiring five home buttons to one photo listener. It keeps shared
 * mutable state: the isPremium flag, set directly or through setPreimun, and an accent map that
 * removeAccents builds lazily and then reuses on later calls. The helpers are independent of each
 * other, so none needs another to run first.
 */
package g3.module.homeframe.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.github.florent37.viewanimator.ViewAnimator
import g3.module.homeframe.ui.interfacehd.OnHomeHdPhotoListener
import java.text.Normalizer
import java.util.regex.Pattern
import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

object UtilView {

    val PERMISSIONS_STORAGE = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Same as PERMISSIONS_STORAGE plus the camera permission, for flows that also capture photos.
     */
    val PERMISSIONS = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    )
    /**
     * Process-wide flag that starts false, shared by every caller of this object.
     */
    var isPremium = false

    fun showAlphaAnimation(view: View) {
        // The view is made visible before animating so the 700 ms fade from alpha 0 to 1 can
        // actually be seen, even if the view was hidden or gone.
        view.visibility = View.VISIBLE
        ViewAnimator.animate(view).alpha(0f, 1f).duration(700).start()
    }

    fun convertDpToPixel(dp: Float, context: Context): Float {
        // Scales by the density bucket over the 160 dpi baseline, so at densityDpi 480 the factor
        // is 3 and 10dp becomes 30px.
        return dp * (context.resources
                .displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    fun setPreimun(ispreimium: Boolean) {
        isPremium = ispreimium
    }

    fun scale(view: View) {
        // Press effect: shrinks to 85% over 100 ms, then the end action restores full size over
        // another 100 ms, and alpha stays at 1 throughout.
        view.animate().scaleX(0.85f).scaleY(0.85f).alpha(1f).setDuration(100).withEndAction {

            view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(100).withEndAction {

            }
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size and leaves the source untouched.
     */
    fun createBitmapScreen(bitmap: Bitmap): Bitmap {
        val src = bitmap
        val dest = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)

        val paint = Paint()
        val canvas = Canvas(dest)
        val opacity = 100
        paint.alpha = opacity
        // With the paint's default black colour at alpha 100 of 255, this lays a translucent black
        // base under the source.
        canvas.drawRect(0f, 0f, src.width.toFloat(), src.height.toFloat(), paint)

        // The source is then composited onto that base with SCREEN blending, reusing the same
        // paint and its alpha.
        paint.xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SCREEN)
        canvas.drawBitmap(src, 0f, 0f, paint)
        return dest
    }

    /**
     * Starts null and is filled on the first removeAccents call, then reused on every later call.
     */
    private var MAP_NORM: MutableMap<Char, Char>? = null

    /**
     * To remove accent from a word.
     *
     * @param source The string includes accents.
     * @return The string has no accents.
     */
    fun removeAccents(source: String?): String {
        // The table is rebuilt only when it is missing or empty, so a populated map is never
        // rebuilt.
        if (null == MAP_NORM || MAP_NORM!!.size == 0) {
            MAP_NORM = HashMap()
            MAP_NORM!!['À'] = 'A'
            MAP_NORM!!['Á'] = 'A'
            MAP_NORM!!['Â'] = 'A'
            MAP_NORM!!['Ã'] = 'A'
            MAP_NORM!!['Ä'] = 'A'
            MAP_NORM!!['È'] = 'E'
            MAP_NORM!!['É'] = 'E'
            MAP_NORM!!['Ê'] = 'E'
            MAP_NORM!!['Ë'] = 'E'
            MAP_NORM!!['Í'] = 'I'
            MAP_NORM!!['Ì'] = 'I'
            MAP_NORM!!['Î'] = 'I'
            MAP_NORM!!['Ï'] = 'I'
            MAP_NORM!!['Ù'] = 'U'
            MAP_NORM!!['Ú'] = 'U'
            MAP_NORM!!['Û'] = 'U'
            MAP_NORM!!['Ü'] = 'U'
            MAP_NORM!!['Ò'] = 'O'
            MAP_NORM!!['Ó'] = 'O'
            MAP_NORM!!['Ô'] = 'O'
            MAP_NORM!!['Õ'] = 'O'
            MAP_NORM!!['Ö'] = 'O'
            MAP_NORM!!['Ñ'] = 'N'
            MAP_NORM!!['Ç'] = 'C'
            MAP_NORM!!['ª'] = 'A'
            MAP_NORM!!['º'] = 'O'
            MAP_NORM!!['§'] = 'S'
            MAP_NORM!!['³'] = '3'
            MAP_NORM!!['²'] = '2'
            MAP_NORM!!['¹'] = '1'

            MAP_NORM!!['à'] = 'a'
            MAP_NORM!!['á'] = 'a'
            MAP_NORM!!['â'] = 'a'
            MAP_NORM!!['ã'] = 'a'
            MAP_NORM!!['ä'] = 'a'
            MAP_NORM!!['è'] = 'e'
            MAP_NORM!!['é'] = 'e'
            MAP_NORM!!['ê'] = 'e'
            MAP_NORM!!['ë'] = 'e'
            MAP_NORM!!['í'] = 'i'
            MAP_NORM!!['ì'] = 'i'
            MAP_NORM!!['î'] = 'i'
            MAP_NORM!!['ï'] = 'i'
            MAP_NORM!!['ù'] = 'u'
            MAP_NORM!!['ú'] = 'u'
            MAP_NORM!!['û'] = 'u'
            MAP_NORM!!['ü'] = 'u'
            MAP_NORM!!['ò'] = 'o'
            MAP_NORM!!['ó'] = 'o'
            MAP_NORM!!['ô'] = 'o'
            MAP_NORM!!['õ'] = 'o'
            MAP_NORM!!['ö'] = 'o'
            MAP_NORM!!['ñ'] = 'n'
            MAP_NORM!!['ç'] = 'c'
        }
        // A null source still gets the map built and returns an empty string.
        if (source == null) {
            return ""
        }
        val theStringBuilder = StringBuilder(source)
        val len = source.length
        // Replaces characters one for one, so the length never changes and unmapped characters
        // stay as they are; for example "Ção" becomes "Cao".
        for (i in 0 until len) {
            val c = theStringBuilder[i]
            val n = MAP_NORM!![c]
            if (n != null) {
                theStringBuilder.setCharAt(i, n)
            }
        }
        return theStringBuilder.toString()
    }

    fun deAccent(str: String?): String {
        // NFD splits accented letters into a base letter plus combining marks, and the regex then
        // deletes those marks, so "à" becomes "a".
        val nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD)
        val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        // "đ" and "Đ" carry no combining mark under NFD, so they are replaced by hand, and both
        // become lowercase "d"; for example "Đà" turns into "da".
        return pattern.matcher(nfdNormalizedString).replaceAll("").replace("đ", "d").replace("Đ", "d")
    }

    fun hideSoftKeyboard(activity: Activity) {
        try {
            val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // With no focused view, currentFocus is null and the !! throws, and the catch below
            // turns that into a no-op.
            inputMethodManager.hideSoftInputFromWindow(
                    activity.currentFocus!!.windowToken, 0)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * The height parameter comes before width, and a null bitmap is returned as null.
     */
    fun getResizedBitmap(bm: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
        if (bm == null) return bm
        val width = bm.width
        val height = bm.height
        // Scale factors are target over source, so a 200x100 bitmap resized to width 100 and
        // height 100 gets 0.5 horizontally and 1.0 vertically.
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // CREATE A MATRIX FOR THE MANIPULATION
        val matrix = Matrix()
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight)

        // "RECREATE" THE NEW BITMAP
        return Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, true)
    }

    /**
     * Gives each of the five views a scale-on-touch handler that forwards a tap to exactly one
     * callback of the shared photo listener.
     */
    fun setOnClickItem(viewEdit: View, viewFilter: View, viewCollage: View, viewSky: View, viewBg: View, photoListener: OnHomeHdPhotoListener) {
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(viewEdit, object : OnCustomClickListener {
            override fun OnCustomClick(view: View, motionEvent: MotionEvent) {
                photoListener.onPhotoEditor()
            }
        })

        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(viewFilter, object : OnCustomClickListener {
            override fun OnCustomClick(view: View, motionEvent: MotionEvent) {
                photoListener.onAutoFilter()
            }
        })

        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(viewCollage, object : OnCustomClickListener {
            override fun OnCustomClick(view: View, motionEvent: MotionEvent) {
                photoListener.onCollage()
            }
        })

        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(viewSky, object : OnCustomClickListener {
            override fun OnCustomClick(view: View, motionEvent: MotionEvent) {
                photoListener.onSkyPhoto()
            }
        })

        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(viewBg, object : OnCustomClickListener {
            override fun OnCustomClick(view: View, motionEvent: MotionEvent) {
                photoListener.onBackgroundChanger()
            }
        })
    }
}
