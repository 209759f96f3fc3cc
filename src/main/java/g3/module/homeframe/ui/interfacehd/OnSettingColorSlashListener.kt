/*
 * Callbacks for settings-menu actions: share, feedback, rating, restore, VIP, policy.
 */
package g3.module.homeframe.ui.interfacehd

interface OnSettingColorSlashListener {
    fun onShareApp()
    fun onFeedback()

    fun onSetting()

    fun onRestore()

    fun onRateApp()

    fun onBecomeVip()

    fun onPolicy()
}
