/*
 * Renders a "programs" card: the constructor finds the title, background, entry and list views,
 * fills a vertical RecyclerView with three NewsListBean items built in place, and wires the entry
 * row to open the album activity. refreshUi later sets a fixed title and widens the background
 * view to the title's measured size. The list content never depends on the bound data, so every
 * instance shows the same three items.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.VojsListBean;
import com.android.jsbcmasterapp.jsbccore.vojshost.adapter.VojsHostShowAdApter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;

import java.util.ArrayList;
import java.util.List;

/*
 * 节目
 */
public class VojsHostShowHolder extends BaseViewHolder {
    private TextView vojs_tv_title;
    private View vojs_view_bg;
    private VojsHostShowAdApter vojsHostShowAdApter;
    private RecyclerView vojs_hot_activity_recyclerView;
    private LinearLayout vojs_host_change;
    private RelativeLayout vojs_rl_enter;

    public VojsHostShowHolder(Context context, View itemView) {
        super(context, itemView);
        vojs_tv_title = getView(itemView, R.id.vojs_tv_title);
        vojs_view_bg = getView(itemView, R.id.vojs_view_bg);
        vojs_rl_enter = getView(itemView,R.id.vojs_rl_enter);
        vojs_host_change = getView(itemView, R.id.vojs_host_change);
        vojs_hot_activity_recyclerView = getView(itemView, R.id.vojs_hot_activity_recyclerView);
        // The layout manager must be set before the adapter, or the RecyclerView has nothing to
        // lay items out with.
        ViewTool.setListviewStyleVertical(context, vojs_hot_activity_recyclerView);
        // Each of the three items gets the same fixed title, summary and image and an empty
        // thumbnail list, so the adapter can read thumbnailsJson without meeting null.
        List<NewsListBean> strings = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            NewsListBean newsListBean = new NewsListBean();
            newsListBean.title = "《示例节目》2021年09月02日";
            newsListBean.summary = "示例电台 ｜ 李明";
            newsListBean.imageUrl = "https://media.example/images/2021/3/29/20213291616984672909_500.png";
            newsListBean.thumbnailsJson = new ArrayList<>();
            strings.add(newsListBean);
        }
        vojsHostShowAdApter = new VojsHostShowAdApter(context);
        vojs_hot_activity_recyclerView.setAdapter(vojsHostShowAdApter);
        // Turned off so this inner list does not scroll on its own inside the outer scrolling
        // list.
        vojs_hot_activity_recyclerView.setNestedScrollingEnabled(false);
        vojsHostShowAdApter.setData(strings);
        vojs_rl_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The target is named by a string, so renaming that activity breaks this only at
                // runtime.
                intent.setClassName(context.getPackageName(), "com.android.jsbcmasterapp.jsbccore.vojshost.VojsHostAlbumActivity");
                VojsHostShowHolder.this.startActivity(intent);
                // The slide-in transition can only be applied through an Activity; any other
                // context opens the screen with no custom animation.
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(Res.getAnimID("right_slide_in"), 0);
                }
            }
        });
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        // Throws ClassCastException if the bound item is not a VojsListBean.
        VojsListBean bean = (VojsListBean) data;
        vojs_tv_title.setText("TA的广播节目");

        // The background's width is set to the value Utils.getSize returns for the title view, so
        // it follows the title text that was just set.
        ViewGroup.LayoutParams layoutParams = vojs_view_bg.getLayoutParams();
        int size = Utils.getSize(vojs_tv_title, 0);
        layoutParams.width = size;
        vojs_view_bg.setLayoutParams(layoutParams);
    }
}
