/*
 * A news-detail screen that uses NewsBottoomBarAssist and has the same top-bar views as the
 * standard screen: publisher on the left, then play and share on the right. Unlike the base class,
 * it passes every activity result straight to the assist.
 */
package com.android.jsbcmasterapp.newsdetail;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.newsdetail.model.NewsBottoomBarAssist;

public class NewsDetailNewShareFragment extends NewsDetailBaseFragment {

    @Override
    protected void initNewsAssist(String id) {
        super.initNewsAssist(id);
        assist = new NewsBottoomBarAssist((AppCompatActivity) getActivity(),id);
    }

    @Override
    protected void initNewsTopBar() {
        super.initNewsTopBar();
        View view = LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("publisher_layout"), null);
        addBarLeft(view);

        View view_collect = LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("radio_play_layout"), null);
        addBarRight(view_collect);

        View view_share = LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("share_layout"), null);
        addBarRight(view_share);
    }

    /**
     * This replaces the base handling: super is not called, results with any result code are
     * forwarded, and only the assist receives them, not its webJsAssist.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(assist!=null){
            assist.onActivityResult(requestCode,resultCode,intent);
        }
    }
}
