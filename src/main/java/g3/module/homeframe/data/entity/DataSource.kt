/*
 * Describes one entry: ad or item, its link and position.
 */
package g3.module.homeframe.data.entity

data class DataSource(
    val typeData: TypeData,
    val linkString: String,               // link
    val itemPosition: Int
)
