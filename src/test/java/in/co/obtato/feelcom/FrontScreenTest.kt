package `in`.co.obtato.feelcom

import android.widget.GridView
import `in`.co.obtato.AppTestSupport
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.icici.FCICICIFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FrontScreenTest {
    @Test
    fun startShowsFrontGrid() {
        val activity = AppTestSupport.launch()
        val front = AppTestSupport.awaitShown(activity, FCICICIFragment::class.java)
        val grid = front.requireView().findViewById<GridView>(R.id.mainGridView)
        AppTestSupport.settle { grid.adapter != null }
        assertEquals("Piping Dimensions", activity.toolbar.title)
        assertEquals(7, grid.adapter.count)
    }
}
