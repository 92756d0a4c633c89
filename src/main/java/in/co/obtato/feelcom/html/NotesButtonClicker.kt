/*
 * Click handler that stores a page title and local page name in FCHtmlData, records the current
 * fragment as parent, names FCWebViewLocal as the fragment to open after the ad, then asks the
 * activity to show an interstitial.
 */
package `in`.co.obtato.feelcom.html

import android.view.View

import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

class NotesButtonClicker(private val activity: MainActivity, private val pageTitle: String,
                         private val localPage: String) : View.OnClickListener {
    override fun onClick(v: View) {
        FCHtmlData.webviewTitle = pageTitle
        FCHtmlData.localWebPage = localPage
        FCMainData.parentFragmentClass = FCMainData.currentFragmentClass
        AppStaticData.afterInterstitialFragment = "in.co.obtato.feelcom.html.FCWebViewLocal"
        activity.admobFunctions.showInterstitial()
    }
}
