/*
 * Checks an email against Android's EMAIL_ADDRESS pattern, and the whole input must match.
 */
package `in`.co.obtato.feelcom.support.validation

import android.util.Patterns

object FCValidationFunctions {
    fun isValidEmail(email: CharSequence): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
