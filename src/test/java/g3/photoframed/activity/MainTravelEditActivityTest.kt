/*
 * Drives MainTravelEditActivity under Robolectric with native graphics. The background and person
 * photos are PNG files that photo paints pixel by pixel into the cache folder. Each test starts
 * with openEditor, which passes the background path in the launch intent and waits for the loading
 * overlay to disappear. tap clicks a view and then runs the main looper for 300 ms, so work posted
 * by the click is done before the next assertion. The first test covers picking a person, the two
 * seek-bar modes, copy, flip, delete and continuing into the photo editor. The second covers the
 * back-button dialog and the gallery save, then reads the pixels of the written picture.
 */
package g3.photoframed.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import g3.libpermission.MyPermission
import g3.module.loaderphoto.PickImageActivity
import g3.module.moduletraveledit.stickerview.StickerView
import g3.photoframed.MenuTestSupport.await
import g3.photoframed.MenuTestSupport.idle
import g3.photoframed.R
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The travel editor as the user drives it, on a background photo and a person photo written here. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainTravelEditActivityTest {
    companion object {
        /**
         * Opaque colour of the whole background photo. The second test expects it to be left
         * unchanged where the person is transparent and changed where the person is grey.
         */
        private val BACKGROUND = Color.rgb(100, 150, 250)
    }

    private val app = RuntimeEnvironment.getApplication()

    /** A photo of colour left in its left half and right in its right half. */
    private fun photo(name: String, width: Int, height: Int, left: Int = Color.BLACK, right: Int = left) =
        File(app.cacheDir, name).also { file ->
            val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
            // The split is by column only: for width 50, columns 0..24 take left and 25..49 take
            // right, on every row.
            for (x in 0 until width) for (y in 0 until height) image.setRGB(x, y, if (x < width / 2) left else right)
            // PNG keeps the alpha channel, so a Color.TRANSPARENT half stays transparent when
            // decoded again. Calling this again with the same name overwrites the file.
            ImageIO.write(image, "png", file)
        }

    /** The editor on a 400 x 200 background, loaded and fitted. */
    private fun openEditor(): MainTravelEditActivity {
        // The editor reads the background path from the "KEY_IMAGE_SELECT" extra; here it is a
        // uniform 400 x 200 picture.
        val intent = Intent(app, MainTravelEditActivity::class.java).putExtra("KEY_IMAGE_SELECT", photo("bg.png", 400, 200, BACKGROUND).path)
        val activity = Robolectric.buildActivity(MainTravelEditActivity::class.java, intent).setup().get()
        // Assertions made before the loading layout is GONE would see the editor still preparing
        // the photo.
        await { activity.findViewById<View>(R.id.layoutLoadingOptimizeTravel).visibility == View.GONE }
        return activity
    }

    /**
     * Clicks through performClick, so the view's own listener runs.
     */
    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        // The 300 ms of looper time let delayed or posted follow-up work from the click finish.
        idle(300)
    }

    /**
     * Reaches the save options shown as a DialogFragment tagged "save". requireView throws if that
     * sheet has not been created yet.
     */
    private fun saveSheet(activity: MainTravelEditActivity): View =
        (activity.supportFragmentManager.findFragmentByTag("save") as DialogFragment).requireView()

    @Test
    fun addsAPersonSwitchesModesEditsStickersAndContinues() {
        val activity = openEditor()
        val stickers = activity.findViewById<StickerView>(R.id.uiEditImageManager)
        // The sticker canvas is expected to be exactly as wide as the screen.
        assertEquals(activity.resources.displayMetrics.widthPixels, stickers.layoutParams.width)

        // Both permissions are granted before the tap, so the next started activity the test reads
        // is the image picker.
        shadowOf(app).grantPermissions(MyPermission.WRITE_PERMISSIONS, MyPermission.READ_PERMISSIONS)
        activity.tap(R.id.uiEditAddPeople)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PickImageActivity::class.java.name, pick.intent.component!!.className)
        // Hands the picker result back with a 50 x 100 all-black person, as if the user had chosen
        // it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("KEY_PATH_IMAGE_RESULT", photo("person.png", 50, 100).path))
        idle(300)
        // The person arrives as exactly one sticker, and the option panel for a selected sticker
        // is visible.
        assertEquals(1, stickers.stickers.size)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.uiEditRelativeOption).visibility)

        val seekBar = activity.findViewById<SeekBar>(R.id.uiEditSeekBar)
        activity.tap(R.id.uiEditScreen)
        // Setting progress in code fires the seek bar's listener, which writes into whichever mode
        // the Screen tap chose.
        seekBar.progress = 40
        // The mode values 5 and 1 are compared as the code stores them.
        assertEquals(5, stickers.selected!!.mode)
        assertEquals(40, stickers.selected!!.value)
        assertEquals("40", activity.findViewById<TextView>(R.id.uiEditTvNumberScreen).text.toString())
        activity.tap(R.id.uiEditBlur)
        seekBar.progress = 30
        assertEquals(1, stickers.selected!!.mode)
        // Blur progress is read from the sticker view itself, not from the selected sticker.
        assertEquals(30, stickers.blur)

        // Copy adds a second sticker, and the later flip and delete act on the selected one.
        activity.tap(R.id.uiEditLayoutCopy)
        assertEquals(2, stickers.stickers.size)
        activity.tap(R.id.uiEditLayoutFlip)
        // A horizontal flip shows up as a negative x scale in the selected sticker's matrix.
        assertTrue(FloatArray(9).also { stickers.selected!!.matrix.getValues(it) }[Matrix.MSCALE_X] < 0)
        activity.tap(R.id.uiEditLayoutDelete)
        assertEquals(1, stickers.stickers.size)
        // After delete, one sticker is left but the option panel hides.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.uiEditRelativeOption).visibility)

        activity.tap(R.id.uiEditSave)
        saveSheet(activity).findViewById<View>(R.id.uiEditContinueEditing).performClick()
        idle(300)
        // Continue editing starts PhotoEditorActivity with an existing file as its input and
        // finishes the travel editor.
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoEditorActivity::class.java.name, editor.component!!.className)
        assertTrue(File(editor.getStringExtra("BUNDLE_KEY_PATH_FILE_EDITOR")!!).isFile)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backAsksThenSavesAMultipliedPersonIntoTheGallery() {
        val activity = openEditor()
        // a person whose left half is transparent, multiplied onto the photo
        activity.setBitmapPeople(BitmapFactory.decodeFile(photo("person.png", 50, 100, Color.TRANSPARENT, Color.GRAY).path))
        activity.tap(R.id.uiEditMultiple)
        // Back does not leave the editor. It opens a dialog whose save button leads to the same
        // save sheet as uiEditSave.
        activity.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnNotifySave).performClick()
        idle(300)
        saveSheet(activity).findViewById<View>(R.id.uiEditSaveAndShare).performClick()
        idle(300)
        val saved = shadowOf(activity).nextStartedActivity
        assertEquals(SavedPhotoActivity::class.java.name, saved.component!!.className)
        val picture = BitmapFactory.decodeFile(saved.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH"))
        // Reads every pixel of the saved file so the alpha check covers the whole image.
        val pixels = IntArray(picture.width * picture.height).also { picture.getPixels(it, 0, picture.width, 0, 0, picture.width, picture.height) }
        assertTrue(pixels.all { Color.alpha(it) == 255 }) // no hole where the person is transparent or half opaque
        // Sampling 10 px either side of the centre expects the person to sit centred. The
        // transparent half keeps BACKGROUND exactly; the grey half, multiplied onto it, changes
        // the colour.
        assertEquals(BACKGROUND, picture.getPixel(picture.width / 2 - 10, picture.height / 2))
        assertNotEquals(BACKGROUND, picture.getPixel(picture.width / 2 + 10, picture.height / 2))
    }
}
