/* Which part of the photo the filter goes on: all of it, the background or the person (type). */
package g3.module.g3libfilter.data.entities

class DataMode(val titleMode: String, val type: Int) {
    companion object {
        const val TYPE_ALL = 0
        const val TYPE_BACKGROUND = 1
        const val TYPE_PERSON = 2
    }
}
