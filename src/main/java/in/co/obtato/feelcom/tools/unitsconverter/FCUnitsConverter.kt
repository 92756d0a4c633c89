/*
 * Fragment that reads a number, multiplies it by the millimetres in the from unit and divides by
 * the millimetres in the to unit. onCreateView registers the screen, finds the views and fills
 * both spinners from the same length_units array. The Convert button then calls convert, which
 * uses the two spinner positions as indexes into MM_PER_UNIT.
 */
package `in`.co.obtato.feelcom.tools.unitsconverter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.string.FCStringFunctions

/**
 * Converts a length between mm, cm, m, inch and ft.
 */
class FCUnitsConverter : Fragment() {

    private lateinit var activity: MainActivity
    private lateinit var inputView: EditText
    private lateinit var fromUnitSpinner: Spinner
    private lateinit var toUnitSpinner: Spinner
    private lateinit var resultView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentView = inflater.inflate(R.layout.fc_units_converter_layout, container, false)
        activity = getActivity() as MainActivity

        // Back from this screen goes to the front screen.
        FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        activity.toolbar.title = getString(R.string.units_converter)

        inputView = fragmentView.findViewById(R.id.unitsInputView)
        fromUnitSpinner = fragmentView.findViewById(R.id.fromUnitSpinner)
        toUnitSpinner = fragmentView.findViewById(R.id.toUnitSpinner)
        resultView = fragmentView.findViewById(R.id.unitsResultView)
        val units = resources.getStringArray(R.array.length_units)
        // Both spinners share one array, so their positions index the same units.
        fromUnitSpinner.adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, units)
        toUnitSpinner.adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, units)

        fragmentView.findViewById<Button>(R.id.convertButton).setOnClickListener { convert(units) }
        return fragmentView
    }

    private fun convert(units: Array<String>) {
        val input = FCStringFunctions.fcGetDoubleInput(activity, inputView, "a length")
        // An unreadable input returns early and leaves the last result on screen.
        if (!input.getSuccess()) return
        val from = fromUnitSpinner.selectedItemPosition
        val to = toUnitSpinner.selectedItemPosition
        // The value is converted through millimetres: 2 ft to inch is 2 * 304.8 / 25.4 = 24.
        val result = input.getValue() * MM_PER_UNIT[from] / MM_PER_UNIT[to]
        // %.6g keeps six significant digits, for example 0.0393701 for 1 mm in inches, and the
        // input is echoed exactly as typed.
        resultView.text = String.format("%s %s = %.6g %s", inputView.text, units[from], result, units[to])
    }

    companion object {
        // In the order of R.array.length_units: mm, cm, m, inch, ft.
        private val MM_PER_UNIT = doubleArrayOf(1.0, 10.0, 1000.0, 25.4, 304.8)
    }
}
