package `in`.co.obtato.feelcom.tools.feedback

/**
 * Held in an object, so this flag lasts as long as the process.
 */
object FCFeedBackData {
    var subjectSet = false
    // The feedback endpoint; a setting, so that a run can point it at another server.
    var feedbackUrl = "https://www.feedback-host.example/api/email/app_feedback_email.php"
}
