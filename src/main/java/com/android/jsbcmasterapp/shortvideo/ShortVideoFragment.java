/*
 * Lists short videos in a two-column grid, either across topics with a horizontal topic strip and
 * a publish button, or for one topic with a "#name#" header and a back button. getLayoutId reads
 * the arguments and sets up the toolbar, and onViewCreated then picks between the two modes by
 * topicName. refreshVideos pages with an orderIndex cursor: a refresh starts from 0 and replaces
 * the list, while load-more continues from the last item and appends. Publishing checks
 * permissions and opens the recorder for a result; results for request codes 7001 and 900 either
 * reload the list or apply liked ids returned in the result intent.
 */
package com.android.jsbcmasterapp.shortvideo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.shortvideo.adapter.IndexTopicAdapter;
import com.android.jsbcmasterapp.shortvideo.adapter.ShortVideoMainAdapter;
import com.android.jsbcmasterapp.shortvideo.model.ShortVideoBean;
import com.android.jsbcmasterapp.shortvideo.model.ShortVideoTopicBean;
import com.android.jsbcmasterapp.shortvideo.utils.ShortVideoBiz;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.InstanceOfUtils;
import com.android.jsbcmasterapp.utils.PermessionUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.view.SpaceItemDecoration;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoFragment extends BaseFragment {
    private String title;
    private View top_bg;
    private View back_btn;
    private RecyclerView topic_listview;
    private XRecyclerView videos_listview;
    private long orderIndex;
    private List<ShortVideoBean> videos;
    private ShortVideoMainAdapter adapter;
    /**
     * -1 unless a topicId argument is given; passed to list requests and to the adapter.
     */
    private int topicId = -1;
    private IndexTopicAdapter topicAdapter;
    private TextView topicname_tv;
    private String topicName;
    private TextView contentnum_tv;
    private View empty_view;

    /**
     * title, topicId and topicName are set only here, and onViewCreated branches on topicName, so
     * this must run before it.
     */
    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            title = getArguments().getString("title", null);
            topicId = getArguments().getInt("topicId", -1);
            topicName = getArguments().getString("topicName", null);
        }
        // E.g. a 1080-pixel-wide screen gives 1.44.
        widthRatio = MyApplication.width / 750f;
        // With no topic name, the standard toolbar shows a centred title, defaulting to 短视频, plus
        // a back button unless the host is the main activity; with a topic name, the toolbar is
        // hidden and the layout's own header is used.
        if (TextUtils.isEmpty(topicName)) {
            showStandTopBar();
            standToolBarCenter();
            if (!InstanceOfUtils.isInstanceOfMain(getActivity())) {
                showBack();
            }
            TextView title_tv = new TextView(getActivity());
            Utils.setTextSizeSP(title_tv, 18);
            title_tv.setText(TextUtils.isEmpty(title) ? "短视频" : title);
            title_tv.setTextColor(Color.BLACK);
            addBarCenter(title_tv);
        } else {
            hiddenToolBar(false);
        }
        return Res.getLayoutID("shortvideo_main_layout");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        back_btn = getView(view, Res.getWidgetID("back_btn"));
        top_bg = getView(view, Res.getWidgetID("top_bg"));
        topic_listview = (RecyclerView) getView(view, Res.getWidgetID("topic_listview"));
        videos_listview = (XRecyclerView) getView(view, Res.getWidgetID("videos_listview"));
        topicname_tv = (TextView) getView(view, Res.getWidgetID("topicname_tv"));
        contentnum_tv = (TextView) getView(view, Res.getWidgetID("contentnum_tv"));
        View publish_btn = getView(view, Res.getWidgetID("publishvideo_btn"));
        empty_view = getView(view, Res.getWidgetID("empty_view"));
        if (TextUtils.isEmpty(topicName)) {
            publish_btn.setVisibility(View.VISIBLE);
            back_btn.setVisibility(View.GONE);
            top_bg.setVisibility(View.GONE);
            ViewTool.setListviewStyleHorizontal(getActivity(), topic_listview);
            // Fixed 45dp height for the topic strip.
            topic_listview.getLayoutParams().height = Utils.dip2px(getActivity(), 45);
            topicAdapter = new IndexTopicAdapter(getActivity());
            topic_listview.setAdapter(topicAdapter);
            // The topic strip and its adapter are set up only in this mode, so topicAdapter stays
            // null when a topic name is given.
            refreshTopics();
        } else {
            publish_btn.setVisibility(View.GONE);
            topicname_tv.setText("#" + topicName + "#");
            back_btn.setVisibility(View.VISIBLE);
            top_bg.setVisibility(View.VISIBLE);
            topic_listview.setVisibility(View.GONE);
        }
        // Two-column staggered grid with 5dp item spacing.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videos_listview.setLayoutManager(gridLayoutManager);
        videos_listview.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(getActivity(), 5), 2).setHideBetweenSpace(true).setShowBottomSpace(true));
        adapter = new ShortVideoMainAdapter(getActivity());
        adapter.setTopicId(topicId);
        videos_listview.setAdapter(adapter);
        publish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkVideoPermission();
            }
        });
        videos_listview.setLoadingMoreEnabled(true);
        videos_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // refreshTopics uses topicAdapter, which exists only when there is no topic name.
                if (TextUtils.isEmpty(topicName)) {
                    refreshTopics();
                }
                refreshVideos(false);
            }

            @Override
            public void onLoadMore() {
                refreshVideos(true);
            }
        });
        // The first load is a refresh from orderIndex 0.
        refreshVideos(false);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRedirectUtils.finishLtr(getActivity());
            }
        });
    }

    /**
     * Asks for camera, microphone and storage together; the recorder opens only once all are
     * granted, and a denial does nothing.
     */
    private void checkVideoPermission() {
        PermessionUtils.getPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, getActivity(), true, new PermessionUtils.VerifyPermissionsCallback() {
            @Override
            public void onPermissionAllGranted() {
                takeVideo();
            }

            @Override
            public void onPermissionDeny(String[] lacksPermissions) {
            }
        });
    }

    private void refreshTopics() {
        // Page 1 of topics is handed to the adapter as returned.
        ShortVideoBiz.getVideoTopics(getActivity(), 1, new OnHttpRequestListListener<ShortVideoTopicBean>() {
            @Override
            public void onResult(int code, String message, ArrayList<ShortVideoTopicBean> results) {
                topicAdapter.setTopics(results);
            }
        });
    }

    private void refreshVideos(boolean loadmore) {
        // E.g. with 20 items loaded whose last has orderIndex 380, load-more asks for 20 after
        // 380; a refresh, or load-more on an empty list, asks from 0.
        if (loadmore && videos != null && !videos.isEmpty()) {
            orderIndex = videos.get(videos.size() - 1).orderIndex;
        } else {
            orderIndex = 0;
        }
        ShortVideoBiz.getVideoList(getActivity(), 1, topicId, orderIndex, 20, new OnHttpRequestListListener<ShortVideoBean>() {
            @Override
            public void onResult(int code, String message, ArrayList<ShortVideoBean> results) {
                // The message text is shown as the content count, e.g. 36 becomes 36个内容; an empty
                // message leaves the previous count.
                if (!TextUtils.isEmpty(message)) {
                    contentnum_tv.setText(message + "个内容");
                }
                // Load-more appends non-empty pages and creates the list if a refresh left it
                // null; a refresh replaces the list outright, possibly with null, and clears the
                // adapter's liked ids.
                if (loadmore) {
                    if (results != null && !results.isEmpty()) {
                        if (videos == null) {
                            videos = new ArrayList<>();
                        }
                        videos.addAll(results);
                    }
                } else {
                    adapter.clearLikedIds();
                    videos = results;
                }
                adapter.setVideos(videos);
                // Ends whichever indicator, refresh or load-more, started this request.
                videos_listview.refreshOrLoadMoreComplate(loadmore);
                // The empty view shows when the list is null or empty.
                empty_view.setVisibility(videos != null && !videos.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void takeVideo() {
        // Opens CommonActivity hosting ShortVideoTakeFragment under request code 7001 with a
        // push_bottom_in2 enter animation; finish_direction 1 is passed along.
        ActivityRedirectUtils.startActivityForResult(getActivity(), new Intent(getActivity(), CommonActivity.class).putExtra("fragment_path",
                ShortVideoTakeFragment.class.getName()).putExtra("finish_direction", 1), 7001, Res.getAnimID("push_bottom_in2"), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results return early, so the super call is skipped for them too.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 7001 is the recorder request from takeVideo and reloads the list from the start; 900
        // carries likedIds and likedVideoNums, the keys ShortVideoDetailFragment builds, which are
        // applied to the adapter.
        if (7001 == requestCode) {
            refreshVideos(false);
        } else if (900 == requestCode) {
            ArrayList<Integer> likedIds = data.getIntegerArrayListExtra("likedIds");
            ArrayList<Integer> likedVideoNums = data.getIntegerArrayListExtra("likedVideoNums");
            adapter.setLikedIds(likedIds, likedVideoNums);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermessionUtils deliver the granted or denied callback set up in
        // checkVideoPermission.
        PermessionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Screen width over a 750-unit design width, set here and by ShortVideoDetailFragment; public
     * and static so other classes can read it.
     */
    public static float widthRatio;
}
