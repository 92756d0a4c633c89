/*
 * Refreshes the small-size spinner of reducing fittings whenever the large size or the fitting
 * changes. The extension function reads the selected large size on Main and queries the distinct
 * small sizes for it on IO. Back on Main, it installs them and has DimView show the data. The two
 * wrappers let the listeners start it as a coroutine.
 */
package `in`.co.obtato.piping.dimensions.fittings

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.widget.ArrayAdapter
import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.feelcom.database.FCDBData
import `in`.co.obtato.piping.dimensions.DimStatics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A new large size on a reducing fitting: its small sizes are reloaded and the data shown.
 */
internal suspend fun loadLargeSizeSelection(dimView: DimView) {
    dimView.loadReducingSize()
}

/**
 * A reducing fitting picked on the butt-weld screen: the small sizes of the large size now
 * selected are loaded and the data shown.
 */
internal suspend fun onItemSelectedCoroutine(fragment: DimBWFragment) {
    fragment.dimView.loadReducingSize()
}

/**
 * Fills the small-size spinner with the small sizes the table holds for the selected large size,
 * in table order, marks it loaded and shows the data of the selection.
 */
internal suspend fun DimView.loadReducingSize() {
    // Views are read on the main thread, and the captured value is used later to spot a changed
    // selection.
    val largeSize = withContext(Dispatchers.Main) { dimViewsHolder.largeSizeSpinner.selectedItem.toString() }
    val smallSizes = ArrayList<String>()

    withContext(Dispatchers.IO) {
        var dataBase: SQLiteDatabase? = null
        var dataCursor: Cursor? = null
        try {
            dataBase = DatabaseHandler(activity, DimStatics.pipingDimensionsDB, 1).openDataBase()!!
            // Table and column names come from the fittings details and the size standard; only
            // the size is a value, bound through "?".
            dataCursor = dataBase.rawQuery("SELECT " + dimModel.smallSizeColumnName + " FROM " + dimModel.dbTable +
                    " WHERE " + dimModel.largeSizeColumnName + "=? GROUP BY " + dimModel.smallSizeColumnName +
                    " ORDER BY MIN(_id)", arrayOf(largeSize))
        } catch (e: SQLException) {
            FCDBData.dbOperationSuccess = false
            Log.e("LoadReducingSize", "Error while connecting to database")
        }
        if (dataCursor != null) {
            FCDBData.dbOperationSuccess = true
            while (dataCursor.moveToNext()) smallSizes.add(dataCursor.getString(0))
            FCDBData.recordsFound = smallSizes.isNotEmpty()
            dataCursor.close()
        }
        dataBase?.close()
    }

    withContext(Dispatchers.Main) {
        // A large size picked meanwhile has its own load; these small sizes no longer apply.
        if (dimViewsHolder.largeSizeSpinner.selectedItem?.toString() != largeSize) return@withContext
        val smallSizeAdapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, smallSizes)
        smallSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        dimViewsHolder.smallSizeSpinner.adapter = smallSizeAdapter
        // Records which large size the small list belongs to.
        dimModel.currentLargeSize = largeSize
        dimModel.reducingSizeSpinnersLoaded = true
        // Runs only after the new adapter and flags are set, so it reads the fresh small sizes.
        grabSizeAndRatingAndShowData()
    }
}
