/*
 * Loads the carbon steel thickness rows of the model's pipe size and hands them to the thickness
 * spinner. pipeCSThicknessLoad queries on the IO dispatcher, filling two lists in step: bare inch
 * thicknesses and display lines. It then switches to the main thread, where the lists replace the
 * model's and loadPipeCSThicknessSpinnerOnMain shows them or clears the drawn numbers. The query
 * also sets the shared FCDBData flags.
 */
package `in`.co.obtato.piping.dimensions.pipes

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.feelcom.database.FCDBData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.piping.dimensions.DimStatics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PipeCSThicknessLoadCoroutine(private val activity: MainActivity, internal val dimModel: PipeDimModel,
                                   internal val dimView: PipeDimView) {

    // The size this load is for, and the lists it reads, handed to the model on the main thread.
    private val pipeSize = dimModel.pipeSize
    private val inchThicknesses: MutableList<String> = ArrayList()
    private val thicknesses: MutableList<String> = ArrayList()

    /**
     * The read must finish before the main-thread step, which gets only whether any row came back.
     */
    internal suspend fun pipeCSThicknessLoad() {
        val pipeCSThicknessLoaded = getPipeCSthicknesses()
        loadPipeCSThicknessSpinner(pipeCSThicknessLoaded)
    }

    private suspend fun getPipeCSthicknesses() : Boolean {

        var pipeCSThicknessRetrieved = false

        withContext(Dispatchers.IO) {

            var dataBase: SQLiteDatabase? = null
            var dataCursor: Cursor? = null

            try {

                dataBase = DatabaseHandler(activity, DimStatics.pipingDimensionsDB, 1).openDataBase()!!

                // Only the size value is bound as a parameter; the column name, dn1 or npd1 from
                // the model, is joined into the SQL text.
                dataCursor = dataBase.rawQuery("SELECT schedule,identification,t_inch,t_mm " +
                        "FROM cspipe_dbtable WHERE " + dimModel.sizeColumnName + "=?"
                        , arrayOf(dimModel.pipeSize))

            } catch (e: SQLException) {
                // On SQLException the cursor stays null, so the block below is skipped and the
                // method returns false.
                FCDBData.dbOperationSuccess = false
                dataBase?.close()
                Log.e(javaClass.toString(), "Error while connecting to database")
            }

            if (dataCursor != null) {
                FCDBData.dbOperationSuccess = true

                // With zero rows both lists stay empty and the result is false, which the
                // main-thread step turns into cleared dimensions.
                if (dataCursor.count > 0) {
                    FCDBData.recordsFound = true

                    dataCursor.moveToFirst()

                    // Both lists are filled together so entry i of csInchThicknessArray matches
                    // entry i of csThicknessesArray.
                    while (!dataCursor.isAfterLast) {
                        inchThicknesses.add(dataCursor.getString(2))
                        // For a row with schedule 40, identification STD, t_inch 0.068 and t_mm
                        // 1.73, this gives: 40 | STD | 0.068" | 1.73mm.
                        val thicknessAndDetails = dataCursor.getString(0) + " | " + dataCursor.getString(1) + " | " +
                                dataCursor.getString(2) + "\" | " + dataCursor.getString(3) + "mm"
                        thicknesses.add(thicknessAndDetails)

                        dataCursor.moveToNext()
                    }
                    pipeCSThicknessRetrieved = true
                } else {
                    FCDBData.recordsFound = false
                }
                dataCursor.close()
                dataBase?.close()
            }

            dataBase?.close()
            dataCursor?.close()
        }

        return pipeCSThicknessRetrieved
    }

    private suspend fun loadPipeCSThicknessSpinner(pipeCSThicknessRetrieved: Boolean) {
        withContext(Dispatchers.Main) {
            // Loads run side by side: one for a size or material no longer selected is dropped,
            // as the load of the new selection follows.
            if (pipeSize != dimModel.pipeSize || dimModel.materialType != "CS") return@withContext
            // With no rows the model's earlier lists are left in place rather than emptied.
            if (pipeCSThicknessRetrieved) {
                dimModel.csInchThicknessArray = inchThicknesses
                dimModel.csThicknessesArray = thicknesses
            }
            // Passes itself so the main-thread function can reach dimModel and dimView.
            loadPipeCSThicknessSpinnerOnMain(pipeCSThicknessRetrieved, this@PipeCSThicknessLoadCoroutine)
        }
    }

}
