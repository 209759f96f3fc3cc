/*
 * Starts PhotoEditorActivity directly with the extras its callers set. It renders with native
 * graphics so tests can assert exact pixel colours, read from the bitmap in imgEditorContent or
 * from render(). photo() writes small coloured PNGs to the cache, and editor() builds the intent
 * for one mode and idles the looper. tapTool() finds a toolbar tool by its label and clicks it,
 * and started() pops the next activity started for result. Tests cover each mode's content, the
 * toolbar tabs and the screens tools open, hair colour, cartoon continuation, creative-frame
 * composition and saving.
 */
package g3.photoframed.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.libhaircolor.view.HairColorView
import g3.crophoto.libsticker.myobject.ContinueWith
import g3.module.cartoonmodule.customview.CartoonCustomImageView
import g3.photoframed.MenuTestSupport.await
import g3.photoframed.MenuTestSupport.idle
import g3.photoframed.MenuTestSupport.useStorage
import g3.photoframed.R
import g3.photoframed.enums.TypePhotoEditor
import java.io.File
import java.util.zip.ZipFile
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

/** The editor as its callers start it: its modes, toolbar, tools, hair colour, cartoon, creative frame and save. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoEditorActivityTest {
    /**
     * The application's cache folder, which holds every generated photo and the unzipped creative
     * folder.
     */
    private val dir = RuntimeEnvironment.getApplication().cacheDir

    /** A photo of color, with its top-left quarter in corner. */
    private fun photo(name: String, color: Int, width: Int = 40, height: Int = 60, corner: Int = color): String {
        val file = File(dir, "$name.png")
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        // The clip limits drawColor to the top-left quarter; the rest keeps the erase colour.
        Canvas(bitmap).apply { clipRect(0, 0, width / 2, height / 2) }.drawColor(corner)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private fun editor(type: TypePhotoEditor, extras: Intent.() -> Unit): PhotoEditorActivity {
        // Configured before the activity is built, so the hair-colour list can load during setup.
        useStorage() // the hair-colour list comes from the storage stand-in
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity::class.java)
            .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", type).apply(extras)
        // Idling after setup runs the posted loading, so the image is in place when a test reads
        // it.
        return Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * The cast requires the content drawable to be a BitmapDrawable; any other drawable throws.
     */
    private fun shown(activity: Activity) =
        (activity.findViewById<ImageView>(R.id.imgEditorContent).drawable as BitmapDrawable).bitmap

    /** Taps the toolbar tool with this label, among the tools of the tab showing. */
    private fun tapTool(activity: Activity, label: Int) {
        // The search covers only the adapter of the tab now showing, so a tool must be tapped
        // while its tab is selected.
        val list = activity.findViewById<RecyclerView>(R.id.rcTabItem)
        val adapter = list.adapter!!
        val title = activity.getString(label)
        // Binds a fresh holder for every position instead of reading laid-out children, so this
        // works even if the list was never laid out. first() throws when no tool carries the
        // label.
        val holder = (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }
        }.first { it.itemView.findViewById<TextView>(R.id.txtTabItem).text == title }
        holder.itemView.performClick()
        idle()
    }

    /**
     * Pops the next start each time, so successive calls return successive intents.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivityForResult

    @Test
    fun eachModeShowsItsContent() {
        val red = photo("red", Color.RED)
        // (20, 30) is the centre of the 40 by 60 photo.
        assertEquals(Color.RED, shown(editor(TypePhotoEditor.PHOTO_EDITOR) { putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", red) }).getPixel(20, 30))

        val frameFile = File(dir, "frame.png")
        // A 20 by 30 frame that is transparent except for one green pixel at (0, 0).
        Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).apply { setPixel(0, 0, Color.GREEN) }
            .compress(Bitmap.CompressFormat.PNG, 100, frameFile.outputStream())
        val framed = shown(editor(TypePhotoEditor.PHOTO_FRAME) {
            putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", red)
            putExtra("BUNDLE_KEY_PATH_FILE_FRAME", frameFile.path)
        })
        // The result takes the frame's size (20 wide), not the photo's 40.
        assertEquals(20, framed.width)
        assertEquals(Color.GREEN, framed.getPixel(0, 0)) // the frame over the photo
        // The frame is transparent at (10, 15), so the photo's red shows through there.
        assertEquals(Color.RED, framed.getPixel(10, 15))
        // as the menu opens a classic frame: no photo yet, the frame shows over an empty photo area
        val frameOnly = shown(editor(TypePhotoEditor.PHOTO_FRAME) { putExtra("BUNDLE_KEY_PATH_FILE_FRAME", frameFile.path) })
        assertEquals(Color.GREEN, frameOnly.getPixel(0, 0))
        // With no photo, the frame's transparent area shows white.
        assertEquals(Color.WHITE, frameOnly.getPixel(10, 15))

        // Grid style 3 with three photos lays out a 2 by 2 grid of CELL-sized cells in pick order:
        // red top left, blue top right, green bottom left.
        val collage = shown(editor(TypePhotoEditor.PHOTO_COLLAGE) {
            putExtra("BUNDLE_KEY_GRID_STYLE", 3)
            putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", arrayListOf(red, photo("blue", Color.BLUE), photo("green", Color.GREEN)))
        })
        assertEquals(2 * PhotoEditorActivity.CELL, collage.width) // 2 x 2 grid
        assertEquals(Color.BLUE, collage.getPixel(PhotoEditorActivity.CELL + 10, 10))
        assertEquals(Color.GREEN, collage.getPixel(10, PhotoEditorActivity.CELL + 10))
    }

    @Test
    fun toolbarTabsSwitchAndToolsOpenTheirScreens() {
        val activity = editor(TypePhotoEditor.PHOTO_EDITOR) { putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", photo("red", Color.RED, corner = Color.BLUE)) }
        // Rotating the 40 by 60 photo gives 60 by 40, with the blue quarter at the top right.
        // Flipping horizontally brings it to the top left, so (5, 5) is blue. Flipping vertically
        // then sends it to the bottom left, rows 20 to 39, so (5, 35) is blue.
        tapTool(activity, R.string.text_tool_rotate) // edit tab first: rotates in place, the blue quarter to the top right
        assertEquals(60, shown(activity).width)
        tapTool(activity, R.string.text_tool_flip_h) // mirrors left to right
        assertEquals(Color.BLUE, shown(activity).getPixel(5, 5))
        tapTool(activity, R.string.text_tool_flip_v) // turns upside down
        assertEquals(Color.BLUE, shown(activity).getPixel(5, 35))

        activity.findViewById<View>(R.id.btnCreate).performClick()
        // Selecting the Create tab colours its label with the selected-tab colour.
        assertEquals(activity.getColor(R.color.editor_tab_selected), activity.findViewById<TextView>(R.id.txtCreatePhoto).currentTextColor)
        // Every label here must belong to the Create tab, since tapTool only searches the tab
        // showing.
        val screens = mapOf(
            R.string.text_tool_sky to MainSkyEditorActivity::class.java, R.string.pip_app_name to MainPIPActivity::class.java,
            R.string.text_tool_mirror to MainMirrorActivity::class.java, R.string.portrait to MainPortraitActivity::class.java,
            R.string.changer_nbackground_edit to MainAutoBackgroundChanger::class.java,
            R.string.txt_features_emoji to MainEmojiBackgroundActivity::class.java
        )
        screens.forEach { (label, screen) ->
            tapTool(activity, label)
            // Each tap starts exactly one screen, popped here so the next tap's check sees its own
            // intent.
            assertEquals(screen.name, started(activity).intent.component!!.className)
        }
        activity.findViewById<View>(R.id.btnFilter).performClick()
        // The Filter tab holds the filter tool.
        tapTool(activity, R.string.filter)
        assertEquals(MainAutoFilter::class.java.name, started(activity).intent.component!!.className)

        // a screen's result becomes the photo
        tapTool(activity, R.string.text_tool_blur)
        val request = started(activity)
        val output = Uri.fromFile(File(photo("blue", Color.BLUE, 30, 30)))
        // The result carries a file path under BGCHANGE_PATH_SHARE. The editor loads that 30 by 30
        // blue image as the new photo.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("BGCHANGE_PATH_SHARE", output.path))
        assertEquals(Color.BLUE, shown(activity).getPixel(5, 5))
        activity.findViewById<View>(R.id.btnEditor).performClick()
        tapTool(activity, R.string.text_tool_crop)
        // Crop starts for result with request code 111.
        assertEquals(111, started(activity).requestCode)

        activity.findViewById<View>(R.id.btnAdjustment).performClick()
        // The adjustment tab shows its seek bar and hides the tool detail row.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sbAdjustment).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rlTabDetail).visibility)
    }

    @Test
    fun hairColourPaintsTheHairRegion() {
        // A 40 by 100 grey photo, so the upper rows and the bottom rows can be told apart.
        val activity = editor(TypePhotoEditor.PHOTO_EDITOR) { putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", photo("grey", Color.GRAY, 40, 100)) }
        activity.findViewById<View>(R.id.btnFilter).performClick()
        tapTool(activity, R.string.hair_color)
        val hair = activity.findViewById<HairColorView>(R.id.hairColorView)
        assertEquals(View.VISIBLE, hair.visibility)
        val colours = hair.findViewById<RecyclerView>(R.id.rcViewHairColor)
        // the colour list (the storage stand-in) and the photo with its hair mask (a worker thread)
        await { colours.adapter!!.itemCount > 0 && hair.findViewById<View>(R.id.layoutLoadingHair).visibility == View.GONE }
        // Binds position 1 into a fresh holder and clicks it, selecting the second colour.
        val swatch = colours.adapter!!.createViewHolder(colours, 0).also { colours.adapter!!.bindViewHolder(it, 1) }
        swatch.itemView.performClick()
        hair.findViewById<View>(R.id.imgHairSave).performClick()
        idle()
        val result = shown(activity)
        // Row 15 in the upper part must change colour while row 90 near the bottom stays grey.
        // Saving also hides the hair view.
        assertNotEquals(Color.GRAY, result.getPixel(20, 15)) // the hair: the photo's upper part
        assertEquals(Color.GRAY, result.getPixel(20, 90))
        assertEquals(View.GONE, hair.visibility)
    }

    @Test
    fun cartoonContinuedFromTheMenuShowsItsView() {
        val activity = editor(TypePhotoEditor.PHOTO_EDITOR) {
            putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", photo("tone", Color.rgb(100, 150, 250)))
            // The cartoon continuation value makes the editor open its cartoon view as soon as the
            // photo loads.
            putExtra("BUNDLE_KEY_TYPE_CONTINUE_WITH", ContinueWith.CARTOON.value)
        }
        val cartoon = activity.findViewById<CartoonCustomImageView>(R.id.cartoonView)
        assertEquals(View.VISIBLE, cartoon.visibility)
        val content = activity.findViewById<View>(R.id.flEditorContent) // the photo's place: centred in it
        // Centred in integer pixels: the left offset is (content width minus cartoon width) / 2,
        // and likewise for the top.
        assertEquals((content.width - cartoon.width) / 2, cartoon.left)
        assertEquals((content.height - cartoon.height) / 2, cartoon.top)
        // The source colour (100, 150, 250) is expected to show as (96, 160, 224).
        assertEquals(Color.rgb(96, 160, 224), shown(activity).getPixel(5, 5)) // posterized
    }

    @Test
    fun creativeFrameComposesFromTheUnzippedFolder() {
        val folder = File(dir, "creative/love/0").apply { mkdirs() }
        // Relative to the working directory. Entries are written flat into the folder by name,
        // with no subfolders created.
        ZipFile("stubs/storage/v0/b/your-second-project-id.appspot.com/o/API/creative/love/Folder/0.zip").use { zip ->
            zip.entries().asSequence().forEach { entry -> File(folder, entry.name).outputStream().use { zip.getInputStream(entry).copyTo(it) } }
        }
        val activity = editor(TypePhotoEditor.PHOTO_CREATIVE_FRAME) { putExtra("BUNDLE_KEY_PATH_FILE_CREATIVE_FRAME", folder.path) }
        // Change photo opens the picker; its result under KEY_PATH_IMAGE_RESULT supplies a 90 by
        // 120 blue photo.
        tapTool(activity, R.string.text_tool_change_photo) // the picker, for the photo to put in the frame
        val picked = Intent().putExtra("KEY_PATH_IMAGE_RESULT", photo("blue", Color.BLUE, 90, 120))
        shadowOf(activity).receiveResult(started(activity).intent, Activity.RESULT_OK, picked)
        // Waits until (1, 1) turns (255, 215, 0), which happens once the layers are composed.
        await { activity.render()!!.getPixel(1, 1) == Color.rgb(255, 215, 0) } // the layers, resized on a worker thread
        val composed = activity.render()!!
        assertEquals(Color.rgb(255, 215, 0), composed.getPixel(1, 1)) // the overlay layer (2.png)
        val middle = composed.getPixel(composed.width / 2, composed.height / 2) // the photo, through the mask's hole
        // Blue outweighs red at the centre, where the mask lets the picked photo through.
        assertTrue(Color.blue(middle) > Color.red(middle))
        // Lists the pixels down the image's vertical centre line.
        val column = { picture: Bitmap -> (0 until picture.height).map { picture.getPixel(picture.width / 2, it) } }
        assertTrue(Color.WHITE !in column(composed))
        tapTool(activity, R.string.text_tool_border) // a white outline around the photo's place
        // Before the border tool the centre column holds no white; after it, some pixel on that
        // line is white.
        assertTrue(Color.WHITE in column(activity.render()!!))
        tapTool(activity, R.string.Adjustment)
        activity.findViewById<SeekBar>(R.id.sbAdjustment).progress = 50 // half as bright
        val darker = activity.render()!!.let { it.getPixel(it.width / 2, it.height / 2) }
        // With progress 50, the centre's blue must fall below two thirds of its earlier value. For
        // example, an earlier blue of 255 must drop below 170.
        assertTrue(Color.blue(darker) < Color.blue(middle) * 2 / 3)
    }

    @Test
    fun savingWritesTheImageAndOpensSavedPhoto() {
        val activity = editor(TypePhotoEditor.PHOTO_EDITOR) { putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", photo("red", Color.RED)) }
        activity.findViewById<View>(R.id.btnEditorSave).performClick()
        val saved = shadowOf(activity).nextStartedActivity
        assertEquals(SavedPhotoActivity::class.java.name, saved.component!!.className)
        // Saving starts the saved-photo screen on a file that is not empty.
        assertTrue(File(saved.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH")!!).length() > 0)
    }
}
