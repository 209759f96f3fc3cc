/*
 * What a creative-frame page reports to its activity: a category or a frame of it was tapped.
 */
package g3.photoframed.enums

enum class Redirect {
    FRAME_CATEGORY_CLICK, PHOTO_FRAME_ITEM_CLICK
}
