/*
 * Each entry point handles one change of selection; the butt weld paths refresh the small-size
 * list before the dimensions, and all paths end in loadDimensions. Both loaders take a
 * QuickSelection snapshot on the main thread and run their queries on IO with their own database
 * handle, closed in finally. They then write to the model on Main only while that snapshot still
 * matches. readSection fills one slice of a pair of mm and inch arrays per query, at an offset
 * built from the column counts of the sections before it.
 */
package `in`.co.obtato.piping.dimensions.quick

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.piping.dimensions.DimFunctions
import `in`.co.obtato.piping.dimensions.DimStatics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * The loaders QDimView launches on Dispatchers.IO. Each reads the rows of quick_dimensions_ver_08.sqlite
 * that QDimModel.setupFittingData names (tables, column offsets and counts), then draws them on the
 * main thread in the current units. The dimension arrays hold the fitting columns, then the reducing
 * columns (butt weld only), then the flange columns, in the order of the image's location arrays.
 */

/** Butt weld chosen: its reducing sizes, then its dimensions. */
internal suspend fun fittingZero(qDimView: QDimView) {
    // Reducing sizes go first so that loadDimensions takes its snapshot afterwards; with an empty
    // list, smallSize is already cleared when the reducing query is built.
    loadReducingSizes(qDimView)
    loadDimensions(qDimView)
}

/** Socket weld or threaded fitting chosen. */
internal suspend fun fitting(qDimView: QDimView) = loadDimensions(qDimView)

/** A new butt weld large size has its own reducing sizes. */
internal suspend fun largeSizeFittingZero(qDimView: QDimView) {
    // Same order as fittingZero, for the same reason.
    loadReducingSizes(qDimView)
    loadDimensions(qDimView)
}

/**
 * These three reload only the dimensions and leave the reducing-size list as it is.
 */
internal suspend fun largeSizeFitting(qDimView: QDimView) = loadDimensions(qDimView)

internal suspend fun smallSizeFitting(qDimView: QDimView) = loadDimensions(qDimView)

internal suspend fun flangeRatingFitting(qDimView: QDimView) = loadDimensions(qDimView)


/**
 * The model's selection as it stands on the main thread. Loaders run side by side, so each reads
 * the selection once and draws only while it still stands; a later selection has its own loader.
 */
private data class QuickSelection(
    val hasReducingSize: Boolean, val fittingsDBTable: String, val reducingFittingDBTable: String,
    val flangeDBTable: String, val fitDBCOffset: Int, val nOfFitDC: Int, val redFitDBCOffset: Int,
    val nOfRedFitDC: Int, val flangeDBCOffset: Int, val nOfFlangeDC: Int, val largeSizeColumnName: String,
    val smallSizeColumnName: String, val largeSize: String, val smallSize: String, val fittingRating: String,
    val flangeRating: String
) {
    // Copies every field the loaders read, so equals compares the whole selection. nOfRedFitDC is
    // forced to 0 without a reducing size: with hasReducingSize false and a model count of 4, the
    // snapshot holds 0. The arrays then get no reducing slice, and the comparison ignores that
    // count.
    constructor(dimModel: QDimModel) : this(dimModel.hasReducingSize, dimModel.fittingsDBTable,
        dimModel.reducingFittingDBTable, dimModel.flangeDBTable, dimModel.fitDBCOffset, dimModel.nOfFitDC,
        dimModel.redFitDBCOffset, if (dimModel.hasReducingSize) dimModel.nOfRedFitDC else 0, dimModel.flangeDBCOffset,
        dimModel.nOfFlangeDC, dimModel.largeSizeColumnName, dimModel.smallSizeColumnName, dimModel.largeSize,
        dimModel.smallSize, dimModel.fittingRating, dimModel.flangeRating)
}

/** Fills reducingSizeArray with the small sizes of the large size and reloads the small size spinner. */
private suspend fun loadReducingSizes(qDimView: QDimView) {
    val dimModel = qDimView.dimModel
    // Taken on Main, where the selection stands, so all later steps of this loader use the same
    // values.
    val selection = withContext(Dispatchers.Main) { QuickSelection(dimModel) }
    val reducingSizes = ArrayList<String>()
    withContext(Dispatchers.IO) {
        var dataBase: SQLiteDatabase? = null
        try {
            // Each loader opens its own handle, because loaders run side by side and each closes
            // its handle in finally.
            dataBase = DatabaseHandler(dimModel.activity, DimStatics.quickDimensionsDB, 1).openDataBase()!!
            // One inch row per reducing size, in table order.
            val cursor = dataBase.rawQuery("SELECT " + selection.smallSizeColumnName + " FROM " +
                    selection.reducingFittingDBTable + " WHERE " + selection.largeSizeColumnName + "=? AND units=? ORDER BY _id",
                arrayOf(selection.largeSize, "inch"))
            // Column 0 is the only selected column, the small size.
            while (cursor.moveToNext()) reducingSizes.add(cursor.getString(0))
            cursor.close()
        } catch (e: SQLException) {
            // After a read error the list keeps the rows added so far, possibly none, and is still
            // handed to the model below.
            Log.e("QDimLoadCoroutines", "Error while reading reducing sizes")
        } finally {
            dataBase?.close()
        }
    }
    withContext(Dispatchers.Main) {
        // Only once per new large size, so another loader of the same size keeps the chosen small
        // size; a list of a size changed meanwhile is left to the loader of the new size.
        if (!dimModel.smallSizeSpinnerLoaded && dimModel.largeSize == selection.largeSize) {
            dimModel.reducingSizeArray = reducingSizes
            // An empty list has no first size to select; the reducing columns then stay empty.
            if (reducingSizes.isEmpty()) dimModel.smallSize = ""
            else qDimView.setupSmallSizeSpinner()
        }
    }
}

