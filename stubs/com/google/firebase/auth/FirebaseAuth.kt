// Stand-in for Firebase Authentication (not served from Maven Central): a sign-in state kept on
// this device. Nobody is signed in at start; a Google credential signs in the account whose claims
// its ID token carries; signOut signs out.
package com.google.firebase.auth

import android.net.Uri
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class FirebaseUser internal constructor(val uid: String, val displayName: String?, val email: String?, val photoUrl: Uri?)

class AuthResult internal constructor(val user: FirebaseUser)

open class AuthCredential internal constructor(val provider: String, internal val idToken: String?)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential("google.com", idToken)
}

class FirebaseAuth private constructor() {
    /**
     * Held in memory only, whereas Firebase keeps the signed-in user across restarts.
     */
    var currentUser: FirebaseUser? = null
        private set

    /** Reads the claims (sub, name, email, picture) of the Google ID token, a JWT. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        // Unlike Firebase, which verifies the token on its server, this only decodes it, and the
        // uid is the token's sub rather than a Firebase-made id.
        val claims = try {
            val payload = credential.idToken!!.split(".")[1]
            JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
        } catch (e: Exception) {
            return Tasks.forException(IllegalArgumentException("The credential carries no valid ID token", e))
        }
        val picture = claims.optString("picture", "")
        val user = FirebaseUser(claims.getString("sub"), claims.optString("name", "").ifEmpty { null },
            claims.optString("email", "").ifEmpty { null }, if (picture.isEmpty()) null else Uri.parse(picture))
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
