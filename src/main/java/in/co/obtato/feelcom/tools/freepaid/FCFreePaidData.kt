/*
 * One shared flag; it is nullable and starts as "no".
 */
package `in`.co.obtato.feelcom.tools.freepaid

/**
 * The pro column ("yes" or "no") of the menu row being opened.
 */
object FCFreePaidData {
    var currentProStatus: String? = "no"
}
