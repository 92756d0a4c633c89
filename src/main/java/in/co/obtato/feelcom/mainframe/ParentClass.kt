/*
 * Six named integer constants; the values skip 4, so they are not contiguous.
 */
package `in`.co.obtato.feelcom.mainframe

object ParentClass {
    const val MENU = 0
    const val FRONTGRID = 1
    const val MAINTITLES = 2
    const val SIMPLETITLES = 3
    const val DEEPLINK = 5
    const val NOTIFICATION = 6
}
