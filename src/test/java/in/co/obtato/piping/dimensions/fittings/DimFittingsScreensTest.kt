/*
 * Robolectric tests for the fitting dimension screens: butt weld, socket weld, threaded, MSS, line
 * blanks, flanges, bolting, plugs and bushings, and valves. Most tests open a screen through a
 * notification-style intent, choose spinner positions with pick, then compare the model's texts,
 * spec first, with expectDrawn. damage edits the app's database copy before a screen opens, to
 * reach the no-data and error paths. The last test walks every fitting row of all nine databases
 * against the app's string arrays, drawables and note pages.
 */
package `in`.co.obtato.piping.dimensions.fittings

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.webkit.WebView
import android.widget.Button
import android.widget.GridView
import android.widget.Spinner
import androidx.fragment.app.Fragment
import `in`.co.obtato.AppTestSupport
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.feelcom.database.FCDBErrorFragment
import `in`.co.obtato.feelcom.html.FCWebViewLocal
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.piping.dimensions.DimGridViewFragment
import `in`.co.obtato.piping.dimensions.DimStatics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DimFittingsScreensTest {

    /**
     * Runs on both sides of each test so the shared fitting index, units and size standard never
     * carry over between tests.
     */
    @Before
    @After
    fun resetDimStatics() {
        DimStatics.resetDimSelections()
        DimStatics.currentUnits = "mm"
        DimStatics.currentPipeSizeStandard = "NPS"
    }

    /** Opens the pdapp_contents row of [deepLink] as a notification does. */
    private fun <T : Fragment> openFromNotification(deepLink: String, type: Class<T>): Pair<MainActivity, T> {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("operation", "deeplink").putExtra("filter", deepLink)
        val activity = AppTestSupport.launch(intent)
        return Pair(activity, AppTestSupport.awaitShown(activity, type))
    }

    private fun model(fragment: Fragment): DimModel {
        // getDeclaredField searches only the fragment's own class, so every screen passed here
        // must declare dimModel itself rather than inherit it.
        val field = fragment.javaClass.getDeclaredField("dimModel")
        field.isAccessible = true
        return field.get(fragment) as DimModel
    }

    private fun spinner(fragment: Fragment, id: Int): Spinner = fragment.requireView().findViewById(id)

    private fun items(spinner: Spinner) = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }

    /**
     * Null when the model has no dimensions array, which expectDrawn reports as a mismatch.
     */
    private fun drawn(fragment: Fragment) = model(fragment).dimImageData.dimensions?.toList()

    /** Waits until the picture shows [expected] (spec first), or fails showing what it has. */
    private fun expectDrawn(fragment: Fragment, vararg expected: String) {
        try {
            // If settle gives up with IllegalStateException, assertEquals fails instead and prints
            // the expected and drawn lists side by side.
            AppTestSupport.settle(5000) { drawn(fragment) == expected.toList() }
        } catch (e: IllegalStateException) {
            assertEquals(expected.toList(), drawn(fragment))
        }
    }

    /**
     * Selects [position] of the spinner once it lists [item] there, as a user's pick does, and
     * waits for the layout that tells the screen's listener.
     */
    private fun pick(fragment: Fragment, id: Int, position: Int, item: String) {
        val spinner = spinner(fragment, id)
        // Adapters are refilled after earlier picks, so selecting before the item is in place
        // could land on a position of the old list.
        AppTestSupport.settle { spinner.adapter != null && spinner.adapter.count > position && spinner.adapter.getItem(position) == item }
        spinner.setSelection(position)
        AppTestSupport.settle { !spinner.isLayoutRequested }
    }

    /** Changes the app's copy of [db] with [sql], as a short or damaged database would be. */
    private fun damage(db: String, sql: String) {
        val context = RuntimeEnvironment.getApplication()
        // Opening through DatabaseHandler first places the file at getDatabasePath. OPEN_READWRITE
        // has no create flag and fails on a missing file.
        DatabaseHandler(context, db, 1).openDataBase()!!.close()
        SQLiteDatabase.openDatabase(context.getDatabasePath(db).path, null, SQLiteDatabase.OPEN_READWRITE).use { it.execSQL(sql) }
    }

    private fun click(fragment: Fragment, id: Int) {
        fragment.requireView().findViewById<Button>(id).performClick()
        // The condition is already true; settle is called only so the click's follow-up work gets
        // its turn before the caller checks the screen.
        AppTestSupport.settle { true }
    }

    @Test
    fun buttWeldReducerFromTheIndexDrawsLargeBySmallInBothUnits() {
        val activity = AppTestSupport.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/fittings-dimensions")))
        val index = AppTestSupport.awaitShown(activity, DimGridViewFragment::class.java)
        val grid = index.requireView().findViewById<GridView>(R.id.title_grid_view)
        AppTestSupport.settle { grid.adapter != null && grid.childCount > 0 }
        // The row is found by title rather than a fixed index. first throws if no item matches.
        val row = (0 until grid.adapter.count).first { grid.adapter.getItem(it) == "Butt Weld Fittings" }
        // getChildAt counts only laid-out children, so the adapter row is offset by
        // firstVisiblePosition.
        grid.performItemClick(grid.getChildAt(row - grid.firstVisiblePosition), row, grid.adapter.getItemId(row))
        val screen = AppTestSupport.awaitShown(activity, DimBWFragment::class.java)
        AppTestSupport.settle { spinner(screen, R.id.fittings_spinner).adapter != null }
        assertEquals(listOf("90° Long Radius Elbow", "Equal Tee", "Concentric Reducer"), items(spinner(screen, R.id.fittings_spinner)))
        expectDrawn(screen, "NPS 1", "33.4", "38.1")

        pick(screen, R.id.fittings_spinner, 2, "Concentric Reducer")
        // Switching to the reducing fitting shows this toast, and the large size is then picked
        // again.
        assertEquals("Reselect Size and Rating", ShadowToast.getTextOfLatestToast())
        pick(screen, R.id.large_size_spinner, 1, "2")
        // With only the large size picked, the small size is the first in its list, 1-1/2, and the
        // spec names both sizes.
        expectDrawn(screen, "NPS 2 X NPS 1-1/2", "60.3", "48.3", "76.2")
        assertEquals(listOf("1-1/2", "1"), items(spinner(screen, R.id.small_size_spinner)))
        pick(screen, R.id.small_size_spinner, 1, "1")
        expectDrawn(screen, "NPS 2 X NPS 1", "60.3", "33.4", "76.2")

        click(screen, R.id.unitsButton)
        // The spec text keeps its NPS sizes; the values switch, here exactly: 76.2 / 25.4 = 3.00.
        expectDrawn(screen, "NPS 2 X NPS 1", "2.375", "1.315", "3.00")
        assertEquals("INCH", screen.requireView().findViewById<Button>(R.id.unitsButton).text.toString())
        // The click also writes the choice into DimStatics.currentUnits.
        assertEquals("inch", DimStatics.currentUnits)
    }

    @Test
    fun dnStandardQueriesTheDnColumnsAndLabelsTheSpecDn() {
        // Set before opening, so the screen lists DN sizes and labels the spec DN. The 60.3 drawn
        // for DN 50 matches NPS 2 in the previous test.
        DimStatics.currentPipeSizeStandard = "DN"
        val (_, screen) = openFromNotification("bw-fittings-dimensions", DimBWFragment::class.java)
        pick(screen, R.id.fittings_spinner, 2, "Concentric Reducer")
        pick(screen, R.id.large_size_spinner, 2, "100")
        pick(screen, R.id.small_size_spinner, 1, "50")
        expectDrawn(screen, "DN 100 X DN 50", "114.3", "60.3", "101.6")
    }

    @Test
    fun socketWeldKeepsSizeAndRatingWhenTheFittingChanges() {
        val (_, screen) = openFromNotification("sw-fittings-dimensions", DimSWFragment::class.java)
        pick(screen, R.id.rating_spinner, 1, "6000")
        pick(screen, R.id.large_size_spinner, 1, "1")
        expectDrawn(screen, "#6000 | NPS 1", "34.05", "7.92", "20.7", "13", "27.0")
        pick(screen, R.id.fittings_spinner, 1, "45° Elbow")
        // Changing the fitting keeps #6000 and NPS 1, and only the last value changes, from 27.0
        // to 17.5.
        expectDrawn(screen, "#6000 | NPS 1", "34.05", "7.92", "20.7", "13", "17.5")
    }

    @Test
    fun threadedElbowByClassAndSize() {
        val (_, screen) = openFromNotification("th-fittings-dimensions", DimTHFragment::class.java)
        pick(screen, R.id.fittings_spinner, 1, "45° Elbow")
        pick(screen, R.id.rating_spinner, 1, "3000")
        pick(screen, R.id.large_size_spinner, 2, "2")
        expectDrawn(screen, "#3000 | NPS 2", "44", "84")
    }

    @Test
    fun mssSwageByWallAndSmallSizeThenSockolet() {
        val (_, screen) = openFromNotification("mss-fittings-dimensions", DimMSSFragment::class.java)
        pick(screen, R.id.rating_spinner, 1, "XS")
        pick(screen, R.id.large_size_spinner, 1, "2")
        pick(screen, R.id.small_size_spinner, 1, "1")
        expectDrawn(screen, "#XS | NPS 2 X 1", "165", "60.3", "33.4", "5.54", "4.55")
        pick(screen, R.id.fittings_spinner, 1, "Sockolet")
        // Unlike socket weld, an MSS fitting change resets both pickers: the Sockolet opens on
        // #3000 and NPS 1/2, not XS and NPS 2.
        assertEquals("Reselect Size and Rating", ShadowToast.getTextOfLatestToast())
        expectDrawn(screen, "#3000 | NPS 1/2", "25.4", "21.95", "10", "15.0")
    }

    @Test
    fun flangeBoltingShowsTheMatchingBoltsAndBackRestoresTheFlange() {
        val (activity, flange) = openFromNotification("flanges-dimensions", DimFlangesFragment::class.java)
        pick(flange, R.id.rating_spinner, 1, "300")
        pick(flange, R.id.large_size_spinner, 1, "2")
        expectDrawn(flange, "#300 | NPS 2", "165", "22.3", "127.0", "8", "19.1", "92.1", "68", "84")

        click(flange, R.id.bolting_button)
        val bolting = AppTestSupport.awaitShown(activity, DimBoltingSingleFragment::class.java)
        // The bolting screen takes the flange's rating and size, and its bolt count 8 matches the
        // flange's.
        expectDrawn(bolting, "#300 | NPS 2", "8", "M16", "85")

        activity.onBackPressedDispatcher.onBackPressed()
        val back = AppTestSupport.awaitShown(activity, DimFlangesFragment::class.java)
        expectDrawn(back, "#300 | NPS 2", "165", "22.3", "127.0", "8", "19.1", "92.1", "68", "84")
        // Back restores the spinner positions as well as the drawn values.
        assertEquals(1, spinner(back, R.id.rating_spinner).selectedItemPosition)
        assertEquals(1, spinner(back, R.id.large_size_spinner).selectedItemPosition)
    }

    @Test
    fun boltingScreenRingJointStuds() {
        val (_, screen) = openFromNotification("bolting-dimensions", DimBoltingFragment::class.java)
        pick(screen, R.id.fittings_spinner, 1, "Stud Bolts - Ring Joint")
        pick(screen, R.id.large_size_spinner, 2, "4")
        expectDrawn(screen, "#150 | NPS 4", "8", "M16", "100")
        click(screen, R.id.unitsButton)
        // Inch values are rows of their own, not conversions: M16 becomes 5/8 and 100 becomes
        // 4.00, not 100 / 25.4 = 3.94.
        expectDrawn(screen, "#150 | NPS 4", "8", "5/8", "4.00")
    }

    @Test
    fun lineBlankPaddleByClassAndSize() {
        val (_, screen) = openFromNotification("line-blanks-dimensions", DimSPBFragment::class.java)
        pick(screen, R.id.fittings_spinner, 1, "Paddle Blank")
        assertEquals("Reselect Size and Rating", ShadowToast.getTextOfLatestToast())
        pick(screen, R.id.rating_spinner, 1, "300")
        expectDrawn(screen, "#300 | NPS 1", "73.0", "6.4")
    }

    @Test
    fun plugNotesPageOpensAndBackRestoresTheSize() {
        val (activity, screen) = openFromNotification("plugs-and-bushings-dimensions", DimPABFragment::class.java)
        pick(screen, R.id.fittings_spinner, 1, "Hex Head Plug")
        pick(screen, R.id.large_size_spinner, 2, "2")
        expectDrawn(screen, "NPS 2", "22", "10", "57")

        click(screen, R.id.notesButton)
        val notes = AppTestSupport.awaitShown(activity, FCWebViewLocal::class.java)
        val webView = notes.requireView().findViewById<WebView>(R.id.webview)
        // The page name comes from the chosen fitting's notes entry and loads from the app's
        // assets.
        assertEquals("file:///android_asset/html/pab_hexplug_notes.html", shadowOf(webView).lastLoadedUrl)
        // AssetManager.open throws if the file is missing, so this proves the loaded URL points at
        // a real page.
        activity.assets.open("html/pab_hexplug_notes.html").close()

        activity.onBackPressedDispatcher.onBackPressed()
        val back = AppTestSupport.awaitShown(activity, DimPABFragment::class.java)
        // The restored screen shows NPS 2 again rather than its first size.
        expectDrawn(back, "NPS 2", "22", "10", "57")
    }

    @Test
    fun valvesGlobeAndShareSendsThePicture() {
        val (activity, screen) = openFromNotification("valves-dimensions", DimValvesFragment::class.java)
        pick(screen, R.id.fittings_spinner, 1, "Globe Valve")
        pick(screen, R.id.rating_spinner, 1, "300")
        pick(screen, R.id.large_size_spinner, 2, "4")
        expectDrawn(screen, "#300 | NPS 4", "356", "368", "356")

        click(screen, R.id.shareButton)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    }

    @Test
    fun aRememberedFittingPastTheListFallsBackToTheFirst() {
        // Set after the reset, so the valves screen starts with index 2 remembered.
        DimStatics.currentFittingSelectionIndex = 2
        val (_, screen) = openFromNotification("valves-dimensions", DimValvesFragment::class.java)
        expectDrawn(screen, "#150 | NPS 1", "127", "140", "127")
        // The screen falls back to position 0 and draws that fitting's values at #150 | NPS 1.
        assertEquals(0, spinner(screen, R.id.fittings_spinner).selectedItemPosition)
    }

    @Test
    fun aSizeWithoutRowsShowsNoDataRatherThanTheLastNumbers() {
        // Deletes only the NPS 2 rows of the first fitting's table, before the screen opens, so
        // NPS 1/2 still draws.
        damage(DimStatics.plugsAndBushingsDimensionsDB, "DELETE FROM pab_sqplug_dbtable WHERE npd1='2'")
        val (_, screen) = openFromNotification("plugs-and-bushings-dimensions", DimPABFragment::class.java)
        expectDrawn(screen, "NPS 1/2", "14", "10", "14")
        pick(screen, R.id.large_size_spinner, 2, "2")
        // The spec gains ": No Data" and every value turns empty, so the NPS 1/2 numbers are not
        // left on the image.
        expectDrawn(screen, "NPS 2 : No Data", "", "", "")
        // dataFound false is the model flag for a selection without rows.
        assertFalse(model(screen).dataFound)
        click(screen, R.id.unitsButton)
        // With no data the units button does not switch and stays on MM.
        assertEquals("MM", screen.requireView().findViewById<Button>(R.id.unitsButton).text.toString())
    }

    @Test
    fun aDatabaseWithoutItsFittingsListOpensTheErrorScreen() {
        damage(DimStatics.valvesDimensionsDB, "DROP TABLE fittings_details")
        // No assert follows: awaitShown is the check that a database without fittings_details
        // sends the app to FCDBErrorFragment instead of the valves screen.
        openFromNotification("valves-dimensions", FCDBErrorFragment::class.java)
    }

    /**
     * Every fitting each database lists has its picture, notes page and lists, and every size and
     * rating those lists offer (NPS and DN) has its inch and mm rows.
     */
    @Test
    fun everyListedFittingSizeAndRatingHasItsRowsAndFiles() {
        val context = RuntimeEnvironment.getApplication()
        val res = context.resources
        // getIdentifier gives 0 for a missing name, and getStringArray then throws, so a list
        // missing from resources fails the test.
        fun array(name: String) = res.getStringArray(res.getIdentifier(name, "array", context.packageName)).toList()
        for (db in listOf(DimStatics.bwFittingsDimensionsDB, DimStatics.swFittingsDimensionsDB, DimStatics.thFittingsDimensionsDB,
            DimStatics.mssFittingsDimensionsDB, DimStatics.lineBlanksDimensionsDB, DimStatics.flangeDimensionsDB,
            DimStatics.boltingDimensionsDB, DimStatics.plugsAndBushingsDimensionsDB, DimStatics.valvesDimensionsDB)) {
            val database = DatabaseHandler(context, db, 1).openDataBase()!!
            // Columns 2 and 3 are flags compared with 1 below. The image column names a drawable
            // and the notes_page column names a file under assets/html.
            val fittings = database.rawQuery("SELECT keyword, dbtable, reducing, rating, image, notes_page FROM fittings_details", null)
            assertTrue(db, fittings.count > 0)
            while (fittings.moveToNext()) {
                val keyword = fittings.getString(0)
                val table = fittings.getString(1)
                // 0 from getIdentifier means no drawable has that name.
                assertTrue(keyword, res.getIdentifier(fittings.getString(4), "drawable", context.packageName) != 0)
                context.assets.open("html/" + fittings.getString(5)).close()
                // The socket-weld screen reads its own lists; the threaded one its own sizes.
                val sizeKey = when (db) { DimStatics.swFittingsDimensionsDB -> "swfittings"; DimStatics.thFittingsDimensionsDB -> "thfittings"; else -> keyword }
                val ratingKey = if (db == DimStatics.swFittingsDimensionsDB) "swfittings" else keyword
                // A fitting without ratings gets one null, so the inner loop runs once with no
                // rating condition.
                val ratings = if (fittings.getInt(3) == 1) array(ratingKey + "_ratings") else listOf(null)
                for ((column, list) in listOf("npd" to "_npslist", "dn" to "_dnlist")) {
                    for (size in array(sizeKey + list)) {
                        val small = if (fittings.getInt(2) == 1) {
                            // Every small size stored with this large size is checked. A large
                            // size with no rows gives an empty list and fails the next assert.
                            database.rawQuery("SELECT DISTINCT ${column}2 FROM $table WHERE ${column}1=?", arrayOf(size)).use { c -> List(c.count) { c.moveToPosition(it); c.getString(0) } }
                        } else listOf(null)
                        assertTrue("$table $size", small.isNotEmpty())
                        for (s in small) for (r in ratings) {
                            // For example "npd1=? AND npd2=? AND rating=?" for a reducing, rated
                            // fitting, or just "dn1=?" for a plain one.
                            val where = "${column}1=?" + (if (s != null) " AND ${column}2=?" else "") + (if (r != null) " AND rating=?" else "")
                            // listOfNotNull drops the null small size and rating, so the arguments
                            // line up with the placeholders just built.
                            val args = listOfNotNull(size, s, r).toTypedArray()
                            val units = database.rawQuery("SELECT units FROM $table WHERE $where ORDER BY units", args).use { c -> List(c.count) { c.moveToPosition(it); c.getString(0) } }
                            // Exactly one inch and one mm row must exist: a missing unit or a
                            // duplicate makes the sorted list differ.
                            assertEquals("$table $size $s $r", listOf("inch", "mm"), units)
                        }
                    }
                }
            }
            fittings.close()
            database.close()
        }
    }
}
