/*
 * The brush module's BaseRx (outside code) is the home module's BaseRx under another name: the
 * same CompositeDisposable holder, joined here.
 */
package g3.module.brush.utils

typealias BaseRx = g3.module.homeframe.utils.BaseRx
