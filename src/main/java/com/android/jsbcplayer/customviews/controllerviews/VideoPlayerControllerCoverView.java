/*
 * Lays the configured controls over the video, with all containers built in code.
 * setControllerBean rebuilds the top bar, side columns and bottom bar from the bean, each unit
 * taking its view from its SmallestUnitBean. showControllers is the single point that sets the
 * regions' visibility. It reads the shared lock value from
 * SmallestUnitInteractiveManager.cacheValue, and each show restarts the hide timer on a
 * main-thread Handler. Screen state and size are passed on to the bottom bar.
 */
package com.android.jsbcplayer.customviews.controllerviews;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.android.jsbcplayer.beans.DefaultControllerBean;
import com.android.jsbcplayer.beans.LocationChildBean;
import com.android.jsbcplayer.beans.SmallestUnitBean;
import com.android.jsbcplayer.customviews.smallUtils.BaseSmallestUnitView;
import com.android.jsbcplayer.utils.SmallestViewKeys;
import com.android.jsbcplayer.utils.manager.SmallestUnitInteractiveManager;

import java.util.List;

/**
 * 播放器控制层
 * The controls laid over the video for one screen state: the top bar (back and title on the
 * left, other controls on the right), a column on each side and the bottom bar. A tap on the
 * video (showOrHiddenController) shows them for 5 seconds or hides them at once; while the lock
 * control is selected only the left column (the lock) appears.
 */
public class VideoPlayerControllerCoverView extends BaseViewController<DefaultControllerBean> {

    /**
     * Milliseconds before shown controls hide themselves.
     */
    private static final long AUTO_HIDE_DELAY = 5000;

    private LinearLayout topBar;
    private LinearLayout topLeft;
    private LinearLayout topRight;
    private LinearLayout leftColumn;
    private LinearLayout rightColumn;
    private VideoControllerBottomView bottomView;
    /**
     * Starts true, so the first rebuild shows the controls and schedules their hide.
     */
    private boolean controllerShowing = true;
    /**
     * Bound to the main looper, so hideRunnable changes views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showControllers(false);
        }
    };

    public VideoPlayerControllerCoverView(Context context) {
        super(context);
        initViews(context);
    }

    public VideoPlayerControllerCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoPlayerControllerCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x99000000, 0x00000000});
        topBar.setBackground(topShadow);
        topLeft = new LinearLayout(context);
        topLeft.setOrientation(LinearLayout.HORIZONTAL);
        topLeft.setGravity(Gravity.CENTER_VERTICAL);
        topRight = new LinearLayout(context);
        topRight.setOrientation(LinearLayout.HORIZONTAL);
        topRight.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        // Weight 1 with zero width lets the left group take all width the right group does not
        // need.
        topBar.addView(topLeft, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(topRight, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topParams.gravity = Gravity.TOP;
        addView(topBar, topParams);

        leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(LinearLayout.VERTICAL);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        addView(leftColumn, leftParams);

        rightColumn = new LinearLayout(context);
        rightColumn.setOrientation(LinearLayout.VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        addView(rightColumn, rightParams);

        bottomView = new VideoControllerBottomView(context);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.gravity = Gravity.BOTTOM;
        addView(bottomView, bottomParams);
        // Inflates the bottom bar's layout before any bean reaches it.
        bottomView.setVideoCurrentState(fullScreen, portrait);
    }

    @Override
    public void setControllerBean(DefaultControllerBean controllerBean) {
        super.setControllerBean(controllerBean);
        // Any new bean, null included, replaces the current regions at once.
        showController();
    }

    @Override
    public void setVideoCurrentState(boolean isFullShow, boolean isPortrait) {
        super.setVideoCurrentState(isFullShow, isPortrait);
        bottomView.setVideoCurrentState(isFullShow, isPortrait);
    }

    @Override
    public void setParentSize(int parentWidth, int parentHeight) {
        super.setParentSize(parentWidth, parentHeight);
        bottomView.setParentSize(parentWidth, parentHeight);
    }

    /**
     * Rebuilds every region from the bean; a region missing from it stays empty.
     */
    @Override
    public void showController() {
        super.showController();
        // Clears the old units first so a rebuild never adds the same units twice.
        topLeft.removeAllViews();
        topRight.removeAllViews();
        leftColumn.removeAllViews();
        rightColumn.removeAllViews();
        DefaultControllerBean bean = controllerBean;
        LocationChildBean top = bean == null ? null : bean.getTop();
        if (top != null) {
            addUnits(topLeft, top.getLeft());
            addUnits(topRight, top.getRight());
        }
        LocationChildBean left = bean == null ? null : bean.getLeft();
        if (left != null) {
            // Both lists of the left region end up in the one left column, left list first.
            addUnits(leftColumn, left.getLeft());
            addUnits(leftColumn, left.getRight());
        }
        LocationChildBean right = bean == null ? null : bean.getRight();
        if (right != null) {
            addUnits(rightColumn, right.getLeft());
            addUnits(rightColumn, right.getRight());
        }
        // The bottom bar gets its own part of the bean, or null when there is none.
        bottomView.setControllerBean(bean == null ? null : bean.getBottom());
        topBar.setVisibility(top == null ? View.GONE : View.VISIBLE);
        // Reapplies the current shown or hidden state and the lock to the new regions, and
        // restarts the timer if they are shown.
        showControllers(controllerShowing);
    }

