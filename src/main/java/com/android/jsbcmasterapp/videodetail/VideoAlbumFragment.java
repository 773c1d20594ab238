/*
 * Shows a video album. It reads the album id from the arguments and asks VideoDeailBiz for the
 * album, then fills in the title and summary and adds one captioned vertical list for each section
 * that has videos. A tap in any list calls play, which sends the video's address to the
 * FullVideoView at the top or routes to the item's own page. onPause pauses the shared player from
 * PlayerUtils. album keeps the last album shown.
 */
package com.android.jsbcmasterapp.videodetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.biz.VideoDeailBiz;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.PlayerUtils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.utils.VideoUrlEncryptionUtil;
import com.android.jsbcmasterapp.videodetail.adapter.VideoAlbumAdapter;
import com.android.jsbcmasterapp.view.FullVideoView;

/**
 * A video album (VideoAlbumActivity; args "videoalbum_id" or "globalId_string"): its title and
 * summary, then each of its sections (the album's sub-channels) with their videos; a video picked
 * there plays at the top.
 */
public class VideoAlbumFragment extends BaseFragment {

    private FullVideoView videoview;
    private TextView tv_title, tv_summary;
    private LinearLayout ll_sections;
    public VideoDetailBean album;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Res.getLayoutID("video_album_fragment"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoview = view.findViewById(Res.getWidgetID("videoview"));
        videoview.setParentViewGroup((ViewGroup) view.findViewById(Res.getWidgetID("video_layout")));
        tv_title = view.findViewById(Res.getWidgetID("tv_title"));
        tv_summary = view.findViewById(Res.getWidgetID("tv_summary"));
        ll_sections = view.findViewById(Res.getWidgetID("ll_sections"));
        Bundle args = getArguments();
        // "videoalbum_id" wins; "globalId_string" is read only when it is empty or absent, and
        // with no arguments id stays null and is still sent to obtainVideoAlbum.
        String id = args == null ? null : args.getString("videoalbum_id");
        if (TextUtils.isEmpty(id) && args != null) {
            id = args.getString("globalId_string");
        }
        VideoDeailBiz.getInstance().obtainVideoAlbum(getActivity(), id, new OnHttpRequestListener<VideoDetailBean>() {
            @Override
            public void onResult(int code, String message, VideoDetailBean data) {
                // The answer can arrive after the fragment has been detached, so views are touched
                // only while isAdded is true; null data leaves the layout as inflated.
                if (data != null && isAdded()) {
                    showAlbum(data);
                }
            }
        });
    }

    private void showAlbum(VideoDetailBean data) {
        album = data;
        tv_title.setText(data.title);
        tv_summary.setText(data.summary);
        // Clears earlier sections so that a second showAlbum replaces the lists instead of adding
        // to them.
        ll_sections.removeAllViews();
        if (data.childrenChannels == null) {
            return;
        }
        for (NewsListBean child : data.childrenChannels) {
            // Each child must be a ChildListBean; any other NewsListBean subtype makes this cast
            // throw ClassCastException.
            ChildListBean section = (ChildListBean) child;
            // A section with null or empty articles gets neither a caption nor a list.
            if (section.articles == null || section.articles.isEmpty()) {
                continue;
            }
            TextView caption = new TextView(getActivity());
            caption.setText(section.navInfo.nodeName);
            caption.getPaint().setFakeBoldText(true);
            ll_sections.addView(caption);
            RecyclerView grid = new RecyclerView(getActivity());
            ViewTool.setListviewStyleVertical(getActivity(), grid);
            // Each section has its own adapter, so the position passed to play counts within that
            // section, not across the whole album.
            final VideoAlbumAdapter adapter = new VideoAlbumAdapter(getActivity(), 1);
            adapter.chooseListener(new VideoAlbumAdapter.ChangePerspectiveListener() {
                @Override
                public void changePerspective(NewsListBean bean, int position) {
                    play(bean, position);
                }
            });
            adapter.setList(section.articles);
            grid.setAdapter(adapter);
            ll_sections.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Plays the video at the top, or opens its own page when it has no address.
     */
    private void play(NewsListBean bean, int position) {
        // Without extraJsonBean or with an empty url, the item is routed to its own page with its
        // list position instead of being played here.
        if (bean.extraJsonBean == null || TextUtils.isEmpty(bean.extraJsonBean.url)) {
            bean.setPosInList(position).Route(getActivity(), bean);
            return;
        }
        // playStauts is static, so setting it here affects every VideoAlbumAdapter, not only the
        // one that was tapped.
        VideoAlbumAdapter.playStauts = 1;
        // The stored url is passed through encryptVideoUrlAfterUpdateSecKey with the item's
        // encryptType before it reaches the player, together with the tapped position.
        videoview.play(VideoUrlEncryptionUtil.encryptVideoUrlAfterUpdateSecKey(bean.extraJsonBean.url,
                bean.extraJsonBean.encryptType), position);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when the shared player exists and is playing; nothing in this fragment
        // resumes it later.
        if (PlayerUtils.getInstance().getPlayer() != null && PlayerUtils.getInstance().getPlayer().isPlaying()) {
            PlayerUtils.getInstance().getPlayer().pause();
        }
    }
}
