package `in`.co.obtato.piping.calculators

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.piping.database.PipingData
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

// Fragment for pipe-fitting calculations.
class PipeFittersCalculator : Fragment() {

    private lateinit var inputView: TextView
    private lateinit var messageView: TextView
    private lateinit var activity: MainActivity

    private var number1: Double? = 0.0

    /* Second Number */
    private var number2: Double? = 0.0

    private var firstInputIsSet = false

    private var secondInputIsSet = false

    /* Third Number */
    private var doubleResult = 0.0

    /* Spinner index */
    private var firstSpinnerPosition: Int = 0

    private var operatorIsSet = false

    private lateinit var currentNumberString: String

    private var oldLength = 0

    private var parsedNumber = 0.0
    private var valueToEnter = 0.0


    inner class InchFractionsButtonClicker : View.OnClickListener {

        override fun onClick(v: View) {

            //Inch fraction supported in decimals only

            if (!currentNumberString.contains(".")) {

                val dialog = Dialog(activity, R.style.Dialog)
                dialog.setContentView(R.layout.dialog_inch_fractions_layout)
                dialog.setTitle("Inch Fraction")
                val button = dialog.findViewById(R.id.okButton) as Button
                val purpose = dialog.findViewById(R.id.purposeView) as TextView
                purpose.text = "For inch fraction in decimal format."
                val spinner = dialog.findViewById(R.id.singleSpinner) as Spinner
                button.setOnClickListener {
                    // The spinner position indexes PipingData.inchFractions, so the spinner
                    // entries must line up with that array.
                    firstSpinnerPosition = spinner.selectedItemPosition
                    // valueToEnter is read right after this call, so this call must stay ahead of
                    // the branches below.
                    getCheckData(PipingData.inchFractions[firstSpinnerPosition])
                    messageView.text = "Fractional Inch in decimals."
                    dialog.dismiss()
                    // With a second number already typed, the fraction is added to it in place;
                    // for example "12" plus 0.5 shows "12.5".
                    if (secondInputIsSet && parseOK()) {
                        // The length is captured before currentNumberString changes, because
                        // replaceText needs the old length to cut the old text.
                        oldLength = currentNumberString.length
                        number2 = parsedNumber
                        number2 = number2!! + valueToEnter
                        replaceText(inputView, oldLength, number2.toString())
                        currentNumberString = number2.toString()
                    } else if (operatorIsSet) {
                        number2 = valueToEnter
                        inputView.append(valueToEnter.toString())
                        currentNumberString = number2.toString()
                    } else if (firstInputIsSet && parseOK()) {
                        number1 = parsedNumber
                        number1 = number1!! + valueToEnter
                        inputView.text = number1.toString()
                        currentNumberString = number1.toString()
                    } else {
                        number1 = valueToEnter
                        inputView.text = number1.toString()
                        currentNumberString = number1.toString()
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
            singleSpinnerDim("Select Density", "", "", "Steel Density", PipingData.steelDensitySpinner, "steeldensity")
        }
    }


    inner class SinButtonClicker : View.OnClickListener {

        override fun onClick(v: View) {

            // Input is taken in degrees; sin(30°) gives 0.5. The second number is replaced in
            // place, while a first number with no operator goes straight to the result.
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

        override fun onClick(v: View) {
            if (secondInputIsSet && parseOK()) {
                oldLength = currentNumberString.length
                messageView.text = "Tanned it..!!"
                number2 = parsedNumber
                // tan(90°) does not give infinity, because the radian value is inexact; it gives
                // roughly 1.6e16.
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

        override fun onClick(v: View) {
            if (secondInputIsSet && parseOK()) {
                oldLength = currentNumberString.length
                messageView.text = "Tanned half..!!"
                number2 = parsedNumber
                // This is the tangent of half the angle; for 90° it is tan(45°) = 1.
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

        override fun onClick(v: View) {

            // Pi is refused once a second number exists; otherwise it becomes the second number
            // after an operator, or else replaces the first.
            if (!secondInputIsSet) {
                messageView.text = "The Pi pie.."
                if (operatorIsSet) {
                    // Pi is fixed to five decimals here.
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

        override fun onClick(v: View) {
            singleSpinnerDim("Select NPD", "ASME B16.9", "90 Degree Long Radius Elbow",
                    "Center to End dimension (A)",
                    PipingData.BWLRElbowNPDList, "lr90")
        }
    }

    inner class ElbowLR45ButtonClicker : View.OnClickListener {

        override fun onClick(v: View) {
            // In the free version this button only shows a toast and a message, with no dimension
            // lookup.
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

}
