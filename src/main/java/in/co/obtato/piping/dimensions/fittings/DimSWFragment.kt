/*
 * Shows socket-weld fitting dimensions. It points the shared dimensions database at the
 * socket-weld table, then builds a DimModel and a DimView over the inflated layout and loads the
 * fitting list on an IO coroutine. Picking a fitting refills the rating and large-size spinners,
 * restores earlier picks, and then loads data. Changing any spinner rebuilds the spec label and
 * SQL query from the selected items and loads the matching rows on another IO coroutine. State is
 * shared through DimStatics globals and dimModel, and every listener does nothing until
 * dimModel.fittingsDataLoaded is true.
 */
package `in`.co.obtato.piping.dimensions.fittings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.spinner.FCSpinnerFunctions
import `in`.co.obtato.piping.dimensions.DimStatics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DimSWFragment : Fragment() {

    private lateinit var mainActivity: MainActivity
    private lateinit var dimModel: DimModel
    private lateinit var dimView: DimView
    private lateinit var fragmentView: View
    /**
     * Last picked size and rating positions, both starting at 0, so that choosing another fitting
     * reselects them instead of the first list entry.
     */
    private var selectedSWSizeIndex = 0
    private var selectedSWRatingIndex = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.dimensions_fittings_layout, container, false)
        mainActivity = activity as MainActivity
        mainActivity.toolbar.title = AppStaticData.currentTitle
        // The parent is a fixed class name however this screen was reached; the current name is
        // taken from this class.
        FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        FCMainData.currentFragmentClass = javaClass.canonicalName!!

        // Reassigned before DimModel is built, so from here on DimStatics.pipingDimensionsDB names
        // the socket-weld table.
        DimStatics.pipingDimensionsDB = DimStatics.swFittingsDimensionsDB
        dimModel = DimModel(mainActivity)


        // setup UI
        dimView = DimView(mainActivity, dimModel, fragmentView)
        dimView.setupDimUI()

        // set appropriate spinner visibility
        dimView.dimViewsHolder.smallSizeSpinner.visibility = View.GONE
        dimView.dimViewsHolder.byLabel.visibility = View.GONE
        dimView.dimViewsHolder.ratingSpinner.visibility = View.VISIBLE

        // load fitting details into spinner
        CoroutineScope(Dispatchers.IO).launch {
            LoadFittingDetailsCoroutine(mainActivity, dimView, dimModel).loadFittingDetails()
        }

        return fragmentView
    }

    override fun onStart() {
        super.onStart()

        // The order matters: setFittingData runs before hasRating is read, each spinner is
        // refilled before its setSelection, and both selections are made before
        // getSizeRatingAndLoadData reads selectedItem.
        dimView.dimViewsHolder.fittingsSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {}

            override fun onItemSelected(
                parent: AdapterView<*>, view: View?,
                selectedItemPosition: Int, id: Long
            ) {
                if (selectedItemPosition != AdapterView.INVALID_POSITION) {
                    if (dimModel.fittingsDataLoaded) {
                        DimStatics.currentFittingSelectionIndex = selectedItemPosition
                        dimModel.setFittingData(selectedItemPosition)

                        dimView.setSpinnersVisibility()

                        // set Notes Button Clicker
                        dimView.setNotesButtonClicker()

                        setupSWRatingSpinner()

                        // After a return from the notes screen, the globally saved indices win
                        // over this fragment's own fields. The flag is cleared only further down,
                        // so it still holds here for the rating spinner.
                        if(DimStatics.backFromNotesFragment) {
                            dimView.dimViewsHolder.ratingSpinner.setSelection(DimStatics.currentRatingSelectionIndex)
                        } else {
                            dimView.dimViewsHolder.ratingSpinner.setSelection(selectedSWRatingIndex)
                        }

                        setupSWLargeSizeSpinner()

                        if(DimStatics.backFromNotesFragment) {
                            // Cleared here so that later fitting changes fall back to
                            // selectedSWSizeIndex and selectedSWRatingIndex.
                            DimStatics.backFromNotesFragment = false
                            dimView.dimViewsHolder.largeSizeSpinner.setSelection(DimStatics.currentLargeSizeSelectionIndex)
                        } else {
                            dimView.dimViewsHolder.largeSizeSpinner.setSelection(selectedSWSizeIndex)
                        }

                        getSizeRatingAndLoadData()
                    }
                }
            }
        }

        dimView.dimViewsHolder.largeSizeSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {}

            override fun onItemSelected(
                parent: AdapterView<*>, view: View?,
                selectedItemPosition: Int, id: Long
            ) {
                if (selectedItemPosition != AdapterView.INVALID_POSITION) {
                    if (dimModel.fittingsDataLoaded) {
                        // Kept both globally and locally: the global index survives a trip to the
                        // notes screen, and the local one survives a fitting change.
                        DimStatics.currentLargeSizeSelectionIndex = selectedItemPosition
                        selectedSWSizeIndex = selectedItemPosition

                        getSizeRatingAndLoadData()
                    }
                }
            }
        }

        dimView.dimViewsHolder.ratingSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {}

            override fun onItemSelected(
                parent: AdapterView<*>, view: View?,
                selectedItemPosition: Int, id: Long
            ) {
                if (selectedItemPosition != AdapterView.INVALID_POSITION) {
                    if (dimModel.fittingsDataLoaded) {
                        DimStatics.currentRatingSelectionIndex = selectedItemPosition
                        selectedSWRatingIndex = selectedItemPosition

                        getSizeRatingAndLoadData()
                    }
                }
            }
        }

        // Restores the model's stored fitting position once fittings are loaded. Before that, the
        // spinner keeps its default.
        if (dimModel.fittingsDataLoaded) {
            dimView.dimViewsHolder.fittingsSpinner.setSelection(dimModel.currentFittingSelectionIndex)
        }
    }

    internal fun getSizeRatingAndLoadData() {
        // Values are read from the spinners' current items, so they must already be populated and
        // selected.
        dimModel.rating = dimView.dimViewsHolder.ratingSpinner.selectedItem.toString()
        dimModel.largeSize = dimView.dimViewsHolder.largeSizeSpinner.selectedItem.toString()

        // For example, rating 3000, sizeTag NPS and size 1 give "#3000 | NPS 1".
        dimModel.spec = "#" + dimModel.rating + " | " + dimModel.sizeTag + " " + dimModel.largeSize

        // The query filters on the model's size column and the rating, ordered by units. For
        // example, it gives SELECT * FROM t WHERE col='1' AND rating='3000' ORDER BY units.
        dimModel.rawQuery = (
            "SELECT * FROM " + dimModel.dbTable +
                    " WHERE " + dimModel.largeSizeColumnName + "='" + dimModel.largeSize + "'" +
                    " AND rating='" + dimModel.rating + "'" +
                    " ORDER BY units"
        )

        // The loader takes dimModel after rawQuery and spec are set, so those assignments must
        // come before this launch.
        CoroutineScope(Dispatchers.IO).launch {
            LoadDimDataCoroutine(mainActivity, dimModel).loadDimData()
        }
    }

    private fun setupSWLargeSizeSpinner() {
        // Only the exact string "NPS" picks the NPS list. Any other standard, including an empty
        // one, uses the DN list.
        if (DimStatics.currentPipeSizeStandard == "NPS")
            FCSpinnerFunctions(mainActivity).loadSpinnerFromResourceArray(
                dimView.dimViewsHolder.largeSizeSpinner,
                "swfittings_npslist"
            )
        else FCSpinnerFunctions(mainActivity).loadSpinnerFromResourceArray(
            dimView.dimViewsHolder.largeSizeSpinner, "swfittings_dnlist"
        )
    }

    private fun setupSWRatingSpinner() {
        // When there is no rating, the spinner is only hidden and not refilled, so it keeps
        // whatever items it held before.
        if (dimModel.hasRating) {
            dimView.dimViewsHolder.ratingSpinner.visibility = View.VISIBLE

            FCSpinnerFunctions(mainActivity).loadSpinnerFromResourceArray(
                dimView.dimViewsHolder.ratingSpinner,
                "swfittings_ratings"
            )

        } else dimView.dimViewsHolder.ratingSpinner.visibility = View.GONE
    }
}
