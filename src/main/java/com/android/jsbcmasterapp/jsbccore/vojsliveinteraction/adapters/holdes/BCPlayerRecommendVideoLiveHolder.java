/*
 * Binds a ChildListBean section as a titled vertical list of its articles, using
 * VojsVideoLiveAlbumAdapter with isBCPlayerRec set. Tapping the title opens the section in
 * CommonActivity. Each bind builds a fresh layout manager and adapter and removes any leftover
 * decoration, so a recycled holder shows only the current section.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.VojsVideoLiveAlbumAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.ChildListBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.IntentCheckRepeatClickUtil;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.view.baseview.CTextView;

public class BCPlayerRecommendVideoLiveHolder extends BaseViewHolder {
    private CTextView other_bac_name;
    private RecyclerView other_bc;
    private View item_title;

    public BCPlayerRecommendVideoLiveHolder(Context context, View itemView) {
        super(context, itemView);
        item_title = getView(itemView,Res.getWidgetID("item_title"));
        other_bac_name = (CTextView) getView(itemView, Res.getWidgetID("other_bac_name"));
        other_bc = (RecyclerView) getView(itemView, Res.getWidgetID("other_bc"));
    }


    @Override
    public void refreshUi(int position, BaseBean data) {
        if (data instanceof ChildListBean) {

            // Any other data type is ignored, leaving the previous bind's views and listener.
            ChildListBean bean = (ChildListBean) data;
            if (null != bean.navInfo) {
                other_bac_name.setText(bean.navInfo.nodeName);
            } else {
                other_bac_name.setText("");
            }
            // Sets the nested list to MyApplication.width directly on its existing layout params.
            other_bc.getLayoutParams().width = MyApplication.width;
            // This holder adds no decoration of its own, so this only removes the first one if the
            // list has any.
            if(other_bc.getItemDecorationCount() > 0)
                other_bc.removeItemDecorationAt(0);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            other_bc.setLayoutManager(linearLayoutManager);

            // A new adapter is made per bind. isBCPlayerRec is set before the adapter is attached
            // or given data, so the flag is already in place when rows are created.
            VojsVideoLiveAlbumAdapter adapter = new VojsVideoLiveAlbumAdapter(context);
            adapter.isBCPlayerRec=true;
            other_bc.setAdapter(adapter);
            adapter.setData(bean.articles);

            item_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // navInfo is passed as a Serializable under "data" and may be null.
                    // fragment_path names the fragment CommonActivity should host, and the launch
                    // goes through IntentCheckRepeatClickUtil.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", bean.navInfo);
                    IntentCheckRepeatClickUtil.startActivity(context, new Intent(context, CommonActivity.class).putExtras(bundle).putExtra("fragment_path", "com.vojs.home.VojsCommonFragment"));
                }
            });
        }
    }
}
