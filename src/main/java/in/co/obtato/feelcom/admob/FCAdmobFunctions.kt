/*
 * Keeps at most one loaded interstitial and uses it as a gate in front of the next screen.
 * setupGoogleAd starts the SDK and the first load. showInterstitial either opens the pending
 * screen at once or shows the ad and leaves the opening to its dismiss callback, which then loads
 * a fresh ad. The pending screen is whatever AppStaticData.afterInterstitialFragment holds when
 * the opening happens.
 */
package `in`.co.obtato.feelcom.admob

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

/**
 * The interstitial shown between screens in the free build. The screen named by
 * AppStaticData.afterInterstitialFragment opens when the ad is closed, or at once when no ad is
 * loaded or in the pro build.
 */
class FCAdmobFunctions(private val activity: MainActivity) {
    /**
     * Null until a load succeeds, and null again after a failed load or after the ad is dismissed,
     * so a shown ad is never shown twice.
     */
    private var interstitialAd: InterstitialAd? = null

    fun setupGoogleAd() {
        if (FreePaid.proVersion) return
        MobileAds.initialize(activity)
        loadInterstitial()
    }

    private fun loadInterstitial() {
        InterstitialAd.load(activity, activity.getString(R.string.interstitial_ad_unit_id), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    interstitialAd = null
                }
            })
    }

    fun showInterstitial() {
        // Read once into a local so that the null check and the show use the same object.
        val ad = interstitialAd
        if (FreePaid.proVersion || ad == null) {
            openAfterInterstitialFragment()
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Cleared before the reload, so a tap during the reload opens the screen directly
                // instead of reusing the dismissed ad.
                interstitialAd = null
                openAfterInterstitialFragment()
                loadInterstitial()
            }
        }
        ad.show(activity)
    }

    private fun openAfterInterstitialFragment() {
        FCFragmentFunctions(activity).loadFragmentByName(AppStaticData.afterInterstitialFragment)
    }
}
