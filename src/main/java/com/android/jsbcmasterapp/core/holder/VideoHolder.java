/*
 * Binds a news video entry into a list row that supports inline playback, like, comment, share and
 * detail navigation. refreshUi sets the liked state from a comma-separated ID list stored under
 * "praisedVideo", fills in the counts, title and cover, and installs the click listeners. Tapping
 * play either shows a traffic tip, on mobile network while MyApplication.automaticallPlay is 0, or
 * calls play. play wires FullVideoView callbacks and starts the transformed URL. Preparation
 * acquires a screen wake lock and records start_time, completion, stop and error release it, and
 * the report callback turns the elapsed time into seconds for BehaviourUtil.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommentListActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.NoDoubleListener;
import com.android.jsbcmasterapp.utils.PlayerUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.VideoUrlEncryptionUtil;
import com.android.jsbcmasterapp.view.FullVideoView;
import com.android.jsbcmasterapp.view.share.ShareDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 资讯视频条目
 */
public class VideoHolder extends BaseViewHolder {

    private TextView tv_title;
    private TextView tv_source;
    private TextView commentNum;
    private ImageView iv_more;
    private ItemGifColorFilterImageView iv_image;
    private ImageView iv_like;
    private ImageView iv_comment;
    private TextView likeNum;
    private ViewGroup video_layout;

    private String imgUrl = null;
    private FullVideoView videoview;
    /**
     * Wall-clock milliseconds set in onPrepared. report subtracts it from end_time to get the play
     * length.
     */
    public long start_time;
    public long end_time;
    public long duration;
    private View progress_view;
    private View play_img;
    private RelativeLayout rl_traffic_tips;
    private CheckBox cb_select;
    private TextView tv_keep_play;
    //保持屏幕长亮
    public PowerManager.WakeLock mWakeLock;

    public VideoHolder(final Context context, View convertView) {
        super(context, convertView);
        rl_traffic_tips = convertView.findViewById(Res.getWidgetID("rl_traffic_tips"));
        tv_keep_play = convertView.findViewById(Res.getWidgetID("tv_keep_play"));
        cb_select=convertView.findViewById(Res.getWidgetID("cb_select"));
        videoview = getView(convertView, Res.getWidgetID("videoview"));
        play_img = getView(convertView, Res.getWidgetID("play_img"));
        tv_title = getView(convertView, Res.getWidgetID("tv_title"));
        tv_source = getView(convertView, Res.getWidgetID("tv_source"));
        commentNum = getView(convertView, Res.getWidgetID("commentNum"));
        iv_more = getView(convertView, Res.getWidgetID("iv_more"));
        iv_like = getView(convertView, Res.getWidgetID("iv_like"));
        iv_comment = getView(convertView, Res.getWidgetID("iv_comment"));
        likeNum = getView(convertView, Res.getWidgetID("likeNum"));
        iv_image = getView(convertView, Res.getWidgetID("iv_image"));
        video_layout = getView(convertView, Res.getWidgetID("video_layout"));
        progress_view = getView(convertView, Res.getWidgetID("progress_view"));
        videoview = getView(convertView, Res.getWidgetID("videoview"));
        // The player is given video_layout as its parent container before any playback starts.
        videoview.setIsShow(false);
        videoview.setParentViewGroup(video_layout);
        // The cover image and the video container get identical sizes, so playback occupies the
        // same box as the cover.
        setViewSize(iv_image);
        setViewSize(video_layout);
    }

    /**
     * Width is the screen width in MyApplication.width and height is 0.56 of it, truncated. For
     * example, 1080 gives 604 (from 604.8). The same values are copied into videoview.mVideoWidth
     * and mVideoHeight, so both calls leave the player with the same size.
     */
    private void setViewSize(View view) {
        ViewGroup.LayoutParams imgaeviewparam = view.getLayoutParams();
        imgaeviewparam.width = MyApplication.width;
        imgaeviewparam.height = (int) (MyApplication.width * 0.56);
        videoview.mVideoWidth = imgaeviewparam.width;
        videoview.mVideoHeight = imgaeviewparam.height;
        view.setLayoutParams(imgaeviewparam);
    }

