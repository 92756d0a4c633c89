// Stand-in for Firebase Remote Config (not served from Maven Central). Defaults are parsed from the
// app's XML for real; the server side is the in-memory map serverValues (empty unless a test or run
// puts values in it, as the Firebase console would); fetch takes those values, activate makes them
// active, and the getters answer the active value, else the default.
package com.google.firebase.remoteconfig

import android.app.ActivityThread
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200L
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private var fetched: Map<String, String>? = null
    private val active = HashMap<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Reads the <entry><key/><value/></entry> pairs of an XML resource. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = ActivityThread.currentApplication().resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text.trim()
                    else if (tag == "value" && key != null) defaults[key] = parser.text.trim()
            }
        }
        return Tasks.forResult(null)
    }

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> {
        // The interval argument and the stored settings are ignored here; the real fetch throttles
        // by them.
        fetched = HashMap(serverValues)
        return Tasks.forResult(null)
    }

    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        fetched = null
        active.clear()
        active.putAll(values)
        return Tasks.forResult(true)
    }

    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    /**
     * The real getBoolean also takes "t" as true.
     */
    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("true", "1", "yes", "on", "y")

    companion object {
        /** The values the server holds. */
        @JvmField
        val serverValues = HashMap<String, String>()
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
