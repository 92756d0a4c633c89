/*
 * Holds app-wide mutable navigation and UI state, plus a few fixed class-name and code constants.
 * Its vars are plain object fields that last for the life of the process and are not saved when
 * the process ends. MainActivity resets currentFragmentClass on each creation and sets
 * startedFromNotification on notification launches, so readers see whatever the last writer left.
 */
package `in`.co.obtato.feelcom.mainframe

object FCMainData {
    const val mainTitlesClass = "in.co.obtato.feelcom.mainframe.maintitleslist.FCMainTitlesFragment"
    const val simpleTitlesClass =
        "in.co.obtato.feelcom.mainframe.simpletitleslist.FCSimpleTitlesFragment"
    const val TAG = "MainActivity"
    @JvmField
    var parentFragmentClass = ""
    @JvmField
    var currentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
    internal var mainTitlesIndex = 0
    internal var mainTitlesFirstVisibleIndex = 0
    internal var simpleTitlesIndex = 0
    internal var simpleTitlesFirstVisibleIndex = 0
    internal var currentType = ""
    internal var targetClass = ""
    internal var currentSubject = ""
    internal var currentCategory = ""
    @JvmField
    var currentMenu = ""
    internal var gridAndDrawerItemClass = ""
    internal var afterLoginFragment = "in.co.obtato.feelcom.tools.feedback.FCFeedBackFragment"
    var frontGridFirstVisibleIndex = 0
    var frontGridSelectionIndex = 0
    internal var progressBarVisible = false
    internal var currentFilter = ""
    const val RC_SIGN_IN = 9001
    internal var backpressCount = 0
    internal var startedFromNotification = false
    internal var preInterstitialFragmentClickCounter = 0
    internal var backPressLocked = false
    internal var entryPoint = 0

}
