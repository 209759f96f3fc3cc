/*
 * One layer of a creative frame: its image and the blend mode CreativeFrameView draws it with (a
 * null mode keeps the mode of the layer before it).
 */
package g3.photoframed.creativeframe.data.entities

import android.graphics.Bitmap
import android.graphics.PorterDuff

class DataModeFrame(var bitmap: Bitmap, val mode: PorterDuff.Mode?)
