/* A blend mode the user can lay the filter over the photo with. */
package g3.module.g3libfilter.data.entities

import android.graphics.PorterDuff

class DataModeBlend(val titleMode: String, val mode: PorterDuff.Mode)
