/*
 * Drives the category screen pieces under Robolectric: DataFactory loads the category list from a
 * local StorageServer, CateAdapter shows it and reports a tap with item and position, then
 * DataFactory loads the second category's thumbnails and ThumbAdapter shows them until an image
 * arrives. Both requests run on other threads, so await polls and runs the main looper until each
 * result is in.
 */
package g3.module.modulecate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import g3.module.modulecate.adapter.CateAdapter
import g3.module.modulecate.adapter.ThumbAdapter
import g3.module.modulecate.model.CateModel
import g3.module.modulecate.retrofit.remote.DataFactory
import g3.module.modulecate.retrofit.response.CateResponse
import g3.photoframed.MenuTestSupport.await
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import storagehost.StorageServer

/** A host screen's category row and thumbnail grid, fed by the category API from the storage stand-in. */
@RunWith(RobolectricTestRunner::class)
class CategoryListTest {
    private val storage = StorageServer.start(File("stubs/storage"), 0).also { System.setProperty("storage.host", it.url()) }
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @After
    fun stop() {
        storage.stop()
    }

    /**
     * Measures and lays out the list at a fixed 1080 x 1920 so its first rows exist as child views
     * at once.
     */
    private fun show(adapter: RecyclerView.Adapter<*>) = RecyclerView(activity).also {
        it.layoutManager = LinearLayoutManager(activity)
        it.adapter = adapter
        activity.setContentView(it)
        it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 1080, 1920)
    }

    @Test
    fun categoriesShowReportATapAndTheirThumbnailsLoad() {
        val api = "https://firebasestorage.googleapis.com/v0/b/example-bucket/o/"
        val requests = CompositeDisposable() // the host's one composite carries both requests
        var categories: CateResponse? = null
        // The error callback rethrows; success stores the parsed response.
        DataFactory().getDataCate(requests, api, "API%2Fcate%2Fcate.json?alt=media", { categories = it }, { throw it })
        await { categories != null }

        val tapped = ArrayList<Pair<String, Int>>()
        // Records the English name and position of each tapped category.
        val row = show(CateAdapter(categories!!.data) { item, position -> tapped.add(item.name_en to position) })
        assertEquals("Travel", row.getChildAt(0).findViewById<TextView>(R.id.uiCateTvTitleCate).text)
        // Child 1 is the row at position 1, since layout starts at the top.
        row.getChildAt(1).performClick()
        assertEquals(listOf("Nature" to 1), tapped)

        var thumbs: CateModel? = null
        // The second category's url is used as the path of the thumbnail request.
        DataFactory().getDataCateModel(requests, api, categories!!.data[1].url, { thumbs = it }, { throw it })
        await { thumbs != null }
        val grid = show(ThumbAdapter(thumbs!!.list_image, {}, 5))
        val image = grid.getChildAt(0).findViewById<ImageView>(R.id.uiCateImgCate)
        // The thumbnail loads asynchronously, so the test waits for a drawable to appear.
        await { image.drawable != null }
        assertNotNull(image.drawable)
    }
}
