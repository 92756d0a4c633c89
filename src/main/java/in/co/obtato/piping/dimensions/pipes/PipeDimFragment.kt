/*
 * Builds the pipe dimensions screen. onCreateView sets the toolbar title and FCMainData navigation
 * names, and points the shared database setting at the pipe database. It then reads the saved
 * units and size standard before creating the model and view. Spinner listeners are attached only
 * in onStart, after the view exists.
 */
package `in`.co.obtato.piping.dimensions.pipes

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

class PipeDimFragment : Fragment() {

    private lateinit var fragmentView: View
    private lateinit var activity: MainActivity
    private lateinit var dimModel: PipeDimModel
    private lateinit var dimView: PipeDimView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        fragmentView = inflater.inflate(R.layout.dimensions_pipes_layout, container, false)
        // Throws ClassCastException if the host activity is not a MainActivity.
        activity = getActivity() as MainActivity
        activity.toolbar.title = AppStaticData.currentTitle
        FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        // Every load opens DimStatics.pipingDimensionsDB, so this must be set before any spinner
        // listener can start one.
        DimStatics.pipingDimensionsDB = DimStatics.pipeDimensionsDB

        // The saved units and size standard are read before the model and view are built, because
        // both use them.
        val fcPreferencesFunctions = FCPreferencesFunctions(activity)
        // Without a saved value the defaults are inch and NPS; PipeDimModel's init reads the
        // standard to pick the dn1 or npd1 column.
        DimStatics.currentUnits = fcPreferencesFunctions.getStringPreference("dimensionunits", "inch")!!
        DimStatics.currentPipeSizeStandard = fcPreferencesFunctions.getStringPreference("pipesizestandard", "NPS")!!

        dimModel = PipeDimModel(activity)
        dimView = PipeDimView(activity, dimModel, fragmentView)
        dimView.setupPipeDimUI()

        FCHtmlData.localWebPage = "pipe_dimensions_notes.html"
        dimView.setNotesButtonClicker()

        DimStatics.dimTextSize = 30

        return fragmentView
    }

    override fun onStart() {
        super.onStart()
        // These run on each start, so the listeners are set again whenever the fragment returns to
        // view.
        dimView.setPipeTypeSpinnerListener()
        dimView.setPipeSizeSpinnerListener()
        dimView.setPipeThicknessSpinnerListener()
    }
}
