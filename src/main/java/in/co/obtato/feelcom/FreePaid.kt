/*
 * Holds the edition flag that the ad setup and the drawer query read; packageName is a
 * compile-time constant.
 */
package `in`.co.obtato.feelcom

/**
 * The edition of this build. This is the free build: proVersion stays false, and the store link
 * that is shared names the free package.
 */
object FreePaid {
    var proVersion = false
    const val packageName = "in.co.obtato.pipedata.free"
}
