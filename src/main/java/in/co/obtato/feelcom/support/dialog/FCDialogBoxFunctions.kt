/*
 * Builds dialogs on the activity. The please-wait dialog is held in activity.pleaseWaitAlertDialog
 * so that one call can show it and another can close it.
 */
package `in`.co.obtato.feelcom.support.dialog

import androidx.appcompat.app.AlertDialog
import `in`.co.obtato.feelcom.mainframe.MainActivity

/**
 * Alerts with an OK button, and the please-wait dialog that MainActivity holds.
 */
class FCDialogBoxFunctions(private val activity: MainActivity) {

    fun alert(message: String) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun alertStringResource(messageResource: Int) {
        alert(activity.getString(messageResource))
    }

    fun showPleaseWaitAlert(title: String, message: String, iconResource: Int) {
        // Any earlier please-wait dialog is closed first, so the activity holds at most one and
        // none is left open without a reference.
        dismissPleaseWaitAlert()
        activity.pleaseWaitAlertDialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setIcon(iconResource)
            .setCancelable(false)
            .show()
    }

    fun dismissPleaseWaitAlert() {
        activity.pleaseWaitAlertDialog?.dismiss()
        // Cleared so that a second dismiss does nothing.
        activity.pleaseWaitAlertDialog = null
    }
}
