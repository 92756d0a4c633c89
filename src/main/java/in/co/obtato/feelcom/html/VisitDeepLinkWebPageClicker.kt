/*
 * Click handler that opens the site page for the current deep link in the internet WebView
 * fragment when a connection exists, and otherwise shows an alert that a connection is required.
 */
package `in`.co.obtato.feelcom.html

import android.view.View

import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

class VisitDeepLinkWebPageClicker(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (FCHtmlFunctions(activity).isInternetAvailable(activity)) {
            // The parent is recorded only on the online path, so an offline click leaves the back
            // target unchanged.
            FCMainData.parentFragmentClass = FCMainData.currentFragmentClass
            // The site page of the screen shown, always ending with a slash: currentDeepLink "notes"
            // gives "https://www.app-site.example/notes/".
            FCHtmlData.internetWebPage = "https://www.app-site.example/" + AppStaticData.currentDeepLink + "/"
            FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.html.FCWebViewInternet")
        } else {
            activity.dialogBoxFunctions.alertStringResource(R.string.internetconnectionrequiredforarticle)
        }
    }
}
