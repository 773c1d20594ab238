/*
 * A home-screen card that shows radio channels in a three-item zooming carousel and plays the
 * centred channel as live audio through the shared media player. Scrolling ends in a callback that
 * logs a channel-switch event, updates the title and, only if home live audio was already playing,
 * switches playback to the newly centred channel. The play button either pauses live playback or
 * starts the channel at `index`. `index`, `lastScrollerChose` and `ishomeliveplay` are shared
 * between the selection, scroll and click listeners. `setData` must run before scrolling can
 * resolve a channel.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.lichicore.YogaViewTouchListener;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.LichiHomeChannelAdapter;
import com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.CarouselLayoutManager;
import com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.CarouselZoomPostLayoutListener;
import com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.CenterScrollListener;
import com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.DefaultChildSelectionListener;
import com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.OnScrollerStateCallBack;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.PlayerUtils;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.PlayerBean;
import com.android.jsbcplayer.mediaplayer.DefinitionMsgUtil;
import com.android.jsbcplayer.mediaplayer.JSBCMediaPlayer;
import com.imuxuan.floatingview.FloatingView;
import com.jstv.mystat.JStatService;
import com.jstv.mystat.model.JSBCStatisticAudioVideoChannelSwitchModel;
import com.jstv.mystat.model.JSBCStatisticLiveInteractModel;
import com.jstv.mystat.model.JSBCUserBehavior;

import demo.android.com.devlib.utils.DevConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * <电台频道轮播的布局类>
 */
public class LichiBroadcastRollerSkatingItem extends BaseLinearLayout {
    /**
     * Channel artwork; it gets a grey background when `DevConfig.isFilter` is set.
     */
    private ItemGifColorFilterImageView vojs_interaction_live_image;//频道图片
    /**
     * Play/pause button; its click handler is set in `initListener`.
     */
    private RelativeLayout civ_tag;
    private TextView tv_frequency_title;//电台名称
    public RelativeLayout rl_news_image;
    private  LottieAnimationView vojs_play_animation;
    private TextView tv_lichi_living_channel;//当前播放电台名称
    public RecyclerView lichi_recyclerview_channel;//电台频道列表
    public LinearLayout ll_bg;
    /**
     * Position that was last passed to `upData`; it is reported as the "from" position in switch
     * events.
     */
    private int curChannelPos;//当前频道位置
    private CarouselLayoutManager carouselLayoutManager;//布局管理器
    /**
     * Carousel items, which may hold each article twice. Adapter positions are mapped back to
     * articles with `% articles.size()`.
     */
    public List<NewsListBean> listChannelList = new ArrayList<>();
    private LichiHomeChannelAdapter lichiHomeChannelAdapter;
    NewsListBean newsListBean;
    private String imageUrl;
    public ChildListBean childListBean;
    public Context context;
    /**
     * Raw adapter position of the centred item. It can exceed the article count, so readers take
     * it modulo the size.
     */
    private int index;
    /**
     * Article under the carousel centre, set by the selection and click listeners; `setData`
     * prefers its title once it is set.
     */
    private NewsListBean lastScrollerChose;

