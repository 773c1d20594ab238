/*
 * A reusable list fragment that shows beans in an XRecyclerView under a custom top bar, and swaps
 * the list's header between a no-data view, a no-network view and nothing. init sets up the status
 * bar, calls initToolbar and initRecyclerView, then loadListData, so the adapter and listeners
 * exist before the first load. Subclasses fill mData and control rows through getVhProvider,
 * getItemViewType and onBindListVh. Pull-to-refresh and load-more go to loadData(true) and
 * loadData(false). When actionbarChange() and ClassPathUtils.isDLJ both hold, scrolling past the
 * second row fades the bar to the primary color, and scrolling back restores a white bar with
 * black text.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.databinding.FragmentListWithBarBinding;
import com.android.jsbcmasterapp.jsbccore.vojsbase.util.Util;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<VH extends BaseViewHolder, T extends BaseBean>
        extends BaseBindFragment<FragmentListWithBarBinding> {
    /**
     * The same list object is passed to the adapter in getAdapter, so subclasses change the rows
     * by changing this list.
     */
    protected List<T> mData = new ArrayList<>();
    protected BaseWrapAdapter<VH, T> mAdapter;

    /**
     * 数据集查询序号
     */
    protected long mQueryListIndex;

    /**
     * 暂无数据
     */
    protected View noDataView;
    /**
     * Becomes true only when the fade animation ends, and is reset to false by actionBarDarkText.
     */
    private boolean actionBarChanged = false;
    /**
     * Stays null until the first fade; it is cancelled when scrolling back to the top and ended in
     * onPause.
     */
    private ValueAnimator valueAnimator;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_list_with_bar;
    }

    @Override
    protected void init() {
        setImmersiveStatusBar(mViewBinding.topLayout);
        setDarkStatusBarTextColor();
        initToolbar();

        initRecyclerView();

        loadListData();
    }

    protected void initRecyclerView() {
        mAdapter = getAdapter();
        mViewBinding.recyclerView.setAdapter(mAdapter);
        mViewBinding.recyclerView.setLayoutManager(getLayoutManager());
        mViewBinding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                onRvRefresh();
            }

            @Override
            public void onLoadMore() {
                onRvLoadMore();
            }
        });

        // The back icon starts black to match the white bar with dark text that actionBarDarkText
        // restores.
        setBackIconColor(R.color.black);
        if (actionbarChange() && ClassPathUtils.isDLJ(getActivity())) {
            mViewBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        LinearLayoutManager llm = (LinearLayoutManager) manager;
                        int position = llm.findFirstVisibleItemPosition();
                        // For example, first visible position 2 starts the fade, while 0 or 1
                        // restores the light bar.
                        if (position > 1) {
                            // The guard keeps every scroll event from restarting the animation
                            // while it is running or after the bar has already changed.
                            if (!actionBarChanged && (valueAnimator == null || !valueAnimator.isRunning())) {
                                animateActionBarToPrimaryColor();
                            }
                        } else {
                            if (actionBarChanged || (valueAnimator != null && valueAnimator.isRunning())) {
                                // cancel() also fires onAnimationEnd, which sets actionBarChanged
                                // to true, so actionBarDarkText must run afterwards to leave the
                                // flag false.
                                if (valueAnimator != null) {
                                    valueAnimator.cancel();
                                }
                                actionBarDarkText();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns 0 (fully transparent) when the fragment has no context.
     */
    private int getColor(int colorInt) {
        if (getContext() != null) {
            return ContextCompat.getColor(getContext(), colorInt);
        }
        return 0;
    }

    /**
     * Scales only the alpha and keeps RGB. For example, an opaque color (alpha 255) with fraction
     * 0.5 gives alpha (int)127.5 = 127.
     */
    private int changeAlpha(int color, Float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    protected abstract BaseWrapAdapter.VhProvider<VH> getVhProvider();

    /**
     * The anonymous adapter sends view types and binding back to the fragment's hooks. The base
     * binding runs before onBindListVh.
     */
    protected BaseWrapAdapter<VH, T> getAdapter() {
        return new BaseWrapAdapter<VH, T>(mData, getVhProvider()) {
            @Override
            public int getItemViewType(int position) {
                return BaseListFragment.this.getItemViewType(position);
            }

            @Override
            protected void onBindVH(VH vh, int position, T t) {
                super.onBindVH(vh, position, t);
                onBindListVh(vh, position, t);
            }
        };
    }

    /**
     * By default every row has view type 0, so there is one kind of row.
     */
    protected int getItemViewType(int position) {
        return 0;
    }

    protected void onBindListVh(VH vh, int position, T t) {
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    /**
     * Inflated with no parent, which is why showNoData sets its layout params afterwards.
     */
    protected View getNoDataLayout() {
        return LayoutInflater.from(getContext()).inflate(getNoDataLayoutId(), null, false);
    }

    @Override
    protected void showNoData() {
        // Inflated once and reused. The layout root must be a ViewGroup, or the cast fails.
        if (noDataView == null) {
            noDataView = (ViewGroup) getNoDataLayout();
        }
        // Full size on both axes, because the view was inflated without parent layout params.
        Util.setViewLayoutParams(noDataView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Clears any earlier header, such as the no-network view, so only one state view is shown.
        mViewBinding.recyclerView.removeAllHeaderView();
        mViewBinding.recyclerView.addHeaderView(noDataView);
    }

    @Override
    protected void showNoNet() {
        View noNetView = getNoNetView();
        if (noNetView != null) {
            // The no-network view belongs to the fragment layout, so it has to leave its current
            // parent before it can become a list header, because an Android view cannot have two
            // parents.
            ViewGroup parent = (ViewGroup) noNetView.getParent();
            if (parent != null) {
                parent.removeView(noNetView);
            }
            mViewBinding.recyclerView.removeAllHeaderView();
            mViewBinding.recyclerView.addHeaderView(noNetView);
            noNetView.setVisibility(View.VISIBLE);
            // Tapping the no-network view starts the load again.
            noNetView.setOnClickListener(v -> loadListData());
        }
    }

    @Override
    protected void showContent() {
        super.showContent();
        // Dropping the headers hides whichever no-data or no-network view was shown.
        mViewBinding.recyclerView.removeAllHeaderView();
    }

    protected int getNoDataLayoutId() {
        return R.layout.view_no_data;
    }

    @Override
    protected View getNoNetView() {
        return mViewBinding.includeNoNet.llNoNet;
    }

    @Override
    protected View getContentView() {
        return mViewBinding.recyclerView;
    }


    protected abstract void initToolbar();

    public void loadListData() {
    }

    /**
     * 下拉刷新
     */
    protected void onRvRefresh() {
        loadData(true);
    }

    /**
     * 上拉加载更多
     */
    protected void onRvLoadMore() {
        loadData(false);
    }


    /**
     * Animates a fraction from 0 to 1 over 150 ms with acceleration. On each frame the bar
     * background becomes whalePrimary with its alpha scaled by that fraction, and the title, menu
     * and back icon turn white. The flag is set only when the animation ends.
     */
    private void animateActionBarToPrimaryColor() {
        valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(150);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator value) {
                Float fraction = (Float) value.getAnimatedValue();
                if (getContext() != null) {
                    int color = changeAlpha(getColor(R.color.whalePrimary), fraction);
                    mViewBinding.topLayout.setBackgroundColor(color);
                    mViewBinding.title.setTextColor(getColor(R.color.white));
                    mViewBinding.menu.setTextColor(getColor(R.color.white));
                    setBackIconColor(R.color.white);
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                actionBarChanged = true;
            }
        });
        valueAnimator.start();
    }

    /**
     * Puts the bar, its text, the back icon and the status bar text back to the light look. It
     * does not touch valueAnimator, so callers cancel it first.
     */
    private void actionBarDarkText() {
        mViewBinding.title.setTextColor(getColor(R.color.black));
        mViewBinding.menu.setTextColor(getColor(R.color.black));
        mViewBinding.topLayout.setBackgroundColor(getColor(R.color.white));
        setBackIconColor(R.color.black);
        setDarkStatusBarTextColor();
        actionBarChanged = false;
    }

    /**
     * The icon is made visible even when there is no context. mutate() keeps the tint from
     * changing other users of the same drawable resource.
     */
    private void setBackIconColor(int color) {
        ImageView ivBack = mViewBinding.back;
        ivBack.setVisibility(View.VISIBLE);
        if (getContext() != null) {
            Drawable submitDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_back_white);
            if (submitDrawable != null) {
                submitDrawable = DrawableCompat.wrap(submitDrawable.mutate());
                DrawableCompat.setTint(submitDrawable, ContextCompat.getColor(getContext(), color));
                ivBack.setImageDrawable(submitDrawable);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (valueAnimator != null) {
            // end() jumps to the final frame and fires onAnimationEnd, so the bar is left in the
            // primary color with actionBarChanged true.
            valueAnimator.end();
        }
    }

    /**
     * Subclasses return false to skip the scroll listener, and with it the color change.
     */
    protected boolean actionbarChange() {
        return true;
    }
}
