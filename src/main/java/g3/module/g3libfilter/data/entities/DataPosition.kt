/* Where a filter stands in its folder's row: first, between, or last. */
package g3.module.g3libfilter.data.entities

object DataPosition {
    const val TYPE_START = 0
    const val TYPE_CENTER = 1
    const val TYPE_END = 2
}
