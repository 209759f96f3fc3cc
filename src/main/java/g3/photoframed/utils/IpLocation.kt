/*
 * The location service's answer for one IP address, parsed by Gson: its two-letter country code.
 */
package g3.photoframed.utils

class IpLocation(val country_code2: String)
