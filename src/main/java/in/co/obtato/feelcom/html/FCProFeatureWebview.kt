/*
 * Fragment that shows a pro-feature page in a WebView, with a buy button and a load progress bar.
 * onCreateView records navigation state in FCMainData, sets the toolbar title from
 * AppStaticData.currentTitle, and stores its WebView on the activity. It then loads
 * FCHtmlData.internetWebPage, so callers set that URL before loading the fragment. Page progress
 * reaches the bar through ProgressChromeClient calling setValue.
 */
package `in`.co.obtato.feelcom.html

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.tools.freepaid.BuyProButtonClicker

class FCProFeatureWebview : Fragment() {

    internal lateinit var fragmentView: View
    private lateinit var activity: MainActivity
    internal lateinit var webview: WebView
    private lateinit var progress: ProgressBar
    private lateinit var buyProButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fc_pro_feature_internet_webview, container, false)
        activity =  getActivity() as MainActivity

        //set fragment related navigation values
        FCMainData.parentFragmentClass = FCMainData.currentFragmentClass
        // This must follow the parent assignment above; in the reverse order the parent would be
        // this fragment itself.
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        activity.toolbar.title = AppStaticData.currentTitle
        //set fragment related navigation values

        //initiate views
        buyProButton = fragmentView.findViewById(R.id.buyProButton)
        buyProButton.setOnClickListener(BuyProButtonClicker(activity))

        progress = fragmentView.findViewById(R.id.progressBar)
        // A max of 100 matches the 0 to 100 range that onProgressChanged reports.
        progress.max = 100

        webview = fragmentView.findViewById(R.id.webview)
        // Replaces any WebView stored on the activity by an earlier fragment.
        activity.webview = webview

        webview.webChromeClient = ProgressChromeClient()
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webview.webViewClient = WebViewClient()
        webview.settings.javaScriptEnabled = true
        webview.loadUrl(FCHtmlData.internetWebPage)
        // loadUrl is asynchronous, so the bar shows 0 until the first progress callback arrives.
        progress.progress = 0
        return fragmentView
    }

    fun setValue(myprogress: Int) {
        progress.progress = myprogress
    }

    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            setValue(newProgress)
            super.onProgressChanged(view, newProgress)
        }

    }

    private inner class ShareLinkClicker : View.OnClickListener
    {
        override fun onClick(v: View) {
            // If no page has loaded, url is null and toString gives the text "null".
            AppStaticData.fullDeepLink = webview.url.toString()
            FCHtmlFunctions(activity).shareWebViewLink()
        }
    }
}
