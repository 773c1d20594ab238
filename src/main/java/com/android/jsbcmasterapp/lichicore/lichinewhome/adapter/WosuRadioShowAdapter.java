/*
 * Lists radio show entries in a RecyclerView-style adapter. Each row shows a title and a
 * source/author line, and routes to the item when tapped. setData replaces the list and refreshes
 * all rows; until it is called, getItemCount reports 0. Each holder finds its two text views once,
 * and refreshUi rebinds them and the click handler for whatever item the row now shows.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

public class WosuRadioShowAdapter extends BaseViewHolderAdapter{
    public WosuRadioShowAdapter(Context context) {
        super(context);
    }

    /**
     * Stays null until setData is called. onBindViewHolder relies on getItemCount guarding against
     * null.
     */
    List<NewsListBean> list;
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the wosu_radio_show layout, whatever the viewType.
        return new VojsHomeRadioShowItemHolder(context,
                View.inflate(context, Res.getLayoutID("wosu_radio_show"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // refreshUi casts each element to NewsListBean.
        holder.refreshUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(List<NewsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class VojsHomeRadioShowItemHolder extends BaseViewHolder{
        private String imgUrl;
        private TextView tv_title;
        private TextView tv_radio;
        private View itemview;
        {
            imgUrl = null;
        }

        public VojsHomeRadioShowItemHolder(Context mcontext, View itemView) {
            super(mcontext,itemView);
            itemview=itemView;

            // Views are looked up by resource name through Res, once per holder, and reused on
            // every rebind.
            tv_title=(TextView)getView(itemView, Res.getWidgetID("tv_title"));
            tv_radio=(TextView)getView(itemView,Res.getWidgetID("tv_radio"));
        }

        @Override
        public void refreshUi(final int position, BaseBean baseBean) {
            final NewsListBean bean = (NewsListBean) baseBean;
            tv_title.setText(bean.title);
            PubLishBean pubLishBean = bean.publisher;
            // Shows "source | author", the source alone, or the author alone; when neither exists
            // the text is cleared.
            if (!TextUtils.isEmpty(bean.articleFrom)) {
                if (bean.publisher != null && !TextUtils.isEmpty(bean.publisher.author)) {
                    tv_radio.setText(bean.articleFrom + " | " + bean.publisher.author);
                } else {
                    tv_radio.setText(bean.articleFrom);
                }
            } else if (bean.publisher != null && !TextUtils.isEmpty(bean.publisher.author)) {
                tv_radio.setText(bean.publisher.author);
            } else {
                tv_radio.setText("");
            }
            // The listener is set again on every bind, so a recycled row routes the bean it
            // currently shows. The position passed here is 0-based.
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setPosInList(position).Route(context, bean);
                }
            });
        }
    }
}
