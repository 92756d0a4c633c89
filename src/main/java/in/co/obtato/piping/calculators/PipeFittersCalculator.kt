/*
 * Runs a keypad calculator whose operands can be typed, recalled from memory, or filled from
 * fitting-dimension tables picked in spinner dialogs. onCreateView binds every button to an inner
 * listener, and all listeners share this fragment's fields: the flags firstInputIsSet,
 * operatorIsSet and secondInputIsSet, the operand text in currentNumberString, and number1,
 * number2 and pendingOperation. Binary operators go through operatorPressed. It parses the current
 * text with parseOK and, when a second operand already exists, evaluates it with
 * doPendingOperation before storing the new operation. Equals evaluates and calls setResult, which
 * turns the result into a new first operand. Dialog lookups pass through getCheckData, which
 * rejects non-positive table values and rounds the rest to four places before the value is placed
 * as an operand.
 */
package `in`.co.obtato.piping.calculators

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.html.VisitDeepLinkWebPageClicker
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.math.FCMath
import `in`.co.obtato.feelcom.support.spinner.FCSpinnerFunctions
import `in`.co.obtato.feelcom.tools.feedback.CommentButtonClicker
import `in`.co.obtato.feelcom.tools.share.ShareButtonClicker
import `in`.co.obtato.piping.database.PipingData
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

/**
 * Calculator screen that combines a keypad with buttons that look up fitting dimensions. Every
 * listener is an inner class so it can read and change this fragment's input state directly.
 *
 * Entry state runs firstInputIsSet, then operatorIsSet, then secondInputIsSet. setResult collapses
 * this back to a first input so the result can be chained.
 *
 * Fragment that fills the calculator display with fitting dimensions picked from two-spinner
 * dialogs. Each looked-up value becomes the first or second operand, depending on whether an
 * operator has been entered.
 *
 * Fragment for pipe fitting calculators.
 * Each click listener for a fitting button opens the matching spinner dialog, or, for pro-only
 * fittings in the free build, shows a purchase notice.
 */
class PipeFittersCalculator : Fragment() {
    /**
     * Root view inflated in onCreateView; every findViewById in that method goes through it, so
     * the lateinit button fields exist only after onCreateView has run.
     */
    private lateinit var fragmentView: View
    /**
     * Set in onCreateView by casting getActivity() to MainActivity, so the cast throws if another
     * activity hosts this fragment; it is also the context for every dialog and toast here.
     */
    private lateinit var activity: MainActivity
    private lateinit var zeroView: Button
    private lateinit var oneView: Button
    private lateinit var twoView: Button
    private lateinit var threeView: Button
    private lateinit var fourView: Button
    private lateinit var fiveView: Button
    private lateinit var sixView: Button
    private lateinit var sevenView: Button
    private lateinit var eightView: Button
    private lateinit var nineView: Button
    private lateinit var ceView: Button
    private lateinit var acView: Button
    private lateinit var addView: Button
    private lateinit var subtractView: Button
    private lateinit var multiplyView: Button
    private lateinit var divideView: Button
    private lateinit var piView: Button
    private lateinit var oneByXView: Button
    private lateinit var squareView: Button
    private lateinit var rootView: Button
    private lateinit var raisedToView: Button
    private lateinit var cubeView: Button
    private lateinit var dotView: Button
    private lateinit var equalToView: Button
    private lateinit var backSpaceView: Button
    private lateinit var sinView: Button
    private lateinit var cosView: Button
    private lateinit var tanView: Button
    private lateinit var halfTanView: Button
    private lateinit var inchFractionsView: Button
    private lateinit var memoryAddView: Button
    private lateinit var memoryRecallView: Button
    private lateinit var podView: Button
    private lateinit var teeView: Button
    private lateinit var redView: Button
    private lateinit var ljseView: Button
    /**
     * Shows the whole expression, for example "12+3", while currentNumberString holds only the
     * operand being edited; several methods trim the end of this text on the rule that the current
     * operand is its last part.
     */
    private lateinit var inputView: TextView
    /**
     * Status line that nearly every listener writes to, telling the user what the last press did
     * or why it was refused.
     */
    private lateinit var messageView: TextView
    private lateinit var sw90View: Button
    private lateinit var sw45View: Button
    private lateinit var swTeeView: Button
    private lateinit var swFCView: Button
    private lateinit var the90View: Button
    private lateinit var the45View: Button
    private lateinit var thtView: Button
    private lateinit var thfcView: Button
    private lateinit var thcrView: Button
    private lateinit var wnfsView: Button
    private lateinit var wnfaView: Button
    private lateinit var wnfbView: Button
    private lateinit var swnpView: Button
    private lateinit var elbowLR90View: Button
    private lateinit var elbowLR45View: Button
    private lateinit var reducingTeeView: Button
    private lateinit var elbow3D90View: Button
    private lateinit var elbow3D45View: Button
    private lateinit var steelDensityView: Button
    private lateinit var travelRo45View: Button
    private lateinit var swfView: Button
    private lateinit var swCrossView: Button
    /**
     * Written only by parseOK; callers read it immediately after parseOK returns true and never
     * otherwise.
     */
    private var parsedNumber = 0.0
    /**
     * Running sum built by MemoryAddClicker and read by MemoryRecallClicker; the AC button and a
     * failed parseOK both reset it to 0.0.
     */
    private var memory = 0.0
    private var firstInputIsSet = false  //to check if there is first input for operation
    /**
     * True from an operator press until the first character of the second operand; while it is set
     * with no second operand, operatorPressed refuses another operator.
     */
    private var operatorIsSet = false
    private var secondInputIsSet = false  //to check if there is Second input for operation
    /**
     * Holds the operation name ("add", "subtract", "multiply", "divide", "raisedto" or
     * "travelro45"), not the symbol shown; when it is empty, doPendingOperation leaves
     * doubleResult unchanged.
     */
    private var pendingOperation = ""
    /**
     * Nullable, but every assignment in this class stores a non-null Double, and the !! reads in
     * doPendingOperation and the unary listeners depend on that.
     */
    private var number1: Double? = 0.0

    /* Second Number */
    private var number2: Double? = 0.0
    /**
     * Last value passed to getCheckData, rounded there to four places when accepted; dialog OK
     * handlers read it right after getCheckData and only when dataAvailable is true.
     */
    private var valueToEnter = 0.0
    /**
     * Text of the operand now being edited, never the whole display; parseOK converts it, and
     * onCreateView sets it to "" before any listener can read this lateinit field.
     */
    private lateinit var currentNumberString: String
    /**
     * Number of places round uses when showing non-whole results; 1/3 appears as 0.33333333.
     */
    private var decimalPlaces = 8

    /* Third Number */
    private var doubleResult = 0.0
    /**
     * Long copy of doubleResult, printed only when the result is whole so that 5.0 appears as "5".
     */
    private var intResult = 0L
    /**
     * Length of the operand text before a unary function replaces it; replaceText removes that
     * many characters from the end of the display.
     */
    private var oldLength = 0
    /**
     * Set by getCheckData; the dialog OK handlers place valueToEnter in the display only while
     * this is true.
     */
    private var dataAvailable = false

