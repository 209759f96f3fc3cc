/*
 * The photo editor. It opens in the mode its caller sends (BUNDLE_KEY_TYPE_PHOTO_EDITOR): one
 * photo, a photo under a classic frame, a collage of the picked photos in a plain grid, or a
 * creative frame composed by CreativeFrameView from its unzipped folder (0.png background, 1.png
 * mask, the further layers over them) with the photo placed in it. The toolbar (PhotoEditorUpdate)
 * reports its tools here: the feature tools open the same screens MenuActivity opens and their
 * results replace the photo being edited; the others edit it in place, add layers over it, or show
 * the hair-colour and cartoon views. Save writes the edited picture into the gallery folder the way
 * MenuActivity saves, then opens SavedPhotoActivity.
 */
package g3.photoframed.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.SeekBar

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.example.libhaircolor.view.HairColorView
import com.piclistphotofromgallery.activity.PickImageExtendsActivity

import g3.crophoto.libsticker.myobject.ContinueWith
import g3.module.backgroundchanger.enumcate.BGChangeTypeCate
import g3.module.brush.BrushActivity
import g3.module.brush.utils.UtilsViewBrush
import g3.module.dripphoto.ui.DripReskinActivity
import g3.module.dripphoto.utils.UtilViewDrip
import g3.module.libpotrait.ui.activity.PortraitActivity
import g3.module.muduleskyhuawei.ui.activity.SkyAppActivity
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity
import g3.module.pichmanwithhuawei.util.UtilView
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.photoframed.AppConst
import g3.photoframed.R
import g3.photoframed.creativeframe.data.entities.DataModeFrame
import g3.photoframed.enums.SortTabIcon
import g3.photoframed.enums.TypePhotoEditor
import g3.photoframed.utils.photoeditor.FileUtilsEditor
import g3.photoframed.utils.photoeditor.PhotoEditorUpdate
import g3.photoframed.utils.vip.VipUtils

import kotlinx.android.synthetic.main.activity_photo_editor.*

import lib.editoremoji.SpiralEditorActivity
import lib.mylibutils.UtilLibKotlin
import lib.mylibutils.UtilLibSharePrefKotlin

import mylibsutil.util.ExtraUtils

import java.io.File

import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Keeps all the editing state in fields. After every change it rebuilds the shown picture through
 * refresh, and render builds the same picture for saving. The toolbar calls the
 * PhotoEditorListener overrides, and the feature screens report back through onActivityResult,
 * where their images replace photos[index].
 */
class PhotoEditorActivity : AppCompatActivity(), PhotoEditorUpdate.PhotoEditorListener {
    /**
     * CONTINUE_TOOLS is keyed by ContinueWith.value, the int the caller sends in
     * BUNDLE_KEY_TYPE_CONTINUE_WITH. Tattoo, sticker, crown and hair style all open the same
     * STICKER item.
     */
    companion object {
        /** Side of one collage cell, in pixels. */
        const val CELL = 512
        /** The border tool's width, in percent of a cell's (or a creative frame's) shorter side. */
        const val BORDER = 5

        /** The tool that a continue-with code opens at once. */
        private val CONTINUE_TOOLS = mapOf(
            ContinueWith.CROP to "CROP_IMAGE", ContinueWith.SKETCH to "PHOTO_SKETCH", ContinueWith.ROTATE to "ROTATE",
            ContinueWith.TEXT to "TEXT", ContinueWith.STYLE_TRANSFER to "styleTransfer", ContinueWith.CARTOON to "Cartoon",
            ContinueWith.BORDER to "BORDER", ContinueWith.TATTOO to "STICKER", ContinueWith.STICKER to "STICKER",
            ContinueWith.CROWN to "STICKER", ContinueWith.HAIR_COLOR to "HAIR_COLOR", ContinueWith.HAIR_STYLE to "STICKER"
        ).mapKeys { it.key.value }
    }

