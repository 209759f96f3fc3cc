/*
 * Holds one emoji entry's icon and frame URLs, plus a mutable bitmap and liked flag.
 */
package g3.module.backgroundchanger.emoji

import android.graphics.Bitmap

data class DataDetailEmoji(
    val urlIcon: String,
    val urlFrames: String,
    var bitmap: Bitmap?,
    var isLiked: Boolean = false
)
