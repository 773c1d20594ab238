/*
 * Adapter that feeds a grid of cells from a list of NewsListBean, one cell per bean in order.
 * getView reuses the recycled cell view when there is one and fills its icon and title from the
 * bean at that position. Filler beans are still counted, so they take up a cell but stay
 * invisible.
 */
package com.android.jsbcmasterapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.MyBaseAdapter;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

import java.util.List;

/**
 * Grid of the services of a public-service block: each cell shows the service's icon and title;
 * a filler item (isHideContent) keeps its cell empty. Taps are handled by the grid's owner.
 */
public class PublicServiceGridAdapter extends MyBaseAdapter {

    private final List<NewsListBean> list;

    public PublicServiceGridAdapter(Context context, List<NewsListBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so the grid shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when the grid has no recycled view to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(Res.getLayoutID("item_header_gridview"), parent, false);
        }
        ImageView image = convertView.findViewById(Res.getWidgetID("iv_image"));
        TextView title = convertView.findViewById(Res.getWidgetID("tv_title"));
        NewsListBean bean = list.get(position);
        // INVISIBLE keeps the cell's room in the grid, which GONE would not. The early return
        // leaves any old title and image from recycling in place, but hidden.
        if (bean.isHideContent) {
            convertView.setVisibility(View.INVISIBLE);
            return convertView;
        }
        // A recycled view may have been hidden by an earlier filler bean, so visibility has to be
        // reset each time.
        convertView.setVisibility(View.VISIBLE);
        title.setText(bean.title);
        // bannerImage is used first. If it is null or "", the first thumbnail is used instead.
        String url = !TextUtils.isEmpty(bean.bannerImage) ? bean.bannerImage : bean.getThumbnailsJson(0);
        NewsHolderUtil.showListSmallImage(context, image, url, true, false);
        return convertView;
    }
}
