/*
 * One tool of the editor's toolbar: its icon, the icon shown while it is selected, its label and
 * the key PhotoEditorUpdate dispatches on.
 */
package g3.photoframed.utils.entities

data class PhotoTabItem(val icon: Int, val iconSelected: Int, val title: String, val keyItem: String)