    @Override
    public void refreshUi(final int position, BaseBean baseBean) {
        // Unchecked cast, so any other BaseBean subtype throws ClassCastException here.
        final NewsListBean bean = (NewsListBean) baseBean;
        List<String> praiseVideos = getPraiseVideo();
        // isPrised is overwritten on every bind from the locally stored list. The liked icon
        // therefore reflects likes made on this device, whatever the bean carried.
        if (praiseVideos.contains(bean.getGlobalId())) {
            bean.isPrised = true;
            iv_like.setImageResource(Res.getMipMapID("icon_praised"));
            likeNum.setTextColor(context.getResources().getColor(Res.getColorID("main_red")));
        } else {
            bean.isPrised = false;
            iv_like.setImageResource(Res.getMipMapID("icon_praise"));
            likeNum.setTextColor(context.getResources().getColor(Res.getColorID("login_content_light")));
        }

        // A zero count is hidden with INVISIBLE, not GONE, so the row layout keeps its space.
        if (bean.commentCount != 0) {
            commentNum.setText(bean.commentCount + "");
            commentNum.setVisibility(View.VISIBLE);
        } else {
            commentNum.setVisibility(View.INVISIBLE);
        }

        if (bean.likeCount != 0) {
            likeNum.setText(bean.likeCount + "");
            likeNum.setVisibility(View.VISIBLE);
        } else {
            likeNum.setVisibility(View.INVISIBLE);
        }

        tv_title.setText(bean.title);
        NewsHolderUtil.showSource(tv_source, bean);
        //是否可编辑
        NewsHolderUtil.setCheckedLogic(cb_select,bean,checkAllChooseListener);

        //设置视频封面
        if (bean.thumbnailsJson != null && bean.thumbnailsJson.size() > 0)
            imgUrl = bean.thumbnailsJson.get(0).trim();
        else imgUrl = null;
        // 加载视频封面
        NewsHolderUtil.showListBigImage(context, iv_image, imgUrl, true, false);
        tv_keep_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // automaticallPlay is a static field on MyApplication. Setting it to 1 makes later
                // play taps in any row skip the mobile-data tip.
                MyApplication.automaticallPlay = 1;
                v.setVisibility(View.GONE);
                progress_view.setVisibility(View.VISIBLE);
                play(bean, position);
                rl_traffic_tips.setVisibility(View.GONE);
            }
        });
        //设置播放点击事件
        play_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inline playback needs extraJsonBean with a url that passes checkStringIsNull.
                // Otherwise the tap opens the detail page instead.
                if (bean.extraJsonBean != null && JsonUtils.checkStringIsNull(bean.extraJsonBean.url)) {
                    // 网络类型 3 为移动网络
                    if (NetTools.getInstance().getNetworkState(context) == 3 && MyApplication.automaticallPlay == 0) {
                        // On the tip path nothing plays until tv_keep_play is tapped, and that
                        // listener calls play with the same bean.
                        play_img.setVisibility(View.GONE);
                        rl_traffic_tips.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                        progress_view.setVisibility(View.VISIBLE);
                        play(bean, position);
                        rl_traffic_tips.setVisibility(View.GONE);
                    }
                } else {
                    //跳转到详情
                    bean.setPosInList(position).Route(context, bean);
                }
            }
        });
        //点赞
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only allowLike == 1 permits liking. Any other value shows the toast.
                if (bean.allowLike == 1) {
                    praise(bean, bean.getGlobalId());
                } else {
                    ToastUtils.showLong(context, Res.getString("notopen1"));
                }
            }
        });

        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only allowComment == 0 blocks comments. Any other value opens
                // CommentListActivity with the bean's globalId.
                if (bean.allowComment == 0) {
                    ToastUtils.showToast(context, Res.getString("notopen"));
                } else {
                    startActivity(new Intent(context, CommentListActivity.class).putExtra("globalId", bean.getGlobalId()));
                }
            }
        });

        item.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                bean.setPosInList(position).Route(context, bean);
            }
        });
        //更多
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newsPic = "";
                // newsPic stays empty when there are no thumbnails. Unlike the cover URL, it is
                // not trimmed.
                if (null != bean && null != bean.thumbnailsJson && (bean.thumbnailsJson.size() != 0)) {
                    newsPic = bean.thumbnailsJson.get(0);
                }
                ShareDialog fd = new ShareDialog(context, bean.title, bean.summary, newsPic, bean.href, false, true, false);
                // The filter and globalId are set before show() so the dialog has them when it
                // opens.
                fd.filterPlatform = new int[]{26, 27};
                fd.globalId = bean.getGlobalId();
                fd.show();

            }
        });
    }

    /**
     * 点赞
     *
     * @param bean
     * @param globalId 文章id
     */
    private void praise(final NewsListBean bean, final String globalId) {
        // A second like is refused locally using isPrised, which was set by refreshUi or by an
        // earlier successful request.
        if (bean != null && bean.isPrised) {
            ToastUtils.showToast(context, Res.getString("hase_prised"));
            return;
        }
        HomBiz.getInstance().prise(context, globalId, "", 1, false, new OnHttpRequestListener<BaseBean>() {
            @Override
            public void onResult(int resultCode, String msg, BaseBean data) {
                // The server message is shown for every result. State changes only on resultCode
                // 200.
                ToastUtils.showLong(context, msg);
                if (resultCode == 200) {
                    // checkCount drops the oldest ID when exactly 100 are stored, then one is
                    // appended. For example, 100 stored IDs become 99 and then 100 again, so a
                    // list that grows one at a time never passes 100.
                    String praisedVideo = checkCount(Utils.obtainData(context, "praisedVideo", ""));
                    if (JsonUtils.checkStringIsNull(praisedVideo)) {//说明已经有点赞过的视频
                        praisedVideo = praisedVideo + "," + globalId;
                    } else {
                        praisedVideo = globalId;
                    }
                    Utils.saveData(context, "praisedVideo", praisedVideo);
                    bean.isPrised = true;
                    // The count is bumped locally and is not re-read from the server.
                    bean.likeCount++;
                    likeNum.setText(bean.likeCount + "");
                    iv_like.setImageResource(Res.getMipMapID("icon_praised"));
                    likeNum.setTextColor(context.getResources().getColor(Res.getColorID("main_red")));
                }
            }
        });
    }

    /**
     * Returns "" for empty input. A list of exactly 100 loses its first entry and is rejoined. Any
     * other size is returned unchanged. For example, "a,b,…" with 100 IDs returns the list without
     * "a".
     */
    private String checkCount(String praisedVideo) {
        List<String> videos = new ArrayList<>();
        if (JsonUtils.checkStringIsNull(praisedVideo)) {
            String[] split = praisedVideo.split(",");
            videos = new ArrayList<>(Arrays.asList(split));
            if (videos.size() == 100) {//容量不能超过100个
                videos.remove(0);
                String result = "";
                // Rejoins the remaining IDs with commas, with no leading separator.
                for (int i = 0; i < videos.size(); i++) {
                    if (i == 0)
                        result = videos.get(i);
                    else
                        result = result + "," + videos.get(i);
                }
                return result;
            } else {
                return praisedVideo;
            }
        }
        return "";
    }

    //获取sp里面存储的已经点赞的视频id
    private List<String> getPraiseVideo() {
        List<String> result = new ArrayList<>();
        String praisedVideo = Utils.obtainData(context, "praisedVideo", "");
        if (JsonUtils.checkStringIsNull(praisedVideo)) {//说明已经有存储的数据
            // Arrays.asList gives a fixed-size list, which is enough here because callers only
            // call contains. IDs are compared exactly, with no trimming.
            return Arrays.asList(praisedVideo.split(","));
        }
        return result;
    }


    /**
     * 为视频播放做准备
     *
     * @param bean
     * @param position
     */
    private void play(final NewsListBean bean, final int position) {
        // Each setter returns the view, so all callbacks are attached before play(...) starts
        // loading. The URL is first passed through VideoUrlEncryptionUtil with the bean's
        // encryptType. Both callers reach this only after extraJsonBean was checked non-null.
        videoview
        .setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mediaPlayer) {
                // The wake lock is taken on prepare, not on the tap, so a stream that never
                // prepares holds none.
                initWakeLock();
                // 记录开始播放时间
                start_time = System.currentTimeMillis();
                play_img.setVisibility(View.GONE);
                progress_view.setVisibility(View.GONE);
            }
        })
        .setOnReportCompletionListener(new FullVideoView.OnReportCompletionListener() {
            @Override
            public void reportCompletion() {
                report(bean);
            }
        })
        .setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                releaseWakeLock();
                // Hiding the player and showing play_img lets the next tap restart through play.
                videoview.setVisibility(View.GONE);
                play_img.setVisibility(View.VISIBLE);
            }
        })
        .setStopListener(new FullVideoView.OnStopListener() {
            @Override
            public void stop() {
                releaseWakeLock();
            }
        })
        .setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                releaseWakeLock();
                videoview.setVisibility(View.GONE);
                play_img.setVisibility(View.VISIBLE);
                // The error path resets the views the same way completion does.
                return false;
            }
        })

                .play(VideoUrlEncryptionUtil.encryptVideoUrlAfterUpdateSecKey(bean.extraJsonBean.url,bean.extraJsonBean.encryptType), position);
    }

    /**
     * 时长收集
     */
    public void report(NewsListBean bean) {
        // 放入时长数据统计
        end_time = System.currentTimeMillis();
        // 除以1000，得到的是秒
        long playSeconds = (end_time - start_time) / 1000;
        // 进行统计
        if (PlayerUtils.getInstance().getPlayer() != null)
            BehaviourUtil.collectBehaviour(context, bean.globalId, 40,
                    playSeconds, "", 3, 0, 0, (int) PlayerUtils.getInstance().getPlayer().getDuration());
    }

    /**
     * 初始化
     */
    public void initWakeLock() {
        // A lock is created and acquired only when none is held, so repeated prepare callbacks do
        // not stack acquisitions. acquire() has no timeout: a SCREEN_BRIGHT_WAKE_LOCK keeps the
        // screen on until releaseWakeLock.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");
            mWakeLock.acquire();
        }
    }

    /**
     * 释放
     */
    public void releaseWakeLock() {
        // Nulling the field after release lets the next initWakeLock create a fresh lock and makes
        // extra release calls do nothing.
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }
}
