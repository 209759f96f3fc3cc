/*
 * Stand-in for lib.managerstorage.OnGetStringFromUrlListener of the app maker's storage library:
 * the answer of ManagerStorage.getStringFromUrl.
 */
package lib.managerstorage

interface OnGetStringFromUrlListener {
    fun OnSuccessListener(data: String)

    fun OnFailListener()
}
