/*
 * Binds one radio show row: the title plus a source line, with a tap anywhere on the row routing
 * through the bean's Route with its list position.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;

public class NewTimeRadioShowItemHolder extends BaseViewHolder {

    private TextView tv_title;
    private TextView tv_radio;

    private View itemview;
    private String imgUrl =null;
    public NewTimeRadioShowItemHolder(Context context, View itemView) {
        super(context, itemView);
        itemview = itemView;
        tv_title  = (TextView) getView(itemView, Res.getWidgetID("tv_title"));
        tv_radio  = (TextView) getView(itemView, Res.getWidgetID("tv_radio"));
    }

    @Override
    public void refreshUi(final int position, BaseBean data) {
        final NewsListBean newsListBean = (NewsListBean) data;
        tv_title.setText(newsListBean.title);

        PubLishBean publisher = newsListBean.publisher;
        // The source line combines articleFrom and publisher.author: both present gives "A | B"
        // for articleFrom A and author B, and only one gives that one alone. If neither is present
        // tv_radio is not set here, so it keeps whatever text it already had.
        if(!TextUtils.isEmpty(newsListBean.articleFrom)) {
            if(newsListBean.publisher != null&& !TextUtils.isEmpty(newsListBean.publisher.author)) {
                tv_radio.setText(newsListBean.articleFrom+" | "+newsListBean.publisher.author);
            }else {
                tv_radio.setText(newsListBean.articleFrom);
            }
        }else {
            if(newsListBean.publisher != null&& !TextUtils.isEmpty(newsListBean.publisher.author)) {
                tv_radio.setText(newsListBean.publisher.author);
            }
        }
        // itemview is the row root kept from the constructor, so the whole row is the click
        // target.
        itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsListBean.setPosInList(position).Route(context,newsListBean);
            }
        });

    }
}
