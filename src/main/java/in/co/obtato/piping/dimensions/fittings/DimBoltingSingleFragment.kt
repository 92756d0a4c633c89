/*
 * Shows flange bolting dimensions for the rating and size that the flange screen stored in
 * DimStatics. onCreateView points DimStatics at the bolting database, builds the model and view,
 * hides the size and rating spinners, and loads the fittings list off the main thread. onStart
 * attaches the fittings listener. For each pick, the listener builds a query from the stored
 * rating and size and starts a dimension load.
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
import `in`.co.obtato.piping.dimensions.DimStatics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The bolting of the one flange rating and size that DimFlangesFragment stored in DimStatics;
 * only the bolting kind (the fittings of the bolting database) is picked here. Back returns to the
 * flange screen, which restores its rating and size.
 */
class DimBoltingSingleFragment : Fragment() {
    private lateinit var mainActivity: MainActivity
    private lateinit var dimModel: DimModel
    private lateinit var dimView: DimView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentView = inflater.inflate(R.layout.dimensions_fittings_layout, container, false)
        mainActivity = activity as MainActivity
        FCMainData.parentFragmentClass = "in.co.obtato.piping.dimensions.fittings.DimFlangesFragment"
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        mainActivity.toolbar.title = "Flange Bolting"
        DimStatics.backToFlangeFromBolting = true
        // This must come before the load at the end of this method, since both load coroutines
        // open whichever database DimStatics.pipingDimensionsDB names.
        DimStatics.pipingDimensionsDB = DimStatics.boltingDimensionsDB
        dimModel = DimModel(mainActivity)
        dimModel.fromFlangeDimensions = DimStatics.fromFlangeDimensions
        // DimStatics keeps the flange screen's fitting for the way back; here the list starts at
        // its first entry.
        dimModel.currentFittingSelectionIndex = 0
        dimView = DimView(mainActivity, dimModel, fragmentView)
        dimView.setupDimUI()
        // Size and rating come from the flange screen, so only the fittings spinner shows.
        dimView.dimViewsHolder.largeSizeSpinner.visibility = View.GONE
        dimView.dimViewsHolder.smallSizeSpinner.visibility = View.GONE
        dimView.dimViewsHolder.byLabel.visibility = View.GONE
        dimView.dimViewsHolder.ratingSpinner.visibility = View.GONE
        // The load ends by selecting a fitting, which may happen before or after onStart attaches
        // the listener; the setSelection at the end of onStart covers the case where loading
        // finished first.
        CoroutineScope(Dispatchers.IO).launch {
            LoadFittingDetailsCoroutine(mainActivity, dimView, dimModel).loadFittingDetails()
        }
        return fragmentView
    }

    override fun onStart() {
        super.onStart()
        dimView.dimViewsHolder.fittingsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                // The spinner can report a selection before the details lists exist, and
                // setFittingData reads those lists by position.
                if (position != AdapterView.INVALID_POSITION && dimModel.fittingsDataLoaded) {
                    dimModel.setFittingData(position)
                    dimView.setNotesButtonClicker()
                    dimModel.rating = DimStatics.currentFlangeRating
                    dimModel.largeSize = DimStatics.currentPipeSize
                    // With rating "150", sizeTag "NPS" and size "4", the spec reads "#150 | NPS
                    // 4"; it heads the drawn dimensions.
                    dimModel.spec = "#" + dimModel.rating + " | " + dimModel.sizeTag + " " + dimModel.largeSize
                    // Only the values go through "?", bound in the order of rawQueryArgs below;
                    // the table and column names come from the chosen fitting.
                    dimModel.rawQuery = "SELECT * FROM " + dimModel.dbTable + " WHERE " + dimModel.largeSizeColumnName + "=? AND rating=? ORDER BY units"
                    dimModel.rawQueryArgs = arrayOf(dimModel.largeSize, dimModel.rating)
                    // Every pick starts its own load; LoadDimDataCoroutine draws only if this
                    // query and its arguments are still the model's when it finishes.
                    CoroutineScope(Dispatchers.IO).launch { LoadDimDataCoroutine(mainActivity, dimModel).loadDimData() }
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }
        if (dimModel.fittingsDataLoaded) dimView.dimViewsHolder.fittingsSpinner.setSelection(dimModel.currentFittingSelectionIndex)
    }
}
