/*
 * Dispatches on FCFirebaseData.operation, which must be filled before handleFirebaseNotification
 * runs. Each branch writes the shared data its target screen reads and then opens that screen. A
 * deep link is looked up in the contents table on an IO coroutine, a web page goes through
 * FCHtmlFunctions, and anything else is shown as a string page through the fragment loader.
 */
package `in`.co.obtato.feelcom.support.notifications

import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.feelcom.html.FCHtmlData
import `in`.co.obtato.feelcom.html.FCHtmlFunctions
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.deeplinks.LoadFragmentFromContentsTable
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Opens what a notification names: "deeplink" the pdapp_contents row whose deep_link is the
 * filter, "webpage" the filter's address, anything else the title and details as a page, which the
 * drawer's Last Message row shows again with print and email.
 */
class FCNotificationsFunctions(private val activity: MainActivity) {

    fun handleFirebaseNotification() {
        when (FCFirebaseData.operation) {
            "deeplink" -> {
                // The !! here throws NullPointerException when a deeplink notification carries no
                // filter, and the webpage branch does the same.
                AppStaticData.currentDeepLink = FCFirebaseData.filter!!
                // The contents lookup runs off the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    LoadFragmentFromContentsTable(activity).loadFragmentFromDeepLink()
                }
            }
            "webpage" -> {
                // The activity title too, which the toolbar takes when the activity finishes starting.
                activity.title = FCFirebaseData.title.orEmpty()
                FCHtmlFunctions(activity).showWebPageInApp(FCFirebaseData.title.orEmpty(), FCFirebaseData.filter!!)
            }
            else -> {
                // Any other operation, null included, ends up here, and a missing title or missing
                // details become empty strings.
                activity.title = FCFirebaseData.title.orEmpty()
                AppStaticData.currentTitle = FCFirebaseData.title.orEmpty()
                FCHtmlData.HTMLString = FCFirebaseData.details.orEmpty()
                // Kept for the drawer's Last Message page, which prints and emails it.
                FCHtmlData.webviewTitle = FCFirebaseData.title.orEmpty()
                FCHtmlData.emailString = FCFirebaseData.details.orEmpty()
                // Opened by class name only after the shared fields are set, so the page shows
                // this message.
                FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.html.FCWebViewString")
            }
        }
    }
}
