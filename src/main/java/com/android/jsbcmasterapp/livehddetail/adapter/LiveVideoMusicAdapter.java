/*
 * Lists the tracks for a live video and marks the one at selectIndex as playing, with a visible
 * indicator and a running Lottie animation. Neither setter refreshes the list, so callers must
 * notify the adapter after changing the tracks or the selection.
 */
package com.android.jsbcmasterapp.livehddetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.livehddetail.model.MusicBean;
import com.android.jsbcmasterapp.model.BaseBean;

import java.util.List;

public class LiveVideoMusicAdapter extends BaseViewHolderAdapter {

    private List<MusicBean> musicList;
    /**
     * -1 means no track is playing, so every row starts without the indicator.
     */
    private int selectIndex =-1;

    public LiveVideoMusicAdapter(Context context) {
        super(context);
    }

    public LiveVideoMusicAdapter setMusicList(List<MusicBean> musicList) {
        this.musicList = musicList;
        return this;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveVideoMusicHolder(context, View.inflate(context, Res.getLayoutID("livevideo_music_item"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, musicList.get(position));
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }


    class LiveVideoMusicHolder extends BaseViewHolder {

        LottieAnimationView living_anim_img;

        View playing_layout;

        TextView title_tv;

        public LiveVideoMusicHolder(Context context, View convertView) {
            super(context, convertView);
            title_tv = (TextView) getView(convertView, Res.getWidgetID("title_tv"));
            playing_layout = getView(convertView, Res.getWidgetID("playing_layout"));
            living_anim_img = (LottieAnimationView) getView(convertView, Res.getWidgetID("living_anim_img"));
        }

        @Override
        public void refreshUi(int position, BaseBean baseBean) {
            if (selectIndex==position){
                playing_layout.setVisibility(View.VISIBLE);
                // Limits the animation to frames 108 to 148 before playing it; unselected rows
                // reset the range to frame 0 and cancel it, so a reused holder does not keep
                // animating.
                living_anim_img.setMinAndMaxFrame(108,148);
                living_anim_img.playAnimation();
            }else{
                playing_layout.setVisibility(View.INVISIBLE);
                living_anim_img.setMinAndMaxFrame(0,0);
                living_anim_img.cancelAnimation();
            }
            MusicBean musicBean = (MusicBean) baseBean;
            // Numbers titles from 1: position + 1 is added as an int before the strings join, so
            // position 0 with name "A" reads "1.A".
            title_tv.setText(position+1+"."+musicBean.name);
        }
    }
}
