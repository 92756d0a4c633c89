/*
 * Shows a fittings dimension lookup screen backed by the line blanks database. The fragment
 * inflates the shared fittings layout and builds a DimModel and DimView, then hides the small-size
 * spinner and its label while showing the rating spinner. Fitting details load on an IO coroutine,
 * and the spinner listeners set in onStart do nothing until dimModel.fittingsDataLoaded is true.
 * Choosing a fitting rebuilds the rating and size lists, and every handled fitting, size or rating
 * choice ends in getSizeRatingAndLoadData. That method builds the spec text and query on dimModel
 * and starts another IO load. The chosen indexes are also written to the shared DimStatics object.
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

class DimSPBFragment : Fragment() {

    private lateinit var mainActivity: MainActivity
    private lateinit var dimModel:  DimModel
    private lateinit var dimView:  DimView
    private lateinit var fragmentView: View

    /**
     * Stays true until the first handled fitting selection, so the reselect toast appears only on
     * later fitting changes.
     */
    private var firstSelection = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        fragmentView = inflater.inflate(R.layout.dimensions_fittings_layout, container, false)
        mainActivity =  this.activity as MainActivity
        mainActivity.toolbar.title = AppStaticData.currentTitle
        // Records the parent and current fragment class names as strings in the shared FCMainData;
        // canonicalName is non-null for this named class, so the !! does not throw.
        FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        // The shared database reference is switched to the line blanks database before the model,
        // view and loader below are created.
        DimStatics.pipingDimensionsDB = DimStatics.lineBlanksDimensionsDB
        dimModel = DimModel(mainActivity)
        dimView = DimView(mainActivity, dimModel,fragmentView)
        dimView.setupDimUI()

        // This screen queries by one large size and a rating, so the small-size spinner and its
        // label are hidden.
        dimView.dimViewsHolder.smallSizeSpinner.visibility = View.GONE
        dimView.dimViewsHolder.byLabel.visibility = View.GONE
        dimView.dimViewsHolder.ratingSpinner.visibility = View.VISIBLE

       // Loading runs off the main thread, and selections made before it sets fittingsDataLoaded
       // are ignored by the listeners.
       CoroutineScope(Dispatchers.IO).launch {
            LoadFittingDetailsCoroutine(mainActivity , dimView, dimModel).loadFittingDetails()
        }

        return fragmentView
    }// End Of OnCreate

    override fun onStart() {
        // SetUp Button Clickers
        super.onStart()

        dimView.dimViewsHolder.fittingsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                if (position != AdapterView.INVALID_POSITION){
                    if (dimModel.fittingsDataLoaded) {
                        DimStatics.currentFittingSelectionIndex = position
                        dimModel.setFittingData(position)
                        dimView.setSpinnersVisibility()
                        dimView.setNotesButtonClicker()

                        // The new fitting gets fresh rating and size lists, so earlier choices may
                        // not carry over; the toast asks for a fresh pick.
                        dimView.setRatingSpinnerList(position)
                        dimView.setLargeSizeSpinnerList(position)

                        if (!firstSelection){
                            mainActivity.fctoast("Reselect Size and Rating")
                        }

                        getSizeRatingAndLoadData()
                        firstSelection = false
                    }
                }

            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }


        dimView.dimViewsHolder.largeSizeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                if (position != AdapterView.INVALID_POSITION) {
                    if (dimModel.fittingsDataLoaded) {
                        DimStatics.currentLargeSizeSelectionIndex = position
                        getSizeRatingAndLoadData()
                    }
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }


        dimView.dimViewsHolder.ratingSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                if (position != AdapterView.INVALID_POSITION){
                    if (dimModel.fittingsDataLoaded){
                        DimStatics.currentRatingSelectionIndex = position
                        getSizeRatingAndLoadData()
                    }
                }

            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }

        // When details are already loaded by onStart, reapplying the saved fitting index from
        // dimModel can fire the fitting listener and reload the data.
        if (dimModel.fittingsDataLoaded) {
            dimView.dimViewsHolder.fittingsSpinner.setSelection(dimModel.currentFittingSelectionIndex)
        }

    }

    /**
     * Reads the selected items of both spinners, so each spinner needs an adapter with a current
     * selection, or the toString call on a null item throws.
     */
    internal fun getSizeRatingAndLoadData(){
        // Load Data on Selections
        dimModel.rating = dimView.dimViewsHolder.ratingSpinner.selectedItem.toString()
        dimModel.largeSize = dimView.dimViewsHolder.largeSizeSpinner.selectedItem.toString()
        // With rating 150 and large size 2, spec becomes "#150 | <sizeTag> 2".
        dimModel.spec = "#${dimModel.rating} | ${dimModel.sizeTag} ${dimModel.largeSize}"
        // Single quotes in the selected values are doubled so they stay inside the SQL literals
        val largeSizeValue = dimModel.largeSize.replace("'", "''")
        val ratingValue = dimModel.rating.replace("'", "''")
        // With large size 1/2 and rating 300, the query reads WHERE <column>='1/2' AND
        // rating='300' ORDER BY units. The table and column names are inserted from dimModel as
        // they are.
        dimModel.rawQuery = "SELECT * FROM ${dimModel.dbTable} WHERE ${dimModel.largeSizeColumnName}='${largeSizeValue}' AND rating='${ratingValue}' ORDER BY units"

        // Each call starts a separate load, and nothing here cancels a load that is already
        // running.
        CoroutineScope(Dispatchers.IO).launch {
            LoadDimDataCoroutine(mainActivity, dimModel).loadDimData()
        }
    }


}
