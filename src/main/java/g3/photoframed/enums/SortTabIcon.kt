/*
 * The editor tab to put first; sent to the editor as the Serializable extra
 * BUNDLE_KEY_FIRST_TAB_NAME. NONE keeps the editor's own order.
 */
package g3.photoframed.enums

enum class SortTabIcon {
    NONE, TATTOO
}
