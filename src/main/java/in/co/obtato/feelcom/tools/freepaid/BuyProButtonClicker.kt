/*
 * Opens the paid edition's store page with ACTION_VIEW; the package name is fixed here, unlike the
 * update button, which reads AppStaticData.
 */
package `in`.co.obtato.feelcom.tools.freepaid

import android.content.Intent
import android.net.Uri
import android.view.View
import `in`.co.obtato.feelcom.mainframe.MainActivity

/**
 * Opens the store page of the paid app.
 */
class BuyProButtonClicker(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=in.co.obtato.pipedata.paid")))
    }
}
