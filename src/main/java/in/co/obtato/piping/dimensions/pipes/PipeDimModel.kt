package `in`.co.obtato.piping.dimensions.pipes

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.piping.dimensions.DimFunctions
import `in`.co.obtato.piping.dimensions.DimImageData
import `in`.co.obtato.piping.dimensions.DimStatics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class PipeDimModel(internal var activity: MainActivity) {

    internal var materialType = "CS"
    internal var pipeSize = "1/8"
    internal var ssThickness = "S10"
    internal var csInchThickness = "0.049"
    internal var identification = "NA"
    internal var schedule = "NA"
    /**
     * Both arrays hold four entries, the same count as the location arrays set in init.
     */
    internal var dimensionMM = arrayOfNulls<String>(4)
    internal var dimensionInch = arrayOfNulls<String>(4)
    internal var csThicknessesArray: MutableList<String> = ArrayList()
    internal var csInchThicknessArray: MutableList<String> = ArrayList()
    internal var csThicknessSpinnerLoaded: Boolean = false
    internal var dbOperationSuccess: Boolean = false
    /**
     * Overwritten in init. It is used as the WHERE column of the thickness query, so it must name
     * an existing column.
     */
    internal var sizeColumnName = "npd1"
    internal var sizeTag: String
    internal var spec = ""
    internal var selectedPipeIndex: Int = 0
    internal var dimImageData = DimImageData()

    init {
        dimImageData.xLocations = intArrayOf(403, 203, 354, 450)
        dimImageData.yLocations = intArrayOf(223, 357, 357, 560)
        dimImageData.anchorLocations = intArrayOf(2, 3, 2, 3)
        dimImageData.directions = intArrayOf(1, 0, 0, 0)
        dimImageData.imageResource = R.drawable.pipes_header
        dimImageData.dimTextSize = 30

        // Read once at construction, so a later change of standard takes effect only in a new
        // model. Any value other than "DN" selects NPS.
        if (DimStatics.currentPipeSizeStandard == "DN") {
            sizeColumnName = "dn1"
            sizeTag = "DN"
        } else {
            sizeColumnName = "npd1"
            sizeTag = "NPS"
        }

    }

    /* Carbon steel: the thickness list of the size is loaded first; loadPipeCSThicknessSpinnerOnMain
       then shows it and computes the dimensions of its first thickness. */
    internal suspend fun onItemSelectedCsType(dimView: PipeDimView) =
        PipeCSThicknessLoadCoroutine(activity, this, dimView).pipeCSThicknessLoad()

    internal suspend fun onItemSelectedCsSize(dimView: PipeDimView) =
        PipeCSThicknessLoadCoroutine(activity, this, dimView).pipeCSThicknessLoad()

    internal suspend fun onItemSelectedCsThickness(dimView: PipeDimView) = loadPipeDimensions()

    /* Stainless steel: the size and schedule from the spinners give the row at once. */
    internal suspend fun onItemSelectedSsType(dimView: PipeDimView) = loadPipeDimensions()

    internal suspend fun onItemSelectedSsSize(dimView: PipeDimView) = loadPipeDimensions()

    internal suspend fun onItemSelectedSsThickness(dimView: PipeDimView) = loadPipeDimensions()

    /** The selection as it stands on the main thread. */
    private fun selection() = listOf(materialType, sizeColumnName, pipeSize, csInchThickness, ssThickness)

    /**
     * Reads outside diameter, wall and weight per length of the selected pipe, works out the inside
     * diameter (outside diameter less twice the wall) and draws the four in the current units. A
     * pipe without a row draws no numbers. Loads run side by side, so each reads the selection once
     * and draws only while it still stands; a later selection has its own load.
     */
    internal suspend fun loadPipeDimensions() {
        val selection = withContext(Dispatchers.Main) { selection() }
        val (material, sizeColumn, size, csThickness, ssSchedule) = selection
        var rowSchedule = "NA"
        var rowIdentification = "NA"
        var success = false
        val mm = arrayOfNulls<String>(4)
        val inch = arrayOfNulls<String>(4)
        withContext(Dispatchers.IO) {
            var dataBase: SQLiteDatabase? = null
            try {
                dataBase = DatabaseHandler(activity, DimStatics.pipingDimensionsDB, 1).openDataBase()!!
                val cursor = if (material == "CS")
                    dataBase.rawQuery("SELECT od_inch,od_mm,t_inch,t_mm,w_lbft,w_kgm,schedule,identification " +
                            "FROM cspipe_dbtable WHERE " + sizeColumn + "=? AND t_inch=?", arrayOf(size, csThickness))
                else
                    dataBase.rawQuery("SELECT od_inch,od_mm,t_inch,t_mm,w_lbft,w_kgm,schedule,'NA' " +
                            "FROM sspipe_dbtable WHERE " + sizeColumn + "=? AND schedule=?", arrayOf(size, ssSchedule))
                if (cursor.moveToFirst()) {
                    val odInch = cursor.getString(0).toDouble()
                    val odMM = cursor.getString(1).toDouble()
                    val tInch = cursor.getString(2).toDouble()
                    val tMM = cursor.getString(3).toDouble()
                    inch[0] = cursor.getString(0)
                    inch[1] = cursor.getString(2)
                    inch[2] = String.format(Locale.US, "%.3f", odInch - 2 * tInch)
                    inch[3] = cursor.getString(4) + " lb/ft"
                    mm[0] = cursor.getString(1)
                    mm[1] = cursor.getString(3)
                    mm[2] = String.format(Locale.US, "%.2f", odMM - 2 * tMM)
                    mm[3] = cursor.getString(5) + " kg/m"
                    rowSchedule = cursor.getString(6)
                    rowIdentification = cursor.getString(7)
                }
                cursor.close()
                success = true
            } catch (e: SQLException) {
                Log.e("PipeDimModel", "Error while reading pipe dimensions")
            } finally {
                dataBase?.close()
            }
        }
        withContext(Dispatchers.Main) {
            if (selection() != selection) return@withContext
            dbOperationSuccess = success
            schedule = rowSchedule
            identification = rowIdentification
            spec = sizeTag + " " + size + " | " + schedule + " | " + identification
            dimensionMM = mm
            dimensionInch = inch
            dimImageData.dimensions = if (DimStatics.currentUnits == "mm") dimensionMM else dimensionInch
            DimFunctions().drawDimOnImageView(activity, dimImageData)
        }
    }
}

/**
 * Main-thread end of PipeCSThicknessLoadCoroutine: a size with thicknesses shows them in the
 * thickness spinner and loads the dimensions of the selected one; a size without any shows no numbers.
 */
internal fun loadPipeCSThicknessSpinnerOnMain(pipeCSThicknessRetrieved: Boolean, coroutine: PipeCSThicknessLoadCoroutine) {
    if (pipeCSThicknessRetrieved) {
        // Only once per new type or size, so another load of the same size keeps the chosen thickness.
        if (!coroutine.dimModel.csThicknessSpinnerLoaded) {
            coroutine.dimView.setupPipeThicknessSpinner()
            CoroutineScope(Dispatchers.IO).launch { coroutine.dimModel.onItemSelectedCsThickness(coroutine.dimView) }
        }
    } else {
        val dimModel = coroutine.dimModel
        dimModel.dimensionMM = arrayOfNulls(4)
        dimModel.dimensionInch = arrayOfNulls(4)
        dimModel.dimImageData.dimensions = dimModel.dimensionMM
        DimFunctions().drawDimOnImageView(dimModel.activity, dimModel.dimImageData)
    }
}
