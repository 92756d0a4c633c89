/*
 * Shows flange dimensions and offers a jump to bolting. onCreateView registers the screen in
 * FCMainData, points DimStatics.pipingDimensionsDB at the flange database and builds DimModel and
 * DimView. It then starts loading fitting details on an IO coroutine. onStart attaches the spinner
 * listeners; each ignores selections until dimModel.fittingsDataLoaded is true and ends in
 * getSizeRatingAndLoadData, which builds the spec and query and loads the data off the main
 * thread. DimStatics carries the rating, size and selection indices to the bolting screen and
 * back, and backToFlangeFromBolting restores them once.
 */
package `in`.co.obtato.piping.dimensions.fittings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.piping.dimensions.DimStatics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Generates View for Flange Dimension and Bolting
 */
class DimFlangesFragment : Fragment() {

    /**
     * These lateinit fields are set in onCreateView, and onStart reads dimView and dimModel, so it
     * depends on onCreateView having run first.
     */
    private lateinit var fragmentView : View
    private lateinit var activity : MainActivity
    private lateinit var dimView : DimView
    private lateinit var dimModel : DimModel
    /**
     * Keeps the "Reselect Size and Rating" toast from showing on the first fitting selection; it
     * is cleared after that selection.
     */
    private var firstSelection = true

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
        fragmentView = inflater.inflate(R.layout.dimensions_fittings_layout, container, false)
        activity = getActivity() as MainActivity
        FCMainData.parentFragmentClass =
                "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        FCMainData.currentFragmentClass = this.javaClass.canonicalName!!
        FCMainData.currentMenu = "Flange Dimensions"
        activity.toolbar.title = "Flange Dimensions"
        // The shared database field is switched to the flange database before the model and view
        // are built.
        DimStatics.pipingDimensionsDB = DimStatics.flangeDimensionsDB
        dimModel = DimModel(activity)
        dimModel.fromFlangeDimensions = false
        dimView = DimView(activity, dimModel, fragmentView)
        dimView.setupDimUI()
        // Only the large size spinner and the rating spinner are used here, so the small size
        // spinner and its label are hidden and the bolting button is shown.
        dimView.dimViewsHolder.smallSizeSpinner.visibility = View.GONE
        dimView.dimViewsHolder.byLabel.visibility = View.GONE
        dimView.dimViewsHolder.ratingSpinner.visibility = View.VISIBLE
        dimView.dimViewsHolder.boltingButton.visibility = View.VISIBLE
        dimView.dimViewsHolder.boltingButton.setOnClickListener {
            // The bolting screen is opened by class name, so the rating and size text are passed
            // through DimStatics instead of arguments.
            DimStatics.fromFlangeDimensions = true
            DimStatics.currentFlangeRating = dimView.dimViewsHolder.ratingSpinner.selectedItem.toString()
            DimStatics.currentPipeSize = dimView.dimViewsHolder.largeSizeSpinner.selectedItem.toString()
            FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.piping.dimensions.fittings.DimBoltingSingleFragment")
        }
        // The load runs off the main thread; until it sets fittingsDataLoaded, every spinner
        // listener below does nothing.
        CoroutineScope(Dispatchers.IO).launch {
            LoadFittingDetailsCoroutine(activity, dimView, dimModel).loadFittingDetails()
        }
        return fragmentView
    }

    override fun onStart() {
        super.onStart()

        dimView.dimViewsHolder.fittingsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                // The inner if has no braces and is the whole body of this if, so both checks must
                // pass.
                if (position != AdapterView.INVALID_POSITION)
                if (dimModel.fittingsDataLoaded) {
                    DimStatics.currentFittingSelectionIndex = position
                    dimModel.setFittingData(position)
                    dimView.setNotesButtonClicker()
                    // The rating and size lists change with the fitting, so each saved index is
                    // applied only after its list has been reset.
                    dimView.setRatingSpinnerList(position)
                    if (DimStatics.backToFlangeFromBolting) dimView.dimViewsHolder.ratingSpinner.setSelection(DimStatics.currentRatingSelectionIndex)
                    dimView.setLargeSizeSpinnerList(position)
                    if (DimStatics.backToFlangeFromBolting) dimView.dimViewsHolder.largeSizeSpinner.setSelection(DimStatics.currentLargeSizeSelectionIndex)
                    // Cleared here so later fitting changes do not reapply indices saved before
                    // the bolting screen was opened.
                    DimStatics.backToFlangeFromBolting = false
                    if(!firstSelection) activity.fctoast("Reselect Size and Rating")
                    getSizeRatingAndLoadData()
                    firstSelection = false
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }

        dimView.dimViewsHolder.largeSizeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                if (position != AdapterView.INVALID_POSITION)
                if (dimModel.fittingsDataLoaded) {
                    DimStatics.currentLargeSizeSelectionIndex = position
                    getSizeRatingAndLoadData()
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }

        dimView.dimViewsHolder.ratingSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                if (position != AdapterView.INVALID_POSITION)
                if (dimModel.fittingsDataLoaded) {
                    DimStatics.currentRatingSelectionIndex = position
                    dimModel.currentRating = dimView.dimViewsHolder.ratingSpinner.selectedItem.toString()
                    getSizeRatingAndLoadData()
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }
        // On a return visit with data already loaded, this reapplies the model's stored fitting
        // index; on a first visit nothing is selected here.
        if (dimModel.fittingsDataLoaded)dimView.dimViewsHolder.fittingsSpinner.setSelection(dimModel.currentFittingSelectionIndex)

    }

    /**
     * Reads both spinners' current text, so it gives a consistent result from any listener. For
     * example, rating 300 and size 6 give spec "#300 | <sizeTag> 6" and a query matching
     * largeSizeColumnName='6' and rating='300', sorted by units.
     */
    internal fun getSizeRatingAndLoadData() {
        dimModel.rating = dimView.dimViewsHolder.ratingSpinner.selectedItem.toString()
        dimModel.largeSize = dimView.dimViewsHolder.largeSizeSpinner.selectedItem.toString()
        dimModel.spec = "#${dimModel.rating} | ${dimModel.sizeTag} ${dimModel.largeSize}"
        dimModel.rawQuery = "SELECT * FROM ${dimModel.dbTable} WHERE ${dimModel.largeSizeColumnName}='${dimModel.largeSize}' AND rating='${dimModel.rating}' ORDER BY units"
        // This returns at once without waiting for the load, and each selection change starts its
        // own load.
        CoroutineScope(Dispatchers.IO).launch {
            LoadDimDataCoroutine(activity, dimModel).loadDimData()
        }
    }
}
