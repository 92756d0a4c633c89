// Stand-in for Firebase Installations (not served from Maven Central): the token is made on this
// device and kept until a refresh is forced.
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class InstallationTokenResult internal constructor(val token: String)

class FirebaseInstallations private constructor() {
    private var token: String? = null

    fun getToken(forceRefresh: Boolean): Task<InstallationTokenResult> {
        // A local random UUID that never expires; real tokens come from Firebase and expire.
        if (forceRefresh || token == null) token = UUID.randomUUID().toString()
        return Tasks.forResult(InstallationTokenResult(token!!))
    }

    companion object {
        private val instance = FirebaseInstallations()

        @JvmStatic
        fun getInstance() = instance
    }
}
