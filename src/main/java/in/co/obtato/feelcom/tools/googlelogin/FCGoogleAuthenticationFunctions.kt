/*
 * Logs in in two steps. signInGoogle builds the Google client and stores it on the activity. The
 * sign-in result task then goes to handleSignInResult, which exchanges the account's ID token for
 * a Firebase credential. On success the menu and drawer header are refreshed and
 * FCMainData.afterLoginFragment opens; any failure only shows a toast.
 */
package `in`.co.obtato.feelcom.tools.googlelogin

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

/**
 * Google sign-in, and the Firebase sign-in with the Google account chosen.
 */
class FCGoogleAuthenticationFunctions(private val activity: MainActivity) {

    fun signInGoogle() {
        // requestIdToken with the web client id is required; without it, account.idToken is null
        // and no Firebase credential can be made.
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        activity.mGoogleSignInClient = GoogleSignIn.getClient(activity, signInOptions)
    }

    fun handleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            val account = task.getResult(ApiException::class.java)
            firebaseAuthWithGoogle(account)
        } catch (error: ApiException) {
            // The status code from the ApiException is shown so that different failure causes can
            // be told apart.
            activity.fctoast("Google sign in failed. Code: " + error.statusCode)
        }
    }

    private fun firebaseAuthWithGoogle(account: GoogleSignInAccount) {
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)
        // The listener is bound to the activity, so it is removed if the activity stops before the
        // task completes.
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(activity) { task ->
            if (task.isSuccessful) {
                activity.fctoast("Logged in as " + account.displayName)
                activity.invalidateOptionsMenu()
                activity.drawer.updateDrawerUI()
                FCFragmentFunctions(activity).loadFragmentByName(FCMainData.afterLoginFragment)
            } else {
                activity.fctoast("Authentication failed.")
            }
        }
    }
}
