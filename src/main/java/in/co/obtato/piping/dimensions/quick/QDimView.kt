/*
 * Binds the quick-dimensions screen's widgets to a QDimModel and drives the model from user
 * choices. setupDimUI must run first: it fills the lateinit widget fields and picks the size
 * column names from the DN or NPS standard, and the spinner listeners rely on both. Picking a
 * fitting loads that fitting's size and rating lists into the spinners, resets the small-size flag
 * and starts a coroutine on the IO dispatcher. Later size or rating picks start their own
 * coroutines only after fittingDataLoaded is true. The units button toggles mm and inch in
 * DimStatics, saves the choice as a preference and redraws the image with the matching dimension
 * set.
 */
package `in`.co.obtato.piping.dimensions.quick

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.html.FCHtmlData
import `in`.co.obtato.feelcom.html.NotesButtonClicker
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.feelcom.support.image.FCImageFunctions
import `in`.co.obtato.feelcom.support.preferences.FCPreferencesFunctions
import `in`.co.obtato.feelcom.support.spinner.FCSpinnerFunctions
import `in`.co.obtato.piping.dimensions.DimFunctions
import `in`.co.obtato.piping.dimensions.DimStatics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QDimView(
    private val activity: MainActivity,
    internal val dimModel: QDimModel,
    private val fragmentView: View
) {

    /**
     * These widgets are bound in setupDimUI; any listener setup or spinner load before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dimensionImageView: ImageView
    private lateinit var byLabelTextView: TextView
    private lateinit var settingsButton: Button
    private lateinit var shareButton: Button
    private lateinit var notesButton: Button
    private lateinit var unitsButton: Button
    private lateinit var fittingSpinner: Spinner
    private lateinit var largeSizeSpinner: Spinner
    private lateinit var smallSizeSpinner: Spinner
    private lateinit var flangeRatingSpinner: Spinner

    /**
     * Inside the anonymous listener objects `this` means the listener, so this field passes the
     * outer view to the coroutine functions.
     */
    private val qDimView: QDimView = this

    fun setupDimUI() {
        dimensionImageView = fragmentView.findViewById(R.id.fitting_imageview)
        byLabelTextView = fragmentView.findViewById(R.id.byLabel)
        settingsButton = fragmentView.findViewById(R.id.settingsButton)
        shareButton = fragmentView.findViewById(R.id.shareButton)
        notesButton = fragmentView.findViewById(R.id.notesButton)
        unitsButton = fragmentView.findViewById(R.id.unitsButton)
        fittingSpinner = fragmentView.findViewById(R.id.fittings_spinner)
        largeSizeSpinner = fragmentView.findViewById(R.id.large_size_spinner)
        smallSizeSpinner = fragmentView.findViewById(R.id.small_size_spinner)
        flangeRatingSpinner = fragmentView.findViewById(R.id.rating_spinner)

        // The share button and drawDimOnImageView both reach the image view through dimImageData,
        // not through the field.
        dimModel.dimImageData.imageView = dimensionImageView

        // Only the exact value "DN" selects the dn columns; any other value, including an unset
        // one, falls through to the npd columns.
        if (DimStatics.currentPipeSizeStandard == "DN") {
            dimModel.largeSizeColumnName = "dn1"
            dimModel.smallSizeColumnName = "dn2"
            dimModel.sizeTag = "DN"
        } else { // NPS
            dimModel.largeSizeColumnName = "npd1"
            dimModel.smallSizeColumnName = "npd2"
            dimModel.sizeTag = "NPS"
        }

        settingsButton.setOnClickListener {
            FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.piping.dimensions.DimSettingsFragment")
        }

        shareButton.setOnClickListener {
            // The non-null assertion relies on the image view having been stored in dimImageData
            // earlier in this method.
            FCImageFunctions(activity).shareScreenShot(dimModel.dimImageData.imageView!!)
        }

        notesButton.setOnClickListener( NotesButtonClicker(activity, "Quick Dimensions Notes", FCHtmlData.localWebPage) )

        // The label shows the stored unit; any value other than "mm" is shown as INCH.
        if (DimStatics.currentUnits == "mm") {
            unitsButton.text = "MM"
        } else {
            unitsButton.text = "INCH"
        }

        unitsButton.setOnClickListener {

            // Flips the unit: "mm" becomes "inch" and anything else becomes "mm". The new unit is
            // saved under "dimensionunits", and the model's dimension set for that unit is swapped
            // into the image data before the redraw below.
            if (DimStatics.currentUnits == "mm") {
                DimStatics.currentUnits = "inch"
                unitsButton.text = "INCH"
                FCPreferencesFunctions(activity).saveStringPreference("dimensionunits", "inch")
                dimModel.dimImageData.dimensions = dimModel.dimensionInch
            } else {
                DimStatics.currentUnits = "mm"
                unitsButton.text = "MM"
                FCPreferencesFunctions(activity).saveStringPreference("dimensionunits", "mm")
                dimModel.dimImageData.dimensions = dimModel.dimensionMM
            }
            DimFunctions().drawDimOnImageView(activity, dimModel.dimImageData)
        }
    }


    /**
     * Each call replaces the large-size and rating spinner contents, then copies their current
     * selections into the model so it holds their defaults before any listener fires.
     */
    private fun loadSpinnersAndGetLargeSizeAndRating(largeNPSList: String, largeDNList: String, ratingList: String) {

        // Only the exact value "NPS" loads the NPS list; any other value loads the DN list.
        if (DimStatics.currentPipeSizeStandard == "NPS") {
            FCSpinnerFunctions(activity).loadSpinnerFromResourceArray(largeSizeSpinner, largeNPSList)
        } else { // DN
            FCSpinnerFunctions(activity).loadSpinnerFromResourceArray(largeSizeSpinner, largeDNList)
        }

        FCSpinnerFunctions(activity).loadSpinnerFromResourceArray(flangeRatingSpinner, ratingList)
        dimModel.largeSize = largeSizeSpinner.selectedItem.toString()
        dimModel.flangeRating = flangeRatingSpinner.selectedItem.toString()
    }


    fun setLargeSizeSpinnerListener() {

        largeSizeSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {

                // INVALID_POSITION is skipped so the model never stores a size for a missing
                // selection.
                if (position != AdapterView.INVALID_POSITION) {
                    dimModel.largeSize = largeSizeSpinner.selectedItem.toString()
                    // A new large size clears this flag so the small-size list is treated as not
                    // yet built for that size.
                    dimModel.smallSizeSpinnerLoaded = false

                    // Until the fitting listener has run once, this flag is false, so selections
                    // made while spinners are first filled do no background work.
                    if (dimModel.fittingDataLoaded) {
                        // Index 0 is the butt weld fitting, which also has a small size, so it
                        // takes its own path.
                        if (dimModel.selectedFittingIndex == 0)
                            CoroutineScope(Dispatchers.IO).launch { largeSizeFittingZero(qDimView) }
                        else
                            CoroutineScope(Dispatchers.IO).launch { largeSizeFitting(qDimView) }
                    }
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }
    }

    fun setSmallSizeSpinnerListener() {

        smallSizeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {

                if (position != AdapterView.INVALID_POSITION) {
                    // The model's small size is set before the check, so it is current even when
                    // no job is started.
                    dimModel.smallSize = smallSizeSpinner.selectedItem.toString()

                    if (dimModel.fittingDataLoaded)
                        CoroutineScope(Dispatchers.IO).launch{ smallSizeFitting(qDimView) }
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }
    }

    fun setFlangeRatingSpinnerListener() {

        flangeRatingSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {

                if (position != AdapterView.INVALID_POSITION) {
                    // Same pattern as the size spinners: the rating is stored first, and the
                    // background job starts only once fitting data has loaded.
                    dimModel.flangeRating = flangeRatingSpinner.selectedItem.toString()

                    if (dimModel.fittingDataLoaded)
                        CoroutineScope(Dispatchers.IO).launch{ flangeRatingFitting(qDimView) }
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
                // no actions
            }
        }
    }


    internal fun setFittingsSpinnerListener() {

        fittingSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected( parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {

                if (position != AdapterView.INVALID_POSITION) {
                    // The index is kept both in the model and in DimStatics, so it is still
                    // available outside this view.
                    dimModel.selectedFittingIndex = position
                    DimStatics.currentFittingSelectionIndex = position

                    // Fitting data is set up before the views are changed. setupViewsVisibility
                    // then reloads the size and rating spinners, which also resets the model's
                    // large size and rating.
                    dimModel.setupFittingData(position)
                    dimModel.smallSizeSpinnerLoaded = false
                    setupViewsVisibility(position)

                    if (position == 0)
                        CoroutineScope(Dispatchers.IO).launch{ fittingZero(qDimView) }
                    else
                        CoroutineScope(Dispatchers.IO).launch{ fitting(qDimView) }

                    // launch returns at once, so this flag is set while the job may still be
                    // running. Any size or rating pick after this point starts its own job.
                    dimModel.fittingDataLoaded = true
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
                // no actions
            }
        }
    }


    /**
     * Builds the small-size list from the model's reducingSizeArray. The loaded flag is set before
     * reading the selection, so the stored small size is the adapter's default item.
     */
    internal fun setupSmallSizeSpinner() {

        val smallSizeAdapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, dimModel.reducingSizeArray)
        smallSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        smallSizeSpinner.adapter = smallSizeAdapter

        dimModel.smallSizeSpinnerLoaded = true
        dimModel.smallSize = smallSizeSpinner.selectedItem.toString()
    }


    /**
     * Maps the fitting index to its list set. For example, 0 shows the small size and loads the
     * butt weld lists; 2 hides it and loads the socket weld lists; 5, or any index above 3, loads
     * the threaded lists.
     */
    internal fun setupViewsVisibility(position: Int) {

        when (position) {
            0 -> {          // butt weld lists, with a small size
                byLabelTextView.visibility = View.VISIBLE
                smallSizeSpinner.visibility = View.VISIBLE
                loadSpinnersAndGetLargeSizeAndRating("quick_bw_npslist", "quick_bw_dnlist", "quick_bw_flange_ratings")
            }
            1, 2, 3 -> {      // socket weld lists
                byLabelTextView.visibility = View.GONE
                smallSizeSpinner.visibility = View.GONE
                loadSpinnersAndGetLargeSizeAndRating("quick_sw_npslist", "quick_sw_dnlist", "quick_sw_flange_ratings")
            }
            else -> {    // threaded lists
                byLabelTextView.visibility = View.GONE
                smallSizeSpinner.visibility = View.GONE
                loadSpinnersAndGetLargeSizeAndRating("quick_th_npslist", "quick_th_dnlist", "quick_th_flange_ratings")
            }
        }
    }

}
