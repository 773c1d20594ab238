/*
 * A news-detail screen whose top bar has the publisher view on the left and a play view followed
 * by a share view on the right. Its content comes from a NewsTopBarAssist built for the article
 * id.
 */
package com.android.jsbcmasterapp.newsdetail;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.newsdetail.model.NewsTopBarAssist;

public class NewsDetailFragment extends NewsDetailBaseFragment {

    @Override
    protected void initNewsTopBar() {
        super.initNewsTopBar();
        View view = LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("publisher_layout"), null);
        addBarLeft(view);

        View view_collect = LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("radio_play_layout"), null);
        // The right-side views are added in this order, play first and then share.
        addBarRight(view_collect);

        View view_share = LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("share_layout"), null);
        addBarRight(view_share);
    }

    @Override
    protected void initNewsAssist(String id) {
        super.initNewsAssist(id);
        assist = new NewsTopBarAssist((AppCompatActivity) getActivity(),id);
    }
}
