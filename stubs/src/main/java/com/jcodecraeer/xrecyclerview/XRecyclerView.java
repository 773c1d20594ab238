// Stand-in for the XRecyclerView library (com.jcodecraeer.xrecyclerview), which no registry serves.
// A RecyclerView with a pull-to-refresh header at position 0, optional header views after it and a
// load-more footer at the end. It wraps the adapter the caller sets, calls LoadingListener.onRefresh
// when the list is pulled down far enough from the top and onLoadMore when scrolled to the end.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a refresh row, the added header rows and a footer row around the caller's adapter through
 * WrapAdapter, which shifts every position by the header count (refresh row plus added headers),
 * so the caller's item 0 comes after them and its change notices move the same way. A finger
 * moving down at the top grows the refresh row by half the distance moved, so 120 px of drag adds
 * 60 px. A release at or past the 60 dp trigger height holds the row at that height, sets
 * isRefreshing and calls onRefresh, and refreshComplete ends that state. Unlike the library, whose
 * header and footer show an arrow and a progress indicator, both rows here are plain text views.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnCusScrollListener {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        /**
         * @param end index of the last visible item (in the wrapped positions)
         * @param num number of items the layout manager holds
         */
        void onScrollStateChanged(RecyclerView recyclerView, int newState, int end, int num);
    }

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    /** Each added header view gets its own view type, TYPE_HEADER_BASE + a running number. */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 2;
    private static final int MAX_HEADER_TYPES = 100000;
    private static final float DRAG_RATE = 2f;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<Integer> mHeaderTypes = new ArrayList<>();
    private int mNextHeaderType = TYPE_HEADER_BASE;
    private WrapAdapter mWrapAdapter;
    private Adapter mAdapter;
    private LoadingListener mLoadingListener;
    private OnCusScrollListener mCusScrollListener;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing = false;
    private boolean isLoadingData = false;

    private final FrameLayout mRefreshHeader;
    private final TextView mRefreshText;
    private final TextView mFooterView;
    private final int mRefreshTriggerHeight;
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshTriggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        mRefreshHeader = new FrameLayout(context);
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mRefreshText = new TextView(context);
        mRefreshText.setGravity(Gravity.CENTER);
        mRefreshHeader.addView(mRefreshText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mRefreshTriggerHeight, Gravity.BOTTOM));
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        // A fixed text label only; the library's load-more footer also shows a progress indicator.
        mFooterView.setText("正在加载...");
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mRefreshTriggerHeight));
        mFooterView.setVisibility(View.GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setOnCusScrollListener(OnCusScrollListener listener) {
        mCusScrollListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled) {
            setRefreshHeaderHeight(0);
            isRefreshing = false;
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            isLoadingData = false;
            mFooterView.setVisibility(View.GONE);
        }
    }

    public void addHeaderView(View view) {
        if (view == null || mHeaderViews.contains(view)) {
            return;
        }
        mHeaderViews.add(view);
        mHeaderTypes.add(mNextHeaderType);
        if (++mNextHeaderType >= TYPE_HEADER_BASE + MAX_HEADER_TYPES) {
            mNextHeaderType = TYPE_HEADER_BASE;
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void removeAllHeaderView() {
        mHeaderViews.clear();
        mHeaderTypes.clear();
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** Ends the pull-to-refresh state and collapses the refresh header. */
    public void refreshComplete() {
        isRefreshing = false;
        // The header collapses at once here; the library first shows a done state and then
        // animates the header back.
        setRefreshHeaderHeight(0);
    }

    /** Ends the load-more state and hides the footer. */
    public void loadMoreComplete() {
        isLoadingData = false;
        mFooterView.setVisibility(View.GONE);
    }

    /** Ends whichever is pending: load-more when isMore, otherwise refresh. */
    public void refreshOrLoadMoreComplate(boolean isMore) {
        if (isMore) {
            loadMoreComplete();
        } else {
            refreshComplete();
        }
    }

    /** Refresh header plus added header views: the rows before the caller's first item. */
    private int getHeaders_includingRefreshCount() {
        return mHeaderViews.size() + 1;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    /** The adapter the caller set (not the wrapper). */
    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (mWrapAdapter != null && layout instanceof GridLayoutManager) {
            mWrapAdapter.applySpanLookup((GridLayoutManager) layout);
        }
    }

    private void setRefreshHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        if (lp.height != height) {
            lp.height = Math.max(0, height);
            mRefreshHeader.setLayoutParams(lp);
        }
    }

    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null && mRefreshHeader.getTop() >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (pullRefreshEnabled && !isRefreshing && isOnTop()) {
                    int current = mRefreshHeader.getLayoutParams().height;
                    if (deltaY > 0 || current > 0) {
                        int height = (int) (current + deltaY / DRAG_RATE);
                        setRefreshHeaderHeight(height);
                        mRefreshText.setText(height >= mRefreshTriggerHeight ? "释放立即刷新" : "下拉刷新");
                        if (height > 0) {
                            return false;
                        }
                    }
                }
                break;
            default:
                mLastY = -1;
                if (pullRefreshEnabled && !isRefreshing && isOnTop()) {
                    if (mRefreshHeader.getLayoutParams().height >= mRefreshTriggerHeight) {
                        isRefreshing = true;
                        setRefreshHeaderHeight(mRefreshTriggerHeight);
                        mRefreshText.setText("正在刷新...");
                        if (mLoadingListener != null) {
                            mLoadingListener.onRefresh();
                        }
                    } else {
                        setRefreshHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mCusScrollListener != null) {
            mCusScrollListener.onScrolled(this, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        int lastVisible = -1;
        int count = 0;
        if (layoutManager != null) {
            // getAdapter() answers the caller's adapter, so LayoutManager.getItemCount() would leave
            // out the header and footer rows; count the rows of the wrapper instead.
            count = mWrapAdapter == null ? 0 : mWrapAdapter.getItemCount();
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                for (int p : into) {
                    lastVisible = Math.max(lastVisible, p);
                }
            }
        }
        if (mCusScrollListener != null) {
            mCusScrollListener.onScrollStateChanged(this, state, lastVisible, count);
        }
        // No "no more data" state exists here, so while load-more is enabled onLoadMore fires at
        // every idle stop near the end; the library stops calling it after setNoMore(true). With
        // no added headers and 10 caller items, count is 1 + 10 + 1 = 12, so a last visible
        // position of 10 or more triggers it.
        if (state == SCROLL_STATE_IDLE && mLoadingListener != null && loadingMoreEnabled
                && !isLoadingData && !isRefreshing && layoutManager != null
                && count > getHeaders_includingRefreshCount() + 1 && lastVisible >= count - 2) {
            isLoadingData = true;
            mFooterView.setVisibility(View.VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    /** Puts the refresh header, the header views and the footer around the caller's adapter. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            setHasStableIds(adapter.hasStableIds());
            adapter.registerAdapterDataObserver(new DataObserver());
        }

        private int headerCount() {
            return getHeaders_includingRefreshCount();
        }

        boolean isFixedRow(int position) {
            return position < headerCount() || (loadingMoreEnabled && position == getItemCount() - 1);
        }

        void applySpanLookup(final GridLayoutManager manager) {
            final GridLayoutManager.SpanSizeLookup original = manager.getSpanSizeLookup();
            if (original instanceof FullSpanLookup) {
                return;
            }
            manager.setSpanSizeLookup(new FullSpanLookup(manager, original));
        }

        @Override
        public int getItemCount() {
            return headerCount() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headerCount()) {
                return mHeaderTypes.get(position - 1);
            }
            int adjPosition = position - headerCount();
            if (adjPosition < adapter.getItemCount()) {
                return adapter.getItemViewType(adjPosition);
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int adjPosition = position - headerCount();
            if (position >= headerCount() && adjPosition < adapter.getItemCount()) {
                return adapter.getItemId(adjPosition);
            }
            return NO_ID;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleHolder(detach(mRefreshHeader));
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleHolder(detach(mFooterView));
            }
            int headerIndex = mHeaderTypes.indexOf(viewType);
            if (headerIndex >= 0) {
                return new SimpleHolder(detach(mHeaderViews.get(headerIndex)));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof SimpleHolder) {
                return;
            }
            adapter.onBindViewHolder(holder, position - headerCount());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder instanceof SimpleHolder) {
                return;
            }
            adapter.onBindViewHolder(holder, position - headerCount(), payloads);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                applySpanLookup((GridLayoutManager) recyclerView.getLayoutManager());
            }
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams && isFixedRow(holder.getLayoutPosition())) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            if (!(holder instanceof SimpleHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof SimpleHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof SimpleHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        private class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
            private final GridLayoutManager manager;
            private final GridLayoutManager.SpanSizeLookup original;

            FullSpanLookup(GridLayoutManager manager, GridLayoutManager.SpanSizeLookup original) {
                this.manager = manager;
                this.original = original;
            }

            @Override
            public int getSpanSize(int position) {
                if (isFixedRow(position)) {
                    return manager.getSpanCount();
                }
                return original == null ? 1 : original.getSpanSize(position - headerCount());
            }
        }

        /** Passes the caller's change notices on, shifted past the header rows. */
        private class DataObserver extends AdapterDataObserver {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + headerCount() + i, toPosition + headerCount() + i);
                }
            }
        }
    }

    private static class SimpleHolder extends ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}
