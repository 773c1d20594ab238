/*
 * Binds a text-only news item: a status marker, the title, the source, the publish time, a read
 * count, a footer with status, and a selection checkbox. It follows the same NewsHolderUtil calls
 * as the image variant. It does not strip "<br>" from the title, does not hide the read count
 * based on the footer, source and time, and always routes the bean on click.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.NoDoubleListener;

public class NormalNoImageHolder extends BaseViewHolder {
    private TextView tv_circle;
    private TextView tv_title;
    private TextView tv_source;
    private TextView tv_time;
    private CheckBox cb_select;
    private TextView tv_footer;
    private View list_divider;
    private TextView tv_readNum;
    private LinearLayout ll_readNum;
    public NormalNoImageHolder(Context context, View itemView) {
        super(context, itemView);
        cb_select = itemView.findViewById(Res.getWidgetID("cb_select"));
        tv_title = itemView.findViewById(Res.getWidgetID("tv_title"));
        tv_source = itemView.findViewById(Res.getWidgetID("tv_source"));
        tv_readNum = itemView.findViewById(Res.getWidgetID("tv_readNum"));
        tv_time = itemView.findViewById(Res.getWidgetID("tv_time"));
        tv_footer = itemView.findViewById(Res.getWidgetID("tv_footer"));
        tv_circle = itemView.findViewById(Res.getWidgetID("tv_circle"));
        list_divider = itemView.findViewById(Res.getWidgetID("list_divider"));
        ll_readNum = itemView.findViewById(Res.getWidgetID("ll_readNum"));
    }

    @Override
    public void refreshUi(int position, BaseBean basebean) {
        final NewsListBean bean = (NewsListBean) basebean;
        // tv_circle is visible only when isStatusChange equals 1.
        if (bean.isStatusChange == 1) {
            tv_circle.setVisibility(View.VISIBLE);
        } else {
            tv_circle.setVisibility(View.GONE);
        }
        tv_title.setText(bean.title);//新闻标题
        NewsHolderUtil.showSource(tv_source, bean);
        NewsHolderUtil.showPublishTime(tv_time, bean);
        // The read count is always delegated here, without the footer, source and time check that
        // NormalImageHolder applies.
        NewsHolderUtil.showReadCount(ll_readNum,tv_readNum, bean);

        NewsHolderUtil.setFooter(context, bean.footer, tv_footer, bean.status);
        NewsHolderUtil.setCheckedLogic(cb_select, bean, checkAllChooseListener);

        // No onViewHolderClickListener check is made here, so a click always routes the bean with
        // its list position.
        item.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                bean.setPosInList(position).Route(context, bean);
            }
        });
    }
}
