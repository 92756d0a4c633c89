/*
 * Reads the front-menu rows from a bundled SQLite database on the IO dispatcher and turns them
 * into FCMainMenuItem objects. It then binds them to the supplied GridView on the main dispatcher.
 * showICICIGridView runs the two steps in order, so the grid is only bound after the query has
 * finished. Success is passed between the steps through the shared FCDBData.dbOperationSuccess
 * flag. A click writes the chosen item into FCMainData and AppStaticData, then hands control to
 * DrawerAndFrontMenu.
 */
package `in`.co.obtato.feelcom.mainframe.icici

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.widget.GridView
import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.DrawerAndFrontMenu
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.feelcom.database.FCDBData
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.FCMainMenuItem
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.feelcom.support.string.FCStringFunctions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FCICICIGridLoadCoroutine(private val activity: MainActivity, private val mICICIGridView: GridView) {

    internal suspend fun showICICIGridView() {
        val iciciGridList: ArrayList<FCMainMenuItem>? = getICICIGridList()
        loadICICIGridView(iciciGridList)
    }

    private suspend fun getICICIGridList(): ArrayList<FCMainMenuItem>? {
        val iciciGridList = ArrayList<FCMainMenuItem>()
        withContext(Dispatchers.IO) {
            var cursor: Cursor? = null
            var database: SQLiteDatabase? = null
            try {
                database = DatabaseHandler(activity, "feelcom_common_ver_08.sqlite", 1).openDataBase()
                // Rows tagged 'all' or 'front' are always selected, and the third tag depends on
                // the build: pro builds add 'paid' rows, free builds add 'free' rows.
                if (FreePaid.proVersion)
                    cursor = database!!.rawQuery("SELECT title,front_icon,type,javaclass,deep_link FROM pdapp_main_menu WHERE location IN ('all','front','paid')", null)
                else
                    cursor = database!!.rawQuery("SELECT title,front_icon,type,javaclass,deep_link FROM pdapp_main_menu WHERE location IN ('all','front','free')", null)
            } catch (e: SQLException) {
                // On SQLException the cursor stays null, so the method returns null (the database
                // error screen) and recordsFound is left unchanged.
                FCDBData.dbOperationSuccess = false
                Log.e(this.javaClass.toString(), "Error while connecting to database")
            }
            if (cursor != null) {
                FCDBData.dbOperationSuccess = true
                // Zero rows still counts as a successful query, so the grid gets an empty adapter
                // rather than the error screen.
                val cursorCount = cursor.count
                if (cursorCount > 0) {
                    FCDBData.recordsFound = true
                    cursor.moveToFirst()
                    for (x in 0 until cursorCount) {
                        val menuItem = FCMainMenuItem()
                        // Columns are read by position in SELECT order (title, front_icon, type,
                        // javaclass, deep_link), and each must be non-null; the title has escaped
                        // newlines turned into real ones for display.
                        menuItem.menuTitle = FCStringFunctions.unEscapeNewLine(cursor.getString(0)!!)
                        menuItem.menuIcon = cursor.getString(1)!!
                        menuItem.menuType = cursor.getString(2)!!
                        menuItem.menuClass = cursor.getString(3)!!
                        menuItem.menuDeepLink = cursor.getString(4)!!
                        iciciGridList.add(menuItem)
                        cursor.moveToNext()
                    }
                } else
                    FCDBData.recordsFound = false
            }
            // Both handles are closed inside the IO block, after every row has been copied into
            // the list.
            cursor?.close()
            database?.close()
        }
        // The result depends on the shared flag rather than a local, so a successful query is
        // signalled by setting dbOperationSuccess above.
        return if (FCDBData.dbOperationSuccess) iciciGridList else null
    }


    private suspend fun loadICICIGridView(iciciGridList: ArrayList<FCMainMenuItem>?) {
        withContext(Dispatchers.Main) {
            if (iciciGridList != null) {
                mICICIGridView.adapter = FCICICIGridAdapter(activity, iciciGridList)
                // This restores the scroll position that the click handler saved, so returning to
                // the grid shows the same rows.
                mICICIGridView.setSelection(FCMainData.frontGridFirstVisibleIndex)
                //noinspection Annotator
                mICICIGridView.setOnItemClickListener { _, _, position, _ ->
                    FCMainData.preInterstitialFragmentClickCounter++
                    FCMainData.frontGridSelectionIndex = position
                    FCMainData.frontGridFirstVisibleIndex = mICICIGridView.firstVisiblePosition
                    // Each value is read from the list captured at bind time, indexed by the
                    // clicked position.
                    FCMainData.currentType = iciciGridList[position].menuType
                    FCMainData.currentMenu = FCStringFunctions.clearNewLine(iciciGridList[position].menuTitle)
                    AppStaticData.currentTitle = FCMainData.currentMenu
                    FCMainData.currentSubject = FCStringFunctions.clearNewLine(iciciGridList[position].menuTitle)
                    AppStaticData.currentDeepLink = iciciGridList[position].menuDeepLink
                    FCMainData.gridAndDrawerItemClass = iciciGridList[position].menuClass
                    // Dispatch happens only after every selection field above has been assigned.
                    DrawerAndFrontMenu(activity).runFrontAndDrawerMenuItem()
                }
            } else {
                // When the list is null, the database error fragment is loaded by its fully
                // qualified class name.
                FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.database.FCDBErrorFragment")
            }
        }
    }
}
