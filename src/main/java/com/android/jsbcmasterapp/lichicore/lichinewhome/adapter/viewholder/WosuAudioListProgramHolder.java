/*
 * Binds a program block made of a shared header plus a vertical list of audio articles. The
 * constructor attaches one WosuRadioShowAdapter to the inner RecyclerView; refreshUi fills the
 * header through WosuHeaderBaseViewHolder.setHeaderData and then passes the ChildListBean's
 * articles to that adapter.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.WosuHeaderBaseViewHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.WosuRadioShowAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.utils.ViewTool;

public class WosuAudioListProgramHolder extends WosuHeaderBaseViewHolder {

    private RecyclerView audio_list_recyclerView;
    private WosuRadioShowAdapter wosuRadioShowAdapter;
    public WosuAudioListProgramHolder(Context context, View itemView) {
        super(context, itemView);

        audio_list_recyclerView = (RecyclerView) itemView.findViewById(Res.getWidgetID("audio_list_recyclerView"));
        ViewTool.setListviewStyleVertical(context, audio_list_recyclerView);
        wosuRadioShowAdapter = new WosuRadioShowAdapter(context);
        audio_list_recyclerView.setAdapter(wosuRadioShowAdapter);
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        ChildListBean childListBean = (ChildListBean) data;
        setHeaderData(childListBean);
        // A null or empty articles list skips the update, so the inner list keeps the articles
        // from this holder's previous bind.
        if(childListBean.articles != null && childListBean.articles.size() >0){
            wosuRadioShowAdapter.setData(childListBean.articles);
        }
    }
}
