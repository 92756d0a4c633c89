/*
 * Drives the app under Robolectric through its web pages and feedback screen, checking share
 * links, the outgoing feedback post and the offline guard on the calculator's notes button. A
 * local FeedbackEndpoint is created for each test instance. Its url is written into FCFeedBackData
 * before each test and it is closed after, so every post lands on this machine and can be read
 * back from its received list. Each test launches MainActivity through AppTestSupport, usually
 * from a deep link, and marks the network online through shadowed connectivity. It then clicks
 * real views and waits for fragments or alerts with awaitShown and settle.
 */
package `in`.co.obtato.feelcom

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.LinearLayout
import feedback.FeedbackEndpoint
import `in`.co.obtato.AppTestSupport
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.html.FCWebViewInternet
import `in`.co.obtato.feelcom.html.FCWebViewShortcuts
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.mainframe.icici.FCICICIFragment
import `in`.co.obtato.feelcom.tools.feedback.FCFeedBackData
import `in`.co.obtato.feelcom.tools.feedback.FCFeedBackFragment
import `in`.co.obtato.feelcom.tools.tip.FCTipOfTheDay
import `in`.co.obtato.piping.calculators.PipeFittersCalculator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class WebAndFeedbackTest {
    /**
     * JUnit builds a new test instance per test, so each test gets a fresh endpoint whose received
     * list starts empty.
     */
    private val endpoint = FeedbackEndpoint()

    @Before
    fun pointFeedbackAtThisMachine() {
        // Set before each test so the feedback screen posts to the local endpoint rather than to
        // whatever this shared field held before.
        FCFeedBackData.feedbackUrl = endpoint.url
    }

    /**
     * Runs after every test; the failure test has already closed the endpoint by then, so in that
     * case this is a second close.
     */
    @After
    fun stopEndpoint() = endpoint.close()

    /**
     * Gives the activity's active network Wi-Fi transport capabilities, so code that checks
     * NetworkCapabilities sees an online device; it needs the launched activity's
     * ConnectivityManager, so call it after launch.
     */
    private fun online(activity: MainActivity) {
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    /**
     * Takes the next started activity, asserts it is a share chooser and returns the text of the
     * wrapped intent. Each call consumes one started intent, so calls must follow their share
     * clicks in order.
     */
    private fun sharedText(activity: MainActivity): String {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /** The software shortcuts page, whose share and comment bar leads to the feedback screen. */
    private fun openFeedbackFromShortcuts(activity: MainActivity): View {
        // The asserted asset address shows the shortcuts page was loaded from bundled html, not
        // from the network.
        val page = AppTestSupport.awaitShown(activity, FCWebViewShortcuts::class.java).requireView()
        assertEquals("file:///android_asset/html/software-shortcuts.html", shadowOf(activity.findViewById(R.id.webview) as android.webkit.WebView).lastLoadedUrl)
        // The bar is found by position: it is the page's second child, and its first child holds
        // the buttons, with share at index 0 and comment at index 1. Any layout reorder breaks
        // these casts.
        val bar = (page as LinearLayout).getChildAt(1) as LinearLayout
        val buttons = bar.getChildAt(0) as LinearLayout
        buttons.getChildAt(0).performClick()
        assertTrue(sharedText(activity).contains("link=https://www.appsite.example/software-shortcuts"))
        buttons.getChildAt(1).performClick()
        // Returns the feedback fragment's root view so fill can find its entry fields.
        return AppTestSupport.awaitShown(activity, FCFeedBackFragment::class.java).requireView()
    }

    /**
     * Sets all three fields and presses Send in one step; both the validation and the post start
     * from this click.
     */
    private fun fill(view: View, name: String, email: String, comments: String) {
        view.findViewById<EditText>(R.id.name_entry_view).setText(name)
        view.findViewById<EditText>(R.id.email_entry_view).setText(email)
        view.findViewById<EditText>(R.id.feedback_entry_view).setText(comments)
        view.findViewById<View>(R.id.feedback_Send).performClick()
    }

    @Test
    fun feedbackIsPostedAndThankedThenTheParentScreenReturns() {
        val activity = AppTestSupport.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/software-shortcuts")))
        online(activity)
        val feedback = openFeedbackFromShortcuts(activity)
        fill(feedback, "Ravi", "ravi@example.com", "Add DN 600 flanges")
        // The post completes after the click returns, so settle polls until the thank-you alert
        // appears.
        AppTestSupport.settle { AppTestSupport.latestAlert() == "Thank you for your feedback." }
        // After thanking the user, the app goes back to the shortcuts page that opened the
        // feedback screen.
        AppTestSupport.awaitShown(activity, FCWebViewShortcuts::class.java)
        // single() also fails unless exactly one post was received.
        val form = endpoint.received.single()
        // The subject matches the parent page's title, and the app name is fixed; the keys are the
        // form field names the endpoint decoded.
        assertEquals(mapOf("feelcom_app_name" to "Piping Dimensions", "feelcom_full_name" to "Ravi",
            "feelcom_email_address" to "ravi@example.com", "feelcom_subject" to "Software Shortcuts",
            "feelcom_message" to "Add DN 600 flanges"), form)
    }

    @Test
    fun badFeedbackIsRefusedInOneAlertAndAFailedPostIsReported() {
        val activity = AppTestSupport.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/software-shortcuts")))
        online(activity)
        val feedback = openFeedbackFromShortcuts(activity)
        // Every field is refused here: an email with no domain, a one-letter name and a one-letter
        // comment. One alert lists all three messages in email, name, comment order, each ending
        // in a newline.
        fill(feedback, "R", "ravi@", "x")
        assertEquals("Please enter a valid email address.\nPlease enter your name.\nPlease enter your comments.\n", AppTestSupport.latestAlert())
        // Nothing is posted while validation fails.
        assertTrue(endpoint.received.isEmpty())

        // Closing the endpoint early makes the next, valid post fail to connect.
        endpoint.close()
        fill(feedback, "Ravi", "ravi@example.com", "Add DN 600 flanges")
        AppTestSupport.settle { AppTestSupport.latestAlert() == "Could not send your feedback. Please try again later." }
        // On failure the feedback screen stays shown, so the user can try again.
        assertTrue(AppTestSupport.shown(activity) is FCFeedBackFragment)
    }

    @Test
    fun theCalculatorsNotesButtonOpensItsSitePageOnlyWhenOnline() {
        val activity = AppTestSupport.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/pipe-fitters-calculator")))
        online(activity)
        val screen = AppTestSupport.awaitShown(activity, PipeFittersCalculator::class.java).requireView()
        // A share before keeps the page address whole.
        screen.findViewById<View>(R.id.shareView).performClick()
        // Online, the notes button opens the calculator's page in the internet web view; the
        // loaded address ends with a slash.
        screen.findViewById<View>(R.id.notesView).performClick()
        AppTestSupport.awaitShown(activity, FCWebViewInternet::class.java)
        assertEquals("https://www.app-site.example/pipe-fitters-calculator/", shadowOf(activity.webview).lastLoadedUrl)

        // Back returns to the calculator, whose root is fetched again.
        activity.onBackPressedDispatcher.onBackPressed()
        val calculator = AppTestSupport.awaitShown(activity, PipeFittersCalculator::class.java).requireView()
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Both the default-network flag and the active network info are cleared, so the device
        // reads as offline whichever check the notes button uses.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        calculator.findViewById<View>(R.id.notesView).performClick()
        assertEquals("An internet connection is required to read this article.", AppTestSupport.latestAlert())
        // Offline, the app stays on the calculator and only shows the alert.
        assertTrue(AppTestSupport.shown(activity) is PipeFittersCalculator)
    }

    @Test
    fun webScreensShareTheirLinks() {
        val activity = AppTestSupport.launch()
        val grid = AppTestSupport.awaitShown(activity, FCICICIFragment::class.java).requireView().findViewById<GridView>(R.id.mainGridView)
        AppTestSupport.settle { grid.adapter != null }
        // Grid position 5 opens Tip of the Day; the click passes no view.
        grid.performItemClick(null, 5, 5)
        val tip = AppTestSupport.awaitShown(activity, FCTipOfTheDay::class.java).requireView()
        assertEquals("Tip of the Day", activity.toolbar.title)
        tip.findViewById<View>(R.id.shareButton).performClick()
        // The tip's share link carries the page path and the package name as apn.
        assertTrue(sharedText(activity).contains("link=https://www.appsite.example/tip-of-the-day&apn=in.co.obtato.pipedata.free"))

        // The drawer's blog entry starts an external view intent rather than showing a fragment.
        activity.findViewById<View>(R.id.drawer_blog_link).performClick()
        assertEquals("https://www.sampleblog.example", shadowOf(activity).nextStartedActivity.dataString)

        // A separate launch per page keeps each activity's started intents apart, so sharedText
        // reads the right chooser.
        val page = AppTestSupport.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/weld-gaps")))
        AppTestSupport.awaitShown(page, FCWebViewInternet::class.java).requireView().findViewById<View>(R.id.shareButton).performClick()
        // Here the page address is percent-encoded inside the link parameter.
        assertTrue(sharedText(page).contains("?link=https%3A%2F%2Fwww.app-site.example%2Fweld-gaps&apn=in.co.obtato.pipedata.free"))

        // A page address with its own query and fragment stays whole inside the shared link.
        val address = "https://www.app-site.example/weld-gaps?size=2&sch=40#table"
        // The webpage operation passes the address and title as extras instead of a deep link.
        val news = AppTestSupport.launch(Intent(Intent.ACTION_MAIN).putExtra("operation", "webpage").putExtra("filter", address).putExtra("title", "Gaps"))
        AppTestSupport.awaitShown(news, FCWebViewInternet::class.java).requireView().findViewById<View>(R.id.shareButton).performClick()
        // The text after the App: label is parsed as a URI so getQueryParameter decodes link. It
        // equals the address only if its query and fragment were encoded, not cut off.
        val shared = Uri.parse(sharedText(news).substringAfter("App: "))
        assertEquals(address, shared.getQueryParameter("link"))
        assertEquals("in.co.obtato.pipedata.free", shared.getQueryParameter("apn"))
    }
}
