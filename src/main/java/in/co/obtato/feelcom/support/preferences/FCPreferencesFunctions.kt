/*
 * Stores string settings in the file named packageName plus "_preferences", which is the name
 * PreferenceManager uses for its default file.
 */
package `in`.co.obtato.feelcom.support.preferences

import android.content.Context
import android.content.SharedPreferences
import `in`.co.obtato.feelcom.mainframe.MainActivity

/** Saved settings, kept in the app's default shared preferences file. */
class FCPreferencesFunctions(private val activity: MainActivity) {

    private fun preferences(): SharedPreferences =
        activity.getSharedPreferences(activity.packageName + "_preferences", Context.MODE_PRIVATE)

    internal fun saveStringPreference(key: String, value: String) {
        // apply writes to disk in the background, but getStringPreference sees the new value at
        // once from memory.
        preferences().edit().putString(key, value).apply()
    }

    /** The saved value, or defaultValue when nothing is saved under key. */
    internal fun getStringPreference(key: String, defaultValue: String): String? {
        return preferences().getString(key, defaultValue)
    }
}
