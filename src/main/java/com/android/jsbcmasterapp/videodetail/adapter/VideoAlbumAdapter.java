/*
 * Setting a list with setList copies it and refreshes every cell, while getItemCount caps the
 * count outside the dialog. Each bound row goes to VideoHolder.refreshUi, which picks the cover,
 * asks isPlaying whether to highlight, and sets the click handler. A click writes playPosition and
 * onPlayVideoId, rebinds all cells so the highlight moves, then notifies the listener. The static
 * playStauts is shared by every instance, so it decides the playing mark in all adapters at once.
 */
package com.android.jsbcmasterapp.videodetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos of an album: cells of a horizontal strip (view type 0) or rows of a grid/list (any other
 * type). The video being played (onPlayVideoId, else the one at playPosition) is highlighted, with
 * the playing mark while playStauts is 1; a click hands the video to changePerspectiveListener.
 */
public class VideoAlbumAdapter extends BaseViewHolderAdapter {

    /**
     * 1 while the album's video plays (the highlighted cell shows the playing mark), else 0.
     * Static: one album plays at a time.
     */
    public static int playStauts;
    /**
     * Adapter's own copy of the list passed to setList; null counts as zero items in getItemCount.
     */
    public ArrayList<NewsListBean> list;
    /**
     * 1 in the "more" dialog (a plain list), 0 in the album page.
     */
    public int type;
    /**
     * Only used when onPlayVideoId is empty; -1 matches no position, so nothing is highlighted.
     */
    public int playPosition = -1;
    /**
     * Wins over playPosition whenever it is non-empty, and is compared with each bean's globalId.
     */
    public String onPlayVideoId;
    /**
     * Cells shown at most (0: all).
     */
    public int showCount;
    /**
     * May be null; a click still moves the highlight.
     */
    public ChangePerspectiveListener changePerspectiveListener;
    /**
     * Fixed at construction and, with type, picks the layout; the int passed to onCreateViewHolder
     * is ignored.
     */
    private final int viewType;

    public VideoAlbumAdapter(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
    }

    public void chooseListener(ChangePerspectiveListener changePerspectiveListener) {
        this.changePerspectiveListener = changePerspectiveListener;
    }

    public void setList(List<NewsListBean> list) {
        // A shallow copy, so later changes to the caller's list show up only after another
        // setList.
        this.list = list == null ? null : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layoutRes) {
        // Strip layout only when viewType is 0 and not in the dialog, e.g. viewType 0 with type 1
        // gives item_video_album.
        View item = View.inflate(context, Res.getLayoutID(viewType == 0 && type != 1 ? "item_video_album_strip" : "item_video_album"), null);
        return new VideoHolder(context, item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        int size = list == null ? 0 : list.size();
        // Example: showCount 4 with 10 items gives 4 when type is 0, but 10 when type is 1; a
        // showCount of 0 gives 10.
        return showCount > 0 && type != 1 ? Math.min(showCount, size) : size;
    }

    /**
     * When an id is set, a bean at playPosition whose globalId differs is not highlighted.
     */
    private boolean isPlaying(int position, NewsListBean bean) {
        if (!TextUtils.isEmpty(onPlayVideoId)) {
            return onPlayVideoId.equals(bean.globalId);
        }
        return position == playPosition;
    }

    class VideoHolder extends BaseViewHolder {
        ImageView iv_image;
        TextView tv_title, tv_playing;

        VideoHolder(Context context, View item) {
            super(context, item);
            iv_image = getView(item, Res.getWidgetID("iv_image"));
            tv_title = getView(item, Res.getWidgetID("tv_title"));
            tv_playing = getView(item, Res.getWidgetID("tv_playing"));
        }

        @Override
        public void refreshUi(final int position, BaseBean data) {
            final NewsListBean bean = (NewsListBean) data;
            tv_title.setText(bean.title);
            // First thumbnail when the list has one, otherwise articleCover.
            String cover = bean.getThumbnailsJson() != null && !bean.getThumbnailsJson().isEmpty()
                    ? bean.getThumbnailsJson().get(0) : bean.articleCover;
            if (!TextUtils.isEmpty(cover)) {
                Glide.with(context).load(cover).into(iv_image);
            } else {
                // Loading null into a recycled cell keeps it from showing the previous video's
                // cover.
                Glide.with(context).load((String) null).into(iv_image);
            }
            boolean playing = isPlaying(position, bean);
            tv_title.setTextColor(playing ? Color.parseColor("#E53935") : Color.parseColor("#333333"));
            // Needs both the highlight and playStauts equal to 1.
            tv_playing.setVisibility(playing && playStauts == 1 ? View.VISIBLE : View.GONE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the id makes isPlaying match by globalId, and the rebind happens
                    // before the listener runs.
                    playPosition = position;
                    onPlayVideoId = bean.globalId;
                    notifyDataSetChanged();
                    if (changePerspectiveListener != null) {
                        changePerspectiveListener.changePerspective(bean, position);
                    }
                }
            });
        }
    }

    public interface ChangePerspectiveListener {
        void changePerspective(NewsListBean bean, int position);
    }
}
