/*
 * Builds the bottom bar of a video controller from a LocationChildBean: an inflated layout holding
 * a seek container plus left and right rows of small unit views. showController hides the bar when
 * the bean has nothing to show; otherwise it clears and sizes the rows and seek area, then starts
 * a handler chain. In that chain message 11 fills the left row, 12 fills the right row, and 13
 * adds the seek bar one second later. setVideoCurrentState re-inflates one of three layouts chosen
 * by full-screen and orientation, and the inflate runs showController again.
 */
package com.android.jsbcplayer.customviews.controllerviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.LocationChildBean;
import com.android.jsbcplayer.beans.SmallestUnitBean;
import com.android.jsbcplayer.customviews.smallUtils.BaseSmallestUnitView;
import com.android.jsbcplayer.customviews.smallUtils.ControllerSmallestSeekView;
import com.android.jsbcplayer.utils.SmallestViewKeys;

import java.util.HashMap;
import java.util.Map;

import ren.solid.library.utils.ViewUtils;

public class VideoControllerBottomView extends BaseViewController<LocationChildBean> {

    private LinearLayout frameSeek;
    private LinearLayout bottomLeft;
    private LinearLayout bottomRight;
    private final Map<String, BaseSmallestUnitView> unitViewMap = new HashMap<>();
    /**
     * Handler built with a Callback on the looper of the thread that creates the view; returning
     * false still lets the Handler's own handleMessage run.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each build step runs as its own message, so the left row, the right row and the seek
            // bar are filled in separate passes of the message loop.
            if (msg.what == 11) {
                initBottomLeft();
                msg.getTarget().sendEmptyMessage(12);
            } else if (msg.what == 12) {
                initBottomRight();
                msg.getTarget().sendEmptyMessage(13);
            } else if (msg.what == 13) {
                // The live-back check happens when the runnable fires, not when it is posted, so a
                // state change during the one-second delay is respected.
                msg.getTarget().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!JSBCMediaPlayerManager.getInstance().isLiveBack()) {
                            initSeekBar();
                        }
                    }
                }, 1000);
            }
            return false;
        }
    });

    public VideoControllerBottomView(Context context) {
        super(context);
    }

    public VideoControllerBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoControllerBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initControllerView(Context context, int layoutId) {
        // Attaches the inflated layout to this view; initLayoutRes clears existing children first
        // so repeated inflates do not stack.
        LayoutInflater.from(context).inflate(layoutId, this);
        frameSeek = (LinearLayout) findViewById(Res.getWidgetID("fl_b_progress"));
        bottomLeft = (LinearLayout) findViewById(Res.getWidgetID("linear_b_left"));
        bottomRight = (LinearLayout) findViewById(Res.getWidgetID("linear_b_right"));
        initEvent();
        showController();
    }

    @Override
    public void setControllerBean(LocationChildBean controllerBean) {
        super.setControllerBean(controllerBean);
        showController();
    }

    @Override
    public void setVideoCurrentState(boolean isFullShow, boolean isPortrait) {
        super.setVideoCurrentState(isFullShow, isPortrait);
        initLayoutRes(isFullShow, isPortrait);
    }

    @Override
    public void initLayoutRes(boolean isFullShow, boolean isPortrait) {
        // Without this, switching layouts would leave the old bar's views under the new one.
        removeAllViews();
        if (isFullShow) {
            if (isPortrait) {
                initControllerView(getContext(), Res.getLayoutID("layout_video_controller_bottom_fs_portrait_view"));
            } else {
                initControllerView(getContext(), Res.getLayoutID("layout_video_controller_bottom_fs_landspces_view"));
            }
        } else {
            initControllerView(getContext(), Res.getLayoutID("layout_video_controller_bottom_view"));
        }
    }

    @Override
    public void setProgress(int progress, int max) {
        super.setProgress(progress, max);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void showController() {
        super.showController();
        // Clears any pending 11/12/13 message or delayed seek-bar runnable from an earlier call,
        // so an old chain cannot add views into the rows rebuilt below.
        mHandler.removeCallbacksAndMessages(null);

        // Null bean, or a bean with no seek bar, left list or right list, hides the whole bar and
        // skips the build chain.
        if (controllerBean == null || (controllerBean.getSeekBar() == null && controllerBean.getLeft() == null &&
                controllerBean.getRight() == null)) {
            showSelf(false);
            return;
        }
        showSelf(true);
        frameSeek.removeAllViews();
        bottomLeft.removeAllViews();
        bottomRight.removeAllViews();

        if (controllerBean.getLeft() != null) {
            // Left row width is item count × 44dp in landscape full-screen, otherwise × 35dp; for
            // example two items at density 3 give 2 × 105 = 210px.
            int right = controllerBean.getLeft().size();
            ViewGroup.LayoutParams layoutParams = bottomLeft.getLayoutParams();
            if (fullScreen && !portrait) {
                layoutParams.width = right * ViewUtils.dp2px(getContext(), 44);
            } else {
                layoutParams.width = right * ViewUtils.dp2px(getContext(), 35);
            }
            bottomLeft.setLayoutParams(layoutParams);
        }

        // For a "zh" locale the right row gets a fixed width and no left margin; for other locales
        // it wraps its content with a 10dp margin.
        boolean isCh =  "zh".equals(AppSettingConfig.defLocale);
        if (controllerBean.getRight() != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomRight.getLayoutParams();
            if (isCh) {
                layoutParams.leftMargin = 0;
                int size = 0;
                // Adds 37dp per right-side item; three items at density 3 give 3 × 111 = 333px.
                for (SmallestUnitBean unitBean :
                        controllerBean.getRight()) {
                    size += ViewUtils.dp2px(getContext(), 37);
                }
                layoutParams.width = size;
                bottomRight.setLayoutParams(layoutParams);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.leftMargin = Utils.dip2px(getContext(), 10.0F);
            }
        }
        // Outside full-screen, and only once parentWidth is known, the seek area takes what
        // remains: parentWidth − left − right − 18dp. At density 3 with parentWidth 1080, left 210
        // and right 333: 1080 − 210 − 333 − 54 = 483px.
        if (parentWidth > 0 && !fullScreen) {
            ViewGroup.LayoutParams layoutParams = frameSeek.getLayoutParams();
            int left = bottomLeft.getLayoutParams().width;
            int right = 0;
            if (isCh) {
                right = bottomRight.getLayoutParams().width;
            } else {
                // The non-zh right row is WRAP_CONTENT, so its width is taken from Utils.getSize
                // instead of the layout params.
                right = Utils.getSize(bottomRight, 0);
            }
            int dp18 = ViewUtils.dp2px(getContext(), 18);
            layoutParams.width = parentWidth - left - right - dp18;
            frameSeek.setLayoutParams(layoutParams);
        }


        // Starts the build chain described on the handler.
        mHandler.sendEmptyMessage(11);
    }

    private boolean isLeft(String key) {
        return key.equals(SmallestViewKeys.PLAY_OR_PAUSE) || key.equals(SmallestViewKeys.NEXT_PROGRAM);
    }

    private boolean isRight(String key) {
        return key.equals(SmallestViewKeys.SPEED) || key.equals(SmallestViewKeys.PLAY_SMALL)
                || key.equals(SmallestViewKeys.DEFINITION) || key.equals(SmallestViewKeys.PROGRAM)
                || key.equals(SmallestViewKeys.FULL_SCREEN);
    }

    private boolean isSpecial(String key) {
        return key.equals(SmallestViewKeys.SPEED) || key.equals(SmallestViewKeys.DEFINITION)
                || key.equals(SmallestViewKeys.PROGRAM);
    }


    /**
     * Adds nothing when the bean has no seek bar or the play type is 2; otherwise fills frameSeek
     * with a MATCH_PARENT seek view bound to the whole bean.
     */
    private void initSeekBar() {
        if (controllerBean.getSeekBar() == null)
            return;

        if (JSBCMediaPlayerManager.getInstance().getPlayType() == 2) {
            return;
        }
        ControllerSmallestSeekView smallestSeekView = new ControllerSmallestSeekView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                -1, -1);
        smallestSeekView.setLayoutParams(params);
        smallestSeekView.setControllerManager(true);
        smallestSeekView.setUnitData(controllerBean);
        frameSeek.addView(smallestSeekView);
    }


    /**
     * A view already in unitViewMap is detached from its old parent and reused; otherwise a new
     * one is created from the bean. Item index 1 gets image size 30×17 and every other item gets
     * 44×44.
     */
    private void initBottomLeft() {
        if (controllerBean.getLeft() == null) {
            bottomLeft.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < controllerBean.getLeft().size(); i++) {
                BaseSmallestUnitView smallestUnitView = null;
                if (unitViewMap.get(controllerBean.getLeft().get(i).key) != null) {
                    smallestUnitView = unitViewMap.get(controllerBean.getLeft().get(i).key);
                    if (smallestUnitView.getParent() != null) {
                        ((ViewGroup) smallestUnitView.getParent()).removeView(smallestUnitView);
                    }
                } else {
                    smallestUnitView = controllerBean.getLeft().get(i).getSmallestUnitView();
                    smallestUnitView.setControllerManager(true);
                    if (i == 1) {
                        smallestUnitView.setImageSize(30, 17);
                    } else {
                        smallestUnitView.setImageSize(44, 44);
                    }
                }
                bottomLeft.addView(smallestUnitView);
            }
        }
    }

    /**
     * Same reuse-or-create pattern as the left row, but every new right-side view gets image size
     * 30×44.
     */
    private void initBottomRight() {
        if (controllerBean.getRight() == null) {
            bottomRight.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < controllerBean.getRight().size(); i++) {
                BaseSmallestUnitView smallestUnitView = null;
                if (unitViewMap.get(controllerBean.getRight().get(i).key) != null) {
                    smallestUnitView = unitViewMap.get(controllerBean.getLeft().get(i).key);
                    if (smallestUnitView.getParent() != null) {
                        ((ViewGroup) smallestUnitView.getParent()).removeView(smallestUnitView);
                    }
                } else {
                    smallestUnitView = controllerBean.getRight().get(i).getSmallestUnitView();
                    smallestUnitView.setControllerManager(true);
                    smallestUnitView.setImageSize(30, 44);
                }
                bottomRight.addView(smallestUnitView);
            }
        }
    }

    public void setCurrentProgress(long current, long duration) {
    }

}
