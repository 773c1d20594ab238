/*
 * Lists Seat entries as a thumbnail loaded with Glide plus a title. Thumbnail size and text size
 * depend on whether the hosting Activity requests landscape orientation. Tapping a row first
 * checks login for seats that require it, then reports the seat to onSeatChange, marks it red and
 * rebinds all rows. initData copies the given items into the adapter's own list.
 */
package com.android.jsbcmasterapp.view.webvideo.adapter

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.jsbcmasterapp.R
import com.android.jsbcmasterapp.utils.Configs
import com.android.jsbcmasterapp.view.webvideo.interfaces.CrossYearControllerListener
import com.android.jsbcmasterapp.view.webvideo.model.Seat
import com.bumptech.glide.Glide

import ren.solid.library.utils.ViewUtils

/**
 * The context must be an Activity, because onBindViewHolder casts it to one.
 */
class SeatAdapter(val context: Context) :
    RecyclerView.Adapter<SeatAdapter.Holder>() {
    var data = ArrayList<Seat>()
    var crossYearControllerListener: CrossYearControllerListener? = null
    var selected = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = View.inflate(context, R.layout.layout_cy_jiwei_item, null)
        return Holder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val layoutParams = holder.view.findViewById<ImageView>(R.id.iv_seat).layoutParams
        // This cast requires iv_seat to sit directly inside a LinearLayout in the row layout.
        val params=layoutParams as LinearLayout.LayoutParams
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE value counts. Any other requested
        // orientation, including sensor landscape, takes the smaller portrait sizes.
        if((context as Activity).requestedOrientation == SCREEN_ORIENTATION_LANDSCAPE){
            // Both sizes keep a 16:9 ratio: 96x54 dp in landscape and 64x36 dp otherwise.
            params.width = ViewUtils.dp2px(context, 96)
            params.height = ViewUtils.dp2px(context, 54)
            holder.view.findViewById<TextView>(R.id.tv_title).textSize=14f
        }else{
            params.width = ViewUtils.dp2px(context, 64)
            params.height = ViewUtils.dp2px(context, 36)
            holder.view.findViewById<TextView>(R.id.tv_title).textSize=12f
        }

        val seat = data[position]
        // The params are assigned back so the view lays itself out again with the new size.
        holder.view.findViewById<ImageView>(R.id.iv_seat).layoutParams=params
        Glide.with(context as Activity).load(seat.thumb).into(holder.view.findViewById<ImageView>(R.id.iv_seat))
        holder.view.findViewById<TextView>(R.id.tv_title).text = seat.title
        if (selected == position) {
            holder.view.findViewById<TextView>(R.id.tv_title).setTextColor(Color.RED)
        } else {
            holder.view.findViewById<TextView>(R.id.tv_title).setTextColor(Color.WHITE)
        }
        // The row's whole body takes the tap, not only the title.
        holder.view.findViewById<LinearLayout>(R.id.linear_body).setOnClickListener {
            if (seat.isNeedLogin) {
                // When Configs.isLogin returns false, the tap is dropped. No callback fires and
                // the selection stays as it was.
                if(!Configs.isLogin(context, 801044)){
                    return@setOnClickListener
                }
            }
            crossYearControllerListener?.onSeatChange(seat)
            selected = position
            notifyDataSetChanged()
        }
    }

    /**
     * The list is cleared and then refilled, so later changes to the caller's list do not reach
     * the adapter. Passing the adapter's own data list would leave it empty, because it is cleared
     * before the copy.
     */
    fun initData(data: List<Seat>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    class Holder(val view: View) : RecyclerView.ViewHolder(view) {

    }
}
