/*
 * Decides what back does by comparing the current screen's class name with the front screen's.
 */
package `in`.co.obtato.feelcom.support.backbutton

import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

/**
 * Back on the front screen asks for a second press and then finishes; elsewhere it opens the
 * current screen's parent.
 */
class FCBackButtonFunctions(private val activity: MainActivity) {

    fun goBack() {
        if (FCMainData.currentFragmentClass == FRONT_SCREEN) {
            // This code only increments the count, so once it is nonzero, every later back press
            // on the front screen finishes the activity.
            if (FCMainData.backpressCount == 0) {
                FCMainData.backpressCount++
                activity.fctoast("Press back again to exit")
            } else {
                activity.finish()
            }
        } else {
            // The web page being left has no history to step through any more.
            activity.webview = null
            val parent = FCMainData.parentFragmentClass
            // A parent of "none" or an empty parent falls back to the front screen, so back always
            // leads somewhere.
            FCFragmentFunctions(activity).loadFragmentByName(if (parent == "none" || parent.isEmpty()) FRONT_SCREEN else parent)
        }
    }

    companion object {
        private const val FRONT_SCREEN = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
    }
}
