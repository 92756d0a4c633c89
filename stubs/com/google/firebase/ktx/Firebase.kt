// Stand-in for Firebase's Kotlin entry object (not served from Maven Central).
package com.google.firebase.ktx

object Firebase
