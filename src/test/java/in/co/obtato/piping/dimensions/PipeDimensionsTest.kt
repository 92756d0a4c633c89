/*
 * Robolectric tests for the pipe dimension screen. Each test opens MainActivity through a deep
 * link, waits for PipeDimFragment, changes its spinners or units button, and compares the four
 * texts the screen's model draws on its image. DimStatics is shared, so reset runs around every
 * test. The last test edits the app's copy of the pipe database to reach a size with no rows.
 */
package `in`.co.obtato.piping.dimensions

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.widget.Button
import android.widget.Spinner
import `in`.co.obtato.AppTestSupport
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.piping.dimensions.pipes.PipeDimFragment
import `in`.co.obtato.piping.dimensions.pipes.PipeDimModel
import `in`.co.obtato.piping.dimensions.quick.QuickDimensionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PipeDimensionsTest {

    /**
     * Running before and after each test stops DimStatics values set by one test, or by another
     * test class, from changing what the next screen opens on.
     */
    @Before @After
    fun reset() {
        DimStatics.currentUnits = "mm"
        DimStatics.currentPipeSizeStandard = "NPS"
        DimStatics.resetDimSelections()
    }

    private fun open(): Pair<MainActivity, PipeDimFragment> {
        val activity = AppTestSupport.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/pipe-dimensions")))
        return activity to AppTestSupport.awaitShown(activity, PipeDimFragment::class.java)
    }

    /** The dimension texts drawn on the image now: outside diameter, wall, inside diameter, weight. */
    private fun drawn(fragment: PipeDimFragment): List<String?> {
        // dimModel is private, so it is read by reflection. getDeclaredField looks only at
        // PipeDimFragment itself. A null dimensions array reads as an empty list.
        val field = PipeDimFragment::class.java.getDeclaredField("dimModel")
        field.isAccessible = true
        return (field.get(fragment) as PipeDimModel).dimImageData.dimensions?.toList() ?: emptyList()
    }

    private fun entries(spinner: Spinner) = (0 until (spinner.adapter?.count ?: 0)).map { spinner.adapter.getItem(it).toString() }

    /**
     * Waits until the drawn texts equal expected. A size without rows expects nulls here.
     */
    private fun select(fragment: PipeDimFragment, spinnerId: Int, position: Int, expected: List<String?>) {
        fragment.requireView().findViewById<Spinner>(spinnerId).setSelection(position)
        AppTestSupport.settle { drawn(fragment) == expected }
    }

    @Test
    fun carbonSteelSizeAndScheduleShowDimensions() {
        val (_, fragment) = open()
        val view = fragment.requireView()
        // No saved units: the pipe screen starts in inch, on the first size and its first schedule.
        AppTestSupport.settle { drawn(fragment) == listOf("0.840", "0.083", "0.674", "0.67 lb/ft") }
        // The reset left currentUnits at mm, yet the button reads INCH, so this screen's start-up
        // units are not taken from that field.
        assertEquals("INCH", view.findViewById<Button>(R.id.unitsButton).text)

        view.findViewById<Spinner>(R.id.pipeSizeSpinner).setSelection(2)
        val thickness = view.findViewById<Spinner>(R.id.pipeThicknessSpinner)
        // The thickness list depends on the size, so the test waits for the new five-entry list
        // before picking. Each entry gives the schedule, class and wall in both units.
        AppTestSupport.settle { entries(thickness).size == 5 && entries(thickness)[1] == "40 | STD | 0.154\" | 3.91mm" }
        // Inside diameter is outside minus two walls: 2.375 − 2 × 0.154 = 2.067.
        select(fragment, R.id.pipeThicknessSpinner, 1, listOf("2.375", "0.154", "2.067", "3.66 lb/ft"))

        view.findViewById<Button>(R.id.unitsButton).performClick()
        assertEquals("MM", view.findViewById<Button>(R.id.unitsButton).text)
        // No settle is needed because the click has already redrawn: 2.375 × 25.4 = 60.3 and 60.3
        // − 2 × 3.91 = 52.48.
        assertEquals(listOf("60.3", "3.91", "52.48", "5.44 kg/m"), drawn(fragment))
        assertEquals("mm", DimStatics.currentUnits)
    }

    @Test
    fun stainlessSteelUsesItsScheduleList() {
        val (_, fragment) = open()
        val view = fragment.requireView()
        AppTestSupport.settle { drawn(fragment).firstOrNull() == "0.840" }
        // Pipe type 1 brings its own schedule names, and its first gives a thinner wall: 0.840 − 2
        // × 0.065 = 0.710.
        select(fragment, R.id.pipeTypeSpinner, 1, listOf("0.840", "0.065", "0.710", "0.54 lb/ft"))
        assertEquals(listOf("S5", "S10", "S40", "S80"), entries(view.findViewById(R.id.pipeThicknessSpinner)))

        select(fragment, R.id.pipeSizeSpinner, 3, listOf("4.500", "0.083", "4.334", "3.92 lb/ft"))
        select(fragment, R.id.pipeThicknessSpinner, 2, listOf("4.500", "0.237", "4.026", "10.80 lb/ft"))
    }

    @Test
    fun opensOnCarbonSteelAfterTheQuickScreensLastFitting() {
        val quickActivity = AppTestSupport.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/quick-dimensions")))
        val quick = AppTestSupport.awaitShown(quickActivity, QuickDimensionsFragment::class.java)
        quick.requireView().findViewById<Spinner>(R.id.fittings_spinner).setSelection(6)
        AppTestSupport.settle { DimStatics.currentFittingSelectionIndex == 6 }

        val (_, fragment) = open()
        AppTestSupport.settle { drawn(fragment) == listOf("0.840", "0.083", "0.674", "0.67 lb/ft") }
        // The quick screen left fitting index 6 in DimStatics, yet the pipe screen still opens on
        // pipe type 0.
        assertEquals(0, fragment.requireView().findViewById<Spinner>(R.id.pipeTypeSpinner).selectedItemPosition)
    }

    @Test
    fun sizeWithoutThicknessesShowsNoNumbers() {
        val (activity, fragment) = open()
        AppTestSupport.settle { drawn(fragment).firstOrNull() == "0.840" }
        // OPEN_READWRITE has no create flag, so this relies on the screen having already put the
        // file at this path.
        SQLiteDatabase.openDatabase(activity.getDatabasePath(DimStatics.pipeDimensionsDB).path, null, SQLiteDatabase.OPEN_READWRITE)
            .use { it.execSQL("DELETE FROM cspipe_dbtable WHERE npd1='4'") }

        // Position 3 now has no rows, so all four texts are null rather than the previous size's
        // numbers.
        select(fragment, R.id.pipeSizeSpinner, 3, listOf(null, null, null, null))
    }
}
