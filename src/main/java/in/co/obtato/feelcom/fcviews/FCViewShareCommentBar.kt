/*
 * Inflates a two-button bar into this LinearLayout and wires its buttons. The first button shares
 * the current deep link and the second loads the feedback fragment by class name. The hosting
 * context must be a MainActivity, because both actions need it.
 */
package `in`.co.obtato.feelcom.fcviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.feelcom.tools.share.FCShareFunctions

class FCViewShareCommentBar : LinearLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        // The cast throws ClassCastException when the view is inflated under any other context,
        // such as a different activity.
        val activity = context as MainActivity
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.fcview_share_comment_bar, this, true)
        // With attachToRoot true, the inflated root becomes child 0 of this bar. The buttons are
        // found by position, so the layout's first two children must be the share and comment
        // Buttons, in that order.
        val mainLinearLayout  = this.getChildAt(0) as LinearLayout
        val shareButton = mainLinearLayout.getChildAt(0) as Button
        val commentButton = mainLinearLayout.getChildAt(1) as Button

        shareButton.setOnClickListener { FCShareFunctions(activity).shareCurrentDeepLink() }
        commentButton.setOnClickListener { FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.tools.feedback.FCFeedBackFragment") }

    }
}