    /**
     * True after `upData` has started a channel from this card and false after the button pauses
     * it. It gates automatic switching on scroll.
     */
    private boolean ishomeliveplay=false;
    public LichiBroadcastRollerSkatingItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiBroadcastRollerSkatingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_broadcast_roller_skating_item"), this);
        vojs_interaction_live_image = (ItemGifColorFilterImageView)findViewById(Res.getWidgetID("vojs_interaction_live_image"));
        civ_tag = findViewById(Res.getWidgetID("civ_tag"));
        tv_frequency_title = findViewById(Res.getWidgetID("tv_frequency_title"));
        vojs_play_animation = findViewById(Res.getWidgetID("vojs_play_animation"));
        tv_lichi_living_channel = findViewById(Res.getWidgetID("tv_lichi_living_channel"));
        lichi_recyclerview_channel = findViewById(Res.getWidgetID("lichi_recyclerview_channel"));
        // Shows at most three items, zoomed 0.12 around the centre; `ishome` is a flag of the
        // manager, used as it stands.
        carouselLayoutManager = new CarouselLayoutManager(0,true);
        carouselLayoutManager.ishome=true;
        carouselLayoutManager.setMaxVisibleItems(3);
        carouselLayoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener(0.12f));
        ll_bg = findViewById(Res.getWidgetID("ll_bg"));
        lichiHomeChannelAdapter=new LichiHomeChannelAdapter(context);
        lichi_recyclerview_channel.setLayoutManager(carouselLayoutManager);
        lichi_recyclerview_channel.setHasFixedSize(true);
        lichi_recyclerview_channel.setAdapter(lichiHomeChannelAdapter);
        if (DevConfig.isFilter){
            vojs_interaction_live_image.setBackgroundColor(context.getResources().getColor(R.color.gray_bg));
            civ_tag.setBackgroundResource(R.drawable.circle_grey_shape);
        }


        carouselLayoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(int adapterPosition) {
                // `adapterPosition` may exceed the article count. For example, with 4 articles
                // doubled to 8 items, position 6 maps to article 2.
                if (childListBean != null
                        && childListBean.articles != null
                        && !childListBean.articles.isEmpty()) {

                    lastScrollerChose = childListBean.articles.get(adapterPosition % childListBean.articles.size());
                }
                index = adapterPosition;
            }
        });
        // Fires when the user taps an item. It stops any playing audio animation and routes to the
        // tapped article rather than playing it.
        DefaultChildSelectionListener.initCenterItemListener((recyclerView, carouselLayoutManager, v) -> {
            if (childListBean.articles == null
                    || childListBean.articles.isEmpty()) {
                return;
            }
            DefinitionMsgUtil.onPlayerStopAnimal();
            int position = recyclerView.getChildLayoutPosition(v);
            int msPosition = position % childListBean.articles.size();
            lastScrollerChose = childListBean.articles.get(msPosition);
            lastScrollerChose.Route(context, lastScrollerChose);
        }, lichi_recyclerview_channel, carouselLayoutManager);

        lichi_recyclerview_channel.addOnScrollListener(new CenterScrollListener(new OnScrollerStateCallBack() {
            @Override
            public void onState(int state) {
                // Called before the title is updated, so the event's "from" channel is still the
                // previous title.
                uploadImp();
                if (lastScrollerChose !=null){
                    tv_frequency_title.setText(lastScrollerChose.title);

                }
                // True only when the player is playing and both type checks on the manager match
                // (0 and 1). Combined with `ishomeliveplay`, scrolling switches the stream only
                // while this card's live audio is running; otherwise `upData` just records the
                // index.
                boolean playstate=JSBCMediaPlayer.getInstance().isPlaying() && JSBCMediaPlayerManager.getInstance().getPlayType() == 0
                        && JSBCMediaPlayerManager.getInstance().getPlayerType() == 1 ?true:false;
                upData(childListBean,index,(playstate&&ishomeliveplay));
                // Waits 500 ms so the carousel can settle before the adapter recomputes item
                // transparency around `index`.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        lichiHomeChannelAdapter.setTransparency(index);
                    }
                },500);
            }
        }));
        lichi_recyclerview_channel.setOnTouchListener(new YogaViewTouchListener());
        initListener();

    }
    /**
     * Sends a channel-switch statistic. The "from" side is the displayed title and
     * `curChannelPos`; the "to" side is `lastScrollerChose` and `index`. An empty title is sent as
     * "".
     */
    private void uploadImp() {
        JSBCStatisticAudioVideoChannelSwitchModel switchModel = new JSBCStatisticAudioVideoChannelSwitchModel();
        switchModel.curTab = JStatService.getPageBean().curTab;
        if (tv_frequency_title != null && !TextUtils.isEmpty(tv_frequency_title.getText().toString())) {
            switchModel.curChannel = tv_frequency_title.getText().toString();
        } else {
            switchModel.curChannel = "";
        }
        switchModel.curChannelPos = curChannelPos;
        if (lastScrollerChose !=null){
            switchModel.toChannel =lastScrollerChose.title;
        }
       switchModel.toChannelPos = index;
        BehaviourUtil.collectBehaviour(context, switchModel);
    }
    @Override
    public void setData(NewsListBean newsListBean, int position) {
        if (newsListBean instanceof ChildListBean){
            // Shows the idle first frame when nothing is playing, so a rebound card does not keep
            // a stale playing animation.
            if (!JSBCMediaPlayerManager.getInstance().isPlaying()){
                vojs_play_animation.setMinAndMaxFrame(0, 0);
                vojs_play_animation.cancelAnimation();
            }
            childListBean=( ChildListBean) newsListBean;
             if ( childListBean!=null){
                 if ( childListBean.articles.size()>0){
                     // When the view is rebound after scrolling, the user's last centred channel
                     // keeps its title instead of resetting to the first article.
                     if (lastScrollerChose !=null){
                         tv_frequency_title.setText(lastScrollerChose.title);
                     }else {
                         tv_frequency_title.setText(childListBean.articles.get(0).title);
                         if ( childListBean.articles.get(0).extraJsonBean !=null ){

                             tv_lichi_living_channel.setText( childListBean.articles.get(0).extraJsonBean.playing);

                         }
                     }
                     listChannelList.clear();
                     // Lists shorter than 7 are added twice so the carousel has enough items to
                     // cycle. For example, 5 articles become 10 items, and item 7 maps back to
                     // article 2.
                     if ( childListBean.articles.size()<7){
                         listChannelList.addAll(childListBean.articles);
                         listChannelList.addAll(childListBean.articles);
                     }else
                         {

                             listChannelList.addAll(childListBean.articles);
                         }
                     lichiHomeChannelAdapter.setData(listChannelList);
                 }
            }
        }
    }

    @Override
    public void setData(NewsListBean newsListBean) {

    }

    @Override
    public void setWidth(int width) {

        setRlWidth(width);

    }
    /**
     * Width goes to the background container only; the height is left to the layout.
     */
    public void setRlWidth(int width) {
        ViewGroup.LayoutParams lp = ll_bg.getLayoutParams();
        lp.width = width;
        ll_bg.setLayoutParams(lp);

    }
    public void setImagewidth(int width) {
        ViewGroup.LayoutParams lp = rl_news_image.getLayoutParams();
        lp.width = width;
        // Keeps a 345:112 aspect, so a width of 690 gives a height of 224.
        lp.height=(int) (lp.width*112 * 1.0 /345);
        rl_news_image.setLayoutParams(lp);
    }
    /*
     * 点击事件的监听
     */
    private void initListener() {
        civ_tag.setOnClickListener(new OnClickListener(){//播放电台
            @Override
            public void onClick(View v) {
                // Other playback state is released and the album data cleared before live audio is
                // toggled.
                PlayerUtils.getInstance().release();
                MyApplication.albumPlayData=null;
                DefinitionMsgUtil.onPlayerStopAnimal();//所有的音频播放停止
                // A live stream that is playing, and is not in live-back mode, is paused; every
                // other state starts live playback of the channel at `index`.
                if (JSBCMediaPlayer.getInstance().isPlaying() && JSBCMediaPlayerManager.getInstance().getPlayType() == 0 && !JSBCMediaPlayerManager.getInstance().isLiveBack()){
                    JSBCMediaPlayerManager.getInstance().pause();
                   upAnimationState(1);
                }else {
                    JSBCMediaPlayerManager.getInstance().setLiveBack(false);
                    upData(childListBean,index,true);

                }
            }
        });
    }

    /*
    *
    * 电台播放
     */
    private void upData( ChildListBean  mChanelDetailInfo,int index,boolean isFlag){
        // `index` and `curChannelPos` are recorded even when the call returns early. Scroll events
        // with playback off still update the positions used in the next switch event.
        this.index=index;
        curChannelPos=index;
        if (!isFlag || mChanelDetailInfo ==null || mChanelDetailInfo.articles ==null || mChanelDetailInfo.articles.isEmpty()){
            return;
        }
        // For example, with 5 articles and index 12, the article at position 2 is played.
        int position=index%mChanelDetailInfo.articles.size();
        newsListBean =  mChanelDetailInfo.articles.get(position);
        if ( newsListBean.extraJsonBean !=null){
            // The second `playAnmation` call below replaces this range, so the range left in place
            // is frames 108–148.
            playAnmation(vojs_play_animation,1,108);
            PlayerBean playerBean = new PlayerBean();
            tv_lichi_living_channel.setText(newsListBean.extraJsonBean.playing);
            //第一步存储当前频道信息
            JSBCMediaPlayerManager.getInstance().setChanelInfo(newsListBean.globalId, newsListBean.imageUrl, newsListBean.channelName, 0, 0, 0L);
            playerBean.setTitle(newsListBean.title);
            //第二步存储当前节目信息
            playerBean.setPlayUrl( newsListBean.extraJsonBean.url);
            playerBean.setGlobalId( newsListBean.globalId);
            // The cover image is the first thumbnail. With no thumbnails, `imageUrl` is "" and no
            // cover is set.
            if ( newsListBean.thumbnailsJson != null && newsListBean.thumbnailsJson.size() > 0) {
                imageUrl =  newsListBean.thumbnailsJson.get(0);
            } else {
                imageUrl = "";
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                playerBean.setCoverImage(imageUrl);
            }
            playerBean.setSummary( newsListBean.summary);
            JSBCMediaPlayerManager.getInstance().setProgram(playerBean);
            playAnmation(vojs_play_animation,108,148);
            FloatingView.get().add();
            upLoad( newsListBean);
        }
            // Set once the guard passes, even if the article has no `extraJsonBean` and nothing
            // was started.
            ishomeliveplay=true;

         }
    /**
     * Logs a list-interaction statistic for the channel that started playing, copying its counts
     * and the current page's tab and channel.
     */
    public void upLoad(NewsListBean homeCellBean) {
        JSBCStatisticLiveInteractModel interactModel = new JSBCStatisticLiveInteractModel(JSBCUserBehavior.ListInteract);
        interactModel.recommend = homeCellBean.recparams;
        interactModel.articleType = homeCellBean.articleType;
        interactModel.title = homeCellBean.title;
        interactModel.globalId = homeCellBean.globalId;
        interactModel.pos = homeCellBean.getPosInList();
        interactModel.likes = homeCellBean.likeCount;
        interactModel.views = (int)homeCellBean.viewCount;
        interactModel.comments = homeCellBean.commentCount;
        interactModel.curChannel = JStatService.getPageBean().curChannel;
        interactModel.curTab = JStatService.getPageBean().curTab;
        interactModel.interactionName = "点击查看详情";
        interactModel.reporterChannel = homeCellBean.ReporterChannel;
        BehaviourUtil.collectBehaviour(context, interactModel);
    }


    public void playAnmation(LottieAnimationView mVojsPlayAnimation, int start, int end) {
        mVojsPlayAnimation.setMinAndMaxFrame(start,end);
        mVojsPlayAnimation.getMaxFrame();
        mVojsPlayAnimation.playAnimation();

    }
    /**
     * Type 1 shows frame 0 and clears `ishomeliveplay`; type 2 plays frames 108–148 and sets it.
     * Other values do nothing.
     */
    private  void  upAnimationState(int type){
        if (vojs_play_animation == null) {
            return;
        }
        if (type == 1) {
            vojs_play_animation.setMinAndMaxFrame(0, 0);
            vojs_play_animation.playAnimation();
          ishomeliveplay=false;
        } else if (type == 2){
            ishomeliveplay=true;
            vojs_play_animation.setMinAndMaxFrame(108, 148);
            vojs_play_animation.playAnimation();

        }
    }
}
