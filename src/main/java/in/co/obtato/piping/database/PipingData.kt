/*
 * Holds fixed lookup tables of steel densities, inch fractions and standard fitting dimensions,
 * which the calculator reads by spinner position. Each fitting has a list of size strings that
 * fills a spinner, plus value arrays in mm and in inch. Index k of each value array belongs to
 * entry k of that list. Rated fittings add a rating list whose index picks the row of a
 * two-dimensional table. Nothing here changes at run time, so a lookup is two array reads. Adding
 * a size or rating means extending the list and every array tied to it at the same position.
 */
package `in`.co.obtato.piping.database

/**
 * Dimension tables read by the pipe fitters calculator. Every value array lines up with the NPD
 * list of its fitting, and two-dimensional tables are indexed [second spinner][first spinner],
 * i.e. [rating or type][NPD]. Lengths are given in mm and in inch; 0 marks a size the standard
 * does not cover, which the calculator reports as "Data not found".
 */
object PipingData {

    // Steel densities (the density dialog hides the unit choice, so the unit is in the entry)
    val steelDensitySpinner = arrayOf("Carbon Steel (kg/m3)", "Carbon Steel (lb/in3)",
        "Stainless Steel 304 (kg/m3)", "Stainless Steel 304 (lb/in3)",
        "Stainless Steel 316 (kg/m3)", "Stainless Steel 316 (lb/in3)")
    /**
     * Index i is the density of steelDensitySpinner entry i, so metric and imperial values
     * alternate: position 2, "Stainless Steel 304 (kg/m3)", gives 7930.0, and position 3 gives
     * 0.2865.
     */
    val steelDensity = doubleArrayOf(7850.0, 0.2836, 7930.0, 0.2865, 7980.0, 0.2883)

    // Inch fractions in decimals, 1/16 to 15/16 (same order as the inch fraction dialog)
    val inchFractions = DoubleArray(15) { (it + 1) / 16.0 }

    // ASME B36.10 steel pipe outside diameter
    val pipeNPDList = arrayOf("1/2", "3/4", "1", "1 1/2", "2", "3", "4", "6", "8", "12")
    /**
     * Ten values, one per pipeNPDList entry; "4" sits at index 6, so its outside diameter reads
     * 114.3 mm here and 4.500 inch in pipeODInch.
     */
    val pipeODMM = doubleArrayOf(21.3, 26.7, 33.4, 48.3, 60.3, 88.9, 114.3, 168.3, 219.1, 323.9)
    val pipeODInch = doubleArrayOf(0.840, 1.050, 1.315, 1.900, 2.375, 3.500, 4.500, 6.625, 8.625, 12.750)

    // ASME B16.9 long radius elbows, center to end: 90 deg. (A) and 45 deg. (B)
    val BWLRElbowNPDList = arrayOf("1/2", "3/4", "1", "1 1/2", "2", "3", "4", "6")
    /**
     * Index k follows BWLRElbowNPDList: a "2" elbow (index 4) reads 76 mm from centre to end at 90
     * deg. and, two arrays below, 35 mm at 45 deg.
     */
    val bWLRElbow90DegreeCenterToEndMM = doubleArrayOf(38.0, 29.0, 38.0, 57.0, 76.0, 114.0, 152.0, 229.0)
    val bWLRElbow90DegreeCenterToEndInch = doubleArrayOf(1.50, 1.12, 1.50, 2.25, 3.00, 4.50, 6.00, 9.00)
    val bWLRElbow45DegreeCenterToEndMM = doubleArrayOf(16.0, 11.0, 22.0, 29.0, 35.0, 51.0, 64.0, 95.0)
    val bWLRElbow45DegreeCenterToEndInch = doubleArrayOf(0.62, 0.44, 0.88, 1.12, 1.38, 2.00, 2.50, 3.75)

    // ASME B16.9 3D (3R) elbows, center to end: 90 deg. (A) and 45 deg. (B); none in 1/2
    val bW3DElbowNPDList = arrayOf("1/2", "1", "2", "3", "4", "6")
    /**
     * The list keeps "1/2" at index 0, so every 3D array holds a 0.0 there and the other sizes
     * stay at the index of their list entry; "1" is index 1 and reads 76 mm.
     */
    val bW3DElbow90DegreeCenterToEndMM = doubleArrayOf(0.0, 76.0, 152.0, 229.0, 305.0, 457.0)
    val bW3DElbow90DegreeCenterToEndInch = doubleArrayOf(0.0, 3.00, 6.00, 9.00, 12.00, 18.00)
    val bW3DElbow45DegreeCenterToEndMM = doubleArrayOf(0.0, 31.0, 64.0, 95.0, 127.0, 190.0)
    val bW3DElbow45DegreeCenterToEndInch = doubleArrayOf(0.0, 1.25, 2.50, 3.75, 5.00, 7.50)

