/*
 * How the creative-frame pages talk to their activity: they report taps, and read back the
 * category the activity holds.
 */
package g3.photoframed.interfaces

import g3.photoframed.enums.Redirect

interface ICommunicateActivity {
    fun onPassDataToActivity(redirect: Redirect, obj: Any, photoFramePosition: Int)

    fun getDataFromActivity(): Any?
}
