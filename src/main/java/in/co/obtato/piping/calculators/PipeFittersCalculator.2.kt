package `in`.co.obtato.piping.calculators

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.math.FCMath
import `in`.co.obtato.feelcom.support.spinner.FCSpinnerFunctions
import `in`.co.obtato.piping.database.PipingData
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Entry state runs firstInputIsSet, then operatorIsSet, then secondInputIsSet. setResult collapses
 * this back to a first input so the result can be chained.
 */
class PipeFittersCalculator: Fragment() {
    private lateinit var activity: MainActivity
    private lateinit var inputView: TextView
    private lateinit var messageView: TextView
    private var number1 : Double? = 0.0
    private var number2 : Double? = number1
    /**
     * Places kept when a non-whole result is shown. For example, 2.0 / 3.0 displays as 0.66666667.
     */
    private var decimalPlaces = 8
    private var pendingOperation = ""
    private var currentNumberString = ""

    private var parsedNumber: Double = 0.0
    private var firstInputIsSet = false
    private var operatorIsSet = false
    private var secondInputIsSet = false
    private var doubleResult = 0.0
    private var intResult = 0

    private var firstSpinnerPosition = 0
    private var dataAvailable = false
    private var valueToEnter = 0.0

    // Applies the pending operation to number1 and number2
    internal fun doPendingOperation() {
        // An empty or unknown operation leaves doubleResult as it was, so the previous result is
        // shown again.
        if (pendingOperation.isNotEmpty()) {
            when (pendingOperation) {
                "subtract" -> {
                    doubleResult = number1!! - number2!!
                    messageView.text = "Subtracted."
                }
                "divide" -> {
                    // Double division by zero yields Infinity or NaN rather than throwing. The
                    // zero check is made in operatorPressed before this runs.
                    doubleResult = number1!! / number2!!
                    messageView.text = "Divided."
                }
                "add" -> {
                    doubleResult = number1!! + number2!!
                    messageView.text = "Added."
                }
                "raisedto" -> {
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
                    // hypot gives the straight-line offset of the two inputs (3 and 4 give 5),
                    // which is then divided by degreeCos(45.0).
                    doubleResult = Math.hypot(number1!!, number2!!) / FCMath.degreeCos(45.0)
                    messageView.text = "First number rise."
                }
            }
        }
    }

    // Whole numbers get no decimals, others are rounded to the given places
    internal fun round(value: Double, places: Int): Double {
        if (places < 0) throw IllegalArgumentException()
        // BigDecimal(value) holds the exact binary value of the double, so HALF_UP rounds that
        // exact value rather than the decimal text.
        var bd = BigDecimal(value)
        // Whole values get scale 0 (2.0 stays 2.0). Others get `places`, so 3.14159265358979 with
        // 8 becomes 3.14159265.
        bd = if (value - value.toInt() == 0.0) {
            bd.setScale(0, RoundingMode.HALF_UP)
        } else {
            bd.setScale(places, RoundingMode.HALF_UP)
        }
        return bd.toDouble()
    }

    private fun setResult() {
        intResult = doubleResult.toInt()
        // A whole result is shown through its Int form so no trailing ".0" appears.
        if (doubleResult % 1 == 0.0) {
            inputView.text = intResult.toString()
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

    fun operatorPressed(symbol: String, operation: String) {
        // Chaining: with "2+3" entered, pressing "*" computes the pending add first and shows
        // "5*".
        if (secondInputIsSet && parseOK()) {
            number2 = parsedNumber
            // number2 is set, but the method returns before any flag changes, so the second input
            // stays pending and can be edited.
            if (number2 == 0.0 && pendingOperation == "divide") {
                messageView.text = "Divide by Zero..!"
                return
            }
            doPendingOperation()
            intResult = doubleResult.toInt()
            number1 = doubleResult
            if (doubleResult % 1 == 0.0) {
                inputView.text = intResult.toString()
            } else {
                inputView.text = round(doubleResult, decimalPlaces).toString()
            }
            // The new operator becomes pending only after the old one has been applied to number1.
            pendingOperation = operation
            inputView.append(symbol)
            currentNumberString = ""
            operatorIsSet = true
            return
        }
        // Rejects a second operator in a row while no second operand has been entered.
        if (operatorIsSet) {
            messageView.text = "Operator already set"
            return
        }
        // The first operator is accepted only once a first input exists and parses.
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
        val s = tv.text.toString()
        // Throws StringIndexOutOfBoundsException when numOfChars is negative or longer than the
        // text.
        tv.text = s.substring(0, s.length - numOfChars) + appendString
    }

    // Spinner Data Dialog
    private fun singleSpinnerDim(title: String, standard: String, fitting: String,
                                 dimension: String, npdList: Array<String>, dataType: String) {
        // A looked-up value can fill the first or second operand only. Once the second input is
        // set, the dialog is refused.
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
                // The unit choice is hidden, so the steel density lookup ignores mmButton.
                unitSelector.visibility = View.GONE
                standardView.visibility = View.GONE
                fittingView.visibility = View.GONE
            }

            // Loading spinners
            val spinnerFunctions = FCSpinnerFunctions(activity)
            // The positions in npdList must match the row order of every PipingData array read
            // below; otherwise the wrong row is used or the index goes out of bounds.
            spinnerFunctions.loadSpinnerWithArray(npdSpinner, npdList)

            okButton.setOnClickListener {
                // One spinner position indexes whichever table dataType selects.
                firstSpinnerPosition = npdSpinner.selectedItemPosition

                when (dataType) {
                    "steeldensity" -> {
                        messageView.text = "Steel density."
                        getCheckData(PipingData.steelDensity[firstSpinnerPosition])
                    }

                    // Pipe Outer Diameter
                    "pod" -> {
                        messageView.text = "Pipe OD."
                        // The MM table is used only when mmButton is checked. Any other state
                        // falls back to inches.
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
                            // tHL2 is subtracted twice from the full length. For example, a length
                            // of 50 with a tHL2 of 15 gives 20.
                            getCheckData(PipingData.tHFCLengthMM[firstSpinnerPosition] -
                                    PipingData.tHL2MM[firstSpinnerPosition] -
                                    PipingData.tHL2MM[firstSpinnerPosition])
                        } else {
                            getCheckData(PipingData.tHFCLengthInch[firstSpinnerPosition] -
                                    PipingData.tHL2Inch[firstSpinnerPosition] -
                                    PipingData.tHL2Inch[firstSpinnerPosition])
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
                dialog.dismiss()
                // dataAvailable and valueToEnter are read only after the lookup above. With no
                // data, the calculator state is left untouched.
                if (dataAvailable) {
                    // With an operator pending, the value becomes number2 and is appended after
                    // the symbol. Otherwise it replaces the display as number1.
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

}
