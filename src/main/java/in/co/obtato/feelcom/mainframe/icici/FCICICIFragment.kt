/*
 * Builds the app's front screen. It inflates the layout and clears shared navigation state held in
 * FCMainData and DimStatics. It wires each image button to a click handler built around the host
 * MainActivity and passes the update and message text views to the activity's remote
 * configuration. Finally it starts a background coroutine that fills the menu grid, and cancels
 * that coroutine when the view is destroyed. The lateinit views are assigned only in onCreateView,
 * so every method that touches them depends on it having run first.
 */
package `in`.co.obtato.feelcom.mainframe.icici

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.firebase.auth.FirebaseAuth
import com.squareup.picasso.Picasso

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.mainframe.ParentClass
import `in`.co.obtato.feelcom.social.FacebookPageButtonClicker
import `in`.co.obtato.feelcom.tools.chat.ChatButtonClicker
import `in`.co.obtato.feelcom.tools.googlelogin.LoginButtonClicker
import `in`.co.obtato.feelcom.tools.share.ShareAppButtonClicker
import `in`.co.obtato.feelcom.tools.simplecalculator.SimpleCalculatorButtonClicker
import `in`.co.obtato.piping.dimensions.DimStatics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FCICICIFragment : Fragment() {

    /**
     * Fragment Essentials
     */
    private lateinit var activity: MainActivity
    private lateinit var fragmentView : View

    /**
     * User Interface Elements
     */
    private lateinit var frontProfileImageView: ImageView
    private lateinit var showCalculatorButton: ImageView
    private lateinit var showChatButton: ImageView
    private lateinit var showFacebookButton: ImageView
    private lateinit var shareThisAppButton: ImageView
    private lateinit var updateView : TextView
    private lateinit var remoteMessageView : TextView
    private lateinit var iciciGridView: GridView
    /**
     * Stays null until onCreateView launches the grid load; it is kept only so onDestroyView can
     * cancel it.
     */
    private var gridLoad: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        fragmentView = inflater.inflate(R.layout.fc_main_icici_fragment, container, false)

        // The `as` cast throws ClassCastException if the fragment is hosted by any activity other
        // than MainActivity.
        activity = getActivity() as MainActivity

        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Each new front view starts the shared back-press counter again from zero.
        FCMainData.backpressCount = 0
        DimStatics.resetDimSelections()

        /**
         * Variables for navigation
         */
        FCMainData.currentFragmentClass = this.javaClass.canonicalName!!
        // This screen records the string "none" as its parent for any code that reads FCMainData's
        // navigation fields.
        FCMainData.parentFragmentClass = "none"

        /**
         * Standard activity prep
         */
        activity.toolbar.title = "Piping Dimensions"

        frontProfileImageView = fragmentView.findViewById(R.id.front_profile_image)
        // Must come after the profile view is assigned on the previous line, because updateFrontUI
        // reads that lateinit field and would throw UninitializedPropertyAccessException
        // otherwise.
        updateFrontUI()
        frontProfileImageView.setOnClickListener(LoginButtonClicker(activity))

        /**
         * Banner Ad
         */
        activity.bannerAdContainer.visibility = View.VISIBLE

        /**
         * Calculator Button
         */
        showCalculatorButton = fragmentView.findViewById(R.id.showCalculatorButton)
        showCalculatorButton.setOnClickListener(SimpleCalculatorButtonClicker(activity))

        /**
         * Chat Button
         */
        showChatButton = fragmentView.findViewById(R.id.showChatButton)
        showChatButton.setOnClickListener(ChatButtonClicker(activity))

        /**
         * Facebook Button
         */
        showFacebookButton = fragmentView.findViewById(R.id.showFacebookButton)
        showFacebookButton.setOnClickListener(FacebookPageButtonClicker(activity))

        /**
         * Share This App
         */
        shareThisAppButton = fragmentView.findViewById(R.id.shareThisAppButton)
        shareThisAppButton.setOnClickListener(ShareAppButtonClicker(activity))

        /**
         * Update and Remote Message
         */
        updateView = fragmentView.findViewById(R.id.updateView)
        remoteMessageView = fragmentView.findViewById(R.id.remoteMessageView)
        activity.mFCRemoteConfig.setRemoteConfiguration(activity,remoteMessageView,updateView)

        /**
         * Message Marquee
         */
        remoteMessageView.setHorizontallyScrolling(true)
        // A TextView runs its marquee scrolling only while it is selected, so setting selection
        // here starts the message moving.
        remoteMessageView.isSelected = true

        /**
         * Main Grid View Load
         */
        iciciGridView = fragmentView.findViewById(R.id.mainGridView)
        // The entry point is recorded before the grid load starts, so the shared state is already
        // set when the coroutine runs.
        FCMainData.entryPoint = ParentClass.FRONTGRID
        // The grid load runs on the IO dispatcher, off the main thread, and is handed the grid
        // view to fill; it is cancelled with the view.
        gridLoad = CoroutineScope(Dispatchers.IO).launch {
            FCICICIGridLoadCoroutine(activity,iciciGridView).showICICIGridView()
        }

        return fragmentView
    }

    override fun onDestroyView() {
        // The safe call covers the case where no load was started. Cancellation is cooperative, so
        // the load stops only at its next suspension or cancellation check.
        gridLoad?.cancel()
        super.onDestroyView()
    }

    /**
     * Chooses the profile picture from the current Firebase user. A signed-out user gets the
     * default drawable. A signed-in user with a photo URL gets it loaded through Picasso, which
     * falls back to the default on error. A signed-in user without a photo keeps whatever image
     * the layout set.
     */
    private fun updateFrontUI(){
        val firebaseUser = FirebaseAuth.getInstance().currentUser
        if(firebaseUser==null){
            frontProfileImageView.setImageResource(R.drawable.default_profile)
        } else {
            if(firebaseUser.photoUrl != null)
                Picasso.get().load(firebaseUser.photoUrl).error(R.drawable.default_profile).into(frontProfileImageView)
        }
    }
}
