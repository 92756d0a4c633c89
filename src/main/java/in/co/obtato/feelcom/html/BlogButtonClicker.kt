/*
 * Click listener that opens the blog externally through FCHtmlFunctions.visitBlog, whichever view
 * was clicked.
 */
package `in`.co.obtato.feelcom.html

import android.view.View
import `in`.co.obtato.feelcom.mainframe.MainActivity

class BlogButtonClicker (private val activity: MainActivity) : View.OnClickListener
{
    override fun onClick(v: View) {
        FCHtmlFunctions(activity).visitBlog()
    }
}
