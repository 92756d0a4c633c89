package `in`.co.obtato.piping.calculators

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment

    // Click listeners for memory recall, inversion, powers and roots. They rely on
    // setResult(), operatorPressed(), replaceText() and parseOK() of this class.
    class PipeFittersCalculator : Fragment() {
        private var firstInputIsSet = false
        private var secondInputIsSet = false
        private var operatorIsSet = false
        private var oldLength = 0
        private var memory = 0.0
        private var number1: Double? = 0.0
        private var number2: Double? = 0.0
        private var doubleResult = 0.0
        private var parsedNumber = 0.0
        private lateinit var messageView: TextView
        private lateinit var inputView: TextView
        private lateinit var currentNumberString: String

        inner class MemoryRecallClicker : View.OnClickListener {
            override fun onClick(v: View) {
                // A recalled value may only fill an empty slot: after an operator it becomes the
                // second number, otherwise only while no first number exists.
                if (secondInputIsSet) {
                    messageView!!.text = "Can't recall now"
                } else {
                    if (operatorIsSet) {
                        inputView!!.append(memory.toString())
                        // The recalled value is appended as Double text, so a memory of 0.0 adds
                        // "0.0".
                        currentNumberString = "$currentNumberString$memory"
                        secondInputIsSet = true
                    } else {
                        if (firstInputIsSet) {
                            messageView!!.text = "Can't recall now"
                        } else {
                            inputView!!.text = memory.toString()
                            currentNumberString = "$currentNumberString$memory"
                            firstInputIsSet = true
                        }
                    }
                }
            }
        }

        inner class TravelRo45ButtonClicker : View.OnClickListener {
            override fun onClick(v: View) {
                // Both checks can run; the later message replaces the earlier one, and
                // operatorPressed() is called in every case.
                if (!firstInputIsSet) messageView!!.text = "Enter vertical rise first."
                if (operatorIsSet) messageView!!.text = "Enter rolling offset."
                operatorPressed(" <<TRO45>> ", "travelro45")
            }
        }

        inner class OneByXButtonClicker : View.OnClickListener {
            override fun onClick(v: View) {
                when {
                    // Branch order matters: a second number is handled before the operator check,
                    // so an operator with no second number yet is refused rather than the first
                    // number being inverted.
                    secondInputIsSet && parseOK() -> {
                        // Take the old length before currentNumberString is overwritten;
                        // replaceText() uses it to cut exactly the old digits from the end of the
                        // input, e.g. "0.5" (3 chars) becomes "2.0".
                        oldLength = currentNumberString.length
                        number2 = parsedNumber
                        // Double division, so a zero input gives Infinity instead of throwing.
                        number2 = 1 / number2!!
                        currentNumberString = number2.toString()
                        replaceText(inputView!!, oldLength, number2.toString())
                        messageView!!.text = "Inverted."
                    }
                    operatorIsSet -> {
                        messageView!!.text = "Invalid Operation."
                    }
                    // Unlike the other operations, inverting the first number goes out through
                    // setResult() via doubleResult, and the input text is not replaced.
                    firstInputIsSet && parseOK() -> {
                        number1 = parsedNumber
                        doubleResult = 1 / number1!!
                        messageView!!.text = "Inverted."
                        setResult()
                    }
                    else -> {
                        messageView!!.text = "Enter a number first."
                    }
                }
            }
        }

        /**
         * Unlike the other keys here, no input check is done before operatorPressed().
         */
        inner class RaisedToButtonClicker : View.OnClickListener {
            override fun onClick(v: View) {
                operatorPressed("^", "raisedto")
            }
        }

        inner class CubeButtonClicker : View.OnClickListener {
            override fun onClick(v: View) {
                when {
                    secondInputIsSet && parseOK() -> {
                        // Read the length first, since the next lines overwrite
                        // currentNumberString; cubing "2.0" replaces 3 chars with "8.0".
                        oldLength = currentNumberString.length
                        number2 = parsedNumber
                        number2 = number2!! * number2!! * number2!!
                        currentNumberString = number2.toString()
                        replaceText(inputView!!, oldLength, number2.toString())
                        messageView!!.text = "Cubed it."
                    }
                    operatorIsSet -> {
                        messageView!!.text = "Not now."
                    }
                    firstInputIsSet && parseOK() -> {
                        oldLength = currentNumberString.length
                        number1 = parsedNumber
                        number1 = number1!! * number1!! * number1!!
                        currentNumberString = number1.toString()
                        replaceText(inputView!!, oldLength, number1.toString())
                        messageView!!.text = "Cubed it."
                    }
                    else -> {
                        messageView!!.text = "Number please."
                    }
                }
            }
        }

        inner class SquareButtonClicker : View.OnClickListener {
            override fun onClick(v: View) {
                when {
                    secondInputIsSet && parseOK() -> {
                        // Same order as cubing: "3.0" (3 chars) is replaced with "9.0".
                        oldLength = currentNumberString.length
                        number2 = parsedNumber
                        number2 = number2!! * number2!!
                        currentNumberString = number2.toString()
                        replaceText(inputView!!, oldLength, number2.toString())
                        messageView!!.text = "Squared it."
                    }
                    operatorIsSet -> {
                        messageView!!.text = "Not now."
                    }
                    firstInputIsSet && parseOK() -> {
                        oldLength = currentNumberString.length
                        number1 = parsedNumber
                        number1 = number1!! * number1!!
                        currentNumberString = number1.toString()
                        replaceText(inputView!!, oldLength, number1.toString())
                        messageView!!.text = "Squared it."
                    }
                    else -> {
                        messageView!!.text = "Number please."
                    }
                }
            }
        }

        inner class RootButtonClicker : View.OnClickListener {
            override fun onClick(v: View) {
                when {
                    secondInputIsSet && parseOK() -> {
                        oldLength = currentNumberString.length
                        number2 = parsedNumber
                        // A negative input gives NaN, which is written into the input text as
                        // "NaN".
                        number2 = Math.sqrt(number2!!)
                        currentNumberString = number2.toString()
                        replaceText(inputView!!, oldLength, number2.toString())
                        messageView!!.text = "Rooted it."
                    }
                    operatorIsSet -> {
                        messageView!!.text = "Not now."
                    }
                    firstInputIsSet && parseOK() -> {
                        oldLength = currentNumberString.length
                        number1 = parsedNumber
                        number1 = Math.sqrt(number1!!)
                        currentNumberString = number1.toString()
                        replaceText(inputView!!, oldLength, number1.toString())
                        messageView!!.text = "Rooted it."
                    }
                    else -> {
                        messageView!!.text = "Number Please."
                    }
                }
            }
        }
    }
