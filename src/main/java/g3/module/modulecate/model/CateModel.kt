/*
 * One category's thumbnails, as the category API serves them: the image urls.
 */
package g3.module.modulecate.model

class CateModel(val list_image: ArrayList<String>)
