/*
 * Lists three color variants, used as the type of DataShadow.
 */
package g3.module.homeframe.data.entity

enum class ColorHome {
    COLOR_BLUR, COLOR_ORANGE, COLOR_PURPLE
}
