/*
 * Binds a section row that shows either the programmes currently live or past replays, chosen by
 * the bean's type field, with the entries from listdata in a vertical nested RecyclerView. Type 2
 * selects the live layout: the title is 正在直播 (live now), the on-air block is shown and the more
 * link is hidden. Any other type shows 往期回看 (past replays) with the more link, which opens
 * CommonActivity hosting the replay list fragment.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.VojsInteractionLivingAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsNewBroadCastLiveItemBean;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import demo.android.com.devlib.utils.TextFontUtils;

import java.util.ArrayList;
import java.util.List;

public class VojsInteractioniveingHolder extends BaseViewHolder {
    private CTextView vojs_tv_icon;

    private LottieAnimationView vojs_Live_lott;
    private LinearLayout ll_on_air,ll_more;
    private RecyclerView vojs_interaction_living_recyclerview;
    private VojsInteractionLivingAdapter vojsInteractionLivingAdapter;
    private List<VojsLJBean> list = new ArrayList<>();


    public VojsInteractioniveingHolder(Context context, View itemView) {
        super(context, itemView);
        vojs_Live_lott = getView(itemView,Res.getWidgetID("vojs_Live_lott"));
        ll_more = getView(itemView,Res.getWidgetID("ll_more"));
        ll_on_air = getView(itemView,Res.getWidgetID("ll_on_air"));
        vojs_tv_icon = getView(itemView, Res.getWidgetID("vojs_tv_icon"));
        TextFontUtils.setFonts(context, vojs_tv_icon);
        vojs_interaction_living_recyclerview = getView(itemView, Res.getWidgetID("vojs_interaction_living_recyclerview"));
        ViewTool.setListviewStyleVertical(context, vojs_interaction_living_recyclerview);
        // One adapter is created here for each holder, and each bind only gives it a new list.
        vojsInteractionLivingAdapter = new VojsInteractionLivingAdapter(context);
        vojs_interaction_living_recyclerview.setAdapter(vojsInteractionLivingAdapter);
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        if (data instanceof VojsNewBroadCastLiveItemBean) {
            VojsNewBroadCastLiveItemBean bean = ((VojsNewBroadCastLiveItemBean) data);
            // The title, more link and on-air block are set before the list check, so they follow
            // type even when the row ends up hidden.
            vojs_tv_icon.setText(bean.type == 2?"正在直播":"往期回看");
            ll_more.setVisibility(bean.type == 2?View.GONE:View.VISIBLE);
            ll_on_air.setVisibility(bean.type == 2?View.VISIBLE:View.GONE);
            // A null or empty listdata hides the row and leaves the adapter's earlier list in
            // place.
            if (bean.listdata != null && bean.listdata.size() > 0) {
                item.setVisibility(View.VISIBLE);
                vojsInteractionLivingAdapter.setList(bean.listdata);
            }else {
                item.setVisibility(View.GONE);
            }
            // A new listener is set on every bind and replaces the previous one. It does not use
            // the bean, so every past-replay row opens the same list, named by the fragment_path
            // extra as a class path string.
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(context,CommonActivity.class)
                            .putExtra("fragment_path","com.android.jsbcmasterapp.vojslive.VojsNewLiveBackListFragment"));
                }
            });
        }
    }
}
