/*
 * Opens a fragment chosen only by its fully qualified class name. It shows the toolbar, and also
 * the ad view unless the pro flag is set. It then creates the fragment by reflection with an empty
 * argument Bundle and replaces the container's content in a back-stacked transaction with slide
 * animations.
 */
package `in`.co.obtato.feelcom.support.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.mainframe.MainActivity

import java.lang.reflect.Method

class FCFragmentFunctions(private val activity: MainActivity) {

    fun loadFragmentByName(classname: String) {
        // Force displaying the toolbar and ads again for the top fragment

        try {
            activity.toolbar.visibility = View.VISIBLE
            if(!FreePaid.proVersion) {
                activity.adView?.visibility = View.VISIBLE
            }
            // The named class must have a public no-argument constructor, or newInstance throws.
            val targetFragment = Class.forName(classname).newInstance()
            val bundle = Bundle()
            // The type is unknown at compile time, so setArguments is looked up and called
            // reflectively.
            val setArgumentsMethod: Method = targetFragment.javaClass.getMethod("setArguments", Bundle::class.java)
            setArgumentsMethod.invoke(targetFragment, bundle)
            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // The first two animations apply when this fragment enters. The last two apply when
            // the back stack is popped.
            transaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
                R.animator.fragment_slide_left_exit,
                R.animator.fragment_slide_right_enter,
                R.animator.fragment_slide_right_exit)
            transaction.replace(R.id.container, targetFragment as Fragment, null)

            // Pressing Back reverses this replace and restores the previous fragment.
            transaction.addToBackStack(null)
            transaction.commit()
        } catch (error: Exception) {
        }
    }

}
