package `in`.co.obtato.feelcom.support.remoteconfig

import android.view.View
import android.widget.TextView
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import `in`.co.obtato.application.BuildConfig
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.update.UpdateAppButtonClicker

class FCRemoteConfig {
	val mFirebaseRemoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

	fun setupRemoteConfig() {
		val configSettings = remoteConfigSettings {
			// Only debug builds override the fetch interval. Release builds keep the library
			// default.
			if (BuildConfig.DEBUG) {
				minimumFetchIntervalInSeconds = inDebugFetch.toLong()
			}
		}
		mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
		// The XML defaults give every key a value before any fetch has completed.
		mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remoteconfig)
	}

	fun setRemoteConfiguration(activity: MainActivity, remoteMessageView: TextView, updateView: TextView) {
		// Cached values younger than an hour are reused without a network call. The listener is
		// scoped to the activity, so it is dropped when the activity stops.
		// A successful fetch is activated first, and the values are read once activation is done.
		mFirebaseRemoteConfig.fetch(3600L).onSuccessTask { mFirebaseRemoteConfig.activate() }.addOnCompleteListener(activity) {
			// Values are read even when the fetch fails, so they fall back to earlier activated
			// values or the XML defaults.
			FCRemoteConfigData.remoteMessage = mFirebaseRemoteConfig.getString("pdapp_message")
			FCRemoteConfigData.messagePaidViewable = mFirebaseRemoteConfig.getBoolean("pdapp_paid_viewable")
			FCRemoteConfigData.messageFreeViewable = mFirebaseRemoteConfig.getBoolean("pdapp_free_viewable")
			FCRemoteConfigData.messageClickable = mFirebaseRemoteConfig.getBoolean("pdapp_clickable")
			FCRemoteConfigData.messageLink = mFirebaseRemoteConfig.getString("pdapp_link")
			FCRemoteConfigData.remoteFestival = mFirebaseRemoteConfig.getString("pdapp_festival")
			FCRemoteConfigData.remoteLatestVersion = mFirebaseRemoteConfig.getString("pdapp_latest_version")
			setScrollingRemoteMessageView(activity, remoteMessageView)
			// Set here, once the link is known.
			remoteMessageView.setOnClickListener(MessageButtonClicker(activity,"Piping Dimensions",FCRemoteConfigData.messageLink))
			setAppUpdateButton(activity, updateView)
		}
	}

	// Shows the update button when the remote latest version is newer than this build's version
	private fun setAppUpdateButton(activity: MainActivity, updateView: TextView) {
		if (8 < Integer.parseInt(FCRemoteConfigData.remoteLatestVersion!!)) {
			updateView.visibility = View.VISIBLE
			updateView.setOnClickListener(UpdateAppButtonClicker(activity))
		} else {
			updateView.visibility = View.GONE
		}
	}

	private fun setRemoteFestival(activity: MainActivity) {}

	private fun setScrollingRemoteMessageView(activity: MainActivity, remoteMessageView: TextView) {
		// Free and paid users each need their own flag. When neither branch matches, the view's
		// visibility is left unchanged.
		if (!FreePaid.proVersion!! && FCRemoteConfigData.messageFreeViewable!!) {
			remoteMessageView.visibility = View.VISIBLE
			remoteMessageView.text = FCRemoteConfigData.remoteMessage
		}
		if (FreePaid.proVersion!! && FCRemoteConfigData.messagePaidViewable!!) {
			remoteMessageView.visibility = View.VISIBLE
			remoteMessageView.text = FCRemoteConfigData.remoteMessage
		}
	}
}
