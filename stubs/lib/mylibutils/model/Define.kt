/*
 * Stand-in for lib.mylibutils.model.Define of the app maker's utility library: one collage
 * definition of a classic frame (Serializable, inside PhotoFrames).
 */
package lib.mylibutils.model

import java.io.Serializable

class Define : Serializable {
    var end: Int = 0
    var indexDefineCollage: Int = 0
    var start: Int = 0
    var totalCollageItemContainer: Int = 0
}
