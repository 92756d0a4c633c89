/*
 * Fills spinners either from a resource array looked up by name or from an array given directly.
 * Both ways go through one adapter setup with separate layouts for the closed spinner and the
 * dropdown rows.
 */
package `in`.co.obtato.feelcom.support.spinner

import android.widget.ArrayAdapter
import android.widget.Spinner
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCSpinnerFunctions(private val activity: MainActivity) {

    /**
     * Fills the spinner with the string-array resource of that name; the array is looked up by
     * name, so a missing name throws Resources.NotFoundException.
     */
    internal fun loadSpinnerFromResourceArray(spinner: Spinner, arrayName: String) {
        // getIdentifier returns 0 for an unknown name, and getStringArray(0) then throws.
        val arrayId = activity.resources.getIdentifier(arrayName, "array", activity.packageName)
        loadSpinnerWithArray(spinner, activity.resources.getStringArray(arrayId))
    }

    /** Fills the spinner with the given entries; a new adapter selects the first entry. */
    internal fun loadSpinnerWithArray(spinner: Spinner, array: Array<String>) {
        val adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, array)
        // The dropdown rows use the taller list layout, while the closed spinner uses
        // simple_spinner_item.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
    }
}
