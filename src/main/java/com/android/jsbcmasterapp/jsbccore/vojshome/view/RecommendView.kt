/*
 * Builds a LinearLayout whose child views come from the home_recommend_view layout, which Res
 * resolves by name when the view is constructed.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.model.SquareBean

class RecommendView(context: Context):LinearLayout(context)  {
    init {
        LayoutInflater.from(context).inflate(Res.getLayoutID("home_recommend_view"),this)
    }
    fun setData(seqare: SquareBean){

    }
}
