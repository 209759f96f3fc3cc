/* A tool of the filter screen's bottom strip: its icons (normal and selected) and title. */
package g3.module.g3libfilter.data.entities

class DataItemFilter(val iconFilter: Int, val iconFilterSelect: Int, val title: String)
