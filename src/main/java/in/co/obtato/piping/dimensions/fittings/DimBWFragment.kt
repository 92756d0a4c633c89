/*
 * Shows dimension data for BW pipe fittings and drives it from a fittings spinner. onCreateView
 * points the shared DimStatics dimensions source at the BW fittings table, records the current and
 * parent fragment classes, builds a DimModel and a DimView over the inflated layout, and starts
 * loading fitting details on the IO dispatcher. onStart then wires the spinner listeners. A
 * fittings selection is acted on only once dimModel.fittingsDataLoaded is true; it refreshes the
 * model and the dependent spinners.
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

class DimBWFragment: Fragment() {

    lateinit var activity:MainActivity
    private lateinit var fragmentView: View
    /**
     * Stays true until the first handled fitting selection, so the "Reselect Size and Rating"
     * toast is skipped that one time.
     */
    private var firstSelection = true
    lateinit var dimModel: DimModel
    lateinit var dimView: DimView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // get view from inflater
        fragmentView = inflater.inflate(R.layout.dimensions_fittings_layout, container, false)

        //get context from activity
        activity = getActivity() as MainActivity

        activity.toolbar.title = AppStaticData.currentTitle

        FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        FCMainData.currentFragmentClass = this.javaClass.canonicalName!!
        // Chooses the BW fittings table as the dimensions source before the model and view are
        // built.
        DimStatics.pipingDimensionsDB = DimStatics.bwFittingsDimensionsDB
        dimModel = DimModel(activity)
        dimView = DimView(activity, dimModel, fragmentView)

        dimView.setupDimUI()

        // Loading runs off the main thread, so the view is returned without waiting for it.
        CoroutineScope(Dispatchers.IO).launch {
            LoadFittingDetailsCoroutine(activity, dimView, dimModel).loadFittingDetails()
        }

        return fragmentView
    }

    override fun onStart() {
        super.onStart()

        // Set in onStart, which runs after onCreateView has created dimView.
        dimView.dimViewsHolder.fittingsSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long
            ) {
                if(position != AdapterView.INVALID_POSITION) {

                    if(dimModel.fittingsDataLoaded){

                        // Cleared before the new fitting's data is applied, so the reducing-size
                        // spinners count as not yet loaded for this fitting.
                        dimModel.reducingSizeSpinnersLoaded = false

                        DimStatics.currentFittingSelectionIndex = position

                        dimModel.setFittingData(position)
                        dimView.setSpinnersVisibility()
                        dimView.setNotesButtonClicker()
                        dimView.setLargeSizeSpinnerList(position)
                        dimView.setRatingSpinnerList(position)

                        if (!firstSelection){
                            activity.fctoast("Reselect Size and Rating")
                        }

                        // Fittings with a reducing size continue in a coroutine on the IO
                        // dispatcher. Others show size and rating data at once.
                        if (dimModel.hasReducingSize) {

                            CoroutineScope(Dispatchers.IO).launch { onItemSelectedCoroutine(
                                this@DimBWFragment
                            ) }
                        }else{
                            dimView.grabSizeAndRatingAndShowData()
                        }
                        firstSelection = false
                    }
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }

        dimView.setLargeSizeSpinnerListener()

        dimView.setSmallSizeSpinnerListener()

        // Reapplies the model's stored fitting index when the data has already loaded.
        if (dimModel.fittingsDataLoaded){
            dimView.dimViewsHolder.fittingsSpinner.setSelection(dimModel.currentFittingSelectionIndex)
        }
    }
}
