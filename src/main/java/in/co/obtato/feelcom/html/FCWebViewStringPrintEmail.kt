/*
 * Shows the shared markup from FCHtmlData in a WebView with Print and Email buttons, both allowed
 * only when FreePaid.proVersion is true; otherwise a buy-pro toast appears. Printing hands the
 * loaded WebView to the system PrintManager, while email turns FCHtmlData.emailString from HTML
 * into styled text and opens an app chooser. FCHtmlData.webviewTitle feeds the toolbar, the print
 * job name and the mail subject, so it must be set before this fragment is created.
 */
package `in`.co.obtato.feelcom.html

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button

import androidx.fragment.app.Fragment

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCWebViewStringPrintEmail : Fragment() {

    lateinit var mainActivity: MainActivity
    internal lateinit var fragmentView: View
    private lateinit var printButton: Button
    private lateinit var emailButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        fragmentView = inflater.inflate(R.layout.fc_webview_string_print_email, container, false)
        mainActivity = activity as MainActivity

        FCMainData.parentFragmentClass = FCMainData.currentFragmentClass
        FCMainData.currentFragmentClass = this::class.java.canonicalName
        mainActivity.toolbar.setTitle(FCHtmlData.webviewTitle)

        val webview = fragmentView.findViewById<WebView>(R.id.infowebview)
        // The markup is wrapped in a page linking style.css, which resolves against the asset base
        // URL.
        webview.loadDataWithBaseURL("file:///android_asset/html/",
                "<html><head><link href='style.css' rel='stylesheet' type='text/css' /></head><body>" +
                        FCHtmlData.HTMLString + "</body></html>",
                "text/html",
                "UTF-8", null)

        printButton = fragmentView.findViewById(R.id.printButton)
        printButton.setText("Print")
        // The listener captures this webview, so a print uses the page as rendered here.
        printButton.setOnClickListener {
            if (FreePaid.proVersion) {
                createWebPrintJob(webview)
            } else {
                mainActivity.fcToastResourceString(R.string.pleasebuypro)
            }
        }

        emailButton = fragmentView.findViewById(R.id.emailButton)
        emailButton.setText("Email")
        emailButton.setOnClickListener {
            if (FreePaid.proVersion) {
                sendEmail(FCHtmlData.emailString)
            } else {
                mainActivity.fcToastResourceString(R.string.pleasebuypro)
            }
        }

        return fragmentView
    }

    private fun createWebPrintJob(webView: WebView) {

        val printManager = activity?.getSystemService(Context.PRINT_SERVICE) as PrintManager

        // Both branches name the job from the title, so title "Notes" gives "Notes Document", and
        // use default print attributes; only the adapter call changes with the API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val printAdapter = webView.createPrintDocumentAdapter(FCHtmlData.webviewTitle)
            printManager.print(FCHtmlData.webviewTitle + " Document", printAdapter,
                    PrintAttributes.Builder().build())
        } else {
            @Suppress("DEPRECATION")
            val printAdapter = webView.createPrintDocumentAdapter()
            printManager.print(FCHtmlData.webviewTitle + " Document", printAdapter,
                    PrintAttributes.Builder().build())
        }

    }

    private fun sendEmail(htmlString: String?) {

        val emailIntent = Intent(Intent.ACTION_SEND, Uri.parse("mailto:"))
        emailIntent.type = "text/html"
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, FCHtmlData.webviewTitle)

        // Html.fromHtml turns the markup into styled text so receiving apps get formatting; from
        // API 24 the flag overload is used with CSS colours kept, older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlString, Html.FROM_HTML_OPTION_USE_CSS_COLORS))
        } else {
            @Suppress("DEPRECATION")
            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlString))
        }

        // The chooser, titled "Email:", lets the user pick the sending app each time.
        this.startActivity(Intent.createChooser(emailIntent, "Email:"))
    }
}
