/*
 * Renders the shared markup in FCHtmlData.HTMLString inside a WebView, titled from
 * AppStaticData.currentTitle. It copies the current fragment name into parentFragmentClass before
 * overwriting it with its own name; swapping those two steps would make the parent equal this
 * screen.
 */
package `in`.co.obtato.feelcom.html

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.fragment.app.Fragment

import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCWebViewString : Fragment() {

    lateinit var mainActivity: MainActivity
    internal lateinit var fragmentView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        fragmentView = inflater.inflate(R.layout.fc_webview_local_layout, container, false)
        mainActivity = activity as MainActivity

        FCMainData.parentFragmentClass = FCMainData.currentFragmentClass
        FCMainData.currentFragmentClass = this::class.java.canonicalName
        mainActivity.toolbar.setTitle(AppStaticData.currentTitle)

        val webview = fragmentView.findViewById<WebView>(R.id.webview)

        // Using the asset folder as base URL lets the relative style.css link, and any relative
        // links in HTMLString, resolve to bundled assets.
        webview.loadDataWithBaseURL("file:///android_asset/html/",
                "<html><head><link href='style.css' rel='stylesheet' type='text/css' /></head><body>" +
                        FCHtmlData.HTMLString + "</body></html>",
                "text/html",
                "UTF-8", null)

        return fragmentView
    }
}
