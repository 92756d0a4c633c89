/*
 * Fragment that shows FCHtmlData.internetWebPage in a WebView, with a progress bar and a share
 * button. onCreateView sets the parent and current fragment names in FCMainData and takes the
 * toolbar title from AppStaticData.currentTitle. Callers such as FCHtmlFunctions.showWebPageInApp
 * set both values before loading it. Sharing copies the WebView's current URL into
 * AppStaticData.fullDeepLink and then calls shareWebViewLink, which reads that field.
 */
package `in`.co.obtato.feelcom.html

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCWebViewInternet : Fragment() {

    private lateinit var fragmentView: View
    private lateinit var activity: MainActivity
    private lateinit var webview: WebView
    private lateinit var progress: ProgressBar
    private lateinit var shareButton: ImageButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fc_webview_internet_layout, container, false)
        activity =  getActivity() as MainActivity

        //set fragment related navigation values
        if (FCMainData.startedFromNotification)
        {
            // The flag is cleared here, so only the first fragment opened after a notification
            // launch gets the fixed parent; later fragments chain from the current one.
            FCMainData.startedFromNotification = false
            FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        }
        else
        {
            FCMainData.parentFragmentClass = FCMainData.currentFragmentClass
        }


        // This runs after either parent assignment; doing it earlier would make the parent this
        // fragment itself.
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        activity.toolbar.title = AppStaticData.currentTitle
        //set fragment related navigation values

        //initiate views
        progress = fragmentView.findViewById(R.id.progressBar)
        // A max of 100 matches the 0 to 100 range that onProgressChanged reports.
        progress.max = 100

        webview = fragmentView.findViewById(R.id.webview)
        // Replaces any WebView stored on the activity by an earlier fragment.
        activity.webview = webview

        webview.webChromeClient = ProgressChromeClient()
        // A plain WebViewClient keeps link navigation inside this WebView, so the shared URL
        // follows the page the user moved to.
        webview.webViewClient = WebViewClient()
        webview.settings.javaScriptEnabled = true
        webview.loadUrl(FCHtmlData.internetWebPage)
        // loadUrl is asynchronous, so the bar shows 0 until the first progress callback arrives.
        progress.progress = 0

        shareButton = fragmentView.findViewById(R.id.shareButton)
        shareButton.setOnClickListener(ShareLinkClicker())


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
            // The URL must be stored before shareWebViewLink runs, because it reads fullDeepLink.
            // If nothing has loaded, url is null and the stored text is "null".
            AppStaticData.fullDeepLink = webview.url.toString()
            FCHtmlFunctions(activity).shareWebViewLink()
        }
    }
}
