/*
 * Holds references to the buttons, label, panel, spinners and image of the fittings dimensions
 * layout. It looks them up in one pass. Every property is lateinit, so findDimViewByID must run on
 * the inflated view before any of them is read. Reading one earlier throws
 * UninitializedPropertyAccessException.
 */
package `in`.co.obtato.piping.dimensions.fittings

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import `in`.co.obtato.application.R

class DimViewsHolder {
    lateinit var settingsButton: Button
    lateinit var unitsButton: Button
    lateinit var notesButton: Button
    lateinit var shareButton: Button
    lateinit var boltingButton: Button
    lateinit var byLabel: TextView
    lateinit var selectionPanel: LinearLayout
    lateinit var largeSizeSpinner: Spinner
    lateinit var smallSizeSpinner: Spinner
    lateinit var fittingsSpinner: Spinner
    lateinit var ratingSpinner: Spinner
    lateinit var dimensionImageView: ImageView

    /**
     * Every ID looked up here must be present in the view passed in. All twelve references are
     * filled in this one call, so after it returns any of them can be read.
     */
    fun findDimViewByID(fragmentView: View) {
        settingsButton = fragmentView.findViewById(R.id.settingsButton)
        unitsButton = fragmentView.findViewById(R.id.unitsButton)
        notesButton = fragmentView.findViewById(R.id.notesButton)
        shareButton = fragmentView.findViewById(R.id.shareButton)
        boltingButton = fragmentView.findViewById(R.id.bolting_button)
        byLabel = fragmentView.findViewById(R.id.byLabel)
        selectionPanel = fragmentView.findViewById(R.id.selectionPanel)
        largeSizeSpinner = fragmentView.findViewById(R.id.large_size_spinner)
        smallSizeSpinner = fragmentView.findViewById(R.id.small_size_spinner)
        fittingsSpinner = fragmentView.findViewById(R.id.fittings_spinner)
        ratingSpinner = fragmentView.findViewById(R.id.rating_spinner)
        dimensionImageView = fragmentView.findViewById(R.id.fitting_imageview)
    }
}