    /* Spinner index */
    private var firstSpinnerPosition = 0
    private var secondSpinnerPosition = 0
    private var thirdSpinnerPosition = 0
    private lateinit var shareButton: ImageButton
    private lateinit var commentButton: ImageButton
    private lateinit var notesButton: ImageButton
    /**
     * Inflates the layout, hides the host's toolbar and banner container, records this screen in
     * the shared FCMainData and AppStaticData fields, sets the display font, and attaches one
     * listener instance to each button.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.calculator_pipe_fitters_layout, container, false)
        activity = getActivity() as MainActivity
        // The host activity's toolbar and banner container are hidden while this screen is shown.
        activity.toolbar.visibility = View.GONE
        activity.bannerAdContainer.visibility = View.GONE
        // Stores this fragment's class name, menu label and parent fragment class name in static
        // fields for code outside this class to read.
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        FCMainData.currentMenu = "Fitters Calculator"
        AppStaticData.currentTitle = "Pipe Fitters Calculator"
        FCMainData.parentFragmentClass =
            "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        // currentTitle is assigned twice; this later value is the one left in place.
        AppStaticData.currentTitle = "Fitters Calculator"

        messageView = fragmentView.findViewById(R.id.messageView)
        inputView = fragmentView.findViewById(R.id.inputView)
        // The same asset font is applied to both the expression line and the status line.
        val typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/dos_font.ttf")
        messageView.setTypeface(typeface)
        inputView.setTypeface(typeface)
        shareButton = fragmentView.findViewById(R.id.shareView)
        // The share, comment and notes buttons get listener objects from other packages, each
        // built with the host activity.
        shareButton.setOnClickListener(ShareButtonClicker(activity))
        commentButton = fragmentView.findViewById(R.id.commentView)
        commentButton.setOnClickListener(CommentButtonClicker(activity))
        notesButton = fragmentView.findViewById(R.id.notesView)
        notesButton.setOnClickListener(VisitDeepLinkWebPageClicker(activity))
        sinView = fragmentView.findViewById(R.id.sinView)
        cosView = fragmentView.findViewById(R.id.cosView)
        tanView = fragmentView.findViewById(R.id.tanView)
        halfTanView = fragmentView.findViewById(R.id.halfTanView)
        // All four trigonometry listeners treat the entered number as degrees and convert it with
        // Math.toRadians.
        sinView.setOnClickListener(SinButtonClicker())
        cosView.setOnClickListener(CosButtonClicker())
        tanView.setOnClickListener(TanButtonClicker())
        halfTanView.setOnClickListener(HalfTanButtonClicker())

        piView = fragmentView.findViewById(R.id.piView)
        inchFractionsView = fragmentView.findViewById(R.id.inchFractionView)
        steelDensityView = fragmentView.findViewById(R.id.densityView)
        travelRo45View = fragmentView.findViewById(R.id.travelRO45View)
        piView.setOnClickListener(PiButtonClicker())
        inchFractionsView.setOnClickListener(InchFractionsButtonClicker())
        steelDensityView.setOnClickListener(DensityButtonClicker())
        travelRo45View.setOnClickListener(TravelRo45ButtonClicker())


        oneByXView = fragmentView.findViewById(R.id.oneByXView)
        raisedToView = fragmentView.findViewById(R.id.raisedToView)
        cubeView = fragmentView.findViewById(R.id.cubeView)
        squareView = fragmentView.findViewById(R.id.squareView)
        rootView = fragmentView.findViewById(R.id.squareRootView)
        oneByXView.setOnClickListener(OneByXButtonClicker())
        raisedToView.setOnClickListener(RaisedToButtonClicker())
        cubeView.setOnClickListener(CubeButtonClicker())
        squareView.setOnClickListener(SquareButtonClicker())
        rootView.setOnClickListener(RootButtonClicker())


        sevenView = fragmentView.findViewById(R.id.sevenView)
        eightView = fragmentView.findViewById(R.id.eightView)
        nineView = fragmentView.findViewById(R.id.nineView)
        ceView = fragmentView.findViewById(R.id.ceView)
        acView = fragmentView.findViewById(R.id.acView)
        // All digit buttons share NumberButtonClicker, which reads the digit from the clicked
        // button's own label, so each label must be just its digit.
        sevenView.setOnClickListener(NumberButtonClicker())
        eightView.setOnClickListener(NumberButtonClicker())
        nineView.setOnClickListener(NumberButtonClicker())
        ceView.setOnClickListener(CEButtonClicker())
        acView.setOnClickListener(ACButtonClicker())


        fourView = fragmentView.findViewById(R.id.fourView)
        fiveView = fragmentView.findViewById(R.id.fiveView)
        sixView = fragmentView.findViewById(R.id.sixView)
        divideView = fragmentView.findViewById(R.id.divideView)
        multiplyView = fragmentView.findViewById(R.id.multiplyView)
        fourView.setOnClickListener(NumberButtonClicker())
        fiveView.setOnClickListener(NumberButtonClicker())
        sixView.setOnClickListener(NumberButtonClicker())
        divideView.setOnClickListener(DivideButtonClicker())
        multiplyView.setOnClickListener(MultiplyButtonClicker())

        oneView = fragmentView.findViewById(R.id.oneView)
        twoView = fragmentView.findViewById(R.id.twoView)
        threeView = fragmentView.findViewById(R.id.threeView)
        addView = fragmentView.findViewById(R.id.addView)
        subtractView = fragmentView.findViewById(R.id.subtractView)
        oneView.setOnClickListener(NumberButtonClicker())
        twoView.setOnClickListener(NumberButtonClicker())
        threeView.setOnClickListener(NumberButtonClicker())
        subtractView.setOnClickListener(SubtractButtonClicker())
        addView.setOnClickListener(AddButtonClicker())

        dotView = fragmentView.findViewById(R.id.dotView)
        zeroView = fragmentView.findViewById(R.id.zeroView)
        backSpaceView = fragmentView.findViewById(R.id.backSpaceView)
        equalToView = fragmentView.findViewById(R.id.equalToView)
        memoryAddView = fragmentView.findViewById(R.id.memoryAddView)
        zeroView.setOnClickListener(NumberButtonClicker())
        dotView.setOnClickListener(DotButtonClicker())
        equalToView.setOnClickListener(EqualToButtonClicker())
        backSpaceView.setOnClickListener(BackSpaceButtonClicker())
        memoryAddView.setOnClickListener(MemoryAddClicker())

        podView = fragmentView.findViewById(R.id.podView)
        teeView = fragmentView.findViewById(R.id.teeView)
        redView = fragmentView.findViewById(R.id.reducerView)
        ljseView = fragmentView.findViewById(R.id.ljseView)
        memoryRecallView = fragmentView.findViewById(R.id.memoryRecallView)
        podView.setOnClickListener(PodButtonClicker())
        teeView.setOnClickListener(StraightTeeLengthButtonClicker())
        redView.setOnClickListener(ReducerLengthButtonClicker())
        ljseView.setOnClickListener(LJSE_LengthButtonClicker())
        memoryRecallView.setOnClickListener(MemoryRecallClicker())

        elbowLR90View = fragmentView.findViewById(R.id.elbowLR90View)
        elbowLR45View = fragmentView.findViewById(R.id.elbowLR45View)
        elbow3D90View = fragmentView.findViewById(R.id.elbow3D90View)
        elbow3D45View = fragmentView.findViewById(R.id.elbow3D45View)
        reducingTeeView = fragmentView.findViewById(R.id.reducingTeeView)
        elbowLR90View.setOnClickListener(ElbowLR90ButtonClicker())
        elbowLR45View.setOnClickListener(ElbowLR45ButtonClicker())
        elbow3D90View.setOnClickListener(Elbow3D90ButtonClicker())
        elbow3D45View.setOnClickListener(Elbow3D45ButtonClicker())
        reducingTeeView.setOnClickListener(ReducingTeeButtonClicker())

        sw90View = fragmentView.findViewById(R.id.swE90View)
        sw45View = fragmentView.findViewById(R.id.swE45View)
        swTeeView = fragmentView.findViewById(R.id.swTeeView)
        swFCView = fragmentView.findViewById(R.id.swFCView)
        swCrossView = fragmentView.findViewById(R.id.swCrossView)
        sw90View.setOnClickListener(SW90ButtonClicker())
        sw45View.setOnClickListener(SW45ButtonClicker())
        swTeeView.setOnClickListener(SWTEEButtonClicker())
        swFCView.setOnClickListener(SWFCButtonClicker())
        swCrossView.setOnClickListener(SWCrossButtonClicker())

        the90View = fragmentView.findViewById(R.id.thE90View)
        the45View = fragmentView.findViewById(R.id.thE45View)
        thtView = fragmentView.findViewById(R.id.thTeeView)
        thfcView = fragmentView.findViewById(R.id.thFCView)
        thcrView = fragmentView.findViewById(R.id.thCrossView)
        the90View.setOnClickListener(THE90ButtonClicker())
        the45View.setOnClickListener(THE45ButtonClicker())
        thtView.setOnClickListener(THTButtonClicker())
        thfcView.setOnClickListener(THFCButtonClicker())
        thcrView.setOnClickListener(THCRButtonClicker())

        wnfsView = fragmentView.findViewById(R.id.wnfsView)
        wnfaView = fragmentView.findViewById(R.id.wnfaView)
        wnfbView = fragmentView.findViewById(R.id.wnfbView)
        swnpView = fragmentView.findViewById(R.id.swnpView)
        swfView = fragmentView.findViewById(R.id.swfView)
        wnfsView.setOnClickListener(WNFSButtonClicker())
        wnfaView.setOnClickListener(WNFAButtonClicker())
        wnfbView.setOnClickListener(WNFBButtonClicker())
        swnpView.setOnClickListener(SWNPButtonClicker())
        swfView.setOnClickListener(SWFButtonClicker())

        // The display and operand text both start empty, and this assignment gives the lateinit
        // currentNumberString a value before any click can read it.
        inputView.text = ""
        currentNumberString = ""
        // Grey out the buttons of pro-only features in the free version
        if (!FreePaid.proVersion) {
            ljseView.setTextColor(Color.parseColor("#aaaaaa"))
            elbow3D90View.setTextColor(Color.parseColor("#aaaaaa"))
            elbow3D45View.setTextColor(Color.parseColor("#aaaaaa"))
            elbowLR45View.setTextColor(Color.parseColor("#aaaaaa"))
            sw45View.setTextColor(Color.parseColor("#aaaaaa"))
            swFCView.setTextColor(Color.parseColor("#aaaaaa"))
            the45View.setTextColor(Color.parseColor("#aaaaaa"))
            thfcView.setTextColor(Color.parseColor("#aaaaaa"))
            wnfaView.setTextColor(Color.parseColor("#aaaaaa"))
            wnfbView.setTextColor(Color.parseColor("#aaaaaa"))
        }

        return fragmentView
    }

    // Applies the pending operation to number1 and number2
    internal fun doPendingOperation() {
        // Called only by operatorPressed and EqualToButtonClicker after number2 has been parsed;
        // an unknown or empty name leaves doubleResult at its previous value.
        if (pendingOperation.isNotEmpty()) {
            when (pendingOperation) {
                "subtract" -> {
                    doubleResult = number1!! - number2!!
                    messageView.text = "Subtracted."
                }
                "divide" -> {
                    // Both callers return early when number2 is 0.0 and the operation is "divide",
                    // so this branch never runs with a zero divisor from them.
                    doubleResult = number1!! / number2!!
                    messageView.text = "Divided."
                }
                "add" -> {
                    doubleResult = number1!! + number2!!
                    messageView.text = "Added."
                }
                "raisedto" -> {
                    // Math.pow(number1, number2); for example, 2 ^ 10 gives 1024.0, which
                    // setResult shows as "1024".
                    doubleResult = Math.pow(number1!!, number2!!)
                    messageView.text = "Raised it."
                }
                "multiply" -> {
                    doubleResult = number1!! * number2!!
                    messageView.text = "Multiplied."
                }
                // Rolling offset travel for 45 deg. fittings
                "travelro45" -> {
                    messageView.text = "Rolling offset travel"
                    // Math.hypot combines the two entries as the sides of a right triangle, so 3
                    // and 4 give 5; that length is then divided by FCMath.degreeCos(45.0).
                    doubleResult = Math.hypot(number1!!, number2!!) / FCMath.degreeCos(45.0)
                    messageView.text = "First number rise."
                }
            }
        }
    }

    // Whole numbers get no decimals, others are rounded to the given places
    internal fun round(value: Double, places: Int): Double {
        // Negative places are rejected with IllegalArgumentException; callers in this class pass
        // decimalPlaces (8) or 4.
        if (places < 0) throw IllegalArgumentException()
        // Infinity and NaN have no decimal form, so they are returned as they are.
        if (value.isInfinite() || value.isNaN()) return value
        // BigDecimal(Double) keeps the exact binary value, so HALF_UP rounds that exact expansion:
        // 2.675 is stored slightly below 2.675 and rounds to 2.67 at two places.
        var bd = BigDecimal(value)
        // toInt truncates toward zero, so a whole value such as 3.0 takes scale 0, and 1.234567891
        // takes the given places, giving 1.23456789 at eight.
        bd = if (value - value.toInt() == 0.0) {
            bd.setScale(0, RoundingMode.HALF_UP)
        } else {
            bd.setScale(places, RoundingMode.HALF_UP)
        }
        // Converting back to Double drops the scale's trailing zeros, so 2.50 becomes 2.5.
        return bd.toDouble()
    }

    /**
     * Shows doubleResult and makes it the first operand, clearing the operator and second-operand
     * flags so the next operator chains on it: after 2+3= the display is "5", and pressing x then
     * parses "5".
     */
    private fun setResult() {
        // toLong truncates, but its text is shown only when doubleResult is whole, so no digits
        // are lost for values that fit in a Long.
        intResult = doubleResult.toLong()
        // A whole result is shown through its Long form so no trailing ".0" appears.
        if (doubleResult % 1 == 0.0) {
            inputView.text = intResult.toString()
            // currentNumberString must match the display because the next operatorPressed parses
            // it, not number1, to get the first operand.
            currentNumberString = intResult.toString()
        } else {
            inputView.text = round(doubleResult, decimalPlaces).toString()
            currentNumberString = round(doubleResult, decimalPlaces).toString()
        }
        number1 = doubleResult
        firstInputIsSet = true
        operatorIsSet = false
        secondInputIsSet = false
    }

