/*
 * The answer of MyFirebase.initFirebaseRemote: OnSuccess with the remote-config value of the key,
 * OnFail when the fetch failed.
 */
package lib.myfirebase

interface OnFetch {
    fun OnSuccess(data: String)
    fun OnFail()
}
