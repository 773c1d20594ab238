/*
 * Binds a news list row that shows a video cover with title, source, time, read count, footer and
 * a select box, and plays the video inline on request. The constructor looks up the views,
 * attaches the video view to its container and sizes both the cover and the container to the same
 * box. refreshUi fills the texts and sets click handlers: the play icon either shows the traffic
 * tip (network state 3 while MyApplication.automaticallPlay is 0) or calls play, and the tip's
 * continue button sets automaticallPlay to 1 and plays. play registers player callbacks that hold
 * a screen wake lock from preparation until completion, stop or error, and report watch time
 * measured from start_time.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.os.PowerManager;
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
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.NoDoubleListener;
import com.android.jsbcmasterapp.utils.PlayerUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.VideoUrlEncryptionUtil;
import com.android.jsbcmasterapp.view.FullVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频   封面类型
 */
public class VideoImageHolder extends BaseViewHolder {
	private TextView tv_title,tv_time,tv_readNum,tv_keep_play,tv_footer;
	private RelativeLayout rl_traffic_tips;
	private ItemColorFilterImageView iv_image;
	private ImageView iv_play;
	private ViewGroup video_layout;
	private View progress_view;
	private CheckBox cb_select;
	private FullVideoView videoview;
	private LinearLayout ll_readNum;
	private TextView tv_source;
	private View list_divider;

	/**
	 * Held only while a video plays and null otherwise, so initWakeLock and releaseWakeLock can be
	 * called repeatedly without acquiring or releasing twice.
	 */
	public PowerManager.WakeLock mWakeLock;
	/**
	 * Set when the player is prepared; report subtracts it from end_time to get the watched
	 * seconds.
	 */
	public long start_time;
	public long end_time;

	public VideoImageHolder(Context context, View itemView) {
		super(context, itemView);
		rl_traffic_tips = (RelativeLayout) itemView.findViewById(Res.getWidgetID("rl_traffic_tips"));
		tv_keep_play= (TextView) itemView.findViewById(Res.getWidgetID("tv_keep_play"));
		iv_image = (ItemColorFilterImageView) itemView.findViewById(Res.getWidgetID("iv_image"));
		iv_play= (ImageView) itemView.findViewById(Res.getWidgetID("iv_play"));
		tv_title= (TextView) itemView.findViewById(Res.getWidgetID("tv_title"));
		tv_source= (TextView) itemView.findViewById(Res.getWidgetID("tv_source"));
		tv_time= (TextView) itemView.findViewById(Res.getWidgetID("tv_time"));
		tv_readNum= (TextView) itemView.findViewById(Res.getWidgetID("tv_readNum"));
		tv_footer= (TextView) itemView.findViewById(Res.getWidgetID("tv_footer"));
		video_layout = (ViewGroup) getView(itemView,Res. getWidgetID("video_layout"));
		progress_view = getView(itemView,Res.getWidgetID("progress_view"));
		videoview = (FullVideoView) getView(itemView, Res.getWidgetID("videoview"));
		cb_select = (CheckBox) itemView.findViewById(Res.getWidgetID("cb_select"));
		list_divider= itemView.findViewById(Res.getWidgetID("list_divider"));
		ll_readNum = (LinearLayout) itemView.findViewById(Res.getWidgetID("ll_readNum"));
		videoview.setParentViewGroup(video_layout);

		// The cover and the video container get the same size, so the video takes the cover's
		// place without the row changing height.
		setViewSize(iv_image);
		setViewSize(video_layout);
	}

	/**
	 * 设置view的尺寸
	 * @param view
	 */
	private void setViewSize(View view){
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Width is the screen width less 30dp. For example, a 1080px screen at density 3 gives
		// 1080 - 90 = 990, and the height is (int)(990 * 0.56) = 554. The video view's size fields
		// are written on both calls with the same values.
		videoview.mVideoWidth = params.width = MyApplication.width - Utils.dip2px(context, 30);
		videoview.mVideoHeight = params.height = (int) ((MyApplication.width - Utils.dip2px(context, 30)) * 0.56);
		view.setLayoutParams(params);
	}

