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

    internal suspend fun loadDimData() {
        readDimData()
        showDimData()
    }

    private suspend fun readDimData() {
        withContext(Dispatchers.IO) {

            var dataBase: SQLiteDatabase? = null
            var dataCursor: Cursor? = null
            val spec = dimModel.spec
            val columnOffset = dimModel.columnOffset
            val columnCount = dimModel.columnCount

            try {
                dataBase = DatabaseHandler(activity, DimStatics.pipingDimensionsDB, 1).openDataBase()!!
                dataCursor = dataBase.rawQuery(dimModel.rawQuery, dimModel.rawQueryArgs)
            } catch (e: SQLException) {
                FCDBData.dbOperationSuccess = false
                Log.e(javaClass.toString(), "Error while connecting to database")
            }

            var dataFound = false
            if (dataCursor != null) {
                FCDBData.dbOperationSuccess = true
                val unitsColumn = dataCursor.getColumnIndex("units")
                // One row per units (ORDER BY units puts inch before mm); the spec is drawn at the
                // first label location, the columns at the others.
                while (dataCursor.moveToNext()) {
                    val dimensions = Array(columnCount + 1) { "" }
                    dimensions[0] = spec
                    for (k in 1..columnCount) dimensions[k] = dataCursor.getString(columnOffset + k - 1) ?: ""
                    if (dataCursor.getString(unitsColumn) == "mm") dimModel.dimensionMM = dimensions
                    else dimModel.dimensionInch = dimensions
                    dataFound = true
                }
                FCDBData.recordsFound = dataFound
                dataCursor.close()
            }
            dataBase?.close()

            if (!dataFound) {
                // Without a row the spec says so and no earlier numbers stay on the picture.
                val noDimensions = Array(columnCount + 1) { k -> if (k == 0) "$spec : No Data" else "" }
                dimModel.dimensionMM = noDimensions
                dimModel.dimensionInch = noDimensions
            }
            dimModel.dataFound = dataFound
        }
    }

    private suspend fun showDimData() {
        withContext(Dispatchers.Main) {
            // Any units other than "mm" draw the inch row, as the units button labels them.
            if (DimStatics.currentUnits == "mm") dimModel.dimImageData.dimensions = dimModel.dimensionMM
            else dimModel.dimImageData.dimensions = dimModel.dimensionInch
            DimFunctions().drawDimOnImageView(activity, dimModel.dimImageData)
        }
    }
}
