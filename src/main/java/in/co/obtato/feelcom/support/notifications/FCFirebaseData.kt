/*
 * Nullable notification extras kept for the process; FCNotificationsFunctions reads operation and
 * filter from them to choose a screen.
 */
package `in`.co.obtato.feelcom.support.notifications

/**
 * The extras of the notification that started or resumed the app.
 */
object FCFirebaseData {
    var operation: String? = null
    var filter: String? = null
    var title: String? = null
    var details: String? = null
    var image: String? = null
}