    // ASME B16.9 reducers, end to end (H)
    val bWReducersNPDList = arrayOf("3/4 x 1/2", "1 x 1/2", "2 x 1", "3 x 2", "4 x 2", "6 x 4")
    /**
     * One length per large x small pair, not per single size: "4 x 2" at index 4 gives 102 mm and
     * 4.00 inch.
     */
    val bWReducersLengthMM = doubleArrayOf(38.0, 51.0, 76.0, 89.0, 102.0, 140.0)
    val bWReducersLengthInch = doubleArrayOf(1.50, 2.00, 3.00, 3.50, 4.00, 5.50)

    // ASME B16.9 tees, center to end of run (C) and of outlet (M)
    val teeParts = arrayOf("Run (C)", "Outlet (M)")
    /**
     * Straight tees and crosses share this list; the size picked here indexes the columns of both
     * tables below.
     */
    val bWStraightTeeCrossNPDList = arrayOf("1/2", "3/4", "1", "1 1/2", "2", "3", "4", "6")
    /**
     * Row 0 is the run (C) and row 1 the outlet (M), in teeParts order; for equal sizes both rows
     * hold the same values, e.g. [1][6] for "4" is 105 mm.
     */
    val BWStraightTeeCrossCenterToEndMM = arrayOf(
        doubleArrayOf(25.0, 29.0, 38.0, 57.0, 64.0, 86.0, 105.0, 143.0),
        doubleArrayOf(25.0, 29.0, 38.0, 57.0, 64.0, 86.0, 105.0, 143.0))
    val BWStraightTeeCrossCenterToEndInch = arrayOf(
        doubleArrayOf(1.00, 1.12, 1.50, 2.25, 2.50, 3.38, 4.12, 5.62),
        doubleArrayOf(1.00, 1.12, 1.50, 2.25, 2.50, 3.38, 4.12, 5.62))
    val bWReducingTeeCrossNPDList = arrayOf("2 x 1", "2 x 1 1/2", "3 x 2", "4 x 2", "4 x 3", "6 x 4")
    /**
     * Same row order as the straight tee table, but the outlet row differs: "4 x 3" at index 4
     * reads 105 mm on the run ([0][4]) and 98 mm on the outlet ([1][4]).
     */
    val BWReducingTeeCrossCenterToEndMM = arrayOf(
        doubleArrayOf(64.0, 64.0, 86.0, 105.0, 105.0, 143.0),
        doubleArrayOf(51.0, 60.0, 76.0, 89.0, 98.0, 130.0))
    val BWReducingTeeCrossCenterToEndInch = arrayOf(
        doubleArrayOf(2.50, 2.50, 3.38, 4.12, 4.12, 5.62),
        doubleArrayOf(2.00, 2.38, 3.00, 3.50, 3.88, 5.12))

    // ASME B16.9 lap joint stub ends, end to face (F), long and short pattern
    val lJSENPDList = arrayOf("1/2", "1", "2", "3", "4", "6")
    /**
     * Its index picks the row of LJSEMM and LJSEInch: 0 is Long, 1 is Short, so a short "4" stub
     * end is [1][4], 76 mm or 3.00 inch.
     */
    val lJSETypes = arrayOf("Long", "Short")
    val LJSEMM = arrayOf(
        doubleArrayOf(76.0, 102.0, 152.0, 152.0, 152.0, 203.0),
        doubleArrayOf(51.0, 51.0, 64.0, 64.0, 76.0, 89.0))
    val LJSEInch = arrayOf(
        doubleArrayOf(3.00, 4.00, 6.00, 6.00, 6.00, 8.00),
        doubleArrayOf(2.00, 2.00, 2.50, 2.50, 3.00, 3.50))

