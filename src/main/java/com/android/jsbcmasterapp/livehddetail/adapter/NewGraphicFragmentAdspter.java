/*
 * Binds a timeline of live-text posts into a RecyclerView. Each row shows the post time as text
 * and on a clock, the post's text items joined together, either one sized image or a three-column
 * image grid, and one inline player per video. Playback state is shared across rows through
 * first_select, second_select and currentItemView. Starting a video first asks the host to close
 * any other player, then resets the row's other players to their covers, then hands the player to
 * the host through OnPlayViewListener. addNewMsg parses a pushed JSON post into a GraphicBean and
 * inserts it into the list.
 */
package com.android.jsbcmasterapp.livehddetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.livehddetail.view.ClockView;
import com.android.jsbcmasterapp.livehddetail.view.VideoPlayView;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.livevideo.GraphicBean;
import com.android.jsbcmasterapp.model.livevideo.GraphicDetailBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.LocalBroadcastAction;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.FullImagesDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewGraphicFragmentAdspter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Row position and video index chosen through the keep-play tip. While both are still -1,
     * every bind resets each video to its cover and stops it. They are set only in the
     * tv_keep_play handler.
     */
    public int first_select = -1;
    public int second_select = -1;
    /**
     * Player of the most recently started video. setPlayView reads its screen location, so the
     * play handler assigns it before calling setPlayView.
     */
    private View currentItemView;
    /**
     * Backing data, which may be null until setData or addNewMsg runs. getItemCount treats null as
     * empty.
     */
    public List<GraphicBean> list;

    public Context context;
    /**
     * Receives the VideoPlayView that just started and its row position, so the host can take
     * control of it.
     */
    public OnPlayViewListener playViewListener;
    /**
     * Called before any new video starts, so the host can shut down the player that was running.
     */
    public OnClosePlayerListener closePlayerListener;
    //是否在弹出框中
    public boolean isInDialog;

    public NewGraphicFragmentAdspter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout and viewType is ignored. The view is inflated without a
        // parent.
        return new NewGraphicFragmentAdspterHolder(context, View.inflate(context, Res.getLayoutID("graphic_fragment_item"), null));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        GraphicBean bean = list.get(position);
        holder.onUpdateUi(position, bean);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Binds one post row. The nested image grid adapter is created once per holder and reused on
     * every bind.
     */
    public class NewGraphicFragmentAdspterHolder extends BaseViewHolder {

        private TextView tv_time;
        private ClockView clockview;
        private ItemGifColorFilterImageView graphic_img;
        private RecyclerView graphic_img_listview;
        private LinearLayout ll_play;

        private RelativeLayout rl_play;
        public List<GraphicBean> list;
        public View itemView;
        private ImageView userimage;
        private TextView tv_name, tv_content;
        private GraphicImgAdapter imgAdapter;

        public NewGraphicFragmentAdspterHolder(Context context, View itemView) {
            super(context, itemView);
            this.itemView = itemView;
            tv_time = getView(itemView, Res.getWidgetID("tv_time"));
            clockview = getView(itemView, Res.getWidgetID("clockview"));
            graphic_img = getView(itemView, Res.getWidgetID("graphic_img"));
            graphic_img_listview = getView(itemView, Res.getWidgetID("graphic_img_listview"));
            ll_play = getView(itemView, Res.getWidgetID("ll_play"));
            userimage = getView(itemView, Res.getWidgetID("userimage"));
            tv_name = getView(itemView, Res.getWidgetID("tv_name"));
            tv_content = getView(itemView, Res.getWidgetID("tv_content"));
            // Three equal columns. The decoration below splits a 10dp gap between neighbouring
            // cells.
            graphic_img_listview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            int gap = Utils.dip2px(context, 10);
            graphic_img_listview.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    // Outer columns get no outer margin and inner edges get half the gap. Column 0
                    // gets left 0 and right 5dp; column 1 gets 5dp on both sides, since span index
                    // 1 is odd; column 2 gets left 5dp and right 0. Each of the two gutters
                    // therefore adds up to 10dp.
                    if (2 == (lp.getSpanIndex() % 3)) {
                        outRect.left = gap / 2;
                        outRect.right = 0;
                    } else if (1 == (lp.getSpanIndex() % 3)) {
                        outRect.left = gap / 2;
                        outRect.right = lp.getSpanIndex() % 2 == 0 ? 0 : gap / 2;
                    } else {
                        outRect.left = 0;
                        outRect.right = gap / 2;
                    }
                    // 10dp below each cell gives the vertical spacing between grid rows.
                    outRect.bottom = Utils.dip2px(context, 10);
                }
            });
            imgAdapter = new GraphicImgAdapter(context);
            graphic_img_listview.setAdapter(imgAdapter);
        }

        @Override
        public void refreshUi(final int position, BaseBean baseBean) {
            GraphicBean bean = (GraphicBean) baseBean;
            // orderIndex holds the post timestamp. Utils turns it into a Date that feeds both the
            // "MM/dd HH:mm" label and the clock hands; for example, 14:05:30 sets hour 14, minute
            // 5 and second 30.
            Date date = Utils.changeTimestampToDate(bean.orderIndex +"");
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
            String dateString = format.format(date);
            tv_time.setText(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            clockview.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));

            if (bean.contentJson != null && bean.contentJson.size() > 0) {
                // Video views are inflated anew on each bind, so the old ones are cleared first.
                // Otherwise players from a recycled row would pile up.
                ll_play.removeAllViews();
                showImages(bean.imgList);
                showVideo(bean.videoList, position);
                int size = bean.contentJson.size();
                String content = "";
                // Only items of type 0 count as text. Non-empty ones are joined with newlines, so
                // "a", "", "b" becomes "a\nb". addNewMsg files types 1 and 2 into imgList and
                // videoList, which are shown above.
                for (int i = 0; i < size; i++) {
                    GraphicDetailBean b = bean.contentJson.get(i);
                    if (b.type == 0) {
                        if (!TextUtils.isEmpty(b.content)) {
                            content += (content.length() > 0 ? "\n" : "") + b.content;
                        }
                    }
                }
                if (!TextUtils.isEmpty(content)) {
                    tv_content.setText(content);
                    tv_content.setVisibility(View.VISIBLE);
                } else {
                    tv_content.setText("");
                    tv_content.setVisibility(View.GONE);
                }
            } else {
                // A post with no content items hides every media and text view, so a recycled row
                // shows only the time and the clock.
                ll_play.removeAllViews();
                ll_play.setVisibility(View.GONE);
                graphic_img.setVisibility(View.GONE);
                graphic_img_listview.setVisibility(View.GONE);
                tv_content.setText("");
                tv_content.setVisibility(View.GONE);
            }
        }

        /**
         * A single image is shown alone at a size derived from its pixels. Two or more images go
         * to the grid adapter, and an empty list hides both views.
         */
        private void showImages(List<GraphicDetailBean> list) {
            if (!list.isEmpty()) {
                if (list.size() == 1) {
                    GraphicDetailBean bean = list.get(0);
                    graphic_img.setVisibility(View.VISIBLE);
                    graphic_img_listview.setVisibility(View.GONE);

                    // The listener only resizes the view and returns false, so Glide still
                    // delivers the image into graphic_img itself.
                    Glide.with(context).load(bean.imgUrl).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (resource != null) {
                                Bitmap bitmap = null;
                                try {
                                    if (resource instanceof BitmapDrawable) {
                                        bitmap = ((BitmapDrawable) resource).getBitmap();
                                    } else if (resource instanceof GifDrawable){
                                        bitmap = ((GifDrawable) resource).getFirstFrame();
                                    }
                                    ViewGroup.LayoutParams lp = graphic_img.getLayoutParams();
                                    // Width is half of (screen width − 61dp), and height keeps the
                                    // bitmap's aspect ratio. At a width of 500px, an 800×600
                                    // bitmap gives 375px. A GIF uses its first frame for the
                                    // ratio.
                                    lp.width = (MyApplication.width - Utils.dip2px(context, 61)) / 2;
                                    lp.height = lp.width * bitmap.getHeight() / bitmap.getWidth();
                                } catch (Exception e) {
                                    // Any exception in the sizing above, including a drawable that
                                    // yields no bitmap, falls back to a square of that half width.
                                    graphic_img.getLayoutParams().height = graphic_img.getLayoutParams().width = (MyApplication.width - Utils.dip2px(context, 61)) / 2;
                                }
                            }
                            return false;
                        }
                    }).error(Res.getMipMapID("img_default")).placeholder(Res.getMipMapID("img_default")).into(graphic_img);
                    // Tapping opens a full-screen viewer fixed at one image, which always returns
                    // this post's URL.
                    graphic_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new FullImagesDialog(context) {
                                @Override
                                public String getImageUrl(int position) {
                                    return bean.imgUrl;
                                }
                            }.setSelectIndex(0).setImageNum(1).show();
                        }
                    });
                } else {
                    imgAdapter.setImgs(list);
                    graphic_img_listview.setVisibility(View.VISIBLE);
                    graphic_img.setVisibility(View.GONE);
                }

            } else {
                graphic_img_listview.setVisibility(View.GONE);
                graphic_img.setVisibility(View.GONE);
            }
        }

        /**
         * Adds one player view per video to ll_play. Each player starts as a cover image with a
         * play button.
         */
        private void showVideo(List<GraphicDetailBean> list, final int position) {
            if (!list.isEmpty()) {
                ll_play.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    GraphicDetailBean bean = list.get(i);
                    View video_play_view = LayoutInflater.from(context).inflate(Res.getLayoutID("video_play_view"), ll_play, false);
                    final VideoPlayView plaView;
                    final RelativeLayout video_play_layout;
                    final ImageView video_play_btn;
                    final TextView tv_keep_play;
                    final ImageView image_bg;
                    plaView = video_play_view.findViewById(Res.getWidgetID("plaView"));
                    video_play_layout = video_play_view.findViewById(Res.getWidgetID("video_play_layout"));
                    final RelativeLayout rl_traffic_tips = video_play_view.findViewById(Res.getWidgetID("rl_traffic_tips"));
                    tv_keep_play = video_play_view.findViewById(Res.getWidgetID("tv_keep_play"));
                    video_play_btn = video_play_view.findViewById(Res.getWidgetID("video_play_btn"));
                    // rl_play is a holder field, so after the loop it refers to the last video's
                    // container.
                    rl_play = video_play_view.findViewById(Res.getWidgetID("rl_play"));
                    image_bg = video_play_view.findViewById(Res.getWidgetID("image_bg"));
                    // hasHeader is false here, so landscape videos take the full content width and
                    // other videos take half (see setSize). The player also keeps the computed
                    // size in viewWidth and viewHeight.
                    setSize(rl_play, bean.videoWidth, bean.videoHeight, false);
                    setSize(image_bg, bean.videoWidth, bean.videoHeight, false);
                    setSize(plaView, bean.videoWidth, bean.videoHeight, false);
                    plaView.viewWidth = plaView.getLayoutParams().width;
                    plaView.viewHeight = plaView.getLayoutParams().height;
                    plaView.setInDialog(isInDialog);
                    Glide.with(context).load(bean.playCover).error(Res.getMipMapID("img_default")).placeholder(Res.getMipMapID("img_default")).into(image_bg);
                    // Until the keep-play tip sets the selection, each bind forces the cover state
                    // and stops the player. Afterwards this reset is skipped for every row.
                    if (first_select == -1 && second_select == -1) {
                        video_play_btn.setVisibility(View.VISIBLE);
                        image_bg.setVisibility(View.VISIBLE);
                        rl_traffic_tips.setVisibility(View.GONE);
                        video_play_layout.setVisibility(View.GONE);
                        plaView.setVisibility(View.GONE);
                        plaView.stop();
                    }
                    // The click handlers need an effectively final copy of the loop counter so
                    // that each one captures its own video's index.
                    final int index = i;
                    video_play_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The order of steps matters. The host closes any other player first,
                            // then this row's players go back to covers. currentItemView must be
                            // set before setPlayView reads its location, and the URL is set before
                            // openVideo. Finally a local broadcast carrying the
                            // LIVE_VIDEO_PLAY_PAUSE action is sent.
                            if (closePlayerListener != null) {
                                closePlayerListener.closePlayer();
                            }
                            resetPlayerPosition(ll_play,position);
                            video_play_btn.setVisibility(View.GONE);
                            image_bg.setVisibility(View.GONE);
                            currentItemView = plaView;
                            video_play_layout.setVisibility(View.VISIBLE);
                            plaView.setUrl(bean.playUrl);
                            setPlayView(plaView, position, index, ll_play);
                            plaView.setVisibility(View.VISIBLE);
                            plaView.openVideo();
                            plaView.setParentViewGroup(video_play_layout);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", LocalBroadcastAction.LIVE_VIDEO_PLAY_PAUSE));
                        }
                    });
                    tv_keep_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records this video as the selection, sets the app-wide
                            // automaticallPlay flag, then rebinds every row. Because the selection
                            // is no longer -1, those binds skip the cover reset.
                            MyApplication.automaticallPlay = 1;
                            second_select = index;
                            first_select = position;
                            notifyDataSetChanged();
                        }
                    });
                    ll_play.addView(video_play_view);
                }
            } else {
                ll_play.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Sizes a video view against the content width W = screen width − 61dp. A landscape video
     * (width > height, no header) takes W and keeps its aspect ratio. Otherwise the view takes
     * W/2, using the video's aspect when both sizes are positive and a 9:16 portrait shape when
     * they are not. With W = 1000px: 1920×1080 gives 1000×562, 1080×1920 gives 500×888, and 0×0
     * gives 500×888.
     */
    private void setSize(View view, int videoWidth, int videoHeight, boolean hasHeader) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!hasHeader && videoWidth > videoHeight) {
            params.width = MyApplication.width - Utils.dip2px(context, 61);
            params.height = params.width * videoHeight / videoWidth;
        } else {
            params.width = (MyApplication.width - Utils.dip2px(context, 61)) / 2;
            if (videoWidth > 0 && videoHeight > 0) {
                params.height = params.width * videoHeight / videoWidth;
            } else {
                params.height = params.width * 16 / 9;
            }

        }
        view.setLayoutParams(params);
    }


    /**
     * Keeps the given list reference and rebinds. Later addNewMsg calls add to this same list.
     */
    public void setData(List<GraphicBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns every player in the given row layout to its cover. The play button and cover become
     * visible, and the traffic tips, player layout and player are hidden. It runs before a new
     * video starts and when a player reports stop.
     */
    public void resetPlayerPosition(LinearLayout layout, int position) {
        if (layout != null && layout.getChildCount() > 0) {
            for (int i = 0; i < layout.getChildCount(); i++){
                View child = layout.getChildAt(i);
                VideoPlayView view = child.findViewById(Res.getWidgetID("plaView"));
                RelativeLayout video_play_layout = child.findViewById(Res.getWidgetID("video_play_layout"));
                RelativeLayout rl_traffic_tips = child.findViewById(Res.getWidgetID("rl_traffic_tips"));
                TextView tv_keep_play = child.findViewById(Res.getWidgetID("tv_keep_play"));
                ImageView video_play_btn = child.findViewById(Res.getWidgetID("video_play_btn"));
                RelativeLayout rl_play = child.findViewById(Res.getWidgetID("rl_play"));
                ImageView image_bg = child.findViewById(Res.getWidgetID("image_bg"));
                video_play_btn.setVisibility(View.VISIBLE);
                image_bg.setVisibility(View.VISIBLE);
                rl_traffic_tips.setVisibility(View.GONE);
                video_play_layout.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands the player to the host, then installs callbacks in which only stop acts: it puts the
     * row's players back to their covers.
     */
    public void setPlayView(final VideoPlayView plaView, final int position, final int index, final LinearLayout ll_play) {
        if (playViewListener != null) {
            playViewListener.playview(plaView, position);
        }
        plaView.setMediaPlayerListenr(new VideoPlayView.MediaPlayerImpl() {

            @Override
            public void recalculate() {

            }

            @Override
            public void onExpend() {

            }

            @Override
            public void onShrik() {

            }

            @Override
            public void stop() {
                Log.d("播放器被销毁","播放器被销毁");
                resetPlayerPosition(ll_play, index);
            }

            @Override
            public void onError() {

            }
        });
        int location[] = new int[2];
        currentItemView.getLocationOnScreen(location);
    }

    /**
     * Implemented by the host to receive the player that just started and its row position.
     */
    public interface OnPlayViewListener {
        void playview(VideoPlayView plaView, int position);
    }

    public interface OnClosePlayerListener{
        void closePlayer();
    }



    /**
     * Parses a pushed post. userPortrait, userName and time become headUrl, nickName and
     * orderIndex. Each entry of the message array is parsed with Gson, kept in contentJson and
     * also filed by type: 1 for images, 2 for videos. A type of 0 puts the post at the top when
     * the list already has items; any other type, or an empty list, appends it. Returns the new
     * bean, or null if parsing fails, in which case nothing is added.
     */
    public GraphicBean addNewMsg(String message, int type) {
        try {
            GraphicBean bean = new GraphicBean();
            JSONObject jsonObject = new JSONObject(message);
            JSONArray jsonArray = jsonObject.optJSONArray("message");
            bean.headUrl =  JsonUtils.validStringIsNull(jsonObject, "userPortrait");
            bean.nickName = JsonUtils.validStringIsNull(jsonObject, "userName");
            bean.orderIndex = JsonUtils.validLongIsNull(jsonObject,"time");
            if (jsonArray != null) {
                bean.contentJson = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    GraphicDetailBean detailBean = HomBiz.gson.fromJson(jsonArray.getString(i), GraphicDetailBean.class);
                    bean.contentJson.add(detailBean);
                    if (1 == detailBean.type) {
                        bean.imgList.add(detailBean);
                    }else if (2 == detailBean.type) {
                        bean.videoList.add(detailBean);
                    }
                }
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            if (type == 0 && !list.isEmpty()){
                list.add(0, bean);
            }else {
                list.add(bean);
            }

            notifyDataSetChanged();
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
