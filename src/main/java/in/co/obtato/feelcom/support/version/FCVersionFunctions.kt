/*
 * Copies versionName and the long version code into AppStaticData and then refreshes the drawer
 * header, so the drawer must be set up first.
 */
package `in`.co.obtato.feelcom.support.version

import androidx.core.content.pm.PackageInfoCompat
import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.feelcom.mainframe.MainActivity

/**
 * Reads the app's version for the drawer header.
 */
class FCVersionFunctions(private val activity: MainActivity) {

    fun setupAppVersion() {
        val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
        // versionName can be null, in which case it becomes an empty string.
        AppStaticData.appVersionName = packageInfo.versionName.orEmpty()
        AppStaticData.appVersionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
        activity.drawer.updateDrawerUI()
    }
}