/** Reads the fitting, reducing and flange rows of the current selection and draws them. */
private suspend fun loadDimensions(qDimView: QDimView) {
    val dimModel = qDimView.dimModel
    val selection = withContext(Dispatchers.Main) { QuickSelection(dimModel) }
    // Example: 3 fitting, 2 reducing and 4 flange columns give 9 slots: fitting 0..2, reducing
    // 3..4 and flange 5..8.
    val count = selection.nOfFitDC + selection.nOfRedFitDC + selection.nOfFlangeDC
    // A section without rows stays empty, so no number of an earlier selection is left on the image.
    val dimensionMM = Array(count) { "" }
    val dimensionInch = Array(count) { "" }
    // dataFound becomes true if any section has its two rows; dbOperationSuccess becomes true only
    // when every query ran without an SQLException.
    var dataFound = false
    var dbOperationSuccess = false
    var fittingQuery: String
    var reducingFittingQuery = ""
    // Flange rows are always chosen by large size and flange rating, whatever the fitting kind.
    val flangeQuery = "SELECT * FROM " + selection.flangeDBTable + " WHERE " + selection.largeSizeColumnName + "=? AND rating=? ORDER BY units"
    // Butt weld fittings have no rating; their reducing rows go by both sizes.
    if (selection.hasReducingSize) {
        fittingQuery = "SELECT * FROM " + selection.fittingsDBTable + " WHERE " + selection.largeSizeColumnName + "=? ORDER BY units"
        reducingFittingQuery = "SELECT * FROM " + selection.reducingFittingDBTable + " WHERE " + selection.largeSizeColumnName +
                "=? AND " + selection.smallSizeColumnName + "=? ORDER BY units"
    } else {
        // Without a reducing size, the fitting rows are also narrowed by the fitting rating, and
        // reducingFittingQuery stays empty.
        fittingQuery = "SELECT * FROM " + selection.fittingsDBTable + " WHERE " + selection.largeSizeColumnName + "=? AND rating=? ORDER BY units"
    }

    withContext(Dispatchers.IO) {
        var dataBase: SQLiteDatabase? = null
        try {
            dataBase = DatabaseHandler(dimModel.activity, DimStatics.quickDimensionsDB, 1).openDataBase()!!
            if (selection.hasReducingSize) {
                dataFound = readSection(dataBase, fittingQuery, arrayOf(selection.largeSize),
                    selection.fitDBCOffset, selection.nOfFitDC, 0, dimensionMM, dimensionInch)
                // readSection sits left of the OR, so it always runs; the OR keeps dataFound true
                // if the fitting section already matched. The reducing slice starts right after
                // the fitting columns.
                dataFound = readSection(dataBase, reducingFittingQuery, arrayOf(selection.largeSize, selection.smallSize),
                    selection.redFitDBCOffset, selection.nOfRedFitDC, selection.nOfFitDC, dimensionMM, dimensionInch) || dataFound
            } else {
                dataFound = readSection(dataBase, fittingQuery, arrayOf(selection.largeSize, selection.fittingRating),
                    selection.fitDBCOffset, selection.nOfFitDC, 0, dimensionMM, dimensionInch)
            }
            // The flange slice starts after fitting plus reducing columns: 3 + 2 = 5 for butt
            // weld, or 3 + 0 = 3 otherwise.
            dataFound = readSection(dataBase, flangeQuery, arrayOf(selection.largeSize, selection.flangeRating),
                selection.flangeDBCOffset, selection.nOfFlangeDC, selection.nOfFitDC + selection.nOfRedFitDC,
                dimensionMM, dimensionInch) || dataFound
            // Reached only when all queries ran; a throw midway leaves the earlier slices filled
            // and this false.
            dbOperationSuccess = true
        } catch (e: SQLException) {
            Log.e("QDimLoadCoroutines", "Error while reading quick dimensions")
        } finally {
            dataBase?.close()
        }
    }

    withContext(Dispatchers.Main) {
        // If the selection changed while the queries ran, this result is stale. The newer loader
        // writes its own, so this one drops everything, flags included.
        if (QuickSelection(dimModel) != selection) return@withContext
        dimModel.fittingQuery = fittingQuery
        dimModel.reducingFittingQuery = reducingFittingQuery
        dimModel.flangeQuery = flangeQuery
        dimModel.dbOperationSuccess = dbOperationSuccess
        dimModel.dataFound = dataFound
        // With large 2, small 1 and flange rating 150, this gives sizeTag followed by "2 X 1 |
        // #150".
        dimModel.spec = if (selection.hasReducingSize)
            dimModel.sizeTag + " " + selection.largeSize + " X " + selection.smallSize + " | #" + selection.flangeRating
        else
            "#" + selection.fittingRating + " | " + dimModel.sizeTag + " " + selection.largeSize + " | #" + selection.flangeRating
        dimModel.dimensionMM = dimensionMM
        dimModel.dimensionInch = dimensionInch
        // Both arrays are kept on the model; only the array for DimStatics.currentUnits, read here
        // on Main, goes to the image.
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
    // Only exactly two rows count as found. Zero, one or more than two rows leave this section's
    // slots as allocated, which is empty.
    val found = cursor.count == 2
    if (found) {
        cursor.moveToFirst()
        // Column columnOffset + k goes to slot arrayOffset + k; with offset 3, arrayOffset 5 and k
        // 1, column 4 fills slot 6.
        for (k in 0 until columnCount) dimensionInch[arrayOffset + k] = cursor.getString(columnOffset + k)
        cursor.moveToNext()
        for (k in 0 until columnCount) dimensionMM[arrayOffset + k] = cursor.getString(columnOffset + k)
    }
    cursor.close()
    return found
}
