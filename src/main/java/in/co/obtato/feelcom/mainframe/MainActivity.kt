/*
 * Runs the app's main screen. onCreate sets up the toolbar, the drawer and the app identity, loads
 * a banner ad in free builds, then starts Google sign-in and remote config before routing the
 * launch intent. A VIEW intent goes to deep-link handling, and extras carrying both operation and
 * filter go to notification handling. Anything else loads the default fragment. Back presses go
 * through fcOnBackPressed, which lets a registered WebView use up its history first. The handlers
 * write shared state into FCMainData, FCHtmlData and FCFirebaseData before calling their helpers,
 * so each helper reads the values just set.
 */
package `in`.co.obtato.feelcom.mainframe

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.installations.FirebaseInstallations

import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.admob.FCAdmobFunctions
import `in`.co.obtato.feelcom.html.FCHtmlData
import `in`.co.obtato.feelcom.mainframe.drawer.FCDrawer
import `in`.co.obtato.feelcom.mainframe.menu.DropdownMenu
import `in`.co.obtato.feelcom.support.backbutton.FCBackButtonFunctions
import `in`.co.obtato.feelcom.support.deeplinks.FCDeepLinkFunctions
import `in`.co.obtato.feelcom.support.dialog.FCDialogBoxFunctions
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.feelcom.support.notifications.FCFirebaseData
import `in`.co.obtato.feelcom.support.notifications.FCNotificationsFunctions
import `in`.co.obtato.feelcom.support.remoteconfig.FCRemoteConfig
import `in`.co.obtato.feelcom.support.version.FCVersionFunctions
import `in`.co.obtato.feelcom.tools.googlelogin.FCGoogleAuthenticationFunctions

/**
 * The helper fields below are created while this activity is being constructed, before onCreate
 * has set the content view.
 */
class MainActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bannerAdContainer: LinearLayout

    internal lateinit var drawer: FCDrawer

    internal var adView: AdView? = null
    var mGoogleSignInClient: GoogleSignInClient? = null

    /**
     * When non-null, fcOnBackPressed lets this view step back through its page history before the
     * app-level back handling runs.
     */
    internal var webview: WebView? = null
    internal var pleaseWaitAlertDialog: AlertDialog? = null

    internal lateinit var toolbar: Toolbar
    private val fcDeepLinkFunctions = FCDeepLinkFunctions(this)
    private val feelComMenu = DropdownMenu(this)
    internal var admobFunctions = FCAdmobFunctions(this)
    internal var googleAuthFunctions = FCGoogleAuthenticationFunctions(this)
    var mFCRemoteConfig: FCRemoteConfig = FCRemoteConfig()
    var dialogBoxFunctions = FCDialogBoxFunctions(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must come before super.onCreate, as the splash screen library
        // requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fc_main_activity_layout)

        toolbar = findViewById(R.id.toolBar)
        setSupportActionBar(toolbar)

        bannerAdContainer = findViewById(R.id.bannerAdContainer)
        // Reset on every creation, so a value left in FCMainData by an earlier instance in the
        // same process does not carry over.
        FCMainData.currentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"

        // The !! relies on setSupportActionBar above having installed the toolbar; without that
        // call supportActionBar is null and this throws.
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        drawer = FCDrawer(this)
        drawer.setupDrawer()
        drawer.updateDrawerUI()

        AppStaticData.currentTitle = "Piping Dimensions"

        if (FreePaid.proVersion){
            AppStaticData.currentPackageName = "in.co.obtato.pipedata.paid"
        } else {
            AppStaticData.currentPackageName = "in.co.obtato.pipedata.free"
        }

        FCVersionFunctions(this).setupAppVersion()

        adView = findViewById(R.id.adView)
        // Pro builds hide both the ad view and its container and never request a banner. Free
        // builds show the container and load an ad. The ?. skips loading if the layout has no
        // adView.
        if (FreePaid.proVersion) {
            adView?.visibility = View.GONE
            bannerAdContainer.visibility = View.GONE

        }else{

            bannerAdContainer.visibility = View.VISIBLE
            // Start loading ads here...
            val adRequest = AdRequest.Builder().build()
            adView?.loadAd(adRequest)

        }

        // These run in pro builds too, unlike the banner load above.
        admobFunctions.setupGoogleAd()
        googleAuthFunctions.signInGoogle()
        mFCRemoteConfig.setupRemoteConfig()

         // Used only by the non-VIEW branch further down.
         val extras = intent.extras
        // Registered with this activity as lifecycle owner, so it is removed when the activity is
        // destroyed. Because it is created enabled, it replaces the default finish-on-back
        // behaviour.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                fcOnBackPressed()
            }

        }
        )

        // getToken(true) forces a refresh of the Firebase Installations auth token; only a
        // successful result is handled.
        FirebaseInstallations.getInstance().getToken(true).addOnSuccessListener { result ->
            Log.d("FCM Token", "Refreshed token: ${result.token}")
        }

        // A VIEW intent is a link. Its data URI string is stored in FCHtmlData before
        // handleWeblink, so other code can read the same page later. If data is null, toString
        // yields the text "null".
        if (intent.action == Intent.ACTION_VIEW) {
            FCHtmlData.internetWebPage = intent.data.toString()
            fcDeepLinkFunctions.handleWeblink(FCHtmlData.internetWebPage)
        } else {
            // Every key is copied even when absent, so a missing key writes null into
            // FCFirebaseData and replaces any earlier value.
            if (extras != null) {
                FCFirebaseData.operation = extras.getString("operation")
                FCFirebaseData.filter = extras.getString("filter")
                FCFirebaseData.title = extras.getString("title")
                FCFirebaseData.details = extras.getString("details")
                FCFirebaseData.image = extras.getString("image")

                // A notification launch needs both operation and filter. For example, extras
                // holding only title fall through to the default fragment.
                if(FCFirebaseData.operation != null && FCFirebaseData.filter != null){
                    FCMainData.startedFromNotification = true
                    FCNotificationsFunctions(this).handleFirebaseNotification()
                } else{
                    FCFragmentFunctions(this).loadFragmentByName("in.co.obtato.feelcom.mainframe.icici.FCICICIFragment")
                }
            }else{
                // With no extras at all, the same default fragment loads as in the else branch
                // above.
                FCFragmentFunctions(this).loadFragmentByName("in.co.obtato.feelcom.mainframe.icici.FCICICIFragment")
            }
        }

    }

    /**
     * Each call works out login and logout visibility again from the FirebaseAuth user current at
     * that moment.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (FreePaid.proVersion) {
            menuInflater.inflate(R.menu.paid_menu, menu)
        } else {
            menuInflater.inflate(R.menu.free_menu, menu)
        }

        val firebaseAuth = FirebaseAuth.getInstance()
        val fcUser = firebaseAuth.currentUser


        // Exactly one of login and logout is shown. Both menu resources must define these ids;
        // otherwise findItem returns null and setting isVisible throws.
        if (fcUser == null) {
            menu.findItem(R.id.menu_item_login).isVisible = true
            menu.findItem(R.id.menu_item_logout).isVisible = false
        } else {
            menu.findItem(R.id.menu_item_login).isVisible = false
            menu.findItem(R.id.menu_item_logout).isVisible = true
        }

        return true
    }

    /**
     * Every item is passed to DropdownMenu and reported as handled, so the superclass never
     * receives it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        feelComMenu.goMenu(item)
        return true
    }

    /**
     * The pro and free branches do the same thing. A WebView with history steps back one page;
     * otherwise, or when there is no WebView, FCBackButtonFunctions.goBack handles the press.
     */
    fun fcOnBackPressed() {
        if (FreePaid.proVersion) {
            if(webview != null) {
                if (webview!!.canGoBack()) {
                    webview!!.goBack()
                } else {
                    val fcBackButtonFunctions = FCBackButtonFunctions(this)
                    fcBackButtonFunctions.goBack()
                }
            }else{
                val fcBackButtonFunctions = FCBackButtonFunctions(this)
                fcBackButtonFunctions.goBack()
            }
        } else {
            if(webview != null) {
                if (webview!!.canGoBack()) {
                    webview!!.goBack()
                } else {
                    val fcBackButtonFunctions = FCBackButtonFunctions(this)
                    fcBackButtonFunctions.goBack()
                }
            }else{
                val fcBackButtonFunctions = FCBackButtonFunctions(this)
                fcBackButtonFunctions.goBack()
            }
        }

    }

    /**
     * The please-wait dialog is dismissed on both resume and stop, so it does not stay up after
     * the user returns or leaves.
     */
    override fun onResume() {
        super.onResume()
        dialogBoxFunctions.dismissPleaseWaitAlert()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from the background, not only on first launch.
        fcDeepLinkFunctions.handleDynamicLinkFromMainMenuTable()
    }

    override fun onStop() {
        super.onStop()
        dialogBoxFunctions.dismissPleaseWaitAlert()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request codes 2 and 3 respond the same way apart from their log text; any other code is
        // ignored.
        when (requestCode) {
            2 -> {
                Log.d("Piping Dimensions", "External storage2")
                // Empty results, as from a cancelled request, count as denied. Only the first
                // permission is checked.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v("Piping Dimensions", "Permission: " + permissions[0] + "was " + grantResults[0])
                    FCDialogBoxFunctions(this).alert("Thank you for your permission. Please press share button again.")

                } else {
                    FCDialogBoxFunctions(this)
                        .alert("Cant do this. Needed that permission.")

                }
            }

            3 -> {
                Log.d("Piping Dimensions", "External storage1")
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v("Piping Dimensions", "Permission: " + permissions[0] + "was " + grantResults[0])
                    FCDialogBoxFunctions(this)
                        .alert("Thank you for your permission. Please press share button again.")

                } else {
                    FCDialogBoxFunctions(this).alert("Cant do this. Needed that permission.")
                }
            }

        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // launched the activity.
        setIntent(intent)
        if (intent.action == Intent.ACTION_VIEW) {
            FCHtmlData.internetWebPage = intent.data.toString()
            fcDeepLinkFunctions.handleWeblink(FCHtmlData.internetWebPage)
        } else {
            val extras = intent.extras
            if (extras != null) {
                FCFirebaseData.operation = extras.getString("operation")
                FCFirebaseData.filter = extras.getString("filter")
                FCFirebaseData.title = extras.getString("title")
                FCFirebaseData.details = extras.getString("details")
                FCFirebaseData.image = extras.getString("image")

                // Unlike onCreate, extras that lack operation or filter leave the current screen
                // unchanged rather than loading the default fragment.
                if(FCFirebaseData.operation != null && FCFirebaseData.filter != null){
                    FCMainData.startedFromNotification = true
                    FCNotificationsFunctions(this).handleFirebaseNotification()
                }
            }

        }
    }

    internal fun fctoast(message: String) {
        // Shows a short toast with the given text, using this activity as its context.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    internal fun fcToastResourceString(resourceId : Int){
        // resourceId must be a valid string resource id. Otherwise getString throws
        // Resources.NotFoundException.
        Toast.makeText(this, resources.getString(resourceId), Toast.LENGTH_SHORT).show()

    }


}
