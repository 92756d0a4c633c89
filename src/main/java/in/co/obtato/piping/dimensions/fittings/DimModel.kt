/*
 * Holds the per-screen state that the fragments, DimView and the load coroutines share.
 * LoadFittingDetailsCoroutine fills FittingsDetails once. A spinner pick then calls setFittingData
 * to copy that fitting's table, flags, picture data and column range into DimModel. The fragment
 * then sets the size, rating, spec and query, and LoadDimDataCoroutine fills the dimension arrays
 * from them.
 */
package `in`.co.obtato.piping.dimensions.fittings

import `in`.co.obtato.feelcom.html.FCHtmlData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.piping.dimensions.DimImageData
import `in`.co.obtato.piping.dimensions.DimStatics

/**
 * The fittings_details rows of the current database. The lists are parallel: entry i of each
 * describes the fitting at position i of the fittings spinner.
 */
class FittingsDetails {
    /**
     * The lists are null until LoadFittingDetailsCoroutine assigns a complete FittingsDetails,
     * which it fills before the assignment.
     */
    var titleList: ArrayList<String>? = null
    var keywordList: ArrayList<String>? = null
    var dbTableList: ArrayList<String>? = null
    var hasReducingSizeList: ArrayList<Boolean>? = null
    var hasRatingList: ArrayList<Boolean>? = null
    var imageList: ArrayList<String>? = null
    var xLocationsList: ArrayList<IntArray>? = null
    var yLocationsList: ArrayList<IntArray>? = null
    var anchorLocationsList: ArrayList<IntArray>? = null
    var directionsList: ArrayList<IntArray>? = null
    var columnOffsetList: ArrayList<Int>? = null
    var columnCountList: ArrayList<Int>? = null
    var notesPageList: ArrayList<String>? = null
}

/**
 * State of one fittings dimension screen: the chosen fitting's table and flags, the selections,
 * the query and the dimensions read for it.
 */
class DimModel(var activity: MainActivity) {

    /**
     * Set by LoadFittingDetailsCoroutine just before it selects a fitting; the spinner listeners
     * check it before calling setFittingData.
     */
    var fittingsDataLoaded = false
    /**
     * The fitting remembered across screens (and trips to the notes page), selected once the
     * fittings list is loaded.
     */
    var currentFittingSelectionIndex = DimStatics.currentFittingSelectionIndex
    var fittingsDetails = FittingsDetails()
    /**
     * Placeholder until setFittingData copies the table name of the chosen fitting.
     */
    var dbTable = "dbtable"
    var hasReducingSize = false
    var hasRating = false
    var largeSize = ""
    var smallSize = ""
    var rating = ""
    var currentRating = ""
    var currentLargeSize = ""
    var largeSizeColumnName = "npd1"
    var currentLargeSizeColumnName = "npd1"
    var smallSizeColumnName = "npd2"
    var sizeTag = "NPS"
    var spec = ""
    var rawQuery = ""
    /**
     * Values bound to the "?" of rawQuery; null where the query carries its values itself.
     */
    var rawQueryArgs: Array<String>? = null
    var reducingSizeSpinnersLoaded = false
    var ratingsSpinnerLoaded = false
    var dataFound = false
    /**
     * Each holds the spec at index 0 followed by the columnCount dimension texts, as
     * LoadDimDataCoroutine builds them; the one matching DimStatics.currentUnits goes to
     * dimImageData.dimensions.
     */
    var dimensionMM: Array<String>? = null
    var dimensionInch: Array<String>? = null
    var dimImageData = DimImageData()
    var selectedFitting = ""
    var fromFlangeDimensions = false
    /**
     * The dimension columns of dbTable: the first one's index and how many there are.
     */
    var columnOffset = 0
    var columnCount = 0

    /**
     * Takes the table, flags, picture, label locations, dimension columns and notes page of the
     * fitting at this spinner position from the fittings details.
     */
    fun setFittingData(position: Int) {
        // All lists are indexed by the same position, so position must be below the number of
        // fittings read; the spinner adapter is built from titleList, which keeps it in range.
        dbTable = fittingsDetails.dbTableList!![position]
        hasReducingSize = fittingsDetails.hasReducingSizeList!![position]
        hasRating = fittingsDetails.hasRatingList!![position]
        // The picture is named in the database and found among the drawables by that name.
        dimImageData.imageResource = activity.resources.getIdentifier(fittingsDetails.imageList!![position], "drawable", activity.packageName)
        dimImageData.xLocations = fittingsDetails.xLocationsList!![position]
        dimImageData.yLocations = fittingsDetails.yLocationsList!![position]
        dimImageData.anchorLocations = fittingsDetails.anchorLocationsList!![position]
        dimImageData.directions = fittingsDetails.directionsList!![position]
        dimImageData.dimTextSize = DimStatics.dimTextSize
        columnOffset = fittingsDetails.columnOffsetList!![position]
        columnCount = fittingsDetails.columnCountList!![position]
        // The notes page is kept in FCHtmlData, outside this model, so it names the page of
        // whichever fitting was set most recently.
        FCHtmlData.localWebPage = fittingsDetails.notesPageList!![position]
    }
}