	@Override
	public void refreshUi(int position, BaseBean baseBean) {
		// The bean must be a NewsListBean; any other BaseBean fails this cast.
		NewsListBean bean = (NewsListBean) baseBean;
		//标题
		tv_title.setText(bean.title);
		//图片
		NewsHolderUtil.showImage(context,iv_image,bean,false);
		//来源
		NewsHolderUtil.showSource(tv_source,bean);
		//发布时间
		NewsHolderUtil.showPublishTime(tv_time,bean);
		//阅读数
		NewsHolderUtil.showReadCount(ll_readNum,tv_readNum,bean);
		//脚部
		NewsHolderUtil.setFooterCommon(bean.footer,tv_footer);
		//选中
		NewsHolderUtil.setCheckedLogic(cb_select,bean,checkAllChooseListener);
		//添加间隔条
		NewsHolderUtil.setDividerHeight(context,list_divider);

        // The listeners are replaced on every refresh, so a recycled holder always plays the bean
        // and position of its latest binding.
        tv_keep_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // automaticallPlay is shared through MyApplication, so once it is 1 the traffic
                // tip stops appearing for every row, not only this one.
                MyApplication.automaticallPlay=1;
                v.setVisibility(View.GONE);
                progress_view.setVisibility(View.VISIBLE);
                play(bean, position);
                rl_traffic_tips.setVisibility(View.GONE);
            }
        });
		//点击播放
		iv_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Inline play happens only when the bean has extra data whose url passes
				// JsonUtils.checkStringIsNull; otherwise the tap routes like a row click.
				if(bean.extraJsonBean != null && JsonUtils.checkStringIsNull(bean.extraJsonBean.url)){
					// Playback does not start here; it waits until the user taps tv_keep_play in
					// the tip.
					if (NetTools.getInstance().getNetworkState(context)== 3&&MyApplication.automaticallPlay==0) {
						iv_play.setVisibility(View.GONE);
                        rl_traffic_tips.setVisibility(View.VISIBLE);
					} else {
						iv_play.setVisibility(View.GONE);
						progress_view.setVisibility(View.VISIBLE);
						play(bean,position);
						if (NetTools.getInstance().getNetworkState(context)== 3){
                            play(bean,position);
                        }
                        rl_traffic_tips.setVisibility(View.GONE);
					}
				}else {
					// setPosInList returns the bean, so the route call carries this row's list
					// position.
					bean.setPosInList(position).Route(context, bean);
				}
			}
		});

		//item点击
		item.setOnClickListener(new NoDoubleListener() {
			@Override
			public void onNoDoubleClick(View v) {
				bean.setPosInList(position).Route(context, bean);
			}
		});
	}

    /**
     * bean.extraJsonBean must be non-null. The listener setters chain on videoview, and the final
     * call plays the url after VideoUrlEncryptionUtil transforms it using the bean's encryptType.
     */
    private void play(final NewsListBean bean, int position) {
        videoview.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // The wake lock is taken only once the player is ready, and start_time starts the
                // watch time used by report.
                initWakeLock();
                start_time = System.currentTimeMillis();
                iv_play.setVisibility(View.GONE);
                progress_view.setVisibility(View.GONE);
            }
        }).setOnReportCompletionListener(new FullVideoView.OnReportCompletionListener() {
            @Override
            public void reportCompletion() {
                report(bean);
            }
        }).setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // The cover's play icon comes back so the row can be played again.
                releaseWakeLock();
                videoview.setVisibility(View.GONE);
                iv_play.setVisibility(View.VISIBLE);
            }
        }).setStopListener(new FullVideoView.OnStopListener() {
            @Override
            public void stop() {
                releaseWakeLock();
            }
        }).setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                releaseWakeLock();
                videoview.setVisibility(View.GONE);
                iv_play.setVisibility(View.VISIBLE);
                // Returning false tells the player this listener did not handle the error.
                return false;
            }
        }).play(VideoUrlEncryptionUtil.encryptVideoUrlAfterUpdateSecKey(bean.extraJsonBean.url,bean.extraJsonBean.encryptType), position);
    }

    /**
     * Watch time is in whole seconds, truncated: a start at 10,000 ms and an end at 25,500 ms give
     * 15. Nothing is sent when PlayerUtils has no player, because its total duration is part of
     * the record.
     */
    public void report(NewsListBean bean){
        end_time = System.currentTimeMillis();
        long duration = (end_time - start_time)/1000;
        if (PlayerUtils.getInstance().getPlayer()!=null){
            BehaviourUtil.collectBehaviour(context,bean.globalId, 40, duration, "", 3, 0, 0, (int) PlayerUtils.getInstance().getPlayer().getDuration());
        }
    }

    public void initWakeLock() {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright. acquire has no timeout, so
            // the lock stays held until releaseWakeLock.
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");
            mWakeLock.acquire();
        }
    }
    public void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }
}
