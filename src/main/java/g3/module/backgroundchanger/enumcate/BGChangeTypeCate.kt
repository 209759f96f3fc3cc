/*
 * The background changer's categories. The menu sends the ordinal as the extra
 * BGCHANGE_CATE_WILL_SHOW to choose the category the screen opens on.
 */
package g3.module.backgroundchanger.enumcate

enum class BGChangeTypeCate {
    TYPE_BACKGROUND, TYPE_BLUR, TYPE_COLOR, TYPE_EFFECT, TYPE_EMOJI
}
