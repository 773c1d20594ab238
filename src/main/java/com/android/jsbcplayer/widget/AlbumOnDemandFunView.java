/*
 * Lists the programs held by the player manager singleton in a RecyclerView, one row per program
 * with cover, title and date. The row whose position equals the manager's play index gets the
 * playing cover, highlight color and playing label in place of the date. Tapping a row sets the
 * manager's program index and rebinds every row, so the highlight is recomputed. While shown, the
 * view listens on the media event bus and keeps the last "type" and "msg" values parsed from JSON
 * events.
 */
package com.android.jsbcplayer.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.PlayerBean;
import com.android.jsbcplayer.mediaplayer.JSBCSubscribe;
import com.android.jsbcplayer.mediaplayer.MediaEventBus;
import com.android.jsbcplayer.widget.adapter.BaseRecyclerViewAdapter;
import com.android.jsbcplayer.widget.adapter.BaseViewHolder;
import com.bumptech.glide.Glide;

import java.util.List;

import org.json.JSONObject;

/**
 * 説明: 專輯點播
 */
public class AlbumOnDemandFunView extends FunctionView<PlayerBean>  {

    /**
     * Kept as a field so each row's click listener can refresh the whole list after the program
     * index changes.
     */
    private BaseRecyclerViewAdapter<PlayerBean,AodVH> adapter;
    /**
     * Overwritten by every event that parses as JSON; optString yields an empty string when the
     * key is absent.
     */
    public String type;
    /**
     * Updated only when the event type is "state", so it keeps its older value across other event
     * types.
     */
    public String msg;

    public AlbumOnDemandFunView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return Res.getLayoutID("fun_view_album_on_demand");
    }

    @Override
    public void initView() {

        // Rows come from the manager's program list, not from mData filled by setData.
        List<PlayerBean> data = JSBCMediaPlayerManager.getInstance().getPrograms();
        adapter = new BaseRecyclerViewAdapter<>(data, getiAdapter());
        mRecyclerView.setAdapter(adapter);
        // Paired with the unregister in onViewDismiss; without it onJSBCPlayerEvent never runs.
        MediaEventBus.register(this);
    }

    @Override
    public void onViewDismiss() {
        // The base dismissal cancels the countdown, removes this view from its parent and
        // unregisters from the bus.
        super.onViewDismiss();
        MediaEventBus.unRegister(this);
    }

    @JSBCSubscribe
    public void onJSBCPlayerEvent(Object data){
        JSONObject jsonObject;
        try {
            // Events whose toString is not JSON text, and null events, end in the empty catch and
            // are ignored.
            jsonObject=new JSONObject(data.toString());
            Log.d("bbbbbbbbb",jsonObject.toString());

            type=jsonObject.optString("type");

            if(!TextUtils.isEmpty(type)&&type.equals("state")){

              msg = jsonObject.optString("msg");
              if(msg.equals("start")){

              }
            }
        }catch (Exception e){

        }
    }

    /**
     * Supplies the row layout, the view holder factory and the per-row binding logic to the
     * generic adapter.
     */
    private BaseRecyclerViewAdapter.IAdapter<PlayerBean, AodVH> getiAdapter() {
        return new BaseRecyclerViewAdapter.IAdapter<PlayerBean, AodVH>() {
            @Override
            public int getItemLayoutId() {
                return Res.getLayoutID("item_album_on_demand");
            }

            @Override
            public AodVH createVH(View itemView, int type) {
                return new AodVH(itemView);
            }

            @Override
            public void onBindVH(AodVH aodVH, PlayerBean playerBean, int position) {

                // Sets a default drawable before the branch below loads the real cover into one of
                // the two image views.
                aodVH.cover.setImageResource(Res.getDrawableID("ic_play_timer"));
                // A null or empty title leaves the TextView's current text untouched.
                if (!TextUtils.isEmpty(playerBean.getTitle())) {
                    aodVH.title.setText(playerBean.getTitle());

                }

                // The 1000L factor makes the product a long, so the play time is scaled by a
                // thousand without int overflow before formatting as a date.
                aodVH.time.setText(Utils.getTimeStr(playerBean.getPlayTime() * 1000L, "yyyy-MM-dd"));

                aodVH.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener captures its bound position, so the tapped row's index
                        // becomes the program index.
                        JSBCMediaPlayerManager.getInstance().setProgramIndex(position);
                        // Rebinds every row so the playing highlight moves according to
                        // getPlayIndex.
                        adapter.notifyDataSetChanged();
                    }
                });

                Resources resource = aodVH.itemView.getContext().getResources();
                JSBCMediaPlayerManager.getInstance().getCurrentProgram();
                // Example: with play index 2, row 2 hides the plain cover, loads the cover into
                // coverInPlaying and shows the playing layout, while every other row takes the
                // else branch.
                if (position == JSBCMediaPlayerManager.getInstance().getPlayIndex()) { // 当前播放项
                    aodVH.coverInPlaying.setVisibility(View.VISIBLE);
                    aodVH.cover.setVisibility(View.GONE);
                    Glide.with(getContext())
                            .load(playerBean.getCoverImage())
                            .placeholder(Res.getDrawableID("img_default"))
                            .dontAnimate()
                            .into(aodVH.coverInPlaying);
                    aodVH.title.setTextColor(resource.getColor(Res.getColorID("album_on_demand_playing_color")));
                    aodVH.playingLayout.setVisibility(View.VISIBLE);
                    aodVH.time.setVisibility(View.GONE);
                } else {
                    aodVH.coverInPlaying.setVisibility(View.GONE);
                    aodVH.cover.setVisibility(View.VISIBLE);
                    // The 4dp value is converted to pixels for the current density and passed with
                    // a default mipmap image.
                    NewsHolderUtil.showCircleImage(getContext(), aodVH.cover, playerBean.getCoverImage(), com.android.jsbcmasterapp.utils.Utils.dip2px(getContext(), 4f), Res.getMipMapID("img_default"));
                    aodVH.title.setTextColor(resource.getColor(R.color.white));
                    aodVH.playingLayout.setVisibility(View.GONE);
                    aodVH.time.setVisibility(View.VISIBLE);
                }

            }
        };
    }

    /**
     * Resolves row views once per holder, some through generated R ids and some by name through
     * Res.
     */
    static class AodVH  extends BaseViewHolder{
        ItemColorFilterImageView coverInPlaying;
        ItemColorFilterImageView cover;
        TextView title;
        LinearLayout playingLayout;
        TextView time;
        LottieAnimationView playingAnimIcon;
        TextView playing_tv;

        public AodVH(View itemView) {
            super(itemView);

            coverInPlaying = itemView.findViewById(Res.getWidgetID("cover_in_play"));
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            playingLayout = itemView.findViewById(Res.getWidgetID("living_layout"));
            time = itemView.findViewById(R.id.time);
            playingAnimIcon = itemView.findViewById(Res.getWidgetID("living_anim_img"));
            playing_tv=itemView.findViewById(Res.getWidgetID("playing_tv"));
            // The playing label text comes from obtainData, with the "player_playing" string
            // resource as its fallback.
            playing_tv.setText(com.android.jsbcmasterapp.utils.Utils.obtainData(itemView.getContext(), "player_playing", Res.getString("player_playing")));
        }
    }
}
