/*
 * The mode the photo editor opens in; sent to it as the Serializable extra
 * BUNDLE_KEY_TYPE_PHOTO_EDITOR.
 */
package g3.photoframed.enums

enum class TypePhotoEditor {
    PHOTO_EDITOR, PHOTO_COLLAGE, PHOTO_FRAME, PHOTO_CREATIVE_FRAME
}
