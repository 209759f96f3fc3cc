/*
 * Drives the bottom toolbar of a photo editing screen. It keeps references to the tab buttons and
 * a horizontal RecyclerView, and fills one shared list of PhotoTabItem entries from the chosen tab
 * and the kind of photo being edited. Each item tap becomes a call on a PhotoEditorListener.
 * createView must run first so the adapter exists, and listenerPhoto must run before setTab or
 * setTabEdit, because those force-unwrap the stored views. Every tab switch clears and refills
 * listItemPhoto in place, then resets the adapter's position and notifies it. The class also
 * starts model downloads, opens the image picker and loads bitmaps from file paths through Glide.
 */
package g3.photoframed.utils.photoeditor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader

import g3.module.loaderphoto.PickImageActivity
import g3.photoframed.R
import g3.photoframed.enums.TypePhotoEditor
import g3.photoframed.enums.TypePhotoEditor.PHOTO_COLLAGE
import g3.photoframed.enums.TypePhotoEditor.PHOTO_CREATIVE_FRAME
import g3.photoframed.enums.TypePhotoEditor.PHOTO_EDITOR
import g3.photoframed.enums.TypePhotoEditor.PHOTO_FRAME
import g3.photoframed.utils.adapter.TabPhotoEditorAdapter
import g3.photoframed.utils.entities.PhotoTabItem

import java.io.File

/**
 * The Context supplies string resources for item labels and is passed to ViewUtils for tab
 * styling; the views stored in the fields below stay referenced for as long as this object lives.
 */
class PhotoEditorUpdate(private val context: Context) {
    companion object {
        /**
         * Request code used by pickImage; it lets the calling activity tell this result apart from
         * the one started with REQUEST_CODE_PICK_IMAGE_BG.
         */
        const val REQUEST_CODE_PICK_IMAGE = 1001
        /**
         * Request code used by pickImages; it differs from REQUEST_CODE_PICK_IMAGE only so the two
         * picker results can be told apart.
         */
        const val REQUEST_CODE_PICK_IMAGE_BG = 1097
        /**
         * Sent as both the maximum and the minimum image count, so the picker is asked for exactly
         * one image in both pick methods.
         */
        const val MAX_SIZE_SELECT_PHOTO = 1
    }

    /**
     * TAB_ADJUSTMENT is reached only through the adjustment button in listenerPhoto; passing it to
     * setTab falls into the empty else branch and changes nothing.
     */
    enum class TabPhoto {
        TAB_CREATE, TAB_EDIT, TAB_ADD, TAB_FILTER, TAB_ADJUSTMENT
    }

    private var rlTabDetail: View? = null
    /**
     * Assigned in createView after initAdapter. Every scroll goes through a safe call, so
     * scrolling before createView does nothing.
     */
    private var rcTabItem: RecyclerView? = null

    /**
     * Buttons stored by listenerPhoto. setTab and setTabEdit unwrap them with !!, so calling
     * either before listenerPhoto throws a NullPointerException.
     */
    private var btnEditor: View? = null
    private var btnCreate: View? = null
    private var btnFilter: View? = null
    private var btnAdd: View? = null
    private var btnAdjustment: View? = null

    /**
     * Background views whose look ViewUtils.selectTab and unSelectTab change; they are stored by
     * listenerPhoto and force-unwrapped in setTab.
     */
    private var llEditorBgPhoto: View? = null
    private var llCreativeBgPhoto: View? = null
    private var llFilterBgPhoto: View? = null
    private var llAddBgPhoto: View? = null
    private var llAdjustmentBgPhoto: View? = null

    /**
     * The adjustment views are stored, but only the click handlers in listenerPhoto restyle them;
     * setTab and setTabEdit never touch the adjustment tab.
     */
    private var imgAdjustmentPhoto: ImageView? = null
    private var txtAdjustment: TextView? = null

    private var txtEditorPhoto: TextView? = null
    private var txtFilterPhoto: TextView? = null
    private var txtCreatePhoto: TextView? = null
    private var txtAddPhoto: TextView? = null
    /**
     * ImageView that holds the creative tab's icon; every select and unselect call pairs it with
     * txtCreatePhoto.
     */
    private var txtImgPhoto: ImageView? = null

    private var imgEditorPhoto: ImageView? = null
    private var imgAddPhoto: ImageView? = null
    private var imgFilterPhoto: ImageView? = null

    /**
     * Starts at TAB_FILTER. notifyItem and notifyItemPositionS act only when this is TAB_ADD, so
     * highlight requests made while other tabs are showing are ignored.
     */
    private var tabSelect = TabPhoto.TAB_FILTER

    /**
     * Key of the last tool tapped among those that record state. Only some branches of checkKey
     * set it, and nothing resets it. Tapping a tool that doesn't record state keeps the previous
     * key. It stays an empty string until the first such tap.
     */
    private var stateItem = ""

    /**
     * Exposes the recorded key so the host can learn which stateful tool was opened last.
     */
    fun getStateItem() = stateItem

    /**
     * Index of the last tapped item, written by the adapter callback in initAdapter before the key
     * is dispatched.
     */
    private var positionItem = -1

    /**
     * The one list handed to the adapter in initAdapter. It is never reassigned, only cleared and
     * refilled, and each refill is followed by notifyDataSetChanged.
     */
    private val listItemPhoto = arrayListOf<PhotoTabItem>()

    /**
     * Null until createView. The tab builders and the adjustment handler use adapter!!, so they
     * throw if they run before createView.
     */
    private var adapter: TabPhotoEditorAdapter? = null

    /**
     * Decides which tools addTabEdit and addTabFilter include; createView sets it and it defaults
     * to PHOTO_EDITOR.
     */
    private var typePhotoNeedEdit = TypePhotoEditor.PHOTO_EDITOR


