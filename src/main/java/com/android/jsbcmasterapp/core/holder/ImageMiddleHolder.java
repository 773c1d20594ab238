/*
 * Binds a news entry to a layout whose shape depends on showType. Type 40 shows only a short image
 * with margins, while 50 shows the title, the content row and a taller image. After the layout
 * branch, refreshUi fills the title and summary and hands the image, footer, source, time, read
 * count, selection checkbox and divider to NewsHolderUtil. It then installs a NoDoubleListener
 * that routes through the bean with its list position.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.NoDoubleListener;
import com.android.jsbcmasterapp.utils.Utils;

/**
 * Describe: 纯图文(小图)、看点(大图)
 */
public class ImageMiddleHolder extends BaseViewHolder {
    private RelativeLayout rl_head;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_focus;
    private TextView tv_title;
    private ItemGifColorFilterImageView iv_image;
    private TextView tv_footer;
    private TextView tv_source;
    private TextView tv_time;
    private TextView tv_readNum;
    private CheckBox cb_select;
    private TextView tv_summary;
    private View list_divider;
    private RelativeLayout ll_content;
    private LinearLayout ll_readNum;
    public ImageMiddleHolder(Context context, View view) {
        super(context, view);
        rl_head = view.findViewById(Res.getWidgetID("rl_head"));
        iv_head = view.findViewById(Res.getWidgetID("iv_head"));
        tv_name = view.findViewById(Res.getWidgetID("tv_name"));
        tv_focus = view.findViewById(Res.getWidgetID("tv_focus"));
        tv_title = view.findViewById(Res.getWidgetID("tv_title"));
        iv_image = view.findViewById(Res.getWidgetID("iv_image"));
        tv_footer = view.findViewById(Res.getWidgetID("tv_footer"));
        tv_source = view.findViewById(Res.getWidgetID("tv_source"));
        tv_time = view.findViewById(Res.getWidgetID("tv_time"));
        tv_readNum = view.findViewById(Res.getWidgetID("tv_readNum"));
        cb_select = view.findViewById(Res.getWidgetID("cb_select"));
        tv_summary = view.findViewById(Res.getWidgetID("tv_summary"));
        list_divider = view.findViewById(Res.getWidgetID("list_divider"));
        ll_readNum = view.findViewById(Res.getWidgetID("ll_readNum"));
        ll_content = view.findViewById(Res.getWidgetID("ll_content"));
    }

    @Override
    public void refreshUi(final int position, final BaseBean baseBeanParam) {
        final NewsListBean bean = (NewsListBean) baseBeanParam;
        if (bean.showType == 40) {
            rl_head.setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);
            // Height is 29% of the screen width less 30dp, truncated to int; with 1080px and 30dp
            // = 90px, (1080 - 90) * 0.29 = 287.1, giving 287. The cast needs iv_image's parent to
            // supply RelativeLayout.LayoutParams, otherwise a ClassCastException is thrown.
            int height = (int)((MyApplication.width -Utils.dip2px(context, 30)) * 0.29);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_image.getLayoutParams();
            layoutParams.height = height;
            // Margins of 15dp left and right and 10dp top and bottom are set only in this branch;
            // the showType 50 branch changes the height only.
            layoutParams.setMargins(Utils.dip2px(context, 15), Utils.dip2px(context, 10), Utils.dip2px(context, 15), Utils.dip2px(context, 10));
            iv_image.setLayoutParams(layoutParams);
        } else if (bean.showType == 50){
            rl_head.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.VISIBLE);
            // The taller variant uses 56% of the same width: (1080 - 90) * 0.56 = 554.4, truncated
            // to 554.
            int height = (int)((MyApplication.width -Utils.dip2px(context, 30)) * 0.56);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_image.getLayoutParams();
            layoutParams.height = height;
            iv_image.setLayoutParams(layoutParams);
        }
        tv_title.setText(bean.title);

        //纯图文不需要加载summary
        if (TextUtils.isEmpty(bean.summary) || bean.showType == 40) {
            tv_summary.setVisibility(View.GONE);
        } else {
            tv_summary.setText(bean.summary);
            tv_summary.setVisibility(View.VISIBLE);
        }

        NewsHolderUtil.showGifImage(context, iv_image, bean, true);
        NewsHolderUtil.setFooterCommon(bean.footer, tv_footer);
        NewsHolderUtil.showSource(tv_source, bean);
        // This runs after showSource, so the text set here replaces whatever that call wrote into
        // tv_source; articleFrom goes through Utils.handleText with 20 as its limit argument.
        tv_source.setText(Utils.handleText(bean.articleFrom, 20));
        NewsHolderUtil.showPublishTime(tv_time, bean);
        NewsHolderUtil.showReadCount(ll_readNum, tv_readNum, bean);
        NewsHolderUtil.setCheckedLogic(cb_select, bean, checkAllChooseListener);
        NewsHolderUtil.setDividerHeight(context, list_divider);

        // The listener is replaced on every bind so the captured bean and position match the item
        // now shown; setPosInList is called before Route on the object it returns.
        item.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                bean.setPosInList(position).Route(context, bean);
            }
        });
    }
}
