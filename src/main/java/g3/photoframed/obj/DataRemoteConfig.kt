/*
 * The remote-config JSON the menu reads (parsed with Gson): which ad network fills the menu's
 * native ad.
 */
package g3.photoframed.obj

class DataRemoteConfig {
    var type_ads_native_menu: String = "ADMOB"
}
