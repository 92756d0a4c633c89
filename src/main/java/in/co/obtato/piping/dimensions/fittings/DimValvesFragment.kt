/*
 * Shows valve dimensions: it points the shared dimensions database at the valves data, builds a
 * DimModel and DimView over the inflated layout, and starts loading fitting details on an IO
 * coroutine. onCreateView must run before onStart, because onStart reads the lateinit model and
 * view it creates. A fitting selection is acted on only once dimModel.fittingsDataLoaded is true.
 * It then passes the position to the model, refreshes the spinners and notes button, and shows
 * data for the chosen size and rating.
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
import kotlinx.coroutines.launch

class DimValvesFragment : Fragment() {
    private lateinit var mainActivity:MainActivity
    /**
     * Stays true until the first fitting selection is handled, so the "Reselect Size and Rating"
     * toast is skipped for that first one only.
     */
    private var firstSelection = true

    private lateinit var dimModel:DimModel
    private lateinit var dimView: DimView
    private lateinit var fragmentView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.dimensions_fittings_layout, container, false)
        // The cast throws if the fragment is attached to any activity other than MainActivity.
        mainActivity = activity as MainActivity
        mainActivity.toolbar.title = AppStaticData.currentTitle
        FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        // Set before DimModel and DimView are built, so any code run from here on that reads
        // pipingDimensionsDB gets the valves set.
        DimStatics.pipingDimensionsDB = DimStatics.valvesDimensionsDB

        dimModel = DimModel(mainActivity)
        dimView = DimView(mainActivity, dimModel, fragmentView)
        dimView.setupDimUI()

        // This screen uses one size spinner plus the rating spinner, so the second size spinner
        // and byLabel are hidden.
        dimView.dimViewsHolder.smallSizeSpinner.visibility = View.GONE
        dimView.dimViewsHolder.byLabel.visibility = View.GONE
        dimView.dimViewsHolder.ratingSpinner.visibility = View.VISIBLE

        // Loading runs off the main thread. Until it completes, fittingsDataLoaded is false
        // and fitting selections are ignored.
        CoroutineScope(Dispatchers.IO).launch {
            LoadFittingDetailsCoroutine(mainActivity, dimView, dimModel).loadFittingDetails()
        }

        return fragmentView
    }

    override fun onStart() {
        super.onStart()

        dimView.dimViewsHolder.fittingsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>, selectedItemView: View?,
                position: Int, id: Long) {
                    // Skips the INVALID_POSITION marker, which is not a real index into the
                    // fittings list.
                    if (position != AdapterView.INVALID_POSITION) {
                        if (dimModel.fittingsDataLoaded) {
                            dimModel.reducingSizeSpinnersLoaded = false
                            // The position is also kept in DimStatics, where it outlives this
                            // fragment instance.
                            DimStatics.currentFittingSelectionIndex = position

                            //load fitting details here
                            dimModel.setFittingData(position)

                            //setting the spinners and
                            //loading the spinner with the values here
                            dimView.setSpinnersVisibility()
                            dimView.setNotesButtonClicker()
                            dimView.setRatingSpinnerList(position)
                            dimView.setLargeSizeSpinnerList(position)

                            // On every selection after the first, the old size and rating may not
                            // fit the new fitting, so the user is asked to pick them again.
                            if (!firstSelection) mainActivity.fctoast("Reselect Size and Rating")
                            dimView.grabSizeAndRatingAndShowData()
                            firstSelection = false
                        }
                    }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {}
        }

        // These size and rating listeners are attached each time the fragment starts, after the
        // fittings listener.
        dimView.setLargeSizeSpinnerListener()
        dimView.setRatingSpinnerListener()

        // When loading has already finished, as on a restart, the stored fitting is selected
        // again. Before loading finishes, nothing is selected here.
        if (dimModel.fittingsDataLoaded) {
            dimView.dimViewsHolder.fittingsSpinner.setSelection(dimModel.currentFittingSelectionIndex)
        }
    }
}