    /**
     * Handles any binary operator. With a second operand it evaluates the pending operation first,
     * so "12+3" followed by x shows "15x". With only an operator set it refuses. With a first
     * operand it stores that operand and the new operation. With nothing entered it does nothing.
     */
    fun operatorPressed(symbol: String, operation: String) {
        // A failed parseOK clears all three flags, so the later checks in this method then do
        // nothing; && also means no parse is tried when there is no second operand.
        if (secondInputIsSet && parseOK()) {
            number2 = parsedNumber
            // On a zero divisor it returns before touching state, so the second operand stays on
            // the display for the user to edit.
            if (number2 == 0.0 && pendingOperation == "divide") {
                messageView.text = "Divide by Zero..!"
                return
            }
            doPendingOperation()
            intResult = doubleResult.toLong()
            number1 = doubleResult
            // Uses the same whole-number test as setResult, but currentNumberString is cleared
            // below rather than set, because the next operand starts empty.
            if (doubleResult % 1 == 0.0) {
                inputView.text = intResult.toString()
            } else {
                inputView.text = round(doubleResult, decimalPlaces).toString()
            }
            pendingOperation = operation
            // The symbol is appended after the shown result, so the display reads, for example,
            // "15x" while the first operand text is no longer tracked.
            inputView.append(symbol)
            currentNumberString = ""
            operatorIsSet = true
            secondInputIsSet = false
            return
        }
        if (operatorIsSet) {
            messageView.text = "Operator already set"
            return
        }
        if (firstInputIsSet && parseOK()) {
            number1 = parsedNumber
            pendingOperation = operation
            inputView.append(symbol)
            currentNumberString = ""
            operatorIsSet = true
        }
    }

    // Drops the last numOfChars characters and appends appendString
    fun replaceText(tv: TextView, numOfChars: Int, appendString: String) {
        // Requires numOfChars no larger than the text length, else substring throws; for example,
        // "12+3" with 1 and "9.0" becomes "12+9.0", which relies on the operand being at the end
        // of the display.
        val s = tv.text.toString()
        tv.text = s.substring(0, s.length - numOfChars) + appendString
    }

    // Spinner Data Dialog
    private fun singleSpinnerDim(title: String, standard: String, fitting: String,
                                 dimension: String, npdList: Array<String>, dataType: String) {
        // Refused with "Not now." once a second operand exists, because a looked-up value may only
        // replace the first operand or fill an empty second one.
        if(!secondInputIsSet) {
            val dialog = Dialog(activity, R.style.Dialog)
            dialog.setContentView(R.layout.dialog_single_spinner_layout)
            dialog.setTitle(title)

            val okButton: Button = dialog.findViewById(R.id.okButton)
            val mmButton: RadioButton = dialog.findViewById(R.id.mmButton)
            val standardView: TextView = dialog.findViewById(R.id.standardView)
            val fittingView: TextView = dialog.findViewById(R.id.fittingView)
            val dimensionView: TextView = dialog.findViewById(R.id.dimensionView)
            val npdSpinner: Spinner = dialog.findViewById(R.id.singleSpinner)
            val unitSelector: RadioGroup = dialog.findViewById(R.id.unitSelector)

            standardView.text = standard
            fittingView.text = fitting
            dimensionView.text = dimension

            // Extra manipulation for Steel Density
            if (dataType == "steeldensity") {
                unitSelector.visibility = View.GONE
                standardView.visibility = View.GONE
                fittingView.visibility = View.GONE
            }

            // Loading spinners
            val spinnerFunctions = FCSpinnerFunctions(activity)
            spinnerFunctions.loadSpinnerWithArray(npdSpinner, npdList)

            okButton.setOnClickListener {
                // The position indexes the data arrays directly, so each array is expected to list
                // its entries in the same order as npdList.
                firstSpinnerPosition = npdSpinner.selectedItemPosition

                when (dataType) {
                    "steeldensity" -> {
                        messageView.text = "Steel density."
                        getCheckData(PipingData.steelDensity[firstSpinnerPosition])
                    }

                    // Pipe Outer Diameter
                    "pod" -> {
                        messageView.text = "Pipe OD."
                        if (mmButton.isChecked) {
                            getCheckData(PipingData.pipeODMM[firstSpinnerPosition])
                        } else {
                            getCheckData(PipingData.pipeODInch[firstSpinnerPosition])
                        }
                    }

                    // 3D 45 deg. elbow
                    "3d45" -> {
                        messageView.text = "3D 45 deg. elbow."
                        if (mmButton.isChecked) {
                            getCheckData(PipingData.bW3DElbow45DegreeCenterToEndMM[firstSpinnerPosition])
                        } else {
                            getCheckData(PipingData.bW3DElbow45DegreeCenterToEndInch[firstSpinnerPosition])
                        }
                    }

                    // 3D 90 deg. elbow
                    "3d90" -> {
                        if (mmButton.isChecked) {
                            getCheckData(PipingData.bW3DElbow90DegreeCenterToEndMM[firstSpinnerPosition])
                        } else {
                            getCheckData(PipingData.bW3DElbow90DegreeCenterToEndInch[firstSpinnerPosition])
                        }
                        messageView.text = "3D 90 deg. elbow."
                    }

                    // LR 45 deg. elbow
                    "lr45" -> {
                        messageView.text = "LR 45 deg. elbow."
                        if (mmButton.isChecked) {
                            getCheckData(PipingData.bWLRElbow45DegreeCenterToEndMM[firstSpinnerPosition])
                        } else {
                            getCheckData(PipingData.bWLRElbow45DegreeCenterToEndInch[firstSpinnerPosition])
                        }
                    }

                    // LR 90 deg. elbow
                    "lr90" -> {
                        messageView.text = "LR 90 deg. elbow."
                        if (mmButton.isChecked) {
                            getCheckData(PipingData.bWLRElbow90DegreeCenterToEndMM[firstSpinnerPosition])
                        } else {
                            getCheckData(PipingData.bWLRElbow90DegreeCenterToEndInch[firstSpinnerPosition])
                        }
                    }

                    // Socket Weld Full Coupling
                    "swfc" -> {
                        messageView.text = "SW Full Coupling."
                        if (mmButton.isChecked) {
                            getCheckData(PipingData.sWFCDOSToDOSMM[firstSpinnerPosition])
                        } else {
                            getCheckData(PipingData.sWFCDOSToDOSInch[firstSpinnerPosition])
                        }
                    }

                    // Swaged Nipple
                    "swnp" -> {
                        messageView.text = "Swaged Nipple."
                        if (mmButton.isChecked) {
                            getCheckData(PipingData.sWNPLengthMM[firstSpinnerPosition])
                        } else {
                            getCheckData(PipingData.sWNPLengthInch[firstSpinnerPosition])
                        }
                    }

                    // Threaded Full Coupling
                    "thfc" -> {
                        messageView.text = "Threaded Full Coupling."
                        if (mmButton.isChecked) {
                            // Full length minus the THL2 value twice at the same index: a length
                            // of 50 with THL2 of 10 gives 30, and getCheckData rejects the result
                            // if it is zero or less.
                            getCheckData(PipingData.tHFCLengthMM[firstSpinnerPosition] -
                                    PipingData.THL2MM[firstSpinnerPosition] -
                                    PipingData.THL2MM[firstSpinnerPosition])
                        } else {
                            getCheckData(PipingData.tHFCLengthInch[firstSpinnerPosition] -
                                    PipingData.THL2Inch[firstSpinnerPosition] -
                                    PipingData.THL2Inch[firstSpinnerPosition])
                        }
                    }

                    // BW Reducer Length
                    "bwreducer" -> {
                        messageView.text = "BW Reducer Length."
                        if (mmButton.isChecked) {
                            getCheckData(PipingData.bWReducersLengthMM[firstSpinnerPosition])
                        } else {
                            getCheckData(PipingData.bWReducersLengthInch[firstSpinnerPosition])
                        }
                    }
                }
                // The dialog closes first; the value is then placed using the flags as they stand
                // at the moment OK is pressed, not when the dialog opened.
                dialog.dismiss()
                // False when getCheckData found the value zero or negative, in which case the
                // display and operands stay as they were.
                if (dataAvailable) {
                    // With an operator set the value is appended as the second operand; otherwise
                    // it replaces the whole display and any typed first operand. Double.toString
                    // always gives a decimal point, so 50.0 shows as "50.0".
                    if (operatorIsSet) {
                        inputView.append(valueToEnter.toString())
                        currentNumberString = valueToEnter.toString()
                        number2 = valueToEnter
                        secondInputIsSet = true
                    } else {
                        inputView.text = valueToEnter.toString()
                        currentNumberString = valueToEnter.toString()
                        number1 = valueToEnter
                        firstInputIsSet = true
                    }
                }
            }
            dialog.show()
        } else {
            messageView.text = "Not now."
        }
    }

