/*
 * The app's background changer: the background-changer module's screen, which MenuActivity starts
 * itself (PATH, BGCHANGE_CATE_WILL_SHOW, request 2020).
 */
package g3.photoframed.activity

import g3.module.backgroundchanger.ui.BackgroundChangerActivity

class MainAutoBackgroundChanger : BackgroundChangerActivity()
