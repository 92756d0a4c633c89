package `in`.co.obtato.piping.calculators

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.spinner.FCSpinnerFunctions
import `in`.co.obtato.piping.database.PipingData

/**
 * Fragment that fills the calculator display with fitting dimensions picked from two-spinner
 * dialogs. Each looked-up value becomes the first or second operand, depending on whether an
 * operator has been entered.
 */
class PipeFittersCalculator : Fragment() {

    private var firstInputIsSet : Boolean = false  //to check if there is first input for operation
    private var secondInputIsSet : Boolean = false  //to check if there is Second input for operation
    private lateinit var activity: MainActivity
    /**
     * Holds only the text of the current operand, not the whole display, so parseOK parses a
     * single number.
     */
    private lateinit var currentNumberString : String
    private lateinit var inputView :TextView
    private lateinit var messageView : TextView

    private var memory: Double = 0.0
    private var valueToEnter: Double = 0.0
    private var dataAvailable: Boolean = false
    private var firstSpinnerPosition = 0
    private var secondSpinnerPosition = 0
    private var operatorIsSet: Boolean = false
    private var parsedNumber : Double = 0.0



    /**
     * Does nothing once a second operand is set, so a third value can never be chained onto the
     * display.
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

            // Density mode hides the unit selector and the standard and fitting labels.
            if (dataType == "density"){
                unitSelector.visibility = View.GONE
                standardView.visibility = View.GONE
                fittingView.visibility = View.GONE
            }

            standardView.text = standard
            fittingView.text = fitting
            dimensionView.text = dimension


            FCSpinnerFunctions(activity).loadSpinnerWithArray(firstSpinner, firstSpinnerEntries)
            FCSpinnerFunctions(activity).loadSpinnerWithArray(secondSpinner, secondSpinnerEntries)

            okButton.setOnClickListener {
                // Positions are read when OK is pressed, not when the dialog opens.
                firstSpinnerPosition = firstSpinner.selectedItemPosition
                secondSpinnerPosition = secondSpinner.selectedItemPosition
                // get data according to dialog mode, mm or inch
                when (dataType) {
                    "ljse" -> {
                        messageView.text = "Lap Joint Stub End."
                        if (mmButton.isChecked){
                            // Tables are indexed [second spinner][first spinner]. The
                            // one-dimensional depth tables below use only the first spinner, so
                            // both spinner lists must match the table dimensions in the same
                            // order.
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
                            // The value entered is the table length less the socket depth for the
                            // same column, e.g. 50.0 - 10.0 gives 40.0.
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
                            // Cross uses the same 90 deg. center-to-socket-depth table as the
                            // elbow.
                            getCheckData(PipingData.SWETC90CenterToDepthOfSocketMM[secondSpinnerPosition][firstSpinnerPosition])
                        }else{
                            getCheckData(PipingData.SWETC90CenterToDepthOfSocketInch[secondSpinnerPosition][firstSpinnerPosition])
                        }
                    }
                    "swtee" -> {
                        messageView.text = "Socket Weld TEE."
                        if (mmButton.isChecked){
                            // Tee also reads the 90 deg. elbow table.
                            getCheckData(PipingData.SWETC90CenterToDepthOfSocketMM[secondSpinnerPosition][firstSpinnerPosition])
                        }else{
                            getCheckData(PipingData.SWETC90CenterToDepthOfSocketInch[secondSpinnerPosition][firstSpinnerPosition])
                        }
                    }
                    "the45" -> {
                        messageView.text = "Threaded 45 Deg. Elbow."
                        if (mmButton.isChecked){
                            // Threaded lengths subtract THL2 for the same column, e.g. 30.0 - 12.0
                            // gives 18.0.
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
                // dataAvailable was just set by getCheckData, so a non-positive table entry leaves
                // the display untouched.
                if(dataAvailable) {
                    if (operatorIsSet) {
                        // With an operator already shown, the value is appended after it.
                        // Otherwise it replaces the display text and becomes the first operand.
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

    /**
     * Returns false and resets the whole calculator when currentNumberString is not a valid
     * double. This includes an empty string, and an unassigned lateinit read, since that exception
     * is caught here too.
     */
    private fun parseOK(): Boolean {
        var isParsed = true
        try {
            parsedNumber = currentNumberString.toDouble()

        } catch (ex: Exception) {
            isParsed = false
            // All operand and operator flags, the display and memory are cleared together, so no
            // stale operand survives an error.
            firstInputIsSet = false
            operatorIsSet = false
            secondInputIsSet = false
            inputView.text = ""
            currentNumberString = ""
            memory = 0.0
            messageView.text = "Error : Invalid Op."
        }
        return isParsed
    }

    /**
     * Any value of zero or below counts as a missing table entry. It is reported to the user and
     * never entered.
     */
    private fun getCheckData(data: Double) {
        valueToEnter = data
        // Set true first so that an earlier missing entry does not block a later valid one.
        dataAvailable = true
        if (valueToEnter <= 0){
            dataAvailable = false
            Toast.makeText(activity,"Data not found",Toast.LENGTH_SHORT).show()
            messageView.text = "Data not found."
        } else {
            valueToEnter = round(valueToEnter,4)
        }
    }

}
