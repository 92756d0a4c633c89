/*
 * Loads the feedback fragment by its class name and takes nothing from the clicked view, so the
 * feedback screen can only learn about the current screen from the shared data.
 */
package `in`.co.obtato.feelcom.tools.feedback

import android.view.View
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

/**
 * Opens the feedback screen about the screen shown.
 */
class CommentButtonClicker(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.tools.feedback.FCFeedBackFragment")
    }
}
