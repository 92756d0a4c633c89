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

/**
 * Shows fitting dimensions from the MSS database; spinner listeners are attached in onStart, after
 * the views exist.
 */
class DimMSSFragment : Fragment() {

    private lateinit var activity: MainActivity
    lateinit var dimModel: DimModel
    lateinit var dimView: DimView

    private lateinit var fragmentView: View

    private var firstSelection: Boolean = true


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.dimensions_fittings_layout, container, false)

        // Throws ClassCastException if hosted by any activity other than MainActivity.
        activity = getActivity() as MainActivity
        activity.toolbar.title = AppStaticData.currentTitle
        FCMainData.parentFragmentClass =
                "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        // setup database before creating model and view objects
        // database has to be setup before any other call
        DimStatics.pipingDimensionsDB = DimStatics.mssFittingsDimensionsDB


        // init model and views
        dimModel = DimModel(activity)
        dimView = DimView(activity, dimModel, fragmentView)
        dimView.setupDimUI()

        // load fittings list from database
        CoroutineScope(Dispatchers.IO).launch {
            LoadFittingDetailsCoroutine(activity, dimView, dimModel).loadFittingDetails()
        }
        return fragmentView
    }

    override fun onStart() {
        super.onStart()

        // listener to react on fittings spinner selection
        dimView.dimViewsHolder.fittingsSpinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?,
                                        position: Int, id: Long
            ) {
                // Skips AdapterView.INVALID_POSITION, reported when nothing is selected.
                if (position != AdapterView.INVALID_POSITION) {
                    // Selections before the fittings data is loaded are ignored, so setFittingData
                    // never reads an empty list.
                    if (dimModel.fittingsDataLoaded) {
                        // as a new fitting is selected
                        // some flags has to be reset
                        dimModel.reducingSizeSpinnersLoaded = false

                        DimStatics.currentFittingSelectionIndex = position
                        dimModel.setFittingData(position)
                        dimView.setSpinnersVisibility()

                        // the details button has to be attached to fresh set of notes
                        dimView.setNotesButtonClicker()

                        dimView.setRatingSpinnerList(position)
                        dimView.setLargeSizeSpinnerList(position)

                        // The first selection is the initial one, so no reselect prompt is shown.
                        if (!firstSelection) {
                            activity.fctoast("Reselect Size and Rating")
                        }

                        // Reducing fittings show data only after their small sizes load; others
                        // show at once.
                        if (dimModel.hasReducingSize) {
                            CoroutineScope(Dispatchers.IO).launch {
                                // load reducing sizes in the background
                                dimView.loadReducingSize()
                            }
                        } else {
                            dimView.grabSizeAndRatingAndShowData()
                        }

                        firstSelection = false
                    }
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }

        // listener to react on large size spinner
        dimView.setLargeSizeSpinnerListener()
        // ... and on rating spinner selection
        dimView.setRatingSpinnerListener()
        // ... and small size selection
        dimView.setSmallSizeSpinnerListener()

        // reload previous saved fitting selection
        if (dimModel.fittingsDataLoaded) {
            // Set after the listener is attached so restoring the saved index runs the same
            // selection handling.
            dimView.dimViewsHolder.fittingsSpinner.setSelection(dimModel.currentFittingSelectionIndex)
        }
    }

}
