/*
 * Shows bolting dimensions by reusing the fittings dimension screen. It points the shared
 * dimensions database at the bolting data, builds a DimModel and DimView, hides the small-size
 * controls, and loads fitting details on an IO coroutine under viewLoads. onStart wires the three
 * spinners: each ignores picks until dimModel.fittingsDataLoaded is true, stores its index in
 * DimStatics, and ends in getSizeRatingAndLoadData, which builds a query from the chosen rating
 * and large size and loads the rows. onCreateView must run before onStart, because the listeners
 * use dimModel and dimView.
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
import `in`.co.obtato.piping.dimensions.DimStatics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DimBoltingFragment : Fragment() {
    private lateinit var fragmentView: View
    private lateinit var mainActivity: MainActivity
    private lateinit var dimModel: DimModel
    private lateinit var dimView: DimView
    // Parent of this view's loads, cancelled with the view.
    private var viewLoads = Job()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentView =
            inflater.inflate(R.layout.dimensions_fittings_layout, container, false)
        mainActivity = activity as MainActivity
        FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        mainActivity.toolbar.setTitle(AppStaticData.currentTitle)
        // Redirects the shared database field to the bolting data before any model or loader is
        // created below.
        DimStatics.pipingDimensionsDB = DimStatics.boltingDimensionsDB
        dimModel = DimModel(mainActivity)
        dimView = DimView(mainActivity, dimModel, fragmentView)
        dimView.setupDimUI()
        // Only the large size and rating pick a bolting row, so the small-size spinner and its
        // label are hidden and the rating spinner is shown.
        dimView.dimViewsHolder.smallSizeSpinner.setVisibility(View.GONE)
        dimView.dimViewsHolder.byLabel.setVisibility(View.GONE)
        dimView.dimViewsHolder.ratingSpinner.setVisibility(View.VISIBLE)
        // A new Job is needed each time the view is created, because a Job cancelled in an earlier
        // onDestroyView would stop every new launch at once.
        viewLoads = Job()
        CoroutineScope(Dispatchers.IO + viewLoads).launch {
            LoadFittingDetailsCoroutine(mainActivity, dimView, dimModel).loadFittingDetails()
        }
        return fragmentView
    }

    override fun onDestroyView() {
        // Stops the detail load and any data loads started by getSizeRatingAndLoadData, since all
        // of them are children of this Job.
        viewLoads.cancel()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dimView.dimViewsHolder.fittingsSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>, selectedItemView: View?,
                    position: Int, id: Long
                ) {
                    // Spinners can report a selection before fitting details finish loading, and
                    // this guard drops those calls.
                    if (position != AdapterView.INVALID_POSITION
                        && dimModel.fittingsDataLoaded) {
                        DimStatics.currentFittingSelectionIndex = position
                        // The order matters: the model takes the fitting first, then the rating
                        // and size lists are rebuilt for it, and getSizeRatingAndLoadData comes
                        // last because it reads the spinners' new selected items.
                        dimModel.setFittingData(position)
                        dimView.setNotesButtonClicker()
                        dimView.setRatingSpinnerList(position)
                        dimView.setLargeSizeSpinnerList(position)
                        getSizeRatingAndLoadData()
                    }
                }

                override fun onNothingSelected(parentView: AdapterView<*>) {
                }
            }

        dimView.dimViewsHolder.largeSizeSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>, selectedItemView: View?,
                    position: Int, id: Long
                ) {
                    if (position != AdapterView.INVALID_POSITION
                        && dimModel.fittingsDataLoaded) {
                        DimStatics.backFromNotesFragment = false
                        DimStatics.currentLargeSizeSelectionIndex = position
                        getSizeRatingAndLoadData()
                    }
                }

                override fun onNothingSelected(parentView: AdapterView<*>) {

                }
            }

        dimView.dimViewsHolder.ratingSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>, selectedItemView: View?,
                    position: Int, id: Long
                ) {
                    if (position != AdapterView.INVALID_POSITION
                        && dimModel.fittingsDataLoaded) {
                        DimStatics.backFromNotesFragment = false
                        DimStatics.currentRatingSelectionIndex = position
                        getSizeRatingAndLoadData()
                    }
                }

                override fun onNothingSelected(parentView: AdapterView<*>) {

                }
            }

        // When details are already loaded, this reselects the fitting index saved in the model;
        // while they are still loading, nothing is selected here.
        if (dimModel.fittingsDataLoaded) {
            dimView.dimViewsHolder.fittingsSpinner.setSelection(dimModel.currentFittingSelectionIndex)
        }
    }

    internal fun getSizeRatingAndLoadData() {
        // selectedItem is nullable, and Kotlin's toString on null gives the text "null", so an
        // empty spinner yields "null" rather than throwing.
        dimModel.rating = dimView.dimViewsHolder.ratingSpinner.selectedItem.toString()
        dimModel.largeSize = dimView.dimViewsHolder.largeSizeSpinner.selectedItem.toString()
        // For example, rating "150", sizeTag "NPS" and largeSize "2" give "#150 | NPS 2".
        dimModel.spec = "#" + dimModel.rating + " | " + dimModel.sizeTag + " " + dimModel.largeSize
        // The large size and rating are placed into the SQL text as quoted literals, and matching
        // rows are sorted by the units column.
        dimModel.rawQuery = "SELECT * FROM ${dimModel.dbTable} WHERE ${dimModel.largeSizeColumnName}='${dimModel.largeSize}' AND rating='${dimModel.rating}' ORDER BY units"
        // Each call starts a separate load on the IO dispatcher as a child of viewLoads, and
        // earlier loads are not cancelled.
        CoroutineScope(Dispatchers.IO + viewLoads).launch {
            LoadDimDataCoroutine(mainActivity, dimModel).loadDimData()
        }
    }
}
