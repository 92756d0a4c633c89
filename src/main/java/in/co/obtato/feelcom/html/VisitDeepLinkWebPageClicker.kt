package `in`.co.obtato.feelcom.html

import android.view.View

import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

class VisitDeepLinkWebPageClicker(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Without a connection only an alert is shown and nothing is navigated.
        if (FCHtmlFunctions(activity).isInternetAvailable(activity)) {
            FCMainData.parentFragmentClass = FCMainData.currentFragmentClass
            // Always ends with a slash, e.g. fullDeepLink "base/" and currentDeepLink "notes" give
            // "base/notes/".
            FCHtmlData.internetWebPage = AppStaticData.fullDeepLink + AppStaticData.currentDeepLink + "/"
            FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.html.FCWebViewInternet")
        } else {
            activity.dialogBoxFunctions.alertStringResource(R.string.internetconnectionrequiredforarticle)
        }
    }
}