    private void addUnits(LinearLayout parent, List<SmallestUnitBean> units) {
        if (units == null) {
            return;
        }
        for (SmallestUnitBean unit : units) {
            BaseSmallestUnitView unitView = unit.getSmallestUnitView();
            // Units without a view are skipped.
            if (unitView == null) {
                continue;
            }
            unitView.setControllerManager(true);
            if (SmallestViewKeys.TITLE.equals(unit.key)) {
                // The title takes the leftover width at 44dp high; other units are 44dp squares.
                parent.addView(unitView, new LinearLayout.LayoutParams(0, dp2px(44), 1));
            } else {
                // Missing or non-positive sizes fall back to 30 for the image inside the unit.
                unitView.setImageSize(unit.width > 0 ? unit.width : 30, unit.height > 0 ? unit.height : 30);
                parent.addView(unitView, new LinearLayout.LayoutParams(dp2px(44), dp2px(44)));
            }
        }
    }

    /**
     * Called on every tap on the video.
     */
    public void showOrHiddenController() {
        // Flips the remembered state, so a tap while shown hides at once and a tap while hidden
        // shows for AUDIO_AUTO_HIDE_DELAY.
        showControllers(!controllerShowing);
    }

    public void showControllers(boolean show) {
        controllerShowing = show;
        // Any pending hide is cancelled, so only the latest call decides when the controls hide.
        handler.removeCallbacks(hideRunnable);
        Object locked = SmallestUnitInteractiveManager.cacheValue.get(SmallestViewKeys.LOCK);
        // A missing or non-Boolean lock value counts as unlocked.
        boolean isLocked = locked instanceof Boolean && (Boolean) locked;
        // INVISIBLE, not GONE, so hidden regions keep their layout space.
        int others = show && !isLocked ? View.VISIBLE : View.INVISIBLE;
        // With no top region the bar stays GONE whatever the shown state.
        topBar.setVisibility(controllerBean == null || controllerBean.getTop() == null ? View.GONE : others);
        rightColumn.setVisibility(others);
        bottomView.setVisibility(others);
        // The left column ignores the lock so the lock control stays reachable while locked.
        leftColumn.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        if (show) {
            handler.postDelayed(hideRunnable, AUTO_HIDE_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending hide so it cannot run on a view no longer attached.
        handler.removeCallbacks(hideRunnable);
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
