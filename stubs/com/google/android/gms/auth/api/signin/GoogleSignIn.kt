// Stand-in for Google Sign-In (play-services-auth, not served from Maven Central). The client's
// sign-in intent is the one a device's account picker answers; the account comes back in the
// result intent's extras (EXTRA_* below), as the device would return it, and its ID token is a JWT
// of the account's claims.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class GoogleSignInAccount internal constructor(val id: String, val displayName: String?, val email: String?,
                                               val photoUrl: Uri?, val idToken: String?)

class GoogleSignInOptions private constructor(internal val idTokenAudience: String?) {
    class Builder(options: GoogleSignInOptions) {
        private var audience = options.idTokenAudience
        fun requestIdToken(serverClientId: String): Builder { audience = serverClientId; return this }
        fun requestEmail(): Builder = this
        fun build() = GoogleSignInOptions(audience)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null)
    }
}

class GoogleSignInClient internal constructor(private val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent(ACTION_SIGN_IN).putExtra(EXTRA_AUDIENCE, options.idTokenAudience)

    /**
     * A no-op here; the real client also clears the cached signed-in account.
     */
    fun signOut(): Task<Void> = Tasks.forResult(null)

    companion object {
        const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
        const val EXTRA_AUDIENCE = "audience"
    }
}

object GoogleSignIn {
    const val EXTRA_ACCOUNT_NAME = "accountName"
    const val EXTRA_EMAIL = "email"
    const val EXTRA_PHOTO_URL = "photoUrl"

    /**
     * The activity argument goes unused here.
     */
    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(options)

    /** The account in the picker's result, or SIGN_IN_REQUIRED when the result holds none. */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val email = data?.getStringExtra(EXTRA_EMAIL)
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.SIGN_IN_REQUIRED)))
        val name = data.getStringExtra(EXTRA_ACCOUNT_NAME)
        val photo = data.getStringExtra(EXTRA_PHOTO_URL)
        // The real account id comes from Google, not from a hash of the email.
        val id = email.lowercase().hashCode().toUInt().toString()
        val claims = JSONObject().put("sub", id).put("email", email).put("name", name ?: "").put("picture", photo ?: "")
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        // Unlike a real Google ID token, this one is unsigned and carries no audience claim.
        val idToken = Base64.encodeToString("{\"alg\":\"none\"}".toByteArray(), flags) + "." +
                Base64.encodeToString(claims.toString().toByteArray(), flags) + "."
        return Tasks.forResult(GoogleSignInAccount(id, name, email, photo?.let { Uri.parse(it) }, idToken))
    }
}
