/*
 * Exercises the pipe fitter's calculator screen by clicking its real key views and reading the
 * display and message text views. Each test opens the screen with openByDeepLink or the main
 * button. type then maps each character to a key id and press clicks them in order, so an
 * expression such as 12+30= goes through the same click handlers a user would trigger. lookUp
 * drives the fitting dialogs: it opens one, sets spinner positions and the unit, confirms, and
 * waits for the dialog to close before the display is read. FreePaid.proVersion is a shared flag,
 * reset before and after every test so the pro test cannot leak into others.
 */
package `in`.co.obtato.piping.calculators

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import `in`.co.obtato.AppTestSupport
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.mainframe.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PipeFittersCalculatorTest {
    /**
     * Set when the screen is opened; every helper reads root, so a test must open the screen
     * before typing.
     */
    private lateinit var activity: MainActivity
    private lateinit var root: View

    /**
     * Characters as typed in the tests: x is multiply and % is divide, matching the display, so
     * 7%2 shows as typed and evaluates to 3.5.
     */
    private val keys = mapOf(
        '0' to R.id.zeroView, '1' to R.id.oneView, '2' to R.id.twoView, '3' to R.id.threeView,
        '4' to R.id.fourView, '5' to R.id.fiveView, '6' to R.id.sixView, '7' to R.id.sevenView,
        '8' to R.id.eightView, '9' to R.id.nineView, '.' to R.id.dotView, '+' to R.id.addView,
        '-' to R.id.subtractView, 'x' to R.id.multiplyView, '%' to R.id.divideView,
        '^' to R.id.raisedToView, '=' to R.id.equalToView)

    @Before
    fun setUp() {
        // Free build by default; only proBuildOpensTheGatedFittings turns pro on.
        FreePaid.proVersion = false
    }

    @After
    fun tearDown() {
        // Reset again so a failing pro test cannot leave the flag set for the next test.
        FreePaid.proVersion = false
    }

    private fun openByDeepLink() {
        val link = Uri.parse("https://www.app-site.example/pipe-fitters-calculator")
        activity = AppTestSupport.launch(Intent(Intent.ACTION_VIEW, link))
        root = AppTestSupport.awaitShown(activity, PipeFittersCalculator::class.java).requireView()
    }

    /**
     * getValue throws on a character with no key, so a typo in a test string fails at once.
     */
    private fun type(keystrokes: String) = keystrokes.forEach { press(keys.getValue(it)) }
    /**
     * Clicks each id in turn, so one call can press all clear and then recall.
     */
    private fun press(vararg ids: Int) = ids.forEach { root.findViewById<View>(it).performClick() }
    private fun display() = root.findViewById<TextView>(R.id.inputView).text.toString()
    private fun message() = root.findViewById<TextView>(R.id.messageView).text.toString()

    /** Presses the fitting button, picks the spinner positions and unit, and presses OK. */
    private fun lookUp(button: Int, first: Int, second: Int? = null, inch: Boolean = false): Dialog {
        press(button)
        // The latest dialog is taken, so it must be the one opened by the press just above.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // One-size fittings use singleSpinner; two-size fittings use firstSpinner and
        // secondSpinner.
        if (second == null) {
            dialog.findViewById<Spinner>(R.id.singleSpinner).setSelection(first)
        } else {
            dialog.findViewById<Spinner>(R.id.firstSpinner).setSelection(first)
            dialog.findViewById<Spinner>(R.id.secondSpinner).setSelection(second)
        }
        // The value is in mm unless inchButton is pressed first.
        if (inch) dialog.findViewById<View>(R.id.inchButton).performClick()
        dialog.findViewById<View>(R.id.okButton).performClick()
        // Waiting for the dialog to close means the display is read only after OK has been
        // handled.
        AppTestSupport.settle { !dialog.isShowing }
        // Returned so callers can inspect the dialog's own views, such as its standard label.
        return dialog
    }

    @Test
    fun calculatorButtonOpensCalculatorWithToolbarAndBannerHidden() {
        activity = AppTestSupport.launch()
        // Opening the calculator from the main button hides the toolbar and the banner.
        activity.findViewById<View>(R.id.showCalculatorButton).performClick()
        root = AppTestSupport.awaitShown(activity, PipeFittersCalculator::class.java).requireView()
        assertEquals(View.GONE, activity.toolbar.visibility)
        assertEquals(View.GONE, activity.bannerAdContainer.visibility)
        type("12+30=")
        assertEquals("42", display())
    }

    @Test
    fun operatorsComputeAndChain() {
        openByDeepLink()
        type("7-9=")
        // A result below zero shows its minus sign, and a whole result drops the decimal part.
        assertEquals("-2", display())
        press(R.id.acView)
        type("7%2")
        // Until equals is pressed, the display holds the raw expression.
        assertEquals("7%2", display())
        type("=")
        assertEquals("3.5", display())
        press(R.id.acView)
        type("2^10=")
        assertEquals("1024", display())
        // A whole result beyond the Int range is shown whole.
        press(R.id.acView)
        type("50000x50000=")
        assertEquals("2500000000", display())
        press(R.id.acView)
        // An operator typed after a complete expression evaluates it first, so 2+3 then x shows
        // 5x, and 4= then gives 20.
        type("2+3x")
        assertEquals("5x", display())
        type("4=")
        assertEquals("20", display())
        // a chained operator can be taken back, and its result typed on
        press(R.id.acView)
        type("2+3x")
        // Backspace removes the chained operator, leaving the result as the first number, which
        // +1= turns into 6.
        press(R.id.backSpaceView)
        assertEquals("5", display())
        type("+1=")
        assertEquals("6", display())
        // A second operator in a row is refused with a message, not swapped in.
        type("+-")
        assertEquals("Operator already set", message())
    }

    @Test
    fun dotIsTakenOncePerNumber() {
        openByDeepLink()
        // The second dot is dropped and only a message shows.
        type("1.5.")
        assertEquals("Only one dot..!!", message())
        assertEquals("1.5", display())
        // A leading dot is accepted as 0.5, so 1.5+.5 gives 2 and .5+1 gives 1.5.
        type("+.5=")
        assertEquals("2", display())
        press(R.id.acView)
        type(".5+1=")
        assertEquals("1.5", display())
    }

    @Test
    fun clearAndBackspaceKeys() {
        openByDeepLink()
        type("12+3")
        // With a second number present, CE clears only that number and keeps 12+.
        press(R.id.ceView)
        assertEquals("12+", display())
        assertEquals("Cleared Second Number", message())
        type("4=")
        assertEquals("16", display())
        // CE after a result clears the whole display.
        press(R.id.ceView)
        assertEquals("", display())
        assertEquals("Start Again.", message())
        type("123")
        press(R.id.backSpaceView)
        assertEquals("12", display())
        press(R.id.acView)
        assertEquals("", display())
        assertEquals("Slate is clean..!!", message())
    }

    @Test
    fun memoryAddsUpAndIsRecalledUntilAllClear() {
        openByDeepLink()
        // A lone dot adds nothing.
        type(".")
        press(R.id.memoryAddView)
        type("5")
        // Memory adds up across presses: 5 then 3 gives 8.0, shown in a toast. CE between them
        // clears the display but not the memory.
        press(R.id.memoryAddView, R.id.ceView)
        type("3")
        press(R.id.memoryAddView)
        assertEquals("Memory = 8.0", ShadowToast.getTextOfLatestToast())
        press(R.id.ceView)
        type("2x")
        // Recall fills the second number with the stored value, so 2x8.0= gives 16.
        press(R.id.memoryRecallView)
        assertEquals("2x8.0", display())
        type("=")
        assertEquals("16", display())
        press(R.id.memoryRecallView)
        // Recall right after a result is refused with a message.
        assertEquals("Can't recall now", message())
        // Memory lasts until AC, which resets it, so recall then shows 0.0.
        press(R.id.acView, R.id.memoryRecallView)
        assertEquals("0.0", display())
    }

    @Test
    fun singleNumberKeys() {
        openByDeepLink()
        type("4")
        press(R.id.oneByXView)
        assertEquals("0.25", display())
        press(R.id.acView)
        type("0")
        press(R.id.oneByXView)
        // 1/x of zero shows Infinity rather than an error.
        assertEquals("Infinity", display())
        press(R.id.acView)
        type("3")
        press(R.id.squareView)
        // Square and cube show decimal results such as 9.0 and 8.0, unlike equals, which drops a
        // whole result's .0.
        assertEquals("9.0", display())
        press(R.id.acView)
        type("2")
        press(R.id.cubeView)
        assertEquals("8.0", display())
        press(R.id.acView)
        type("2+9")
        // Square root acts on the second number only: 9 becomes 3.0, and 2+3.0 then gives 5.
        press(R.id.squareRootView)
        assertEquals("2+3.0", display())
        type("=")
        assertEquals("5", display())
        type("+")
        // Single-number keys are refused while an operator waits for its second number.
        press(R.id.squareView)
        assertEquals("Not now.", message())
    }

    @Test
    fun trigonometryTakesDegrees() {
        openByDeepLink()
        type("30")
        // Angles are taken in degrees: sin 30 = 0.5, cos 60 = 0.5 and tan 45 = 1.0.
        press(R.id.sinView)
        assertEquals("0.5", display())
        press(R.id.acView)
        type("60")
        press(R.id.cosView)
        assertEquals("0.5", display())
        press(R.id.acView)
        type("45")
        press(R.id.tanView)
        assertEquals("1.0", display())
        press(R.id.acView)
        type("90")
        // Half tan takes the tangent of half the angle, so 90 gives tan 45 = 1.0.
        press(R.id.halfTanView)
        assertEquals("1.0", display())
        // With nothing on the display, a trig key only asks for degrees.
        press(R.id.acView, R.id.sinView)
        assertEquals("Degrees please.", message())
    }

    @Test
    fun piAndInchFractions() {
        openByDeepLink()
        press(R.id.piView)
        type("x2=")
        // Pi enters to five decimals: 3.14159 x 2 = 6.28318.
        assertEquals("6.28318", display())
        press(R.id.acView)
        type("12")
        press(R.id.inchFractionView)
        val dialog = ShadowDialog.getLatestDialog()
        // The fraction list runs in sixteenths from position 0: position 7 is 8/16 = 1/2, position
        // 11 is 0.75 and position 3 is 0.25.
        assertEquals("1/2", dialog.findViewById<Spinner>(R.id.singleSpinner).getItemAtPosition(7))
        dialog.findViewById<Spinner>(R.id.singleSpinner).setSelection(7)
        dialog.findViewById<View>(R.id.okButton).performClick()
        // The fraction is added to the typed whole number: 12 + 0.5 = 12.5.
        assertEquals("12.5", display())
        press(R.id.inchFractionView)
        // A number that already has a fraction is refused.
        assertEquals("Remove fraction.", message())
        type("+")
        press(R.id.inchFractionView)
        ShadowDialog.getLatestDialog().findViewById<Spinner>(R.id.singleSpinner).setSelection(11)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okButton).performClick()
        // After an operator, the fraction becomes the second number: 12.5 + 0.75 = 13.25.
        assertEquals("12.5+0.75", display())
        type("=")
        assertEquals("13.25", display())
        // a fraction alone starts the first number
        press(R.id.acView, R.id.inchFractionView)
        ShadowDialog.getLatestDialog().findViewById<Spinner>(R.id.singleSpinner).setSelection(3)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okButton).performClick()
        type("+1=")
        assertEquals("1.25", display())
    }

    @Test
    fun travelOfRollingOffsetAt45Degrees() {
        openByDeepLink()
        type("3")
        // TRO45 takes two numbers shown around a marker; 3 and 4 give 7.07106781, which is 5 x √2,
        // shown to eight decimals.
        press(R.id.travelRO45View)
        type("4")
        assertEquals("3 <<TRO45>> 4", display())
        type("=")
        assertEquals("7.07106781", display())
    }

    @Test
    fun divideByZeroIsRefusedAndInvalidEntryResets() {
        openByDeepLink()
        // Dividing by zero is refused at equals with a message and 5%0 stays on the display; the
        // next operator is refused as well.
        type("5%0=")
        assertEquals("Can't handle Infinity.", message())
        assertEquals("5%0", display())
        type("+")
        assertEquals("Divide by Zero..!", message())
        assertEquals("5%0", display())
        press(R.id.acView)
        // A lone dot as the second number followed by an operator is invalid. The message shows
        // and the display is cleared, and the next digit starts a fresh number.
        type("2+.x")
        assertEquals("Error : Invalid Op.", message())
        assertEquals("", display())
        type("3")
        assertEquals("3", display())
    }

    @Test
    fun fittingDialogsEnterTheDimensionInMmOrInch() {
        openByDeepLink()
        // With one position the single spinner is used; the looked-up OD becomes the first number,
        // and the message names what was entered.
        lookUp(R.id.podView, 4)
        assertEquals("Pipe OD.", message())
        assertEquals("60.3", display())
        type("+")
        // With inch chosen, the elbow value is entered as 3.0 after the operator: 60.3 + 3.0 =
        // 63.3.
        lookUp(R.id.elbowLR90View, 4, inch = true)
        assertEquals("60.3+3.0", display())
        type("=")
        assertEquals("63.3", display())
        press(R.id.acView)
        // Two positions select size and class, and the dialog also shows the standard its value
        // comes from.
        val wnf = lookUp(R.id.wnfsView, 3, 1)
        assertEquals("ASME B16.5", wnf.findViewById<TextView>(R.id.standardView).text.toString())
        assertEquals("85.9", display())
        // socket weld flange: length through hub less socket depth
        press(R.id.acView)
        lookUp(R.id.swfView, 0, 0)
        assertEquals("6.0", display())
        // threaded elbow: center to end less thread length
        press(R.id.acView)
        lookUp(R.id.thE90View, 0, 0, inch = true)
        assertEquals("0.5863", display())
    }

    @Test
    fun sizeMissingFromStandardSaysDataNotFound() {
        openByDeepLink()
        // A size pair with no data gives a toast and a message and leaves the display empty.
        lookUp(R.id.swE90View, 5, 1)
        assertEquals("Data not found", ShadowToast.getTextOfLatestToast())
        assertEquals("Data not found.", message())
        assertEquals("", display())
        lookUp(R.id.thTeeView, 5, 2)
        assertEquals("Data not found.", message())
        assertEquals("", display())
    }

    @Test
    fun densityDialogHasNoUnitChoice() {
        openByDeepLink()
        // The dialog is returned so the test can check that its unit selector is hidden.
        val dialog = lookUp(R.id.densityView, 0)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.unitSelector).visibility)
        assertEquals("7850.0", display())
        assertEquals("Steel density.", message())
    }

    @Test
    fun lookupIsRefusedOnceSecondNumberIsSet() {
        openByDeepLink()
        type("2+3")
        // Counts the dialogs shown so far, to prove that the refused press opens none.
        val shown = ShadowDialog.getShownDialogs().size
        press(R.id.podView)
        assertEquals("Not now.", message())
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        assertEquals("2+3", display())
    }

    @Test
    fun proOnlyFittingsOnlyToastInTheFreeBuild() {
        openByDeepLink()
        // Pro-only fittings: in the free build each is greyed and, when pressed, shows a message
        // and a purchase toast instead of a dialog.
        val greyed = intArrayOf(R.id.ljseView, R.id.elbow3D90View, R.id.elbow3D45View,
            R.id.elbowLR45View, R.id.swE45View, R.id.swFCView, R.id.thE45View, R.id.thFCView,
            R.id.wnfaView, R.id.wnfbView)
        for (id in greyed) {
            press(R.id.acView)
            // Toasts are reset on each pass so the check sees only this button's toast.
            ShadowToast.reset()
            press(id)
            assertEquals(Color.parseColor("#aaaaaa"), root.findViewById<Button>(id).currentTextColor)
            assertEquals("Pro Version Only.", message())
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Please purchase this to unlock."))
        }
        // No dialog opened during the loop, and nothing reached the display.
        assertEquals(0, ShadowDialog.getShownDialogs().size)
        assertEquals("", display())
    }

    @Test
    fun proBuildOpensTheGatedFittings() {
        // Set before the screen opens, so it is built with the gated buttons enabled.
        FreePaid.proVersion = true
        openByDeepLink()
        assertTrue(root.findViewById<Button>(R.id.ljseView).currentTextColor != Color.parseColor("#aaaaaa"))
        lookUp(R.id.elbowLR45View, 4, inch = true)
        assertEquals("1.38", display())
        press(R.id.acView)
        // full coupling: end to end less twice the thread length
        lookUp(R.id.thFCView, 0)
        assertEquals("20.8", display())
        press(R.id.acView)
        lookUp(R.id.ljseView, 2, 1, inch = true)
        assertEquals("2.5", display())
        press(R.id.acView)
        lookUp(R.id.wnfaView, 1, 1, inch = true)
        assertEquals("8.19", display())
        press(R.id.acView)
        ShadowToast.reset()
        // Even in the pro build, an entry with no data reports it the same way and leaves the
        // display empty.
        lookUp(R.id.elbow3D90View, 0)
        assertEquals("Data not found", ShadowToast.getTextOfLatestToast())
        assertEquals("", display())
    }
}
