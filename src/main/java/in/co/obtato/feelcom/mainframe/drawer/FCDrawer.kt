/*
 * setupDrawer builds the drawer: it adds the header view to the list and ties the toggle to the
 * toolbar. It then reads the menu rows on an IO coroutine and binds them on the main thread.
 * updateDrawerUI refreshes the header from the current Firebase user and the version held in
 * AppStaticData, so setupDrawer must have run first. A tap on a row copies that row's fields into
 * FCMainData and AppStaticData and then hands off to DrawerAndFrontMenu.
 */
package `in`.co.obtato.feelcom.mainframe.drawer

import android.database.SQLException
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.firebase.auth.FirebaseAuth
import `in`.co.obtato.application.AppStaticData
import `in`.co.obtato.application.DrawerAndFrontMenu
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.feelcom.html.BlogButtonClicker
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.FCMainMenuItem
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.string.FCStringFunctions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The navigation drawer: a header with the signed-in user, the app version and the blog link, and the
 * pdapp_main_menu rows of this build's drawer. A tap runs the same path as the front grid.
 */
class FCDrawer(private val activity: MainActivity) {
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var drawerList: ListView
    /**
     * Set in setupDrawer; calling updateDrawerUI before that throws, because the lateinit field is
     * not yet initialized.
     */
    private lateinit var headerView: View

    fun setupDrawer() {
        drawerLayout = activity.findViewById(R.id.drawer_layout)
        drawerList = activity.findViewById(R.id.drawer_list)
        headerView = activity.layoutInflater.inflate(R.layout.fc_drawer_header, drawerList, false)
        // Added as not selectable, so taps on the header never reach the item listener; it still
        // counts in headerViewsCount.
        drawerList.addHeaderView(headerView, null, false)
        headerView.findViewById<View>(R.id.drawer_blog_link).setOnClickListener(BlogButtonClicker(activity))

        val toggle = ActionBarDrawerToggle(activity, drawerLayout, activity.toolbar, R.string.drawer_open, R.string.drawer_close)
        drawerLayout.addDrawerListener(toggle)
        // syncState draws the toggle icon to match the drawer's current open or closed state.
        toggle.syncState()

        // The query runs off the main thread, and the list stays empty until the main-thread block
        // binds the rows.
        CoroutineScope(Dispatchers.IO).launch {
            val items = getDrawerItems()
            withContext(Dispatchers.Main) { showDrawerItems(items) }
        }
    }

    fun updateDrawerUI() {
        val user = FirebaseAuth.getInstance().currentUser
        val nameView = headerView.findViewById<TextView>(R.id.drawer_user_name)
        val emailView = headerView.findViewById<TextView>(R.id.drawer_user_email)
        if (user == null) {
            nameView.setText(R.string.not_logged_in)
            emailView.text = ""
        } else {
            nameView.text = user.displayName
            emailView.text = user.email
        }
        // The format string receives the version name and the long version code, for example "1.2"
        // and 12.
        headerView.findViewById<TextView>(R.id.drawer_app_version).text =
            activity.getString(R.string.app_version, AppStaticData.appVersionName, AppStaticData.appVersionCode)
    }

    private fun getDrawerItems(): ArrayList<FCMainMenuItem> {
        val items = ArrayList<FCMainMenuItem>()
        // Selects rows whose location is all, drawer or this build's edition, so the free build
        // gets the free rows and never the paid ones.
        val edition = if (FreePaid.proVersion) "paid" else "free"
        try {
            // The handler copies the bundled file on first run, and use closes the database once
            // the reading is done.
            DatabaseHandler(activity, "feelcom_common_ver_08.sqlite", 1).openDataBase()!!.use { database ->
                database.rawQuery("SELECT title,type,javaclass,deep_link FROM pdapp_main_menu WHERE location IN ('all','drawer',?)",
                    arrayOf(edition)).use { cursor ->
                    while (cursor.moveToNext()) {
                        val item = FCMainMenuItem()
                        item.menuTitle = FCStringFunctions.removeNewLine(cursor.getString(0))
                        item.menuType = cursor.getString(1)
                        item.menuClass = cursor.getString(2)
                        item.menuDeepLink = cursor.getString(3)
                        items.add(item)
                    }
                }
            }
        } catch (e: SQLException) {
            // A failed copy, open or query leaves the list with whatever rows were read before the
            // error, and nothing is rethrown.
            Log.e(this.javaClass.toString(), "Error while connecting to database")
        }
        return items
    }

    private fun showDrawerItems(items: ArrayList<FCMainMenuItem>) {
        // The adapter gets only the titles; items keeps the full rows in the same order, so a list
        // position maps back to its row.
        drawerList.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, items.map { it.menuTitle })
        // Subtracting headerViewsCount maps a list position to an item: with one header, position
        // 3 is items[2].
        drawerList.setOnItemClickListener { _, _, position, _ ->
            // Position 0 is the header.
            val item = items[position - drawerList.headerViewsCount]
            FCMainData.currentType = item.menuType
            FCMainData.currentMenu = item.menuTitle
            AppStaticData.currentTitle = item.menuTitle
            FCMainData.currentSubject = item.menuTitle
            AppStaticData.currentDeepLink = item.menuDeepLink
            // runFrontAndDrawerMenuItem reads this field to name the screen it opens.
            FCMainData.gridAndDrawerItemClass = item.menuClass
            // The drawer is closed before the hand-off so that it does not cover the next screen.
            drawerLayout.closeDrawer(GravityCompat.START)
            DrawerAndFrontMenu(activity).runFrontAndDrawerMenuItem()
        }
    }
}
