/*
 * Pairs two resource ids with a color string and ColorHome variant.
 */
package g3.module.homeframe.data.entity

data class DataShadow(
    val resSetting:Int,
    val resBg:Int,
    val color:String,
    val type:ColorHome
)
