/*
 * An image file found by ReadFileLib: its file name and full path.
 */
package g3.module.homeframe.data.entity

data class ImageLib(val name: String, val path: String)
