/*
 * Tests the drawer and the sign-in flow, starting signed out. The account picker is answered
 * through Robolectric's activity result, then the drawer header, menu items, front picture and
 * feedback form are checked. signInThroughLoginScreen and awaitErrorPicture are shared steps that
 * wait through AppTestSupport.settle, so assertions run after background work posts back. Sign-in
 * state lives in FirebaseAuth, not in the activity, so a second MainActivity in the same test
 * starts signed in.
 */
package `in`.co.obtato.feelcom

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import `in`.co.obtato.AppTestSupport
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.mainframe.icici.FCICICIFragment
import `in`.co.obtato.feelcom.tools.feedback.FCFeedBackFragment
import `in`.co.obtato.feelcom.tools.googlelogin.FCGoogleLoginFragment
import `in`.co.obtato.feelcom.tools.unitsconverter.FCUnitsConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class DrawerAndLoginTest {

    private fun header(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Answers the account picker that the login screen's button starts, as the device would. */
    private fun signInThroughLoginScreen(activity: MainActivity, result: Intent?) {
        val login = AppTestSupport.awaitShown(activity, FCGoogleLoginFragment::class.java)
        login.requireView().findViewById<View>(R.id.google_login_button).performClick()
        // The button starts the picker for a result; taking it off the shadow's queue and
        // answering with its own intent keeps the request code matching.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result)
    }

    /**
     * The picker's answer: email, display name and photo address as extras.
     */
    private fun account() = Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, "asha@example.com")
        .putExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME, "Asha Rao").putExtra(GoogleSignIn.EXTRA_PHOTO_URL, "https://photos.example/asha.png")

    /** Waits for the front screen's profile picture: the photo cannot be fetched here, so Picasso's error picture. */
    private fun awaitErrorPicture(activity: MainActivity) {
        val image = AppTestSupport.awaitShown(activity, FCICICIFragment::class.java).requireView().findViewById<ImageView>(R.id.front_profile_image)
        // Compares the drawable's resource id, since a bitmap from the photo address never arrives
        // here.
        AppTestSupport.settle { image.drawable != null && shadowOf(image.drawable).createdFromResId == R.drawable.default_profile }
    }

    @Test
    fun drawerListsItsRowsWithTheHeaderAndOpensARow() {
        val activity = AppTestSupport.launch()
        val list = activity.findViewById<ListView>(R.id.drawer_list)
        AppTestSupport.settle { list.adapter != null }
        // The header and the rows of locations all, drawer and free.
        assertEquals(10, list.adapter.count)
        assertEquals("Not logged in", header(activity, R.id.drawer_user_name))
        assertEquals("Version 8.0 (8)", header(activity, R.id.drawer_app_version))

        // The drawer toggle is found by type, as the toolbar's first ImageButton child.
        val toggle = (0 until activity.toolbar.childCount).map { activity.toolbar.getChildAt(it) }.first { it is ImageButton }
        toggle.performClick()
        val drawerLayout = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Nothing draws here, so the test moves the drawer's slide on as drawing would.
        AppTestSupport.settle { drawerLayout.computeScroll(); drawerLayout.isDrawerOpen(GravityCompat.START) }

        // Starts at 1 to skip the header row; first throws if no row has this text.
        val position = (1 until list.adapter.count).first { list.adapter.getItem(it) == "Units Converter" }
        list.performItemClick(null, position, 0)
        AppTestSupport.awaitShown(activity, FCUnitsConverter::class.java)
    }

    @Test
    fun loginSignsInOpensTheAfterLoginScreenAndLogoutSignsOut() {
        val activity = AppTestSupport.launch()
        // Calls the menu handler directly rather than opening the overflow menu.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_login))
        signInThroughLoginScreen(activity, account())

        val feedback = AppTestSupport.awaitShown(activity, FCFeedBackFragment::class.java).requireView()
        // The feedback form is filled in from the signed-in account.
        assertEquals("Asha Rao", feedback.findViewById<EditText>(R.id.name_entry_view).text.toString())
        assertEquals("asha@example.com", feedback.findViewById<EditText>(R.id.email_entry_view).text.toString())
        assertEquals("Asha Rao", header(activity, R.id.drawer_user_name))
        assertTrue(activity.toolbar.menu.findItem(R.id.menu_item_logout).isVisible)
        assertFalse(activity.toolbar.menu.findItem(R.id.menu_item_login).isVisible)

        // Back through the login screen to the front screen, which shows the account's picture.
        activity.onBackPressedDispatcher.onBackPressed()
        AppTestSupport.awaitShown(activity, FCGoogleLoginFragment::class.java)
        activity.onBackPressedDispatcher.onBackPressed()
        awaitErrorPicture(activity)
        // A new start while signed in opens the front screen too.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitErrorPicture(again)

        again.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_logout))
        // settle { true } runs one looper step, enough for the sign-out's posted work to run.
        AppTestSupport.settle { true }
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals("Not logged in", header(again, R.id.drawer_user_name))
        assertTrue(again.toolbar.menu.findItem(R.id.menu_item_login).isVisible)
    }

    @Test
    fun aPickerResultWithoutAnAccountSignsNobodyIn() {
        val activity = AppTestSupport.launch()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_login))
        // An empty intent carries no account extras, so sign-in must fail with a toast and leave
        // nobody signed in.
        signInThroughLoginScreen(activity, Intent())
        AppTestSupport.settle { true }
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(AppTestSupport.latestToast()!!.startsWith("Google sign in failed"))
    }

    @Test
    fun chatAndProfileButtonsLogInFirstThenActForTheUser() {
        val activity = AppTestSupport.launch()
        val front = AppTestSupport.awaitShown(activity, FCICICIFragment::class.java).requireView()
        // Signed out, the profile picture opens the login screen.
        front.findViewById<View>(R.id.front_profile_image).performClick()
        AppTestSupport.awaitShown(activity, FCGoogleLoginFragment::class.java)
        activity.onBackPressedDispatcher.onBackPressed()

        val frontAgain = AppTestSupport.awaitShown(activity, FCICICIFragment::class.java).requireView()
        frontAgain.findViewById<View>(R.id.showChatButton).performClick()
        // The chat button also needs a login; after sign-in, its target, the feedback screen,
        // opens.
        signInThroughLoginScreen(activity, account())
        AppTestSupport.awaitShown(activity, FCFeedBackFragment::class.java)

        // Back steps through the parents: the login screen, then the front screen.
        activity.onBackPressedDispatcher.onBackPressed()
        AppTestSupport.awaitShown(activity, FCGoogleLoginFragment::class.java)
        activity.onBackPressedDispatcher.onBackPressed()
        val signedInFront = AppTestSupport.awaitShown(activity, FCICICIFragment::class.java).requireView()
        // Signed in, the picture shows a toast and the chat button opens feedback directly, with
        // no login screen.
        signedInFront.findViewById<View>(R.id.front_profile_image).performClick()
        assertEquals("Logged in as Asha Rao", AppTestSupport.latestToast())
        signedInFront.findViewById<View>(R.id.showChatButton).performClick()
        AppTestSupport.awaitShown(activity, FCFeedBackFragment::class.java)
    }
}
