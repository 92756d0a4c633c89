/*
 * Checks the fittings dimension index, reached by tapping its entry on the front grid. It must
 * list nine screens with thumbnails, and a tap on one must record that screen's title, deep link
 * key and target class in shared static data. A second test breaks the common database file before
 * the tap, and a database failure must then route to the error fragment instead of the index.
 */
package `in`.co.obtato.piping.dimensions

import android.graphics.drawable.BitmapDrawable
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import `in`.co.obtato.AppTestSupport
import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.database.FCDBErrorFragment
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.FCMainMenuItem
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.mainframe.icici.FCICICIFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DimGridViewTest {

    /** Taps "Fittings Dimensions" on the front grid. */
    private fun tapFittingsDimensions(activity: MainActivity) {
        val front = AppTestSupport.awaitShown(activity, FCICICIFragment::class.java)
        val grid = front.requireView().findViewById<GridView>(R.id.mainGridView)
        // The adapter is attached after the view exists, so settle waits for it before the items
        // are read.
        AppTestSupport.settle { grid.adapter != null }
        // The entry is matched by its title, including its line break, rather than by position;
        // first throws if no item matches.
        val position = (0 until grid.adapter.count).first { (grid.adapter.getItem(it) as FCMainMenuItem).menuTitle == "Fittings\nDimensions" }
        grid.performItemClick(grid.adapter.getView(position, null, grid), position, position.toLong())
    }

    @Test
    fun indexListsFittingsScreensWithThumbnailsAndTapChoosesRow() {
        val activity = AppTestSupport.launch()
        tapFittingsDimensions(activity)
        val index = AppTestSupport.awaitShown(activity, DimGridViewFragment::class.java)
        val grid = index.requireView().findViewById<GridView>(R.id.title_grid_view)
        AppTestSupport.settle { grid.adapter != null }
        assertEquals("Piping Dimensions", activity.toolbar.title)
        assertEquals(9, grid.adapter.count)

        // A detached parent lets getView inflate each cell without adding it to the grid.
        val parent = FrameLayout(activity)
        val titles = (0 until grid.adapter.count).map { position ->
            val box = grid.adapter.getView(position, null, parent)
            // The cast also fails the test unless the thumbnail is a bitmap drawable.
            val icon = box.findViewById<ImageView>(R.id.dim_grid_item_icon).drawable as BitmapDrawable
            assertNotNull(icon.bitmap)
            box.findViewById<TextView>(R.id.dim_grid_item_title).text.toString()
        }
        assertEquals("Butt Weld Fittings", titles[0])
        assertEquals("Valves", titles[8])

        // Position 4 is the Flanges row; the click stores its title, deep link key and target
        // class name in static fields that the test reads back.
        grid.performItemClick(grid.adapter.getView(4, null, parent), 4, 4L)
        assertEquals("Flanges", AppStaticData.currentTitle)
        assertEquals("flanges-dimensions", AppStaticData.currentDeepLink)
        assertEquals("piping.dimensions.fittings.DimFlangesFragment", FCMainData.targetClass)
    }

    @Test
    fun databaseFailureOpensErrorScreen() {
        val activity = AppTestSupport.launch()
        AppTestSupport.awaitShown(activity, FCICICIFragment::class.java)
        // The copied common database turns into something SQLite cannot open.
        val database = activity.getDatabasePath("feelcom_common_ver_08.sqlite")
        // The file appears only after launch, so settle waits for it; a directory then takes its
        // path.
        AppTestSupport.settle { database.exists() }
        database.delete()
        database.mkdirs()

        tapFittingsDimensions(activity)
        AppTestSupport.awaitShown(activity, FCDBErrorFragment::class.java)
    }
}
