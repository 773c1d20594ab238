/*
 * Lists strings as tappable rows using the same row layout as the definition list, with the
 * selected row in red. A tap passes the row's string to the listener's onLinesChange, records the
 * position and rebinds every row. initData replaces the array and refreshes the list.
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

class LinesAdapter(val context: Context) : RecyclerView.Adapter<LinesAdapter.Holder>() {
    var data = arrayOf<String>()
    var crossYearControllerListener: CrossYearControllerListener? = null
    /**
     * -1 means no row is highlighted. Replacing data through initData keeps the old index.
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
        // The listener is optional: with none set, a tap still moves the highlight but reports
        // nothing.
        holder.view.findViewById<TextView>(R.id.tv_articul).setOnClickListener {
            crossYearControllerListener?.onLinesChange(data[position])
            selected = position
            // Rebinding every row turns the previous selection back to white.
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
