/*
 * Helper bound to a MainActivity that opens web pages either in an external app through
 * ACTION_VIEW intents or inside the app. For in-app pages it first writes the title and URL into
 * shared static fields and then loads FCWebViewInternet by class name; that fragment reads those
 * fields in onCreateView. It also builds a share message from AppStaticData.fullDeepLink, checks
 * connectivity, and rewrites simple HTML tables into list or paragraph markup.
 */
package `in`.co.obtato.feelcom.html

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

class FCHtmlFunctions(private val activity: MainActivity) {
    fun visitBlog() {
        var intent : Intent

        try {
            intent =  Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sampleblog.example"))
            // FCWebViewInternet reads the title and URL at creation, so they are set before the
            // fragment loads.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } catch (e: Exception) {
            intent =  Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sampleblog.example"))
        }
        // Opens the URL in whichever app handles ACTION_VIEW for https.
        activity.startActivity(intent)
    }

    fun showBlogInApp(){
        // The title and URL are set before the fragment load because FCWebViewInternet reads them
        // when its view is created.
        AppStaticData.currentTitle = AppStaticData.blogMenuName
        FCHtmlData.internetWebPage = "https://www.sampleblog.example"
        FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.html.FCWebViewInternet")
    }

    /**
     * Same flow as showBlogInApp, with a caller-supplied title and URL.
     */
    fun showWebPageInApp(title:String, url : String){
        AppStaticData.currentTitle = title
        FCHtmlData.internetWebPage = url
        FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.html.FCWebViewInternet")
    }


    fun shareWebViewLink(){
        // Reads AppStaticData.fullDeepLink, so callers set it first. Example: link "L" and package
        // "p" give "...?link=L&apn=p", with L encoded so that its own query and fragment stay in it.
        val deepLink = "https://share.links.example/?link=" + Uri.encode(AppStaticData.fullDeepLink) + "&apn=" + AppStaticData.currentPackageName
        // The message is the localized prefix, a space, a fixed app label, then the built link.
        val shareBody = activity.getString(R.string.checkthisonlinearticle)+" "+"Piping Dimensions Android App: "+deepLink
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        sharingIntent.type = "text/plain"
        // createChooser shows the app picker on every share, even when the user has a default app
        // for text/plain.
        activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.sharethisarticle)))
    }

    // check whether the internet is available
    @SuppressLint("MissingPermission")
    fun isInternetAvailable(context: Context): Boolean {

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // activeNetwork and getNetworkCapabilities need API 23. Older devices fall back to the
        // deprecated NetworkInfo.isConnected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false
            val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false
            // The result is true only when the active network carries one of these four
            // transports, and any other transport gives false. Only the transport is checked, not
            // whether the network actually reaches the internet.
            return when {
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                else -> false
            }
        } else {
            @Suppress("DEPRECATION") val networkInfo = connectivityManager.activeNetworkInfo ?: return false
            @Suppress("DEPRECATION") return networkInfo.isConnected
        }

    }


    /**
     * Matches are exact text, so a table with other attributes or with whitespace between tags is
     * left unchanged. For example, "<table width='100%'><tr><td>A</td><td>1</td></tr></table>"
     * becomes "<ol><li/>A : 1</li></ol>".
     */
    fun htmlTableToList(htmlString: String): String {
        var htmlStringFormatted = htmlString
        htmlStringFormatted = htmlStringFormatted.replace(Regex("<table width='100%'>"), "<ol>")
        htmlStringFormatted = htmlStringFormatted.replace(Regex("<tr><td>"), "<li/>")
        htmlStringFormatted = htmlStringFormatted.replace(Regex("</td><td>"), " : ")
        htmlStringFormatted = htmlStringFormatted.replace(Regex("</td></tr>"), "</li>")
        htmlStringFormatted = htmlStringFormatted.replace(Regex("</table>"), "</ol>")
        return htmlStringFormatted
    }

    /**
     * Uses the same exact-text matching as htmlTableToList. The example table there becomes "<p>#
     * A : 1</p>", with the table tags removed.
     */
    fun htmlTableToEmailText(htmlString: String): String {
        var htmlStringFormatted = htmlString
        htmlStringFormatted = htmlStringFormatted.replace(Regex("<table width='100%'>"), "")
        htmlStringFormatted = htmlStringFormatted.replace(Regex("<tr><td>"), "<p># ")
        htmlStringFormatted = htmlStringFormatted.replace(Regex("</td><td>"), " : ")
        htmlStringFormatted = htmlStringFormatted.replace(Regex("</td></tr>"), "</p>")
        htmlStringFormatted = htmlStringFormatted.replace(Regex("</table>"), "")
        return htmlStringFormatted
    }
}
