/*
 * Takes a clone flag at construction but keeps no state.
 */
package g3.module.homeframe.data.entity

class DataScrollView(
    clone:Boolean
)
