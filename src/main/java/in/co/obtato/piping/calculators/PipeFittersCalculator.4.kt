package `in`.co.obtato.piping.calculators

import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import `in`.co.obtato.feelcom.mainframe.MainActivity

// This file shows part 4 of 7 of the PipeFittersCalculator class. This part holds the
// click listeners for the calculator's digit, decimal, equals, clear, operator,
// backspace, memory and clear-entry buttons. Members used here but declared in other parts:
//   private var number1: Double?
//   internal fun doPendingOperation()
//   internal fun round(value: Double, places: Int): Double
//   private fun setResult()
//   fun operatorPressed(symbol: String, operation: String)
//   fun replaceText(tv: TextView, numOfChars: Int, appendString: String)
//   private fun parseOK(): Boolean
class PipeFittersCalculator : Fragment() {

    // region initializations
    private lateinit var activity: MainActivity
    private lateinit var inputView: TextView
    private lateinit var messageView: TextView
    private lateinit var currentNumberString: String
    private var parsedNumber: Double = 0.0
    private var number1: Double? = 0.0
    private var number2: Double? = 0.0
    private var memory: Double = 0.0
    private var firstInputIsSet = false
    private var secondInputIsSet = false
    private var operatorIsSet = false
    private var decimalPlaces = 8
    private var pendingOperation = ""
    // endregion

    // region button clickers

// region abc buttons clickers
    // region number button clicker
    inner class NumberButtonClicker : View.OnClickListener {
        /**
         * Flags are checked from the latest entry stage back, so secondInputIsSet wins even though
         * the earlier flags stay set too.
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
                    // The first digit after an operator starts a fresh number string, while the
                    // display keeps the first number and operator and just gets the digit
                    // appended.
                    currentNumberString = num
                    secondInputIsSet = true
                }
                firstInputIsSet -> {
                    inputView.append(num)
                    currentNumberString += num
                }
                else -> {
                    // Replaces whatever the display showed, so a new entry after AC or CE starts
                    // on a blank line.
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
            // Only the number being typed is checked, so each operand may hold one dot.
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
                        inputView.text = "."
                        currentNumberString = "."
                    }
                }
            } else messageView.text = "Only one dot..!!"
        }
    }
    // endregion

    // region equalTo button clicker
    inner class EqualToButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            when {
                // parseOK() runs only when a second number exists, because && stops early.
                secondInputIsSet && parseOK() -> {
                    number2 = parsedNumber
                    // This name must match the "divide" passed by DivideButtonClicker. -0.0 also
                    // compares equal to 0.0, so nothing is computed and the second number stays on
                    // screen for editing.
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
        override fun onClick(v: View) {
            firstInputIsSet = false
            operatorIsSet = false
            secondInputIsSet = false
            inputView.text = ""
            currentNumberString = ""
            // Unlike CE, AC also wipes the memory total.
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
        override fun onClick(v: View) {
            when {
                secondInputIsSet -> {
                    val displayed = inputView.text.toString()

                    currentNumberString = currentNumberString.substring(0, currentNumberString.length - 1)

                    // Display and number string lose the same last character. Once the second
                    // number is empty, the state falls back to operator-pending.
                    inputView.text = displayed.substring(0, displayed.length - 1)
                    messageView.text = "Done"
                    if (currentNumberString.isEmpty()) secondInputIsSet = false
                }
                operatorIsSet -> {
                    val displayed = inputView.text.toString()
                    // Drops the last displayed character, the single-character operator symbol,
                    // and makes the remaining text the editable first number again.
                    val newString = displayed.substring(0, displayed.length - 1)

                    currentNumberString = newString
                    inputView.text = currentNumberString
                    messageView.text = "Done"
                    operatorIsSet = false
                }
                firstInputIsSet -> {
                    val displayed = inputView.text.toString()

                    currentNumberString = currentNumberString.substring(0, currentNumberString.length - 1)

                    inputView.text = displayed.substring(0, displayed.length - 1)
                    messageView.text = "Done"
                    // Emptying the first number returns to the initial state, so the next digit
                    // replaces the display.
                    if (currentNumberString.isEmpty()) firstInputIsSet = false
                }
                else -> messageView.text = "Nothing to delete."
            }
        }
    }
    // endregion

    // region memory add button clicker
    inner class MemoryAddClicker : View.OnClickListener {
        override fun onClick(v: View) {
            if (firstInputIsSet && !operatorIsSet) {
                // Parses the whole display, which at this stage holds only the first number.
                memory += inputView.text.toString().toDouble()
                messageView.text = "Added to memory."
                // Memory is summed unrounded (0.1 + 0.2 is stored as 0.30000000000000004). Only
                // the toast value goes through round with decimalPlaces, 8 by default.
                Toast.makeText(getActivity(), "Memory = ${round(memory, decimalPlaces)}", Toast.LENGTH_SHORT).show()
            }
        }
    }
    // endregion

    // region CE button clicker
    inner class CEButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            when { secondInputIsSet -> {
                        // Removes only the second number's characters from the end of the display,
                        // keeping the first number and the operator visible.
                        replaceText(inputView, currentNumberString.length, "")
                        currentNumberString = ""
                        secondInputIsSet = false
                        messageView.text = "Cleared Second Number"
                    }
                // Also reached with an operator pending but no second number yet, so the operator
                // is discarded along with the first number.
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
}
