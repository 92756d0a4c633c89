/*
 * Shows a bundled HTML asset, picked by the app-wide deep-link value, in this fragment's WebView
 * under a fixed toolbar title. On creation it copies FCMainData.currentFragmentClass into
 * parentFragmentClass before writing its own class name, so the back target stays the screen it
 * came from.
 */
package `in`.co.obtato.feelcom.html

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCWebViewShortcuts : Fragment() {

    private lateinit var mainActivity: MainActivity
    private lateinit var fragmentView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        fragmentView = inflater.inflate(R.layout.fc_webview_local_layout, container, false)
        mainActivity = activity as MainActivity
        FCMainData.parentFragmentClass = FCMainData.currentFragmentClass
        FCMainData.currentFragmentClass = this::class.java.canonicalName

        mainActivity.toolbar.title = "Software Shortcuts"

        val localWebView = fragmentView.findViewById<WebView>(R.id.webview)
        // A plain WebViewClient makes link taps load inside this WebView instead of going to an
        // outside browser.
        localWebView.webViewClient = WebViewClient()
        localWebView.loadUrl("file:///android_asset/html/${AppStaticData.currentDeepLink}.html")
        return fragmentView
    }
}
