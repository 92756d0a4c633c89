/*
 * Mutable navigation and version values shared by every screen; each write overwrites the last, so
 * readers always see the most recent one.
 */
package `in`.co.obtato.application

/**
 * Process-wide navigation and app values that the frame and the screens share.
 */
object AppStaticData {
    var currentTitle = ""
    var currentDeepLink = ""
    var fullDeepLink = "https://www.app-site.example/"
    var currentPackageName = ""
    var blogMenuName = "Blog"
    /**
     * Class name that the interstitial path opens next.
     */
    var afterInterstitialFragment = ""
    var appVersionName = ""
    var appVersionCode = 0L
}
