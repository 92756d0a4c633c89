/*
 * Loads the calculator screen, which lives in another package, by its fully qualified class name
 * through the shared fragment loader; the clicked view is unused.
 */
package `in`.co.obtato.feelcom.tools.simplecalculator

import android.view.View
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

/**
 * Opens the app's calculator.
 */
class SimpleCalculatorButtonClicker(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.piping.calculators.PipeFittersCalculator")
    }
}
