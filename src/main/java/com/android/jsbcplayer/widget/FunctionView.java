/*
 * Provides an abstract full-screen FrameLayout panel whose subclass layout is inflated and aligned
 * to the end edge. The constructor runs init, which sizes the container, inflates the content,
 * makes taps outside the content dismiss the panel, starts a 40-second auto-dismiss timer, looks
 * up the recycler view and finally calls the subclass initView. Because this runs inside the base
 * constructor, initView runs before subclass field initializers and subclass constructor bodies.
 * Dismissal cancels the timer, removes the panel from its parent and unregisters it from the media
 * event bus.
 */
package com.android.jsbcplayer.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcplayer.mediaplayer.MediaEventBus;
import com.android.jsbcplayer.widget.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 説明: 右侧功能view抽象类
 */
public abstract class FunctionView<T> extends FrameLayout implements IFunctionView<T>, BaseRecyclerViewAdapter.ItemClickListener<T>, View.OnClickListener {
    private final static String TAG = "FunctionView";

    // 右侧fun view的内容view
    protected ViewGroup mContentView;
    protected RecyclerView mRecyclerView;
    /**
     * Filled only through setData and returned by getData.
     */
    protected List<T> mData = new ArrayList<>();

    // 倒计时
    private static final long SECOND = 1000;
    /**
     * Set to null on dismissal; onViewDismiss checks for null because subclasses may skip creating
     * it.
     */
    private CountDownTimer countDownTimer;

    public FunctionView(Context context) {
        super(context);
        init();
        // Registration happens after init, so subclass initView runs before this panel is on the
        // bus.
        MediaEventBus.register(this);
    }

    @Override
    public void init() {
        // Order matters: initView comes last because subclasses rely on mContentView and
        // mRecyclerView already being set.
        initContainerParams();
        initContentParams();

        // Only taps on the container itself reach this listener, because the content view consumes
        // its own taps.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewDismiss();
            }
        });

        initCounter();
        initRecyclerView();
        initView();
    }

    private void initContentParams() {
        mContentView = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(getLayoutId(), this, false);
        LayoutParams localLayParams = (LayoutParams) mContentView.getLayoutParams();
        localLayParams.gravity = Gravity.END;
        addView(mContentView, localLayParams);

        // 设置背景颜色
        mContentView.setBackgroundColor(getResources().getColor(getBgColorResId()));
        // 清除点击事件
        clearClickEvent();
    }

    protected void clearClickEvent() {
        // setOnClickListener, even with null, makes the view clickable, so taps on the content are
        // consumed and do not fall through to the container's dismiss listener.
        mContentView.setOnClickListener(null);
    }

    protected void initCounter() {
        // 40 × 1000 = 40000 ms with a 1000 ms tick; onTick does nothing, and the panel dismisses
        // when the countdown finishes.
        countDownTimer = new CountDownTimer(40 * SECOND, SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                onViewDismiss();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void setData(List<T> data) {
        // Copies the items into mData; a null list makes addAll throw after mData has already been
        // cleared.
        mData.clear();
        mData.addAll(data);
    }

    @Override
    public void onViewDismiss() {
        Log.d(TAG, "onViewDismiss: ");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;

        ViewParent parent = getParent();
        // A panel that is already detached has no parent, so the removal is skipped.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        MediaEventBus.unRegister(this);
    }


    @Override
    public void onItemClick(View view, T t, int position) {
        Log.w(TAG, "onItemClick: subclass implement!");
    }

    @Override
    public void onClick(View v) {
        Log.w(TAG, "onClick: subclass implement");
    }

    private void initRecyclerView() {
        try {
            // The id is resolved by name; a lookup failure is logged and leaves mRecyclerView
            // null, so layouts without the list still work.
            mRecyclerView = mContentView.findViewById(Res.getWidgetID("reyclerview"));
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "initRecyclerView: " + e.getMessage());
        }
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(getLayoutManager());
        }
    }


    private void initContainerParams() {
        ViewGroup.LayoutParams containerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(containerLp);
    }

    //--------------------------------- 可重写的方法 --------------------------------

    /**
     * 内容view的背景颜色，可重写自定义
     */
    protected int getBgColorResId() {
        // Subclasses can override this to change the content background.
        return Res.getColorID("black_90");
    }

    /**
     * 获取recyclerview的布局管理器，默认LinearLayoutManager
     * 可重写自定义
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    /**
     * @param tx toast内容
     */
    public void showToast(String tx){
        Toast.makeText(getContext(), tx, Toast.LENGTH_SHORT).show();
    }

    public List<T> getData() {
        return mData;
    }

    public int getWidgetId(String idName) {
        return Res.getWidgetID(idName);
    }
}
