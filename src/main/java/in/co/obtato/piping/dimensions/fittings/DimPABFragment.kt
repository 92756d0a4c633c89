/*
 * Shows plug and bushing dimensions. onCreateView inflates the layout, points the shared
 * dimensions database at the plugs and bushings data, builds the model and view, hides the
 * controls this fitting type does not use, and loads fitting details on an IO coroutine. onStart
 * wires the fitting and size spinners; both listeners act only after the model reports its fitting
 * data loaded. Every accepted selection ends in getSizeAndLoadData, which builds a spec and a
 * query from the chosen size and fetches dimensions on another IO coroutine. The chosen indexes
 * and a return-from-notes flag are shared through DimStatics.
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

//NOTE: Fragment to display and select plugs and bushings dimensions

class DimPABFragment : Fragment() {

    private lateinit var mainActivity: MainActivity

    private lateinit var dimModel: DimModel
    private lateinit var dimView: DimView

    private lateinit var fragmentView: View

    /**
     * Last size index picked in the size spinner. It is reapplied when the fitting changes, unless
     * the user is returning from notes. It starts at 0, the first size.
     */
    private var selectedPABSizeIndex = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentView = inflater.inflate(R.layout.dimensions_fittings_layout, container, false)

        mainActivity = activity as MainActivity

        mainActivity.toolbar.title = AppStaticData.currentTitle

        // Records a fixed parent class name and this fragment's own class name in FCMainData.
        FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        FCMainData.currentFragmentClass = javaClass.canonicalName!!

        //NOTE: change data file accordingly
        DimStatics.pipingDimensionsDB = DimStatics.plugsAndBushingsDimensionsDB

        dimModel = DimModel(mainActivity)

        dimView = DimView(mainActivity, dimModel, fragmentView)
        dimView.setupDimUI()

        // Only the large-size spinner is used here, so the small-size spinner, its "by" label and
        // the rating spinner are hidden.
        dimView.dimViewsHolder.smallSizeSpinner.visibility = View.GONE
        dimView.dimViewsHolder.byLabel.visibility = View.GONE
        dimView.dimViewsHolder.ratingSpinner.visibility = View.GONE

        // Details load off the main thread. Until fittingsDataLoaded is set, the spinner listeners
        // below ignore selections.
        CoroutineScope(Dispatchers.IO).launch {
            LoadFittingDetailsCoroutine(mainActivity, dimView, dimModel).loadFittingDetails()
        }

        return fragmentView
    }

    override fun onStart() {
        super.onStart()

        dimView.dimViewsHolder.fittingsSpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (position != AdapterView.INVALID_POSITION) {
                    if (dimModel.fittingsDataLoaded) {

                        DimStatics.currentFittingSelectionIndex = position

                        // Fitting data is set before the size list is built, because that list
                        // depends on the chosen fitting.
                        dimModel.setFittingData(position)

                        dimView.setSpinnersVisibility()
                        dimView.setNotesButtonClicker()

                        dimView.setLargeSizeSpinnerList(position)

                        //NOTE: pick up data from saved pipes and fittings selections if returning from a notesFragment
                        if (DimStatics.backFromNotesFragment) {
                            // The flag is cleared so that the saved size index is restored only
                            // once for each return from notes.
                            DimStatics.backFromNotesFragment = false

                            dimView.dimViewsHolder.largeSizeSpinner.setSelection(DimStatics.currentLargeSizeSelectionIndex)
                        } else {
                            dimView.dimViewsHolder.largeSizeSpinner.setSelection(selectedPABSizeIndex)
                        }

                        getSizeAndLoadData()
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}

        }

        dimView.dimViewsHolder.largeSizeSpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (position != AdapterView.INVALID_POSITION) {
                    if (dimModel.fittingsDataLoaded) {

                        selectedPABSizeIndex = position

                        // The index is kept both locally and in DimStatics so it survives a trip
                        // to the notes fragment.
                        DimStatics.currentLargeSizeSelectionIndex = position

                        getSizeAndLoadData()
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        //NOTE: Set selected value of fittings spinner
        if (dimModel.fittingsDataLoaded) {
            // If loading has already finished, the model's fitting index is reselected, which can
            // fire the fitting listener and refill the sizes.
            dimView.dimViewsHolder.fittingsSpinner.setSelection(dimModel.currentFittingSelectionIndex)
        }
    }

    /**
     * Reads the size spinner's current item, so that spinner must already hold a list.
     */
    internal fun getSizeAndLoadData() {
        dimModel.largeSize = dimView.dimViewsHolder.largeSizeSpinner.selectedItem.toString()

        // With largeSize "2", the spec is the model's sizeTag followed by a space and "2".
        dimModel.spec = "${dimModel.sizeTag} ${dimModel.largeSize}"

        // Selects the rows of the model's table whose large-size column equals the chosen size
        // text, ordered by units.
        dimModel.rawQuery = "SELECT * FROM ${dimModel.dbTable} WHERE ${dimModel.largeSizeColumnName}='${dimModel.largeSize}' ORDER BY units"

        CoroutineScope(Dispatchers.IO).launch {
            //NOTE: fetch data from database and update the views
            LoadDimDataCoroutine(mainActivity, dimModel).loadDimData()
        }
    }

}
