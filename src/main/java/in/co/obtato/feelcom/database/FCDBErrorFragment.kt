/*
 * Builds a plain padded text view that shows the database error message. It also registers itself
 * as the current screen, with the front screen as its parent, so that back returns to the front
 * screen.
 */
package `in`.co.obtato.feelcom.database

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

/**
 * The screen a list opens when its database could not be read.
 */
class FCDBErrorFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = getActivity() as MainActivity
        // The back handling reads this name and opens it.
        FCMainData.parentFragmentClass = "in.co.obtato.feelcom.mainframe.icici.FCICICIFragment"
        // FCBackButtonFunctions compares this name against the front-screen name.
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        activity.toolbar.title = getString(R.string.app_name)

        val messageView = TextView(activity)
        // These values are in pixels, not dp.
        messageView.setPadding(32, 32, 32, 32)
        messageView.setText(R.string.databaseerror)
        return messageView
    }
}
