// Stand-in for Google's sign-in button (play-services-base, not served from Maven Central): a plain
// button labelled "Sign in with Google".
package com.google.android.gms.common

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

class SignInButton(context: Context, attrs: AttributeSet?) : Button(context, attrs) {
    init {
        text = "Sign in with Google"
    }

    fun setSize(size: Int) {
        // Sets only a pixel height; the real button restyles itself.
        minHeight = if (size == SIZE_WIDE) 56 else 48
    }

    companion object {
        const val SIZE_STANDARD = 0
        const val SIZE_WIDE = 1
    }
}
