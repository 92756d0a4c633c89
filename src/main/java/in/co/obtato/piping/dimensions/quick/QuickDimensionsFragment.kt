/*
 * Shows the quick pipe-dimensions screen: it inflates the layout, writes navigation and help-page
 * state into shared static objects, loads unit and pipe-size-standard preferences into DimStatics,
 * and then builds a QDimModel and a QDimView over the inflated view. The UI is set up in
 * onCreateView, while spinner listeners are attached later in onStart.
 */
package `in`.co.obtato.piping.dimensions.quick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.html.FCHtmlData
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.preferences.FCPreferencesFunctions
import `in`.co.obtato.piping.dimensions.DimStatics

class QuickDimensionsFragment : Fragment() {

    private lateinit var mainActivity : MainActivity
    private lateinit var fragmentView : View
    private lateinit var dimModel: QDimModel
    private lateinit var dimView: QDimView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.dimensions_quick_layout, container, false)
        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        mainActivity = activity as MainActivity
        mainActivity.toolbar.title = AppStaticData.currentTitle

        //update data (for html title and nav)
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        FCHtmlData.localWebPage = "quick_dimensions_notes.html"

        //settings
        DimStatics.currentUnits = FCPreferencesFunctions(mainActivity).getStringPreference("dimensionunits", "mm")!!
        DimStatics.currentPipeSizeStandard = FCPreferencesFunctions(mainActivity).getStringPreference("pipesizestandard", "NPS")!!
        DimStatics.dimTextSize = 24

        //setup spinners, etc
        dimModel = QDimModel(mainActivity)
        // The model is built first because the view takes it as a constructor argument.
        dimView = QDimView(mainActivity, dimModel, fragmentView)
        dimView.setupDimUI()

        return fragmentView
    }

    override fun onStart() {
        super.onStart()

        //listeners
        dimView.setFittingsSpinnerListener()
        dimView.setLargeSizeSpinnerListener()
        dimView.setSmallSizeSpinnerListener()
        dimView.setFlangeRatingSpinnerListener()

    }
}
