/*
 * Album tab of the host page: hides the inherited toolbar bar and lays out fixed picture entries
 * in a two-column staggered grid through VojsHostPhotoAlbumAdapter.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.VojsHostPhotoAlbumAdapter;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册页面的Fragment
 */
public class VojsHostPhotoAlbumFragment extends BaseFragment {

    private XRecyclerView vojs_host_album_recyclerView;
    private VojsHostPhotoAlbumAdapter vojsHostPhotoAlbumAdapter;

    @Override
    protected int getLayoutId() {
        return Res.getLayoutID("vojs_host_phone_album_layout");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null-checked since the base class may not have created the bar; it is hidden because
        // this fragment sits in the host activity's pager, below that activity's own app bar.
        if (linear_bar != null) {
            linear_bar.setVisibility(View.GONE);
        }
        initView(view);
        initListener();
        initData();
    }

    private void initView(View view) {
        vojs_host_album_recyclerView = (XRecyclerView) getView(view, Res.getWidgetID("vojs_host_album_recyclerView"));
        // Two spans with vertical scrolling: each item goes into the column that is currently
        // shorter, so items of differing heights stagger.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        vojs_host_album_recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // With the item animator removed, item changes redraw at once without the default
        // animations.
        vojs_host_album_recyclerView.setItemAnimator(null);
        vojsHostPhotoAlbumAdapter = new VojsHostPhotoAlbumAdapter(getActivity());
        vojs_host_album_recyclerView.setAdapter(vojsHostPhotoAlbumAdapter);
        // Pull-to-refresh is turned off for this grid.
        vojs_host_album_recyclerView.setPullRefreshEnabled(false);
        List<NewsListBean> infos = new ArrayList<>();
        // Nine identical entries, each with a title, an image and an empty thumbnail list.
        for (int i = 0; i < 9; i++) {
            NewsListBean info = new NewsListBean();
            info.title = "咪豆星球原创音乐计划 发光吧 未来可期！";
            info.imageUrl = "https://image.example/images/2021/3/29/20213291616984672909_500.png";
            info.thumbnailsJson = new ArrayList<>();
            infos.add(info);
        }
        vojsHostPhotoAlbumAdapter.setData(infos);
    }

    private void initData() {
    }

    private void initListener() {
    }
}
