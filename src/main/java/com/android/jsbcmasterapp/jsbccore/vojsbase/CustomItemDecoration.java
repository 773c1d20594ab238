/*
 * Computes the spacing around each RecyclerView item from sizes supplied by a VhItemSizeHelper.
 * getItemOffsets first turns the child's layout position into a data index by subtracting the
 * header count, which getHeaderViewCount reads by reflection from an XRecyclerView. It then sets
 * top spacing by row, and left and right spacing by column for grid layouts or by orientation for
 * linear ones. Grids can also get a bottom margin on their last row, which is worked out from the
 * data size of a BaseWrapAdapter.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.jsbccore.vojsbase.util.ArrayUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 自定义各种RecyclerView和GridView的
 * item的分割空间
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "CustomItemDecoration";
    /**
     * Supplies every spacing value. Each getter is called again on every offset pass, so changes
     * in the helper show up at the next relayout.
     */
    private final VhItemSizeHelper mItemSizeHelper;

    public CustomItemDecoration(VhItemSizeHelper itemSizeHelper) {
        mItemSizeHelper = itemSizeHelper;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int index = parent.getChildLayoutPosition(view);
        index -= getHeaderViewCount(parent); // 减去HeaderView的数量
        // A negative index means the child sits among the headers, or has no layout position. In
        // that case outRect keeps whatever super set.
        if (index < 0) {
            Log.w(TAG, "getItemOffsets: index out of bound:" + index);
            return;
        }
        int spanCount = mItemSizeHelper.getSpanCount();
        // This is the row number. For example, with spanCount 3, index 4 is in row 1 and column 1.
        // Only row 0 gets the top-item space.
        int vIndex = index / spanCount;
        if (vIndex == 0) {
            outRect.top = mItemSizeHelper.getTopItemTopSpace();
        } else {
            outRect.top = mItemSizeHelper.getItemVerSpace();
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            float itemSpace = mItemSizeHelper.getItemExtraSpace();
            //头部X方向的偏移量
            float leftRightSpace = mItemSizeHelper.getStartEndSpace();
            // The first column puts the start space on its left and the rest of itemSpace on its
            // right, and the last column mirrors this. For example, itemSpace 20 and
            // leftRightSpace 12 give the first column left 12 and right 8.
            int orderInHorizontal = index % spanCount;
            if (orderInHorizontal == 0) {
                outRect.left = (int) leftRightSpace;
                outRect.right = (int) (itemSpace - leftRightSpace);
            } else if (orderInHorizontal == (spanCount - 1)) {
                outRect.left = (int) (itemSpace - leftRightSpace);
                outRect.right = (int) leftRightSpace;
            } else {
                outRect.left = outRect.right = (int) (itemSpace / 2f);
            }
            //底部margin
            int bottomItemOutSpace = mItemSizeHelper.getBottomItemOutSpace();
            if (bottomItemOutSpace > 0) {
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter instanceof BaseWrapAdapter) {
                    List data = ((BaseWrapAdapter) adapter).getData();
                    if (ArrayUtil.isNotEmpty(data)) {
                        // This is the row of the last data item. For example, 7 items with
                        // spanCount 3 give (6)/3 = 2. This comparison only works because the index
                        // already excludes headers.
                        int bottomIndex = (data.size() - 1) / spanCount;
                        if (vIndex == bottomIndex) {
                            outRect.bottom = bottomItemOutSpace;
                        }
                    }
                }

            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                float itemSpace = mItemSizeHelper.getItemHorSpace();
                //头部X方向的偏移量
                int leftRightSpace = mItemSizeHelper.getStartEndSpace();
                // spanCount is also used here to decide which items count as first and last in the
                // horizontal list.
                int orderInHorizontal = index % spanCount;
                if (orderInHorizontal == 0) {
                    outRect.left = leftRightSpace;
                    outRect.right = (int) (itemSpace / 2f);
                } else if (orderInHorizontal == (spanCount - 1)) {
                    outRect.left = (int) (itemSpace / 2f);
                    outRect.right = leftRightSpace;
                } else {
                    outRect.left = outRect.right = (int) (itemSpace / 2f);
                }
            } else {
                // Vertical lists give every item the same start/end space on both sides.
                int leftRightSpace = mItemSizeHelper.getStartEndSpace();
                outRect.left = outRect.right = leftRightSpace;
            }
        }
    }

    /**
     * 获取头部View数量
     */
    private int getHeaderViewCount(RecyclerView parent) {
        // The count stays 0 for any other RecyclerView type, or when the reflective lookup or call
        // throws.
        int headerViewCount = 0;
        if (parent instanceof XRecyclerView) {
            try {
                XRecyclerView recyclerView = (XRecyclerView) parent;
                // getDeclaredMethod searches only the runtime class itself, not its superclasses.
                // setAccessible lets a non-public method be invoked.
                Method method = recyclerView.getClass().getDeclaredMethod("getHeaders_includingRefreshCount");
                method.setAccessible(true);
                headerViewCount = (int) method.invoke(recyclerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return headerViewCount;
    }
}
