/*
 * Shows a grid of piping-dimension entries read from a bundled SQLite database, and opens the
 * chosen entry's fragment when it is tapped. onCreateView inflates the layout, records navigation
 * state in shared objects and starts loadDimGridView on an IO coroutine. That call reads rows into
 * three parallel lists, then switches to the main thread to fill the grid or load an error
 * fragment. The read passes its outcome to the display step through FCDBData flags, so the display
 * step must run after the read has finished.
 */
package `in`.co.obtato.piping.dimensions

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.feelcom.database.FCDBData
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.mainframe.ParentClass
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.feelcom.support.image.FCImageFunctions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DimGridViewFragment : Fragment() {

    /* Instance Variables */
    private lateinit var mainActivity: MainActivity
    private lateinit var fragmentView: View

    /**
     * These three lists run in parallel: index k of each holds the title, class name and deep link
     * of the k-th row. getDimGridViewData replaces all three together, so they keep the same
     * length.
     */
    private var gridTitles = ArrayList<String>()
    private var javaClasses = ArrayList<String>()
    private var deepLinks = ArrayList<String>()
    /**
     * Kept so that onDestroyView can cancel a load that is still running.
     */
    private var gridLoad: Job? = null


    /*  OnCreateView  */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        fragmentView =
            inflater.inflate(R.layout.dimensions_fittings_grid_layout, container, false)
        mainActivity = activity as MainActivity

        FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        // canonicalName is null only for anonymous or local classes, so the !! holds for this
        // named class.
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        mainActivity.toolbar.title = "Piping Dimensions"

        // Loading starts off the main thread and returns at once, so the view is shown before the
        // grid is filled. The load is cancelled with the view.
        gridLoad = CoroutineScope(Dispatchers.IO).launch {
            loadDimGridView()
        }

        return fragmentView
    }

    override fun onDestroyView() {
        // withContext throws when its job has been cancelled, so a cancelled load stops before
        // showDimGridViewData looks up views in the destroyed layout.
        gridLoad?.cancel()
        super.onDestroyView()
    }

    /*  Load Title Grid View  */
    internal suspend fun loadDimGridView() {
        // The order matters: showDimGridViewData reads the flags and lists that getDimGridViewData
        // sets.
        getDimGridViewData()
        showDimGridViewData()
    }


    /*  Get Title Grid Data  */
    private suspend fun getDimGridViewData() {
        withContext(Dispatchers.IO) {
            val dbQueryColumns = arrayOf("_id", "title", "javaclass", "deep_link")
            val dbQuerySelection = "type=?"
            val dbQueryArgs = arrayOf("Piping Dimensions")
            var cursor: Cursor? = null
            var dbConnector: SQLiteDatabase? = null

            // Try to connect to Database
            try {
                dbConnector = DatabaseHandler(
                    mainActivity,
                    "feelcom_common_ver_08.sqlite",
                    1
                )
                    .openDataBase()
                // Column positions follow dbQueryColumns: 0 is _id, 1 is title, 2 is javaclass and
                // 3 is deep_link, which is why the loop reads indices 1 to 3.
                cursor = dbConnector!!.query(
                    false, "pdapp_contents", dbQueryColumns,
                    dbQuerySelection, dbQueryArgs,
                    null, null, null, null, null
                )
            } catch (exception: SQLException) {
                // Here the cursor stays null, so the reading block is skipped and recordsFound
                // keeps its old value; the display step checks dbOperationSuccess first, so that
                // stale value is never used.
                FCDBData.dbOperationSuccess = false
                Log.e(this.javaClass.toString(), "Error while connecting to database")
            }

            // Start reading records if operations were successful

            if (cursor != null) {
                FCDBData.dbOperationSuccess = true
                val recordCount = cursor.count
                if (recordCount > 0) {
                    FCDBData.recordsFound = true
                    cursor.moveToFirst()
                    gridTitles = ArrayList(recordCount)
                    javaClasses = ArrayList(recordCount)
                    deepLinks = ArrayList(recordCount)
                    // For example, with 5 matching rows the loop runs for k = 0 to 4 and adds one
                    // value to each list per row, leaving all three lists with 5 entries.
                    for (k in 0 until recordCount) {
                        gridTitles.add(cursor.getString(1))
                        javaClasses.add(cursor.getString(2))
                        deepLinks.add(cursor.getString(3))
                        cursor.moveToNext()
                    }
                } else FCDBData.recordsFound = false

                cursor.close()
            }
            // The ?. skips the close when opening the database threw and no connection was made.
            dbConnector?.close()
        }
    }


    /*  Connect Grid Data to Grid View  */
    private suspend fun showDimGridViewData() {
        withContext(Dispatchers.Main) {
            // There are three outcomes: a failed query loads the error fragment, a successful
            // query with no rows shows nothing, and a query with rows binds the grid.
            if (FCDBData.dbOperationSuccess) {
                if (FCDBData.recordsFound) {
                    val gridView = fragmentView.findViewById<GridView>(R.id.title_grid_view)
                    val adapter = GridViewAdapter(mainActivity, gridTitles)
                    gridView.adapter = adapter
                    // position indexes the same parallel lists the adapter shows, so the title,
                    // class and deep link set here all belong to the tapped cell.
                    gridView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                        AppStaticData.currentTitle = gridTitles[position]
                        FCMainData.targetClass = javaClasses[position]
                        AppStaticData.currentDeepLink = deepLinks[position]
                        FCMainData.entryPoint = ParentClass.FRONTGRID
                        // The stored class name is relative to the "in.co.obtato." package, which
                        // is added here before loading.
                        FCFragmentFunctions(mainActivity).loadFragmentByName("in.co.obtato." + FCMainData.targetClass)
                    }
                }
            } else {
                FCFragmentFunctions(mainActivity)
                    .loadFragmentByName("in.co.obtato.feelcom.database.FCDBErrorFragment")
            }
        }
    }


    /*  Grid View Adapter Class  */
    private inner class GridViewAdapter(private val activity: MainActivity,
                                        gridTitles: List<String>)
                                                : ArrayAdapter<String>(activity, R.layout.dimensions_grid_box, gridTitles) {

        /**
         * Recycled cells reuse the ViewHolder kept in their tag, which avoids repeating
         * findViewById for every bind.
         */
        override fun getView(position: Int, mConvertView: View?, parent: ViewGroup): View {

            val viewHolder: ViewHolder
            val returnView: View
            if (mConvertView == null) {
                viewHolder = ViewHolder()
                // With a null root the attach flag has no effect, and the inflated layout root
                // itself is returned.
                returnView = activity.getLayoutInflater()
                    .inflate(R.layout.dimensions_grid_box, null, true)
                viewHolder.titleView = returnView.findViewById<TextView>(R.id.dim_grid_item_title)
                viewHolder.iconView = returnView.findViewById<ImageView>(R.id.dim_grid_item_icon)
                returnView.tag = viewHolder
            } else {
                viewHolder = mConvertView.tag as ViewHolder
                returnView = mConvertView
            }

            // For example, a deep link "abc" gives the asset path "images/dimicons/abc-thumb.jpg".
            val imagePath = "images/dimicons/" + deepLinks[position] + "-thumb.jpg"
            FCImageFunctions(activity).loadAssetImage(viewHolder.iconView, imagePath)
            // The constructor's gridTitles parameter is not a property, so this name refers to the
            // fragment's list.
            viewHolder.titleView.text = gridTitles[position]
            return returnView
        }
    }

    /*  View Holder  */
    private class ViewHolder {
        /**
         * These are set only on a fresh inflate, before the holder is stored in the view's tag.
         */
        lateinit var iconView: ImageView
        lateinit var titleView: TextView
    }
}
