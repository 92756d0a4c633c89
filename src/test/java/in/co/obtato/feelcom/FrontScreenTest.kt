/*
 * Tests the front screen: the grid's row count, the default picture, how remote values drive the
 * update button and message, and where the grid cells and buttons lead. front() waits for the
 * fragment's view and then for the grid's adapter, so every test reads the grid only once it is
 * filled. Each test starts from a fresh launch, whose remote values default to none.
 */
package `in`.co.obtato.feelcom

import android.content.Intent
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import `in`.co.obtato.AppTestSupport
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.html.FCWebViewInternet
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.mainframe.icici.FCICICIFragment
import `in`.co.obtato.feelcom.tools.unitsconverter.FCUnitsConverter
import `in`.co.obtato.piping.calculators.PipeFittersCalculator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FrontScreenTest {

    private fun front(activity: MainActivity): View {
        val view = AppTestSupport.awaitShown(activity, FCICICIFragment::class.java).requireView()
        // The grid's adapter can be set after the view exists, so waiting for the fragment alone
        // is not enough.
        AppTestSupport.settle { view.findViewById<GridView>(R.id.mainGridView).adapter != null }
        return view
    }

    @Test
    fun startShowsTheFreeFrontGridAndTheDefaultRemoteValues() {
        val activity = AppTestSupport.launch()
        val view = front(activity)
        assertEquals("Piping Dimensions", activity.toolbar.title)
        val grid = view.findViewById<GridView>(R.id.mainGridView)
        // Rows of locations all, front and free: the pro-only (paid) row is left out.
        assertEquals(7, grid.adapter.count)
        // Signed out, the picture is the default profile drawable.
        assertEquals(R.drawable.default_profile, shadowOf(view.findViewById<ImageView>(R.id.front_profile_image).drawable).createdFromResId)
        val message = view.findViewById<TextView>(R.id.remoteMessageView)
        assertEquals(View.VISIBLE, message.visibility)
        // With no server values, the message shows its default text.
        assertEquals("Welcome to Piping Dimensions.", message.text.toString())
        // With no latest version sent, the update button stays hidden.
        assertEquals(View.GONE, view.findViewById<View>(R.id.updateView).visibility)
    }

    @Test
    fun serverValuesShowTheUpdateButtonAndMakeTheMessageOpenItsLink() {
        // A latest version of 9 shows the update button. Clickable "true" with a link makes the
        // message open that page.
        val activity = AppTestSupport.launch(remoteValues = mapOf("pdapp_latest_version" to "9", "pdapp_message" to "New sizes",
            "pdapp_clickable" to "true", "pdapp_link" to "https://www.app-site.example/news"))
        val view = front(activity)
        val update = view.findViewById<TextView>(R.id.updateView)
        assertEquals(View.VISIBLE, update.visibility)
        update.performClick()
        // The update button starts a view intent at the free build's store page.
        assertEquals("https://play.google.com/store/apps/details?id=in.co.obtato.pipedata.free",
            shadowOf(activity).nextStartedActivity.dataString)

        val message = view.findViewById<TextView>(R.id.remoteMessageView)
        assertEquals("New sizes", message.text.toString())
        message.performClick()
        AppTestSupport.awaitShown(activity, FCWebViewInternet::class.java)
        // The web view's last loaded address is the message's link.
        assertEquals("https://www.app-site.example/news", shadowOf(activity.webview).lastLoadedUrl)
    }

    @Test
    fun aMessageThatIsNotClickableOpensNothing() {
        val activity = AppTestSupport.launch()
        front(activity).findViewById<TextView>(R.id.remoteMessageView).performClick()
        // One looper step gives any click handler time to post; the front screen must still be the
        // one shown.
        AppTestSupport.settle { true }
        assertTrue(AppTestSupport.shown(activity) is FCICICIFragment)
    }

    @Test
    fun tappingAGridCellOpensItsScreen() {
        val activity = AppTestSupport.launch()
        val grid = front(activity).findViewById<GridView>(R.id.mainGridView)
        // Position 4 of the free grid is the units converter.
        grid.performItemClick(null, 4, 4)
        AppTestSupport.awaitShown(activity, FCUnitsConverter::class.java)
        assertEquals("Units Converter", activity.toolbar.title)
    }

    @Test
    fun frontButtonsOpenTheFacebookPageShareTheStoreLinkAndOpenTheCalculator() {
        val activity = AppTestSupport.launch()
        val view = front(activity)
        view.findViewById<View>(R.id.showFacebookButton).performClick()
        // Started activities are read off the shadow's queue in order, one per click.
        val facebook = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, facebook.action)
        assertEquals(activity.getString(R.string.facebook_page), facebook.dataString)

        view.findViewById<View>(R.id.shareThisAppButton).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent; its text must end with the free build's store
        // address.
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared.endsWith("https://play.google.com/store/apps/details?id=in.co.obtato.pipedata.free"))

        view.findViewById<View>(R.id.showCalculatorButton).performClick()
        AppTestSupport.awaitShown(activity, PipeFittersCalculator::class.java)
    }
}