    /**
     * Same flow as singleSpinnerDim with two spinners, reading two-dimensional tables as [second
     * spinner][first spinner]; when a second operand already exists it does nothing and writes no
     * message.
     */
    private fun doubleSpinnerDim(
        title: String,
        standard: String,
        fitting: String,
        dimension: String,
        firstSpinnerEntries: Array<String>,
        secondSpinnerEntries: Array<String>,
        dataType: String
    ) {

        if (!secondInputIsSet) {
            val dialog = Dialog(activity, R.style.Dialog)
            dialog.setContentView(R.layout.dialog_double_spinner_layout)
            dialog.setTitle(title)

            val okButton: Button = dialog.findViewById(R.id.okButton)
            val mmButton: RadioButton = dialog.findViewById(R.id.mmButton)
            val standardView: TextView = dialog.findViewById(R.id.standardView)
            val fittingView: TextView = dialog.findViewById(R.id.fittingView)
            val dimensionView: TextView = dialog.findViewById(R.id.dimensionView)
            val firstSpinner: Spinner = dialog.findViewById(R.id.firstSpinner)
            val secondSpinner: Spinner = dialog.findViewById(R.id.secondSpinner)
            val unitSelector : RadioGroup = dialog.findViewById(R.id.unitSelector)

            if (dataType == "density"){
                unitSelector.visibility = View.GONE
                standardView.visibility = View.GONE
                fittingView.visibility = View.GONE
            }

            standardView.text = standard
            fittingView.text = fitting
            dimensionView.text = dimension


            // Each spinner is loaded from its own list; the first list supplies the inner table
            // index and the second list the outer one.
            FCSpinnerFunctions(activity).loadSpinnerWithArray(firstSpinner, firstSpinnerEntries)
            FCSpinnerFunctions(activity).loadSpinnerWithArray(secondSpinner, secondSpinnerEntries)

            okButton.setOnClickListener {
                // Both positions are read when OK is pressed, so the user may change either
                // spinner any number of times before confirming.
                firstSpinnerPosition = firstSpinner.selectedItemPosition
                secondSpinnerPosition = secondSpinner.selectedItemPosition
                // get data according to dialog mode, mm or inch
                when (dataType) {
                    "ljse" -> {
                        messageView.text = "Lap Joint Stub End."
                        if (mmButton.isChecked){
                            // The outer index comes from the second spinner and the inner from the
                            // first, so every row of these tables must follow the order of the
                            // first spinner's list.
                            getCheckData(PipingData.LJSEMM[secondSpinnerPosition][firstSpinnerPosition])
                        }else{
                            getCheckData(PipingData.LJSEInch[secondSpinnerPosition][firstSpinnerPosition])
                        }
                    }

                    "wnfa" -> {
                        messageView.text = "Big Size Type A WN Flange."
                        if (mmButton.isChecked){
                            getCheckData(PipingData.WNFALengthMM[secondSpinnerPosition][firstSpinnerPosition])
                        }else{
                            getCheckData(PipingData.WNFALengthInch[secondSpinnerPosition][firstSpinnerPosition])
                        }
                    }
                    "wnfb" -> {
                        messageView.text = "Big Size Type B WN Flange."
                        if (mmButton.isChecked){
                            getCheckData(PipingData.WNFBLengthMM[secondSpinnerPosition][firstSpinnerPosition])
                        }else{
                            getCheckData(PipingData.WNFBLengthInch[secondSpinnerPosition][firstSpinnerPosition])
                        }
                    }
                    "wnfs" -> {
                        messageView.text = "Small Size WN Flange."
                        if (mmButton.isChecked){
                            getCheckData(PipingData.WNFSLengthMM[secondSpinnerPosition][firstSpinnerPosition])
                        }else{
                            getCheckData(PipingData.WNFSLengthInch[secondSpinnerPosition][firstSpinnerPosition])
                        }
                    }
                    "swf" -> {
                        messageView.text = "Socket Weld Flange."
                        if (mmButton.isChecked){
                            // Table length minus the SWFDepth entry; the depth array is indexed
                            // only by the first spinner position, so the depth depends on that
                            // entry alone, for example 40 − 10 = 30.
                            getCheckData(PipingData.SWFLengthMM[secondSpinnerPosition][firstSpinnerPosition] -
                                    PipingData.SWFDepthMM[firstSpinnerPosition])
                        }else{
                            getCheckData(PipingData.SWFLengthInch[secondSpinnerPosition][firstSpinnerPosition] -
                                    PipingData.SWFDepthInch[firstSpinnerPosition])
                        }
                    }
                    "sw45" -> {
                        messageView.text = "45 Deg. SW Elbow."
                        if (mmButton.isChecked){
                            getCheckData(PipingData.SWE45CenterToDepthOfSocketMM[secondSpinnerPosition][firstSpinnerPosition])
                        }else{
                            getCheckData(PipingData.SWE45CenterToDepthOfSocketInch[secondSpinnerPosition][firstSpinnerPosition])
                        }
                    }
                    "sw90" -> {
                        messageView.text = "90 Deg. SW Elbow."
                        if (mmButton.isChecked){
                            getCheckData(PipingData.SWETC90CenterToDepthOfSocketMM[secondSpinnerPosition][firstSpinnerPosition])
                        }else{
                            getCheckData(PipingData.SWETC90CenterToDepthOfSocketInch[secondSpinnerPosition][firstSpinnerPosition])
                        }
                    }
                    "swcross" -> {
                        messageView.text = "90 Deg. SW Cross."
                        if (mmButton.isChecked){
                            getCheckData(PipingData.SWETC90CenterToDepthOfSocketMM[secondSpinnerPosition][firstSpinnerPosition])
                        }else{
                            getCheckData(PipingData.SWETC90CenterToDepthOfSocketInch[secondSpinnerPosition][firstSpinnerPosition])
                        }
                    }
                    "swtee" -> {
                        messageView.text = "Socket Weld TEE."
                        if (mmButton.isChecked){
                            getCheckData(PipingData.SWETC90CenterToDepthOfSocketMM[secondSpinnerPosition][firstSpinnerPosition])
                        }else{
                            getCheckData(PipingData.SWETC90CenterToDepthOfSocketInch[secondSpinnerPosition][firstSpinnerPosition])
                        }
                    }
                    "the45" -> {
                        messageView.text = "Threaded 45 Deg. Elbow."
                        if (mmButton.isChecked){
                            // One THL2 value, chosen by the first spinner position alone, is taken
                            // off the table length; a result of zero or less is refused by
                            // getCheckData.
                            getCheckData(PipingData.THE45LengthMM[secondSpinnerPosition][firstSpinnerPosition] -
                                    PipingData.THL2MM[firstSpinnerPosition])
                        }else{
                            getCheckData(PipingData.THE45LengthInch[secondSpinnerPosition][firstSpinnerPosition] -
                                    PipingData.THL2Inch[firstSpinnerPosition])
                        }
                    }
                    "the90" -> {
                        messageView.text = "Threaded 90 Deg. Elbow."
                        if (mmButton.isChecked){
                            getCheckData(PipingData.THETC90LengthMM[secondSpinnerPosition][firstSpinnerPosition] -
                                    PipingData.THL2MM[firstSpinnerPosition])
                        }else{
                            getCheckData(PipingData.THETC90LengthInch[secondSpinnerPosition][firstSpinnerPosition] -
                                    PipingData.THL2Inch[firstSpinnerPosition])
                        }
                    }
                    "thcr" -> {
                        messageView.text = "Threaded Cross."
                        if (mmButton.isChecked){
                            getCheckData(PipingData.THETC90LengthMM[secondSpinnerPosition][firstSpinnerPosition] -
                                    PipingData.THL2MM[firstSpinnerPosition])
                        }else{
                            getCheckData(PipingData.THETC90LengthInch[secondSpinnerPosition][firstSpinnerPosition] -
                                    PipingData.THL2Inch[firstSpinnerPosition])
                        }
                    }
                    "tht" -> {
                        messageView.text = "Threaded Tee."
                        if (mmButton.isChecked){
                            getCheckData(PipingData.THETC90LengthMM[secondSpinnerPosition][firstSpinnerPosition] -
                                    PipingData.THL2MM[firstSpinnerPosition])
                        }else{
                            getCheckData(PipingData.THETC90LengthInch[secondSpinnerPosition][firstSpinnerPosition] -
                                    PipingData.THL2Inch[firstSpinnerPosition])
                        }
                    }
                    "reducingtee" -> {
                        messageView.text = "BW Reducing Tee"
                        if (mmButton.isChecked){
                            getCheckData(PipingData.BWReducingTeeCrossCenterToEndMM[secondSpinnerPosition][firstSpinnerPosition])
                        }else{
                            getCheckData(PipingData.BWReducingTeeCrossCenterToEndInch[secondSpinnerPosition][firstSpinnerPosition])
                        }
                    }
                    "straighttee" -> {
                        messageView.text = "BW Straight TEE."
                        if (mmButton.isChecked){
                            getCheckData(PipingData.BWStraightTeeCrossCenterToEndMM[secondSpinnerPosition][firstSpinnerPosition])
                        }else{
                            getCheckData(PipingData.BWStraightTeeCrossCenterToEndInch[secondSpinnerPosition][firstSpinnerPosition])
                        }
                    }


                }
                // if data is available, load it into the input as first or second operand
                dialog.dismiss()
                // No number1 or number2 is set here; operatorPressed and EqualToButtonClicker
                // parse currentNumberString, which is set in both branches, to get the operand.
                if(dataAvailable) {
                    if (operatorIsSet) {
                        inputView.append(valueToEnter.toString())
                        secondInputIsSet = true
                        currentNumberString = valueToEnter.toString()
                    } else {
                        inputView.text = valueToEnter.toString()
                        firstInputIsSet = true
                        currentNumberString = valueToEnter.toString()
                    }
                }
            }
            dialog.show()
        }
    }

