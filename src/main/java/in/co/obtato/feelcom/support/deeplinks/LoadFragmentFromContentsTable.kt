/*
 * Resolves the current deep link to a screen. A query on the IO dispatcher copies the matching
 * contents row into shared static fields in FCMainData, AppStaticData and FCDBData. A second step
 * on the Main dispatcher reads those fields to choose which fragment to open. The two steps must
 * run in this order, because the second step only consults recordsFound and targetClass as the
 * lookup left them. When no row matches, the deep link is opened as a web page in a web view
 * fragment instead.
 */
package `in`.co.obtato.feelcom.support.deeplinks

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.feelcom.database.FCDBData
import `in`.co.obtato.feelcom.html.FCHtmlData
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.mainframe.ParentClass
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadFragmentFromContentsTable(private val activity: MainActivity) {

    /**
     * Callers must invoke this from a coroutine. The lookup finishes before loading starts, so
     * loadFragment sees the values written for this deep link.
     */
    internal suspend fun loadFragmentFromDeepLink() {

        setDeepLinkData()

        loadFragment()

    }

    // Looks up the contents row matching the current deep link and stores its data
    private suspend fun setDeepLinkData() {

        var rowsCount = 0
        withContext(Dispatchers.IO) {
            var cursor: Cursor? = null
            var sqlDB: SQLiteDatabase? = null
            try {

                sqlDB = DatabaseHandler(activity, "feelcom_common_ver_08.sqlite", 1).openDataBase()

                cursor = sqlDB!!.query(false, "pdapp_contents", arrayOf("_id", "type", "subject", "javaclass", "title", "filter", "deep_link"), "deep_link=?", arrayOf(AppStaticData.currentDeepLink), null, null, null, null, null)

            } catch (e: SQLException) {
                // On this path cursor stays null, so the block below is skipped and recordsFound
                // keeps whatever value an earlier lookup left.
                FCDBData.dbOperationSuccess = false
                Log.e(this.javaClass.toString(), "Error while connecting to database")
            }

            if (cursor != null) {
                FCDBData.dbOperationSuccess = true
                rowsCount = cursor.count
                // If several rows share the same deep link, only the first one returned is used.
                if (rowsCount > 0) {
                    FCDBData.recordsFound = true
                    cursor.moveToFirst()
                    // Indices follow the projection array, so column 0 (_id) is never read. Column
                    // 1, the type, is stored as both the current type and the current menu.
                    FCMainData.currentType = cursor.getString(1)
                    FCMainData.currentMenu = cursor.getString(1)
                    FCMainData.currentSubject = cursor.getString(2)
                    FCMainData.targetClass = cursor.getString(3)
                    AppStaticData.currentTitle = cursor.getString(4)
                    FCMainData.currentFilter = cursor.getString(5)
                    AppStaticData.currentDeepLink = cursor.getString(6)
                    FCMainData.entryPoint = ParentClass.DEEPLINK
                } else {
                    FCDBData.recordsFound = false
                }

                cursor.close()
            }
            // The cursor is closed before the database. A null database from a failed open is
            // skipped.
            sqlDB?.close()
        }
    }

    // Opens the matching fragment, or the web page for the deep link when no record was found
    private suspend fun loadFragment() {

        // Fragment transactions and view visibility changes must happen on the UI thread, hence
        // the switch to Main.
        withContext(Dispatchers.Main) {
            if (FCDBData.recordsFound) {
                FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"

                // targetClass is stored relative to the package root, e.g. "feelcom.x.Y" loads
                // "in.co.obtato.feelcom.x.Y".
                FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato." + FCMainData.targetClass)
            }

            else {
                // The unmatched deep link is appended to a fixed base address. For example, a link
                // "a/b" becomes that base followed by "a/b".
                AppStaticData.fullDeepLink = "https://www.site.example/" + AppStaticData.currentDeepLink
                FCHtmlData.internetWebPage = AppStaticData.fullDeepLink
                FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
                FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.html.FCWebViewInternet")
            }

        }
    }

}
