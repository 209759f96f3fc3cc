/*
 * The filter screen: shows the photo at "KEY_ITEM_PEOPLE" with the filters of the DataCateFilter at
 * "KEY_ITEM_DATA". The bottom strip switches between the filters (folder tabs over thumbnails),
 * the blend modes, the modes (whole photo, background, person) and the mask shapes. The chosen
 * filter image is blended over the photo with the blend mode, kept inside the mask shape and, by
 * the mode, off or on the cut-out person. Save opens SaveDiaLogFilterV3 with the filtered bitmap.
 * The host app provides changePhoto, saveAndShare, continueEditing and cutBitmapPeople, and hands a
 * new photo with its cut-out person back through setBitmapOrigin.
 */
package g3.module.g3libfilter.ui.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.orhanobut.hawk.Hawk
import g3.module.g3libfilter.R
import g3.module.g3libfilter.data.entities.DataAllFilter
import g3.module.g3libfilter.data.entities.DataCateFilter
import g3.module.g3libfilter.data.entities.DataItemFilter
import g3.module.g3libfilter.data.entities.DataMode
import g3.module.g3libfilter.data.entities.DataModeBlend
import g3.module.g3libfilter.ui.adapter.FilterListImageAdapter
import g3.module.g3libfilter.ui.adapter.FilterTitleImageAdapter
import g3.module.g3libfilter.ui.adapter.ItemBlendModeFilterAdapter
import g3.module.g3libfilter.ui.adapter.ItemFilterAdapter
import g3.module.g3libfilter.ui.adapter.ItemModeFilterAdapter
import g3.module.g3libfilter.ui.adapter.MaskFilterPhotoAdapter
import g3.module.g3libfilter.ui.view.SaveDiaLogFilterV3
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import kotlinx.android.synthetic.main.activity_g3_filter.*

abstract class G3FilterActivity : AppCompatActivity() {
    // Read once from the intent; its filters' linkOrigin fields are rewritten whenever the photo
    // changes.
    private lateinit var dataCate: DataCateFilter
    private var linkOrigin = ""
    // Null until the first Glide load finishes; render does nothing while it is null.
    private var bitmapOrigin: Bitmap? = null
    // The cut-out person, set only through setBitmapOrigin; the background and person modes need
    // it.
    private var bitmapPeople: Bitmap? = null
    private var bitmapFilter: Bitmap? = null
    private var bitmapMask: Bitmap? = null
    private var itemFilter: DataAllFilter? = null
    // Null until a blend mode is tapped, so render falls back to the chosen filter's own mode
    // (SCREEN by default).
    private var blendMode: PorterDuff.Mode? = null
    private var typeMode = DataMode.TYPE_ALL
    // The last render output; showSave hands this bitmap to the dialog.
    private var bitmapResult: Bitmap? = null
    private lateinit var filterAdapter: FilterListImageAdapter
    private lateinit var titleAdapter: FilterTitleImageAdapter

    abstract fun changePhoto()

    abstract fun saveAndShare(bitmap: Bitmap?)

    abstract fun continueEditing(bitmap: Bitmap?)

