/*
 * Declares the callbacks a home screen raises toward its host: premium purchase and restore, ad
 * loading, feature shortcuts for editors, camera, collage and frames, and rate, feedback and
 * privacy links. Implementers must supply every method except the two ad checks, which default to
 * doing nothing.
 */
package g3.module.homeframe.ui.interfacehd

import android.widget.LinearLayout

import g3.module.homeframe.data.entity.creativecollage.DataCollageFolder
import g3.module.homeframe.data.entity.creativeframe.ListPhotoFrameColorSplash
import g3.module.homeframe.data.entity.frameclassic.ListPhotoFrame

interface OnHomeHdPhotoListener {

    fun showVipPremium()

    fun restorePremium()

    // ads
    fun onCheckInterstitialAds() {}
    fun checkLoadOpenAdsAndInter(isFinish: Boolean, isFirstTime: Boolean) {}
    /**
     * Hands over the container that the implementer fills with an ad view.
     */
    fun onLoadAds(layoutAds: LinearLayout)

    fun onBackgroundChanger()

    fun onSquareBlur()

    fun onTopApp()

    fun onViewAll()

    /**
     * Carries the tapped category object together with its index and link, so the host gets both
     * the item and its list in one call.
     */
    fun onCreativeFrameClick(
        link: String,
        cateColorSplash: ListPhotoFrameColorSplash,
        index: Int
    )

    fun onSelectCollage(position: Int, folder: DataCollageFolder)

    fun onFrameClick(
        cateClassicFrame: ListPhotoFrame,
        index: Int,
        link: String
    )

    fun onPosterStory()

    // news feature
    fun onPhotoEditor()

    fun onPip()

    fun onAutoFilter()

    fun onDoubleExpo()

    fun onBlurBackground()

    fun onEmojiBackground()

    // camera
    fun onCameraFilterClick()

    fun onCameraGlitch()

    // BASIC VIEW
    fun onCollage()

    fun onText()

    fun onSticker()

    fun onDrip()

    fun onAutoDoubleExpo()

    fun onFilter()

    fun onSkyPhoto()

    fun onBlender()

    fun onColorSplash()

    fun onFrame()

    fun onCrop()

    fun onRate()

    fun onCretiveFrame()

    fun onMirror()

    fun onPortrait()

    fun onRotate()

    fun onSprial()

    fun onCartoon()

    fun onSketch()

    fun onStyleTransfer()

    fun onCrown()

    fun onFeedback()

    fun onTatto()

    fun onMotion()

    fun onBrush()

    fun onBorder()

    fun onPrivacy()

    fun showDetailImage(position: Int)

    fun onSelectItemStory(cate: Int, index: Int)
}