    /**
     * Starts a PRDownloader request that saves the file as vidName and runs onSuccess once the
     * file is complete. The call returns at once, and completion arrives later through the
     * listener.
     */
    fun download(
        downloadUri: String,
        vidName: String,
        onSuccess: () -> Unit,
    ) {
        // The destination is the external-storage root plus Pictures/modelStyle/, as in
        // getPathFolder; the trailing separator keeps vidName as a separate file name inside that
        // folder.
        PRDownloader.download(
            downloadUri,
            Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "modelStyle" + File.separator,
            vidName
        ).build().start(

            object : OnDownloadListener {
                // Completion is the only signal passed back to the caller; there is no progress or
                // result value.
                override fun onDownloadComplete() {
                    onSuccess.invoke()

                }

                override fun onError(error: com.downloader.Error?) {
                }
            }

        )
    }

    /**
     * Only builds a path string and never checks that the file exists. For example, a nameZip of
     * style_predict_f16_256.tflite gives the external storage root, then Pictures/modelStyle/,
     * then that name.
     */
    fun getPathFolder(nameZip: String): String {
        return Environment.getExternalStorageDirectory()
            .toString() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "modelStyle" + File.separator + nameZip
    }


    /**
     * Source of the style prediction model, saved by downloadFileZip as
     * style_predict_f16_256.tflite.
     */
    private val linkf16_256 =
        "https://models.example/Libs/style_predict_f16_256.tflite"
    /**
     * Source of the style transfer model, saved by downloadFileZip as
     * style_transfer_f16_384.tflite.
     */
    private val f16_384 =
        "https://models.example/Libs/style_transfer_f16_384.tflite"
    /**
     * Source of the cartoon model, saved by downloadFileZip as whitebox_cartoon_gan_dr.tflite.
     */
    private val linkCartoon =
        "https://models.example/Libs/whitebox_cartoon_gan_dr.tflite"

    // Fetches the TFLite models used by the style transfer and cartoon features.
    private fun downloadFileZip(
        startFile: () -> Unit,
    ) {
        // All three downloads start together and run on their own. Each gets an empty completion
        // lambda, so nothing here waits for them or reports when they finish.
        download(f16_384, "style_transfer_f16_384.tflite") {}
        download(linkf16_256, "style_predict_f16_256.tflite") {}
        download(linkCartoon, "whitebox_cartoon_gan_dr.tflite") {}
    }


    /**
     * Order matters here. The type is stored first, the adapter is built, and then checkType runs
     * against that adapter. The ad listener is attached and the models are requested last. Each
     * call to createView builds a new adapter and starts the three downloads again.
     */
    fun createView(rcTabItem: RecyclerView, viewAds: View, typePhotoNeedEdit: TypePhotoEditor) {
        this.typePhotoNeedEdit = typePhotoNeedEdit
        // Must come before checkType, which calls the adapter through a safe call and would do
        // nothing without it.
        initAdapter(rcTabItem)
        this.rcTabItem = rcTabItem
        checkType(typePhotoNeedEdit)
        listener(viewAds, rcTabItem)
        downloadFileZip {
        }

    }


    /**
     * Only a non-null bitmap sets the adapter flag, and it always sets it to true; null leaves the
     * flag as it was.
     */
    fun checkBitmapFrame(bitmap: Bitmap?) {
        if (bitmap != null)
            adapter?.checkBitmapFrame(true)
    }

    /**
     * Null until setOnPhotoLister is called. Every callback uses a safe call, so taps made before
     * then are dropped without error.
     */
    private var photoEditorListener: PhotoEditorListener? = null

    /**
     * Frame and creative frame photos set the adapter's type flag to true; every other
     * TypePhotoEditor value sets it to false.
     */
    private fun checkType(typePhotoNeedEdit: TypePhotoEditor) {
        if (typePhotoNeedEdit == PHOTO_FRAME || typePhotoNeedEdit == PHOTO_CREATIVE_FRAME) {
            adapter?.checkTypePhoto(true)
        } else {
            adapter?.checkTypePhoto(false)
        }
    }

    /**
     * Forwards taps on the ad view to adsClick on the listener, if one has been set.
     */
    private fun listener(viewAds: View, rcTabItem: RecyclerView) {

        viewAds.setOnClickListener {
            photoEditorListener?.adsClick()
        }
    }

