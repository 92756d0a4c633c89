/*
 * Inputs that the web screens share; each field keeps its last value until a caller overwrites it.
 */
package `in`.co.obtato.feelcom.html

/**
 * What the web screens show: set by the caller before the screen is opened.
 */
object FCHtmlData {
    var internetWebPage = ""
    // A file name relative to assets/html.
    var localWebPage = ""
    var webviewTitle = ""
    var HTMLString = ""
    var emailString = ""
}