    private fun parseOK(): Boolean {
        var isParsed = true
        try {
            parsedNumber = currentNumberString.toDouble()

        } catch (ex: Exception) {
            isParsed = false
            firstInputIsSet = false
            operatorIsSet = false
            secondInputIsSet = false
            inputView.text = ""
            currentNumberString = ""
            // Memory is cleared on a parse failure too, so a bad entry also loses any stored sum.
            memory = 0.0
            messageView.text = "Error : Invalid Op."
        }
        return isParsed
    }

    /**
     * Treats table entries of zero or below as missing: it shows a toast and a message and sets
     * dataAvailable false; positive values are rounded to four places, so 12.34567 becomes
     * 12.3457.
     */
    private fun getCheckData(data: Double) {
        valueToEnter = data
        dataAvailable = true
        // On rejection valueToEnter keeps the raw value, but the false dataAvailable stops callers
        // that check it from placing it.
        if (valueToEnter <= 0){
            dataAvailable = false
            Toast.makeText(activity,"Data not found",Toast.LENGTH_SHORT).show()
            messageView.text = "Data not found."
        } else {
            valueToEnter = round(valueToEnter,4)
        }
    }

    // region button clickers

// region abc buttons clickers
    // region number button clicker
    inner class NumberButtonClicker : View.OnClickListener {
        /**
         * Adds a digit according to the entry state, checked in this order: extending the second
         * operand, starting it after an operator, extending the first operand, or starting fresh.
         * After a result of 5, pressing 2 gives "52", because setResult leaves firstInputIsSet
         * true.
         */
        override fun onClick(v: View) {
            val button = v as Button
            val num = button.text.toString()
            when {
                secondInputIsSet -> {
                    inputView.append(num)
                    currentNumberString += num
                }
                operatorIsSet -> {
                    inputView.append(num)
                    // The first digit after an operator replaces currentNumberString, which
                    // operatorPressed left empty, and marks the second operand as started.
                    currentNumberString = num
                    secondInputIsSet = true
                }
                firstInputIsSet -> {
                    inputView.append(num)
                    currentNumberString += num
                }
                else -> {
                    // From the empty state the digit replaces the whole display, so any text left
                    // after AC or a CE of the first operand is dropped.
                    inputView.text = num
                    firstInputIsSet = true
                    currentNumberString = num
                }
            }
        }
    }
    // endregion

    // region dot button clicker
    inner class DotButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            // Checks only the operand being edited: after an operator currentNumberString is
            // empty, so "2.5+" still accepts a dot, while a shown result such as "2.5" refuses
            // one.
            if(!currentNumberString.contains(".")) {
                when {
                    secondInputIsSet -> {
                        inputView.append(".")
                        currentNumberString += "."
                    }
                    operatorIsSet -> {
                        inputView.append(".")
                        currentNumberString = "."
                        secondInputIsSet = true
                    }
                    firstInputIsSet -> {
                        inputView.append(".")
                        currentNumberString += "."
                    }
                    else -> {
                        // A lone "." is accepted as an operand, but parseOK will fail on it and
                        // reset everything unless a digit follows.
                        inputView.text = "."
                        currentNumberString = "."
                        firstInputIsSet = true
                    }
                }
            } else messageView.text = "Only one dot..!!"
        }
    }
    // endregion

    // region equalTo button clicker
    inner class EqualToButtonClicker : View.OnClickListener {
        /**
         * Evaluates only when a second operand exists: 7/0 shows a message and keeps state, while
         * 8/2 evaluates and setResult shows "4" as the new first operand.
         */
        override fun onClick(v: View) {
            when {
                // Because of &&, parseOK runs only when a second operand exists; if it fails, the
                // flags are already cleared when the remaining branches are tested.
                secondInputIsSet && parseOK() -> {
                    number2 = parsedNumber
                    if (number2 == 0.0 && pendingOperation == "divide") {
                        messageView.text = "Can't handle Infinity."
                    } else {
                        doPendingOperation()
                        setResult()
                    }
                }
                operatorIsSet -> messageView.text = "Second number required."
                firstInputIsSet -> messageView.text = "Nothing to do"
                else -> messageView.text = "Nothing to do"
            }
        }
    }
    // endregion

    // region AC button clicker
    inner class ACButtonClicker : View.OnClickListener {
        /**
         * Clears the flags, both texts and memory; number1, number2 and pendingOperation keep old
         * values, but operatorPressed sets them again before doPendingOperation can run.
         */
        override fun onClick(v: View) {
            firstInputIsSet = false
            operatorIsSet = false
            secondInputIsSet = false
            inputView.text = ""
            currentNumberString = ""
            memory = 0.0
            messageView.text = "Slate is clean..!!"
        }
    }
    // endregion
// endregion

    // region operator buttons clickers
    // region division button clicker
    inner class DivideButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            // Division passes "%" as its symbol, not "/". Multiply likewise passes "x" rather than
            // "*".
            // The display symbol is "%", but the operation name is "divide".
            operatorPressed("%", "divide")
        }
    }
    // endregion

    // region multiply button clicker
    inner class MultiplyButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            operatorPressed("x", "multiply")
        }
    }
    // endregion

    // region add button clicker
    inner class AddButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            operatorPressed("+", "add")
        }
    }
    // endregion

    // region subtract button clicker
    inner class SubtractButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            operatorPressed("-", "subtract")
        }
    }
    // endregion
