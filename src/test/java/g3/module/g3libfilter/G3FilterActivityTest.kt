package g3.module.g3libfilter

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import g3.module.g3libfilter.data.entities.DataAllFilter
import g3.module.g3libfilter.data.entities.DataCateFilter
import g3.module.g3libfilter.data.entities.DataPosition
import g3.module.g3libfilter.data.entities.DataShapeFilter
import g3.module.g3libfilter.ui.activity.G3FilterActivity
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import storagehost.StorageServer

class TestFilterActivity : G3FilterActivity() {
    override fun changePhoto() {}
    var saved: Bitmap? = null
    override fun saveAndShare(bitmap: Bitmap?) {
        saved = bitmap
    }
    override fun continueEditing(bitmap: Bitmap?) {}
    override fun cutBitmapPeople(link: String) {}
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G3FilterActivityTest {
    companion object {
        private const val FOLDER = "https://firebasestorage.googleapis.com/v0/b/example-bucket/o/filter%2F"
        private lateinit var storage: StorageServer

        @BeforeClass
        @JvmStatic
        fun startStorage() {
            storage = StorageServer.start(File("stubs/storage"), 0)
            System.setProperty("storage.host", storage.url())
        }

        @AfterClass
        @JvmStatic
        fun stopStorage() {
            storage.stop()
            System.clearProperty("storage.host")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun photo(): String {
        val file = File(app.cacheDir, "photo.png")
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.GRAY)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private fun category() = DataCateFilter(
        "Colour", arrayListOf(
            DataAllFilter("Warm", "FREE", "Am", "Warm", "", FOLDER + "warm.png?alt=media", DataPosition.TYPE_START),
            DataAllFilter("Warm", "FREE", "Hong", "Warm", "", FOLDER + "rose.png?alt=media", DataPosition.TYPE_END),
            DataAllFilter("Cool", "REWARD", "Lanh", "Cool", "", FOLDER + "cool.png?alt=media", DataPosition.TYPE_START)
        ), arrayListOf(DataShapeFilter(3, "https://firebasestorage.googleapis.com/v0/b/example-bucket/o/", "filter%2Fshape%2F"))
    )

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun G3FilterActivity.list(id: Int) = findViewById<RecyclerView>(id)

    private fun G3FilterActivity.pixel(x: Int, y: Int) =
        (findViewById<ImageView>(R.id.imgFilterPhoto).drawable as BitmapDrawable).bitmap.getPixel(x, y)

    private fun G3FilterActivity.tap(list: Int, position: Int) {
        val recycler = list(list)
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 300)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun filtersShowAndFilterBlendAndMaskChangeThePhoto() {
        val intent = Intent(app, TestFilterActivity::class.java)
            .putExtra("KEY_ITEM_DATA", category()).putExtra("KEY_ITEM_PEOPLE", photo())
        val activity = Robolectric.buildActivity(TestFilterActivity::class.java, intent).setup().get()
        waitFor("the photo") { activity.findViewById<ImageView>(R.id.imgFilterPhoto).drawable != null }
        assertEquals(3, activity.list(R.id.rcFilter).adapter!!.itemCount)
        assertEquals(2, activity.list(R.id.rcTitleFilter).adapter!!.itemCount)
        val grey = activity.pixel(100, 50)

        activity.tap(R.id.rcFilter, 0)
        waitFor("the filter") { activity.pixel(100, 50) != grey }
        val screen = activity.pixel(100, 50)

        activity.tap(R.id.rcToolFilter, 1)
        activity.tap(R.id.rcBlendFilter, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(screen, activity.pixel(100, 50))
        val multiply = activity.pixel(100, 50)

        activity.tap(R.id.rcToolFilter, 3)
        activity.tap(R.id.rcMaskFilter, 1)
        waitFor("the mask") { activity.pixel(2, 2) == grey }
        assertEquals(multiply, activity.pixel(100, 50))
    }

    @Test
    fun saveHandsTheFilteredPhotoToSaveAndShare() {
        val intent = Intent(app, TestFilterActivity::class.java)
            .putExtra("KEY_ITEM_DATA", category()).putExtra("KEY_ITEM_PEOPLE", photo())
        val activity = Robolectric.buildActivity(TestFilterActivity::class.java, intent).setup().get()
        waitFor("the photo") { activity.findViewById<ImageView>(R.id.imgFilterPhoto).drawable != null }
        activity.tap(R.id.rcFilter, 0)
        waitFor("the filter") { activity.pixel(100, 50) != Color.GRAY }

        activity.findViewById<android.view.View>(R.id.btnSaveFilter).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("SaveDiaLogFilterV3")!!
        sheet.requireView().findViewById<android.view.View>(R.id.uiEditSaveAndShare).performClick()
        assertEquals(activity.pixel(100, 50), activity.saved!!.getPixel(100, 50))
    }
}
