/*
 * Builds a publisher page: a header row from the subscription list's adapter, placed in an
 * AppBarLayout, above a LocalNewsFragment of that publisher's articles. The header starts
 * invisible and is filled and shown only when the fetched publisher list contains a publisherId
 * equal to extraId. The news fragment receives this fragment so it can call expandBarlayout and
 * bring the header back.
 */
package com.android.jsbcmasterapp.subscription;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.subscription.adapter.MySubScriptionFragmentAdapter;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

/**
 * A subscription publisher's page (arg "extraId" = publisherId): a collapsing header with the
 * publisher (photo, name, introduction, subscribe button) above its articles (LocalNewsFragment),
 * whose list expands the header again when scrolled back to its top (expandBarlayout).
 */
public class LocalMatrixDetailFragment extends BaseFragment {

    private AppBarLayout matrix_appbar;
    private String extraId;
    private MySubScriptionFragmentAdapter headerAdapter;
    private RecyclerView.ViewHolder header;

    @Override
    protected int getLayoutId() {
        addLeftBackCenterTitle();
        return Res.getLayoutID("local_matrix_detail");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        extraId = getArguments().getString("extraId");
        matrix_appbar = (AppBarLayout) view.findViewById(Res.getWidgetID("matrix_appbar"));
        // the header row is the subscription list's row, bound by its adapter
        headerAdapter = new MySubScriptionFragmentAdapter(getActivity());
        // A view type 0 row is created with the app bar as its parent, then added to the app bar
        // by hand below.
        header = headerAdapter.onCreateViewHolder((ViewGroup) matrix_appbar, 0);
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the scroll flag is set, so the header scrolls away with the content;
        // expandBarlayout brings it back.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        matrix_appbar.addView(header.itemView, params);
        // Kept invisible until loadPublisher finds the publisher, so no empty row is shown.
        header.itemView.setVisibility(View.INVISIBLE);
        loadPublisher();

        // Receives this fragment so it can call expandBarlayout.
        LocalNewsFragment news = new LocalNewsFragment(this);
        news.id = extraId;
        getChildFragmentManager().beginTransaction().add(Res.getWidgetID("matrix_news_content"), news).commit();
    }

    private void loadPublisher() {
        // Fetches the full publisher list and picks the entry whose id matches; if nothing
        // matches, the header stays hidden.
        HomBiz.getInstance().obtainPublishList(getActivity(), new OnHttpRequestListListener<PubLishBean>() {
            @Override
            public void onResult(int code, String msg, ArrayList<PubLishBean> list) {
                // A null list, or a result that arrives after the fragment was detached, is
                // dropped.
                if (list == null || !isAdded()) return;
                for (PubLishBean bean : list) {
                    if (TextUtils.equals(bean.publisherId, extraId)) {
                        ArrayList<PubLishBean> one = new ArrayList<>();
                        one.add(bean);
                        // A one-element list, so binding position 0 shows this publisher.
                        headerAdapter.list = one;
                        headerAdapter.onBindViewHolder((MySubScriptionFragmentAdapter.SubHolder) header, 0);
                        // the header is the page itself: no click-through
                        header.itemView.setOnClickListener(null);
                        header.itemView.setVisibility(View.VISIBLE);
                        // The page title follows the publisher; tv_title comes from the base
                        // fragment and may be absent.
                        if (tv_title != null) tv_title.setText(bean.title);
                    }
                }
            }
        });
    }

    /** Shows the whole header again. */
    public void expandBarlayout() {
        if (matrix_appbar != null) {
            // Animated; used by the news list when it is scrolled back to its top.
            matrix_appbar.setExpanded(true, true);
        }
    }
}
