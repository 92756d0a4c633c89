/*
 * Routes the toolbar menu's login and logout items; any other item id falls through and does
 * nothing.
 */
package `in`.co.obtato.feelcom.mainframe.menu

import android.view.MenuItem
import com.google.firebase.auth.FirebaseAuth
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

/**
 * The toolbar's options menu: login and logout.
 */
class DropdownMenu(private val activity: MainActivity) {

    fun goMenu(item: MenuItem) {
        when (item.itemId) {
            R.id.menu_item_login ->
                FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.tools.googlelogin.FCGoogleLoginFragment")
            R.id.menu_item_logout -> {
                // Signs out of both Firebase and the Google client, so neither one keeps the user.
                FirebaseAuth.getInstance().signOut()
                // The client is null when signInGoogle has not run yet, and then only Firebase is
                // signed out.
                activity.mGoogleSignInClient?.signOut()
                activity.fctoast("Logged out")
                // Asks the activity to rebuild its options menu for the new signed-out state.
                activity.invalidateOptionsMenu()
                activity.drawer.updateDrawerUI()
            }
        }
    }
}
