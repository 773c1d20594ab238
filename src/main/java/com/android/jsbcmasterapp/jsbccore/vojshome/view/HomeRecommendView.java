/*
 * A recommendation bar with an icon, a vertically flipping list of headline titles and a more
 * button. setData rebuilds everything on each call. It resets the tracked index, bean and
 * animation listener, wires up and down swipes, inflates a fresh ViewFlipper into frameLayout and
 * fills it with one title view per squareLines bean. Auto-flipping and the listener that records
 * the shown bean start only when there are at least two titles. Tapping the icon or the more
 * button sends the same local broadcast, and tapping a title routes to that title's bean.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.NavChildBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.LocalBroadcastAction;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.VerticalGestureDetector;

import java.util.ArrayList;

//首页推荐轮播公告
public class HomeRecommendView extends LinearLayout {
    private ImageView hot_recommend_img;
    private ViewFlipper viewFlipper_recommend;
    private View view_recommend;
    private View home_hot_more;
    private ViewGroup frameLayout;
    /**
     * Index and item of the line the flipper is moving to. Both are taken from the displayed
     * child each time an in-animation starts.
     */
    int squareLines_index = 0;//广场菜单公告栏序号
    private Animation.AnimationListener squareLinesListener;
    /**
     * Bean of the title being flipped in. It is replaced each time an in-animation starts and
     * reset to an empty bean by setData.
     */
    public NewsListBean squareLinesNewsListBean = new NewsListBean();//当前轮播到第几个广场菜单（出现在按钮区域的轮播公告）
    private VerticalGestureDetector gesture;
    public Context context;

    public HomeRecommendView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and binds the views, which setData relies on.
     */
    public HomeRecommendView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(Res.getLayoutID("home_recommend_view"), this);
        home_hot_more = view.findViewById(Res.getWidgetID("home_hot_more"));
        frameLayout = view.findViewById(Res.getWidgetID("frame_layout"));
        hot_recommend_img = view.findViewById(Res.getWidgetID("hot_recommend_img"));
        gesture = view.findViewById(Res.getWidgetID("gesture"));
        // The icon is sized to 44×26 dp and the gesture area to 40 dp high by editing their params
        // in place during construction.
        ViewGroup.LayoutParams layoutParams = hot_recommend_img.getLayoutParams();
        layoutParams.width = Utils.dip2px(context, 44);
        layoutParams.height = Utils.dip2px(context, 26);

        ViewGroup.LayoutParams params = gesture.getLayoutParams();
        params.height=Utils.dip2px(context, 40);
    }
    public HomeRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(NavChildBean model) {
        // Clearing frameLayout drops the previous flipper, so repeated calls do not stack
        // flippers.
        frameLayout.removeAllViews();
        squareLines_index = 0;
        squareLinesNewsListBean = new NewsListBean();
        squareLinesListener = null;
        // These callbacks read viewFlipper_recommend only when a swipe arrives, by which time the
        // rest of setData has assigned it.
        gesture.setOnGesture(new VerticalGestureDetector.OnGesture() {
            @Override
            public void left() {
            }

            @Override
            public void right() {

            }

            @Override
            public void up() {
                // setInAnimation loads a new Animation, so the listener must be reattached each
                // time; otherwise the index and bean stop updating. Stopping and restarting the
                // flipping also restarts the 4-second timer from this swipe.
                viewFlipper_recommend.stopFlipping();
                viewFlipper_recommend.setInAnimation(context, Res.getAnimID("in_bottomtop"));
                viewFlipper_recommend.getInAnimation().setAnimationListener(squareLinesListener);
                viewFlipper_recommend.setOutAnimation(context, Res.getAnimID("out_bottomtop"));
                viewFlipper_recommend.showNext();
                viewFlipper_recommend.startFlipping();
            }

            @Override
            public void down() {
                // Mirror of up(), using top-to-bottom animations and showPrevious, which wraps
                // from the first child to the last.
                viewFlipper_recommend.stopFlipping();
                viewFlipper_recommend.setInAnimation(context, Res.getAnimID("in_topbottom"));
                viewFlipper_recommend.getInAnimation().setAnimationListener(squareLinesListener);
                viewFlipper_recommend.setOutAnimation(context, Res.getAnimID("out_topbottom"));
                viewFlipper_recommend.showPrevious();
                viewFlipper_recommend.startFlipping();
            }
        });
        // The icon image loads only when squareStyle exists and JsonUtils.checkStringIsNull
        // returns true for nodePic; icon_square is also passed to showImage.
        if (model.square.squareStyle != null&&JsonUtils.checkStringIsNull(model.square.squareStyle.nodePic)) {
            //热门推荐图片请求
            NewsHolderUtil.showImage(context, hot_recommend_img, model.square.squareStyle.nodePic, Res.getMipMapID("icon_square"));
        }
        hot_recommend_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the more button, so both share one click behaviour.
                home_hot_more.performClick();
            }
        });
        view_recommend = LayoutInflater.from(context).inflate(Res.getLayoutID("flipp_layout"), null);
        viewFlipper_recommend = view_recommend.findViewById(Res.getWidgetID("homepage_notice_recommend"));
        frameLayout.addView(view_recommend);
        // addView gives view_recommend params generated by frameLayout, so this cast requires
        // frame_layout to be a RelativeLayout. The rule centres the flipper vertically.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_recommend.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        final ArrayList<NewsListBean> squareLines = model.square.squareLines;
        addFilViewCup(squareLines);
        //点击更多发送本地广播
        home_hot_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast carries action INDEX_SETCURRENTITEM and index 0.
                LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action_choose_index").putExtra("action", LocalBroadcastAction.INDEX_SETCURRENTITEM).putExtra("index", 0));
            }
        });
    }

    //系统消息公告播放
    private void addFilViewCup(final ArrayList<NewsListBean> squareLines) {
        // Titles are added in list order, so child i of the flipper shows squareLines.get(i),
        // which the animation listener relies on when it maps the displayed child back to a bean.
        for (int i = 0; i < squareLines.size(); i++) {
            addLayout(squareLines.get(i));
        }
        //设置动画
        if (squareLines.size() > 1) {
            // With one title there is nothing to flip, and with none the flipper stays empty.
            // Automatic flips happen every 4000 ms.
            viewFlipper_recommend.setInAnimation(context, Res.getAnimID("in_bottomtop"));
            viewFlipper_recommend.setOutAnimation(context, Res.getAnimID("out_bottomtop"));
            viewFlipper_recommend.setFlipInterval(4000);
            viewFlipper_recommend.startFlipping();
            squareLinesListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The index follows the child being shown, in either direction, and the
                    // bean follows the new index.
                    squareLines_index = viewFlipper_recommend.getDisplayedChild();
                    squareLinesNewsListBean = squareLines.get(squareLines_index);
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            // Automatic flips reuse this in-animation, so the listener set here covers them;
            // swipes replace the animation and reattach the listener.
            viewFlipper_recommend.getInAnimation().setAnimationListener(squareLinesListener);

        }
    }
    private void addLayout(final NewsListBean newsListBean) {
        View view_flipper = LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_text_recommend"), null);
        TextView tv_title = view_flipper.findViewById(Res.getWidgetID("tv_title"));
        tv_title.setText(newsListBean.title);
        tv_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                newsListBean.Route(context, newsListBean);
            }
        });
        viewFlipper_recommend.addView(view_flipper);
    }
}
