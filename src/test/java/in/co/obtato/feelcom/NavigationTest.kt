/*
 * Tests how MainActivity routes its launch intent. Cases are VIEW links under the site base,
 * dynamic links with a link parameter, notification extras (operation, filter, title, details) and
 * back presses. VIEW links can lead to rows, pro-only pages or plain web pages. Each launch goes
 * through AppTestSupport, which resets static state, so one test may launch several times. The
 * back test pins the order: web history first, then the parent screen, then a warning before exit.
 */
package `in`.co.obtato.feelcom

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import `in`.co.obtato.AppTestSupport
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.html.FCProFeatureWebview
import `in`.co.obtato.feelcom.html.FCWebViewInternet
import `in`.co.obtato.feelcom.html.FCWebViewString
import `in`.co.obtato.feelcom.html.FCWebViewStringPrintEmail
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.mainframe.icici.FCICICIFragment
import `in`.co.obtato.feelcom.tools.unitsconverter.FCUnitsConverter
import `in`.co.obtato.piping.calculators.PipeFittersCalculator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Deep links, notifications and back. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    /**
     * Links use the same base that launch sets as fullDeepLink.
     */
    private fun link(key: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/$key"))

    private fun notification(vararg extras: Pair<String, String>) =
        Intent(Intent.ACTION_MAIN).apply { extras.forEach { putExtra(it.first, it.second) } }

    private fun loadedUrl(activity: MainActivity) = shadowOf(activity.webview).lastLoadedUrl

    @Test
    fun unitsConverterLinkConvertsATypedLengthAndRefusesAnEmptyBox() {
        val activity = AppTestSupport.launch(link("units-converter"))
        val view = AppTestSupport.awaitShown(activity, FCUnitsConverter::class.java).requireView()
        val convert = view.findViewById<Button>(R.id.convertButton)
        convert.performClick()
        // An empty box gives the toast and leaves the result empty.
        assertEquals("Please enter a length", AppTestSupport.latestToast())
        assertEquals("", view.findViewById<TextView>(R.id.unitsResultView).text.toString())
        // A decimal comma is refused the same way, not a crash.
        view.findViewById<EditText>(R.id.unitsInputView).setText("1,5")
        // Reset so the next check sees this click's toast, not the one above.
        ShadowToast.reset()
        convert.performClick()
        assertEquals("", view.findViewById<TextView>(R.id.unitsResultView).text.toString())
        assertEquals("Please enter a length", AppTestSupport.latestToast())

        view.findViewById<EditText>(R.id.unitsInputView).setText("2")
        // As the expected text shows, position 4 is feet and position 0 is millimetres: 2 × 304.8
        // = 609.600.
        view.findViewById<Spinner>(R.id.fromUnitSpinner).setSelection(4)
        view.findViewById<Spinner>(R.id.toUnitSpinner).setSelection(0)
        convert.performClick()
        assertEquals("2 ft = 609.600 mm", view.findViewById<TextView>(R.id.unitsResultView).text.toString())
    }

    @Test
    fun aProOnlyLinkShowsTheProPageWhoseButtonOpensThePaidApp() {
        val activity = AppTestSupport.launch(link("valves-dimensions"))
        val pro = AppTestSupport.awaitShown(activity, FCProFeatureWebview::class.java)
        // The pro-only page loads with a trailing slash, while the unknown link below loads as
        // given.
        assertEquals("https://www.app-site.example/valves-dimensions/", loadedUrl(activity))
        pro.requireView().findViewById<View>(R.id.buyProButton).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=in.co.obtato.pipedata.paid",
            shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun anUnknownLinkOpensTheSitePage() {
        val activity = AppTestSupport.launch(link("flange-gaskets"))
        AppTestSupport.awaitShown(activity, FCWebViewInternet::class.java)
        assertEquals("https://www.app-site.example/flange-gaskets", loadedUrl(activity))
    }

    @Test
    fun aDynamicLinkOpensItsRowOnStart() {
        // The target sits in the link query parameter of an ACTION_MAIN intent.
        val intent = Intent(Intent.ACTION_MAIN, Uri.parse("https://links.example/?link=https://www.app-site.example/pipe-fitters-calculator"))
        val activity = AppTestSupport.launch(intent)
        AppTestSupport.awaitShown(activity, PipeFittersCalculator::class.java)
    }

    @Test
    fun notificationsOpenTheScreenTheyName() {
        // With operation deeplink, the filter is the row's key.
        var activity = AppTestSupport.launch(notification("operation" to "deeplink", "filter" to "units-converter"))
        AppTestSupport.awaitShown(activity, FCUnitsConverter::class.java)

        // With operation webpage, the filter is loaded as an address and the title goes to the
        // toolbar.
        activity = AppTestSupport.launch(notification("operation" to "webpage", "filter" to "https://www.app-site.example/news", "title" to "News"))
        AppTestSupport.awaitShown(activity, FCWebViewInternet::class.java)
        assertEquals("https://www.app-site.example/news", loadedUrl(activity))
        assertEquals("News", activity.toolbar.title)

        // With operation message, the details are shown as HTML; the filter is none.
        activity = AppTestSupport.launch(notification("operation" to "message", "filter" to "none", "title" to "Hello", "details" to "<p>New tables</p>"))
        AppTestSupport.awaitShown(activity, FCWebViewString::class.java)
        assertEquals("Hello", activity.toolbar.title)
    }

    @Test
    fun theLastMessageIsPrintedAndEmailedOnlyInTheProBuild() {
        val activity = AppTestSupport.launch(notification("operation" to "message", "filter" to "none", "title" to "Hello", "details" to "<p>New tables</p>"))
        AppTestSupport.awaitShown(activity, FCWebViewString::class.java)
        val list = activity.findViewById<ListView>(R.id.drawer_list)
        AppTestSupport.settle { list.adapter != null }
        // The Last Message row reopens that notification's message on the screen with print and
        // email.
        list.performItemClick(null, (1 until list.adapter.count).first { list.adapter.getItem(it) == "Last Message" }, 0)
        val page = AppTestSupport.awaitShown(activity, FCWebViewStringPrintEmail::class.java).requireView()
        assertEquals("Hello", activity.toolbar.title)
        page.findViewById<View>(R.id.emailButton).performClick()
        // In the free build, the email button only shows a toast and starts nothing.
        assertEquals("Please buy the Pro version to use this.", AppTestSupport.latestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        // The pro flag is set only around the click and reset in finally, so later tests see the
        // free build.
        FreePaid.proVersion = true
        try {
            page.findViewById<View>(R.id.emailButton).performClick()
        } finally {
            FreePaid.proVersion = false
        }
        val email = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Hello", email.getStringExtra(Intent.EXTRA_SUBJECT))
        // The email body is the message's text without its tags, compared after trimming.
        assertEquals("New tables", email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim())
    }

    @Test
    fun aNotificationWithoutAFilterLeavesTheFrontScreen() {
        // Without a filter, the notification opens nothing and the front screen stays.
        val activity = AppTestSupport.launch(notification("operation" to "webpage", "title" to "News"))
        AppTestSupport.awaitShown(activity, FCICICIFragment::class.java)
    }

    @Test
    fun backStepsThroughPageHistoryThenToTheParentThenAsksBeforeExit() {
        val activity = AppTestSupport.launch(notification("operation" to "webpage", "filter" to "https://www.app-site.example/flange-gaskets"))
        AppTestSupport.awaitShown(activity, FCWebViewInternet::class.java)
        // The pages the web view visited, as it records them when they load.
        val web = shadowOf(activity.webview)
        web.pushEntryToHistory("https://www.app-site.example/flange-gaskets")
        web.pushEntryToHistory("https://www.app-site.example/flange-gaskets/page-2")
        // With history present, back calls goBack once and stays on the web screen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertTrue(AppTestSupport.shown(activity) is FCWebViewInternet)
        // The second back leaves the page for its parent, the front screen.
        activity.onBackPressedDispatcher.onBackPressed()
        AppTestSupport.awaitShown(activity, FCICICIFragment::class.java)

        activity.onBackPressedDispatcher.onBackPressed()
        // On the front screen the first back only warns; the second finishes the activity.
        assertEquals("Press back again to exit", AppTestSupport.latestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
