package `in`.co.obtato.piping.calculators

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.html.VisitDeepLinkWebPageClicker
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.tools.feedback.CommentButtonClicker
import `in`.co.obtato.feelcom.tools.share.ShareButtonClicker
import `in`.co.obtato.piping.database.PipingData

/**
 * Calculator screen that combines a keypad with buttons that look up fitting dimensions. Every
 * listener is an inner class so it can read and change this fragment's input state directly.
 */
class PipeFittersCalculator : Fragment() {
    private lateinit var fragmentView: View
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
    private lateinit var inputView: TextView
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
     * Entry state shared by all listeners. firstInputIsSet, operatorIsSet and secondInputIsSet
     * track how far the current expression has been entered, and the AC button clears all three
     * together.
     */
    private var parsedNumber = 0.0
    private var memory = 0.0
    private var firstInputIsSet = false
    private var operatorIsSet = false
    private var secondInputIsSet = false
    private var pendingOperation = ""
    private var number1: Double? = 0.0
    private var number2: Double? = 0.0
    private var valueToEnter = 0.0
    private lateinit var currentNumberString: String
    private var decimalPlaces = 8
    private var doubleResult = 0.0
    private var intResult = 0
    private var oldLength = 0
    private var dataAvailable = false
    private var firstSpinnerPosition = 0
    private var secondSpinnerPosition = 0
    private var thirdSpinnerPosition = 0
    private lateinit var shareButton: ImageButton
    private lateinit var commentButton: ImageButton
    private lateinit var notesButton: ImageButton
    /**
     * Finds every button and attaches its listener each time the view is created, so the lateinit
     * view fields always point at the current layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment's host attaches the returned view itself.
        // Passing true would add the view twice.
        fragmentView = inflater.inflate(R.layout.calculator_pipe_fitters_layout, container, false)
        // Throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        activity = getActivity() as MainActivity
        // Both of these are activity-wide views, so hiding them here stays in effect after this
        // fragment until some other code makes them visible again.
        activity.getToolbar().visibility = View.GONE
        activity.getBannerAdContainer().visibility = View.GONE
        // canonicalName is null only for local or anonymous classes. This is a named top-level
        // class, so the !! cannot fail here.
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        FCMainData.currentMenu = "Fitters Calculator"
        AppStaticData.currentTitle = "Pipe Fitters Calculator"
        // This is a plain string, so renaming or moving that fragment class will not update it and
        // the compiler will not flag it.
        FCMainData.parentFragmentClass =
            "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        // This assignment runs after the one above it, so this title is the one that remains set.
        AppStaticData.currentTitle = "Fitters Calculator"

        messageView = fragmentView.findViewById(R.id.messageView)
        inputView = fragmentView.findViewById(R.id.inputView)
        // createFromAsset throws if the font file is missing from assets. A fresh Typeface is
        // built on every onCreateView.
        val typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/dos_font.ttf")
        messageView.setTypeface(typeface)
        inputView.setTypeface(typeface)
        shareButton = fragmentView.findViewById(R.id.shareView)
        shareButton.setOnClickListener(ShareButtonClicker(activity))
        commentButton = fragmentView.findViewById(R.id.commentView)
        commentButton.setOnClickListener(CommentButtonClicker(activity))
        notesButton = fragmentView.findViewById(R.id.notesView)
        notesButton.setOnClickListener(VisitDeepLinkWebPageClicker(activity))
        sinView = fragmentView.findViewById(R.id.sinView)
        cosView = fragmentView.findViewById(R.id.cosView)
        tanView = fragmentView.findViewById(R.id.tanView)
        halfTanView = fragmentView.findViewById(R.id.halfTanView)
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
        // A separate NumberButtonClicker instance is attached to each digit button.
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

        // Resets the display and the number being typed whenever the view is recreated.
        // currentNumberString is lateinit, so it must be assigned before any listener reads it, or
        // that read throws UninitializedPropertyAccessException.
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

    /**
     * Clears the entry flags, the display, the typed number and the memory. pendingOperation,
     * number1, number2 and the spinner positions are not reset here.
     */
    inner class ACButtonClicker : View.OnClickListener {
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

    inner class DivideButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            // Division passes "%" as its symbol, not "/". Multiply likewise passes "x" rather than
            // "*".
            operatorPressed("%", "divide")
        }
    }

    inner class MultiplyButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            operatorPressed("x", "multiply")
        }
    }

    inner class AddButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            operatorPressed("+", "add")
        }
    }

    inner class SubtractButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            operatorPressed("-", "subtract")
        }
    }

    inner class RaisedToButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            // Raising to a power takes two operands, so it goes through operatorPressed like + and
            // -. Square, cube and root use their own listeners instead.
            operatorPressed("^", "raisedto")
        }
    }

    inner class DensityButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            // A density lookup has no standard or fitting name, so those two arguments are empty
            // strings. The last argument is the key that identifies which lookup this is.
            singleSpinnerDim(
                "Select Density",
                "",
                "",
                "Steel Density",
                PipingData.steelDensitySpinner,
                "steeldensity"
            )
        }
    }

    inner class ElbowLR90ButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            // Arguments in order: dialog title, standard, fitting name, dimension label, NPD list,
            // key. This 90° long radius elbow is not among the buttons greyed out in the free
            // version, unlike its 45° counterpart.
            singleSpinnerDim(
                "Select NPD",
                "ASME B16.9",
                "90 Degree Long Radius Elbow",
                "Center to End dimension (A)",
                PipingData.bWLRElbowNPDList,
                "lr90"
            )
        }
    }
}