    /**
     * Decides how the picture is built: PHOTO_CREATIVE_FRAME goes through CreativeFrameView, and
     * every other mode goes through grid.
     */
    private var type = TypePhotoEditor.PHOTO_EDITOR
    /** The photos being edited: one, or the collage's; the tools act on photos[index]. */
    private val photos = mutableListOf<Bitmap>()
    /**
     * Stays within photos.indices when it is read from the intent, and goes back to 0 when a
     * collage pick replaces the photos.
     */
    private var index = 0
    /**
     * Loaded in PHOTO_FRAME mode or from the frame screen (request 106). When set, it fixes the
     * cell size in grid and is stretched over the whole picture.
     */
    private var frame: Bitmap? = null
    /** Stickers, texts and added pictures, drawn over the middle of the picture. */
    private val layers = mutableListOf<Bitmap>()
    /**
     * Drawn under the photos in grid, centre-cropped to fill the whole picture.
     */
    private var background: Bitmap? = null
    /**
     * Always either 0 or BORDER. borderClick toggles it, and picking a background sets it to
     * BORDER when it is 0.
     */
    private var border = 0
    /**
     * An extra centre-crop factor for the photos in grid. zoomOutClick never lets it fall below 1.
     */
    private var zoom = 1f
    /**
     * A multiplier on red, green and blue taken from the slider as progress / 100, so a progress
     * of 100 leaves the colours as they are.
     */
    private var brightness = 1f
    /** Size of the composed creative frame, once CreativeFrameView has it. */
    private var creativeSize: Pair<Int, Int>? = null
    /** The border tool's white outline around the photo's place in the creative frame, at that size. */
    private var creativeOutline: Bitmap? = null
    /**
     * Tells the shared cut-background result (10001) whether to open the drip screen or to add the
     * cut-out as a layer.
     */
    private var cutForDrip = false
    private lateinit var photoEditorUpdate: PhotoEditorUpdate
    private lateinit var fileUtilsEditor: FileUtilsEditor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_editor)
        // An absent extra falls back to PHOTO_EDITOR.
        type = intent.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR") as TypePhotoEditor? ?: TypePhotoEditor.PHOTO_EDITOR
        // Collage mode reads the picked list and the other modes read one path. Paths that fail to
        // decode are dropped, so photos may end up shorter than the list, or empty.
        val paths = if (type == TypePhotoEditor.PHOTO_COLLAGE) intent.getStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK").orEmpty()
        else listOfNotNull(intent.getStringExtra("BUNDLE_KEY_PATH_FILE_EDITOR"))
        paths.mapNotNullTo(photos) { BitmapFactory.decodeFile(it) }
        // An index outside the decoded photos, for example after a failed decode, falls back to 0.
        index = intent.getIntExtra("BUNDLE_KEY_IMAGE_INDEX", 0).takeIf { it in photos.indices } ?: 0
        if (type == TypePhotoEditor.PHOTO_FRAME) frame = intent.getStringExtra("BUNDLE_KEY_PATH_FILE_FRAME")?.let { BitmapFactory.decodeFile(it) }
        fileUtilsEditor = FileUtilsEditor(this) {}

        photoEditorUpdate = PhotoEditorUpdate(this)
        photoEditorUpdate.createView(rcTabItem, viewAdsEditor, type)
        photoEditorUpdate.listenerPhoto(
            btnEditor, btnAdd, btnFilter, btnCreate, btnAdjustment, txtEditorPhoto, txtAddPhoto, txtFilterPhoto,
            txtCreatePhoto, txtAdjustment, imgEditorPhoto, imgAddPhoto, imgFilterPhoto, txtImgPhoto, imgAdjustmentPhoto,
            llEditorBgPhoto, llAddBgPhoto, llFilterBgPhoto, llCreativeBgPhoto, llAdjustmentBgPhoto, rlTabDetail
        )
        photoEditorUpdate.setOnPhotoLister(this)
        val tattooFirst = intent.getBooleanExtra("IS_SORT_TAB", false) &&
                intent.getSerializableExtra("BUNDLE_KEY_FIRST_TAB_NAME") == SortTabIcon.TATTOO
        // A sorted-tab request whose first tab is TATTOO opens on the Add tab; every other request
        // opens on Edit.
        photoEditorUpdate.setTab(if (tattooFirst) PhotoEditorUpdate.TabPhoto.TAB_ADD else PhotoEditorUpdate.TabPhoto.TAB_EDIT)

        btnEditorBack.setOnClickListener { finish() }
        btnEditorSave.setOnClickListener { save() }
        cartoonView.setOnClickListener { cartoonView.visibility = View.GONE }
        sbAdjustment.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // placeCreative runs before refresh so that the creative frame receives the photo
                // with the new brightness. grid applies the same paint by itself.
                brightness = progress / 100f
                placeCreative()
                refresh()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        hairColorView.setHairListener(object : HairColorView.HairListener {
            // The hair-colour result replaces the photo being edited.
            override fun onSaveHair(bitmap: Bitmap) {
                hairColorView.visibility = View.GONE
                updatePhoto(bitmap)
            }

            override fun onCloseHair() {
                hairColorView.visibility = View.GONE
            }
        })
        // the creative frame and the continue-with tool need the content's laid-out size
        flEditorContent.post {
            // A null frame path makes composeCreative return at once, and the editor then shows no
            // picture.
            if (type == TypePhotoEditor.PHOTO_CREATIVE_FRAME) composeCreative(intent.getStringExtra("BUNDLE_KEY_PATH_FILE_CREATIVE_FRAME"))
            // A code with no entry in CONTINUE_TOOLS, NONE included, opens no tool.
            CONTINUE_TOOLS[intent.getIntExtra("BUNDLE_KEY_TYPE_CONTINUE_WITH", ContinueWith.NONE.value)]?.let { photoEditorUpdate.clickItem(it) }
        }
        // In creative mode this first call sets a null image, because creativeSize is only set by
        // composeCreative's callback.
        refresh()
    }

    /** Composes the creative frame of folder (its layers 0.png, 1.png, … in number order) around the photo. */
    private fun composeCreative(folder: String?) {
        // Only .png files are used. A null path, or a folder that listFiles can't read, returns
        // with nothing changed.
        val files = File(folder ?: return).listFiles { file -> file.name.endsWith(".png") } ?: return
        // Sorting by the number in the name puts 10.png after 2.png, and a name that isn't a
        // number sorts as 0. Files that fail to decode are dropped.
        val list = files.sortedBy { it.nameWithoutExtension.toIntOrNull() ?: 0 }.mapNotNull { file ->
            BitmapFactory.decodeFile(file.path)?.let { DataModeFrame(it, null) }
        }
        // At least three layers are needed to fill setBitmap's three arguments: background, mask
        // and one more.
        if (list.size < 3) return
        creativeFrameView.visibility = View.VISIBLE
        creativeFrameView.setSizeView(flEditorContent.width.toFloat(), flEditorContent.height.toFloat())
        // The callback records the composed size and builds the outline from the mask scaled to
        // that size, so the outline lines up with the composed frame.
        creativeFrameView.setBitmap(list[0].bitmap, list[1].bitmap, list[2].bitmap) { width, height, _ ->
            creativeSize = width to height
            creativeOutline = outline(Bitmap.createScaledBitmap(list[1].bitmap, width, height, true))
        }
        creativeFrameView.setListBitmap(list)
        placeCreative()
        refresh()
    }

    /** Puts bitmap in the place of the photo being edited (or as the photo, when there is none yet). */
    private fun updatePhoto(bitmap: Bitmap) {
        // With no photos (every decode failed) the bitmap becomes the first photo. Otherwise it
        // replaces only the one at index and leaves the other collage cells alone.
        if (photos.isEmpty()) photos.add(bitmap) else photos[index] = bitmap
        placeCreative()
        refresh()
    }

    /** Puts the photo being edited into the creative frame, with its adjustment. */
    private fun placeCreative() {
        // Does nothing while the frame is not yet composed or while there is no photo.
        val photo = photos.getOrNull(index)?.takeIf { creativeSize != null } ?: return
        // Draws onto a new bitmap with the brightness paint, so the stored photo keeps its
        // original colours and the adjustment can be changed again.
        val result = Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(photo, 0f, 0f, adjustment())
        creativeFrameView.bitmapPeople = result
    }

    /** A white outline, BORDER percent wide, around the opaque part of mask (the creative frame's 1.png). */
    private fun outline(mask: Bitmap): Bitmap {
        val ring = Bitmap.createBitmap(mask.width, mask.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(ring)
        // For example, a 1000×800 mask gives 5 × 800 / 100 = 40 px.
        val width = BORDER * min(mask.width, mask.height) / 100f
        // Eight copies of the mask, each shifted by width in 45° steps, widen it. At 45° with a
        // width of 40, the shift is about 28.3 px on each axis.
        for (angle in 0 until 360 step 45) {
            val radians = Math.toRadians(angle.toDouble())
            canvas.drawBitmap(mask, width * cos(radians).toFloat(), width * sin(radians).toFloat(), null)
        }
        // DST_OUT removes the area of the unshifted mask, leaving only the ring outside it.
        canvas.drawBitmap(mask, 0f, 0f, Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) })
        // SRC_IN keeps the ring's alpha and paints every remaining pixel white.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)
        return ring
    }

    /** The border tool on a creative frame: its outline drawn over picture. */
    private fun bordered(picture: Bitmap): Bitmap {
        // Draws onto picture itself, so picture must be mutable. With border 0 or no outline yet,
        // the picture is returned unchanged.
        creativeOutline?.takeIf { border > 0 }?.let { Canvas(picture).drawBitmap(it, 0f, 0f, null) }
        return picture
    }

    private fun refresh() {
        val creative = creativeSize
        // In creative mode the image shown here is only an empty canvas of the composed size
        // carrying the outline and the layers; the frame and the photo go to creativeFrameView.
        imgEditorContent.setImageBitmap(
            if (type != TypePhotoEditor.PHOTO_CREATIVE_FRAME) render()
            else creative?.let { drawLayers(bordered(Bitmap.createBitmap(it.first, it.second, Bitmap.Config.ARGB_8888))) }
        )
    }

    /** The edited picture, with its layers. */
    fun render(): Bitmap? {
        // In creative mode the picture comes from creativeFrameView's canvas and is null until the
        // frame is composed; otherwise it comes from grid.
        val base = if (type == TypePhotoEditor.PHOTO_CREATIVE_FRAME) creativeSize?.let { bordered(creativeFrameView.saveCanvasToBitmap()) } else grid()
        return base?.let { drawLayers(it) }
    }

    /**
     * The photos centre-cropped into a grid of cells (one cell the photo's own size, or the frame's),
     * over the background and under the frame.
     */
    private fun grid(): Bitmap? {
        if (photos.isEmpty() && frame == null) return null
        val cells = max(1, photos.size) // a frame without a photo yet shows with its photo area empty
        // The grid is as square as possible. For example, 5 photos give columns = ceil(√5) = 3 and
        // rows = (5 + 2) / 3 = 2, so there are six cells and the last stays empty.
        val columns = ceil(sqrt(cells.toDouble())).toInt()
        val rows = (cells + columns - 1) / columns
        // The cell size is the frame's own size when there is a frame, otherwise the single
        // photo's size, otherwise 512×512 for a collage.
        val (cellWidth, cellHeight) = frame?.let { it.width to it.height }
            ?: if (photos.size == 1) photos[0].width to photos[0].height else CELL to CELL
        val result = Bitmap.createBitmap(cellWidth * columns, cellHeight * rows, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // The white base shows through the border insets and through empty cells.
        canvas.drawColor(Color.WHITE)
        background?.let { drawCropped(canvas, it, Rect(0, 0, result.width, result.height), null) }
        // For example, 512×512 cells with a border of 5 give an inset of 25 px on every side.
        val inset = border * min(cellWidth, cellHeight) / 100
        val paint = adjustment()
        photos.forEachIndexed { i, photo ->
            val left = i % columns * cellWidth
            val top = i / columns * cellHeight
            drawCropped(canvas, photo, Rect(left + inset, top + inset, left + cellWidth - inset, top + cellHeight - inset), paint, zoom)
        }
        // The frame goes on top of the photos, stretched to the whole picture.
        frame?.let { canvas.drawBitmap(it, null, Rect(0, 0, result.width, result.height), null) }
        return result
    }

    /** The adjustment tool's brightness, as a paint. */
    private fun adjustment() = Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setScale(brightness, brightness, brightness, 1f) }) }

    private fun drawCropped(canvas: Canvas, photo: Bitmap, cell: Rect, paint: Paint?, zoom: Float = 1f) {
        // Taking the larger ratio makes the photo cover the cell, and a zoom above 1 shrinks the
        // source rectangle further. For example, a 1000×500 photo in a 512×512 cell gives scale
        // 1.024 and a 500×500 source taken from x = 250.
        val scale = max(cell.width().toFloat() / photo.width, cell.height().toFloat() / photo.height) * zoom
        // The min keeps the source rectangle inside the photo when the integer division rounds up
        // to the edge.
        val width = min(photo.width, (cell.width() / scale).toInt())
        val height = min(photo.height, (cell.height() / scale).toInt())
        val left = (photo.width - width) / 2
        val top = (photo.height - height) / 2
        canvas.drawBitmap(photo, Rect(left, top, left + width, top + height), cell, paint)
    }

    /** Draws each layer over the middle of picture, a third of its width wide. */
    private fun drawLayers(picture: Bitmap): Bitmap {
        // With no layers the same bitmap comes back, not a copy.
        if (layers.isEmpty()) return picture
        // The copy leaves the picture passed in untouched.
        val result = picture.copy(Bitmap.Config.ARGB_8888, true)
        val width = result.width / 3
        layers.forEach {
            // The height follows the layer's own aspect ratio. On a picture 900 wide, every layer
            // is 300 wide, so a 200×100 layer is drawn at 300×150.
            val height = it.height * width / it.width
            val left = (result.width - width) / 2
            val top = (result.height - height) / 2
            Canvas(result).drawBitmap(it, null, Rect(left, top, left + width, top + height), null)
        }
        return result
    }

    /** The photo being edited, written to a file for the feature screens; null when there is none. */
    private fun photoPath(): String? = photos.getOrNull(index)?.let {
        // Every call uses the one fixed name photo_editor.png.
        UtilLibKotlin.saveToInternalStorage(this, it, "photo_editor.png", true)
    }

    private fun decode(path: String?): Bitmap? = path?.let { BitmapFactory.decodeFile(it) }

    /**
     * Applies change to a new Matrix and builds a new filtered bitmap, so a 90° rotation also
     * swaps the width and the height.
     */
    private fun transform(change: Matrix.() -> Unit) {
        val photo = photos.getOrNull(index) ?: return
        closeTools()
        updatePhoto(Bitmap.createBitmap(photo, 0, 0, photo.width, photo.height, Matrix().apply(change), true))
    }

    /** The photo drawn again with paint over itself (with dx, the second copy shifted sideways). */
    private fun effect(paint: Paint, dx: Float = 0f) {
        val photo = photos.getOrNull(index) ?: return
        closeTools()
        val result = photo.copy(Bitmap.Config.ARGB_8888, true)
        // The copy keeps the original underneath the paint. With dx, the second draw starts dx
        // pixels to the right, so the copy's leftmost dx columns keep only the original.
        Canvas(result).drawBitmap(photo, dx, 0f, paint)
        updatePhoto(result)
    }

    /**
     * Hides the slider, the hair-colour view and the cartoon view. It runs before each in-place
     * tool and before every returning result, so at most one of them is left showing.
     */
    private fun closeTools() {
        sbAdjustment.visibility = View.GONE
        hairColorView.visibility = View.GONE
        cartoonView.visibility = View.GONE
    }

    private fun backgroundChanger(requestCode: Int, cate: BGChangeTypeCate) {
        val path = photoPath() ?: return
        // Code 1999 opens the emoji screen and any other code opens the background changer. Both
        // receive the category's ordinal, and both results come back under BGCHANGE_PATH_SHARE.
        val screen = if (requestCode == 1999) MainEmojiBackgroundActivity::class.java else MainAutoBackgroundChanger::class.java
        startActivityForResult(Intent(this, screen).putExtra("PATH", path).putExtra("BGCHANGE_CATE_WILL_SHOW", cate.ordinal), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result changes nothing and does not refresh.
        if (resultCode != RESULT_OK) return
        closeTools()
        when (requestCode) {
            PhotoEditorUpdate.REQUEST_CODE_PICK_IMAGE -> decode(data?.getStringExtra("KEY_PATH_IMAGE_RESULT"))?.let { updatePhoto(it) }
            PhotoEditorUpdate.REQUEST_CODE_PICK_IMAGE_BG -> decode(data?.getStringExtra("KEY_PATH_IMAGE_RESULT"))?.let {
                // The same pick request serves both backgrounds and added pictures, and the
                // toolbar's current item decides which. A background also turns the border on if
                // it was off, so the background shows around the photos.
                if (photoEditorUpdate.getStateItem() == "PHOTO_BACKGROUND") {
                    if (border == 0) border = BORDER
                    background = it
                } else layers.add(it)
            }
            // A collage pick with at least one image that decodes replaces all the photos and
            // starts again at the first one.
            110 -> data?.getStringArrayListExtra("KEY_DATA_RESULT")?.mapNotNull { decode(it) }?.takeIf { it.isNotEmpty() }?.let {
                photos.clear()
                photos.addAll(it)
                index = 0
            }
            // After a drip cut, the drip screen opens on the cut-out, or the branch returns if
            // there is no path. After a plain cut, the cut-out is added as a layer.
            10001 -> if (cutForDrip) DripReskinActivity.startActivity(UtilViewDrip.getUri(data)?.path ?: return, this, "START_MENU")
            else decode(UtilView.getUri(data)?.path)?.let { layers.add(it) }
            // A frame that fails to decode keeps the current one.
            106 -> frame = decode(data?.getStringExtra("BUNDLE_KEY_FRAME_PATH")) ?: frame
            // The creative frame is composed again from the returned folder; type is left as it
            // was.
            1101 -> composeCreative(data?.getStringExtra("BUNDLE_KEY_FRAME_PATH"))
            1010 -> {
                // The spiral editor's path is read from shared preferences and cleared straight
                // away, so a later 1010 result can't pick up an old path.
                val path = UtilLibSharePrefKotlin.getString("PUT_EXTRA_SAVE_SUCCESS", "")
                UtilLibSharePrefKotlin.putString("PUT_EXTRA_SAVE_SUCCESS", "")
                decode(path)?.let { updatePhoto(it) }
            }
            else -> decode(
                when (requestCode) {
                    // Each of the remaining feature screens returns one image path under its own
                    // key. Any other code gives null and changes nothing.
                    100 -> SkyAppActivity.getUri(data)?.encodedPath
                    10010 -> PortraitActivity.getUri(data)?.encodedPath
                    1000 -> UtilViewDrip.getUri(data)?.encodedPath
                    10101 -> UtilsViewBrush.getUri(data)?.encodedPath
                    111 -> data?.getStringExtra("BUNDLE_KEY_PATH_FILE_CROP")
                    1002 -> data?.getStringExtra("MDSF_PATH_SHARE")
                    1112 -> data?.getStringExtra("MPIP_PATH_SUCCESS")
                    1811 -> data?.getStringExtra("EXTRA_IMAGE_PATH_OUTPUT")
                    1999, 2020 -> data?.getStringExtra("BGCHANGE_PATH_SHARE")
                    else -> null
                }
            )?.let { updatePhoto(it) }
        }
        // Redraws once, after whichever branch ran.
        refresh()
    }

    /** Saves the edited picture as MenuActivity saves a result, then shows it in SavedPhotoActivity. */
    private fun save() {
        // Nothing is saved while there is no picture: no photo and no frame, or a creative frame
        // not yet composed.
        val bitmap = render() ?: return
        val name = "" + System.currentTimeMillis()
        // Chooses between fileUtilsEditor's saveExternal into FOLDER_SAVE_PHOTO and a direct JPEG
        // write under PATH_FILE_SAVE_PHOTO. If the direct write fails, nothing opens.
        if (fileUtilsEditor.isThanQ) {
            fileUtilsEditor.saveExternal(bitmap, name, ".jpg", "image/jpeg", AppConst.FOLDER_SAVE_PHOTO) { intentSave(it) }
        } else {
            val path = AppConst.PATH_FILE_SAVE_PHOTO + "image$name.jpg"
            if (ExtraUtils.saveBitmapToJPG(bitmap, path)) intentSave(path)
        }
    }

    private fun intentSave(path: String) {
        // SavedPhotoActivity opens from the callback of the timed interstitial, which is given
        // time30s.
        InstanceConnectLibWithAds.showInterstitialWithTime({
            SavedPhotoActivity.start(this, path, ContinueWith.NONE.value)
        }, InstanceConnectLibWithAds.time30s)
    }

    override fun adsClick() {
        VipUtils(this) {}.showVip()
    }

    override fun pipClick() {
        val path = photoPath() ?: return
        // The PIP screen gets the one photo as both of its images.
        MainPIPActivity.startActivity(path, path, this, "START_MENU")
    }

    override fun stickerClick() {
        // Each click adds another copy of the same bundled sticker, drawn in the middle.
        layers.add(BitmapFactory.decodeResource(resources, R.drawable.editor_sticker))
        refresh()
    }

    override fun textClick() {
        val input = EditText(this)
        input.setHint(R.string.editor_text_hint)
        AlertDialog.Builder(this).setView(input).setPositiveButton(android.R.string.ok) { _, _ ->
            val text = input.text.toString()
            // Blank text adds no layer.
            if (text.isNotBlank()) {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 96f; color = Color.WHITE; setShadowLayer(4f, 2f, 2f, Color.BLACK) }
                // The width is the measured text plus 4 px on each side. The height of 120 leaves
                // room below the 96 px baseline for descenders and the shadow.
                val bitmap = Bitmap.createBitmap(paint.measureText(text).toInt() + 8, 120, Bitmap.Config.ARGB_8888)
                Canvas(bitmap).drawText(text, 4f, 96f, paint)
                layers.add(bitmap)
                refresh()
            }
        }.show()
    }

    override fun changerPhotoClick() = photoEditorUpdate.pickImage(this)

    override fun skyClick() {
        MainSkyEditorActivity.startActivity(photoPath() ?: return, this, "START_MENU")
    }

    override fun removeBGAddClick() {
        // The flag must be set before the cut screen starts, because its result (10001) is read
        // later.
        cutForDrip = false
        CutBackgroundHuaweiActivity.startActivity(photoPath() ?: return, this)
    }

    override fun brushClick() {
        BrushActivity.startActivity(photoPath() ?: return, this)
    }

    override fun changerBgClick() = backgroundChanger(2020, BGChangeTypeCate.TYPE_BACKGROUND)

    override fun dripClick() {
        // Setting the flag sends the cut result on to the drip screen instead of adding it as a
        // layer.
        cutForDrip = true
        CutBackgroundHuaweiActivity.startActivity(photoPath() ?: return, this)
    }

    override fun mediaClick() = photoEditorUpdate.pickImages(this)

    override fun spiralClick() {
        val intent = Intent(this, SpiralEditorActivity::class.java)
            .putExtra(SpiralEditorActivity.KEY_PATH_FILE_EMOJI_EDITOR, photoPath() ?: return)
            .putExtra(SpiralEditorActivity.KEY_TAB, SpiralEditorActivity.TAB_SPIRAL)
        // The result is read back from shared preferences under request 1010.
        startActivityForResult(intent, 1010)
    }

    override fun backgroundClick() = photoEditorUpdate.pickImages(this)

    override fun emojiBackgroundClick() = backgroundChanger(1999, BGChangeTypeCate.TYPE_EMOJI)

    override fun onHairColor() {
        val path = photoPath() ?: return
        closeTools()
        hairColorView.visibility = View.VISIBLE
        // The hair view works from the saved file, and its save callback replaces the photo.
        hairColorView.setPath(path)
    }

    override fun onAdjustment() {
        sbAdjustment.visibility = View.VISIBLE
    }

    override fun onCreateFrame() {
        startActivityForResult(Intent(this, PhotoCreativeActivity::class.java), 1101)
    }

    /**
     * Drawing the greyscale copy over the photo gives a greyscale photo.
     */
    override fun onSketch() = effect(Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) })

    override fun filterClick() {
        MainAutoFilter.startActivity(photoPath() ?: return, this)
    }

    /** Shows the photo under its cartoon (the colours posterized to four levels), which becomes the photo. */
    override fun cartoonClick() {
        val photo = photos.getOrNull(index) ?: return
        val pixels = IntArray(photo.width * photo.height)
        photo.getPixels(pixels, 0, photo.width, 0, 0, photo.width, photo.height)
        // Keeps each colour channel's top two bits (four levels) and adds 0x20, so the levels
        // become 32, 96, 160 and 224; alpha stays as it was.
        for (i in pixels.indices) pixels[i] = pixels[i] and 0xFFC0C0C0.toInt() or 0x202020
        val style = Bitmap.createBitmap(pixels, photo.width, photo.height, Bitmap.Config.ARGB_8888)
        closeTools()
        cartoonView.visibility = View.VISIBLE
        cartoonView.setRatio(photo.width.toFloat() / photo.height)
        // Both bitmaps are fitted to the content's laid-out size.
        cartoonView.setBitmapOrigin(photo, flEditorContent.width, flEditorContent.height)
        cartoonView.setBitmapStyle(style, flEditorContent.width, flEditorContent.height)
        // The styled version becomes the photo straight away; tapping cartoonView only hides the
        // view.
        updatePhoto(style)
    }

    override fun effectClick() = backgroundChanger(2020, BGChangeTypeCate.TYPE_EFFECT)

    override fun blurClick() = backgroundChanger(2020, BGChangeTypeCate.TYPE_BLUR)

    override fun rotateClick() = transform { postRotate(90f) }

    override fun portraitClick() {
        MainPortraitActivity.startActivity(photoPath() ?: return, this, "START_PHOTO_EDIT")
    }

    override fun mirrorClick() {
        MainMirrorActivity.start(this, 1811, photoPath() ?: return, "START_PHOTO_EDIT")
    }

    /** The photo with a red copy of itself shifted sideways over it. */
    override fun onGlitch() {
        // Keeps only red and alpha.
        val red = ColorMatrix(floatArrayOf(1f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 0f))
        val photo = photos.getOrNull(index) ?: return
        // SCREEN only lightens. The shift is width / 40, for example 25 px on a 1000 px photo.
        effect(Paint().apply { colorFilter = ColorMatrixColorFilter(red); xfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN) }, photo.width / 40f)
    }

    // no toolbar item carries the AUTO_MIX or OVERLAY key
    override fun autoMixClick() {}

    override fun cropImageClick() {
        val path = photoPath() ?: return
        // The crop screen receives a file Uri of the saved photo and returns its crop under
        // request 111.
        startActivityForResult(Intent(this, CropActivity::class.java).putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(File(path))), 111)
    }

    override fun frameClick() {
        startActivityForResult(Intent(this, PhotoFrameActivity::class.java), 106)
    }

    override fun collageClick() {
        val intent = Intent(this, PickImageExtendsActivity::class.java)
            .putExtra("KEY_LIMIT_MAX_IMAGE", 9).putExtra("KEY_LIMIT_MIN_IMAGE", 1).putExtra("KEY_ACTION", 0)
        // Asks for between 1 and 9 images, which come back under request 110 in KEY_DATA_RESULT.
        startActivityForResult(intent, 110)
    }

    override fun borderClick() {
        // Switches between no border and BORDER percent.
        border = if (border == 0) BORDER else 0
        refresh()
    }

    override fun zoomInClick() {
        // Each zoom-in multiplies by 1.1 with no upper limit. Zoom only changes how grid crops the
        // photos.
        zoom *= 1.1f
        refresh()
    }

    override fun zoomOutClick() {
        // Zooming out stops at 1, the plain cover crop.
        zoom = max(1f, zoom / 1.1f)
        refresh()
    }

    /**
     * Scaling y by −1 mirrors the photo top to bottom.
     */
    override fun flipHClick() = transform { postScale(1f, -1f) }

    /**
     * Scaling x by −1 mirrors the photo left to right.
     */
    override fun flipVClick() = transform { postScale(-1f, 1f) }

    override fun overlayClick() {}

    override fun rotateRightClick() = transform { postRotate(90f) }

    /**
     * Turns the photo 90° anticlockwise.
     */
    override fun rotateLeftClick() = transform { postRotate(-90f) }

    override fun onTabEdit() = closeTools()

    override fun onTabCreate() = closeTools()

    override fun onTabAdd() = closeTools()

    override fun onTabFilter() = closeTools()

    override fun onTabAdjustment() {
        closeTools()
        // Shows the brightness slider after the other tools are hidden.
        sbAdjustment.visibility = View.VISIBLE
    }

    /** Style transfer shows the same styled view as the cartoon tool. */
    override fun onStyleTransfer() = cartoonClick()
}
