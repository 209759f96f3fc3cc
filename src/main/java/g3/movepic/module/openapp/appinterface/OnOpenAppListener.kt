/* The opening screen's actions, handled by its host: the policy and support rows, and the save of the folder setting. */
package g3.movepic.module.openapp.appinterface

interface OnOpenAppListener {
    fun onPolicy()
    fun onSupport()
    fun onSaveClick(folderName: String, saveType: String)
}
