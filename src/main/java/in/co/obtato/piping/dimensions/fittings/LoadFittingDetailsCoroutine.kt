/*
 * Loads the list of fittings for the current dimension database and starts the first selection.
 * readFittingDetails runs on IO and turns each fittings_details row into one entry of every
 * FittingsDetails list, then hands the result to DimModel. showFittingDetails then runs on Main:
 * it builds the spinner from the titles, marks the model loaded and selects a fitting. When
 * nothing could be read, it replaces the screen with the database error fragment instead.
 */
package `in`.co.obtato.piping.dimensions.fittings

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.widget.ArrayAdapter
import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.feelcom.database.FCDBData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.piping.dimensions.DimStatics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the fittings listed in the current database's fittings_details table on the IO
 * dispatcher, then fills the fittings spinner on the main thread and selects the remembered
 * fitting, which runs the screen's fittings listener.
 */
class LoadFittingDetailsCoroutine(private val activity: MainActivity, private val dimView: DimView,
                                  private val dimModel: DimModel) {

    internal suspend fun loadFittingDetails() {
        // The read must finish before the spinner is built, because the adapter wraps the title
        // list that the read creates.
        val fittingDetailsRead = readFittingDetails()
        showFittingDetails(fittingDetailsRead)
    }

    private suspend fun readFittingDetails(): Boolean {

        var fittingDetailsRead = false

        withContext(Dispatchers.IO) {

            var dataBase: SQLiteDatabase? = null
            var dataCursor: Cursor? = null

            try {
                dataBase = DatabaseHandler(activity, DimStatics.pipingDimensionsDB, 1).openDataBase()!!
                // Columns are read by position, 0 to 12, so this SELECT's order must match the
                // getString and getInt indexes below; ORDER BY _id fixes the spinner order.
                dataCursor = dataBase.rawQuery("SELECT title,keyword,dbtable,reducing,rating,image,xlocations," +
                        "ylocations,anchors,directions,column_offset,column_count,notes_page " +
                        "FROM fittings_details ORDER BY _id", null)
            } catch (e: SQLException) {
                FCDBData.dbOperationSuccess = false
                Log.e(javaClass.toString(), "Error while connecting to database")
            }

            if (dataCursor != null) {
                FCDBData.dbOperationSuccess = true
                // A fresh FittingsDetails is filled completely and put on the model only after the
                // loop, so no half-filled lists reach the model.
                val details = FittingsDetails()
                details.titleList = ArrayList()
                details.keywordList = ArrayList()
                details.dbTableList = ArrayList()
                details.hasReducingSizeList = ArrayList()
                details.hasRatingList = ArrayList()
                details.imageList = ArrayList()
                details.xLocationsList = ArrayList()
                details.yLocationsList = ArrayList()
                details.anchorLocationsList = ArrayList()
                details.directionsList = ArrayList()
                details.columnOffsetList = ArrayList()
                details.columnCountList = ArrayList()
                details.notesPageList = ArrayList()

                while (dataCursor.moveToNext()) {
                    details.titleList!!.add(dataCursor.getString(0))
                    details.keywordList!!.add(dataCursor.getString(1))
                    details.dbTableList!!.add(dataCursor.getString(2))
                    // Only a stored 1 counts as true; 0 and any other number give false.
                    details.hasReducingSizeList!!.add(dataCursor.getInt(3) == 1)
                    details.hasRatingList!!.add(dataCursor.getInt(4) == 1)
                    details.imageList!!.add(dataCursor.getString(5))
                    // Locations are stored as comma separated pixels of the picture, e.g.
                    // "300,150,450".
                    details.xLocationsList!!.add(toIntArray(dataCursor.getString(6)))
                    details.yLocationsList!!.add(toIntArray(dataCursor.getString(7)))
                    details.anchorLocationsList!!.add(toIntArray(dataCursor.getString(8)))
                    details.directionsList!!.add(toIntArray(dataCursor.getString(9)))
                    details.columnOffsetList!!.add(dataCursor.getInt(10))
                    details.columnCountList!!.add(dataCursor.getInt(11))
                    details.notesPageList!!.add(dataCursor.getString(12))
                }
                // An empty table also counts as a failure and leads to the error fragment.
                FCDBData.recordsFound = details.titleList!!.isNotEmpty()
                fittingDetailsRead = FCDBData.recordsFound
                dimModel.fittingsDetails = details
                dataCursor.close()
            }
            dataBase?.close()
        }

        return fittingDetailsRead
    }

    /**
     * Splits on commas and trims each part, so "300, 150,450" gives [300, 150, 450]; every part
     * must be an integer, or toInt throws NumberFormatException.
     */
    private fun toIntArray(commaSeparated: String): IntArray =
        commaSeparated.split(",").map { it.trim().toInt() }.toIntArray()

    private suspend fun showFittingDetails(fittingDetailsRead: Boolean) {
        withContext(Dispatchers.Main) {
            if (fittingDetailsRead) {
                val fittingsAdapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, dimModel.fittingsDetails.titleList!!)
                fittingsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                dimView.dimViewsHolder.fittingsSpinner.adapter = fittingsAdapter
                // A fitting remembered from a screen with a longer list falls back to the first.
                if (dimModel.currentFittingSelectionIndex >= fittingsAdapter.count) dimModel.currentFittingSelectionIndex = 0
                // Set before setSelection, because the selection runs listeners that ignore picks
                // until this flag is true.
                dimModel.fittingsDataLoaded = true
                dimView.dimViewsHolder.fittingsSpinner.setSelection(dimModel.currentFittingSelectionIndex)
            } else {
                // Reached when the database could not be opened or fittings_details has no rows.
                FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.database.FCDBErrorFragment")
            }
        }
    }
}
