/*
 * Swaps in its own layout, back icon and list item holder on top of the shared portrait short
 * video screen. Each item's share callback is turned into a report action. The report bean found
 * for that action is kept so that a later successful activity result can be handed back to it.
 * Back leaves the screen in portrait, or only leaves full screen in landscape.
 */
package com.android.jsbcmasterapp.portraitshortvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.portraitshortvideo.adapter.PortraitShortVideoPlayAdapter;
import com.android.jsbcmasterapp.portraitshortvideo.adapter.holder.LitchiNewsPortraitShortVideoPlayHolder;
import com.android.jsbcmasterapp.portraitshortvideo.adapter.holder.PortraitShortVideoPlayHolder;
import com.android.jsbcmasterapp.portraitshortvideo.utils.ShortVideoPlayTools;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.TypeUtils;
import com.android.jsbcmasterapp.utils.ViewTool;

public class LitchiNewsPortraitShortVideoPlayFragment extends PortraitShortVideoPlayFragment {
    /**
     * Bean from the last successful report route; it stays null until report finds one, and
     * onActivityResult only forwards results while it is set.
     */
    NewsListBean reportBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and stored in the inherited view field, so the base class
        // works against this layout instead of its own.
        view= inflater.inflate(Res.getLayoutID("litchinews_portraitshortvideo_play_layout"),null);
        return view;
    }

    @Override
    protected void initAdapter() {
        // The back icon is replaced and its left margin is cleared by editing the existing layout
        // params object in place.
        close_btn.setImageResource(Res.getDrawableID("icon_lzvidseo_white_back"));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) close_btn.getLayoutParams();
        params.leftMargin =0;
        // The adapter is an anonymous subclass whose holder factory builds the Litchi item holder
        // and wires its share callback to report.
        adapter = new PortraitShortVideoPlayAdapter(getActivity()){
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new LitchiNewsPortraitShortVideoPlayHolder(context, ViewGroup.inflate(context, Res.getLayoutID("litchinews_portraitshortvideo_player_item"), null)).setShareListener(new PortraitShortVideoPlayHolder.OnShareListener() {
                    @Override
                    public boolean onShare(NewsListBean newsListBean) {
                        return report(newsListBean);
                    }
                });
                // Each item is forced to match its parent in both directions, so one video fills
                // the whole page.
                ViewGroup.LayoutParams params =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                holder.itemView.setLayoutParams(params);
                return holder;
            }
        };
    }


    /**
     * Looks up the bean registered for the report article type and routes to it with the item's
     * bean. It returns true only when such a bean exists and routing did not throw; that result is
     * what onShare hands back to the holder.
     */
    private boolean report(NewsListBean bean) {
        try {
            NewsListBean listBean= TypeUtils.getBean(ArticleType.ARTICLETYPE_REPORT,true);
            if(listBean!=null){
                this.reportBean=listBean;
                reportBean.Route(getActivity(),bean);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and never reach the report bean.
        if(resultCode!=Activity.RESULT_OK){
            return;
        }
        if(reportBean!=null) {
            // The raw result is packed under the keys requestCode, resultCode and data, so the
            // report bean can read it as plain params.
            Bundle bundle = new Bundle();
            bundle.putInt("requestCode", requestCode);
            bundle.putInt("resultCode", resultCode);
            bundle.putParcelable("data", data);
            reportBean.setParams(bundle, null);
        }

    }

    @Override
    public void onBackPress() {
        // In portrait this closes the activity with a left-to-right transition; in landscape it
        // only switches back to normal screen and the activity stays open.
        if (ViewTool.isPortraitScreen(getActivity())) {
            ActivityRedirectUtils.finishLtr(getActivity());
        } else {
            ShortVideoPlayTools.getInstance().changeToNormalScreen(getActivity());
        }
    }
}
