/*
 * Opens the address in the facebook_page string resource with an ACTION_VIEW intent, and the
 * system picks the browser or app that handles it.
 */
package `in`.co.obtato.feelcom.social

import android.content.Intent
import android.net.Uri
import android.view.View
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity

/**
 * Opens the app's Facebook page.
 */
class FacebookPageButtonClicker(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.facebook_page))))
    }
}
