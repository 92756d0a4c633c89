/*
 * Carries the picture, text positions and texts from DimModel to DimFunctions.drawDimOnImageView.
 */
package `in`.co.obtato.piping.dimensions

import android.widget.ImageView

/**
 * What DimFunctions.drawDimOnImageView draws: the header drawing and, for each dimension text,
 * its x/y location in pixels of the drawing, its anchor (1 left, 2 centre, 3 right of the
 * location) and its direction (0 across, 1 upward). Entry i of each array belongs to dimension i.
 */
class DimImageData {
    /**
     * While null, drawDimOnImageView returns at once and draws nothing.
     */
    var imageView: ImageView? = null
    var imageResource = 0
    var xLocations = IntArray(0)
    var yLocations = IntArray(0)
    var anchorLocations = IntArray(0)
    var directions = IntArray(0)
    var dimensions: Array<out String?>? = null
    var dimTextSize = 24
}
