/*
 * Turns the menu row recorded in FCMainData into a full class name and hands it to the
 * interstitial, which opens that screen.
 */
package `in`.co.obtato.application

import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

/**
 * Opens the screen of the front grid cell or drawer row just chosen, through the interstitial.
 */
class DrawerAndFrontMenu(private val activity: MainActivity) {

    fun runFrontAndDrawerMenuItem() {
        // gridAndDrawerItemClass is relative to the package root, as in the menu table.
        AppStaticData.afterInterstitialFragment = "in.co.obtato." + FCMainData.gridAndDrawerItemClass
        // This must come after the name is stored, because the ad path reads it when it opens the
        // screen.
        activity.admobFunctions.showInterstitial()
    }
}
