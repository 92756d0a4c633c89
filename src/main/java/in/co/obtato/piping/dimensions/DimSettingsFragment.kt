/*
 * Shows a settings screen where the user picks a pipe size standard (NPS or DN) and a unit system
 * (mm or inch). When the view is created it records navigation in FCMainData, loads both saved
 * choices from preferences into DimStatics and checks the matching radio buttons. Each click
 * listener then writes the new choice to DimStatics and to preferences under the same key, so
 * later screens and later launches see the same value.
 */
package `in`.co.obtato.piping.dimensions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.preferences.FCPreferencesFunctions

class DimSettingsFragment: Fragment() {

    /**
     * Set in onCreateView by casting the host, so this fragment needs a MainActivity host.
     */
    private lateinit var activity: MainActivity

    private lateinit var npsRadioButton: RadioButton
    private lateinit var dnRadioButton: RadioButton
    private lateinit var mmRadioButton: RadioButton
    private lateinit var inchRadioButton: RadioButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val dimSettingsView = inflater.inflate(R.layout.dimensions_settings_layout, container, false)
        activity = getActivity() as MainActivity

        // The old current class must move into the parent slot before this class is recorded;
        // reversing the two lines would make the parent equal this fragment.
        FCMainData.parentFragmentClass = FCMainData.currentFragmentClass
        FCMainData.currentFragmentClass = javaClass.canonicalName!!

        activity.toolbar.title = "Dimensions Settings"

        npsRadioButton = dimSettingsView.findViewById(R.id.npsRadioButton)
        dnRadioButton = dimSettingsView.findViewById(R.id.dnRadioButton)
        mmRadioButton = dimSettingsView.findViewById(R.id.mmRadioButton)
        inchRadioButton = dimSettingsView.findViewById(R.id.inchRadioButton)

        // The current in-memory value is passed as the fallback, so on first run the DimStatics
        // defaults ("mm", "NPS") are kept; the !! throws if the lookup still returns null.
        DimStatics.currentUnits = FCPreferencesFunctions(activity).getStringPreference("dimensionunits", DimStatics.currentUnits)!!
        DimStatics.currentPipeSizeStandard = FCPreferencesFunctions(activity).getStringPreference("pipesizestandard", DimStatics.currentPipeSizeStandard)!!
        // Any stored value other than exactly "NPS" checks DN; for example "DN" or an unexpected
        // string both select dnRadioButton.
        if (DimStatics.currentPipeSizeStandard == "NPS"){
            npsRadioButton.isChecked = true
        } else {
            dnRadioButton.isChecked = true
        }

        // Likewise, anything other than "mm" checks the inch button.
        if (DimStatics.currentUnits == "mm"){
            mmRadioButton.isChecked = true
        } else {
            inchRadioButton.isChecked = true
        }

        // Each listener updates DimStatics first, then saves under the key read above, keeping
        // memory and preferences in step.
        mmRadioButton.setOnClickListener {
            if (mmRadioButton.isChecked){
                DimStatics.currentUnits = "mm"
                FCPreferencesFunctions(activity).saveStringPreference("dimensionunits", "mm")
            }
        }
        inchRadioButton.setOnClickListener {
            if (inchRadioButton.isChecked){
                DimStatics.currentUnits = "inch"
                FCPreferencesFunctions(activity).saveStringPreference("dimensionunits", "inch")
            }
        }
        npsRadioButton.setOnClickListener {
            if (npsRadioButton.isChecked){
                DimStatics.currentPipeSizeStandard = "NPS"
                FCPreferencesFunctions(activity).saveStringPreference("pipesizestandard", "NPS")
            }
        }
        dnRadioButton.setOnClickListener {
            if (dnRadioButton.isChecked){
                DimStatics.currentPipeSizeStandard = "DN"
                FCPreferencesFunctions(activity).saveStringPreference("pipesizestandard", "DN")
            }
        }

        return dimSettingsView
    }

}
