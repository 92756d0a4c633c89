/*
 * Supplies the cells of the front menu grid from a list of FCMainMenuItem. Each cell is inflated
 * once and its child views are cached in a ViewHolder stored as the view's tag. Recycled cells
 * reuse those cached views, and each call rebinds the title, the icon and the highlight colour for
 * the requested position.
 */
package `in`.co.obtato.feelcom.mainframe.icici

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.FCMainMenuItem
import `in`.co.obtato.feelcom.mainframe.MainActivity

import java.util.ArrayList

class FCICICIGridAdapter (mActivity: MainActivity, mMainMenuItems:ArrayList<FCMainMenuItem>): ArrayAdapter<FCMainMenuItem>(mActivity, R.layout.fc_front_grid_box_item, mMainMenuItems){

    private var mainMenuItems: ArrayList<FCMainMenuItem> = mMainMenuItems
    private var activity: MainActivity = mActivity
    /**
     * The inflater is looked up once and reused for every cell the adapter creates.
     */
    private var inflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, mConvertView: View?, parent: ViewGroup): View {

        val convertView : View?
        val holder : ViewHolder

        // A null convertView means no recycled cell is available, so a new one is inflated and its
        // holder is attached. Otherwise the holder comes back from the tag.
        if (mConvertView==null) {

            holder = ViewHolder()
            convertView = inflater.inflate(R.layout.fc_front_grid_box_item, parent, false)

            holder.gridBox = convertView.findViewById(R.id.front_grid_item_box)
            holder.titleView = convertView.findViewById(R.id.titleView)
            holder.thumbView = convertView.findViewById(R.id.front_grid_item_icon)

            convertView.tag = holder

        } else {
            holder = mConvertView.tag as ViewHolder
            convertView = mConvertView
        }

        // Only the cell whose position equals FCMainData.frontGridSelectionIndex is highlighted;
        // with an index of 2, only position 2 gets colorPrimaryDark. Both branches set a colour,
        // so a recycled cell never keeps a stale highlight.
        if (position == FCMainData.frontGridSelectionIndex) {
            holder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark))
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.primaryText))
        }

        // menuIcon holds a drawable resource name, which is resolved to a resource id in this
        // package at runtime.
        holder.thumbView.setImageResource(activity.resources.getIdentifier(mainMenuItems[position].menuIcon,
                "drawable",
                activity.packageName))
        holder.titleView.text = mainMenuItems[position].menuTitle

        return convertView!!

    }

    /**
     * Caches the three child views so findViewById runs only when a cell is first inflated.
     */
    private class ViewHolder {
        lateinit var gridBox: LinearLayout
        lateinit var thumbView: ImageView
        lateinit var titleView: TextView
    }
}
