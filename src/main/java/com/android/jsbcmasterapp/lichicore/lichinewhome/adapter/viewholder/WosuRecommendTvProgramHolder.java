/*
 * Shows a recommendation group header and a TV program card for the group's first article, and
 * starts that card's playback when the player bus announces list auto-play. The constructor
 * registers with MediaEventBus, and an attach listener re-registers on attach and unregisters on
 * detach. refreshUi stores the bean and position, fills the header and card, and shows a more
 * button only for one channel name. That button sends a local broadcast asking for a tab switch.
 * onJSBCPlayerEvent parses each event as JSON and plays the first article on the auto-play state
 * message.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.WosuHeaderBaseViewHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.WosuRecommedTvProgramItem;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcplayer.mediaplayer.JSBCSubscribe;
import com.android.jsbcplayer.mediaplayer.MediaEventBus;

import org.json.JSONObject;

/**
 * 推荐组标题+一条TV节目列表卡片（带播放功能）
 */
public class WosuRecommendTvProgramHolder extends WosuHeaderBaseViewHolder {

    private WosuRecommedTvProgramItem wosu_recommend_tv_program_item;
    private ChildListBean bean;
    private RelativeLayout rl_more_tv_program;
    /**
     * The bind position is passed to the card both on setData and on play.
     */
    private int index;

    public WosuRecommendTvProgramHolder(Context context, View itemView) {
        super(context, itemView);
        wosu_recommend_tv_program_item = (WosuRecommedTvProgramItem) itemView.findViewById(Res.getWidgetID("wosu_recommend_tv_program_item"));
        rl_more_tv_program = (RelativeLayout) itemView.findViewById(Res.getWidgetID("rl_more_tv_program"));
        // Unregistering first ensures the holder is on the bus at most once, whatever its prior
        // state.
        MediaEventBus.unRegister(this);
        MediaEventBus.register(this);
        // Keeps the subscription only while the item view is attached to a window.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                MediaEventBus.unRegister(WosuRecommendTvProgramHolder.this);
                MediaEventBus.register(WosuRecommendTvProgramHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                MediaEventBus.unRegister(WosuRecommendTvProgramHolder.this);
            }
        });
    }

    @Override
    public void refreshUi(int index, BaseBean beans) {
        bean = (ChildListBean) beans;
        this.index = index;
        //头部数据
        setHeaderData(bean);
        //查看更多跳转
        if (bean.navInfo != null && !TextUtils.isEmpty(bean.navInfo.nodeName) && bean.navInfo.nodeName.equals("江苏新闻频道")) {
            rl_more_tv_program.setVisibility(View.VISIBLE);
            rl_more_tv_program.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A local broadcast stays within this app's process. The action code and tab
                    // names are read by whichever receiver handles this action; no navigation
                    // happens here.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action")
                            .putExtra("action", 111)
                            .putExtra("tab_name", "视听")
                            .putExtra("child_tab_name", "看江苏"));
                }
            });
        } else {
            rl_more_tv_program.setVisibility(View.GONE);
        }

        //卡片展示，只展示第一条数据
        if (this.bean.articles != null && this.bean.articles.size() > 0) {
            wosu_recommend_tv_program_item.setData(this.bean.articles.get(0), index);
            // The image width is the screen width minus 20dp. For example, 1080 minus 60 at a
            // density factor of 3 gives 1020.
            wosu_recommend_tv_program_item.setImagewidth(MyApplication.width - Utils.dip2px(context, 20.0F));
        }

    }


    @JSBCSubscribe
    public void onJSBCPlayerEvent(Object obj) {
        //列表自动播放时播放第一条
        try {
            // Events arrive as objects whose toString must be JSON text; a parse failure is caught
            // and printed, so such events are skipped.
            JSONObject jsonObject = new JSONObject(obj.toString());
            String type = jsonObject.optString("type");
            String msg = jsonObject.optString("msg");
            // Only events with type "state" and msg "listautoplay" start playback; optString
            // returns empty for missing keys, so those events do nothing.
            if ("state".equals(type) && !TextUtils.isEmpty(msg) && msg.equals("listautoplay")) {
                if (wosu_recommend_tv_program_item != null && bean.articles != null && bean.articles.size() > 0)
                    wosu_recommend_tv_program_item.play(bean.articles.get(0), index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the card so code outside the holder can reach its player item.
     */
    public WosuRecommedTvProgramItem getView() {
        return wosu_recommend_tv_program_item;
    }

}
