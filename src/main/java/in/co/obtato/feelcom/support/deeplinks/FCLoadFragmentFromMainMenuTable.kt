/*
 * Resolves the deep link key held in AppStaticData.currentDeepLink to a screen. The lookup reads
 * the matching pdapp_main_menu row on the IO dispatcher and copies its title, type, class name and
 * pro flag into shared static fields, along with FCDBData.recordsFound. The loading step then
 * switches to the main thread and reads those same fields to choose between a native fragment, a
 * pro feature web page, or a plain web page for keys that are not in the table.
 */
package `in`.co.obtato.feelcom.support.deeplinks

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.feelcom.database.FCDBData
import `in`.co.obtato.feelcom.html.FCHtmlData
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.mainframe.ParentClass
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.feelcom.support.string.FCStringFunctions
import `in`.co.obtato.feelcom.tools.freepaid.FCFreePaidData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//Load fragment when AppStaticData.currentDeepLink updated
class FCLoadFragmentFromMainMenuTable(private val activity : MainActivity)  {


    /**
     * The order matters: loadFragment reads only the shared fields that setDeepLinkData writes, so
     * swapping the calls would act on the previous link's data.
     */
    internal suspend fun loadFragmentFromDeepLink() {
        setDeepLinkData()
        loadFragment()
    }//fun loadFragmentFromDeepLink()


    private suspend fun setDeepLinkData() {

        var rowsCount = 0

        withContext(Dispatchers.IO) {

            //Search in main menu table
            var sqlite: SQLiteDatabase? = null
            var cursor: Cursor? = null

            // Reset first so that a failed open or query leaves it false and loadFragment falls
            // back to the web page.
            FCDBData.recordsFound = false   //intialised records to false. After retreiving records from cursor we change this value

            try {
                //Process database file name and version here
                DatabaseHandler(
                    activity,
                    "feelcom_common_ver_08.sqlite",
                    1
                ).also { dbhelper ->

                    sqlite = dbhelper.openDataBase()

                    // The key is bound as a selection argument. The five listed columns give the
                    // indices 0 to 4 read below, so adding or reordering columns shifts every
                    // getString index.
                    cursor = sqlite!!.query(
                        false,
                        "pdapp_main_menu",
                        arrayOf(
                            "_id",
                            "title",
                            "type",
                            "javaclass",
                            "pro"
                        ), "deep_link=?", arrayOf(
                            AppStaticData.currentDeepLink
                        ), null, null, null, null, null
                    )
                }
            } catch (ex: SQLException) {
                FCDBData.dbOperationSuccess = false
                Log.e(this::class.java.toString(), "Error while connecting to database" + ex.message)
            }
            if(cursor != null){
                FCDBData.dbOperationSuccess = true
                rowsCount = cursor!!.count
                // Only the first matching row is used if several rows share the same deep_link.
                if(rowsCount > 0){
                    FCDBData.recordsFound = true
                    cursor!!.moveToFirst()

                    // Column 1 is the title. The menu name and screen title drop newlines, while
                    // currentSubject keeps the raw text that is shown in the toast.
                    FCMainData.currentMenu = FCStringFunctions.removeNewLine(cursor!!.getString(1))
                        AppStaticData.currentTitle = FCStringFunctions.removeNewLine(cursor!!.getString(1))
                        FCMainData.currentSubject = cursor!!.getString(1)
                        FCMainData.currentType = cursor!!.getString(2)
                        FCMainData.targetClass = cursor!!.getString(3)
                        FCFreePaidData.currentProStatus = cursor!!.getString(4)
                        // Records DEEPLINK as the entry point for the fragment that is about to
                        // load.
                        FCMainData.entryPoint = ParentClass.DEEPLINK
                }
                else {
                    FCDBData.recordsFound = false
                }
                cursor!!.close()
                sqlite?.close()
            }

            cursor?.close()
            sqlite?.close()

        }//withContext(Dispatchers.IO) {}
    }//suspend fun setDeepLinkData()


    private suspend fun loadFragment() {
        withContext(Dispatchers.Main) {
            //If records found then check whether pro version. If pro version then load fragment else in web page else internet web page
            if (FCDBData.recordsFound) {
                // A row opens natively when the app is pro or the row is not marked pro. For
                // example, a free app with a row whose pro is yes gets the web page below instead.
                if (FreePaid.proVersion || FCFreePaidData.currentProStatus != "yes") {
                    activity.fctoast(FCMainData.currentSubject)
                    FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato." + FCMainData.targetClass)
                } else{
                    FCHtmlData.internetWebPage = "https://www.app-site.example/" + AppStaticData.currentDeepLink + "/"
                    FCMainData.parentFragmentClass = FCMainData.currentFragmentClass
                    FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.html.FCProFeatureWebview")
                }
            }//if(FCDBData.recordsFound) {

            //If no records in pdapp_main_menu table, load it in webview
            else {
                AppStaticData.fullDeepLink ="https://www.app-site.example/" + AppStaticData.currentDeepLink
                FCHtmlData.internetWebPage = AppStaticData.fullDeepLink
                FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
                //load fragment FCWebViewInternet to render webpage
                FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.html.FCWebViewInternet")
            }//if no records found
        }//withContext(Dispatchers.Main){}
    }//suspend fun loadFragment()

}//class