// endregion

    // region special buttons clickers
    // region back space button clicker
    inner class BackSpaceButtonClicker : View.OnClickListener {
        /**
         * Deletes one character from the display and from the operand being edited; once an
         * operand's text is empty its flag clears, so the next press removes the operator and the
         * one after that the first operand.
         */
        override fun onClick(v: View) {
            when {
                secondInputIsSet -> {
                    val displayed = inputView.text.toString()

                    // currentNumberString is not empty here, because the branch below clears
                    // secondInputIsSet as soon as the text runs out.
                    currentNumberString = currentNumberString.substring(0, currentNumberString.length - 1)

                    inputView.text = displayed.substring(0, displayed.length - 1)
                    messageView.text = "Done"
                    if (currentNumberString.isEmpty()) secondInputIsSet = false
                }
                operatorIsSet -> {
                    val displayed = inputView.text.toString()
                    // Removes the final display character, the operator symbol for the
                    // one-character symbols, and makes what is left the first operand again: "12+"
                    // becomes "12".
                    val newString = displayed.substring(0, displayed.length - 1)

                    currentNumberString = newString
                    inputView.text = currentNumberString
                    messageView.text = "Done"
                    // firstInputIsSet stays true; pendingOperation keeps its old name until the
                    // next operatorPressed replaces it.
                    operatorIsSet = false
                }
                firstInputIsSet -> {
                    val displayed = inputView.text.toString()

                    // For "123" this gives "12" on both the display and the operand; emptying it
                    // clears firstInputIsSet.
                    currentNumberString = currentNumberString.substring(0, currentNumberString.length - 1)

                    inputView.text = displayed.substring(0, displayed.length - 1)
                    messageView.text = "Done"
                    if (currentNumberString.isEmpty()) firstInputIsSet = false
                }
                else -> messageView.text = "Nothing to delete."
            }
        }
    }
    // endregion

    // region memory add button clicker
    inner class MemoryAddClicker : View.OnClickListener {
        /**
         * Adds to memory only when a first operand is shown with no operator; pressing it twice on
         * 2.5 gives a memory of 5.0, shown in a toast rounded to eight places.
         */
        override fun onClick(v: View) {
            if (firstInputIsSet && !operatorIsSet && parseOK()) {
                memory += parsedNumber
                messageView.text = "Added to memory."
                Toast.makeText(getActivity(), "Memory = ${round(memory, decimalPlaces)}", Toast.LENGTH_SHORT).show()
            }
        }
    }
    // endregion

    // region CE button clicker
    inner class CEButtonClicker : View.OnClickListener {
        /**
         * Clears only the operand being edited: "12+3" becomes "12+" with the operator kept, while
         * a first operand clears the whole display; with nothing entered it does nothing.
         */
        override fun onClick(v: View) {
            when { secondInputIsSet -> {
                        // Removes exactly as many characters as the second operand text has, which
                        // leaves the first operand and the operator symbol on the display.
                        replaceText(inputView, currentNumberString.length, "")
                        currentNumberString = ""
                        secondInputIsSet = false
                        messageView.text = "Cleared Second Number"
                    }
                firstInputIsSet -> {
                    currentNumberString = ""
                    inputView.text = ""
                    firstInputIsSet = false
                    operatorIsSet = false
                    messageView.text = "Start Again."
                }
            }
        }
    }
    // endregion
