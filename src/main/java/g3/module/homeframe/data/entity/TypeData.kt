/*
 * Marks whether an entry is an advertisement or regular item.
 */
package g3.module.homeframe.data.entity

enum class TypeData {
    TYPE_ADS, TYPE_ITEM
}
