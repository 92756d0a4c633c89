package `in`.co.obtato.piping.dimensions.pipes

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.piping.dimensions.DimImageData
import `in`.co.obtato.piping.dimensions.DimStatics

class PipeDimModel(internal var activity: MainActivity) {

    internal var materialType = "CS"
    internal var pipeSize = "1/8"
    internal var ssThickness = "S10"
    internal var csInchThickness = "0.049"
    internal var identification = "NA"
    internal var schedule = "NA"
    /**
     * Both arrays hold four entries, the same count as the location arrays set in init.
     */
    internal var dimensionMM = arrayOfNulls<String>(4)
    internal var dimensionInch = arrayOfNulls<String>(4)
    internal var csThicknessesArray: MutableList<String> = ArrayList()
    internal var csInchThicknessArray: MutableList<String> = ArrayList()
    internal var csThicknessSpinnerLoaded: Boolean = false
    internal var dbOperationSuccess: Boolean = false
    /**
     * Overwritten in init. It is used as the WHERE column of the thickness query, so it must name
     * an existing column.
     */
    internal var sizeColumnName = "npd1"
    internal var sizeTag: String
    internal var spec = ""
    internal var selectedPipeIndex: Int = 0
    internal var dimImageData = DimImageData()

    init {
        dimImageData.xLocations = intArrayOf(403, 203, 354, 450)
        dimImageData.yLocations = intArrayOf(223, 357, 357, 560)
        dimImageData.anchorLocations = intArrayOf(2, 3, 2, 3)
        dimImageData.directions = intArrayOf(1, 0, 0, 0)
        dimImageData.imageResource = R.drawable.pipes_header
        dimImageData.dimTextSize = 30

        // Read once at construction, so a later change of standard takes effect only in a new
        // model. Any value other than "DN" selects NPS.
        if (DimStatics.currentPipeSizeStandard == "DN") {
            sizeColumnName = "dn1"
            sizeTag = "DN"
        } else {
            sizeColumnName = "npd1"
            sizeTag = "NPS"
        }

    }
}
