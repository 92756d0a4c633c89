/*
 * Builds a Play Store details address from AppStaticData.currentPackageName at tap time, so that
 * name must be set before any tap.
 */
package `in`.co.obtato.feelcom.support.update

import android.content.Intent
import android.net.Uri
import android.view.View
import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.feelcom.mainframe.MainActivity

/**
 * Opens this app's store page, where the newer version is.
 */
class UpdateAppButtonClicker(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=" + AppStaticData.currentPackageName)))
    }
}
