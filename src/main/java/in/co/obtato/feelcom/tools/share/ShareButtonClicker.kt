/*
 * A new FCShareFunctions is made on each tap, so the link shared is the value current at tap time.
 */
package `in`.co.obtato.feelcom.tools.share

import android.view.View
import `in`.co.obtato.feelcom.mainframe.MainActivity

/**
 * Shares the link of the screen shown (AppStaticData.currentDeepLink).
 */
class ShareButtonClicker(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        FCShareFunctions(activity).shareCurrentDeepLink()
    }
}
