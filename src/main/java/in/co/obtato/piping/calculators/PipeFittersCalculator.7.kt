package `in`.co.obtato.piping.calculators

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.piping.database.PipingData

/**
 * Fragment for pipe fitting calculators.
 * Each click listener for a fitting button opens the matching spinner dialog, or, for pro-only
 * fittings in the free build, shows a purchase notice.
 */
class PipeFittersCalculator : Fragment() {
    /**
     * Inside this class, `activity` means this private field, not Fragment's own activity
     * accessor. It must be assigned before any click arrives, or the free-build branches throw
     * UninitializedPropertyAccessException when they build the Toast.
     */
    private lateinit var activity: MainActivity
    /**
     * Holds the "Pro Version Only." notice. The same lateinit rule applies: touching it before
     * assignment throws.
     */
    private lateinit var messageView: TextView

    /**
     * Listeners without a proVersion check open their dialog in both builds. The last string
     * argument is a key, and each listener passes its own, so keys must stay distinct.
     */
    inner class PodButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            singleSpinnerDim("Select NPD", "ASME B36.10",
                "Steel Pipes",
                "Outside Diameter.", PipingData.pipeNPDList, "pod")
        }
    }

    inner class Elbow3D90ButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            // proVersion is read on every click, so a change to it applies on the next tap without
            // attaching the listeners again.
            if (FreePaid.proVersion){
                singleSpinnerDim("Select NPD", "ASME B16.9",
                    "90 Degree 3D Elbow",
                    "Center to End dimension (A)",
                    PipingData.bW3DElbowNPDList, "3d90")
            } else {
                // The free branch both toasts and sets messageView, so the notice stays on screen
                // after the Toast is gone.
                Toast.makeText(activity, "3D 90 Deg. Elbow : Please purchase this to unlock.", Toast
                    .LENGTH_LONG).show()
                messageView.text = "Pro Version Only."
            }
        }
    }

    inner class Elbow3D45ButtonClicker : View.OnClickListener {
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

    /**
     * The straight and reducing tees share PipingData.teeParts as the second list but take
     * different NPD lists.
     */
    inner class StraightTeeLengthButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD", "ASME B16.9",
                "BW Straight Tee",
                "Center to end dimension (C/M).", PipingData
                    .bWStraightTeeCrossNPDList,
                PipingData.teeParts, "straighttee")
        }
    }

    inner class ReducingTeeButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD", "ASME B16.9",
                "BW Reducing Tee",
                "Center to end dimension (C/M).", PipingData
                    .bWReducingTeeCrossNPDList,
                PipingData.teeParts, "reducingtee")
        }
    }

    private inner class LJSE_LengthButtonClicker : View.OnClickListener {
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
        override fun onClick(v: View) {
            singleSpinnerDim("Select NPD", "ASME B16.9",
                "BW Reducer",
                "End to end length (H).", PipingData.bWReducersNPDList,
                "bwreducer")
        }
    }

    /**
     * The socket-weld elbows, tee and cross all pass sWNPDList and sWRatingsList, and the full
     * coupling passes sWNPDList alone. Editing either list changes every one of these dialogs,
     * gated or not.
     */
    private inner class SW90ButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD", "ASME B16.11",
                "SW 90 Degree Elbow",
                "Center to bottom of socket (A)", PipingData.sWNPDList,
                PipingData.sWRatingsList, "sw90")
        }
    }

    private inner class SW45ButtonClicker : View.OnClickListener {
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
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD", "ASME B16.11",
                "SW TEE",
                "Center to bottom of socket (A)", PipingData.sWNPDList,
                PipingData.sWRatingsList, "swtee")
        }
    }

    private inner class SWCrossButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD", "ASME B16.11",
                "SW Cross",
                "Center to bottom of socket (A)", PipingData.sWNPDList,
                PipingData.sWRatingsList, "swcross")
        }
    }

    /**
     * This is a single spinner because the coupling is picked by NPD only, with no rating list.
     */
    private inner class SWFCButtonClicker : View.OnClickListener {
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

    /**
     * The threaded elbows, tee and cross share tHNPDList and tHRatingsList in the same way. The
     * threaded full coupling takes only tHNPDList.
     */
    private inner class THE90ButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD", "ASME B16.11",
                "Threaded 90 Deg. Elbow",
                "Center to to End (A) minus length of threading (L2).",
                PipingData.tHNPDList,
                PipingData.tHRatingsList, "the90")
        }
    }

    private inner class THE45ButtonClicker : View.OnClickListener {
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
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD", "ASME B16.11",
                "Threaded Tee",
                "Center to to End (A) minus length of threading (L2).",
                PipingData.tHNPDList,
                PipingData.tHRatingsList, "tht")
        }
    }

    private inner class THCRButtonClicker : View.OnClickListener {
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

    /**
     * Flange dialogs use the prompt "Select NPD and Rating" because their second list is a rating
     * list. The B16.5 flanges here are not gated.
     */
    inner class WNFSButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD and Rating", "ASME B16.5",
                "Weld Neck Flange",
                "Length through hub (Y).", PipingData
                    .wNFSNPDList,
                PipingData.wNFSRatingList, "wnfs")
        }
    }

    /**
     * Type A and Type B large flanges each pass their own NPD and rating lists, and both are
     * pro-only.
     */
    inner class WNFAButtonClicker : View.OnClickListener {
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
        override fun onClick(v: View) {
            if (FreePaid.proVersion){
                singleSpinnerDim("Select NPD", "MSS-SP-95", "Swaged " +
                        "Nipple",
                        "End to end length " +
                        "(A).",
                    PipingData.sWNPNPDList, "swnp")
            } else {
                // This notice uses LENGTH_SHORT, while every other pro notice here uses
                // LENGTH_LONG.
                Toast.makeText(activity, "Swaged Nipples : Please purchase this to unlock.",
                    Toast
                        .LENGTH_SHORT).show()
                messageView.text = "Pro Version Only."
            }
        }
    }

    inner class SWFButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            doubleSpinnerDim("Select NPD and Rating", "ASME B16.5",
                "Socket Weld Flange",
                "Length through hub (Y) - Depth of Socket (D).", PipingData
                    .sWFNPDList,
                PipingData.sWFRatingList, "swf")
        }
    }

}
