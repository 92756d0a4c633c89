/*
 * Holds remote-config values with their defaults until a fetch overwrites them;
 * remoteLatestVersion starts at "0" and the message flags start at false.
 */
package `in`.co.obtato.feelcom.support.remoteconfig

/**
 * The minimum fetch interval, in seconds, of debug builds.
 */
internal const val inDebugFetch = 60

/**
 * The remote-config values the front screen shows.
 */
object FCRemoteConfigData {
    var remoteMessage: String? = ""
    var messagePaidViewable: Boolean? = false
    var messageFreeViewable: Boolean? = false
    var messageClickable: Boolean? = false
    var messageLink = ""
    var remoteFestival: String? = ""
    var remoteLatestVersion: String? = "0"
}
