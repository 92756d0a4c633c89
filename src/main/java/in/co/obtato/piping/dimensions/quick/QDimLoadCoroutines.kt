package `in`.co.obtato.piping.dimensions.quick

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.piping.dimensions.DimFunctions
import `in`.co.obtato.piping.dimensions.DimStatics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/*
 * The loaders QDimView launches on Dispatchers.IO. Each reads the rows of quick_dimensions_ver_08.sqlite
 * that QDimModel.setupFittingData names (tables, column offsets and counts), then draws them on the
 * main thread in the current units. The dimension arrays hold the fitting columns, then the reducing
 * columns (butt weld only), then the flange columns, in the order of the image's location arrays.
 */

/** One loader at a time, in the order they were launched, so the last selection is drawn last. */
private val quickLoadMutex = Mutex()

/** Butt weld chosen: its reducing sizes, then its dimensions. */
internal suspend fun fittingZero(qDimView: QDimView) = quickLoadMutex.withLock {
    loadReducingSizes(qDimView)
    loadDimensions(qDimView)
}

/** Socket weld or threaded fitting chosen. */
internal suspend fun fitting(qDimView: QDimView) = quickLoadMutex.withLock { loadDimensions(qDimView) }

/** A new butt weld large size has its own reducing sizes. */
internal suspend fun largeSizeFittingZero(qDimView: QDimView) = quickLoadMutex.withLock {
    loadReducingSizes(qDimView)
    loadDimensions(qDimView)
}

internal suspend fun largeSizeFitting(qDimView: QDimView) = quickLoadMutex.withLock { loadDimensions(qDimView) }

internal suspend fun smallSizeFitting(qDimView: QDimView) = quickLoadMutex.withLock { loadDimensions(qDimView) }

internal suspend fun flangeRatingFitting(qDimView: QDimView) = quickLoadMutex.withLock { loadDimensions(qDimView) }


/** Fills reducingSizeArray with the small sizes of the large size and reloads the small size spinner. */
private suspend fun loadReducingSizes(qDimView: QDimView) {
    val dimModel = qDimView.dimModel
    val reducingSizes = ArrayList<String>()
    withContext(Dispatchers.IO) {
        var dataBase: SQLiteDatabase? = null
        try {
            dataBase = DatabaseHandler(dimModel.activity, DimStatics.quickDimensionsDB, 1).openDataBase()!!
            // One inch row per reducing size, in table order.
            val cursor = dataBase.rawQuery("SELECT " + dimModel.smallSizeColumnName + " FROM " +
                    dimModel.reducingFittingDBTable + " WHERE " + dimModel.largeSizeColumnName + "=? AND units=? ORDER BY _id",
                arrayOf(dimModel.largeSize, "inch"))
            while (cursor.moveToNext()) reducingSizes.add(cursor.getString(0))
            cursor.close()
        } catch (e: SQLException) {
            Log.e("QDimLoadCoroutines", "Error while reading reducing sizes")
        } finally {
            dataBase?.close()
        }
    }
    withContext(Dispatchers.Main) {
        dimModel.reducingSizeArray = reducingSizes
        // An empty list has no first size to select; the reducing columns then stay empty.
        if (reducingSizes.isEmpty()) dimModel.smallSize = ""
        else qDimView.setupSmallSizeSpinner()
    }
}