// endregion
    // endregion

    // Click listeners for memory recall, inversion, powers and roots. They rely on
    // setResult(), operatorPressed(), replaceText() and parseOK() of this class.
    inner class MemoryRecallClicker : View.OnClickListener {
        /**
         * Recalls memory only into an empty operand slot, meaning after an operator with no second
         * operand or with nothing entered; memory.toString gives text such as "5.0".
         */
        override fun onClick(v: View) {
            if (secondInputIsSet) {
                messageView.text = "Can't recall now"
            } else {
                if (operatorIsSet) {
                    inputView.append(memory.toString())
                    // operatorPressed, CE and backspace all leave currentNumberString as "" when
                    // the second operand is empty, so the result here is the memory text alone.
                    currentNumberString = "$currentNumberString$memory"
                    secondInputIsSet = true
                } else {
                    if (firstInputIsSet) {
                        messageView.text = "Can't recall now"
                    } else {
                        inputView.text = memory.toString()
                        currentNumberString = "$currentNumberString$memory"
                        firstInputIsSet = true
                    }
                }
            }
        }
    }

    /**
     * Travel works as a normal binary operator: enter the first number, press this, enter the
     * second, then press equals, and doPendingOperation computes "travelro45" from the two
     * numbers.
     */
    inner class TravelRo45ButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            if (!firstInputIsSet) messageView.text = "Enter vertical rise first."
            if (operatorIsSet) messageView.text = "Enter rolling offset."
            operatorPressed(" <<TRO45>> ", "travelro45")
        }
    }

    /**
     * Replaces the current operand with its reciprocal: a second operand is swapped in place on
     * the display, while a first operand goes through setResult, so 4 becomes "0.25" and 0 becomes
     * "Infinity".
     */
    inner class OneByXButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            when {
                secondInputIsSet && parseOK() -> {
                    oldLength = currentNumberString.length
                    number2 = parsedNumber
                    // The second operand is shown as the raw Double text without rounding, so 3
                    // becomes "0.3333333333333333".
                    number2 = 1 / number2!!
                    currentNumberString = number2.toString()
                    replaceText(inputView, oldLength, number2.toString())
                    messageView.text = "Inverted."
                }
                operatorIsSet -> {
                    messageView.text = "Invalid Operation."
                }
                firstInputIsSet && parseOK() -> {
                    number1 = parsedNumber
                    doubleResult = 1 / number1!!
                    messageView.text = "Inverted."
                    setResult()
                }
                else -> {
                    messageView.text = "Enter a number first."
                }
            }
        }
    }

    /**
     * Power uses the normal operator path with "^" shown; equals then computes Math.pow(number1,
     * number2).
     */
    inner class RaisedToButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            operatorPressed("^", "raisedto")
        }
    }

    /**
     * Cubes the current operand in place with replaceText; unlike 1/x, the first-operand case
     * skips setResult, so 3 shows as "27.0" and the operand stays editable.
     */
    inner class CubeButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            when {
                secondInputIsSet && parseOK() -> {
                    oldLength = currentNumberString.length
                    number2 = parsedNumber
                    number2 = number2!! * number2!! * number2!!
                    currentNumberString = number2.toString()
                    replaceText(inputView, oldLength, number2.toString())
                    messageView.text = "Cubed it."
                }
                operatorIsSet -> {
                    messageView.text = "Not now."
                }
                firstInputIsSet && parseOK() -> {
                    oldLength = currentNumberString.length
                    number1 = parsedNumber
                    // The entry flags are unchanged, so typing a digit next appends to the cubed
                    // text.
                    number1 = number1!! * number1!! * number1!!
                    currentNumberString = number1.toString()
                    replaceText(inputView, oldLength, number1.toString())
                    messageView.text = "Cubed it."
                }
                else -> {
                    messageView.text = "Number please."
                }
            }
        }
    }

    /**
     * Squares the current operand in place, for example 1.5 becomes "2.25"; with an operator and
     * no second operand it refuses.
     */
    inner class SquareButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            when {
                secondInputIsSet && parseOK() -> {
                    oldLength = currentNumberString.length
                    number2 = parsedNumber
                    number2 = number2!! * number2!!
                    currentNumberString = number2.toString()
                    replaceText(inputView, oldLength, number2.toString())
                    messageView.text = "Squared it."
                }
                operatorIsSet -> {
                    messageView.text = "Not now."
                }
                firstInputIsSet && parseOK() -> {
                    oldLength = currentNumberString.length
                    number1 = parsedNumber
                    number1 = number1!! * number1!!
                    currentNumberString = number1.toString()
                    replaceText(inputView, oldLength, number1.toString())
                    messageView.text = "Squared it."
                }
                else -> {
                    messageView.text = "Number please."
                }
            }
        }
    }

    /**
     * Takes the square root in place; a negative operand gives NaN from Math.sqrt, which then
     * appears as "NaN".
     */
    inner class RootButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            when {
                secondInputIsSet && parseOK() -> {
                    oldLength = currentNumberString.length
                    number2 = parsedNumber
                    number2 = Math.sqrt(number2!!)
                    currentNumberString = number2.toString()
                    replaceText(inputView, oldLength, number2.toString())
                    messageView.text = "Rooted it."
                }
                operatorIsSet -> {
                    messageView.text = "Not now."
                }
                firstInputIsSet && parseOK() -> {
                    oldLength = currentNumberString.length
                    number1 = parsedNumber
                    number1 = Math.sqrt(number1!!)
                    currentNumberString = number1.toString()
                    replaceText(inputView, oldLength, number1.toString())
                    messageView.text = "Rooted it."
                }
                else -> {
                    messageView.text = "Number Please."
                }
            }
        }
    }

    inner class InchFractionsButtonClicker : View.OnClickListener {

        /**
         * Refused when the current operand already has a dot; otherwise the chosen fraction is
         * added to the current operand, so "3" plus 0.5 becomes "3.5".
         */
        override fun onClick(v: View) {

            //Inch fraction supported in decimals only

            if (!currentNumberString.contains(".")) {

                val dialog = Dialog(activity, R.style.Dialog)
                dialog.setContentView(R.layout.dialog_inch_fractions_layout)
                dialog.setTitle("Inch Fraction")
                val button = dialog.findViewById<Button>(R.id.okButton)
                val purpose = dialog.findViewById<TextView>(R.id.purposeView)
                purpose.text = "For inch fraction in decimal format."
                val spinner = dialog.findViewById<Spinner>(R.id.singleSpinner)
                button.setOnClickListener {
                    firstSpinnerPosition = spinner.selectedItemPosition
                    // getCheckData rounds the chosen fraction to four places before it is added.
                    getCheckData(PipingData.inchFractions[firstSpinnerPosition])
                    messageView.text = "Fractional Inch in decimals."
                    dialog.dismiss()
                    // The four cases follow the entry state: add to an existing second operand,
                    // start the second operand after an operator, add to the first operand, or
                    // start the first operand.
                    if (secondInputIsSet && parseOK()) {
                        oldLength = currentNumberString.length
                        number2 = parsedNumber
                        number2 = number2!! + valueToEnter
                        replaceText(inputView, oldLength, number2.toString())
                        currentNumberString = number2.toString()
                    } else if (operatorIsSet) {
                        number2 = valueToEnter
                        inputView.append(valueToEnter.toString())
                        currentNumberString = number2.toString()
                        secondInputIsSet = true
                    } else if (firstInputIsSet && parseOK()) {
                        number1 = parsedNumber
                        number1 = number1!! + valueToEnter
                        // The first operand fills the whole display here, so the display is
                        // rewritten rather than trimmed with replaceText.
                        inputView.text = number1.toString()
                        currentNumberString = number1.toString()
                    } else {
                        number1 = valueToEnter
                        inputView.text = number1.toString()
                        currentNumberString = number1.toString()
                        firstInputIsSet = true
                    }
                }
                dialog.show()
            } else {
                messageView.text = "Remove fraction."
            }
        }
    }

    inner class DensityButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            // Opens the one-spinner dialog in "steeldensity" mode, which hides the unit and label
            // views and reads PipingData.steelDensity.
            singleSpinnerDim("Select Density", "", "", "Steel Density", PipingData.steelDensitySpinner, "steeldensity")
        }
    }


    inner class SinButtonClicker : View.OnClickListener {

        /**
         * Sine of a value in degrees. A second operand is replaced in place unrounded, so 30 shows
         * "0.49999999999999994"; a first operand goes through setResult, which rounds it to "0.5".
         */
        override fun onClick(v: View) {

            if (secondInputIsSet && parseOK()) {
                oldLength = currentNumberString.length
                messageView.text = "Sinned..!"
                number2 = parsedNumber
                number2 = sin(Math.toRadians(number2!!))
                currentNumberString = number2.toString()
                replaceText(inputView, oldLength, number2.toString())
            } else if (firstInputIsSet && !operatorIsSet && parseOK()) {
                messageView.text = "Sinned..!"

                number1 = parsedNumber
                doubleResult = sin(Math.toRadians(number1!!))
                setResult()
            } else {
                messageView.text = "Degrees please."
            }
        }
    }

    inner class CosButtonClicker : View.OnClickListener {
        /**
         * Cosine in degrees, with the same two cases as sine: 60 gives "0.5000000000000001" as a
         * second operand but "0.5" as a first operand after setResult rounds it.
         */
        override fun onClick(v: View) {
            if (secondInputIsSet && parseOK()) {
                oldLength = currentNumberString.length
                messageView.text = "Cos..ed..!!"
                number2 = parsedNumber
                number2 = cos(Math.toRadians(number2!!))
                currentNumberString = number2.toString()
                replaceText(inputView, oldLength, number2.toString())
            } else if (firstInputIsSet && !operatorIsSet && parseOK()) {
                messageView.text = "Cos..ed..!!"
                number1 = parsedNumber
                doubleResult = cos(Math.toRadians(number1!!))
                setResult()
            } else {
                messageView.text = "Degrees please."
            }
        }
    }

    inner class TanButtonClicker : View.OnClickListener {

        /**
         * Tangent in degrees: 45 gives 0.9999999999999999, which stays raw as a second operand but
         * shows as "1.0" as a first operand, since setResult tests the unrounded value for
         * wholeness and then rounds it.
         */
        override fun onClick(v: View) {
            if (secondInputIsSet && parseOK()) {
                oldLength = currentNumberString.length
                messageView.text = "Tanned it..!!"
                number2 = parsedNumber
                number2 = tan(Math.toRadians(number2!!))
                currentNumberString = number2.toString()
                replaceText(inputView, oldLength, number2.toString())
            } else if (firstInputIsSet && !operatorIsSet && parseOK()) {
                messageView.text = "Tanned it..!!"
                number1 = parsedNumber
                doubleResult = tan(Math.toRadians(number1!!))
                setResult()
            } else {
                messageView.text = "Degrees please."
            }
        }
    }

    inner class HalfTanButtonClicker : View.OnClickListener {

        /**
         * Tangent of half the angle: the degrees are converted to radians and halved, so 90 gives
         * tan of 45 degrees, shown as "1.0" on the first-operand path.
         */
        override fun onClick(v: View) {
            if (secondInputIsSet && parseOK()) {
                oldLength = currentNumberString.length
                messageView.text = "Tanned half..!!"
                number2 = parsedNumber
                number2 = tan(Math.toRadians(number2!!) / 2)
                currentNumberString = number2.toString()
                replaceText(inputView, oldLength, number2.toString())
            } else if (firstInputIsSet && !operatorIsSet && parseOK()) {
                messageView.text = "Tanned half..!!"
                number1 = parsedNumber
                doubleResult = tan(Math.toRadians(number1!!) / 2)
                setResult()
            } else {
                messageView.text = "Degrees please."
            }
        }
    }

    inner class PiButtonClicker : View.OnClickListener {

        /**
         * Enters the fixed value 3.14159, not Math.PI; with no operator it replaces any first
         * operand, after an operator it becomes the second operand, and it is refused once a
         * second operand exists.
         */
        override fun onClick(v: View) {

            if (!secondInputIsSet) {
                messageView.text = "The Pi pie.."
                if (operatorIsSet) {
                    inputView.append("3.14159")
                    currentNumberString = "3.14159"
                    number2 = 3.14159
                    secondInputIsSet = true
                } else {
                    inputView.text = "3.14159"
                    currentNumberString = "3.14159"
                    number1 = 3.14159
                    firstInputIsSet = true
                }
            } else {
                messageView.text = "Not now."
            }

        }
    }

    inner class ElbowLR90ButtonClicker : View.OnClickListener {

        /**
         * Opens the one-spinner "lr90" lookup with no pro check, so it is available in both
         * builds.
         */
        override fun onClick(v: View) {
            singleSpinnerDim("Select NPD", "ASME B16.9", "90 Degree Long Radius Elbow",
                    "Center to End dimension (A)",
                    PipingData.BWLRElbowNPDList, "lr90")
        }
    }

    inner class ElbowLR45ButtonClicker : View.OnClickListener {

        override fun onClick(v: View) {
            // Opens the "lr45" lookup only in the pro build; otherwise it shows a purchase toast
            // and leaves the entry state unchanged.
            if (FreePaid.proVersion) {
                singleSpinnerDim("Select NPD", "ASME B16.9", "45 Degree Long Radius Elbow",
                        "Center to End dimension (B)",
                        PipingData.BWLRElbowNPDList, "lr45")
            } else {
                Toast.makeText(activity as Context, "45 Deg. LR Elbow : Please purchase this to unlock.", Toast.LENGTH_LONG).show()
                messageView.text = "Pro Version Only."
            }
        }
    }

    inner class PodButtonClicker : View.OnClickListener {
        /**
         * Opens the "pod" lookup of pipe outside diameters in mm or inch, available in both
         * builds.
         */
        override fun onClick(v: View) {
            singleSpinnerDim("Select NPD", "ASME B36.10",
                "Steel Pipes",
                "Outside Diameter.", PipingData.pipeNPDList, "pod")
        }
    }

    inner class Elbow3D90ButtonClicker : View.OnClickListener {
        /**
         * Pro-only "3d90" lookup; in the free build only the toast and message appear.
         */
        override fun onClick(v: View) {
            if (FreePaid.proVersion){
                singleSpinnerDim("Select NPD", "ASME B16.9",
                    "90 Degree 3D Elbow",
                    "Center to End dimension (A)",
                    PipingData.bW3DElbowNPDList, "3d90")
            } else {
                Toast.makeText(activity, "3D 90 Deg. Elbow : Please purchase this to unlock.", Toast
                    .LENGTH_LONG).show()
                messageView.text = "Pro Version Only."
            }
        }
    }

    inner class Elbow3D45ButtonClicker : View.OnClickListener {
        /**
         * Pro-only "3d45" lookup; in the free build only the toast and message appear.
         */
        override fun onClick(v: View) {
            if (FreePaid.proVersion){
                singleSpinnerDim("Select NPD", "ASME B16.9",
                    "45 Degree 3D Elbow",
                    "Center to End dimension (B)",
                    PipingData.bW3DElbowNPDList, "3d45")
            } else {
                Toast.makeText(activity, "3D 45 Deg. Elbow : Please purchase this to unlock.",
                    Toast.LENGTH_LONG).show()
                messageView.text = "Pro Version Only."
            }
        }
    }

    inner class StraightTeeLengthButtonClicker : View.OnClickListener {
        /**
         * Two-spinner "straighttee" lookup; the teeParts list on the second spinner picks the
         * outer array of the table.
         */
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD", "ASME B16.9",
                "BW Straight Tee",
                "Center to end dimension (C/M).", PipingData
                    .bWStraightTeeCrossNPDList,
                PipingData.teeParts, "straighttee")
        }
    }

    inner class ReducingTeeButtonClicker : View.OnClickListener {
        /**
         * Two-spinner "reducingtee" lookup; the teeParts list on the second spinner picks the
         * outer array of the table.
         */
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD", "ASME B16.9",
                "BW Reducing Tee",
                "Center to end dimension (C/M).", PipingData
                    .bWReducingTeeCrossNPDList,
                PipingData.teeParts, "reducingtee")
        }
    }

    private inner class LJSE_LengthButtonClicker : View.OnClickListener {
        /**
         * Pro-only two-spinner "ljse" lookup, with lJSETypes picking the outer array and
         * lJSENPDList the inner index.
         */
        override fun onClick(v: View) {
            if (FreePaid.proVersion){
                doubleSpinnerDim("Select NPD", "ASME B16.9",
                    "Lap Joint Stub End",
                    "End to face length (F).", PipingData.lJSENPDList,
                    PipingData.lJSETypes, "ljse")
            } else {
                Toast.makeText(activity, "Lap Joint Stub End : Please purchase this to unlock.",
                    Toast.LENGTH_LONG).show()
                messageView.text = "Pro Version Only."
            }
        }
    }

    private inner class ReducerLengthButtonClicker : View.OnClickListener {
        /**
         * One-spinner "bwreducer" lookup, available in both builds.
         */
        override fun onClick(v: View) {
            singleSpinnerDim("Select NPD", "ASME B16.9",
                "BW Reducer",
                "End to end length (H).", PipingData.bWReducersNPDList,
                "bwreducer")
        }
    }

    private inner class SW90ButtonClicker : View.OnClickListener {
        /**
         * Two-spinner "sw90" lookup, with sWRatingsList picking the outer array and sWNPDList the
         * inner index.
         */
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD", "ASME B16.11",
                "SW 90 Degree Elbow",
                "Center to bottom of socket (A)", PipingData.sWNPDList,
                PipingData.sWRatingsList, "sw90")
        }
    }

    private inner class SW45ButtonClicker : View.OnClickListener {
        /**
         * Pro-only two-spinner "sw45" lookup using the same pair of lists as "sw90".
         */
        override fun onClick(v: View) {
            if (FreePaid.proVersion){
                doubleSpinnerDim("Select NPD", "ASME B16.11",
                    "SW 45 Degree Elbow",
                    "Center to bottom of socket (A)", PipingData.sWNPDList,
                    PipingData.sWRatingsList, "sw45")
            } else {
                Toast.makeText(activity, "SW 45 Deg. Elbow : Please purchase this to unlock.",
                    Toast.LENGTH_LONG).show()
                messageView.text = "Pro Version Only."
            }
        }
    }

    private inner class SWTEEButtonClicker : View.OnClickListener {
        /**
         * Two-spinner "swtee" lookup using the socket-weld NPD and ratings lists.
         */
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD", "ASME B16.11",
                "SW TEE",
                "Center to bottom of socket (A)", PipingData.sWNPDList,
                PipingData.sWRatingsList, "swtee")
        }
    }

    private inner class SWCrossButtonClicker : View.OnClickListener {
        /**
         * Two-spinner "swcross" lookup using the socket-weld NPD and ratings lists.
         */
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD", "ASME B16.11",
                "SW Cross",
                "Center to bottom of socket (A)", PipingData.sWNPDList,
                PipingData.sWRatingsList, "swcross")
        }
    }

    private inner class SWFCButtonClicker : View.OnClickListener {
        /**
         * Pro-only one-spinner "swfc" lookup over sWNPDList.
         */
        override fun onClick(v: View) {
            if (FreePaid.proVersion){
                singleSpinnerDim("Select NPD", "ASME B16.11",
                    "SW Full Coupling",
                    "Laying Length (E)", PipingData.sWNPDList,
                    "swfc")
            } else {
                Toast.makeText(activity, "SW Full Coupling : Please purchase this to unlock.",
                    Toast.LENGTH_LONG).show()
                messageView.text = "Pro Version Only."
            }
        }
    }

    private inner class THE90ButtonClicker : View.OnClickListener {
        /**
         * Two-spinner "the90" lookup; the value placed is the table length minus one THL2 entry.
         */
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD", "ASME B16.11",
                "Threaded 90 Deg. Elbow",
                "Center to to End (A) minus length of threading (L2).",
                PipingData.tHNPDList,
                PipingData.tHRatingsList, "the90")
        }
    }

    private inner class THE45ButtonClicker : View.OnClickListener {
        /**
         * Pro-only two-spinner "the45" lookup; the value placed is the table length minus one THL2
         * entry.
         */
        override fun onClick(v: View) {
            if (FreePaid.proVersion){
                doubleSpinnerDim("Select NPD", "ASME B16.11",
                    "Threaded 45 Deg. Elbow",
                    "Center to to End (A) minus length of threading (L2).",
                    PipingData.tHNPDList,
                    PipingData.tHRatingsList, "the45")
            } else {
                Toast.makeText(activity, "Threaded 45 Deg. Elbow : Please purchase this to unlock.",
                                Toast.LENGTH_LONG).show()
                messageView.text = "Pro Version Only."
            }
        }
    }

    private inner class THTButtonClicker : View.OnClickListener {
        /**
         * Two-spinner "tht" lookup over tHNPDList and tHRatingsList.
         */
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD", "ASME B16.11",
                "Threaded Tee",
                "Center to to End (A) minus length of threading (L2).",
                PipingData.tHNPDList,
                PipingData.tHRatingsList, "tht")
        }
    }

    private inner class THCRButtonClicker : View.OnClickListener {
        /**
         * Two-spinner "thcr" lookup over tHNPDList and tHRatingsList.
         */
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD", "ASME B16.11",
                "Threaded Cross",
                "Center to to End (A) minus length of threading (L2).",
                PipingData.tHNPDList,
                PipingData.tHRatingsList, "thcr")
        }
    }

    inner class THFCButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {

            // Pro-only one-spinner "thfc" lookup, where the OK handler subtracts THL2 twice from
            // the table length.
            if (FreePaid.proVersion){
                singleSpinnerDim("Select NPD", "ASME B16.11",
                    "Threaded Full Coupling",
                    "End to End (A) minus twice length of threading (L2).",
                    PipingData.tHNPDList,
                    "thfc")
            } else {
                Toast.makeText(activity, "Threaded Full Coupling : Please purchase this to unlock.",
                                Toast.LENGTH_LONG).show()
                messageView.text = "Pro Version Only."
            }


        }
    }

    inner class WNFSButtonClicker : View.OnClickListener {
        /**
         * Two-spinner "wnfs" lookup, available in both builds, with wNFSRatingList picking the
         * outer array.
         */
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD and Rating", "ASME B16.5",
                "Weld Neck Flange",
                "Length through hub (Y).", PipingData
                    .wNFSNPDList,
                PipingData.wNFSRatingList, "wnfs")
        }
    }

    inner class WNFAButtonClicker : View.OnClickListener {
        /**
         * Pro-only two-spinner "wnfa" lookup, with wNFARatingList picking the outer array.
         */
        override fun onClick(v: View) {
            if (FreePaid.proVersion){
                doubleSpinnerDim("Select NPD and Rating", "ASME B16.47",
                    "Weld Neck Flange Type A",
                    "Length through hub (Y).", PipingData.wNFANPDList,
                    PipingData.wNFARatingList, "wnfa")
            } else {
                Toast.makeText(activity, "Large Flanges Type A : Please purchase this to unlock.",
                    Toast.LENGTH_LONG).show()
                messageView.text = "Pro Version Only."
            }
        }
    }

    private inner class WNFBButtonClicker : View.OnClickListener {
        /**
         * Pro-only two-spinner "wnfb" lookup, with wNFBRatingList picking the outer array.
         */
        override fun onClick(v: View) {
            if (FreePaid.proVersion){
                doubleSpinnerDim("Select NPD and Rating", "ASME B16.47",
                    "Weld Neck Flange Type B",
                    "Length through hub (Y).", PipingData.wNFBNPDList,
                    PipingData.wNFBRatingList, "wnfb")
            } else {
                Toast.makeText(activity, "Large Flanges Type B : Please purchase this to unlock.",
                    Toast.LENGTH_LONG).show()
                messageView.text = "Pro Version Only."
            }
        }
    }

    inner class SWNPButtonClicker : View.OnClickListener {
        /**
         * Pro-only one-spinner "swnp" lookup; this listener checks FreePaid.proVersion itself,
         * although onCreateView does not grey this button.
         */
        override fun onClick(v: View) {
            if (FreePaid.proVersion){
                singleSpinnerDim("Select NPD", "MSS-SP-95", "Swaged " +
                        "Nipple",
                        "End to end length " +
                        "(A).",
                    PipingData.sWNPNPDList, "swnp")
            } else {
                Toast.makeText(activity, "Swaged Nipples : Please purchase this to unlock.",
                    Toast
                        .LENGTH_SHORT).show()
                messageView.text = "Pro Version Only."
            }
        }
    }

    inner class SWFButtonClicker : View.OnClickListener {
        /**
         * Two-spinner "swf" lookup; the OK handler subtracts the SWFDepth entry for the first
         * spinner position from the table length.
         */
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD and Rating", "ASME B16.5",
                "Socket Weld Flange",
                "Length through hub (Y) - Depth of Socket (D).", PipingData
                    .sWFNPDList,
                PipingData.sWFRatingList, "swf")
        }
    }
}
