/*
 * One category of the category API: its English name, and the url (relative to the API's base) of
 * the CateModel that lists its thumbnails.
 */
package g3.module.modulecate.model

class ImageModel(val name_en: String, val url: String)
