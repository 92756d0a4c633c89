package `in`.co.obtato.feelcom.tools.feedback

/**
 * Held in an object, so this flag lasts as long as the process.
 */
object FCFeedBackData {
    var subjectSet = false
}
