/*
 * Shows an image-and-text live feed as a pull-to-refresh list, with a header holding a collapsible
 * description, the author's avatar and name, a sort toggle and an empty-state view. onCreateView
 * builds the views and listeners, then refreshData loads the first page through getData and
 * installs this fragment's handler in the static field, but only when globalId is set. The public
 * fields roomId, globalId, textLiveDesc and isInDialog are read in initView and refreshData, so
 * they must be set before those run. When the adapter starts an inline video it calls playview,
 * which records the player and its row. closeVideo then stops it when the row scrolls away, when
 * the fragment pauses, or when the handler receives message 0 or 3.
 */
package com.android.jsbcmasterapp.livehddetail.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.livehddetail.adapter.NewGraphicFragmentAdspter;
import com.android.jsbcmasterapp.livehddetail.view.VideoPlayView;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.livevideo.GraphicBean;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.shape.ShapeRelativelayout;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class GraphicFragment extends BaseFragment implements NewGraphicFragmentAdspter.OnPlayViewListener, NewGraphicFragmentAdspter.OnClosePlayerListener, XRecyclerView.LoadingListener {

    private TextView tv_name;
    private ImageView userimage;
    public XRecyclerView recyclerView;
    public NewGraphicFragmentAdspter newGraphicFragmentAdspter;
    private View newmsg_btn;
    private View showmore_desc;
    private ImageView showmore_desc_arrow;
    private ShapeRelativelayout livedesc_layout;
    private TextView livedesc_text;
    private ImageView btn_sort;
    public static final String GRAPHICLIVE_VIDEO_PLAY_ACTION = "com.android.jsbcmasterapp.livehddetail.graphiclive_video_play_action";
    private View currentItemView;
    /**
     * Adapter position of the row whose video is playing, or -1 when none is; onScrolled compares
     * it with the visible range.
     */
    private int currentPosition = -1;
    public boolean isPlaying;
    public String roomId;
    public String globalId;
    private int orderType = 0;//0:倒序 1:正序
    public boolean isInDialog;
    private View nodata_view;
    public String textLiveDesc;//图文直播说明文字
    private boolean isShowMoreDesc;
    public boolean list_fullscreen = false;
    private VideoPlayView playView;
    /**
     * Static, so VideoPlayView can reach it. updata hands it the handler of the fragment being
     * refreshed (the one on screen), and onDestroy clears it only while it is still this fragment's.
     */
    public static Handler handler;
    /**
     * Built once by updata and reused, so repeated refreshData calls keep the same instance that
     * onResume and onDestroy compare against.
     */
    private Handler ownHandler;
    /**
     * Set by a refresh to the response list itself, which may be null; a load-more appends to it.
     */
    private List<GraphicBean> mlist;
    /**
     * Paging cursor sent with each request: 0 for a first page, otherwise the orderIndex of the
     * last loaded item.
     */
    private long orderIndex;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Res.getLayoutID("interactlive_layout"), container, false);
        initView(view);
        initListener();
        refreshData();
        return view;
    }

    /**
     * Returns without loading anything while globalId is empty. Both branches set the text, and
     * the panel is shown only for a non-empty description. isInDialog is copied again because it
     * may have changed since initView created the adapter.
     */
    public void refreshData() {
        if (!TextUtils.isEmpty(globalId)) {
            if (!TextUtils.isEmpty(textLiveDesc)) {
                livedesc_text.setText(textLiveDesc);
                livedesc_layout.setVisibility(TextUtils.isEmpty(textLiveDesc) ? View.GONE : View.VISIBLE);
            } else {
                livedesc_text.setText(textLiveDesc);
                livedesc_layout.setVisibility(View.GONE);
            }
            newGraphicFragmentAdspter.isInDialog = isInDialog;
            initData();
            updata();
        }
    }

    /**
     * Installs the handler only after a refresh, so whichever fragment refreshed most recently
     * receives the messages sent through the static field.
     */
    private void updata() {
        if (ownHandler == null) {
            ownHandler = new Handler() {
                public void handleMessage(Message msg) {
                    // 0 clears the adapter's two selections and closes the video; 1 stores the
                    // full-screen flag from msg.obj, which must be a Boolean for the unboxing
                    // cast; 2 only pauses; 3 closes without clearing the selections.
                    switch (msg.what) {
                        case 0:
                            newGraphicFragmentAdspter.first_select = -1;
                            newGraphicFragmentAdspter.second_select = -1;
                            closeVideo();
                            break;
                        case 1:
                            list_fullscreen = (boolean) msg.obj;
                            break;
                        case 2:
                            if (playView != null) {
                                playView.pause();
                            }
                            break;
                        case 3:
                            closeVideo();
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
        handler = ownHandler;
    }

    /**
     * closeVideo calls this only while the player reports full screen, before stopping it.
     */
    public void changeScreen() {
        if (playView != null)
            playView.changeScreen(false);
    }

    /**
     * The header is inflated without a parent and added to the list, so its widgets are looked up
     * in headView and not in rootView. The adapter is created here, so refreshData, closeVideo and
     * the handler depend on initView having run.
     */
    private void initView(View rootView) {
        newmsg_btn = getView(rootView, Res.getWidgetID("newmsg_btn"));
        recyclerView = (XRecyclerView) getView(rootView, Res.getWidgetID("recyclerView"));
        View headView = View.inflate(getActivity(), Res.getLayoutID("imgtext_live_header"), null);
        recyclerView.addHeaderView(headView);
        livedesc_text = (TextView) getView(headView, Res.getWidgetID("livedesc_text"));
        livedesc_layout = (ShapeRelativelayout) getView(headView, Res.getWidgetID("livedesc_layout"));
        // Light grey background with corners of 5 dp, converted to pixels for the current screen.
        livedesc_layout.setBgStyle(Color.parseColor("#F8F8F8"), Utils.dip2px(getActivity(), 5), 0, 0);
        livedesc_text.setText(textLiveDesc);
        livedesc_layout.setVisibility(TextUtils.isEmpty(textLiveDesc) ? View.GONE : View.VISIBLE);
        showmore_desc = getView(headView, Res.getWidgetID("showmore_desc"));
        showmore_desc_arrow = (ImageView) getView(headView, Res.getWidgetID("showmore_desc_arrow"));
        userimage = (ImageView) getView(headView, Res.getWidgetID("userimage"));
        tv_name = (TextView) getView(headView, Res.getWidgetID("tv_name"));
        btn_sort = (ImageView) getView(headView, Res.getWidgetID("btn_sort"));
        nodata_view = getView(headView, Res.getWidgetID("nodata_view"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Paging by scrolling is switched off; pull-to-refresh still reaches onRefresh through the
        // listener set below.
        recyclerView.setLoadingMoreEnabled(false);
        newGraphicFragmentAdspter = new NewGraphicFragmentAdspter(getActivity());
        newGraphicFragmentAdspter.isInDialog = isInDialog;
        newGraphicFragmentAdspter.playViewListener = this;
        newGraphicFragmentAdspter.closePlayerListener = this;
        recyclerView.setAdapter(newGraphicFragmentAdspter);
        recyclerView.setLoadingListener(this);
    }

    private void initListener() {
        showmore_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between a three-line preview and up to 100 lines, swapping the arrow
                // icon to match.
                isShowMoreDesc = !isShowMoreDesc;
                showmore_desc_arrow.setBackgroundResource(Res.getDrawableID(isShowMoreDesc ? "icon_arrowup_livedesc" : "icon_arrowdown_livedesc"));
                livedesc_text.setMaxLines(isShowMoreDesc ? 100 : 3);
            }
        });
        newmsg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delay 0 still posts the scroll, so it runs after the click has been handled.
                resetListPosition(0, 0);
                newmsg_btn.setVisibility(View.GONE);
            }
        });
        btn_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the order reloads from the first page, because getData(false) resets
                // the cursor to 0 and replaces the list.
                orderType = orderType == 0 ? 1 : 0;
                btn_sort.setBackgroundResource(orderType == 0 ? Res.getDrawableID("icon_live_imgtext_sort_down") : Res.getDrawableID("icon_live_imgtext_sort_up"));
                getData(false);
            }
        });

        //视频列表滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见view的位置
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    //获取最后一个可见view的位置
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // The row counts as gone once it is more than one position above the first
                    // visible row or below the last visible one. With currentPosition 3, first
                    // visible 5 gives 4 < 5 and closes, while first visible 4 keeps playing. In
                    // landscape it is never closed here, so scrolling does not stop a full-screen
                    // video.
                    if (currentPosition + 1 < firstItemPosition || currentPosition > lastItemPosition) {
                        if (isPlaying && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            newGraphicFragmentAdspter.first_select = -1;
                            newGraphicFragmentAdspter.second_select = -1;
                            closeVideo();
                        }
                    }
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
            }
        });
    }

    private void initData() {
        getData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Another fragment's handler is left to that fragment.
        if (handler == ownHandler) {
            handler = null;
        }
    }

    /**
     * Load-more with loaded items continues from the last item's cursor; for example, a last
     * orderIndex of 57 requests the page after 57. Any other case restarts at 0.
     */
    private void getData(boolean isLoadMore) {
        if (isLoadMore && mlist != null && !mlist.isEmpty()) {
            orderIndex = mlist.get(mlist.size() - 1).orderIndex;
        } else {
            orderIndex = 0;
        }
        HomBiz.getInstance().getGraphicInfo(getActivity(), roomId, globalId, orderIndex, orderType, new OnHttpRequestListListener<GraphicBean>() {
            @Override
            public void onResult(int state, String message, ArrayList<GraphicBean> list) {
                // The feed was closed (its page left) while loading: nothing is left to show it in.
                if (getActivity() == null) {
                    return;
                }
                // Ends the spinner that matches this request before the data is handled.
                if (isLoadMore) {
                    recyclerView.loadMoreComplete();
                } else {
                    recyclerView.refreshComplete();
                }
                if (isLoadMore) {
                    if (list != null && !list.isEmpty()) {
                        mlist.addAll(list);
                    }
                } else {
                    // A refresh replaces the list, and its first item supplies the header avatar
                    // and the name, with the default head picture as placeholder and fallback.
                    mlist = list;
                    if (mlist != null && !mlist.isEmpty()) {
                        GraphicBean graphicBean = mlist.get(0);
                        Glide.with(getActivity()).load(graphicBean.headUrl).error(Res.getMipMapID("headpic_default")).placeholder(Res.getMipMapID("headpic_default")).into(userimage);
                        tv_name.setText(graphicBean.nickName + "实时发布");
                    }
                }
                // The sort button and the empty view are toggled against each other based on the
                // list after merging.
                if (mlist != null && mlist.size() > 0) {
                    btn_sort.setVisibility(View.VISIBLE);
                    nodata_view.setVisibility(View.GONE);
                } else {
                    btn_sort.setVisibility(View.GONE);
                    nodata_view.setVisibility(View.VISIBLE);
                }
                // A refresh always replaces the adapter data, so an empty refresh clears the old
                // rows. A load-more only updates the adapter when the response had items.
                if (!isLoadMore || (list != null && list.size() > 0)) {
                    newGraphicFragmentAdspter.setData(mlist != null ? mlist : new ArrayList<GraphicBean>());
                }
            }
        });
    }

    /**
     * The scroll runs on the list's message queue after the given delay in milliseconds.
     */
    private void resetListPosition(final int pos, int delay) {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(pos);
            }
        }, delay);
    }

    @Override
    public void onClick(View view) {
        int viewid = view.getId();
    }

    /**
     * Adds a pushed message only to the adapter, which places it according to the current
     * orderType; mlist is not touched. If the adapter had no items before, the new message also
     * fills the header avatar and name.
     */
    public void addNewMsg(String msg) {
        if (newGraphicFragmentAdspter != null) {
            final int itemCount = newGraphicFragmentAdspter.getItemCount();
            GraphicBean mModel = newGraphicFragmentAdspter.addNewMsg(msg, orderType);
            if (itemCount == 0) {
                Glide.with(getActivity()).load(mModel.headUrl).error(Res.getMipMapID("headpic_default")).placeholder(Res.getMipMapID("headpic_default")).into(userimage);
                tv_name.setText(mModel.nickName + "实时发布");
            }
            if (btn_sort.getVisibility() == View.GONE) {
                btn_sort.setVisibility(View.VISIBLE);
            }
            nodata_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void playview(final VideoPlayView player, int postion) {
        isPlaying = true;
        playView = player;
        currentPosition = postion;
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(GRAPHICLIVE_VIDEO_PLAY_ACTION).putExtra("action", 116));
        player.setMediaPlayerListenr(new VideoPlayView.MediaPlayerImpl() {
            @Override
            public void recalculate() {
            }

            @Override
            public void stop() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onExpend() {
            }

            @Override
            public void onShrik() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back on screen, this fragment takes the shared handler again once updata has built it.
        if (ownHandler != null) {
            handler = ownHandler;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playView != null) {
            newGraphicFragmentAdspter.first_select = -1;
            newGraphicFragmentAdspter.second_select = -1;
            closeVideo();
        }
    }

    /**
     * State is reset first. Full screen is left while playView is still set, because changeScreen
     * needs it before the reference is dropped. notifyDataSetChanged redraws the rows so they
     * reflect the cleared playback state.
     */
    public void closeVideo() {
        currentPosition = -1;
        isPlaying = false;
        if (playView != null) {
            if (playView.isFullScreen) changeScreen();
            playView.stop();
        }
        newGraphicFragmentAdspter.notifyDataSetChanged();
        playView = null;
        currentItemView = null;
    }


    @Override
    public void onRefresh() {
        getData(false);
    }

    @Override
    public void onLoadMore() {
        getData(true);
    }

    @Override
    public void closePlayer() {
        if (playView != null) {
            playView.stop();
        }
    }
}
