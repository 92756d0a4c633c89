/*
 * Click listener that hands every tap to FCShareFunctions.shareThisApp and ignores the view.
 */
package `in`.co.obtato.feelcom.tools.share

import android.view.View
import `in`.co.obtato.feelcom.mainframe.MainActivity

class ShareAppButtonClicker(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        FCShareFunctions(activity).shareThisApp()
    }
}
