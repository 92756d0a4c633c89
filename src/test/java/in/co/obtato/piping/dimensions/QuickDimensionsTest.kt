/*
 * Robolectric tests for the quick dimensions screen, which draws a fitting's values together with
 * its flange's. Each test opens the screen through a deep link and changes the fitting, size,
 * small-size or rating spinners. It then reads the texts from the private dimModel and waits until
 * they match. Other tests check the units button and its saved choice, and the notes, settings and
 * share buttons. One test deletes rows from the app's database copy. DimStatics is reset around
 * every test because it is shared.
 */
package `in`.co.obtato.piping.dimensions

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.Spinner
import java.io.File
import `in`.co.obtato.AppTestSupport
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.html.FCHtmlData
import `in`.co.obtato.feelcom.html.FCWebViewLocal
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.piping.dimensions.quick.QDimModel
import `in`.co.obtato.piping.dimensions.quick.QuickDimensionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuickDimensionsTest {

    /**
     * Before and after each test, so units, size standard and remembered selections never leak
     * between tests or test classes.
     */
    @Before @After
    fun reset() {
        DimStatics.currentUnits = "mm"
        DimStatics.currentPipeSizeStandard = "NPS"
        DimStatics.resetDimSelections()
    }

    private fun open(): Pair<MainActivity, QuickDimensionsFragment> {
        val activity = AppTestSupport.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/quick-dimensions")))
        return activity to AppTestSupport.awaitShown(activity, QuickDimensionsFragment::class.java)
    }

    /** The dimension texts drawn on the image now. */
    private fun drawn(fragment: QuickDimensionsFragment): List<String?> {
        // Reads the private model by reflection; a null dimensions array becomes an empty list.
        val field = QuickDimensionsFragment::class.java.getDeclaredField("dimModel")
        field.isAccessible = true
        return (field.get(fragment) as QDimModel).dimImageData.dimensions?.toList() ?: emptyList()
    }

    /**
     * expected holds no nulls: blank values on this screen are empty strings.
     */
    private fun select(fragment: QuickDimensionsFragment, spinnerId: Int, position: Int, expected: List<String>) {
        fragment.requireView().findViewById<Spinner>(spinnerId).setSelection(position)
        AppTestSupport.settle { drawn(fragment) == expected }
    }

    @Test
    fun eachFittingShowsItsAndItsFlangeDimensions() {
        val (_, fragment) = open()
        val view = fragment.requireView()
        // Butt weld 1/2 (by 3/8) with a class 150 flange: fitting, reducing and flange columns in mm.
        AppTestSupport.settle { drawn(fragment) == listOf("21.3", "38", "16", "-", "76", "48", "25", "25", "76",
            "17.3", "25", "25", "-", "-", "90", "9.6", "46", "60.3", "4 x 16") }
        // Butt weld is the only fitting with a small-size spinner and nineteen values. The other
        // fittings hide the spinner and draw ten values.
        assertEquals(View.VISIBLE, view.findViewById<Spinner>(R.id.small_size_spinner).visibility)

        // Every non-butt-weld fitting here ends with 90 and 9.6, the same flange values the butt
        // weld list shows for this size and rating.
        select(fragment, R.id.fittings_spinner, 1, listOf("21.7", "10", "15.8", "4.09", "15.5", "11.0", "15.5", "9.5", "90", "9.6"))
        assertEquals(View.GONE, view.findViewById<Spinner>(R.id.small_size_spinner).visibility)
        select(fragment, R.id.fittings_spinner, 2, listOf("21.7", "10", "11.8", "5.97", "19.5", "13.0", "19.5", "9.5", "90", "9.6"))
        select(fragment, R.id.fittings_spinner, 3, listOf("21.7", "10", "6.4", "9.50", "22.5", "14.0", "22.5", "-", "90", "9.6"))
        select(fragment, R.id.fittings_spinner, 4, listOf("21.3", "14", "13.6", "10.9", "28", "22", "28", "-", "90", "9.6"))
        select(fragment, R.id.fittings_spinner, 5, listOf("21.3", "14", "13.6", "10.9", "33", "25", "33", "48", "90", "9.6"))
        select(fragment, R.id.fittings_spinner, 6, listOf("21.3", "14", "13.6", "10.9", "38", "28", "38", "48", "90", "9.6"))
        // Threaded 1 inch with a class 300 flange.
        select(fragment, R.id.large_size_spinner, 2, listOf("33.4", "11.5", "17.3", "14.7", "51", "38", "51", "60", "110", "12.7"))
        // A rating change alters only the flange values at the end: 110 and 12.7 become 125 and
        // 15.9, while the fitting values stay.
        select(fragment, R.id.rating_spinner, 1, listOf("33.4", "11.5", "17.3", "14.7", "51", "38", "51", "60", "125", "15.9"))

        // Back to butt weld: a new large size brings its own small sizes.
        select(fragment, R.id.fittings_spinner, 0, listOf("21.3", "38", "16", "-", "76", "48", "25", "25", "76",
            "17.3", "25", "25", "-", "-", "90", "9.6", "46", "60.3", "4 x 16"))
        // A new large size refills the small-size list for that size, and the first small size,
        // 1-1/2, is drawn at once.
        select(fragment, R.id.large_size_spinner, 3, listOf("60.3", "76", "35", "51", "152", "106", "64", "38", "152",
            "48.3", "64", "60", "76", "76", "150", "17.5", "62", "120.7", "4 x 19"))
        val small = view.findViewById<Spinner>(R.id.small_size_spinner)
        assertEquals(listOf("1-1/2", "1"), (0 until small.adapter.count).map { small.adapter.getItem(it).toString() })
        // Only the reducing columns follow the small size: 48.3 becomes 33.4 (the 1 inch outside
        // diameter seen in the threaded case) and 60 becomes 51.
        select(fragment, R.id.small_size_spinner, 1, listOf("60.3", "76", "35", "51", "152", "106", "64", "38", "152",
            "33.4", "64", "51", "76", "76", "150", "17.5", "62", "120.7", "4 x 19"))
    }

    @Test
    fun unitsButtonSwitchesAndIsRemembered() {
        // Declared var so the reopened fragment can replace it below.
        var (_, fragment) = open()
        AppTestSupport.settle { drawn(fragment).firstOrNull() == "21.3" }
        val units = fragment.requireView().findViewById<Button>(R.id.unitsButton)
        assertEquals("MM", units.text)
        // The click redraws at once. Index 14, which reads 90 in mm, becomes 3.50, not 90 / 25.4 =
        // 3.54, so inch values are read rather than converted.
        units.performClick()
        assertEquals("INCH", units.text)
        assertEquals("0.840", drawn(fragment)[0])
        assertEquals("3.50", drawn(fragment)[14])

        // A new start reads the saved units back.
        DimStatics.currentUnits = "mm"
        // The in-memory units were put back to mm first, so an INCH button after reopening can
        // only come from what the click saved.
        fragment = open().second
        AppTestSupport.settle { drawn(fragment).firstOrNull() == "0.840" }
        assertEquals("INCH", fragment.requireView().findViewById<Button>(R.id.unitsButton).text)
    }

    @Test
    fun notesSettingsAndShareButtonsWork() {
        val (activity, fragment) = open()
        AppTestSupport.settle { drawn(fragment).firstOrNull() == "21.3" }

        fragment.requireView().findViewById<Button>(R.id.notesButton).performClick()
        // awaitShown is the check that the notes button opened the local web page screen.
        AppTestSupport.awaitShown(activity, FCWebViewLocal::class.java)
        assertEquals("quick_dimensions_notes.html", FCHtmlData.localWebPage)
        assertEquals("Quick Dimensions Notes", activity.toolbar.title)
        activity.onBackPressedDispatcher.onBackPressed()
        // Back brings a fresh QuickDimensionsFragment, so it is looked up again rather than
        // reusing the old reference.
        var quick = AppTestSupport.awaitShown(activity, QuickDimensionsFragment::class.java)

        quick.requireView().findViewById<Button>(R.id.settingsButton).performClick()
        AppTestSupport.awaitShown(activity, DimSettingsFragment::class.java)
        activity.onBackPressedDispatcher.onBackPressed()
        quick = AppTestSupport.awaitShown(activity, QuickDimensionsFragment::class.java)
        // Waits for the rebuilt screen to draw before its share button is used.
        AppTestSupport.settle { drawn(quick).firstOrNull() == "21.3" }

        quick.requireView().findViewById<Button>(R.id.shareButton).performClick()
        // Robolectric records the started activity instead of launching it. The chooser carries
        // the share intent as EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("image/png", share.type)
        @Suppress("DEPRECATION")
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("in.co.obtato.application.fileprovider", uri.authority)
        // The shared file is a PNG in the cache folder the provider serves.
        val png = File(activity.cacheDir, "images/" + uri.lastPathSegment).readBytes()
        // A PNG file begins with one non-ASCII byte followed by the letters PNG, so bytes 1 to 3
        // show the shared file holds PNG data.
        assertEquals("PNG", String(png, 1, 3))
    }

    @Test
    fun sizeWithoutRowsShowsNoNumbers() {
        val (activity, fragment) = open()
        AppTestSupport.settle { drawn(fragment).firstOrNull() == "21.3" }
        // The copied database loses the butt weld fitting rows of NPS 4.
        SQLiteDatabase.openDatabase(activity.getDatabasePath(DimStatics.quickDimensionsDB).path, null, SQLiteDatabase.OPEN_READWRITE)
            .use { it.execSQL("DELETE FROM qdbwfittings_dbtable WHERE npd1='4'") }

        // Only the nine fitting columns become empty strings. The other ten values still show for
        // NPS 4, unlike the pipe screen, whose texts become null.
        select(fragment, R.id.large_size_spinner, 4, List(9) { "" } + listOf("88.9", "105", "98", "102", "152",
            "230", "22.3", "75", "190.5", "8 x 19"))
    }
}
