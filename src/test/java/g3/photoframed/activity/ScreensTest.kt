/*
 * Starts each of the app's own screens in isolation, with the extras its caller would set, and
 * checks what it shows, returns or starts next. photo() writes a red PNG at a given path with a
 * chosen modification time. start() retargets any intent at the screen class and runs setup.
 * clickRow() lays a list out at 1080 by 1920 so a row's holder exists to click. Covered screens
 * are saved photo, gallery, frame list, crop, blur, camera with a filter, and glitch camera.
 */
package g3.photoframed.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import g3.crophoto.libsticker.myobject.ContinueWith
import g3.module.cameraglitch.util.Utils
import g3.photoframed.AppConst
import g3.photoframed.MenuTestSupport.await
import g3.photoframed.MenuTestSupport.useStorage
import g3.photoframed.R
import lib.mylibutils.model.PhotoFrames
import mylibsutil.util.SharePrefUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The app's own screens, each started with the intent its caller builds. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensTest {

    /**
     * Creates missing parent folders first. The last-modified time lets a test fix the order of
     * several files.
     */
    private fun photo(path: String, width: Int, height: Int, modified: Long = System.currentTimeMillis()): String {
        File(path).parentFile!!.mkdirs()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(path).setLastModified(modified)
        return path
    }

    /**
     * setClass replaces any component already in the intent, so an intent built elsewhere (the
     * blur test) can be reused as is.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(type, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type)).setup()

    private fun bitmapOf(image: ImageView) = (image.drawable as BitmapDrawable).bitmap

    private fun clickRow(list: RecyclerView, position: Int) {
        // A fixed measure and layout bind the visible rows. A position outside the 1920 px area
        // has no holder, and the !! would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun savedPhotoIsShownAndContinueWithReopensTheMenuOnIt() {
        val path = photo(AppConst.PATH_FILE_SAVE_PHOTO + "image1.jpg", 30, 20)
        val intent = Intent().putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", path)
            .putExtra("BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY", ContinueWith.SKY.value)
            .putExtra("BUNDLE_KEY_SHOW_POPUP_BACK_SAVE_ACTIVITY", false)
        val activity = start(SavedPhotoActivity::class.java, intent).get()

        // The 30 by 20 photo shows at its own width.
        assertEquals(30, bitmapOf(activity.findViewById(R.id.imgSavedPhoto)).width)
        activity.findViewById<View>(R.id.btnSavedContinue).performClick()
        // Continue reopens the menu with the continue type and the photo path, sets the Hawk flag
        // and finishes.
        val menu = shadowOf(activity).nextStartedActivity
        assertEquals("g3.photoframed.activity.MenuActivity", menu.component!!.className)
        assertEquals(ContinueWith.SKY.value, menu.getIntExtra("KEY_VALUE_TYPE_EXTRA_CONTINUE_WITH", 0))
        assertEquals(path, menu.getStringExtra("KEY_VALUE_PATH_EXTRA_CONTINUE_WITH"))
        assertTrue(Hawk.get("FOLDER_GO_TO_HOME", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun galleryListsTheSavedPhotosAndOpensAtTheStoredPosition() {
        val now = System.currentTimeMillis()
        // Three photos one second apart, image3 the newest, with a stored position of 1.
        photo(AppConst.PATH_FILE_SAVE_PHOTO + "image1.jpg", 10, 10, now - 3000)
        photo(AppConst.PATH_FILE_SAVE_PHOTO + "image2.jpg", 20, 10, now - 2000)
        photo(AppConst.PATH_FILE_SAVE_PHOTO + "image3.jpg", 30, 10, now - 1000)
        SharePrefUtils.putInt("POSITION_ITEM_MY_PHOTO_CLICK_MENU", 1)
        val activity = start(PhotoGalleryActivity::class.java, Intent()).get()

        val grid = activity.findViewById<RecyclerView>(R.id.rcGallery)
        await { grid.adapter!!.itemCount == 3 }
        val detail = activity.findViewById<ImageView>(R.id.imgGalleryDetail)
        assertEquals(View.VISIBLE, detail.visibility)
        // Position 1 is the middle file in either time order, so width 20 (image2) is expected
        // whichever way the gallery sorts.
        assertEquals(20, bitmapOf(detail).width)
        // Back first closes the open detail view.
        activity.onBackPressed()
        assertEquals(View.GONE, detail.visibility)
    }

    @Test
    fun frameListShowsTheStorageFramesAndReturnsTheChosenOne() {
        useStorage()
        val activity = start(PhotoFrameActivity::class.java, Intent()).get()
        // The list is the first child of the content view.
        val list = activity.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as RecyclerView }
        // The four frames arrive asynchronously; row 3 is clicked once they are there.
        await { list.adapter!!.itemCount == 4 }
        clickRow(list, 3)
        await { activity.isFinishing }

        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val frames = "stubs/storage/v0/b/your-project-id.appspot.com/o/API/gkv.photoframed.photoeditor/frames"
        // The returned file must match wood/1.png in the repository folder byte for byte.
        assertArrayEquals(File("$frames/wood/1.png").readBytes(), File(result.getStringExtra("BUNDLE_KEY_FRAME_PATH")!!).readBytes())
        val selected = result.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED") as PhotoFrames
        assertEquals("wood", selected.folder)
        assertEquals(1, selected.photoFramePosition)
        // The chosen frame reports folder wood, position 1, and one container in its first define.
        assertEquals(1, selected.defines[0].totalCollageItemContainer)
    }

    @Test
    fun cropReturnsTheCroppedFile() {
        val path = photo(AppConst.TEMP_PHOTO + "/pick.png", 40, 20)
        val intent = Intent().putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(File(path)) as Parcelable)
            .putExtra("BUNDLE_KEY_TEXT_BUTTON_SAVE", "Next")
            .putExtra("BUNDLE_KEY_TEXT_BUTTON_BACK", "Back")
        val activity = start(CropActivity::class.java, intent).get()

        // A 4:3 crop of the 40 by 20 photo keeps the full height of 20, and the width becomes 20 ×
        // 4 / 3 = 26.67, which truncates to 26.
        activity.findViewById<View>(R.id.btnCropFourThree).performClick()
        activity.findViewById<View>(R.id.btnCropSave).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val cropped = BitmapFactory.decodeFile(shadowOf(activity).resultIntent.getStringExtra("BUNDLE_KEY_PATH_FILE_CROP"))
        assertEquals(26, cropped.width)
        assertEquals(20, cropped.height)
    }

    @Test
    fun blurSavesIntoTheGalleryAndShowsTheSavedPhoto() {
        val path = photo(AppConst.TEMP_PHOTO + "/pick.png", 40, 20)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The companion call starts the blur screen from a plain activity; that started intent is
        // then run as the blur screen.
        BlurBackgroundActivity.nextBlurBackground(activity, path)
        val blur = start(BlurBackgroundActivity::class.java, shadowOf(activity).nextStartedActivity).get()

        blur.findViewById<View>(R.id.btnBlurSave).performClick()
        val saved = shadowOf(blur).nextStartedActivity
        assertEquals(ContinueWith.BLUR_BACKGROUND.value, saved.getIntExtra("BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY", 0))
        val file = File(saved.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH")!!)
        // The blurred image keeps its width of 40, is saved in PATH_FILE_SAVE_PHOTO, and is tagged
        // with the blur continue type.
        assertEquals(File(AppConst.PATH_FILE_SAVE_PHOTO), file.parentFile)
        assertEquals(40, BitmapFactory.decodeFile(file.path).width)
    }

    @Test
    fun cameraCaptureWritesTheFilteredImageWhereAsked() {
        val folder = AppConst.PATH_FILE_SAVE_PHOTO
        val intent = Intent().putExtra("NAME_PHOTO_SAVE", "image").putExtra("FORMAT_FILE_SAVE", ".jpg")
            .putExtra("PATH_FILE_SAVE_PHOTO", folder)
        MainCameraActivity.clearDataSticker()
        val activity = start(MainCameraActivity::class.java, intent).get()

        val strip = activity.findViewById<RecyclerView>(R.id.rcFilterCamera)
        // The strip holds five filters; row 4 is the last.
        assertEquals(5, strip.adapter!!.itemCount)
        clickRow(strip, 4)
        activity.findViewById<View>(R.id.btnCameraCapture).performClick()
        val path = shadowOf(activity).nextStartedActivity.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH")!!
        // The saved path is the given folder and name prefix, ending with the given format.
        assertTrue(path.startsWith(folder + "image") && path.endsWith(".jpg"))
        val pixel = BitmapFactory.decodeFile(path).getPixel(5, 5)
        // A pure red source has red and blue 255 apart. After the chosen filter they must differ
        // by less than 8.
        assertTrue(Math.abs(Color.red(pixel) - Color.blue(pixel)) < 8)
    }

    @Test
    fun glitchCameraSavesIntoTheGlitchFolder() {
        // With the glitch folder set to the app's folder name, the capture must land in
        // PATH_FILE_SAVE_PHOTO and decode as an image.
        Utils.setFolderGlitch(AppConst.FOLDER_SAVE_PHOTO)
        val activity = start(MainCameraGlitchActivity::class.java, Intent()).get()

        activity.findViewById<View>(R.id.btnCameraCapture).performClick()
        val file = File(shadowOf(activity).nextStartedActivity.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH")!!)
        assertEquals(File(AppConst.PATH_FILE_SAVE_PHOTO), file.parentFile)
        assertTrue(BitmapFactory.decodeFile(file.path) != null)
    }
}
