/*
 * Plain holder for one menu row; each field is an empty string until it is filled.
 */
package `in`.co.obtato.feelcom.mainframe

/**
 * One row of pdapp_main_menu: title, front_icon, type, javaclass and deep_link.
 */
class FCMainMenuItem {
    var menuTitle = ""
    var menuIcon = ""
    var menuType = ""
    var menuClass = ""
    var menuDeepLink = ""
}
