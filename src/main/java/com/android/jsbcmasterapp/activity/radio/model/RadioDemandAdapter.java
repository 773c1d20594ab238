/*
 * Binds a list of on-demand audio items into rows, highlights the row that is currently playing,
 * and starts playback when a row is tapped. The list field is set from outside, and a null list
 * shows zero rows. A tap passes the list and the tapped position to the shared RadioPlayManager.
 * Unless the host is already the radio player screen, it then adds the floating play view through
 * RadioViewUtils and opens the player. Each bind compares the item's global id and title with the
 * manager's current id and program title to pick the now-playing style.
 */
package com.android.jsbcmasterapp.activity.radio.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.type.AudioBean;
import com.android.jsbcmasterapp.utils.InstanceOfUtils;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.RadioPlayManager;
import com.android.jsbcmasterapp.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

public class RadioDemandAdapter extends BaseViewHolderAdapter {
    /**
     * Read at tap time by the click handler, not at bind time, so replacing this list after a row
     * is bound changes what that row's tap plays.
     */
    public List<AudioBean> list;

    public RadioDemandAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RadioDemandViewHolder(context, View.inflate(context, Res.getLayoutID("radio_demand_item"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onUpdateUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        // Because a null list yields zero rows, onBindViewHolder is never asked for a position
        // while list is null.
        return list == null ? 0 : list.size();
    }

    class RadioDemandViewHolder extends BaseViewHolder {
        View item;
        TextView radio_title_tv;
        TextView play_tv;
        TextView radio_time_tv;
        TextView radio_duration_tv;
        View nowplay_layout;
        ImageView nnowplay_img;

        public RadioDemandViewHolder(Context context, View itemView) {
            super(context, itemView);
            item = getView(itemView, Res.getWidgetID("item"));
            radio_title_tv = (TextView) getView(itemView, Res.getWidgetID("radio_title_tv"));
            play_tv = (TextView) getView(itemView, Res.getWidgetID("play_tv"));
            radio_time_tv = (TextView) getView(itemView, Res.getWidgetID("radio_time_tv"));
            radio_duration_tv = (TextView) getView(itemView, Res.getWidgetID("radio_duration_tv"));
            play_tv = (TextView) getView(itemView, Res.getWidgetID("play_tv"));
            nowplay_layout = getView(itemView, Res.getWidgetID("nowplay_layout"));
            nnowplay_img = (ImageView) getView(itemView, Res.getWidgetID("nnowplay_img"));
        }

        @Override
        public void refreshUi(final int position, BaseBean data) {
            final AudioBean bean = (AudioBean) data;
            radio_title_tv.setText(bean.title);
            // publishTime is turned into its decimal string before formatting, and only the date
            // part is shown.
            radio_time_tv.setText(Utils.changeTimestamp2Date(String.valueOf(bean.publishTime), "yyyy-MM-dd"));
            radio_duration_tv.setText(Utils.getTime(bean.duration));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Hands over the whole list with the tapped index, so playback starts from
                    // this item within the current list.
                    RadioPlayManager.getInstance().playMusic(list, position);
                    // The empty branch is deliberate: when the host is already the player screen,
                    // only the playing item changes and no new screen or float view is added. Both
                    // casts require the context to be an Activity.
                    if (InstanceOfUtils.isInstanceOf((Activity) context, "com.android.jsbcmasterapp.audio.RadioPlayerActivity")) {
                    } else {
                        RadioViewUtils.getInstance().addPlayView((Activity) context);
                        startActivity(new Intent().setClassName(context.getPackageName(), "com.android.jsbcmasterapp.audio.RadioPlayerActivity"));
                    }
                }
            });

            // A row counts as playing only when the ids match and the manager's program title
            // passes JsonUtils.checkStringIsNull and equals this item's title. getGlobalId() must
            // not return null here.
            if (bean.getGlobalId().equals(RadioPlayManager.getInstance().getId())
                    && JsonUtils.checkStringIsNull(RadioPlayManager.getInstance().getPlayEpg())
                    && RadioPlayManager.getInstance().getPlayEpg().equals(bean.title)) {
                // Holders are recycled, so both branches set play_tv, the playing layout and the
                // title colour. Without the else branch, a reused row would keep a stale playing
                // state.
                play_tv.setVisibility(View.GONE);
                nowplay_layout.setVisibility(View.VISIBLE);
                Glide.with(context).load(Res.getMipMapID("playing")).into(nnowplay_img);
                radio_title_tv.setTextColor(context.getResources().getColor(Res.getColorID("nowplay")));
            } else {
                play_tv.setVisibility(View.VISIBLE);
                nowplay_layout.setVisibility(View.GONE);
                radio_title_tv.setTextColor(context.getResources().getColor(Res.getColorID("nowplay_default")));
            }
        }
    }
}
