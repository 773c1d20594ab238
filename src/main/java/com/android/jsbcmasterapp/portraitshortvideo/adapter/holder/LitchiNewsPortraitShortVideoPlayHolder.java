/*
 * Extends the portrait short-video play holder with a publisher avatar and name, a two-line title
 * that ends in a "详情>>" link, a favourite toggle, a sized watermark and drag-to-seek over the
 * enlarged seek area. The constructor finds the views and wires their listeners once, and the
 * overridden superclass methods fill them for each video. The content field is shared by
 * setVideoContent, setContent and the collapse click: it holds the shortened title, so a rebind
 * can tell that the text is already truncated. Favourite changes go through doCollect, which picks
 * collect or cancalCollect from video.isFavourite and changes the button only after a 200 result.
 */
package com.android.jsbcmasterapp.portraitshortvideo.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.me.MeBiz;
import com.android.jsbcmasterapp.portraitshortvideo.utils.ShortVideoPlayTools;
import com.android.jsbcmasterapp.portraitshortvideo.utils.ShortVideoStatistic;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jstv.mystat.model.JSBCUserBehavior;

import java.util.ArrayList;

public class LitchiNewsPortraitShortVideoPlayHolder extends PortraitShortVideoPlayHolder{
    ImageView publisher_img;

    TextView publisher_tv;

    ImageView fullplay_img;

    View hidecontent_tv;

    /**
     * When true, changeFullPlay switches wider-than-tall videos to full screen instead of toggling
     * the title and publisher overlay.
     */
    protected boolean canChange2Landscape;

    ImageView fav_btn;

    ImageView watermark_view;

    /**
     * Title prefix last passed to setContent, without the appended link; setVideoContent compares
     * it with video.title when the holder is bound again.
     */
    String content;

