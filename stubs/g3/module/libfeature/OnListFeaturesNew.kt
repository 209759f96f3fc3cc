/*
 * Stand-in for g3.module.libfeature.OnListFeaturesNew (the feature-list library): one callback per
 * feature tile.
 */
package g3.module.libfeature

interface OnListFeaturesNew {
    fun onAutoFilter()
    fun onBlurBackground()
    fun onBrush()
    fun onAutoChangeBackground()
    fun onColorSplash()
    fun onCrown()
    fun onAutoDoubleExposure()
    fun onDoubleExposure()
    fun onDrip()
    fun onEmoji()
    fun onFrames()
    fun onMirror()
    fun onMotion()
    fun onPip()
    fun onSky()
    fun onTattoo()
    fun onSpiral()
    fun onEditor()
    fun onCollage()
    fun onAddText()
    fun onPortrait()
    fun onBlender()
    fun onEmojiBackground()
}
