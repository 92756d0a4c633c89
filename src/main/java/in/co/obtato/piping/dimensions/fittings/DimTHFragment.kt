/*
 * Shows a dimension lookup screen for threaded fittings. On creation it points the shared
 * DimStatics database at the threaded-fittings table, builds the model and view, hides the
 * small-size controls, shows the rating spinner and loads the fitting list on an IO coroutine.
 * onStart wires the fitting, size and rating spinners. Choosing a fitting refills the rating and
 * size spinners and restores earlier choices, and any selection change builds a query from the
 * current spinner items and loads dimension data in the background. Chosen positions are stored in
 * this fragment's fields and in DimStatics, and the DimStatics values are used when
 * backFromNotesFragment is set.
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

@Suppress("PrivatePropertyName")
class DimTHFragment : Fragment() {

    /**
     * All four are assigned in onCreateView, and onStart reads dimView and dimModel, so onStart
     * depends on onCreateView having run first.
     */
    private lateinit var fragmentView: View
    private lateinit var mainActivity: MainActivity
    private lateinit var dimModel: DimModel
    private lateinit var dimView: DimView

    /**
     * Positions kept between fitting changes so a new fitting's spinners reopen at the user's last
     * rating and size; 0 selects the first entry.
     */
    private var selectedTHRatingIndex = 0
    private var selectedTHSizeIndex = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.dimensions_fittings_layout, container, false)
        mainActivity = activity as MainActivity
        mainActivity.toolbar.title = AppStaticData.currentTitle
        FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        FCMainData.currentFragmentClass = this.javaClass.canonicalName!!

        // DimStatics is shared static state, so this assignment decides which table the code that
        // runs later uses.
        DimStatics.pipingDimensionsDB = DimStatics.thFittingsDimensionsDB
        dimModel = DimModel(mainActivity)
        dimView = DimView(mainActivity, dimModel, fragmentView)
        dimView.setupDimUI()

        //additional spinners hidden
        dimView.dimViewsHolder.smallSizeSpinner.visibility = View.GONE
        dimView.dimViewsHolder.byLabel.visibility = View.GONE
        //rating spinner
        dimView.dimViewsHolder.ratingSpinner.visibility = View.VISIBLE
        // Runs off the main thread, so the fitting list is not ready when this method returns. The
        // listeners in onStart ignore selections while dimModel.fittingsDataLoaded is false.
        CoroutineScope(Dispatchers.IO).launch {
            LoadFittingDetailsCoroutine(mainActivity, dimView, dimModel).loadFittingDetails()
        }

        return fragmentView
    }

    override fun onStart() {
        super.onStart()
        // Each spinner must be filled before setSelection is called on it, or the stored index has
        // no items to point at. The notes flag is cleared only after the size restore, so the
        // rating restore above it still sees the flag set.
        dimView.dimViewsHolder.fittingsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {                               //choose fitting
                // Skips callbacks that carry no real position.
                if(position == AdapterView.INVALID_POSITION) return
                if (dimModel.fittingsDataLoaded) {
                    DimStatics.currentFittingSelectionIndex = position
                    dimModel.setFittingData(position)
                    dimView.setSpinnersVisibility()
                    dimView.setNotesButtonClicker()
                    setupTHRatingSpinner(position)
                    // For example, if currentRatingSelectionIndex is 2 when the flag is set, the
                    // third rating is selected. Otherwise the last rating picked on this screen is
                    // used.
                    if (DimStatics.backFromNotesFragment)
                        dimView.dimViewsHolder.ratingSpinner.setSelection(DimStatics.currentRatingSelectionIndex)
                    else
                        dimView.dimViewsHolder.ratingSpinner.setSelection(selectedTHRatingIndex)
                    setupTHLargeSizeSpinner()
                    if (DimStatics.backFromNotesFragment) {
                        DimStatics.backFromNotesFragment = false
                        dimView.dimViewsHolder.largeSizeSpinner.setSelection(DimStatics.currentLargeSizeSelectionIndex)
                    }
                    else
                        dimView.dimViewsHolder.largeSizeSpinner.setSelection(selectedTHSizeIndex)
                    // Called directly so that data also reloads when setSelection leaves the
                    // spinner positions unchanged.
                    getSizeRatingAndLoadData() // reload data for the newly selected fitting
                }
            }
            override fun onNothingSelected(parentView: AdapterView<*>) {            }
        }
        dimView.dimViewsHolder.largeSizeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {                               //choose size
                if(position == AdapterView.INVALID_POSITION) return
                if (dimModel.fittingsDataLoaded) {
                    // Saved in two places: DimStatics for the notes return path and the field for
                    // later fitting changes.
                    DimStatics.currentLargeSizeSelectionIndex = position
                    selectedTHSizeIndex = position
                    getSizeRatingAndLoadData()
                }
            }
            override fun onNothingSelected(parentView: AdapterView<*>) {            }
        }
        dimView.dimViewsHolder.ratingSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {                               //choose rating
                if(position == AdapterView.INVALID_POSITION) return
                if (dimModel.fittingsDataLoaded) {
                    DimStatics.currentRatingSelectionIndex = position
                    selectedTHRatingIndex = position
                    // getSizeRatingAndLoadData reads the same item again into dimModel.rating.
                    dimModel.currentRating = dimView.dimViewsHolder.ratingSpinner.selectedItem.toString()
                    getSizeRatingAndLoadData()
                }
            }
            override fun onNothingSelected(parentView: AdapterView<*>) {            }
        }
        // Reselecting the stored fitting on restart runs the fitting listener, which rebuilds both
        // spinners and reloads the data.
        if (dimModel.fittingsDataLoaded)
            dimView.dimViewsHolder.fittingsSpinner.setSelection(dimModel.currentFittingSelectionIndex)
    }

    /**
     * Reads the selected items straight from the spinners, so both spinners must already hold
     * items.
     */
    internal fun getSizeRatingAndLoadData(){

        dimModel.rating = dimView.dimViewsHolder.ratingSpinner.selectedItem.toString()
        dimModel.largeSize = dimView.dimViewsHolder.largeSizeSpinner.selectedItem.toString()
        // For example, rating "3000" and size "1/2" give "#3000 | " followed by sizeTag, a space
        // and "1/2".
        dimModel.spec = "#" + dimModel.rating + " | "  + dimModel.sizeTag + " "+ dimModel.largeSize
        // Selects rows whose large-size column equals the chosen size text and whose rating equals
        // the chosen rating text, sorted by units.
        dimModel.rawQuery = "SELECT * FROM " + dimModel.dbTable + " WHERE " + dimModel.largeSizeColumnName + "='" + dimModel.largeSize +
                "' AND rating='" + dimModel.rating + "' ORDER BY units"
        CoroutineScope(Dispatchers.IO).launch {
            LoadDimDataCoroutine(mainActivity, dimModel).loadDimData()
        }
    }

    private fun setupTHLargeSizeSpinner(){
        // Any standard other than "NPS" falls through to the DN list.
        if (DimStatics.currentPipeSizeStandard == "NPS") {
            FCSpinnerFunctions(mainActivity).loadSpinnerFromResourceArray(dimView.dimViewsHolder.largeSizeSpinner, "thfittings_npslist")
        }
        else {
            FCSpinnerFunctions(mainActivity).loadSpinnerFromResourceArray(dimView.dimViewsHolder.largeSizeSpinner, "thfittings_dnlist")
        }
    }
    private fun setupTHRatingSpinner(fittingPosition:Int){
        // When a fitting has no rating, the spinner is only hidden and keeps its previous items.
        // The array name is the fitting's keyword plus "_ratings", so keywordList must be non-null
        // and must have an entry at fittingPosition.
        if(dimModel.hasRating) {
            dimView.dimViewsHolder.ratingSpinner.visibility = View.VISIBLE
            FCSpinnerFunctions(mainActivity).loadSpinnerFromResourceArray(
                dimView.dimViewsHolder.ratingSpinner,
                dimModel.fittingsDetails.keywordList!![fittingPosition]+"_ratings"
            )
        }
        else    dimView.dimViewsHolder.ratingSpinner.visibility = View.GONE
    }
}
