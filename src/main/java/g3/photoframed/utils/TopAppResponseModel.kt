/*
 * The top-apps list that TopAppApiService.getApiDataTopApp parses; nothing reads a field of it.
 */
package g3.photoframed.utils

class TopAppResponseModel
