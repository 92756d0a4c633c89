/*
 * Runs one launch of the app outside any assertion. It opens a FeedbackEndpoint and points
 * FCFeedBackData at it, then builds the intent from system properties, launches, lets the looper
 * run for two seconds, and renders the decor view to a PNG.
 */
package `in`.co.obtato

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import feedback.FeedbackEndpoint
import `in`.co.obtato.feelcom.tools.feedback.FCFeedBackData
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start in its host (see README): launches MainActivity, with a VIEW intent (-Dstart.url)
 * or notification extras (-Dstart.operation, -Dstart.filter, -Dstart.title, -Dstart.details) when
 * given, lets it settle, writes target/start.png and prints the toolbar title and the screen shown.
 * Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() = FeedbackEndpoint().use { endpoint ->
        FCFeedBackData.feedbackUrl = endpoint.url
        val url = System.getProperty("start.url")
        // A non-empty url wins over notification properties; among the extras, only the properties
        // that are set are added.
        val intent = when {
            !url.isNullOrEmpty() -> Intent(Intent.ACTION_VIEW, Uri.parse(url))
            System.getProperty("start.operation") != null -> Intent(Intent.ACTION_MAIN).apply {
                for (key in listOf("operation", "filter", "title", "details")) {
                    System.getProperty("start.$key")?.let { putExtra(key, it) }
                }
            }
            else -> null
        }
        val activity = AppTestSupport.launch(intent)
        // Let the screen's own background loads finish.
        val deadline = System.currentTimeMillis() + 2000
        // The condition is time only, so the looper keeps stepping for the full two seconds.
        AppTestSupport.settle { System.currentTimeMillis() > deadline }

        val window = activity.window.decorView
        // The decor view is laid out by now; NATIVE graphics mode makes draw produce real pixels.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val png = File("target/start.png")
        // PNG is lossless, so the quality value of 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        println("Toolbar title: " + activity.toolbar.title)
        println("Screen: " + AppTestSupport.shown(activity)?.javaClass?.name)
        println("Window image: " + png.absolutePath)
    }
}