    /**
     * Switches tabs from code. It rebuilds the item list, records the tab, styles the chosen tab
     * as selected and the other three as unselected. Unlike the button handlers, it doesn't show
     * the detail panel, scroll, notify the listener or restyle the adjustment tab. It needs
     * listenerPhoto to have run first.
     */
    fun setTab(tab: TabPhoto) {
        when (tab) {
            TabPhoto.TAB_EDIT -> {
                addTabEdit()
                tabSelect = TabPhoto.TAB_EDIT
                ViewUtils.selectTab(
                    llEditorBgPhoto!!,
                    context,
                    txtEditorPhoto!!,
                    imgEditorPhoto!!,
                    R.drawable.ic_edit_photo
                )
                ViewUtils.unSelectTab(
                    llAddBgPhoto!!,
                    context,
                    txtAddPhoto!!,
                    imgAddPhoto!!,
                    R.drawable.ic_brush_photo
                )
                ViewUtils.unSelectTab(
                    llFilterBgPhoto!!,
                    context,
                    txtFilterPhoto!!,
                    imgFilterPhoto!!,
                    R.drawable.ic_filter_photo_editor
                )
                ViewUtils.unSelectTab(
                    llCreativeBgPhoto!!,
                    context,
                    txtCreatePhoto!!,
                    txtImgPhoto!!,
                    R.drawable.ic_creative_photo
                )
                // In every branch the chosen tab's button is passed first and the other three
                // follow, here btnEditor, then btnAdd, btnFilter and btnCreate.
                ViewUtils.unSelectBackgroundTab(
                    btnEditor!!,
                    btnAdd!!,
                    btnFilter!!,
                    btnCreate!!,
                    context
                )
            }
            TabPhoto.TAB_ADD -> {
                addTabAdd()
                tabSelect = TabPhoto.TAB_ADD
                ViewUtils.unSelectTab(
                    llEditorBgPhoto!!,
                    context,
                    txtEditorPhoto!!,
                    imgEditorPhoto!!,
                    R.drawable.ic_edit_photo_un
                )
                ViewUtils.selectTab(
                    llAddBgPhoto!!,
                    context,
                    txtAddPhoto!!,
                    imgAddPhoto!!,
                    R.drawable.ic_brush_photo_se
                )
                ViewUtils.unSelectTab(
                    llFilterBgPhoto!!,
                    context,
                    txtFilterPhoto!!,
                    imgFilterPhoto!!,
                    R.drawable.ic_filter_photo_editor
                )
                ViewUtils.unSelectTab(
                    llCreativeBgPhoto!!,
                    context,
                    txtCreatePhoto!!,
                    txtImgPhoto!!,
                    R.drawable.ic_creative_photo
                )
                ViewUtils.unSelectBackgroundTab(
                    btnAdd!!,
                    btnFilter!!,
                    btnCreate!!,
                    btnEditor!!,
                    context
                )

            }
            TabPhoto.TAB_FILTER -> {
                addTabFilter()
                tabSelect = TabPhoto.TAB_FILTER
                ViewUtils.unSelectTab(
                    llEditorBgPhoto!!,
                    context,
                    txtEditorPhoto!!,
                    imgEditorPhoto!!,
                    R.drawable.ic_edit_photo_un
                )
                ViewUtils.unSelectTab(
                    llAddBgPhoto!!,
                    context,
                    txtAddPhoto!!,
                    imgAddPhoto!!,
                    R.drawable.ic_brush_photo
                )
                // In setTab the filter, add and creative tabs use their _se drawable when chosen,
                // and the editor tab takes ic_edit_photo_un when it isn't chosen.
                ViewUtils.selectTab(
                    llFilterBgPhoto!!,
                    context,
                    txtFilterPhoto!!,
                    imgFilterPhoto!!,
                    R.drawable.ic_filter_photo_editor_se
                )

                ViewUtils.unSelectTab(
                    llCreativeBgPhoto!!,
                    context,
                    txtCreatePhoto!!,
                    txtImgPhoto!!,
                    R.drawable.ic_creative_photo
                )
                ViewUtils.unSelectBackgroundTab(
                    btnFilter!!,
                    btnCreate!!,
                    btnEditor!!,
                    btnAdd!!,
                    context
                )
            }
            TabPhoto.TAB_CREATE -> {
                addTabCreative()
                tabSelect = TabPhoto.TAB_CREATE
                ViewUtils.unSelectTab(
                    llEditorBgPhoto!!,
                    context,
                    txtEditorPhoto!!,
                    imgEditorPhoto!!,
                    R.drawable.ic_edit_photo_un
                )
                ViewUtils.unSelectTab(
                    llAddBgPhoto!!,
                    context,
                    txtAddPhoto!!,
                    imgAddPhoto!!,
                    R.drawable.ic_brush_photo
                )
                ViewUtils.unSelectTab(
                    llFilterBgPhoto!!,
                    context,
                    txtFilterPhoto!!,
                    imgFilterPhoto!!,
                    R.drawable.ic_filter_photo_editor
                )
                ViewUtils.selectTab(
                    llCreativeBgPhoto!!,
                    context,
                    txtCreatePhoto!!,
                    txtImgPhoto!!,
                    R.drawable.ic_creative_photo_se
                )
                ViewUtils.unSelectBackgroundTab(
                    btnCreate!!,
                    btnEditor!!,
                    btnAdd!!,
                    btnFilter!!,
                    context
                )
            }
            else -> {
            }
        }
    }

    /**
     * Does the same as setTab(TAB_EDIT): it rebuilds the edit tools and restyles the four main
     * tabs. It leaves the panel, the scroll position and the listener alone.
     */
    fun setTabEdit() {
        addTabEdit()
        tabSelect = TabPhoto.TAB_EDIT
        ViewUtils.selectTab(
            llEditorBgPhoto!!,
            context,
            txtEditorPhoto!!,
            imgEditorPhoto!!,
            R.drawable.ic_edit_photo
        )
        ViewUtils.unSelectTab(
            llAddBgPhoto!!,
            context,
            txtAddPhoto!!,
            imgAddPhoto!!,
            R.drawable.ic_brush_photo
        )
        ViewUtils.unSelectTab(
            llFilterBgPhoto!!,
            context,
            txtFilterPhoto!!,
            imgFilterPhoto!!,
            R.drawable.ic_filter_photo_editor
        )
        ViewUtils.unSelectTab(
            llCreativeBgPhoto!!,
            context,
            txtCreatePhoto!!,
            txtImgPhoto!!,
            R.drawable.ic_creative_photo
        )
        ViewUtils.unSelectBackgroundTab(
            btnEditor!!,
            btnAdd!!,
            btnFilter!!,
            btnCreate!!,
            context
        )
    }

    /**
     * Asks the adapter to reset its selected position; the item list itself is not rebuilt.
     */
    fun updateColorItem() {
        adapter?.setDefaultPosition()
    }

