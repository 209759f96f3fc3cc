/*
 * Stand-in for Firebase Remote Config's settings (not served here). The minimum fetch interval only
 * paces calls to a config server, and the stand-in has none, so the value is not kept.
 */
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = this

        fun build() = FirebaseRemoteConfigSettings()
    }
}
