/*
 * Shows a login screen whose sign-in button starts Google sign-in with the activity's client and
 * passes the result to the activity's auth helper. onCreateView sets up the toolbar, the shared
 * fragment-tracking state and the button. The result launcher is registered while the fragment is
 * being constructed, so a later click can launch it and its callback receives the outcome.
 */
package `in`.co.obtato.feelcom.tools.googlelogin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.SignInButton
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCGoogleLoginFragment : Fragment() {

    /**
     * Set from the hosting activity in onCreateView; the launcher callback and the click handler
     * both read it, so neither may run before the view has been created.
     */
    internal lateinit var activity: MainActivity
    internal lateinit var fragmentView: View
    private lateinit var loginOptionsLayout: LinearLayout
    private lateinit var googleLoginButton: SignInButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        fragmentView = inflater.inflate(R.layout.fc_google_login_layout, container, false)
        activity = getActivity() as MainActivity
        activity.toolbar.title = "Login"
        // The ?. call skips hiding when the activity has no ad view.
        activity.adView?.visibility = View.GONE

        // Records class names in shared state: the parent is fixed to the given class name, and
        // the current one is this class's own canonical name.
        FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        FCMainData.currentFragmentClass = javaClass.canonicalName!!

        loginOptionsLayout = fragmentView.findViewById(R.id.login_options_view)

        googleLoginButton = fragmentView.findViewById(R.id.google_login_button)
        googleLoginButton.setSize(SignInButton.SIZE_STANDARD)
        googleLoginButton.setOnClickListener(GoogleLoginButtonClicker())

        return fragmentView
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is created;
     * the AndroidX result API requires this before the fragment is started and throws on later
     * registration, such as inside a click.
     */
    var loginResultLauncher: ActivityResultLauncher<Intent>? = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // There are no request codes
            val data = result.data
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            activity.googleAuthFunctions.handleSignInResult(task)
        } else {
            // Every result code other than RESULT_OK, including a cancel, ends here with a toast,
            // and the returned data is not read.
            activity.fctoast("Unable to Login. Check internet connection.")
        }
    }


    /**
     * Builds the sign-in intent from the activity's client on each click and starts it through
     * loginResultLauncher, whose callback handles the outcome.
     */
    private inner class GoogleLoginButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            val signInIntent = activity.mGoogleSignInClient?.signInIntent
            loginResultLauncher?.launch(signInIntent!!)
        }
    }
}
