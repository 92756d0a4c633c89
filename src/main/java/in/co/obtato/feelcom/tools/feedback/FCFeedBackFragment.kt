/*
 * Collects a name, email address and comment on a feedback screen, validates them and posts them
 * with the current title to the endpoint held in FCFeedBackData. onCreateView records the previous
 * screen class, hides the banner ad, pre-fills name and email from the signed-in Firebase user and
 * shows the subject. A tap on send runs SendButtonClicker, which checks all three fields and
 * either shows the combined error text or calls sendFeedback. sendFeedback checks connectivity,
 * captures the field texts and calls sendEmail, which shows a wait dialog and queues a Volley POST
 * whose listeners dismiss that dialog and report the outcome. The request queue is shared across
 * sends and stopped in onDestroy.
 */
package `in`.co.obtato.feelcom.tools.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.auth.FirebaseAuth

import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.html.FCHtmlFunctions
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.feelcom.support.validation.FCValidationFunctions

import java.util.Hashtable

class FCFeedBackFragment : Fragment() {
    private lateinit var fragmentView: View

    internal lateinit var activity: MainActivity

    internal lateinit var userNameView: EditText
    internal lateinit var userEmailView: EditText
    internal lateinit var userCommentsView: EditText
    private lateinit var sendButton: Button
    private lateinit var subjectView: TextView

    internal var validEmail = false
    internal var validFeedback = false
    internal var validName = false

    private var userName = ""
    private var userEmail = ""
    private var userComments = ""
    // One request queue for this screen's sends, stopped when the screen is destroyed.
    private var queue: RequestQueue? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fc_feedback_fragment, container, false)

        activity = getActivity() as MainActivity

        // The class that was current becomes the parent before this one is recorded, so a
        // successful send can load it again; swapping these two lines would make the parent point
        // at this screen.
        FCMainData.parentFragmentClass = FCMainData.currentFragmentClass
        FCMainData.currentFragmentClass = this.javaClass.canonicalName!!

        activity.toolbar.title = activity.getString(R.string.feedback)
        if(activity.adView != null)
            activity.adView?.visibility = View.GONE

        userNameView = fragmentView.findViewById(R.id.name_entry_view)
        userEmailView = fragmentView.findViewById(R.id.email_entry_view)
        userCommentsView = fragmentView.findViewById(R.id.feedback_entry_view)
        sendButton = fragmentView.findViewById(R.id.feedback_Send)
        subjectView = fragmentView.findViewById(R.id.subject_view)

        sendButton.setOnClickListener(SendButtonClicker())

        val user = FirebaseAuth.getInstance().currentUser
        if (user != null) {
            // Either value can be null on the Firebase user, so each field is filled only when its
            // value is present and is otherwise left for the user to type.
            if (user.displayName != null)
                userNameView.setText(user.displayName)
            if (user.email != null)
                userEmailView.setText(user.email)
        }

        subjectView.text = "Subject : " + AppStaticData.currentTitle
        return fragmentView
    }

    fun sendFeedback() {
        FCHtmlFunctions(activity).run {
            if (isInternetAvailable(activity)) {
                userName = userNameView.text.toString()
                userEmail = userEmailView.text.toString()
                userComments = userCommentsView.text.toString()

                sendEmail()
            } else
                activity.dialogBoxFunctions.alertStringResource(R.string.no_internet_connection)
        }
    }

    private fun sendEmail() {
        // The wait dialog stays up until one of the two listeners below dismisses it, so both
        // paths must call dismissPleaseWaitAlert.
        activity.dialogBoxFunctions.showPleaseWaitAlert("Feedback", "Please wait. Sending your feedback.", R.drawable.pdapp_splash_screen_avd)

        val responseListener = Response.Listener<String> { response ->
            activity.dialogBoxFunctions.dismissPleaseWaitAlert()

            // Success is judged only by this substring in the response body; any other body, even
            // with a successful HTTP status, shows the failure alert.
            if (response.contains("Thank you")) {
                activity.dialogBoxFunctions.alertStringResource(R.string.thankyouforfeedback)

                // Return to parent fragment
                FCFragmentFunctions(activity).loadFragmentByName(FCMainData.parentFragmentClass)
            } else
                activity.dialogBoxFunctions.alertStringResource(R.string.couldnotsendfeedback)
        }

        // Reached on network or HTTP errors; the error details are ignored, and the user sees the
        // same message as for an unexpected body.
        val errorListener = Response.ErrorListener { _ ->
            activity.dialogBoxFunctions.dismissPleaseWaitAlert()
            activity.dialogBoxFunctions.alertStringResource(R.string.couldnotsendfeedback)
        }

        val emailURL = FCFeedBackData.feedbackUrl

        // getParams is overridden so that Volley form-encodes these fields into the POST body; it
        // reads the fields as they are when the request is sent.
        val emailRequest = object : StringRequest(Request.Method.POST, emailURL, responseListener, errorListener) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = Hashtable<String, String>()
                params["feelcom_app_name"] = "Piping Dimensions"
                params["feelcom_full_name"] = userName
                params["feelcom_email_address"] = userEmail
                params["feelcom_subject"] = AppStaticData.currentTitle
                params["feelcom_message"] = userComments
                return params
            }
        }

        // The queue is created on the first send and reused for later ones, so repeated taps do
        // not build extra queues.
        if (queue == null) queue = Volley.newRequestQueue(activity)
        queue!!.add(emailRequest)
    }

    override fun onDestroy() {
        // Stopping the queue halts its dispatchers, so no queued request is processed after the
        // screen is destroyed.
        queue?.stop()
        super.onDestroy()
    }

    inner class SendButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {

            userEmail = userEmailView.text.toString()
            // One line is appended for each failed check, so a bad email together with a
            // one-character comment produces two lines in a single alert.
            var message = ""

            if (FCValidationFunctions.isValidEmail(userEmail))
                validEmail = true
            else {
                validEmail = false
                message = activity.getString(R.string.invalidemail) + "\n"
            }

            userName = userNameView.text.toString()
            // Only the length is checked: "A" fails, while "Al" or two spaces pass.
            if (userName.length >= 2)
                validName = true
            else {
                validName = false
                message = message + activity.getString(R.string.invalidname) + "\n"
            }

            userComments = userCommentsView.text.toString()
            if (userComments.length >= 2)
                validFeedback = true
            else {
                validFeedback = false
                message = message + activity.getString(R.string.invalidfeedback) + "\n"
            }

            // All three checks run before this test, so every problem is reported at once rather
            // than one per tap.
            if (validEmail && validName && validFeedback)
                sendFeedback()
            else
                activity.dialogBoxFunctions.alert(message)
        }
    }
}