    /**
     * Stores the tab views for setTab and setTabEdit, then wires the five tab buttons. Each of the
     * four list tabs rebuilds the list, shows rlTabDetail, scrolls to the start, records
     * tabSelect, tells the listener and restyles all five tabs. The adjustment tab instead empties
     * the list and hides the panel. The handlers use the parameters they captured, not the fields.
     */
    fun listenerPhoto(
        btnEditor: View, btnAdd: View, btnFilter: View,
        btnCreate: View, btnAdjustment: View, txtEditorPhoto: TextView,
        txtAddPhoto: TextView, txtFilterPhoto: TextView, txtCreatePhoto: TextView,
        txtAdjustment: TextView,
        imgEditorPhoto: ImageView, imgAddPhoto: ImageView, imgFilterPhoto: ImageView,
        txtImgPhoto: ImageView, imgAdjustmentPhoto: ImageView, llEditorBgPhoto: View,
        llAddBgPhoto: View, llFilterBgPhoto: View,
        llCreativeBgPhoto: View, llAdjustmentBgPhoto: View, rlTabDetail: View,
    ) {
        // setTab and setTabEdit depend on these assignments, because they read the fields with !!.
        this.btnEditor = btnEditor
        this.btnAdd = btnAdd
        this.btnFilter = btnFilter
        this.btnCreate = btnCreate
        this.btnAdjustment = btnAdjustment
        this.txtEditorPhoto = txtEditorPhoto
        this.txtAdjustment = txtAdjustment
        this.txtAddPhoto = txtAddPhoto
        this.txtFilterPhoto = txtFilterPhoto
        this.txtCreatePhoto = txtCreatePhoto
        this.imgEditorPhoto = imgEditorPhoto
        this.imgAddPhoto = imgAddPhoto
        this.imgFilterPhoto = imgFilterPhoto
        this.imgAdjustmentPhoto = imgAdjustmentPhoto
        this.txtImgPhoto = txtImgPhoto
        this.llEditorBgPhoto = llEditorBgPhoto
        this.llAddBgPhoto = llAddBgPhoto
        this.llFilterBgPhoto = llFilterBgPhoto
        this.llCreativeBgPhoto = llCreativeBgPhoto
        this.llAdjustmentBgPhoto = llAdjustmentBgPhoto
        // The list is rebuilt before scrollToPosition(0), so the scroll applies to the new edit
        // tools. The listener hears onTabEdit before the tabs are restyled.
        btnEditor.setOnClickListener {
            addTabEdit()
            rlTabDetail.visibility = View.VISIBLE
            tabSelect = TabPhoto.TAB_EDIT
            rcTabItem?.scrollToPosition(0)
            photoEditorListener?.onTabEdit()

            ViewUtils.selectTab(
                llEditorBgPhoto,
                context,
                txtEditorPhoto,
                imgEditorPhoto,
                R.drawable.ic_edit_photo
            )

            ViewUtils.unSelectTab(
                llAddBgPhoto,
                context,
                txtAddPhoto,
                imgAddPhoto,
                R.drawable.ic_brush_photo
            )
            // Unlike setTab, the button handlers also unselect the adjustment tab, so leaving the
            // adjustment tab restores its plain icon.
            ViewUtils.unSelectTab(
                llAdjustmentBgPhoto,
                context,
                txtAdjustment,
                imgAdjustmentPhoto,
                R.drawable.ic_adjustment
            )
            ViewUtils.unSelectTab(
                llFilterBgPhoto,
                context,
                txtFilterPhoto,
                imgFilterPhoto,
                R.drawable.ic_filter_photo_editor
            )
            ViewUtils.unSelectTab(
                llCreativeBgPhoto,
                context,
                txtCreatePhoto,
                txtImgPhoto,
                R.drawable.ic_creative_photo
            )
            // The pressed button is passed first, as in setTab, followed by the other three main
            // buttons.
            ViewUtils.unSelectBackgroundTab(
                btnEditor,
                btnAdd,
                btnFilter,
                btnCreate,
                context
            )

        }
        // Same sequence as the edit button, but with the overlay tools from addTabAdd and onTabAdd
        // on the listener.
        btnAdd.setOnClickListener {
            addTabAdd()
            tabSelect = TabPhoto.TAB_ADD
            rlTabDetail.visibility = View.VISIBLE
            rcTabItem?.scrollToPosition(0)
            photoEditorListener?.onTabAdd()

            ViewUtils.unSelectTab(
                llEditorBgPhoto,
                context,
                txtEditorPhoto,
                imgEditorPhoto,
                R.drawable.ic_edit_photo
            )
            ViewUtils.selectTab(
                llAddBgPhoto,
                context,
                txtAddPhoto,
                imgAddPhoto,
                R.drawable.ic_brush_photo
            )
            ViewUtils.unSelectTab(
                llAdjustmentBgPhoto,
                context,
                txtAdjustment,
                imgAdjustmentPhoto,
                R.drawable.ic_adjustment
            )
            ViewUtils.unSelectTab(
                llFilterBgPhoto,
                context,
                txtFilterPhoto,
                imgFilterPhoto,
                R.drawable.ic_filter_photo_editor
            )
            ViewUtils.unSelectTab(
                llCreativeBgPhoto,
                context,
                txtCreatePhoto,
                txtImgPhoto,
                R.drawable.ic_creative_photo
            )
            ViewUtils.unSelectBackgroundTab(
                btnAdd,
                btnEditor,
                btnFilter,
                btnCreate,
                context
            )

        }
        // Here the listener hears onTabFilter right after the list is rebuilt, before the panel is
        // shown and before the scroll.
        btnFilter.setOnClickListener {
            addTabFilter()
            photoEditorListener?.onTabFilter()
            rlTabDetail.visibility = View.VISIBLE
            rcTabItem?.scrollToPosition(0)
            tabSelect = TabPhoto.TAB_FILTER
            ViewUtils.unSelectTab(
                llEditorBgPhoto,
                context,
                txtEditorPhoto,
                imgEditorPhoto,
                R.drawable.ic_edit_photo
            )
            ViewUtils.unSelectTab(
                llAddBgPhoto,
                context,
                txtAddPhoto,
                imgAddPhoto,
                R.drawable.ic_brush_photo
            )
            ViewUtils.unSelectTab(
                llAdjustmentBgPhoto,
                context,
                txtAdjustment,
                imgAdjustmentPhoto,
                R.drawable.ic_adjustment
            )
            ViewUtils.selectTab(
                llFilterBgPhoto,
                context,
                txtFilterPhoto,
                imgFilterPhoto,
                R.drawable.ic_filter_photo_editor
            )
            ViewUtils.unSelectTab(
                llCreativeBgPhoto,
                context,
                txtCreatePhoto,
                txtImgPhoto,
                R.drawable.ic_creative_photo
            )

            ViewUtils.unSelectBackgroundTab(
                btnFilter,
                btnAdd,
                btnEditor,
                btnCreate,
                context
            )
        }
        // The creative handler scrolls and notifies the listener before the panel becomes visible
        // and before tabSelect changes.
        btnCreate.setOnClickListener {
            addTabCreative()
            rcTabItem?.scrollToPosition(0)
            photoEditorListener?.onTabCreate()
            rlTabDetail.visibility = View.VISIBLE
            tabSelect = TabPhoto.TAB_CREATE
            ViewUtils.unSelectTab(
                llEditorBgPhoto,
                context,
                txtEditorPhoto,
                imgEditorPhoto,
                R.drawable.ic_edit_photo
            )
            ViewUtils.unSelectTab(
                llAdjustmentBgPhoto,
                context,
                txtAdjustment,
                imgAdjustmentPhoto,
                R.drawable.ic_adjustment
            )
            ViewUtils.unSelectTab(
                llAddBgPhoto,
                context,
                txtAddPhoto,
                imgAddPhoto,
                R.drawable.ic_brush_photo
            )
            ViewUtils.unSelectTab(
                llFilterBgPhoto,
                context,
                txtFilterPhoto,
                imgFilterPhoto,
                R.drawable.ic_filter_photo_editor
            )
            ViewUtils.selectTab(
                llCreativeBgPhoto,
                context,
                txtCreatePhoto,
                txtImgPhoto,
                R.drawable.ic_creative_photo
            )
            ViewUtils.unSelectBackgroundTab(
                btnCreate,
                btnFilter,
                btnAdd,
                btnEditor,
                context
            )


        }
        // Empties the list and refreshes the adapter so no tools from the earlier tab remain, then
        // hides the detail panel. The adjustment controls themselves are left to onTabAdjustment
        // on the listener.
        btnAdjustment.setOnClickListener {
            listItemPhoto.clear()
            // Throws if createView hasn't run yet, because the adapter is still null.
            adapter!!.notifyDataSetChanged()
            rlTabDetail.visibility = View.GONE
            photoEditorListener?.onTabAdjustment()
            tabSelect = TabPhoto.TAB_ADJUSTMENT
            ViewUtils.unSelectTab(
                llEditorBgPhoto,
                context,
                txtEditorPhoto,
                imgEditorPhoto,
                R.drawable.ic_edit_photo
            )
            ViewUtils.unSelectTab(
                llAddBgPhoto,
                context,
                txtAddPhoto,
                imgAddPhoto,
                R.drawable.ic_brush_photo
            )
            ViewUtils.unSelectTab(
                llFilterBgPhoto,
                context,
                txtFilterPhoto,
                imgFilterPhoto,
                R.drawable.ic_filter_photo_editor
            )
            ViewUtils.unSelectTab(
                llCreativeBgPhoto,
                context,
                txtCreatePhoto,
                txtImgPhoto,
                R.drawable.ic_creative_photo
            )
            // Only this handler selects the adjustment tab; the other four main tabs are
            // unselected above with their plain drawables.
            ViewUtils.selectTab(
                llAdjustmentBgPhoto,
                context,
                txtAdjustment,
                imgAdjustmentPhoto,
                R.drawable.ic_adjustment
            )


        }
    }