    // ASME B16.11 socket welding fittings; class 6000 has no 3 inch size
    val sWNPDList = arrayOf("1/2", "3/4", "1", "1 1/2", "2", "3")
    /**
     * The rating index picks the row of the two-row socket weld tables below: 0 for 3000, 1 for
     * 6000; e.g. a 6000 "1" elbow at 90 deg. is [1][2], 27.0 mm.
     */
    val sWRatingsList = arrayOf("3000", "6000")
    // 90 deg. elbows, tees and crosses, center to bottom of socket (A)
    val SWETC90CenterToDepthOfSocketMM = arrayOf(
        doubleArrayOf(15.5, 19.5, 22.5, 32.0, 38.0, 57.0),
        doubleArrayOf(19.5, 22.5, 27.0, 38.0, 41.0, 0.0))
    val SWETC90CenterToDepthOfSocketInch = arrayOf(
        doubleArrayOf(0.62, 0.75, 0.88, 1.25, 1.50, 2.25),
        doubleArrayOf(0.75, 0.88, 1.06, 1.50, 1.62, 0.0))
    // 45 deg. elbows, center to bottom of socket (C)
    val SWE45CenterToDepthOfSocketMM = arrayOf(
        doubleArrayOf(11.0, 13.0, 14.0, 20.5, 25.5, 32.0),
        doubleArrayOf(12.5, 14.0, 17.5, 25.5, 28.5, 0.0))
    val SWE45CenterToDepthOfSocketInch = arrayOf(
        doubleArrayOf(0.44, 0.50, 0.56, 0.81, 1.00, 1.25),
        doubleArrayOf(0.50, 0.56, 0.69, 1.00, 1.12, 0.0))
    // Full couplings, laying length bottom of socket to bottom of socket (E)
    val sWFCDOSToDOSMM = doubleArrayOf(9.5, 9.5, 12.5, 12.5, 12.5, 16.0)
    /**
     * One row only: the coupling laying length depends on size alone and is the same for both
     * ratings.
     */
    val sWFCDOSToDOSInch = doubleArrayOf(0.38, 0.38, 0.50, 0.50, 0.50, 0.62)

    // ASME B16.11 threaded fittings; class 6000 has no 3 inch size
    val tHNPDList = arrayOf("1/2", "3/4", "1", "1 1/2", "2", "3")
    /**
     * Three ratings, so the threaded tables have three rows; a 3000 "2" elbow at 90 deg. is
     * THETC90LengthMM[1][4], 64.0 mm.
     */
    val tHRatingsList = arrayOf("2000", "3000", "6000")
    // 90 deg. elbows, tees and crosses, center to end (A)
    val THETC90LengthMM = arrayOf(
        doubleArrayOf(28.0, 33.0, 38.0, 51.0, 60.0, 86.0),
        doubleArrayOf(33.0, 38.0, 44.0, 60.0, 64.0, 95.0),
        doubleArrayOf(38.0, 44.0, 51.0, 64.0, 83.0, 0.0))
    val THETC90LengthInch = arrayOf(
        doubleArrayOf(1.12, 1.31, 1.50, 2.00, 2.38, 3.38),
        doubleArrayOf(1.31, 1.50, 1.75, 2.38, 2.50, 3.75),
        doubleArrayOf(1.50, 1.75, 2.00, 2.50, 3.25, 0.0))
    // 45 deg. elbows, center to end (C)
    val THE45LengthMM = arrayOf(
        doubleArrayOf(22.0, 25.0, 28.0, 35.0, 43.0, 64.0),
        doubleArrayOf(25.0, 28.0, 33.0, 43.0, 44.0, 64.0),
        doubleArrayOf(28.0, 33.0, 35.0, 44.0, 52.0, 0.0))
    val THE45LengthInch = arrayOf(
        doubleArrayOf(0.88, 1.00, 1.12, 1.38, 1.69, 2.50),
        doubleArrayOf(1.00, 1.12, 1.31, 1.69, 1.72, 2.50),
        doubleArrayOf(1.12, 1.31, 1.38, 1.72, 2.06, 0.0))
    // Full couplings, end to end (W)
    val tHFCLengthMM = doubleArrayOf(48.0, 51.0, 60.0, 79.0, 86.0, 108.0)
    val tHFCLengthInch = doubleArrayOf(1.88, 2.00, 2.38, 3.12, 3.38, 4.25)
    // Length of effective thread (L2, ASME B1.20.1)
    val THL2MM = doubleArrayOf(13.6, 13.9, 17.3, 18.4, 19.2, 30.5)
    /**
     * L2 depends on pipe size alone, so this row serves every rating; index 5, "3", reads 30.5 mm
     * here.
     */
    val THL2Inch = doubleArrayOf(0.5337, 0.5457, 0.6828, 0.7235, 0.7565, 1.2000)

