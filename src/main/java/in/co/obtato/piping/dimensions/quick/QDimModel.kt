/*
 * Holds the selection state for a quick dimension screen and maps a chosen fitting index to its
 * database table names, column counts and offsets, rating, header image and label placement
 * arrays. The activity passes a position to setupFittingData, which overwrites the fields for that
 * index. It also points the shared dimImageData at one of three groups of parallel arrays. The
 * other fields keep their defaults or earlier values until other code writes them, so readers
 * should treat them as whatever the last call left behind.
 */
package `in`.co.obtato.piping.dimensions.quick

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.piping.dimensions.DimImageData
import java.util.ArrayList

/**
 * The activity is only stored here, and setupFittingData does not read it.
 */
class QDimModel(var activity: MainActivity) {

    /**
     * These three arrays start as null and nothing shown fills them, so a caller must null-check
     * them before reading.
     */
    var dimensionMM: Array<String>? = null
    var dimensionInch: Array<String>? = null
    var noDimensions: Array<String>? = null
    var smallSizeSpinnerLoaded = false
    /**
     * These two column names keep their defaults, because setupFittingData never changes them.
     */
    var largeSizeColumnName = "npd1"
    var smallSizeColumnName = "npd2"
    var sizeTag = ""
    /**
     * Each of these table names is a placeholder until setupFittingData picks a real table for a
     * supported index.
     */
    var fittingsDBTable = "dbtable"
    var flangeDBTable = "dbtable"
    var reducingFittingDBTable = "dbtable"
    /**
     * These counts and offsets stay zero until setupFittingData runs with an index from 0 to 6.
     */
    var nOfRedFitDC = 0
    var nOfFlangeDC = 0
    var fitDBCOffset = 0
    var flangeDBCOffset = 0
    var nOfFitDC = 0
    var redFitDBCOffset = 0
    var fittingQuery = ""
    var reducingFittingQuery = ""
    var flangeQuery = ""
    var dbOperationSuccess = false
    var dataFound = false
    var hasReducingSize = false
    var fittingDataLoaded = false
    var reducingSizeArray: List<String> = ArrayList()
    var spec = ""
    var largeSize = "1/2"
    var smallSize = "1/8"
    /**
     * Index 0 does not set fittingRating, so it keeps this default or whatever an earlier call for
     * indexes 1 to 6 left.
     */
    var fittingRating = "2000"
    var flangeRating = "150"
    /**
     * This single DimImageData is changed in place on each setup call, so any view holding it sees
     * the new image and arrays at once.
     */
    var dimImageData = DimImageData()
    var selectedFittingIndex = 0
    /**
     * The bw group has twenty parallel entries, one per label, and all four arrays must stay the
     * same length. They are handed to dimImageData by reference, so edits made through
     * dimImageData change these arrays too.
     */
    private val bwXLocations = intArrayOf(185, 379, 155, 305, 198, 211, 427, 424, 187, 94, 244, 314, 160, 148, 34, 42, 337, 374, 121, 1000)
    private val bwYLocations = intArrayOf(94, 122, 154, 161, 399, 154, 232, 251, 584, 517, 332, 366, 469, 545, 319, 380, 315, 585, 417, 1000)
    private val bwAnchorLocations = intArrayOf(3, 1, 2, 2, 2, 2, 1, 1, 3, 3, 1, 2, 2, 3, 2, 2, 3, 1, 2, 3)
    private val bwDirections = intArrayOf(0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0)
    /**
     * The sw and th groups each have eleven entries with identical values, but they are separate
     * array objects, so editing one group does not change the other.
     */
    private val swXLocations = intArrayOf(158, 105, 199, 347, 176, 338, 159, 60, 156, 237, 1000)
    private val swYLocations = intArrayOf(95, 148, 250, 142, 319, 389, 436, 494, 521, 563, 1000)
    private val swAnchorLocations = intArrayOf(3, 3, 3, 2, 3, 1, 3, 1, 3, 2, 3)
    private val swDirections = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
    private val thXLocations = intArrayOf(158, 105, 199, 347, 176, 338, 159, 60, 156, 237, 1000)
    private val thYLocations = intArrayOf(95, 148, 250, 142, 319, 389, 436, 494, 521, 563, 1000)
    private val thAnchorLocations = intArrayOf(3, 3, 3, 2, 3, 1, 3, 1, 3, 2, 3)
    private val thDirections = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)

    /**
     * The method picks one branch by index and writes table names, counts, offsets, rating, image
     * and arrays. For example, index 2 sets fittingRating to "6000", the sw tables, nOfFitDC = 8
     * and fitDBCOffset = 5. An index outside 0 to 6 matches no branch, so only the three
     * assignments above the when block take effect and everything else keeps its earlier values.
     */
    fun setupFittingData(fittingPosition: Int) {
        selectedFittingIndex = fittingPosition
        dimImageData.dimTextSize = 24
        // This reset makes the smaller-size list load again for the newly chosen fitting.
        smallSizeSpinnerLoaded = false
        when (selectedFittingIndex) {
            0 -> {
                hasReducingSize = true
                fittingsDBTable = "qdbwfittings_dbtable"
                // Only this branch sets reducingFittingDBTable. After a later call for indexes 1
                // to 6 it keeps this value, and only hasReducingSize = false marks it as unused.
                reducingFittingDBTable = "qdbwredfittings_dbtable"
                flangeDBTable = "qdflangebw_dbtable"
                nOfFitDC = 9
                fitDBCOffset = 4
                nOfFlangeDC = 5
                flangeDBCOffset = 5
                nOfRedFitDC = 5
                redFitDBCOffset = 6
                dimImageData.imageResource = R.drawable.qdbwfittings_header
                dimImageData.xLocations = bwXLocations
                dimImageData.yLocations = bwYLocations
                dimImageData.anchorLocations = bwAnchorLocations
                dimImageData.directions = bwDirections
            }
            1 -> {
                // Branches 1 to 3 differ only in fittingRating ("3000", "6000", "9000"). They
                // share the same sw tables, counts, offsets and image.
                hasReducingSize = false
                fittingsDBTable = "qdswfittings_dbtable"
                flangeDBTable = "qdflangesw_dbtable"
                nOfFitDC = 8
                fitDBCOffset = 5
                nOfFlangeDC = 2
                flangeDBCOffset = 5
                // The reducing count and offset are zeroed here, so values left over from index 0
                // do not carry into a branch with no reducing size.
                nOfRedFitDC = 0
                redFitDBCOffset = 0
                fittingRating = "3000"
                dimImageData.imageResource = R.drawable.qdswfittings_header
                dimImageData.xLocations = swXLocations
                dimImageData.yLocations = swYLocations
                dimImageData.anchorLocations = swAnchorLocations
                dimImageData.directions = swDirections
            }
            2 -> {
                hasReducingSize = false
                fittingsDBTable = "qdswfittings_dbtable"
                flangeDBTable = "qdflangesw_dbtable"
                nOfFitDC = 8
                fitDBCOffset = 5
                nOfFlangeDC = 2
                flangeDBCOffset = 5
                nOfRedFitDC = 0
                redFitDBCOffset = 0
                fittingRating = "6000"
                dimImageData.imageResource = R.drawable.qdswfittings_header
                dimImageData.xLocations = swXLocations
                dimImageData.yLocations = swYLocations
                dimImageData.anchorLocations = swAnchorLocations
                dimImageData.directions = swDirections
            }
            3 -> {
                hasReducingSize = false
                fittingsDBTable = "qdswfittings_dbtable"
                flangeDBTable = "qdflangesw_dbtable"
                nOfFitDC = 8
                fitDBCOffset = 5
                nOfFlangeDC = 2
                flangeDBCOffset = 5
                nOfRedFitDC = 0
                redFitDBCOffset = 0
                fittingRating = "9000"
                dimImageData.imageResource = R.drawable.qdswfittings_header
                dimImageData.xLocations = swXLocations
                dimImageData.yLocations = swYLocations
                dimImageData.anchorLocations = swAnchorLocations
                dimImageData.directions = swDirections
            }
            4 -> {
                // Branches 4 to 6 use the th tables and image with the same counts and offsets as
                // the sw branches, and again differ only in rating.
                hasReducingSize = false
                fittingsDBTable = "qdthfittings_dbtable"
                flangeDBTable = "qdflangeth_dbtable"
                nOfFitDC = 8
                fitDBCOffset = 5
                nOfFlangeDC = 2
                flangeDBCOffset = 5
                nOfRedFitDC = 0
                redFitDBCOffset = 0
                fittingRating = "2000"
                dimImageData.imageResource = R.drawable.qdthfittings_header
                dimImageData.xLocations = thXLocations
                dimImageData.yLocations = thYLocations
                dimImageData.anchorLocations = thAnchorLocations
                dimImageData.directions = thDirections
            }
            5 -> {
                hasReducingSize = false
                fittingsDBTable = "qdthfittings_dbtable"
                flangeDBTable = "qdflangeth_dbtable"
                nOfFitDC = 8
                fitDBCOffset = 5
                nOfFlangeDC = 2
                flangeDBCOffset = 5
                nOfRedFitDC = 0
                redFitDBCOffset = 0
                fittingRating = "3000"
                dimImageData.imageResource = R.drawable.qdthfittings_header
                dimImageData.xLocations = thXLocations
                dimImageData.yLocations = thYLocations
                dimImageData.anchorLocations = thAnchorLocations
                dimImageData.directions = thDirections
            }
            6 -> {
                hasReducingSize = false
                fittingsDBTable = "qdthfittings_dbtable"
                flangeDBTable = "qdflangeth_dbtable"
                nOfFitDC = 8
                fitDBCOffset = 5
                nOfFlangeDC = 2
                flangeDBCOffset = 5
                nOfRedFitDC = 0
                redFitDBCOffset = 0
                fittingRating = "6000"
                dimImageData.imageResource = R.drawable.qdthfittings_header
                dimImageData.xLocations = thXLocations
                dimImageData.yLocations = thYLocations
                dimImageData.anchorLocations = thAnchorLocations
                dimImageData.directions = thDirections
            }
        }
    }
}
