/*
 * Shows a public-service section title and its children in a grid through
 * PublicServiceGridAdapter. Before binding, refreshUi pads an odd-sized child list with one hidden
 * filler bean so every grid row is full. A new adapter and item click listener are set on each
 * bind. Clicks on the filler are ignored.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.PublicServiceGridAdapter;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.MyGridView;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.ArrayList;

public class PublicServiceEvenHolder extends BaseViewHolder {
    private TextView tv_nodeName;
    private MyGridView gridView;

    public PublicServiceEvenHolder(Context context, View view) {
        super(context, view);
        tv_nodeName = view.findViewById(Res.getWidgetID("tv_nodeName"));
        gridView = view.findViewById(Res.getWidgetID("gridView"));
    }

    @Override
    public void refreshUi(int position, BaseBean basebean) {
        final NewsListBean bean = (NewsListBean) basebean;
        tv_nodeName.setText(bean.nodeName);
        // Any odd size except 3 gets one filler. For example, 5 children become 6, while 3 and 4
        // stay as they are. The filler is added to the bean's own list, so the list is now even
        // and a later bind adds nothing more.
        if (bean.childList.size() != 3 && bean.childList.size() % 2 == 1) {
            NewsListBean filler = new NewsListBean();
            filler.isHideContent = true;
            bean.childList.add(filler);
        }
        final ArrayList<NewsListBean> childList = bean.childList;
        PublicServiceGridAdapter adapter = new PublicServiceGridAdapter(context, childList);
        // Making the grid unfocusable keeps it from taking focus inside the scrolling list item.
        gridView.setFocusable(false);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Utils.isNotFastClick filters rapid repeat taps, and the isHideContent check
                // skips the padding filler.
                if (Utils.isNotFastClick()) {
                    if (!bean.childList.get(position).isHideContent) {
                        bean.childList.get(position).setPosInList(position).Route(context, bean.childList.get(position));
                    }
                }
            }
        });
    }
}
