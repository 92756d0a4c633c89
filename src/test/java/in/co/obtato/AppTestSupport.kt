/*
 * Shared launch and wait helpers for the Robolectric tests. launch resets state that outlives a
 * test in the process: static caches, the Picasso singleton, sign-in, remote values and FCMainData
 * counters. It then creates the manifest's providers, builds MainActivity and settles until a
 * fragment is in R.id.container. settle is the one waiting loop: awaitShown and the tests pass it
 * conditions, then read results through shown, latestToast and latestAlert.
 */
package `in`.co.obtato

import android.app.Dialog
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import java.time.Duration
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso
import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Starts the app as its host does and waits for the work it moves to Dispatchers.IO and back. */
object AppTestSupport {

    /** Launches MainActivity signed out, with [remoteValues] on the remote-config server and a fresh front screen. */
    fun launch(intent: Intent? = null, remoteValues: Map<String, String> = emptyMap()): MainActivity {
        // FileProvider keeps the folders of the first test that shared in a static cache, while
        // each test has its own data folder.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        // Picasso's singleton, as a new process has none: the last one's threads ended with its test.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        FirebaseAuth.getInstance().signOut()
        // Cleared before the new values go in, so no earlier test's values show through.
        FirebaseRemoteConfig.serverValues.clear()
        FirebaseRemoteConfig.serverValues.putAll(remoteValues)
        // Set before the activity starts, on the same base the tests build their links from.
        AppStaticData.fullDeepLink = "https://www.app-site.example/"
        // These statics keep their values between tests in one process, so each launch resets
        // them.
        FCMainData.backpressCount = 0
        FCMainData.startedFromNotification = false
        FCMainData.frontGridFirstVisibleIndex = 0
        FCMainData.frontGridSelectionIndex = 0
        // The host creates the providers of the app's manifest (Picasso's among them) before any activity.
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        // setup() drives the activity through create, start, resume and visible.
        val activity = controller.setup().get()
        // Returns once any fragment is in the container; background loads may still be running.
        settle { shown(activity) != null }
        return activity
    }

    /** Runs the main looper until [done] holds, polling while background work finishes. */
    fun settle(timeoutMillis: Long = 20000, done: () -> Boolean) {
        // The deadline uses wall-clock time, because idleFor moves only the looper's clock, not
        // real time.
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // Advances the clock a little too, so that animations and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            // Throws IllegalStateException with this message once the deadline passes.
            check(System.currentTimeMillis() < deadline) { "the app did not settle" }
            // A real sleep gives IO threads time to post their results to the main looper.
            Thread.sleep(10)
        }
    }

    fun shown(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.container)

    /** Waits until the fragment in R.id.container is of [type] and has its view. */
    fun <T : Fragment> awaitShown(activity: MainActivity, type: Class<T>): T {
        // The view is checked too, because the fragment can be in the container before its view is
        // created.
        settle { type.isInstance(shown(activity)) && shown(activity)!!.view != null }
        return type.cast(shown(activity))!!
    }

    fun latestToast(): String? = ShadowToast.getTextOfLatestToast()

    /** The message of the dialog shown last. */
    fun latestAlert(): String? =
        (ShadowDialog.getLatestDialog() as Dialog?)?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}
