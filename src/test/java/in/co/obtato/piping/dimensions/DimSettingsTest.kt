/*
 * Verifies that the dimension settings screen shows its defaults and saves the NPS/DN and mm/inch
 * choices to default shared preferences. Later launches and other dimension screens must then read
 * those choices back. DimStatics keeps the live choices in shared fields. reset restores mm, NPS
 * and cleared selections before and after each test and between launches, so only the saved
 * preferences can carry a choice forward.
 */
package `in`.co.obtato.piping.dimensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.RadioButton
import android.widget.Spinner
import `in`.co.obtato.AppTestSupport
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.piping.dimensions.fittings.DimBWFragment
import `in`.co.obtato.piping.dimensions.pipes.PipeDimFragment
import `in`.co.obtato.piping.dimensions.quick.QuickDimensionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DimSettingsTest {

    /**
     * Runs before and after each test and is also called mid-test, so every launch starts from
     * in-memory defaults.
     */
    @Before @After
    fun reset() {
        DimStatics.currentUnits = "mm"
        DimStatics.currentPipeSizeStandard = "NPS"
        DimStatics.resetDimSelections()
    }

    /**
     * Builds a deep link whose path is the screen key.
     */
    private fun link(key: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/$key"))

    /**
     * Lists a spinner's items as strings; with no adapter it returns an empty list, so settle can
     * poll before the spinner is filled.
     */
    private fun entries(spinner: Spinner) = (0 until (spinner.adapter?.count ?: 0)).map { spinner.adapter.getItem(it).toString() }

    @Test
    fun settingsShowAndSaveChoicesThatTheScreensThenUse() {
        val activity = AppTestSupport.launch(link("dimension-settings"))
        val view = AppTestSupport.awaitShown(activity, DimSettingsFragment::class.java).requireView()
        assertTrue(view.findViewById<RadioButton>(R.id.npsRadioButton).isChecked)
        assertTrue(view.findViewById<RadioButton>(R.id.mmRadioButton).isChecked)

        view.findViewById<RadioButton>(R.id.dnRadioButton).performClick()
        view.findViewById<RadioButton>(R.id.inchRadioButton).performClick()
        // The choices are stored in the default preferences file, named from the package name plus
        // _preferences.
        val saved = activity.getSharedPreferences(activity.packageName + "_preferences", Context.MODE_PRIVATE)
        assertEquals("DN", saved.getString("pipesizestandard", null))
        assertEquals("inch", saved.getString("dimensionunits", null))

        // A new start has only the saved settings.
        reset()
        val settings = AppTestSupport.launch(link("dimension-settings"))
        val again = AppTestSupport.awaitShown(settings, DimSettingsFragment::class.java).requireView()
        assertTrue(again.findViewById<RadioButton>(R.id.dnRadioButton).isChecked)
        assertTrue(again.findViewById<RadioButton>(R.id.inchRadioButton).isChecked)

        reset()
        // This launch uses the deeplink operation extras instead of a view intent.
        val bwActivity = AppTestSupport.launch(Intent(activity, MainActivity::class.java)
            .putExtra("operation", "deeplink").putExtra("filter", "bw-fittings-dimensions"))
        val bw = AppTestSupport.awaitShown(bwActivity, DimBWFragment::class.java).requireView()
        // With DN saved, the butt weld sizes appear as DN numbers, and the unit button reads INCH
        // from the saved units.
        AppTestSupport.settle { entries(bw.findViewById(R.id.large_size_spinner)) == listOf("25", "50", "100") }
        assertEquals("INCH", bw.findViewById<Button>(R.id.unitsButton).text)

        reset()
        val quickActivity = AppTestSupport.launch(link("quick-dimensions"))
        val quick = AppTestSupport.awaitShown(quickActivity, QuickDimensionsFragment::class.java).requireView()
        // The large and small spinners are awaited separately, since each may be filled at a
        // different moment.
        AppTestSupport.settle { entries(quick.findViewById(R.id.large_size_spinner)).firstOrNull() == "15" }
        assertEquals("INCH", quick.findViewById<Button>(R.id.unitsButton).text)
        AppTestSupport.settle { entries(quick.findViewById(R.id.small_size_spinner)) == listOf("10") }

        val pipesActivity = AppTestSupport.launch(link("pipe-dimensions"))
        val pipes = AppTestSupport.awaitShown(pipesActivity, PipeDimFragment::class.java).requireView()
        // The pipe screen lists DN sizes too; settle waits for its five thickness entries before
        // the size list is compared.
        AppTestSupport.settle { entries(pipes.findViewById(R.id.pipeThicknessSpinner)).size == 5 }
        assertEquals(listOf("15", "25", "50", "100"), entries(pipes.findViewById(R.id.pipeSizeSpinner)))

    }
}
