/*
 * Holds process-wide mutable state shared by the dimensions screens: the chosen standard, units,
 * rating, pipe size, list selection indexes and navigation flags, plus constant database file
 * names. The values live only in memory; DimSettingsFragment reloads standard and units from
 * preferences when it opens. resetDimSelections clears indexes and flags but keeps the standard,
 * units, rating, size and text size.
 */
package `in`.co.obtato.piping.dimensions

object DimStatics {

    internal var pipingDimensionsDB = ""
    /**
     * "NPS" and "mm" are the exact strings DimSettingsFragment compares against and the fallbacks
     * used when nothing is saved.
     */
    internal var currentPipeSizeStandard = "NPS"
    internal var currentUnits = "mm"
    internal var dimTextSize = 24
    internal var currentFlangeRating = "150"
    internal var currentPipeSize = "1"

    /**
     * Index 0 selects the first entry of each list.
     */
    internal var currentFittingSelectionIndex = 0
    internal var currentLargeSizeSelectionIndex = 0
    internal var currentSmallSizeSelectionIndex = 0
    internal var currentRatingSelectionIndex = 0
    internal var fromFlangeDimensions = false
    internal var backToFlangeFromBolting = false
    internal var backFromNotesFragment = false

    const val quickDimensionsDB = "quick_dimensions_ver_08.sqlite"
    const val pipeDimensionsDB = "pipe_dimensions_ver_08.sqlite"
    const val bwFittingsDimensionsDB = "bw_fittings_dimensions_ver_08.sqlite"
    const val thFittingsDimensionsDB = "th_fittings_dimensions_ver_08.sqlite"
    const val swFittingsDimensionsDB = "sw_fittings_dimensions_ver_08.sqlite"
    const val mssFittingsDimensionsDB = "mss_fittings_dimensions_ver_08.sqlite"
    const val lineBlanksDimensionsDB = "line_blanks_dimensions_ver_08.sqlite"
    const val flangeDimensionsDB = "flange_dimensions_ver_08.sqlite"
    const val boltingDimensionsDB = "bolting_dimensions_ver_08.sqlite"
    const val valvesDimensionsDB = "valves_dimensions_ver_08.sqlite"
    const val plugsAndBushingsDimensionsDB = "plugs_and_bushings_dimensions_ver_08.sqlite"
    const val fittingsDatabaseDB = "piping_fittings_database_ver_08.sqlite"


    /**
     * Returns every selection to its first entry and clears all three navigation flags, leaving
     * the user's unit and standard choices intact.
     */
    internal fun resetDimSelections(){
        currentFittingSelectionIndex = 0
        currentLargeSizeSelectionIndex = 0
        currentSmallSizeSelectionIndex = 0
        currentRatingSelectionIndex = 0
        fromFlangeDimensions = false
        backToFlangeFromBolting = false
        backFromNotesFragment = false
    }
}
