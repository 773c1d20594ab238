/*
 * A news-detail screen whose top bar has the publisher view on the left and a play button with a
 * listen icon on the right, with no share button. Its content comes from a LitchiNewsDetailAssist
 * built for the article id.
 */
package com.android.jsbcmasterapp.newsdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.newsdetail.model.LitchiNewsDetailAssist;

public class LitchiNewsDetailFragment extends NewsDetailBaseFragment {

    @Override
    protected void initNewsTopBar() {
        super.initNewsTopBar();
        View view = LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("publisher_layout"), null);
        addBarLeft(view);

        View view_collect = LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("radio_play_layout"), null);
        ImageView row_collect = (ImageView) view_collect
                .findViewById(Res.getWidgetID("radio_play"));
        // The layout's default play image is swapped for the listen icon before the view is added
        // to the bar.
        row_collect.setImageResource(Res.getDrawableID("icon_lz_listen"));
        addBarRight(view_collect);
    }

    @Override
    protected void initNewsAssist(String id) {
        super.initNewsAssist(id);
        assist = new LitchiNewsDetailAssist((AppCompatActivity) getActivity(),id);
    }
}
