/*
 * Shows a remote tip page in a WebView with a progress bar and a share button. onCreateView
 * records this fragment and a fixed deep link in shared state, starts loading the page and hands
 * the WebView to the activity. ProgressChromeClient then feeds load progress through setValue into
 * the bar.
 */
package `in`.co.obtato.feelcom.tools.tip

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
import `in`.co.obtato.feelcom.support.string.FCStringFunctions
import `in`.co.obtato.feelcom.tools.share.ShareButtonClicker

class FCTipOfTheDay : Fragment() {

    private lateinit var activity: MainActivity
    private lateinit var fragmentView: View
    private lateinit var progress: ProgressBar
    private lateinit var webview: WebView
    private lateinit var shareButton: ImageButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        fragmentView = inflater.inflate(R.layout.fc_webview_internet_layout, container, false)
        activity = getActivity() as MainActivity
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        // The toolbar shows the current menu name with its new lines removed.
        activity.toolbar.title = FCStringFunctions.removeNewLine(FCMainData.currentMenu)
        // Fixed deep link for this screen; shareCurrentDeepLink in FCShareFunctions reads this
        // shared value to build its link.
        AppStaticData.currentDeepLink = "tip-of-the-day"

        progress = fragmentView.findViewById(R.id.progressBar)
        // WebChromeClient reports progress from 0 to 100, so with a max of 100 each value can be
        // passed through unchanged.
        progress.max = 100
        webview = fragmentView.findViewById(R.id.webview)
        activity.webview = webview
        webview.webChromeClient = ProgressChromeClient()
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webview.webViewClient = WebViewClient()
        webview.loadUrl("https://www.appsite.example/api/tips/peapp_tip_of_the_day.php")
        webview.reload()
        // Resets the bar after loading starts; later updates come from ProgressChromeClient.
        progress.progress = 0

        shareButton = fragmentView.findViewById(R.id.shareButton)
        shareButton.setOnClickListener(ShareButtonClicker(activity))

        return fragmentView
    }

    /**
     * The WebView calls this as the page loads; each update goes to setValue before the base
     * handling runs.
     */
    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            this@FCTipOfTheDay.setValue(newProgress)
            super.onProgressChanged(view, newProgress)
        }
    }

    /**
     * Sets the bar's current value, which comes from ProgressChromeClient in the 0 to 100 range.
     */
    fun setValue(myprogress: Int) {
        progress.progress = myprogress
    }
}
