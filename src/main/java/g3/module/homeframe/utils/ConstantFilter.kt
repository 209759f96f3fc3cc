/*
 * Holds app-wide values for the home module: a mutable premium flag, colour hex codes, permission
 * and unlock type codes, tags that name home features, Firebase field names, cache key names, and
 * storage endpoints for frame, collage and spiral data. It also holds layout ratios.
 */
package g3.module.homeframe.utils

object ConstantFilter {
    /**
     * Plain mutable global that is not persisted here; every reader in the process sees the last
     * assigned value.
     */
    var premium: Boolean = false
    //lang
    val LANGUAGE_VI = "vi"

    /**
     * Kept as #RRGGBB strings so they can go straight to a parser such as Color.parseColor.
     */
    const val TYPE_BLUE = "#3759DD"
    const val TYPE_ORANGE = "#CF704B"
    const val TYPE_PURPLE = "#A854CC"

    //no perm
    const val PERMISSION_ALL = 1000
    const val N_PERMISSION = "notify_permission"

    /**
     * Codes for how an item is unlocked; they are compared as plain strings, so case must match
     * exactly.
     */
    const val TYPE_INAPP = "INAPP"
    const val TYPE_FREE = "FREE"
    const val TYPE_REWARD = "REWARD"
    const val TYPE_REWARD_INTERSTITIAL = "REWARD_INTERSTITIAL"

    // Check other
    const val SCHEME_PACKAGE = "package"

    // HOME CONSTANT
    const val HOME_1 = "HOME_1"
    const val HOME_2 = "HOME_2"
    const val BG_CHANGER = "BG_CHANGER"
    const val PORTRAIT = "PORTRAIT"
    const val BLUR = "BLUR"
    const val STICKER = "STICKER"
    const val DRIP = "DRIP"
    const val TEXT = "TEXT"
    const val CROWN = "CROWN"
    const val GLITCH = "GLITCH"
    const val COLLAGE = "COLLAGE"
    const val POSTER_STORY = "POSTER_STORY"
    const val SKY_EDITOR = "SKY_EDITOR"
    const val BACKGROUND_EMOJI = "BACKGROUND_EMOJI"
    const val FIREBASE_FOLDER_TAG = "SetGetTag"
    const val FIREBASE_FOLDER_SEARCH = "Search"
    /**
     * Pairs a key for cached data with a key for the time of its last request; home and discovery
     * each have their own pair.
     */
    const val FOLDER_CACHE = "folder_filter_cache_data_home"
    const val FOLDER_TIME = "folder_cache_time_request_home"

    const val PHOTO_EDITOR = "PHOTO_EDITOR"
    const val CREATIVE_FRAME = "CREATIVE_FRAME"
    /**
     * Object paths relative to a URL_API_* base, in Firebase Storage REST form: %2F encodes the
     * folder slashes inside one object name, and alt=media asks for the file content.
     */
    const val PARRAME_FRAME = "o/API%2Fcreative_frames_v2.json?alt=media&token=YOUR_DOWNLOAD_TOKEN"
    const val PARRAME_COLLAGE = "o/API%2Fbip.photoeditor.framesforposter%2Flayout_collage.json?alt=media&token=YOUR_DOWNLOAD_TOKEN"
    const val PARRAME_CLASSIC_FRAME = "o/API%2Fgkv.photoframed.photoeditor%2Fframes_v2.json?alt=media&token=YOUR_DOWNLOAD_TOKEN"
    const val PARRAME_SPIRAL = "o/API%2Fg3.colorsplash.backgroundsplash.changeeffect%2Fhome%2FSpiral.json?alt=media&token=YOUR_DOWNLOAD_TOKEN"
    /**
     * All four bases are the same string, so each feature differs only by its path constant.
     */
    const val URL_API_FRAME = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/"
    const val URL_API_CLASSIC_FRAME = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/"
    const val URL_API_COLLAGE = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/"
    const val URL_API_SPIRAL = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/"

    const val FIREBASE_TITLE_LANGUAGE = "title"
    const val FIREBASE_KEY_LANGUAGE = "key"
    const val FIREBASE_LIST_KEY = "listKey"
    const val KEY_FOLDER_FEATURE = "folder_key_feature"
    const val FIREBASE_ID = "id"
    const val FIREBASE_NAME = "name"
    const val FIREBASE_NUMBER = "number"
    const val FIREBASE_TITLE = "title"
    const val FOLDER_BACKGROUND_COLOR = "FOLDER_BACKGROUND_COLOR"
    const val FOLDER_INTRO = "FOLDER_INTRO"


    const val FOLDER_CACHE_DISCOVERY = "FOLDER_CACHE_DISCOVERY"
    const val FOLDER_TIME_DISCOVERY = "folder_cache_time_request_discovery"

    //View
    const val RATIO_VIEW_BOTTOM = 0.079
    /**
     * Fractions of a view dimension; for example, 0.079 of 2000 px is 158 px.
     */
    const val RATIO_CAMERA_ICON = 0.19
    /**
     * View type codes for a list adapter: 1 marks a banner-ad row and 0 any other row.
     */
    const val ITEM_TYPE_BANNER_AD = 1
    const val ITEM_TYPE_OTHER = 0

    //HOME FILTER
    const val SPIRAL = "SPIRAL"
    const val PIP = "PIP"
    const val BRUSH = "BRUSH"


    //MIRROR
    const val MIRROR = "MIRROR"
}