    abstract fun cutBitmapPeople(link: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_g3_filter)
        // Both extras are required: a missing or wrong-typed KEY_ITEM_DATA fails the cast, and a
        // missing KEY_ITEM_PEOPLE fails the !!.
        dataCate = intent.getSerializableExtra("KEY_ITEM_DATA") as DataCateFilter
        linkOrigin = intent.getStringExtra("KEY_ITEM_PEOPLE")!!
        // The adapters are built before the photo arrives; taps before then only set state,
        // because render returns early until bitmapOrigin exists.
        initFilters()
        initTools()
        btnBackFilter.setOnClickListener { finish() }
        btnChangePhotoFilter.setOnClickListener { changePhoto() }
        btnSaveFilter.setOnClickListener { showSave() }
        loadBitmap(linkOrigin) { origin ->
            bitmapOrigin = origin
            render()
        }
    }

    /** The photo at link, with the person cut out of it at uri, becomes the one the filters go on. */
    fun setBitmapOrigin(uri: Uri, link: String) {
        // The two loads are nested so the photo and the cut-out are swapped in together, and a new
        // photo is never rendered with the old cut-out.
        loadBitmap(link) { origin ->
            loadBitmap(uri) { people ->
                linkOrigin = link
                bitmapOrigin = origin
                bitmapPeople = people
                // Every filter's linkOrigin is pointed at the new photo before the list is
                // rebound.
                dataCate.listFilter.forEach { it.linkOrigin = link }
                filterAdapter.notifyDataSetChanged()
                render()
            }
        }
    }

    private fun initFilters() {
        val filters = dataCate.listFilter
        filters.forEach { it.linkOrigin = linkOrigin }
        // There is one title per folder, taken from the folder's first filter in list order. A tap
        // scrolls the filter row so that folder's first filter sits at the left edge. The index is
        // never -1 because each title comes from the same list.
        titleAdapter = FilterTitleImageAdapter(ArrayList(filters.distinctBy { it.nameFolder })) { position, item ->
            titleAdapter.setPositionSelect(position)
            (rcFilter.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(filters.indexOfFirst { it.nameFolder == item.nameFolder }, 0)
        }
        // Picking a filter stores it at once but renders only when its image has loaded. The third
        // callback opens panel 1, the blend-mode list, and the fourth goes to unlock.
        filterAdapter = FilterListImageAdapter(filters, { item, _ ->
            itemFilter = item
            loadBitmap(item.linkFilter) { filter ->
                bitmapFilter = filter
                render()
            }
        }, {}, { showPanel(1) }, { item, _, position -> unlock(item, position) })
        horizontal(rcTitleFilter).adapter = titleAdapter
        horizontal(rcFilter).adapter = filterAdapter
    }

    private fun initTools() {
        val tools = arrayListOf(
            DataItemFilter(R.drawable.ic_tool_filter, R.drawable.ic_tool_filter, getString(R.string.filter)),
            DataItemFilter(R.drawable.ic_tool_blend, R.drawable.ic_tool_blend, getString(R.string.filter_tool_blend)),
            DataItemFilter(R.drawable.ic_tool_mode, R.drawable.ic_tool_mode, getString(R.string.filter_tool_mode)),
            DataItemFilter(R.drawable.ic_tool_mask, R.drawable.ic_tool_mask, getString(R.string.filter_tool_mask))
        )
        // Declared before it is built so the click lambda can refer to the adapter it is passed
        // to; the blend and mode adapters below work the same way.
        lateinit var toolAdapter: ItemFilterAdapter
        toolAdapter = ItemFilterAdapter(tools) { _, position ->
            toolAdapter.selectItemColor(position)
            // The tool position doubles as the panel index, so the order of tools here must match
            // the panel order in showPanel.
            showPanel(position)
        }
        horizontal(rcToolFilter).adapter = toolAdapter

        val blends = arrayListOf(PorterDuff.Mode.SCREEN, PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.OVERLAY,
            PorterDuff.Mode.LIGHTEN, PorterDuff.Mode.DARKEN, PorterDuff.Mode.ADD, PorterDuff.Mode.SRC_OVER)
        lateinit var blendAdapter: ItemBlendModeFilterAdapter
        blendAdapter = ItemBlendModeFilterAdapter(ArrayList(blends.map { DataModeBlend(it.name, it) })) { item, position ->
            blendAdapter.selectItemColor(position)
            blendMode = item.mode
            render()
        }
        horizontal(rcBlendFilter).adapter = blendAdapter

        val modes = arrayListOf(
            DataMode(getString(R.string.filter_mode_all), DataMode.TYPE_ALL),
            DataMode(getString(R.string.background), DataMode.TYPE_BACKGROUND),
            DataMode(getString(R.string.filter_mode_person), DataMode.TYPE_PERSON)
        )
        lateinit var modeAdapter: ItemModeFilterAdapter
        modeAdapter = ItemModeFilterAdapter(modes) { item, position ->
            modeAdapter.selectItemColor(position)
            // When the cut-out is missing, nothing is rendered here. The new mode shows once the
            // cut-out comes back through setBitmapOrigin, which renders.
            typeMode = item.type
            // the person is cut out of the photo once, when a mode first needs it
            if (typeMode != DataMode.TYPE_ALL && bitmapPeople == null) cutBitmapPeople(linkOrigin) else render()
        }
        horizontal(rcModeFilter).adapter = modeAdapter

        // Without shapes the mask list gets no adapter, so panel 3 shows an empty row and
        // bitmapMask stays null.
        if (dataCate.listShape.isNotEmpty()) {
            horizontal(rcMaskFilter).adapter = MaskFilterPhotoAdapter(dataCate.listShape) { mask ->
                bitmapMask = mask
                render()
            }
        }
    }

    private fun horizontal(recyclerView: RecyclerView): RecyclerView {
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        return recyclerView
    }

    /** Shows the panel of tool index: filters, blend modes, modes, masks. */
    private fun showPanel(index: Int) {
        listOf<View>(llFilterPanel, rcBlendFilter, rcModeFilter, rcMaskFilter).forEachIndexed { i, panel ->
            panel.visibility = if (i == index) View.VISIBLE else View.GONE
        }
    }

    /** A reward filter unlocks its folder after the video; an in-app one stays locked. */
    private fun unlock(item: DataAllFilter, position: Int) {
        // Only the exact string "INAPP" stays locked; any other typeAds value goes to the video.
        if (item.typeAds == "INAPP") {
            Toast.makeText(this, R.string.filter_premium, Toast.LENGTH_SHORT).show()
            return
        }
        InstanceConnectLibWithAds.showVideo {
            // The folder name is appended without a check, so unlocking the same folder twice
            // stores it twice; updateItemCate then refreshes the tapped row.
            val unlocked = Hawk.get("folderAdsFilterNew", ArrayList<String>())
            unlocked.add(item.nameFolder)
            Hawk.put("folderAdsFilterNew", unlocked)
            filterAdapter.updateItemCate(position)
        }
    }

    /**
     * The filter over the photo: the filter image, scaled to cover it, blended on a copy of the
     * photo, kept inside the mask and on (person mode) or off (background mode) the person.
     */
    private fun render() {
        val origin = bitmapOrigin ?: return
        // This is a mutable copy, so with no filter picked the result is the plain photo, and the
        // stored original is never drawn on.
        val result = origin.copy(Bitmap.Config.ARGB_8888, true)
        val filter = bitmapFilter
        val item = itemFilter
        if (filter != null && item != null) {
            val bounds = Rect(0, 0, origin.width, origin.height)
            // The filter is drawn as a square as large as the photo's longer side, centred. For an
            // 800x600 photo, side is 800 and top is -100, so the filter covers the photo and 100
            // pixels are cut at the top and at the bottom.
            val side = maxOf(origin.width, origin.height).toFloat()
            val layer = Bitmap.createBitmap(origin.width, origin.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(layer)
            // The layer starts as the photo so that the xfermode blends the filter with the
            // photo's own pixels.
            canvas.drawBitmap(origin, 0f, 0f, null)
            val paint = Paint()
            paint.xfermode = PorterDuffXfermode(blendMode ?: item.mode)
            // An alpha of 0..100 becomes 0..255: 100 gives 255, and 50 gives 127 because 127.5 is
            // truncated.
            paint.alpha = (item.alpha * 2.55).toInt()
            val left = (origin.width - side) / 2f
            val top = (origin.height - side) / 2f
            canvas.drawBitmap(filter, null, RectF(left, top, left + side, top + side), paint)
            val keepInside = Paint()
            // DST_IN keeps layer pixels only where the source is opaque. Outside the mask, and in
            // person mode outside the person, the layer becomes transparent and the plain copy
            // below shows through.
            keepInside.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            bitmapMask?.let { canvas.drawBitmap(it, null, bounds, keepInside) }
            val people = bitmapPeople
            if (people != null && typeMode == DataMode.TYPE_PERSON) canvas.drawBitmap(people, null, bounds, keepInside)
            val resultCanvas = Canvas(result)
            resultCanvas.drawBitmap(layer, 0f, 0f, null)
            // In background mode the cut-out is drawn unblended over the filtered layer, covering
            // the person with the cut-out's own pixels.
            if (people != null && typeMode == DataMode.TYPE_BACKGROUND) resultCanvas.drawBitmap(people, null, bounds, null)
        }
        bitmapResult = result
        imgFilterPhoto.setImageBitmap(result)
    }

    private fun showSave() {
        // Does nothing until the first render. The bitmap is fixed when the dialog opens, so later
        // renders do not change what it saves.
        val bitmap = bitmapResult ?: return
        val dialog = SaveDiaLogFilterV3()
        dialog.setCallbackSave(object : SaveDiaLogFilterV3.BottomSheetListener {
            override fun onContinue() {
                dialog.dismiss()
                continueEditing(bitmap)
            }

            override fun onSaveAndShare() {
                dialog.dismiss()
                saveAndShare(bitmap)
            }

            override fun onDiaLogInit() {}

            override fun onViewAds(view: View) {}
        })
        dialog.show(supportFragmentManager, "SaveDiaLogFilterV3")
    }

    /** Loads a photo (path or uri) or a filter image (url), at most MAX_SIDE pixels a side. */
    private fun loadBitmap(model: Any, onLoaded: (Bitmap) -> Unit) {
        // CENTER_INSIDE with override(MAX_SIDE) fits the image inside 1080x1080 without upscaling,
        // so a 4000x3000 photo comes back at about 1080x810. Glide calls onResourceReady on the
        // main thread. A failed load calls nothing, so the state stays as it was.
        Glide.with(this).asBitmap().load(model).downsample(DownsampleStrategy.CENTER_INSIDE).override(MAX_SIDE)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = onLoaded(resource)

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    companion object {
        /**
         * Also bounds the mask, cut-out and filter images, which render then scales to the photo's
         * bounds.
         */
        private const val MAX_SIDE = 1080
    }
}
