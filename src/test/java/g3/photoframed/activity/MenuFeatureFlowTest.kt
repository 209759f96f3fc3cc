/*
 * Runs each menu photo feature end to end through real activities. placePhotos puts three
 * solid-colour JPEGs in the public Pictures folder, and the home's listener starts a feature.
 * runScreen then builds each activity the menu started for result, lets the test act in it and
 * feeds that activity's result back to the menu. run chains a listener call, one picker pass and
 * any number of feature screens, then returns the intent the menu finally starts. The checks cover
 * saves into the app folder shown by SavedPhotoActivity, hand-offs to the editor with the right
 * type or path, continue-with launches, and picker limits and cancels.
 */
package g3.photoframed.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import g3.crophoto.libsticker.myobject.ContinueWith
import g3.module.homeframe.ui.activity.HomePhotoFrame
import g3.module.homeframe.ui.interfacehd.OnHomeHdPhotoListener
import g3.photoframed.AppConst
import g3.photoframed.MenuTestSupport.await
import g3.photoframed.MenuTestSupport.awaitStarted
import g3.photoframed.MenuTestSupport.clearStarted
import g3.photoframed.MenuTestSupport.idle
import g3.photoframed.MenuTestSupport.launch
import g3.photoframed.MenuTestSupport.launchHome
import g3.photoframed.MenuTestSupport.nextStarted
import g3.photoframed.MenuTestSupport.tap
import g3.photoframed.R
import g3.photoframed.enums.TypePhotoEditor
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The menu's photo features (J5–J22) as a user runs them from the launcher: photos in the device's
 * Pictures folder, the picker, the feature screen(s), back to the menu, which saves the result into
 * the app's folder for SavedPhotoActivity or hands it to the editor.
 */
@RunWith(RobolectricTestRunner::class)
class MenuFeatureFlowTest {
    /**
     * Button ids shared by the feature screens: done leads to a saved result, edit leads to the
     * photo editor.
     */
    private val done = R.id.btnFeatureDone
    private val edit = R.id.btnFeatureEdit

    /** A menu entry: the photos it asks the picker for, the buttons tapped on its screens, its tap. */
    private class Entry(val name: String, val photos: Int, val buttons: List<Int>, val tap: OnHomeHdPhotoListener.() -> Unit)

