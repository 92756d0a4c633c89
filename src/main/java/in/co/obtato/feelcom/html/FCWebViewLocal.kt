/*
 * Fragment that displays a bundled HTML file from the app's assets in a WebView, with its title
 * taken from FCHtmlData.webviewTitle. The parent and current fragment names in FCMainData are
 * updated in that order, as in the other web fragments.
 */
package `in`.co.obtato.feelcom.html

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCWebViewLocal : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val fragmentView = inflater.inflate(R.layout.fc_webview_local_layout, container, false)
        val activity =  getActivity() as MainActivity

        //set fragment related navigation values
        FCMainData.parentFragmentClass = FCMainData.currentFragmentClass
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        // The title comes from FCHtmlData.webviewTitle, not AppStaticData.currentTitle, so callers
        // set that field before loading.
        activity.toolbar.title = FCHtmlData.webviewTitle
        //set fragment related navigation values

        val webview = fragmentView.findViewById<WebView>(R.id.webview)
        webview.webViewClient = WebViewClient()
        webview.loadUrl("file:///android_asset/html/"+FCHtmlData.localWebPage)

        return fragmentView
    }
}
