/*
 * Fetches one fitting's dimension rows and draws them. The constructor snapshots the query, its
 * arguments and the column range from DimModel. loadDimData reads on IO and stores the mm and inch
 * rows in private fields. It then switches to Main to compare the snapshot with the model, build
 * the display arrays and call DimFunctions. Several instances can run at once, one per selection,
 * and only the one matching the model's current query writes back.
 */
package `in`.co.obtato.piping.dimensions.fittings

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.feelcom.database.FCDBData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.piping.dimensions.DimFunctions
import `in`.co.obtato.piping.dimensions.DimStatics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs dimModel.rawQuery on the IO dispatcher, keeps the inch and mm rows it finds as the texts to
 * draw (the spec first, then the dimension columns), and draws them in the current units on the
 * main thread.
 */
class LoadDimDataCoroutine(private val activity: MainActivity, private val dimModel: DimModel) {

    // Taken when the load starts, so the rows and their columns belong to one query.
    private val query = dimModel.rawQuery
    private val queryArgs = dimModel.rawQueryArgs
    private val columnOffset = dimModel.columnOffset
    private val columnCount = dimModel.columnCount
    /**
     * Cleared when the table has too few columns; the read loop then stops and showDimData returns
     * without touching the model.
     */
    private var columnsMatch = true
    private var valuesMM: Array<String>? = null
    private var valuesInch: Array<String>? = null

    internal suspend fun loadDimData() {
        readDimData()
        showDimData()
    }

    private suspend fun readDimData() {
        withContext(Dispatchers.IO) {

            var dataBase: SQLiteDatabase? = null
            var dataCursor: Cursor? = null

            try {
                dataBase = DatabaseHandler(activity, DimStatics.pipingDimensionsDB, 1).openDataBase()!!
                // queryArgs may be null, for a query with no "?".
                dataCursor = dataBase.rawQuery(query, queryArgs)
            } catch (e: SQLException) {
                FCDBData.dbOperationSuccess = false
                Log.e(javaClass.toString(), "Error while connecting to database")
            }

            if (dataCursor != null) {
                FCDBData.dbOperationSuccess = true
                // A fitting picked after this query was made may need more columns than its table has.
                columnsMatch = columnOffset + columnCount <= dataCursor.columnCount
                val unitsColumn = dataCursor.getColumnIndex("units")
                // One row per units (ORDER BY units puts inch before mm).
                while (columnsMatch && dataCursor.moveToNext()) {
                    val values = Array(columnCount) { "" }
                    // A null cell becomes an empty string, so that label is drawn blank.
                    for (k in 0 until columnCount) values[k] = dataCursor.getString(columnOffset + k) ?: ""
                    // A second row with the same units replaces the first, and a units value other
                    // than "mm" fills the inch slot.
                    if (dataCursor.getString(unitsColumn) == "mm") valuesMM = values else valuesInch = values
                }
                FCDBData.recordsFound = valuesMM != null || valuesInch != null
                dataCursor.close()
            }
            dataBase?.close()
        }
    }

    private suspend fun showDimData() {
        withContext(Dispatchers.Main) {
            // Each new selection launches its own load; only the one of the latest query is drawn.
            if (!columnsMatch || query != dimModel.rawQuery || !queryArgs.contentEquals(dimModel.rawQueryArgs)) return@withContext
            // The spec is set with the query, and drawn at the first label location.
            val spec = dimModel.spec
            // Without a row the spec says so and no earlier numbers stay on the picture.
            val noDimensions = Array(columnCount + 1) { "" }
            noDimensions[0] = "$spec : No Data"
            // With spec "#150 | NPS 4" and an mm row of "76", "35", the texts are "#150 | NPS 4",
            // "76", "35", so dimension column k goes to label location k + 1.
            dimModel.dimensionMM = valuesMM?.let { arrayOf(spec) + it } ?: noDimensions
            dimModel.dimensionInch = valuesInch?.let { arrayOf(spec) + it } ?: noDimensions
            dimModel.dataFound = valuesMM != null || valuesInch != null
            // Any units other than "mm" draw the inch row, as the units button labels them.
            if (DimStatics.currentUnits == "mm") dimModel.dimImageData.dimensions = dimModel.dimensionMM
            else dimModel.dimImageData.dimensions = dimModel.dimensionInch
            DimFunctions().drawDimOnImageView(activity, dimModel.dimImageData)
        }
    }
}