    public LitchiNewsPortraitShortVideoPlayHolder(Context context, View item) {
        super(context, item);
        fav_btn = (ImageView) getView(item, Res.getWidgetID("fav_btn"));
        ((LinearLayout.LayoutParams)seekbar_layout.getLayoutParams()).bottomMargin=0;
        fullplay_img = (ImageView) getView(item, Res.getWidgetID("fullplay_img"));
        fullplay_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFullPlay();
            }
        });
        // Forces the button to a 31dp square, whatever size the layout file gives it.
        fullplay_img.getLayoutParams().width = fullplay_img.getLayoutParams().height = Utils.dip2px(context, 31);

        hidecontent_tv = getView(item, Res.getWidgetID("hidecontent_tv"));
        // Collapse click: restores the two-line title with its link and shows the full-play button
        // again, undoing what the link click in setContent does.
        hidecontent_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullplay_img.setVisibility(View.VISIBLE);
                hidecontent_tv.setVisibility(View.INVISIBLE);
                videocontent_tv.setMaxLines(2);
                setContent(videocontent_tv, content);
            }
        });
        publisher_img = (ImageView) getView(item, Res.getWidgetID("publisher_img"));
        publisher_tv = (TextView) getView(item, Res.getWidgetID("publisher_tv"));

        ((RelativeLayout.LayoutParams) seekbar_expand_layout.getLayoutParams()).height = Utils.dip2px(context, 80);

        watermark_view = (ImageView) getView(item, Res.getWidgetID("watermark_view"));
        watermark_view.setVisibility(View.GONE);

        // Horizontal drags anywhere in the expanded area move the seek bar; returning true keeps
        // the whole gesture, from down to up, in this listener.
        seekbar_expand_layout.setOnTouchListener(new View.OnTouchListener() {
            float startX;
            int progress;
            boolean isChangeProgress;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                findParent(itemView.getParent());
                int motion = event.getAction();
                switch (motion) {
                    case MotionEvent.ACTION_DOWN:
                        isChangeProgress=false;
                        startX = event.getX();
                        // Progress at touch-down is the base; each move applies the total offset
                        // from the down point rather than adding up small steps.
                        progress = shortvideo_seekbar.getProgress();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float offsetX = event.getX() - startX;
                        if (Math.abs(offsetX) > 0) {
                            // The pause flag stays raised for the whole drag and is lowered in the
                            // up/cancel branch.
                            ShortVideoPlayTools.getInstance().setPauseChangeProgress(true);
                            isChangeProgress=true;
                            // A drag across the full screen width spans the whole bar: with width
                            // 1080 and max 1000, a 270px drag to the right adds 250 to the
                            // starting progress.
                            int value = progress + (int) ((offsetX / MyApplication.width) * shortvideo_seekbar.getMax());
                            shortvideo_seekbar.setProgress(value);
                            seekBarChangeListener.onProgressChanged(shortvideo_seekbar,value,true);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // onStopTrackingTouch fires only when a move changed progress, so a plain
                        // tap does not seek.
                        if(isChangeProgress){
                            seekBarChangeListener.onStopTrackingTouch(shortvideo_seekbar);
                        }
                        ShortVideoPlayTools.getInstance().setPauseChangeProgress(false);
                        break;
                }
                return true;
            }
        });

    }


    protected void changeFullPlay(){
        // Landscape is chosen only when allowed and the video is wider than tall; otherwise each
        // click toggles the title and publisher views and swaps the icon.
        if(canChange2Landscape&&shortvideo_player.mVideoWidth>shortvideo_player.mVideoHeight){
            changeToFullScreen();
        }else if(videocontent_tv.getVisibility()==View.VISIBLE){
            fullplay_img.setImageResource(Res.getDrawableID("icon_lz_video_zoomin"));
            videocontent_tv.setVisibility(View.INVISIBLE);
            publisher_img.setVisibility(View.GONE);
            publisher_tv.setVisibility(View.GONE);
        }else {
            fullplay_img.setImageResource(Res.getDrawableID("icon_lz_video_zoomout"));
            videocontent_tv.setVisibility(View.VISIBLE);
            publisher_img.setVisibility(View.VISIBLE);
            publisher_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setRightlayoutPosition() {
        rightlayout.getLayoutParams().height = Utils.dip2px(context, 50);
    }

    @Override
    public void refreshUi(int position, BaseBean item) {
        super.refreshUi(position, item);
        // Set on every bind; the new listener replaces the old one and reads the video field at
        // click time.
        fav_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCollect();
            }
        });
    }

    @Override
    public void startVideo(NewsListBean video, int position) {
        // Hides the watermark left from an earlier video before playback starts; setWaterMark
        // shows it again when the current video has a picture.
        if(watermark_view!=null)watermark_view.setVisibility(View.GONE);
        super.startVideo(video,position);
    }

    @Override
    public void setWaterMark() {
        if(video!=null){
            // An empty waterMarkPic hides the view; otherwise Glide loads the picture and the
            // listener sizes the view once it is ready.
            if(TextUtils.isEmpty(video.waterMarkPic)){
                watermark_view.setVisibility(View.GONE);
            }else {
                watermark_view.setVisibility(View.VISIBLE);
                Glide.with(context).load(video.waterMarkPic).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Sizing is skipped when the drawable reports no intrinsic size, which
                        // also avoids dividing by zero.
                        if(resource!=null&&resource.getIntrinsicWidth()>0&&resource.getIntrinsicHeight()>0){
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) watermark_view.getLayoutParams();
                            layoutParams.rightMargin = layoutParams.topMargin = Utils.dip2px(context, 10);
                            layoutParams.height = Utils.dip2px(context, 19);
                            // The width keeps the picture's aspect ratio at a fixed height: at 3x
                            // density the height is 57px, so a 200x50 picture gets 57*200/50 =
                            // 228px.
                            layoutParams.width = layoutParams.height*resource.getIntrinsicWidth()/resource.getIntrinsicHeight();
                            watermark_view.setLayoutParams(layoutParams);
                        }
                        // Returning false lets Glide put the drawable into the view itself.
                        return false;
                    }
                }).into(watermark_view);
            }
        }
        super.setWaterMark();
    }

    @Override
    protected void setVideoContent() {
        if(video.publisher!=null){
            NewsHolderUtil.showCircleImage(context,publisher_img,video.publisher.photo, Utils.dip2px(context, 35));
            publisher_tv.setText(video.publisher.title);
        }
        // Text that already ends with the "详情>>" link and was shortened from this title is left
        // as it is on rebinding.
        String title = video.title;
        // A null content or a null title always forces the title to be set again.
        if(!videocontent_tv.getText().toString().endsWith("详情>>") || content == null || title == null || !title.startsWith(content)){
            videocontent_tv.setText(video.title);
            // Posted so that it runs after layout, when getLayout reflects the line limit and the
            // ellipsis count of the last line is known.
            videocontent_tv.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = videocontent_tv.getLayout();
                    int ellipsisCount = layout.getEllipsisCount(videocontent_tv.getLineCount()-1);
                    if(ellipsisCount>0) {
                        // Drops the ellipsized characters plus five more, so the appended "...
                        // 详情>>" suffix fits in the lines; a 60-character title with 12 ellipsized
                        // characters keeps its first 43.
                        setContent(videocontent_tv, videocontent_tv.getText().toString().substring(0, videocontent_tv.getText().toString().length() - ellipsisCount - 5));
                    }
                }
            });
        }
    }

    private void setContent(TextView textView, String value){
        this.content = value;
        // The link click expands the text to at most ten lines with the full title, hides the
        // full-play button and shows hidecontent_tv; it does nothing while hidecontent_tv is
        // already visible.
        Utils.setTextHtml(textView,value+Utils.getTextHtml("... 详情>>","#C8C8C8"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hidecontent_tv.getVisibility()==View.INVISIBLE){
                    fullplay_img.setVisibility(View.GONE);
                    hidecontent_tv.setVisibility(View.VISIBLE);
                    videocontent_tv.setMaxLines(10);
                    videocontent_tv.setText(video.title);
                }
            }
        });
    }

    /**
     * Empty override, so the superclass's reply-count step does not run for this holder.
     */
    @Override
    protected void setReplyNum() {

    }

    protected void doCollect() {
        // The login check comes first; when it returns false, nothing else runs.
        boolean isLoginSucc = Configs.isLoginProxy(context, 10000, null, "收藏");
        if (isLoginSucc) {
            // A network state of 0 counts as offline and stops before any request.
            if (NetTools.getInstance().getNetworkState(context) == 0) {
                ToastUtils.showToast(context, "无网络" );
                return;
            }

            if(video==null){
                ToastUtils.showToast(context, "无网络");
                return;
            }
            // 0 means not favourited, so the click adds the video; any other value removes it.
            if(video.isFavourite==0){
                collect();
            }else {
                cancalCollect();
            }
        }
    }

    private void collect(){
        HomBiz.getInstance().collection(context,  video.globalId, 0, new OnHttpRequestListener<BaseBean>(){
            @Override
            public void onResult(int resultcode, String errmsg, BaseBean data) {
                ToastUtils.toast(context, errmsg);
                // The server message is toasted whatever the result; only code 200 sets the local
                // flag, reports the statistic and swaps the icon.
                if(resultcode == 200){
                    video.isFavourite = 1;
                    ShortVideoStatistic.uploadPrise(context,video, JSBCUserBehavior.DetailCollect);
                    changeCollectBtn(1);
                }
            }
        });
    }

    /**
     * Reused for every request: cleared and refilled with only the current globalId before each
     * delete call.
     */
    ArrayList<String> globalIds = new ArrayList<>();
    private void cancalCollect(){
        globalIds.clear();
        globalIds.add(video.globalId);
        MeBiz.getInstance().deleteRecord(context, 3, globalIds, new OnHttpRequestListener<BaseBean>() {
            @Override
            public void onResult(int resultCode, String errMsg, BaseBean data) {
                ToastUtils.toast(context, errMsg);
                if(resultCode == 200){
                    video.isFavourite = 0;
                    ShortVideoStatistic.uploadPrise(context,video, JSBCUserBehavior.DetailCollect);
                    changeCollectBtn(0);
                }
            }
        });
    }

    protected void changeCollectBtn(int isfav){
        // 0 shows the unfavourited icon; any other value shows the favourited one.
        fav_btn.setImageResource(Res.getMipMapID(isfav==0?"icon_lz_shortvideo_unfav":"icon_lz_shortvideo_faved"));
    }

    @Override
    protected void setLikded() {
        // Reuses the favourite state for fav_btn and casts like_tv, so the layout must supply an
        // ImageView there; isLiked equal to 1 shows the liked icon.
        changeCollectBtn(video.isFavourite);
        ((ImageView)like_tv).setImageResource(Res.getMipMapID(video.isLiked==1?"icon_lz_shortvideo_prised":"icon_lz_shortvideo_unprise"));
    }
}
