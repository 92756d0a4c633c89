/*
 * Reads the current Firebase user on each tap. With no user it opens the login screen; with a user
 * it shows a toast with the display name and opens nothing.
 */
package `in`.co.obtato.feelcom.tools.googlelogin

import android.view.View
import com.google.firebase.auth.FirebaseAuth
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

/**
 * The front screen's profile picture: the login screen when signed out, else the user's name.
 */
class LoginButtonClicker(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val user = FirebaseAuth.getInstance().currentUser
        if (user == null) {
            FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.tools.googlelogin.FCGoogleLoginFragment")
        } else {
            // displayName may be null, and it then prints as "null".
            activity.fctoast("Logged in as " + user.displayName)
        }
    }
}
