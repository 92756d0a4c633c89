// Stand-in for Google Mobile Ads (AdMob, not rebuilt here): no ad ever loads, so a banner stays
// empty and an interstitial's load fails, and the app's no-ad path runs.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

object MobileAds {
    /**
     * Does nothing, unlike the real SDK, which starts its initialization on this call.
     */
    @JvmStatic
    fun initialize(context: Context) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class LoadAdError(val code: Int, val message: String)

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
}

/** A banner that stays empty. */
class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun loadAd(request: AdRequest) {}
}
