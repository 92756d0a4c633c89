/*
 * Connects the pipe-dimension screen's widgets to a PipeDimModel. It finds the views and wires the
 * share, notes, settings and units buttons. Each spinner listener copies the chosen type, size or
 * thickness into the model, reloads any dependent spinner from a resource array, and then starts
 * the model's matching method on an IO coroutine, passing this view back. Units, size standard and
 * selection indices are shared through DimStatics, while the model's csThicknessSpinnerLoaded flag
 * controls when carbon-steel thickness picks are acted on. setupPipeDimUI must run before the
 * listener setters because they read its lateinit views.
 */
package `in`.co.obtato.piping.dimensions.pipes

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.html.FCHtmlData
import `in`.co.obtato.feelcom.html.NotesButtonClicker
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.feelcom.support.image.FCImageFunctions
import `in`.co.obtato.feelcom.support.preferences.FCPreferencesFunctions
import `in`.co.obtato.feelcom.support.spinner.FCSpinnerFunctions
import `in`.co.obtato.piping.dimensions.DimFunctions
import `in`.co.obtato.piping.dimensions.DimStatics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PipeDimView (var activity: MainActivity, val dimModel: PipeDimModel, private val fragmentView: View) {

    private lateinit var dimensionImageView :ImageView
    private lateinit var shareButton: Button
    private lateinit var notesButton: Button
    private lateinit var settingsButton: Button
    private lateinit var unitsButton: Button

    private lateinit var pipeTypeSpinner: Spinner
    private lateinit var pipeSizeSpinner: Spinner
    private lateinit var pipeThicknessSpinner: Spinner

    /**
     * Passed to the model from inside the anonymous listener objects, where a bare this would
     * refer to the listener rather than this class.
     */
    var dimView = this

    internal fun setupPipeDimUI() {
        dimView = this

        /* Locate UI views */

        dimensionImageView = fragmentView.findViewById(R.id.dimensionImageView)
        shareButton = fragmentView.findViewById(R.id.shareButton)
        notesButton = fragmentView.findViewById(R.id.notesButton)
        settingsButton = fragmentView.findViewById(R.id.settingsButton)
        unitsButton = fragmentView.findViewById(R.id.unitsButton)
        pipeTypeSpinner = fragmentView.findViewById(R.id.pipeTypeSpinner)
        pipeSizeSpinner = fragmentView.findViewById(R.id.pipeSizeSpinner)
        pipeThicknessSpinner = fragmentView.findViewById(R.id.pipeThicknessSpinner)

        // The model draws dimensions into this ImageView, so it has to be set before any
        // drawDimOnImageView call.
        dimModel.dimImageData.imageView = dimensionImageView
        // Restores the pipe-type position kept in DimStatics, so a recreated screen reopens on the
        // last chosen type.
        // The quick screen keeps its fitting positions (up to 6) in the same index, so only a
        // position within the pipe types is restored.
        if (DimStatics.currentFittingSelectionIndex < pipeTypeSpinner.count)
            pipeTypeSpinner.setSelection(DimStatics.currentFittingSelectionIndex)

        shareButton.setOnClickListener {
            FCImageFunctions(activity).shareScreenShot(dimensionImageView)
        }

        notesButton.setOnClickListener(
            NotesButtonClicker(activity, "Pipe Dimensions Notes", "pipe_dimensions_notes.html")
        )

        settingsButton.setOnClickListener {
            FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.piping.dimensions.DimSettingsFragment")
        }

        // Any units value other than "mm" shows the INCH label.
        if (DimStatics.currentUnits == "mm") {
            unitsButton.text = "MM"
        } else {
            unitsButton.text = "INCH"
        }

        // Toggles between the two unit systems. Each branch updates DimStatics, the label, the
        // "dimensionunits" preference and the model's dimension list, then redraws. For example,
        // "mm" becomes "inch", the label reads INCH, and dimensionInch is drawn.
        unitsButton.setOnClickListener {
            if (DimStatics.currentUnits == "mm") {
                DimStatics.currentUnits = "inch"
                unitsButton.text = "INCH"
                FCPreferencesFunctions(activity).saveStringPreference("dimensionunits","inch")
                dimModel.dimImageData.dimensions = dimModel.dimensionInch
                DimFunctions().drawDimOnImageView(activity, dimModel.dimImageData)
            } else {
                DimStatics.currentUnits = "mm"
                unitsButton.text = "MM"
                FCPreferencesFunctions(activity).saveStringPreference("dimensionunits","mm")
                dimModel.dimImageData.dimensions = dimModel.dimensionMM
                DimFunctions().drawDimOnImageView(activity, dimModel.dimImageData)
            }
        }
    }

    /* Pipes SPINNERS Listeners */

    /* PIPE TYPE SPINNER Listener */
    internal fun setPipeTypeSpinnerListener() {
        pipeTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // Ignores callbacks that carry no real selection.
                if (position != AdapterView.INVALID_POSITION) {
                    // Stores the position in the shared index that setupPipeDimUI restores on the
                    // next setup.
                    DimStatics.currentFittingSelectionIndex = position
                    dimModel.selectedPipeIndex = pipeTypeSpinner.selectedItemPosition
                    // Makes the thickness listener ignore carbon-steel selections until
                    // setupPipeThicknessSpinner installs the thickness list for the new type.
                    dimModel.csThicknessSpinnerLoaded = false

                    // Position 0 means carbon steel ("CS"). Every other position is treated as
                    // stainless ("SS").
                    if (dimModel.selectedPipeIndex == 0) {
                        dimModel.materialType = "CS"
                        // Only the exact value "NPS" selects the NPS size list. Any other standard
                        // loads the DN list.
                        if (DimStatics.currentPipeSizeStandard == "NPS" ) {
                            FCSpinnerFunctions(activity).loadSpinnerFromResourceArray(pipeSizeSpinner,"cspipes_npslist")
                        } else {
                            FCSpinnerFunctions(activity).loadSpinnerFromResourceArray(pipeSizeSpinner,"cspipes_dnlist")
                        }

                        // The size is read after the list is reloaded, so it comes from the new
                        // list and not the previous type's list.
                        dimModel.pipeSize = pipeSizeSpinner.selectedItem.toString()

                        // Each selection starts a new coroutine on the IO dispatcher, and nothing
                        // here cancels an earlier one.
                        CoroutineScope(Dispatchers.IO).launch {
                            dimModel.onItemSelectedCsType(dimView)
                        }
                    } else {
                        dimModel.materialType = "SS"
                        if (DimStatics.currentPipeSizeStandard == "NPS" ) {
                            FCSpinnerFunctions(activity).loadSpinnerFromResourceArray(pipeSizeSpinner,"sspipes_npslist")
                        } else {
                            FCSpinnerFunctions(activity).loadSpinnerFromResourceArray(pipeSizeSpinner,"sspipes_dnlist")
                        }

                        // The stainless thickness list is a fixed resource loaded here, unlike the
                        // carbon-steel list, which setupPipeThicknessSpinner builds from model
                        // data.
                        FCSpinnerFunctions(activity).loadSpinnerFromResourceArray(pipeThicknessSpinner,"sspipes_thicknesslist")

                        dimModel.pipeSize = pipeSizeSpinner.selectedItem.toString()
                        dimModel.ssThickness = pipeThicknessSpinner.selectedItem.toString()

                        CoroutineScope(Dispatchers.IO).launch {
                            dimModel.onItemSelectedSsType(dimView)
                        }
                    }
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {}
        }
    }


    /* PIPE SIZE SPINNER  Listener */
    internal fun setPipeSizeSpinnerListener() {
        pipeSizeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                if (position != AdapterView.INVALID_POSITION) {
                    // Stores the size position in DimStatics alongside the type index.
                    DimStatics.currentLargeSizeSelectionIndex = position
                    dimModel.pipeSize = pipeSizeSpinner.selectedItem.toString()
                    // A new carbon-steel size needs a new thickness list, so thickness picks stay
                    // ignored until that list is loaded.
                    dimModel.csThicknessSpinnerLoaded = false
                    if (dimModel.materialType == "CS") {
                        CoroutineScope(Dispatchers.IO).launch {
                            dimModel.onItemSelectedCsSize(dimView)
                        }
                    } else {
                        // For stainless, the thickness is taken as the spinner's text, not looked
                        // up by position.
                        dimModel.ssThickness = pipeThicknessSpinner.selectedItem.toString()
                        CoroutineScope(Dispatchers.IO).launch {
                            dimModel.onItemSelectedSsSize(dimView)
                        }
                    }
                }
            }
            override fun onNothingSelected(parentView: AdapterView<*>) {}
        }
    }

    /* PIPE THICKNESS SPINNER  Listener */
    internal fun setPipeThicknessSpinnerListener() {
        pipeThicknessSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                if (position != AdapterView.INVALID_POSITION) {
                    dimModel.pipeSize = pipeSizeSpinner.selectedItem.toString()

                    if(dimModel.materialType == "CS") {
                        // Carbon-steel picks are acted on only after setupPipeThicknessSpinner has
                        // run since the last type or size change.
                        if (dimModel.csThicknessSpinnerLoaded) {
                            // The position indexes csInchThicknessArray in parallel with the
                            // displayed csThicknessesArray. For example, choosing the third entry
                            // uses csInchThicknessArray[2], so both arrays must have the same
                            // order and length.
                            dimModel.csInchThickness = dimModel.csInchThicknessArray[position]
                            CoroutineScope(Dispatchers.IO).launch {
                                dimModel.onItemSelectedCsThickness(dimView)
                            }
                        }
                    } else {
                        dimModel.ssThickness = pipeThicknessSpinner.selectedItem.toString()
                        CoroutineScope(Dispatchers.IO).launch {
                            dimModel.onItemSelectedSsThickness(dimView)
                        }
                    }
                }
            }
            override fun onNothingSelected(parentView: AdapterView<*>) {}
        }
    }




    /*  Spinner setup*/

    internal fun setupPipeThicknessSpinner() {
        // The carbon-steel thickness list shown to the user is built from the model's
        // csThicknessesArray.
        val adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, dimModel.csThicknessesArray)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        pipeThicknessSpinner.adapter = adapter
        // Sets the inch thickness for whatever position the new adapter selects, using the same
        // parallel-index rule as the thickness listener.
        dimModel.csInchThickness = dimModel.csInchThicknessArray[pipeThicknessSpinner.selectedItemPosition]
        // Turns the carbon-steel thickness listener back on. This must come after the adapter and
        // initial thickness are set.
        dimModel.csThicknessSpinnerLoaded = true
    }

    /**
     * Records in DimStatics that the screen is returning from notes. It then rebinds the notes
     * button using the current menu and local web page from FCMainData and FCHtmlData instead of
     * the fixed title and file set in setupPipeDimUI.
     */
    internal fun setNotesButtonClicker() {
        DimStatics.backFromNotesFragment = true
        notesButton.setOnClickListener(
            NotesButtonClicker(activity, FCMainData.currentMenu, FCHtmlData.localWebPage)
        )
    }
}
