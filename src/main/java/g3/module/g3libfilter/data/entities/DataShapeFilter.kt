/*
 * The mask shapes of a category: total rows (row 0 is "none"), shape n at
 * "<startLink><root_folder><n>.png".
 */
package g3.module.g3libfilter.data.entities

import java.io.Serializable

class DataShapeFilter(val total: Int, val startLink: String, val root_folder: String) : Serializable
