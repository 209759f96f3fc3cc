/*
 * Builds a Retrofit TopAppApiService for a base URL with FilterClient. The system property
 * "iplocation.host" (for example http://127.0.0.1:8089/, the stand-in stubs/storagehost) replaces the base URL the caller names; unset, the caller's is used.
 */
package g3.photoframed.utils

import g3.module.homeframe.data.api.FilterClient
import g3.pictureinpicture.utils.TopAppApiService

object TopAppDataClient {
    fun getClient(baseUrl: String): TopAppApiService =
        FilterClient.create(System.getProperty("iplocation.host") ?: baseUrl, TopAppApiService::class.java)
}