    /**
     * Builds the edit tools from typePhotoNeedEdit. PHOTO_FRAME gets frame, six common tools, zoom
     * in and out, and rotate left and right, which makes 11. PHOTO_COLLAGE gets collage and
     * background in front of the same ten, making 12. PHOTO_EDITOR gets six common tools, two
     * zooms and ROTATE, making 9. PHOTO_CREATIVE_FRAME gets creative frame, six common tools and
     * ROTATE, making 8.
     */
    private fun addTabEdit() {
        listItemPhoto.clear()
        // Frame photos start the list with the frame tool, keyed PHOTO_FRAME, which checkKey sends
        // to frameClick.
        if (typePhotoNeedEdit == PHOTO_FRAME) {
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.ic_frame_reskin_edit,
                    R.drawable.ic_frame_reskin_se_kawaii,
                    context.resources.getString(R.string.text_tool_frame),
                    "PHOTO_FRAME"
                )
            )
        }
        // Creative frames share the frame label but use the key PHOTO_CREATE_FRAME, which records
        // stateItem and calls onCreateFrame.
        if (typePhotoNeedEdit == PHOTO_CREATIVE_FRAME) {
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.ic_creative_frame,
                    R.drawable.ic_creative_frame_se,
                    context.resources.getString(R.string.text_tool_frame),
                    "PHOTO_CREATE_FRAME"
                )
            )
        }
        // Collages get two leading tools, collage and background. Only the background tool records
        // stateItem when tapped.
        if (typePhotoNeedEdit == PHOTO_COLLAGE) {
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.ic_collage_edit,
                    R.drawable.ic_collage_reskin_se,
                    context.resources.getString(R.string.txt_collage_menu),
                    "PHOTO_COLLAGE"
                )
            )
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.ic_colage_bg,
                    R.drawable.ic_bg_reskin_co_se_kawaii,
                    context.resources.getString(R.string.background),
                    "PHOTO_BACKGROUND"
                )
            )
        }
        // This item and the five after it, down to the two flips, are added for every photo type,
        // in this order.
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_change_image,
                R.drawable.ic_change_image_se,
                context.resources.getString(R.string.text_tool_change_photo),
                "CHANGER_PHOTO"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_reskin_ratio,
                R.drawable.ic_reskin_ratio_se,
                context.resources.getString(R.string.text_tool_border),
                "BORDER"
            )
        )

        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_adjustment,
                R.drawable.ic_reskin_aj_select,
                context.resources.getString(R.string.Adjustment),
                "PHOTO_ADJ"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_reskin_crop,
                R.drawable.ic_reskin_crop_se,
                context.resources.getString(R.string.text_tool_crop),
                "CROP_IMAGE"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_reskin_fliph,
                R.drawable.ic_reskin_fliph_se,
                context.resources.getString(R.string.text_tool_flip_h),
                "FLIP_V"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_reskin_flipv,
                R.drawable.ic_reskin_flipv_se,
                context.resources.getString(R.string.text_tool_flip_v),
                "FLIP_H"
            )
        )
        // The zoom tools are left out only for creative frames.
        if (typePhotoNeedEdit != PHOTO_CREATIVE_FRAME) {
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.ic_reskin_zoom_out,
                    R.drawable.ic_reskin_zoom_out_se,
                    context.resources.getString(R.string.text_tool_zoom_in),
                    "ZOOM_IN"
                )
            )
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.ic_reskin_zoon_in,
                    R.drawable.ic_reskin_zoon_in_se,
                    context.resources.getString(R.string.text_tool_zoom_out),
                    "ZOOM_OUT"
                )
            )
        }
        // The plain editor and creative frames get one ROTATE tool; frames and collages get
        // separate left and right rotations instead.
        if (typePhotoNeedEdit == PHOTO_EDITOR || typePhotoNeedEdit == PHOTO_CREATIVE_FRAME) {
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.ic_reskin_rotate,
                    R.drawable.ic_reskin_rotate_se,
                    context.resources.getString(R.string.text_tool_rotate),
                    "ROTATE"
                )
            )
        }

        // These two items call rotateLeftClick and rotateRightClick through checkKey, not
        // rotateClick.
        if (typePhotoNeedEdit == PHOTO_FRAME || typePhotoNeedEdit == PHOTO_COLLAGE) {
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.rotate_left,
                    R.drawable.ic_rotate_left_reskin_se,
                    context.resources.getString(R.string.text_tool_rotate_left),
                    "PHOTO_ROTATE_LEFT"
                )
            )
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.rotate_right,
                    R.drawable.rotate_right_se,
                    context.resources.getString(R.string.text_tool_rotate_right),
                    "PHOTO_ROTATE_RIGHT"
                )
            )
        }
        // The position is reset before notifyDataSetChanged, so the redraw already uses it. Every
        // tab builder ends with this pair.
        adapter!!.setDefaultPositionItem()
        adapter?.notifyDataSetChanged()
    }

    /**
     * A fixed list of six overlay tools that doesn't depend on typePhotoNeedEdit. Its keys are the
     * ones notifyItem looks up while TAB_ADD is active, for example STICKER at index 0 and TEXT at
     * index 1.
     */
    private fun addTabAdd() {
        listItemPhoto.clear()
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_sticker_reskin_r,
                R.drawable.ic_sticker_reskin_se,
                context.resources.getString(R.string.stickerSky),
                "STICKER"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_text_reskin_r,
                R.drawable.ic_text_reskin_se,
                context.resources.getString(R.string.title_text),
                "TEXT"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_spiral_reskin_edit,
                R.drawable.ic_spiral_reskin_se,
                context.resources.getString(R.string.text_tool_spiral),
                "SPIRAL"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_cut_body_reskin,
                R.drawable.ic_cut_body_reskin_se,
                context.resources.getString(R.string.text_tool_remove_bg),
                "PHOTO_REMOVE_BG"
            )
        )
        // The key PHOTO_MEIDA must match the string in checkKey exactly. Changing the spelling on
        // only one side breaks the mediaClick dispatch.
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_chang_bg_reskin,
                R.drawable.ic_chang_bg_reskin_se,
                context.resources.getString(R.string.text_tool_media),
                "PHOTO_MEIDA"
            )
        )

        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_brush_reskin,
                R.drawable.ic_brush_reskin_se,
                context.resources.getString(R.string.brush),
                "BRUSH"
            )
        )

        adapter!!.setDefaultPositionItem()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Six tools are always added, and BLUR is added for every type except creative frames, so the
     * filter tab usually shows seven items.
     */
    private fun addTabFilter() {
        listItemPhoto.clear()
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_filter_reskin_kawaii,
                R.drawable.ic_filter_reskin_se,
                context.resources.getString(R.string.filter),
                "FILTER"
            )
        )

        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_effect_reskin_edit,
                R.drawable.ic_effect_reskin_se,
                context.resources.getString(R.string.text_tool_effect),
                "EFFECT"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_image_glitch,
                R.drawable.ic_image_glitch_se,
                context.resources.getString(R.string.txt_glitch),
                "PHOTO_GLITCH"
            )
        )

        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_hair_color,
                R.drawable.ic_hair_color_select,
                context.resources.getString(R.string.hair_color),
                "HAIR_COLOR"
            )
        )
        // The key is the mixed-case string Cartoon, which checkKey compares exactly before it
        // records stateItem and calls cartoonClick.
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_cartoon1,
                R.drawable.ic_cartoon1_se,
                context.resources.getString(R.string.text_tool_cartoon),
                "Cartoon"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_sketch1,
                R.drawable.ic_sketch1_se,
                context.resources.getString(R.string.filter_sketch),
                "PHOTO_SKETCH"
            )
        )

        if (typePhotoNeedEdit != PHOTO_CREATIVE_FRAME) {
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.ic_blur_reskin,
                    R.drawable.ic_blur_reskin_se,
                    context.resources.getString(R.string.text_tool_blur),
                    "BLUR"
                )
            )

        }

        adapter!!.setDefaultPositionItem()
        adapter?.notifyDataSetChanged()
    }



    /**
     * Seven fixed tools, the same for every photo type; only PIP, SKY and the others here reach
     * their callbacks without recording stateItem.
     */
    private fun addTabCreative() {
        listItemPhoto.clear()
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_pip_reskin_edit,
                R.drawable.ic_pip_reskin_se,
                context.resources.getString(R.string.pip_app_name),
                "PIP"
            )
        )

        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_sky_reskin_k,
                R.drawable.ic_sky_reskin_se,
                context.resources.getString(R.string.text_tool_sky),
                "SKY"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_mirror_reskin,
                R.drawable.ic_mirror_reskin_se,
                context.resources.getString(R.string.text_tool_mirror),
                "MIRROR"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_portrait_reskin,
                R.drawable.ic_portrait_reskin_se,
                context.resources.getString(R.string.portrait),
                "PORTRAIT"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_change_bg_reskin,
                R.drawable.ic_change_bg_reskin_se,
                context.resources.getString(R.string.changer_nbackground_edit),
                "CHANGER_BG"
            )
        )

        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_cartoon_reskin,
                R.drawable.ic_cartoon_reskin_se,
                context.resources.getString(R.string.txt_features_emoji),
                "PHOTO_EMOJI_BACKGROUND"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_drip_reskin,
                R.drawable.ic_drip_reskin_se,
                context.resources.getString(R.string.main_drip),
                "DRIP"
            )
        )

        adapter!!.setDefaultPositionItem()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Passes straight to the adapter, which decides what a default collage selection means.
     */
    fun setItemDefaultCollage() {
        adapter?.setOnClickCollage()
    }

    /**
     * Creates the adapter over listItemPhoto and lays the items out in a horizontal row. The first
     * lambda receives the tapped item and its index, and the trailing lambda is empty. The list is
     * still empty here, so nothing shows until a tab builder fills it.
     */
    private fun initAdapter(view: RecyclerView) {
        adapter = TabPhotoEditorAdapter(listItemPhoto, {
            item,
                index,
            ->
            positionItem = index
            // Runs after positionItem is written, so the index is already up to date when the
            // listener callback fires.
            itemClick(item)
        }) {
        }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        view.layoutManager = layoutManager
        view.adapter = adapter
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Highlights every item whose key equals the given stateItem, but only while TAB_ADD is
     * active. On other tabs, or when no key matches, nothing changes. The parameter shadows the
     * field, so the stored stateItem is not read here.
     */
    fun notifyItem(stateItem: String) {
        if (tabSelect == TabPhoto.TAB_ADD) {
            for (i in 0 until listItemPhoto.size) {
                if (stateItem == listItemPhoto[i].keyItem) {
                    adapter?.selectItemColor(i)
                }
            }
        }
    }

    /**
     * Doesn't check the tab or the bounds. The position goes straight to the adapter and is also
     * used to scroll the list.
     */
    fun notifyItemPosition(position: Int) {
        adapter?.selectItemColor(position)
        rcTabItem?.scrollToPosition(position)
    }

    /**
     * Same as notifyItemPosition, but it acts only while the add tab is showing.
     */
    fun notifyItemPositionS(position: Int) {
        if (tabSelect == TabPhoto.TAB_ADD) {
            adapter?.selectItemColor(position)
            rcTabItem?.scrollToPosition(position)
        }
    }


    /**
     * Triggers a tool by key as if it had been tapped, without changing positionItem or the
     * adapter's highlight.
     */
    fun clickItem(
        keyItem: String,
    ) {
        checkKey(keyItem)
    }

    private fun itemClick(item: PhotoTabItem) {
        checkKey(item.keyItem)
    }

    /**
     * Maps a tool key to its listener callback. Unknown keys match no branch and do nothing.
     * Branches for stateful tools write stateItem before calling the listener, so getStateItem
     * already returns the new key during the callback. The keys AUTO_MIX, OVERLAY and
     * styleTransfer are never added by the tab builders, so they arrive only through clickItem.
     */
    private fun checkKey(keyItem: String) {
        when (keyItem) {
            "PHOTO_COLLAGE" -> {
                photoEditorListener?.collageClick()
            }
            "FILTER" -> {
                photoEditorListener?.filterClick()
            }
            "BLUR" -> {
                photoEditorListener?.blurClick()
            }
            "EFFECT" -> {
                photoEditorListener?.effectClick()
            }
            "PORTRAIT" -> {
                photoEditorListener?.portraitClick()
            }
            "PHOTO_BACKGROUND" -> {
                stateItem = "PHOTO_BACKGROUND"
                photoEditorListener?.backgroundClick()
            }
            "CHANGER_BG" -> {
                photoEditorListener?.changerBgClick()
            }
            "AUTO_MIX" -> {
                photoEditorListener?.autoMixClick()
            }
            "MIRROR" -> {
                photoEditorListener?.mirrorClick()
            }
            "PHOTO_REMOVE_BG" -> {
                stateItem = "PHOTO_REMOVE_BG"
                photoEditorListener?.removeBGAddClick()
            }
            "CHANGER_PHOTO" -> {
                photoEditorListener?.changerPhotoClick()
            }
            "TEXT" -> {
                stateItem = "TEXT"
                photoEditorListener?.textClick()
            }
            "PHOTO_FRAME" -> {
                photoEditorListener?.frameClick()
            }
            "PHOTO_CREATE_FRAME" -> {
                stateItem = "PHOTO_CREATE_FRAME"
                photoEditorListener?.onCreateFrame()
            }
            "SKY" -> {
                photoEditorListener?.skyClick()
            }
            "PHOTO_ADJ" -> {
                stateItem = "PHOTO_ADJ"
                photoEditorListener?.onAdjustment()
            }
            "PHOTO_EMOJI_BACKGROUND" -> {
                photoEditorListener?.emojiBackgroundClick()
            }
            "PIP" -> {
                photoEditorListener?.pipClick()
            }
            "HAIR_COLOR" -> {
                stateItem = "HAIR_COLOR"
                photoEditorListener?.onHairColor()
            }
            "FLIP_V" -> {
                photoEditorListener?.flipVClick()
            }
            "ZOOM_OUT" -> {
                photoEditorListener?.zoomOutClick()
            }
            "ZOOM_IN" -> {
                photoEditorListener?.zoomInClick()
            }
            "FLIP_H" -> {
                photoEditorListener?.flipHClick()
            }
            "BRUSH" -> {
                photoEditorListener?.brushClick()
            }
            "STICKER" -> {
                stateItem = "STICKER"
                photoEditorListener?.stickerClick()
            }
            "OVERLAY" -> {
                photoEditorListener?.overlayClick()
            }
            "PHOTO_GLITCH" -> {
                stateItem = "PHOTO_GLITCH"
                photoEditorListener?.onGlitch()
            }
            "PHOTO_ROTATE_LEFT" -> {
                photoEditorListener?.rotateLeftClick()
            }
            "PHOTO_ROTATE_RIGHT" -> {
                photoEditorListener?.rotateRightClick()
            }
            "ROTATE" -> {
                photoEditorListener?.rotateClick()
            }
            "Cartoon" -> {
                stateItem = "Cartoon"
                photoEditorListener?.cartoonClick()
            }
            "styleTransfer" -> {
                stateItem = "styleTransfer"
                photoEditorListener?.onStyleTransfer()
            }
            "BORDER" -> {
                // Writes a debug log line tagged itemClick before forwarding to borderClick.
                Log.d("itemClick", "itemClick")
                photoEditorListener?.borderClick()
            }
            "CROP_IMAGE" -> {
                photoEditorListener?.cropImageClick()
            }
            "DRIP" -> {
                photoEditorListener?.dripClick()
            }
            "PHOTO_MEIDA" -> {
                stateItem = "PHOTO_MEIDA"
                photoEditorListener?.mediaClick()
            }
            "SPIRAL" -> {
                photoEditorListener?.spiralClick()
            }
            "PHOTO_SKETCH" -> {
                stateItem = "PHOTO_SKETCH"
                photoEditorListener?.onSketch()
            }

        }
    }

    /**
     * Opens PickImageActivity for exactly one image, with REQUEST_CODE_PICK_IMAGE as the request
     * code. The result is delivered to the activity's own result handling, not to this class.
     */
    fun pickImage(activity: Activity) {
        val intent =
            Intent(activity, PickImageActivity::class.java)
        intent.putExtra(
            "KEY_LIMIT_MAX_IMAGE", MAX_SIZE_SELECT_PHOTO
        )
        intent.putExtra(
            "KEY_LIMIT_MIN_IMAGE",
            MAX_SIZE_SELECT_PHOTO
        )
        intent.putExtra(
            "KEY_ACTION",
            1
        )
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE)
    }
    /**
     * Sends the same extras as pickImage, so it also asks for exactly one image. Only the request
     * code, REQUEST_CODE_PICK_IMAGE_BG, is different.
     */
    fun pickImages(activity: Activity) {
        val intent =
            Intent(activity, PickImageActivity::class.java)
        intent.putExtra(
            "KEY_LIMIT_MAX_IMAGE", MAX_SIZE_SELECT_PHOTO
        )
        intent.putExtra(
            "KEY_LIMIT_MIN_IMAGE",
            MAX_SIZE_SELECT_PHOTO
        )
        intent.putExtra(
            "KEY_ACTION",
            1
        )
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_BG)
    }

    /**
     * Decodes the file at path into a Bitmap and passes it to onSuccess when it is ready. Glide's
     * disk and memory caches are both skipped, so each call reads the file again. The request is
     * tied to the given activity through Glide.with. The failure callback isn't overridden, so a
     * failed load just never calls onSuccess.
     */
    fun sequentialFileImage(
        path: String,
        activity: Activity,
        onSuccess: (Bitmap) -> Unit,
    ) {
        Glide.with(activity).asBitmap().load(path)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true).into(

            object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    onSuccess(resource)
                }

                // Nothing to release here, because the bitmap goes straight to onSuccess and this
                // target keeps no reference to it.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
        )
    }

    /**
     * Replaces any earlier listener, since only one is held. Callbacks go to whichever listener is
     * set when the tap happens.
     */
    fun setOnPhotoLister(callback: PhotoEditorListener) {
        this@PhotoEditorUpdate.photoEditorListener = callback
    }

    /**
     * Callbacks raised by this class: one per tool key in checkKey, one per tab button in
     * listenerPhoto, and adsClick for the ad view. None takes parameters, so an implementation
     * learns the context only from which method is called and from getStateItem.
     */
    interface PhotoEditorListener {
        /**
         * Called from the ad view listener attached in createView.
         */
        fun adsClick()

        fun pipClick(

        )

        fun stickerClick(

        )

        fun textClick(

        )


        fun changerPhotoClick(

        )

        fun skyClick()

        fun removeBGAddClick(

        )

        fun brushClick(

        )

        fun changerBgClick(

        )

        fun dripClick(

        )

        fun mediaClick(

        )

        fun spiralClick(

        )

        fun backgroundClick(
        )

        fun emojiBackgroundClick()


        fun onHairColor(
        )

        fun onAdjustment()

        fun onCreateFrame()

        fun onSketch(
        )

        fun filterClick(

        )

        fun cartoonClick()

        fun effectClick(

        )

        fun blurClick(


        )

        fun rotateClick()

        fun portraitClick(
        )

        fun mirrorClick(
        )

        fun onGlitch()

        fun autoMixClick(
        )

        fun cropImageClick(

        )

        fun frameClick(

        )

        fun collageClick(


        )

        fun borderClick()

        fun zoomInClick()

        fun zoomOutClick()

        fun flipHClick(

        )

        fun flipVClick(

        )

        fun overlayClick()

        fun rotateRightClick()

        fun rotateLeftClick()

        /**
         * The tab callbacks come only from the button handlers in listenerPhoto; setTab and
         * setTabEdit never raise them.
         */
        fun onTabEdit()

        fun onTabCreate()

        fun onTabAdd()

        fun onTabFilter()

        /**
         * Raised after the item list has been emptied and the detail panel hidden, but before the
         * tabs are restyled.
         */
        fun onTabAdjustment()

        /**
         * Reached only through the styleTransfer key, which no tab builder adds, so only clickItem
         * can trigger it.
         */
        fun onStyleTransfer()
    }

}
