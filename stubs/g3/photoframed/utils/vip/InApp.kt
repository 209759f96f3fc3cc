/*
 * Stand-in for the billing state (a billing service, though in the app's package): always unpaid.
 * Only test code may set it paid, by reflection.
 */
package g3.photoframed.utils.vip

object InApp {
    var isVip = false
        private set
}
