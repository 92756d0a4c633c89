package `in`.co.obtato

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the app as its host does and waits for the work it moves to Dispatchers.IO and back. */
object AppTestSupport {

    fun launch(intent: Intent? = null): MainActivity {
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        val activity = controller.setup().get()
        settle { shown(activity) != null }
        return activity
    }

    /** Runs the main looper until [done] holds, polling while background work finishes. */
    fun settle(timeoutMillis: Long = 20000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "the app did not settle" }
            Thread.sleep(10)
        }
    }

    fun shown(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.container)

    /** Waits until the fragment in R.id.container is of [type] and has its view. */
    fun <T : Fragment> awaitShown(activity: MainActivity, type: Class<T>): T {
        settle { type.isInstance(shown(activity)) && shown(activity)!!.view != null }
        return type.cast(shown(activity))!!
    }
}
