/*
 * Drives a pipe-fitting dimension screen. It reads the unit and size-standard preferences, wires
 * the share, settings, units and notes buttons, and attaches selection listeners to the
 * large-size, small-size and rating spinners. A selection records its index in DimStatics and
 * copies values into DimModel. grabSizeAndRatingAndShowData then picks one of four paths,
 * depending on whether the fitting has a reducing size and a rating. Each path builds a display
 * spec and a SELECT query and hands the model to LoadDimDataCoroutine on an IO coroutine. The
 * model flags fittingsDataLoaded, reducingSizeSpinnersLoaded and ratingsSpinnerLoaded decide which
 * selections are acted on.
 */
package `in`.co.obtato.piping.dimensions.fittings

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

import `in`.co.obtato.feelcom.html.FCHtmlData
import `in`.co.obtato.feelcom.html.NotesButtonClicker
import `in`.co.obtato.feelcom.mainframe.FCMainData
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

/**
 * Binds one fragment view to a DimModel; every handler reads the spinners through dimViewsHolder
 * and writes results into the shared model and DimStatics.
 */
class DimView(val activity: MainActivity, var dimModel: DimModel, internal var fragmentView: View) {
    /**
     * Inside the anonymous listener objects below, this refers to the listener, so this field lets
     * them pass the outer DimView to loadLargeSizeSelection.
     */
    internal var dimView = this
    internal var dimViewsHolder = DimViewsHolder()
    /**
     * The order matters: the size standard must be read before setSizeColumnNames, and the views
     * must be located before the image view and buttons are used.
     */
    internal fun setupDimUI() {
        // The current static values serve as defaults, so a missing preference keeps whatever was
        // already set; the !! throws if the preference call returns null.
        DimStatics.currentUnits = FCPreferencesFunctions(activity).getStringPreference("dimensionunits", DimStatics.currentUnits)!!
        DimStatics.currentPipeSizeStandard = FCPreferencesFunctions(activity).getStringPreference("pipesizestandard", DimStatics.currentPipeSizeStandard)!!
        dimViewsHolder.findDimViewByID(fragmentView)
        // The image data keeps its own reference to the image view, so later drawing (see
        // onClickUnitsButton) targets the view found just above.
        dimModel.dimImageData.imageView = dimViewsHolder.dimensionImageView
        // Depends on currentPipeSizeStandard having been refreshed on the line above; otherwise
        // the columns would follow the old standard.
        setSizeColumnNames()
        dimViewsHolder.shareButton.setOnClickListener { FCImageFunctions(activity).shareScreenShot(dimViewsHolder.dimensionImageView) }
        dimViewsHolder.settingsButton.setOnClickListener { FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.piping.dimensions.DimSettingsFragment") }
        setUnitsButtonText()
        dimViewsHolder.unitsButton.setOnClickListener { onClickUnitsButton() }
    }
    /**
     * Large-size changes are ignored until fittingsDataLoaded is true, which keeps the initial
     * spinner fill from triggering a query.
     */
    internal fun setLargeSizeSpinnerListener() {
        dimViewsHolder.largeSizeSpinner.setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parentView: AdapterView<*>) { }
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                if (position != AdapterView.INVALID_POSITION) {
                    if (dimModel.fittingsDataLoaded) {
                        // Cleared first, so the small-size listener and both reducing branches of
                        // grabSizeAndRatingAndShowData do nothing until the flag is set true
                        // again.
                        dimModel.reducingSizeSpinnersLoaded = false
                        DimStatics.currentLargeSizeSelectionIndex = position
                        // Reducing fittings hand off to loadLargeSizeSelection on the IO
                        // dispatcher. Fittings without a reducing size go straight to a query,
                        // because there is no small-size list to rebuild.
                        if (dimModel.hasReducingSize) {
                            dimModel.largeSize = dimViewsHolder.largeSizeSpinner.selectedItem.toString()
                            dimModel.currentLargeSize = dimModel.largeSize
                            CoroutineScope(Dispatchers.IO).launch { loadLargeSizeSelection(dimView) }
                        } else grabSizeAndRatingAndShowData()
                    }
                }
            }
        })
    }
    /**
     * Acts only for reducing fittings whose small-size spinner is marked loaded, so selections
     * made while the list is being rebuilt are dropped.
     */
    internal fun setSmallSizeSpinnerListener() {
        dimViewsHolder.smallSizeSpinner.setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parentView: AdapterView<*>) { }
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                if (position != AdapterView.INVALID_POSITION) {
                    if (dimModel.fittingsDataLoaded) {
                        if (dimModel.hasReducingSize && dimModel.reducingSizeSpinnersLoaded) {
                            DimStatics.currentSmallSizeSelectionIndex = position
                            grabSizeAndRatingAndShowData()
                        }
                    }
                }
            }
        })
    }
    /**
     * A rating change always re-queries once fittings data is loaded; currentRating keeps the
     * rating text for other code that reads the model.
     */
    internal fun setRatingSpinnerListener() {
        dimViewsHolder.ratingSpinner.setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parentView: AdapterView<*>) { }
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                if (position != AdapterView.INVALID_POSITION) {
                    if (dimModel.fittingsDataLoaded) {
                        DimStatics.currentRatingSelectionIndex = position
                        dimModel.currentRating = dimViewsHolder.ratingSpinner.selectedItem.toString()
                        grabSizeAndRatingAndShowData()
                    }
                }
            }
        })
    }
    /**
     * The resource array name is the fitting keyword plus a suffix: keyword tee with standard NPS
     * gives tee_npslist, and any other standard gives tee_dnlist. The !! throws if keywordList is
     * null.
     */
    internal fun setLargeSizeSpinnerList(fittingPosition: Int) {
        if (DimStatics.currentPipeSizeStandard == "NPS") FCSpinnerFunctions(activity).loadSpinnerFromResourceArray(dimViewsHolder.largeSizeSpinner, dimModel.fittingsDetails.keywordList!![fittingPosition] + "_npslist")
        else FCSpinnerFunctions(activity).loadSpinnerFromResourceArray(dimViewsHolder.largeSizeSpinner, dimModel.fittingsDetails.keywordList!![fittingPosition] + "_dnlist")
    }
    /**
     * This is the only place here that sets ratingsSpinnerLoaded. For fittings without a rating,
     * the spinner is hidden and the flag is left unchanged.
     */
    internal fun setRatingSpinnerList(fittingPosition: Int) {
        if (dimModel.hasRating) {
            FCSpinnerFunctions(activity).loadSpinnerFromResourceArray(dimViewsHolder.ratingSpinner, dimModel.fittingsDetails.keywordList!![fittingPosition] + "_ratings")
            dimModel.ratingsSpinnerLoaded = true
        }
        else dimViewsHolder.ratingSpinner.visibility = Spinner.GONE
    }
    /**
     * Records the selected fitting name and sets backFromNotesFragment before the notes click
     * handler is attached.
     */
    internal fun setNotesButtonClicker() {
        DimStatics.backFromNotesFragment = true
        dimModel.selectedFitting = dimViewsHolder.fittingsSpinner.selectedItem.toString()
        dimViewsHolder.notesButton.setOnClickListener(NotesButtonClicker(activity, FCMainData.currentMenu, FCHtmlData.localWebPage))
    }
    /**
     * The four branches cover every combination of the two booleans, so exactly one runs.
     */
    internal fun grabSizeAndRatingAndShowData() {
        when {
            dimModel.hasReducingSize && dimModel.hasRating -> showDataHasReductionHasRating()
            !dimModel.hasReducingSize && dimModel.hasRating -> showDataNoReductionHasRating()
            dimModel.hasReducingSize && !dimModel.hasRating -> showDataHasReductionNoRating()
            !dimModel.hasReducingSize && !dimModel.hasRating -> showDataNoReductionNoRating()
        }
    }
    /**
     * Requires both the reducing and rating spinners to be marked loaded and all three selections
     * to be valid; otherwise it quietly does nothing.
     */
    private fun showDataHasReductionHasRating() {
        if (dimModel.reducingSizeSpinnersLoaded && dimModel.ratingsSpinnerLoaded) {
            val largeSizeSpinnerSelection = dimViewsHolder.largeSizeSpinner.selectedItemPosition
            val smallSizeSpinnerSelection = dimViewsHolder.smallSizeSpinner.selectedItemPosition
            val ratingStandardSpinnerSelection = dimViewsHolder.ratingSpinner.selectedItemPosition
            if (largeSizeSpinnerSelection != AdapterView.INVALID_POSITION && smallSizeSpinnerSelection != AdapterView.INVALID_POSITION && ratingStandardSpinnerSelection != AdapterView.INVALID_POSITION) {
                dimModel.rating = dimViewsHolder.ratingSpinner.selectedItem.toString()
                dimModel.smallSize = dimViewsHolder.smallSizeSpinner.selectedItem.toString()
                dimModel.largeSize = dimViewsHolder.largeSizeSpinner.selectedItem.toString()
                // With rating 150, tag NPS, large 2 and small 1, the spec reads "#150 | NPS 2 X
                // 1".
                dimModel.spec = "#" + dimModel.rating + " | " + dimModel.sizeTag + " " + dimModel.largeSize + " X " + dimModel.smallSize
                // Continuing that example with NPS columns: SELECT * FROM <table> WHERE npd1='2'
                // AND npd2='1' AND rating='150' ORDER BY units.
                dimModel.rawQuery = "SELECT * FROM " + dimModel.dbTable + " WHERE " + dimModel.largeSizeColumnName + "='" + dimModel.largeSize + "' AND " + dimModel.smallSizeColumnName + "='" + dimModel.smallSize + "' AND rating='" + dimModel.rating + "' ORDER BY units"
                // The query runs on the IO dispatcher, off the main thread; a new scope is created
                // for each selection.
                CoroutineScope(Dispatchers.IO).launch { LoadDimDataCoroutine(activity, dimModel).loadDimData() }
            }
        }
    }
    /**
     * Skips the small-size spinner entirely; only the rating spinner must be marked loaded.
     */
    private fun showDataNoReductionHasRating() {
        if (dimModel.ratingsSpinnerLoaded) {
            val largeSizeSpinnerSelection = dimViewsHolder.largeSizeSpinner.selectedItemPosition
            val ratingStandardSpinnerSelection = dimViewsHolder.ratingSpinner.selectedItemPosition
            if (largeSizeSpinnerSelection != AdapterView.INVALID_POSITION && ratingStandardSpinnerSelection != AdapterView.INVALID_POSITION) {
                dimModel.rating = dimViewsHolder.ratingSpinner.selectedItem.toString()
                dimModel.largeSize = dimViewsHolder.largeSizeSpinner.selectedItem.toString()
                dimModel.spec = "#" + dimModel.rating + " | " + dimModel.sizeTag + " " + dimModel.largeSize
                dimModel.rawQuery = "SELECT * FROM " + dimModel.dbTable + " WHERE " + dimModel.largeSizeColumnName + "='" + dimModel.largeSize + "' AND rating='" + dimModel.rating + "' ORDER BY units"
                CoroutineScope(Dispatchers.IO).launch {LoadDimDataCoroutine(activity, dimModel).loadDimData()}
            }
        }
    }
    /**
     * Unlike the rated path, this spec repeats the tag on both sizes, for example "NPS 2 X NPS 1".
     */
    private fun showDataHasReductionNoRating() {
        if(dimModel.reducingSizeSpinnersLoaded) {
            val largeSizeSpinnerSelection = dimViewsHolder.largeSizeSpinner.selectedItemPosition
            val smallSizeSpinnerSelection = dimViewsHolder.smallSizeSpinner.selectedItemPosition
            if (largeSizeSpinnerSelection != AdapterView.INVALID_POSITION && smallSizeSpinnerSelection != AdapterView.INVALID_POSITION) {
                dimModel.smallSize = dimViewsHolder.smallSizeSpinner.selectedItem.toString()
                dimModel.largeSize = dimViewsHolder.largeSizeSpinner.selectedItem.toString()
                dimModel.spec = dimModel.sizeTag + " " + dimModel.largeSize + " X " + dimModel.sizeTag + " " + dimModel.smallSize
                dimModel.rawQuery = "SELECT * FROM " + dimModel.dbTable + " WHERE " + dimModel.largeSizeColumnName + "='" + dimModel.largeSize + "' AND " + dimModel.smallSizeColumnName + "='" + dimModel.smallSize + "' ORDER BY units"
                CoroutineScope(Dispatchers.IO).launch {LoadDimDataCoroutine(activity, dimModel).loadDimData()}
            }
        }
    }
    /**
     * The only path without a loaded-flag check; a valid large-size position is enough to build
     * the query.
     */
    private fun showDataNoReductionNoRating() {
        if(dimViewsHolder.largeSizeSpinner.selectedItemPosition != AdapterView.INVALID_POSITION) {
            dimModel.largeSize = dimViewsHolder.largeSizeSpinner.selectedItem.toString()
            dimModel.spec = dimModel.sizeTag + " " + dimModel.largeSize
            dimModel.rawQuery = "SELECT * FROM " + dimModel.dbTable + " WHERE " + dimModel.largeSizeColumnName + "='" + dimModel.largeSize + "' ORDER BY units"
            CoroutineScope(Dispatchers.IO).launch {LoadDimDataCoroutine(activity, dimModel).loadDimData()}
        }
    }
    /**
     * The by label and small-size spinner are shown or hidden together, so a reducing fitting
     * always shows both.
     */
    internal fun setSpinnersVisibility() {
        if (dimModel.hasReducingSize) {
            dimViewsHolder.byLabel.visibility = Spinner.VISIBLE
            dimViewsHolder.smallSizeSpinner.visibility = Spinner.VISIBLE
        } else {
            dimViewsHolder.smallSizeSpinner.visibility = Spinner.GONE
            dimViewsHolder.byLabel.visibility = Spinner.GONE
        }
        if (dimModel.hasRating) dimViewsHolder.ratingSpinner.visibility = Spinner.VISIBLE
        else dimViewsHolder.ratingSpinner.visibility = Spinner.GONE
    }
    /**
     * Any standard other than DN falls to the NPS branch, using npd1 and npd2 columns and the NPS
     * tag.
     */
    private fun setSizeColumnNames() {
        if (DimStatics.currentPipeSizeStandard == "DN") {
            dimModel.currentLargeSizeColumnName = "dn1"
            dimModel.largeSizeColumnName = "dn1"
            dimModel.smallSizeColumnName = "dn2"
            dimModel.sizeTag = "DN"
        } else {
            dimModel.currentLargeSizeColumnName = "npd1"
            dimModel.largeSizeColumnName = "npd1"
            dimModel.smallSizeColumnName = "npd2"
            dimModel.sizeTag = "NPS"
        }
    }
    /**
     * Any unit value other than mm is shown as INCH.
     */
    private fun setUnitsButtonText() {if (DimStatics.currentUnits == "mm") dimViewsHolder.unitsButton.text = "MM" else dimViewsHolder.unitsButton.text = "INCH"}
    /**
     * Only works after data has been found. It flips the unit, saves it so the next setupDimUI
     * restores it, and redraws from the stored dimension set for that unit without running a new
     * query.
     */
    private fun onClickUnitsButton() {
        if(dimModel.dataFound) {
            if (DimStatics.currentUnits == "mm") {
                DimStatics.currentUnits = "inch"
                dimViewsHolder.unitsButton.text = "INCH"
                FCPreferencesFunctions(activity).saveStringPreference("dimensionunits", "inch")
                dimModel.dimImageData.dimensions = dimModel.dimensionInch
                DimFunctions().drawDimOnImageView(activity, dimModel.dimImageData)
            } else {
                DimStatics.currentUnits = "mm"
                dimViewsHolder.unitsButton.text = "MM"
                FCPreferencesFunctions(activity).saveStringPreference("dimensionunits", "mm")
                dimModel.dimImageData.dimensions = dimModel.dimensionMM
                DimFunctions().drawDimOnImageView(activity, dimModel.dimImageData)
            }
        }
    }
}
