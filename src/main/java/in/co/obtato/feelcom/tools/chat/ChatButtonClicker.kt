/*
 * Chooses by the current Firebase user. A signed-in user goes straight to
 * FCMainData.afterLoginFragment. A signed-out user goes to the login screen, and a successful
 * Firebase sign-in in FCGoogleAuthenticationFunctions then opens that same screen.
 */
package `in`.co.obtato.feelcom.tools.chat

import android.view.View
import com.google.firebase.auth.FirebaseAuth
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

/**
 * Opens the quick-message screen for a signed-in user; a signed-out user logs in first.
 */
class ChatButtonClicker(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (FirebaseAuth.getInstance().currentUser != null) {
            FCFragmentFunctions(activity).loadFragmentByName(FCMainData.afterLoginFragment)
        } else {
            FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.tools.googlelogin.FCGoogleLoginFragment")
        }
    }
}