    // MSS-SP-95 swaged nipples, end to end (A), by large end
    val sWNPNPDList = arrayOf("1/2", "3/4", "1", "1 1/2", "2", "4")
    /**
     * Indexed by sWNPNPDList, which names the large end only; "4" at index 5 reads 229 mm.
     */
    val sWNPLengthMM = doubleArrayOf(64.0, 76.0, 89.0, 114.0, 165.0, 229.0)
    val sWNPLengthInch = doubleArrayOf(2.50, 3.00, 3.50, 4.50, 6.50, 9.00)

    // ASME B16.5 weld neck flanges, length through hub (Y)
    val wNFSNPDList = arrayOf("1/2", "1", "2", "4", "6", "8")
    /**
     * The rating index selects the row of WNFSLengthMM and WNFSLengthInch: a 300 rated "4" flange
     * is [1][3], 85.9 mm or 3.38 inch.
     */
    val wNFSRatingList = arrayOf("150", "300", "600")
    val WNFSLengthMM = arrayOf(
        doubleArrayOf(47.8, 55.6, 63.5, 76.2, 88.9, 101.6),
        doubleArrayOf(52.3, 62.0, 69.9, 85.9, 98.6, 111.3),
        doubleArrayOf(52.3, 62.0, 73.2, 101.6, 117.3, 133.4))
    val WNFSLengthInch = arrayOf(
        doubleArrayOf(1.88, 2.19, 2.50, 3.00, 3.50, 4.00),
        doubleArrayOf(2.06, 2.44, 2.75, 3.38, 3.88, 4.38),
        doubleArrayOf(2.06, 2.44, 2.88, 4.00, 4.62, 5.25))

    // ASME B16.47 Series A weld neck flanges, length through hub (Y)
    val wNFANPDList = arrayOf("26", "30", "36")
    val wNFARatingList = arrayOf("150", "300")
    /**
     * Rows follow wNFARatingList and columns follow wNFANPDList: a 300 rated "30" flange is
     * [1][1], 208.0 mm.
     */
    val WNFALengthMM = arrayOf(
        doubleArrayOf(119.1, 135.1, 155.7),
        doubleArrayOf(182.6, 208.0, 239.8))
    val WNFALengthInch = arrayOf(
        doubleArrayOf(4.69, 5.32, 6.13),
        doubleArrayOf(7.19, 8.19, 9.44))

    // ASME B16.47 Series B weld neck flanges, length through hub (Y)
    val wNFBNPDList = arrayOf("26", "30", "36")
    val wNFBRatingList = arrayOf("150", "300")
    /**
     * Same layout as Series A: [1][1], a 300 rated "30" flange, reads 136.7 mm.
     */
    val WNFBLengthMM = arrayOf(
        doubleArrayOf(90.4, 101.6, 114.3),
        doubleArrayOf(122.2, 136.7, 158.8))
    val WNFBLengthInch = arrayOf(
        doubleArrayOf(3.56, 4.00, 4.50),
        doubleArrayOf(4.81, 5.38, 6.25))

    // ASME B16.5 socket weld flanges, length through hub (Y) and depth of socket (D)
    val sWFNPDList = arrayOf("1/2", "3/4", "1", "1 1/2", "2", "3")
    val sWFRatingList = arrayOf("150", "300")
    /**
     * Rows follow sWFRatingList; a 150 rated "2" flange is [0][4], 25.4 mm.
     */
    val SWFLengthMM = arrayOf(
        doubleArrayOf(15.7, 15.7, 17.5, 22.4, 25.4, 30.2),
        doubleArrayOf(22.4, 25.4, 26.9, 30.2, 33.3, 42.9))
    val SWFLengthInch = arrayOf(
        doubleArrayOf(0.62, 0.62, 0.69, 0.88, 1.00, 1.19),
        doubleArrayOf(0.88, 1.00, 1.06, 1.19, 1.31, 1.69))
    /**
     * Socket depth has a single row, so it is read by NPD index alone and is the same for 150 and
     * 300.
     */
    val SWFDepthMM = doubleArrayOf(9.7, 11.2, 12.7, 15.7, 17.5, 20.6)
    val SWFDepthInch = doubleArrayOf(0.38, 0.44, 0.50, 0.62, 0.69, 0.81)
}
