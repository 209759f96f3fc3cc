/*
 * The app's emoji background: the background-changer module's screen on its emoji category, which
 * MenuActivity starts itself (PATH, BGCHANGE_CATE_WILL_SHOW, request 1999).
 */
package g3.photoframed.activity

import g3.module.backgroundchanger.ui.BackgroundChangerActivity

class MainEmojiBackgroundActivity : BackgroundChangerActivity()
