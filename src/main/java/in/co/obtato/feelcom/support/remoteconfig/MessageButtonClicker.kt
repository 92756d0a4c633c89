/*
 * On a tap, records a fixed parent fragment class name, then opens the given link in an in-app web
 * page only when the remote clickable flag is true.
 */
package `in`.co.obtato.feelcom.support.remoteconfig

import android.view.View
import `in`.co.obtato.feelcom.html.FCHtmlFunctions
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

class MessageButtonClicker(private val activity: MainActivity, private val title: String, private val url: String) : View.OnClickListener {
	override fun onClick(v: View) {
		FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
		// A null flag counts as false.
		if (FCRemoteConfigData.messageClickable == true) {
			FCHtmlFunctions(activity).showWebPageInApp(title, url)
		}
	}
}
