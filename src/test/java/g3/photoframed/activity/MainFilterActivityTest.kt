/*
 * Drives MainFilterActivity under native graphics. open() launches it the way
 * startActivityCateFilter does, on a 200 x 100 grey PNG, with a category of three filters whose
 * images come from a local StorageServer, and waits for the photo to show. Tests read pixels of
 * the displayed bitmap at the centre (100, 50) and near a corner (2, 2) to prove that a filter, a
 * blend and a mask change the photo, that a reused row keeps its latest thumbnail, that the save
 * sheet writes the filtered photo and hands it on, and that changing the photo through the picker
 * and the cut-out screen reloads the filters.
 */
package g3.photoframed.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import g3.module.g3libfilter.data.entities.DataAllFilter
import g3.module.g3libfilter.data.entities.DataCateFilter
import g3.module.g3libfilter.data.entities.DataPosition
import g3.module.g3libfilter.data.entities.DataShapeFilter
import g3.module.g3libfilter.ui.adapter.FilterListImageAdapter
import g3.module.loaderphoto.PickImageActivity
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity
import g3.photoframed.AppConst
import g3.photoframed.MenuTestSupport.await
import g3.photoframed.MenuTestSupport.idle
import g3.photoframed.MenuTestSupport.useStorage
import g3.photoframed.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The filter screen, opened by startActivityCateFilter on a grey photo, with its filter images on the storage stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainFilterActivityTest {
    companion object {
        /**
         * Base of every filter image link; object names are appended with %2F for each slash.
         */
        private const val BUCKET = "https://firebasestorage.googleapis.com/v0/b/example-bucket/o/"
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Kept so the change-photo test can recreate the same screen.
     */
    private lateinit var controller: ActivityController<MainFilterActivity>

    /**
     * Writes a solid-colour 200 x 100 PNG, creating missing folders, and returns its path; being
     * wider than high lets thumbnails showing the photo be told apart from square filter images.
     */
    private fun photo(file: File, color: Int): String {
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /**
     * Three filters under two titles, Warm and Cool, which is why the lists hold 3 and 2 items.
     */
    private fun category() = DataCateFilter(
        arrayListOf(
            DataAllFilter("Warm", "FREE", "Am", "Warm", "", BUCKET + "filter%2Fwarm.png?alt=media", DataPosition.TYPE_START),
            DataAllFilter("Warm", "FREE", "Hong", "Rose", "", BUCKET + "filter%2Frose.png?alt=media", DataPosition.TYPE_END),
            DataAllFilter("Cool", "REWARD", "Lanh", "Cool", "", BUCKET + "filter%2Fcool.png?alt=media", DataPosition.TYPE_START)
        ), arrayListOf(DataShapeFilter(3, BUCKET, "filter%2Fshape%2F"))
    )

    /** Opens the screen as its static helper does, on a grey photo, and waits for the photo. */
    private fun open(): MainFilterActivity {
        useStorage()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The helper only starts an intent from the host; the screen is then built from that same
        // intent so it receives the same extras.
        MainFilterActivity.startActivityCateFilter(host, category(), photo(File(app.cacheDir, "grey.png"), Color.GRAY))
        val intent = shadowOf(host).nextStartedActivity
        controller = Robolectric.buildActivity(MainFilterActivity::class.java, intent).setup()
        val activity = controller.get()
        // The photo is decoded asynchronously.
        await { activity.findViewById<ImageView>(R.id.imgFilterPhoto).drawable != null }
        return activity
    }

    /**
     * Reads a pixel of the bitmap shown in imgFilterPhoto; the cast fails if that drawable is not
     * a BitmapDrawable.
     */
    private fun Activity.pixel(x: Int, y: Int) =
        (findViewById<ImageView>(R.id.imgFilterPhoto).drawable as BitmapDrawable).bitmap.getPixel(x, y)

    private fun Activity.tap(list: Int, position: Int) {
        val recycler = findViewById<RecyclerView>(list)
        // Measuring and laying out at 1080 x 300 creates the view holders to be tapped.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 300)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Applies the first filter and returns the centre colour once it differs from the grey photo.
     */
    private fun MainFilterActivity.filtered(): Int {
        tap(R.id.rcFilter, 0)
        await { pixel(100, 50) != Color.GRAY }
        return pixel(100, 50)
    }

    /** Taps a choice of the save sheet; returns the screen the filtered photo is handed to. */
    private fun MainFilterActivity.save(choice: Int): Intent {
        findViewById<View>(R.id.btnSaveFilter).performClick()
        // Runs the looper so the save sheet's fragment is added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        supportFragmentManager.findFragmentByTag("SaveDiaLogFilterV3")!!.requireView().findViewById<View>(choice).performClick()
        var next: Intent? = null
        // The next screen is started after work on other threads, and this screen finishes.
        await { next = shadowOf(this).nextStartedActivity; next != null }
        assertTrue(isFinishing)
        return next!!
    }

    @Test
    fun filtersShowAndAFilterABlendModeAndAMaskChangeThePhoto() {
        val activity = open()
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rcFilter).adapter!!.itemCount)
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rcTitleFilter).adapter!!.itemCount)
        // each thumbnail shows the photo (wider than high) under its filter (square), whichever arrived first
        val thumbs = activity.findViewById<RecyclerView>(R.id.rcFilter).apply { measure(0, 0); layout(0, 0, 1080, 300) }
        // The wait ends only when all three rows show a wider-than-high image.
        await {
            (0 until 3).all { position ->
                val thumb = (thumbs.findViewHolderForAdapterPosition(position) as FilterListImageAdapter.ThumbHolder).imageView.drawable
                thumb != null && thumb.intrinsicWidth > thumb.intrinsicHeight
            }
        }

        val screen = activity.filtered()
        // Opens the tool at position 1 and taps the second item of the blend list.
        activity.tap(R.id.rcToolFilter, 1)
        activity.tap(R.id.rcBlendFilter, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val multiply = activity.pixel(100, 50)
        // The blend changes the centre pixel from the filter-only colour.
        assertNotEquals(screen, multiply)

        activity.tap(R.id.rcToolFilter, 3)
        activity.tap(R.id.rcMaskFilter, 1)
        // After the mask, the corner shows the original grey again while the centre keeps the
        // blended colour.
        await { activity.pixel(2, 2) == Color.GRAY }
        assertEquals(multiply, activity.pixel(100, 50))
    }

    @Test
    fun aRowRecycledWhileItsFilterLoadsKeepsTheThumbnailOfItsNewFilter() {
        val thumbs = open().findViewById<RecyclerView>(R.id.rcFilter).apply { measure(0, 0); layout(0, 0, 1080, 300) }
        val adapter = thumbs.adapter as FilterListImageAdapter
        // True when the row shows an image wider than high, i.e. the photo under its filter.
        fun FilterListImageAdapter.ThumbHolder.blended() = imageView.drawable?.let { it.intrinsicWidth > it.intrinsicHeight } == true
        // Waits until the rose row has loaded, so its images are already held.
        await { (thumbs.findViewHolderForAdapterPosition(1) as FilterListImageAdapter.ThumbHolder).blended() }
        // a row taken for a filter still loading, then for the rose one, whose images Glide already holds
        adapter.mListData.add(DataAllFilter("Cool", "FREE", "Lanh", "Cool", adapter.mListData[0].linkOrigin, BUCKET + "filter%2Fcool.png?alt=media&v=2", DataPosition.TYPE_START))
        // The extra v=2 query makes the cool filter a new, not yet loaded request.
        adapter.notifyItemInserted(3)
        // A holder outside the list, so the test decides which positions it is bound to and in
        // what order.
        val row = adapter.createViewHolder(thumbs, 0) as FilterListImageAdapter.ThumbHolder
        adapter.bindViewHolder(row, 3)
        // Rebound to the rose filter while the position-3 load is still running.
        adapter.bindViewHolder(row, 1)
        await { row.blended() }
        val rose = row.imageView.drawable
        await { row.itemView.findViewById<ImageView>(R.id.imgFilterStart).drawable != null } // the first filter arrives
        // Gives a late result of the position-3 load time to arrive; assertSame then proves it did
        // not replace the rose thumbnail.
        Thread.sleep(500)
        idle()
        assertSame(rose, row.imageView.drawable)
    }

    @Test
    fun saveAndShareWritesTheFilteredPhotoAndContinueEditingOpensTheEditorOnIt() {
        val sharing = open()
        val filtered = sharing.filtered()
        val saved = sharing.save(R.id.uiEditSaveAndShare)
        assertEquals(SavedPhotoActivity::class.java.name, saved.component!!.className)
        val savedPath = saved.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH")!!
        // The saved file sits directly in AppConst.PATH_FILE_SAVE_PHOTO and keeps the filtered
        // centre colour.
        assertEquals(File(AppConst.PATH_FILE_SAVE_PHOTO), File(savedPath).parentFile)
        assertEquals(filtered, BitmapFactory.decodeFile(savedPath).getPixel(100, 50))

        // A second screen from a new host, so the save choice starts from a fresh filtered photo.
        val editing = open()
        editing.filtered()
        val editor = editing.save(R.id.uiEditContinueEditing)
        assertEquals(PhotoEditorActivity::class.java.name, editor.component!!.className)
        assertEquals(filtered, BitmapFactory.decodeFile(editor.getStringExtra("BUNDLE_KEY_PATH_FILE_EDITOR")).getPixel(100, 50))
    }

    @Test
    fun changePhotoPicksAPhotoThroughThePickerAndTheCutOutAndReloadsTheFilters() {
        // Placed in the public Pictures folder so the picker's grid lists it.
        val blue = photo(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "blue.png"), Color.BLUE)
        var activity = open()
        activity.findViewById<View>(R.id.btnChangePhotoFilter).performClick()

        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PickImageActivity::class.java.name, pick.intent.component!!.className)
        val picker = Robolectric.buildActivity(PickImageActivity::class.java, pick.intent).setup().get()
        val grid = picker.findViewById<GridView>(R.id.gridPickImage)
        await { grid.adapter.count > 0 }
        // Grid items are compared with the path string, and the blue photo is chosen by its index.
        grid.performItemClick(null, (0 until grid.adapter.count).first { grid.adapter.getItem(it) == blue }, 0)
        picker.findViewById<Button>(R.id.btnPickImageDone).performClick()
        // The activities are built separately, so the picker's result is handed back by hand.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        // Receiving the picked photo makes the filter screen open the cut-out screen for a result.
        val cut = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CutBackgroundHuaweiActivity::class.java.name, cut.intent.component!!.className)
        val cutter = Robolectric.buildActivity(CutBackgroundHuaweiActivity::class.java, cut.intent).setup().get()
        cutter.findViewById<Button>(R.id.btnFeatureDone).performClick()
        // Recreating the screen before the cut-out result arrives checks that the new instance
        // still handles it.
        activity = controller.recreate().get() // turned while the cut screen was open
        shadowOf(activity).receiveResult(cut.intent, shadowOf(cutter).resultCode, shadowOf(cutter).resultIntent)

        await { activity.pixel(100, 50) == Color.BLUE }
        val filters = (activity.findViewById<RecyclerView>(R.id.rcFilter).adapter as FilterListImageAdapter).mListData
        // Every filter now refers to the blue photo, so the list was rebuilt for it.
        assertTrue(filters.all { it.linkOrigin == blue })
    }
}
