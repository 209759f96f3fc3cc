/*
 * The sky-filter catalogue (photo_filter_v2.json) as FilterPhotoFactory caches it; no field of it
 * is read by the app.
 */
package g3.module.homeframe.data.filtersky

class DataFilterSkyResponse
