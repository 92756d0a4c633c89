/*
 * Turns an incoming link into a screen. The two handle methods read the Firebase Dynamic Link
 * attached to the activity's intent, while handleWeblink takes a link string directly. Each one
 * strips the site prefix to leave a path key and stores it in AppStaticData.currentDeepLink. It
 * then starts an IO coroutine whose loader reads that shared field, so the field must be set
 * before the launch.
 */
package `in`.co.obtato.feelcom.support.deeplinks

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the activity only to read its intent and to pass it on to the fragment loaders.
 */
class FCDeepLinkFunctions(private val activity: MainActivity) {

    fun handleDynamicLinkFromContentsTable() {
        // Passing the activity scopes the listeners to it, so they run on the main thread and are
        // dropped when the activity stops.
        FirebaseDynamicLinks.getInstance().getDynamicLink(activity.intent).addOnSuccessListener(
            activity,
            OnSuccessListener<PendingDynamicLinkData?> { data ->
                if (data != null) {

                    FCMainData.currentType = "type"

                    AppStaticData.currentDeepLink = data.link.toString().replace("https://www.app-site.example/","")

                     CoroutineScope(Dispatchers.IO).launch {
                         LoadFragmentFromContentsTable(activity).loadFragmentFromDeepLink()
                     }//CoroutineScope(Dispatchers.IO).launch
                }//if (data != null)
            }//OnSuccessListener<PendingDynamicLinkData?>
        ).addOnFailureListener(activity, object : OnFailureListener {
            override fun onFailure(error: Exception) {
            }
        })

    }//fun handleDynamicLinkFromContentsTable()


    fun handleDynamicLinkFromMainMenuTable() {
        FirebaseDynamicLinks.getInstance().getDynamicLink(activity.intent).addOnSuccessListener(
            activity,
            OnSuccessListener<PendingDynamicLinkData?> { data ->
                if (data != null) {

                    FCMainData.currentType = "type"

                    AppStaticData.currentDeepLink = data.link.toString().replace("https://www.app-site.example/","")

                    // This one key skips the table lookup. Because the success listener runs on
                    // the main thread, the fragment can be loaded here without switching
                    // dispatchers.
                    if(AppStaticData.currentDeepLink == "units-converter"){
                        //Load the units converter screen directly
                        FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.tools.unitsconverter.FCUnitsConverter")
                    }
                    else {
                        CoroutineScope(Dispatchers.IO).launch {
                            FCLoadFragmentFromMainMenuTable(activity).loadFragmentFromDeepLink()
                        }//CoroutineScope(Dispatchers.IO).launch
                    }
                }//if (data != null)
            }//OnSuccessListener<PendingDynamicLinkData?>
        ).addOnFailureListener(activity, object : OnFailureListener {
            override fun onFailure(error: Exception) {
            }
        })

    }//fun handleDynamicLinkFromMainMenuTable()

    fun handleWeblink(webLink : String) {

        FCMainData.currentType = "type"

        // Uses the same prefix stripping as the dynamic link paths, so the key matched against the
        // table has the same form whichever way the link arrived.
        AppStaticData.currentDeepLink = webLink.replace("https://www.app-site.example/", "")

        CoroutineScope(Dispatchers.IO).launch {
            FCLoadFragmentFromMainMenuTable(activity).loadFragmentFromDeepLink()
        }

    }//fun handleWeblink()


}//class FCDeepLinkFunctions
