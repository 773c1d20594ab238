/*
 * Binds one live-TV list row: a cover image, now-playing and next-up program lines, an optional
 * channel icon and name, a selection checkbox, and a FullVideoView that plays the channel stream
 * inside the row. The constructor looks up the views and gives the cover, the video container and
 * a background view one shared size, which it also writes into the video view. Each refreshUi call
 * puts the play controls back to idle and registers click handlers bound to that row's bean and
 * position. Tapping play does one of three things: it starts the stream through play(), it first
 * shows a mobile-data warning, or it routes to the bean's page when there is no usable URL.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.NoDoubleListener;
import com.android.jsbcmasterapp.utils.VideoUrlEncryptionUtil;
import com.android.jsbcmasterapp.view.FullVideoView;
import com.nostra13.universalimageloader.core.ImageLoader;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TVLiveHolder extends BaseViewHolder {

    private RelativeLayout rl_traffic_tips;// 流量警告
    private ViewGroup video_layout;
    private TextView tv_keep_play;// 继续播放
    private CheckBox cb_select;// 选择
    private ItemGifColorFilterImageView iv_image;
    private TextView tv_live_content;// 正在直播的内容
    private TextView tv_next_content;// 下个直播的内容
    private LinearLayout ll_channel;// 频道
    private ImageView iv_channel;
    private TextView tv_channel;
    private ImageView iv_play;
    private View progress_view;
    private FullVideoView videoview;
    private View bg_view;

    public TVLiveHolder(Context context, View itemView) {
        super(context, itemView);

        rl_traffic_tips = itemView.findViewById(Res.getWidgetID("rl_traffic_tips"));
        video_layout = itemView.findViewById(Res.getWidgetID("video_layout"));
        tv_keep_play = itemView.findViewById(Res.getWidgetID("tv_keep_play"));
        cb_select = itemView.findViewById(Res.getWidgetID("cb_select"));
        iv_image = itemView.findViewById(Res.getWidgetID("iv_image"));
        tv_live_content = itemView.findViewById(Res.getWidgetID("tv_live_content"));
        tv_next_content = itemView.findViewById(Res.getWidgetID("tv_next_content"));
        ll_channel = itemView.findViewById(Res.getWidgetID("ll_channel"));
        iv_channel = itemView.findViewById(Res.getWidgetID("iv_channel"));
        tv_channel = itemView.findViewById(Res.getWidgetID("tv_channel"));
        iv_play = itemView.findViewById(Res.getWidgetID("iv_play"));
        progress_view = itemView.findViewById(Res.getWidgetID("progress_view"));
        videoview = itemView.findViewById(Res.getWidgetID("videoview"));
        bg_view = itemView.findViewById(Res.getWidgetID("bg_view"));

        videoview.setIsShow(true);
        videoview.setParentViewGroup(video_layout);
        // These calls need videoview to be looked up already, because setViewSize writes into its
        // mVideoWidth and mVideoHeight. All three views get the same size, so the stored video
        // size does not depend on which call runs last.
        setViewSize(iv_image);
        setViewSize(video_layout);
        setViewSize(bg_view);
    }


    /**
     * 设置布局高宽
     *
     * @param view
     */
    private void setViewSize(View view) {
        // The width is the full stored screen width and the height is 0.56 of it, close to 16:9.
        // For a width of 1080 the height is (int)(1080 * 0.56) = 604, with the fraction cut off.
        // The view's existing layout params are changed in place, so the view must already have
        // them from its layout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = MyApplication.width ;
        params.height = (int) (MyApplication.width * 0.56);
        videoview.mVideoWidth = params.width;
        videoview.mVideoHeight = params.height;
        view.setLayoutParams(params);
    }


    /**
     * This field is reset on every bind, so a reused row with no thumbnails gets a null URL rather
     * than the previous row's cover.
     */
    private String imgUrl= null;
    public void refreshUi(final int position, BaseBean baseBean) {
        final NewsListBean bean = (NewsListBean) baseBean;

        // Only the first thumbnail is used, trimmed of surrounding whitespace. A null or empty
        // list passes null to showListBigImage.
        if (bean.thumbnailsJson != null && bean.thumbnailsJson.size() > 0){
            // 图片
            imgUrl = bean.thumbnailsJson.get(0).trim();
        }else{
            imgUrl= null;
        }
        NewsHolderUtil.showListBigImage(context, iv_image, imgUrl,true,false);

        // 勾选
        NewsHolderUtil.setCheckedLogic(cb_select, bean, checkAllChooseListener);

        // Each text or icon is cleared or hidden when checkStringIsNull rejects its value. The
        // holder is reused, so without this it would keep the previous row's program and channel.
        if (bean.extraJsonBean != null) {
            // 正在播出 下个播出
            if (JsonUtils.checkStringIsNull(bean.extraJsonBean.playing)) {
                tv_live_content.setText("正在播出:" + bean.extraJsonBean.playing);
            } else {
                tv_live_content.setText("");
            }
            if (JsonUtils.checkStringIsNull(bean.extraJsonBean.nextPlay)) {
                tv_next_content.setText("即将播出:" + bean.extraJsonBean.nextPlay);
            } else {
                tv_next_content.setText("");
            }

            if (JsonUtils.checkStringIsNull(bean.extraJsonBean.icon)) {
                ImageLoader.getInstance().displayImage(bean.extraJsonBean.icon, iv_channel, MyApplication.initDisplayImageOptions(context));
                iv_channel.setVisibility(View.VISIBLE);
            } else {
                iv_channel.setVisibility(View.GONE);
            }

            if (JsonUtils.checkStringIsNull(bean.extraJsonBean.name)) {
                tv_channel.setText(bean.extraJsonBean.name);
                tv_channel.setVisibility(View.VISIBLE);
            } else {
                tv_channel.setVisibility(View.GONE);
            }

            // The channel strip stays visible when either the icon or the name is present, and is
            // hidden only when both are rejected.
            if ( JsonUtils.checkStringIsNull(bean.extraJsonBean.icon) || JsonUtils.checkStringIsNull(bean.extraJsonBean.name)) {
                ll_channel.setVisibility(View.VISIBLE);
            } else {
                ll_channel.setVisibility(View.GONE);
            }

        } else {
            // With no extra data there is no schedule or channel to show, so the strip and both
            // program lines are cleared.
            ll_channel.setVisibility(View.GONE);
            tv_live_content.setText("");
            tv_next_content.setText("");
        }

        // Every bind puts the controls back to idle, undoing any play, warning or progress state
        // an earlier bind left on this reused row.
        iv_play.setVisibility(View.VISIBLE);
        rl_traffic_tips.setVisibility(View.GONE);
        progress_view.setVisibility(View.GONE);

        // 流量警告继续播放
        tv_keep_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing past the warning follows the same steps as a direct play. It hides
                // the tapped view, shows progress, and passes the URL through
                // encryptVideoUrlAfterUpdateSecKey with the bean's encryptType before play. The
                // warning is hidden after that.
                v.setVisibility(View.GONE);
                progress_view.setVisibility(View.VISIBLE);
                play(VideoUrlEncryptionUtil.encryptVideoUrlAfterUpdateSecKey(bean.extraJsonBean.url,bean.extraJsonBean.encryptType), position);
                rl_traffic_tips.setVisibility(View.GONE);
            }
        });

        // 播放
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback happens only when the bean has extra data and its url passes
                // checkStringIsNull. Otherwise the tap routes the bean exactly as a tap on the row
                // does.
                if (bean.extraJsonBean != null && JsonUtils.checkStringIsNull(bean.extraJsonBean.url)) {

                    // A network state of 3 together with automaticallPlay at 0 swaps the play
                    // button for the continue button inside the warning. Playback then waits for a
                    // tap on tv_keep_play.
                    if (NetTools.getInstance().getNetworkState(context) == 3 && MyApplication.automaticallPlay == 0) { // 未开启流量自动播放时显示流量提示
                        iv_play.setVisibility(View.GONE);
                        tv_keep_play.setVisibility(View.VISIBLE);
                        rl_traffic_tips.setVisibility(View.VISIBLE);
                    }else{
                        v.setVisibility(View.GONE);
                        progress_view.setVisibility(View.VISIBLE);
                        play(VideoUrlEncryptionUtil.encryptVideoUrlAfterUpdateSecKey(bean.extraJsonBean.url,bean.extraJsonBean.encryptType), position);
                        rl_traffic_tips.setVisibility(View.GONE);
                    }
                } else {
                    bean.setPosInList(position).Route(context, bean);
                }
            }
        });

        // item
        item.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                bean.setPosInList(position).Route(context, bean);
            }
        });

    }


    /**
     * 播放
     *
     * @param url      视频地址
     * @param position 列表位置
     */
    private void play(String url, final int position) {

        // The three listeners are set again on each play call. When prepared, the play button and
        // progress are hidden. On completion the video is hidden and the play button returns. On
        // error the video and progress are hidden, the play button returns, and false is given
        // back to the player.
        videoview
                // 准备
                .setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer mp) {
                        iv_play.setVisibility(View.GONE);
                        progress_view.setVisibility(View.GONE);
                    }
                })
                // 结束
                .setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mp) {
                        videoview.setVisibility(View.GONE);
                        iv_play.setVisibility(View.VISIBLE);
                    }
                })
                // 出错
                .setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IMediaPlayer mp, int what, int extra) {
                        videoview.setVisibility(View.GONE);
                        progress_view.setVisibility(View.GONE);
                        iv_play.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .play(url, position);
    }
}
