/*
 * The category API's list of categories.
 */
package g3.module.modulecate.retrofit.response

import g3.module.modulecate.model.ImageModel

class CateResponse(val data: ArrayList<ImageModel>)
