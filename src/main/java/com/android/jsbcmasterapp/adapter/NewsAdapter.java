package com.android.jsbcmasterapp.adapter;

import android.content.Context;

import com.android.jsbcmasterapp.adapter.holder.ViewHolderUtils;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;

/**
 * Adapter of the news lists (channels, search, topics, subscriptions...): the NewsListBean items
 * of list, each shown by the holder of its showType (see ViewHolderUtils); setRefreshData prepares
 * a new page (pairs side-by-side items). Subclasses may choose other holders.
 */
public class NewsAdapter extends NewDetailRecommdAdapter {

    /**
     * Where the list is shown, as given by the page that made it (e.g. VojsCommonViewHolder).
     */
    public int start;

    public NewsAdapter(Context context) {
        super(context);
    }

    /**
     * A channel's section (ChildListBean) is shown by the section holder, whatever its showType.
     */
    @Override
    public int getType(NewsListBean bean) {
        if (bean instanceof ChildListBean) {
            return ViewHolderUtils.SECTION_TYPE;
        }
        return super.getType(bean);
    }
}
