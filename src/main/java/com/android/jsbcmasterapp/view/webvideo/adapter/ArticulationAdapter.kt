/*
 * Shows an array of strings as tappable rows and marks the selected row red and the others white.
 * A tap passes the row's string to the listener's onDefinitionChange, stores the position in
 * selected and rebinds all rows. initData swaps in a new array and refreshes the list.
 */
package com.android.jsbcmasterapp.view.webvideo.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.jsbcmasterapp.R
import com.android.jsbcmasterapp.view.webvideo.interfaces.CrossYearControllerListener

class ArticulationAdapter(val context: Context) :
        RecyclerView.Adapter<ArticulationAdapter.Holder>() {
    var data = arrayOf<String>()
    var crossYearControllerListener: CrossYearControllerListener? = null
    /**
     * -1 means no row is marked. initData does not reset this value, so an old index can still
     * mark a row in new data.
     */
    var selected = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        var view = View.inflate(context, R.layout.layout_cy_artuculs, null)
        return Holder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.view.findViewById<TextView>(R.id.tv_articul).text = data[position]
        if (selected == position) {
            holder.view.findViewById<TextView>(R.id.tv_articul).setTextColor(Color.RED)
        } else {
            holder.view.findViewById<TextView>(R.id.tv_articul).setTextColor(Color.WHITE)
        }
        // The lambda keeps the position from bind time. This stays correct because every data
        // change goes through a full refresh.
        holder.view.findViewById<TextView>(R.id.tv_articul).setOnClickListener {
            crossYearControllerListener?.onDefinitionChange(data[position])
            selected = position
            // A full refresh is needed so the previously selected row goes back to white.
            notifyDataSetChanged()
        }
    }

    fun initData(data: Array<String>) {
        this.data = data
        notifyDataSetChanged()
    }

    class Holder(val view: View) : RecyclerView.ViewHolder(view) {

    }
}
