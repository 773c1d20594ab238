/*
 * Binds one list row from a VojsNewBroadCastLiveItemBean by feeding its listdata into a
 * horizontally scrolling nested RecyclerView. The constructor looks up the views and creates one
 * VojsInteractionForetellAdapter that is kept for the holder's lifetime. Each refreshUi call then
 * only swaps the adapter's list and toggles the row's visibility.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.VojsInteractionForetellAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsNewBroadCastLiveItemBean;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import demo.android.com.devlib.utils.TextFontUtils;

import java.util.ArrayList;
import java.util.List;

public class VojsInteractionForetellHolder extends BaseViewHolder {

    private CTextView vojs_tv_icon;

    private RecyclerView vojs_interaction_living_recyclerview;
    private VojsInteractionForetellAdapter vojsInteractionForetellAdapter;
    private List<VojsLJBean> list = new ArrayList<>();


    public VojsInteractionForetellHolder(Context context, View itemView) {
        super(context, itemView);
        vojs_tv_icon = getView(itemView, Res.getWidgetID("vojs_tv_icon"));
        TextFontUtils.setFonts(context, vojs_tv_icon);
        vojs_interaction_living_recyclerview = getView(itemView, Res.getWidgetID("vojs_interaction_living_recyclerview"));
        ViewTool.setListviewStyleHorizontal(context, vojs_interaction_living_recyclerview);
        // The adapter is built once here and reused on every bind, so refreshUi only hands it new
        // data instead of attaching a new adapter.
        vojsInteractionForetellAdapter = new VojsInteractionForetellAdapter(context);
        vojs_interaction_living_recyclerview.setAdapter(vojsInteractionForetellAdapter);
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        // Data of any other type is ignored, which leaves the row exactly as the previous bind
        // left it.
        if (data instanceof VojsNewBroadCastLiveItemBean) {
            VojsNewBroadCastLiveItemBean bean = ((VojsNewBroadCastLiveItemBean) data);
            // A null or empty listdata hides the whole row rather than showing an empty strip, and
            // the adapter keeps whatever list it held before.
            if (bean.listdata != null && bean.listdata.size() > 0) {
                vojsInteractionForetellAdapter.setList(bean.listdata);
                item.setVisibility(View.VISIBLE);
            } else {
                item.setVisibility(View.GONE);
            }
        }
    }
}
