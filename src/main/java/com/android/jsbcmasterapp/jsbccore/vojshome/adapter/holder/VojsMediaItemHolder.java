package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.NoDoubleListener;
import com.android.jsbcmasterapp.utils.Utils;

/**
 * One content item of the home blocks and search results (video, audio, live, album, activity):
 * cover (iv_image), title (tv_title, the search keyword highlighted), summary (tv_summary),
 * publisher (tv_source), status footer over the cover (tv_footer, e.g. "直播中") and duration
 * (tv_duration); a tap routes the bean. Views a layout lacks are skipped.
 */
public class VojsMediaItemHolder extends VojsBaseViewHolder {

    protected ItemGifColorFilterImageView iv_image;
    protected TextView tv_title;
    protected TextView tv_summary;
    protected TextView tv_source;
    protected TextView tv_footer;
    protected TextView tv_duration;

    public VojsMediaItemHolder(Context context, View itemView) {
        super(context, itemView);
        iv_image = getView(itemView, Res.getWidgetID("iv_image"));
        tv_title = getView(itemView, Res.getWidgetID("tv_title"));
        tv_summary = getView(itemView, Res.getWidgetID("tv_summary"));
        tv_source = getView(itemView, Res.getWidgetID("tv_source"));
        tv_footer = getView(itemView, Res.getWidgetID("tv_footer"));
        tv_duration = getView(itemView, Res.getWidgetID("tv_duration"));
    }

    @Override
    public void refreshUi(final int position, BaseBean data) {
        super.refreshUi(position, data);
        final NewsListBean bean = (NewsListBean) data;
        if (tv_title != null) {
            // As the module's other holders call it: (view, title, keyword); without a keyword the
            // plain title is shown.
            searchKey(tv_title, bean.title, keyword);
        }
        showText(tv_summary, bean.summary);
        if (tv_source != null) {
            if (bean.publisher != null && !TextUtils.isEmpty(bean.publisher.title)) {
                showText(tv_source, bean.publisher.title);
            } else {
                NewsHolderUtil.showSource(tv_source, bean);
            }
        }
        showText(tv_footer, bean.footer);
        int duration = bean.extraJsonBean == null ? 0 : bean.extraJsonBean.duration;
        showText(tv_duration, duration > 0 ? Utils.getTime(duration / 1000) : null);
        if (iv_image != null) {
            String url = bean.thumbnailsJson != null && bean.thumbnailsJson.size() > 0 ? bean.thumbnailsJson.get(0).trim() : null;
            NewsHolderUtil.showImage(context, iv_image, url, true, false);
        }
        item.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                bean.setPosInList(position).Route(context, bean);
            }
        });
    }

    /**
     * Shows text, or hides the view when there is none.
     */
    protected static void showText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
