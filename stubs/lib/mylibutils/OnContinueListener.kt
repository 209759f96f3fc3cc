/*
 * Stand-in for lib.mylibutils.OnContinueListener of the app maker's utility library: the answer
 * "continue" of a confirm dialog.
 */
package lib.mylibutils

interface OnContinueListener {
    fun onContinueListener()
}
