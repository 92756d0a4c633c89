/*
 * Sends plain text through the system share chooser from the main activity: a store link to this
 * app, a link built from the current deep link, or any text the caller gives. Each method builds
 * an ACTION_SEND intent with the text as EXTRA_TEXT and starts it through Intent.createChooser.
 * shareCurrentDeepLink also writes the full deep link back into AppStaticData.
 */
package `in`.co.obtato.feelcom.tools.share

import android.content.Intent
import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCShareFunctions(private val activity: MainActivity) {
    /**
     * Hold the link and message from the latest shareCurrentDeepLink call; only that method writes
     * them.
     */
    private var dynamicLinkString: String = ""
    private var shareMessage: String = ""

    internal fun shareThisApp() {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        // The text joins the app name from resources with a store listing link whose id is
        // FreePaid.packageName.
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Hey, " +
                    "Download This " + activity.getString(R.string.app_name) + " App" +
                    " https://play.google.com/store/apps/details?id=" + FreePaid.packageName
        )
        sharingIntent.type = "text/plain"
        activity.startActivity(Intent.createChooser(sharingIntent, "Share This App"))
    }

    internal fun shareCurrentDeepLink(){
        // Builds the full deep link from the shared currentDeepLink and stores it back in
        // AppStaticData; with currentDeepLink "tip-of-the-day", the link ends in
        // "/tip-of-the-day".
        AppStaticData.fullDeepLink = "https://www.appsite.example/" + AppStaticData.currentDeepLink
        // Dynamic link wrapping the deep link, opening in this package
        dynamicLinkString = "https://DYNAMIC_LINK_PREFIX.app.goo.gl/?link=" + AppStaticData.fullDeepLink + "&apn=" + AppStaticData.currentPackageName
        // The message names the current menu and title from shared state, so those values must be
        // set before sharing or the message shows stale ones.
        shareMessage = "Check this '${FCMainData.currentMenu} : ${AppStaticData.currentTitle}' in Piping Dimensions Android App: $dynamicLinkString"

        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        sendIntent.type = "text/plain"
        activity.startActivity(Intent.createChooser(sendIntent,"Share This Info/Tool"))
    }

    internal fun shareSimpleText(text: String){
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        sendIntent.type = "text/plain"
        activity.startActivity(Intent.createChooser(sendIntent,"Share This"))
    }
}
