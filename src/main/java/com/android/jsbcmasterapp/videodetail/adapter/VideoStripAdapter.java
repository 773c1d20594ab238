/*
 * Builds a vertical list of channel blocks. The item at position 0 becomes a VideoStripViewHolder
 * that hosts a nested VideoAlbumAdapter, and every later item becomes a SectionHolder whose clicks
 * go to changePerspectiveListener. Callers set childrenChannels, playPosition, onPlayVideoId and
 * the static playStauts before binding, because refreshUi copies them into the nested adapter on
 * each bind. Taps on the caption or the more label reach moreListener with the holder's view type
 * and the bound item.
 */
package com.android.jsbcmasterapp.videodetail.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.core.holder.SectionHolder;
import com.android.jsbcmasterapp.listener.OnViewHolderClickListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.videodetail.R;

import java.util.List;

public class VideoStripAdapter extends BaseViewHolderAdapter {
    /**
     * Read by position in onBindViewHolder; while null the adapter reports zero items, so no bind
     * happens.
     */
    List<NewsListBean> childrenChannels;
    private OnVideoStripMoreListener moreListener;
    /**
     * Copied into the nested adapter only during refreshUi, so a new value shows after the strip
     * is bound again.
     */
    public String onPlayVideoId;
    public VideoAlbumAdapter.ChangePerspectiveListener changePerspectiveListener;

    public void setChildrenChannels(List<NewsListBean> childrenChannels) {
        this.childrenChannels = childrenChannels;
    }

    public void setChangePerspectiveListener(VideoAlbumAdapter.ChangePerspectiveListener changePerspectiveListener) {
        this.changePerspectiveListener = changePerspectiveListener;
    }

    public VideoStripAdapter(Context context) {
        super(context);
    }

    /**
     * Passed on to the nested adapter the same way as onPlayVideoId, on each bind.
     */
    public int playPosition = 0;

    /**
     * Static, so one value is shared by every VideoStripAdapter; refreshUi copies it into
     * VideoAlbumAdapter's own static field.
     */
    public static int playStauts ;
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType gives type 0 only at position 0, so just the first row is built as a
        // strip.
        if (viewType == 0)
            return new VideoStripViewHolder(context, View.inflate(context, R.layout.videostrip_item, null), viewType);
        else {
            SectionHolder sectionHolder = new SectionHolder(context, View.inflate(context, Res.getLayoutID("item_section"), null));
            return sectionHolder.setOnViewHolderClickListener(new OnViewHolderClickListener() {
                @Override
                public boolean onViewHolderClick(int position, NewsListBean data) {
                    // Until the listener is set, section clicks are dropped.
                    if (changePerspectiveListener != null)
                        changePerspectiveListener.changePerspective(data, position);
                    return false;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // For position 0 the item must be a ChildListBean, since VideoStripViewHolder.refreshUi
        // casts it.
        holder.refreshUi(position, childrenChannels.get(position));
    }

    @Override
    public int getItemCount() {
        return childrenChannels == null ? 0 : childrenChannels.size();
    }

    public void setMoreListener(OnVideoStripMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public interface OnVideoStripMoreListener {
        void onVideoStripMore(int position, NewsListBean data);
    }

    @Override
    public int getItemViewType(int position) {
        // A list of three items yields view types 0, 1, 1.
        return position == 0 ? 0 : 1;
    }

    public class VideoStripViewHolder extends BaseViewHolder {

        TextView tv_caption, tv_more;
        RecyclerView recycler_grid;
        private int viewType;
        VideoAlbumAdapter moreAdapter;

        public VideoStripViewHolder(Context context, View itemView, int viewType) {
            super(context, itemView);
            this.viewType = viewType;
            tv_caption = (TextView) getView(itemView, R.id.tv_caption);
            tv_caption.getPaint().setFakeBoldText(true);
            tv_more = (TextView) getView(itemView, R.id.tv_more);
            recycler_grid = (RecyclerView) getView(itemView, R.id.recycler_grid);
            // Type 0 gives a horizontal strip; any other type gives a two-column grid.
            if (viewType == 0) {
                ViewTool.setListviewStyleHorizontal(context, recycler_grid);
                recycler_grid.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Only the first child has no left gap, so the 10dp spacing appears
                        // between items and not before the first.
                        outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : Utils.dip2px(context, 10.0F);
                    }
                });
            } else {
                ViewTool.setGridViewStyle(context, recycler_grid, 2);
                recycler_grid.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Column index: adapter position 5 gives 1, so the left column gets 5dp on
                        // its right and the right column 5dp on its left, 10dp between columns.
                        int position = parent.getChildAdapterPosition(view) % 2;
                        outRect.left = position == 0 ? 0 : Utils.dip2px(context, 5.0F);
                        outRect.right = position == 0 ? Utils.dip2px(context, 5.0F) : 0;
                    }
                });
            }
            // One nested adapter per holder, kept across binds; refreshUi reconfigures it and
            // replaces its list.
            moreAdapter = new VideoAlbumAdapter(context, viewType);
            recycler_grid.setAdapter(moreAdapter);
        }

        public void scrollListView(int playPosition) {
            // playPosition is an index into the nested adapter's list, not into this adapter.
            recycler_grid.getLayoutManager().scrollToPosition(playPosition);
        }

        @Override
        public void refreshUi(int position, final BaseBean baseBean) {
            // Throws ClassCastException if the bound item is not a ChildListBean.
            final ChildListBean model = (ChildListBean)  baseBean;
            tv_caption.setText(model.navInfo.nodeName);
            // The shared values are assigned before setList, so the new list is paired with the
            // current play state.
            moreAdapter.changePerspectiveListener = VideoStripAdapter.this.changePerspectiveListener;
            moreAdapter.playPosition = VideoStripAdapter.this.playPosition;
            moreAdapter.showCount = model.showCount;
            moreAdapter.onPlayVideoId = VideoStripAdapter.this.onPlayVideoId;
            VideoAlbumAdapter.playStauts = VideoStripAdapter.playStauts;
            moreAdapter.setList(model.articles);
            //点击更多
            tv_caption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_more.performClick();
                }
            });
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (VideoStripAdapter.this.moreListener != null) {
                        // Reports the holder's view type rather than its adapter position, along
                        // with the bound model; the listener is rebuilt on every bind so it
                        // captures the current model.
                        VideoStripAdapter.this.moreListener.onVideoStripMore(viewType, model);
                    }
                }
            });
        }


    }
}