    private fun placePhotos() {
        /**
         * mkdirs makes sure the Pictures folder exists before the files are written; the picker
         * grid lists these photos.
         */
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        listOf(Color.RED, Color.BLUE, Color.GREEN).forEachIndexed { i, color ->
            File(dir, "photo$i.jpg").outputStream().use {
                // Each photo is a 64 x 48 solid red, blue or green bitmap saved as JPEG at quality
                // 90, named photo0 to photo2 in that order.
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
        }
    }

    /** Opens the screen the menu started for a result, lets the user act in it, and hands its result back. */
    private fun runScreen(menu: Activity, act: (Activity) -> Unit) {
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // Reading nextStartedActivityForResult removes that entry, so each call of runScreen
        // handles one started screen. The value is kept in a var because it is set inside the
        // await lambda.
        await { started = shadowOf(menu).nextStartedActivityForResult; started != null }
        // Drops any other started intents, so a later awaitStarted sees only what follows this
        // screen's result.
        clearStarted()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(started!!.intent.component!!.className) as Class<Activity>
        // Builds the screen from the very intent the menu sent, through setup, so it reads the
        // same extras.
        val screen = Robolectric.buildActivity(type, started!!.intent).setup().get()
        act(screen)
        // Returns whatever result code and data the screen set, so a cancelled screen reaches the
        // menu as a cancel.
        shadowOf(menu).receiveResult(started!!.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** In the picker: the first n photos, then Done. */
    private fun pick(n: Int): (Activity) -> Unit = { picker ->
        val grid = picker.findViewById<GridView>(R.id.gridPickImage)
        await { grid.adapter.count >= n }
        for (i in 0 until n) grid.performItemClick(null, i, i.toLong())
        tap(picker, R.id.btnPickImageDone)
    }

    /** Runs an entry through its picker and screens; gives what the menu opens next. */
    private fun run(menu: Activity, entry: Entry): Intent {
        // The home registers this listener, so it is only non-null after launchHome or a menu
        // launch.
        entry.tap(HomePhotoFrame.onHomeHdPhotoListener!!)
        runScreen(menu, pick(entry.photos))
        // A separate runScreen per button: drip has two entries, one for the cut-out screen and
        // one for the drip screen.
        entry.buttons.forEach { button -> runScreen(menu) { tap(it, button) } }
        return awaitStarted()
    }

    private fun assertSaved(name: String, saved: Intent) {
        assertEquals(name, SavedPhotoActivity::class.java.name, saved.component!!.className)
        val file = File(saved.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH")!!)
        // The saved file must sit directly in PATH_FILE_SAVE_PHOTO and decode as a bitmap.
        assertEquals(name, File(AppConst.PATH_FILE_SAVE_PHOTO), file.parentFile)
        assertNotNull(name, BitmapFactory.decodeFile(file.path))
        // Opens SavedPhotoActivity with the menu's intent to check that it displays the picture.
        val shown = Robolectric.buildActivity(SavedPhotoActivity::class.java, saved).setup().get()
        assertNotNull(name, shown.findViewById<ImageView>(R.id.imgSavedPhoto).drawable)
    }

    @Test
    fun featureResultsAreSavedIntoTheAppFolderAndShown() {
        placePhotos()
        val menu = launchHome()
        listOf(
            Entry("double exposure", 1, listOf(done)) { onDoubleExpo() },
            Entry("automatic double exposure", 2, listOf(done)) { onAutoDoubleExpo() },
            Entry("blender", 2, listOf(done)) { onBlender() },
            Entry("picture in picture", 2, listOf(done)) { onPip() },
            Entry("motion", 1, listOf(done)) { onMotion() },
            Entry("mirror", 1, listOf(done)) { onMirror() },
            Entry("portrait", 1, listOf(done)) { onPortrait() },
            Entry("sky", 1, listOf(done)) { onSkyPhoto() },
            Entry("spiral", 1, listOf(done)) { onSprial() },
            Entry("colour splash", 1, listOf(done)) { onColorSplash() },
            Entry("drip (cut-out, then drip)", 1, listOf(done, done)) { onDrip() },
            Entry("brush", 1, listOf(done)) { onBrush() },
            Entry("background changer", 1, listOf(done)) { onBackgroundChanger() },
            Entry("blur background", 1, listOf(done)) { onBlurBackground() },
            Entry("auto filter", 1, listOf(done)) { onAutoFilter() },
            Entry("emoji background", 1, listOf(done)) { onEmojiBackground() },
        ).forEach {
            val saved = run(menu, it)
            assertSaved(it.name, saved)
            // Only names found in continueType are checked, so only spiral and colour splash
            // assert BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY.
            continueType[it.name]?.let { type -> assertEquals(it.name, type.value, saved.getIntExtra("BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY", -1)) }
        }
    }

    /** Spiral and colour splash share one editor and request code; each result keeps its own tab. */
    private val continueType = mapOf("spiral" to ContinueWith.SPIRAL, "colour splash" to ContinueWith.COLOR_SPLASH)

    @Test
    fun editorToolsCollagesAndEditChoicesOpenTheEditor() {
        placePhotos()
        val menu = launchHome()
        listOf<Pair<ContinueWith, OnHomeHdPhotoListener.() -> Unit>>(
            ContinueWith.CROP to { onCrop() }, ContinueWith.SKETCH to { onSketch() }, ContinueWith.ROTATE to { onRotate() },
            ContinueWith.TEXT to { onText() }, ContinueWith.STYLE_TRANSFER to { onStyleTransfer() },
            ContinueWith.CARTOON to { onCartoon() }, ContinueWith.BORDER to { onBorder() }, ContinueWith.TATTOO to { onTatto() },
            ContinueWith.STICKER to { onSticker() }, ContinueWith.CROWN to { onCrown() }, ContinueWith.NONE to { onPhotoEditor() },
        ).forEach { (tool, tap) ->
            val editor = run(menu, Entry(tool.name, 1, emptyList(), tap))
            assertEquals(tool.name, PhotoEditorActivity::class.java.name, editor.component!!.className)
            // Each tool's ContinueWith value must arrive in BUNDLE_KEY_TYPE_CONTINUE_WITH, and
            // NONE is the plain photo editor.
            assertEquals(tool.name, tool.value, editor.getIntExtra("BUNDLE_KEY_TYPE_CONTINUE_WITH", -1))
            assertNotNull(tool.name, BitmapFactory.decodeFile(editor.getStringExtra("BUNDLE_KEY_PATH_FILE_EDITOR")))
        }
        listOf(
            Entry("background changer", 1, listOf(edit)) { onBackgroundChanger() },
            Entry("emoji background", 1, listOf(edit)) { onEmojiBackground() },
            Entry("automatic double exposure", 2, listOf(edit)) { onAutoDoubleExpo() },
        ).forEach { entry ->
            val editor = run(menu, entry)
            assertEquals(entry.name, PhotoEditorActivity::class.java.name, editor.component!!.className)
            val output = editor.getStringExtra("BUNDLE_KEY_PATH_FILE_EDITOR")!!
            // Choosing edit writes the intermediate picture into the app's private files folder,
            // not the public save folder.
            assertEquals(entry.name, menu.filesDir, File(output).parentFile)
        }
        // Square blur, right after a two-photo flow, still opens the collage editor on its one photo.
        listOf(Entry("square blur", 1, emptyList()) { onSquareBlur() }, Entry("collage", 2, emptyList()) { onCollage() })
            .forEach { entry ->
                val editor = run(menu, entry)
                assertEquals(entry.name, TypePhotoEditor.PHOTO_COLLAGE, editor.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"))
                // The collage list length matches the photos picked: one for square blur, two for
                // collage.
                assertEquals(entry.name, entry.photos, editor.getStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK")!!.size)
            }
    }

    @Test
    fun autoFilterReachedByContinueWithSavesOrEdits() {
        placePhotos()
        // photo0.jpg is one of the files placePhotos wrote, passed by path instead of through the
        // picker.
        val photo = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo0.jpg").path
        val extras = Bundle().apply {
            putInt("KEY_VALUE_TYPE_EXTRA_CONTINUE_WITH", ContinueWith.AUTO_FILTER.value)
            putString("KEY_VALUE_PATH_EXTRA_CONTINUE_WITH", photo)
        }
        // With auto filter continue-with extras, the first screen started for result is the
        // feature itself, with no picker.
        val menu = launch(extras).get()
        runScreen(menu) { tap(it, done) }
        assertSaved("auto filter", awaitStarted())

        // A second menu launch with the same extras checks the edit branch of the same screen.
        val again = launch(extras).get()
        runScreen(again) { tap(it, edit) }
        assertEquals(PhotoEditorActivity::class.java.name, awaitStarted().component!!.className)
    }

    @Test
    fun tooFewOrTooManyPhotosAreRefusedAndCancellingLeavesTheMenuAsItWas() {
        placePhotos()
        val menu = launchHome()
        HomePhotoFrame.onHomeHdPhotoListener!!.onBlender()
        runScreen(menu) { picker ->
            pick(1)(picker)
            assertEquals(picker.getString(R.string.pick_image_min, 2), ShadowToast.getTextOfLatestToast())
            assertFalse(picker.isFinishing)
            val grid = picker.findViewById<GridView>(R.id.gridPickImage)
            // With photo 0 already selected, photo 1 makes two. Photo 2 is refused with the
            // maximum toast, and the count reads 2 of 2.
            for (i in 1..2) grid.performItemClick(null, i, i.toLong())
            assertEquals(picker.getString(R.string.pick_image_max, 2), ShadowToast.getTextOfLatestToast())
            assertEquals(picker.getString(R.string.pick_image_count, 2, 2), picker.findViewById<TextView>(R.id.txtPickImageCount).text)
            // Back cancels the picker, so the menu gets a cancel and starts no feature.
            picker.onBackPressed()
        }
        HomePhotoFrame.onHomeHdPhotoListener!!.onSkyPhoto()
        runScreen(menu, pick(1))
        // The sky picker completes with one photo, but the sky screen is left with back, which
        // cancels it.
        runScreen(menu) { it.onBackPressed() }
        // One second of looper time gives any late start or save the chance to appear before
        // checking that none happened.
        idle(1000)
        assertNull(nextStarted())
        assertNull(shadowOf(menu).nextStartedActivityForResult)
        // orEmpty covers the save folder not existing yet; no .jpg may appear there.
        assertFalse(File(AppConst.PATH_FILE_SAVE_PHOTO).list().orEmpty().any { it.endsWith(".jpg") })
        assertFalse(menu.isFinishing)
    }
}