/** Reads the fitting, reducing and flange rows of the current selection and draws them. */
private suspend fun loadDimensions(qDimView: QDimView) {
    val dimModel = qDimView.dimModel
    val nOfRedFitDC = if (dimModel.hasReducingSize) dimModel.nOfRedFitDC else 0
    val count = dimModel.nOfFitDC + nOfRedFitDC + dimModel.nOfFlangeDC
    // A section without rows stays empty, so no number of an earlier selection is left on the image.
    val dimensionMM = Array(count) { "" }
    val dimensionInch = Array(count) { "" }
    var dataFound = false
    var dbOperationSuccess = false

    withContext(Dispatchers.IO) {
        var dataBase: SQLiteDatabase? = null
        try {
            dataBase = DatabaseHandler(dimModel.activity, DimStatics.quickDimensionsDB, 1).openDataBase()!!
            val largeSize = dimModel.largeSizeColumnName + "=?"
            if (dimModel.hasReducingSize) {
                // Butt weld fittings have no rating; their reducing rows go by both sizes.
                dimModel.fittingQuery = "SELECT * FROM " + dimModel.fittingsDBTable + " WHERE " + largeSize + " ORDER BY units"
                dataFound = readSection(dataBase, dimModel.fittingQuery, arrayOf(dimModel.largeSize),
                    dimModel.fitDBCOffset, dimModel.nOfFitDC, 0, dimensionMM, dimensionInch)
                dimModel.reducingFittingQuery = "SELECT * FROM " + dimModel.reducingFittingDBTable + " WHERE " + largeSize +
                        " AND " + dimModel.smallSizeColumnName + "=? ORDER BY units"
                dataFound = readSection(dataBase, dimModel.reducingFittingQuery, arrayOf(dimModel.largeSize, dimModel.smallSize),
                    dimModel.redFitDBCOffset, nOfRedFitDC, dimModel.nOfFitDC, dimensionMM, dimensionInch) || dataFound
            } else {
                dimModel.fittingQuery = "SELECT * FROM " + dimModel.fittingsDBTable + " WHERE " + largeSize + " AND rating=? ORDER BY units"
                dataFound = readSection(dataBase, dimModel.fittingQuery, arrayOf(dimModel.largeSize, dimModel.fittingRating),
                    dimModel.fitDBCOffset, dimModel.nOfFitDC, 0, dimensionMM, dimensionInch)
            }
            dimModel.flangeQuery = "SELECT * FROM " + dimModel.flangeDBTable + " WHERE " + largeSize + " AND rating=? ORDER BY units"
            dataFound = readSection(dataBase, dimModel.flangeQuery, arrayOf(dimModel.largeSize, dimModel.flangeRating),
                dimModel.flangeDBCOffset, dimModel.nOfFlangeDC, dimModel.nOfFitDC + nOfRedFitDC, dimensionMM, dimensionInch) || dataFound
            dbOperationSuccess = true
        } catch (e: SQLException) {
            Log.e("QDimLoadCoroutines", "Error while reading quick dimensions")
        } finally {
            dataBase?.close()
        }
    }

    withContext(Dispatchers.Main) {
        dimModel.dbOperationSuccess = dbOperationSuccess
        dimModel.dataFound = dataFound
        dimModel.spec = if (dimModel.hasReducingSize)
            dimModel.sizeTag + " " + dimModel.largeSize + " X " + dimModel.smallSize + " | #" + dimModel.flangeRating
        else
            "#" + dimModel.fittingRating + " | " + dimModel.sizeTag + " " + dimModel.largeSize + " | #" + dimModel.flangeRating
        dimModel.dimensionMM = dimensionMM
        dimModel.dimensionInch = dimensionInch
        dimModel.dimImageData.dimensions = if (DimStatics.currentUnits == "mm") dimensionMM else dimensionInch
        DimFunctions().drawDimOnImageView(dimModel.activity, dimModel.dimImageData)
    }
}

/**
 * Copies columnCount columns from columnOffset of the inch row and the mm row (ORDER BY units puts
 * inch first) into the arrays from arrayOffset. Returns false, leaving the arrays, when the two rows
 * are not there.
 */
private fun readSection(dataBase: SQLiteDatabase, query: String, args: Array<String>, columnOffset: Int,
                        columnCount: Int, arrayOffset: Int, dimensionMM: Array<String>, dimensionInch: Array<String>): Boolean {
    val cursor = dataBase.rawQuery(query, args)
    val found = cursor.count == 2
    if (found) {
        cursor.moveToFirst()
        for (k in 0 until columnCount) dimensionInch[arrayOffset + k] = cursor.getString(columnOffset + k)
        cursor.moveToNext()
        for (k in 0 until columnCount) dimensionMM[arrayOffset + k] = cursor.getString(columnOffset + k)
    }
    cursor.close()
    return found
}
