/*
 * Shows radio search results as NewsListBean rows, each with a square thumbnail and a title
 * checked against the search key. The owner sets key and calls setData. RecyclerView then reads
 * getItemCount, creates holders in onCreateViewHolder and binds each row through refreshUi, which
 * reads the adapter's current list and key. Tapping a row opens the player detail for that item's
 * globalId and hands over the whole result list.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.DictionaryValues;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.KeyWordUtil;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**电台收听搜索结果适配器
 */

public class VojsSearchRadioListenAdapter extends BaseViewHolderAdapter {

    public List<NewsListBean> list;
    /**
     * Search term used while binding. It is read on every bind, so after changing it the rows must
     * be rebound (for example through setData) before visible titles reflect it.
     */
    public  String key;

    public VojsSearchRadioListenAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VojsSearchRadioListenAdapterHolder(context, View.inflate(context, R.layout.vojs_radio_listen_item, null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is not asked for a position before
        // setData supplies a list.
        return (list == null) ? 0 : list.size();
    }

    /**
     * Shows str unchanged when either str or key is empty. Otherwise it shows the result of
     * KeyWordUtil.matcherSearchTitle called with the color #276ADF, the text and the key.
     */
    public void searchKey(TextView tv_view, String str, String key) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(key)) tv_view.setText(str);
        else
            tv_view.setText(KeyWordUtil.matcherSearchTitle(Color.parseColor("#276ADF"), str, key));
    }
    /**
     * Keeps the given list reference without copying it and redraws every row; passing null
     * empties the view.
     */
    public void setData(List<NewsListBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public class VojsSearchRadioListenAdapterHolder extends BaseViewHolder {
        private View item;

        private ItemGifColorFilterImageView vojs_item_channel;
        private TextView vojs_live_title;

        public VojsSearchRadioListenAdapterHolder(Context context, View item) {
            super(context, item);
            this.item = item;
            vojs_live_title = (TextView) getView(item, Res.getWidgetID("vojs_live_title"));
            vojs_item_channel = (ItemGifColorFilterImageView) getView(item, Res.getWidgetID("vojs_item_channel"));
        }

        @Override
        public void refreshUi(int position, final BaseBean base) {
            final NewsListBean bean = (NewsListBean) base;

            ViewGroup.LayoutParams lp = vojs_item_channel.getLayoutParams();
            // Thumbnail side is the screen width minus 80dp, divided by 4.5. With width 1080 and
            // dip2px returning 240, (1080 - 240) / 4.5 = 186.67, which is truncated to 186 px.
            lp.width = (int) ((MyApplication.width - Utils.dip2px(context, 80)) / 4.5);
            // Height is set equal to width so the thumbnail is square.
            lp.height = lp.width;
            vojs_item_channel.setLayoutParams(lp);
            searchKey(vojs_live_title, bean.title, key);
            // Only the first thumbnail is shown; when there is none, the image view is left
            // untouched.
            if (bean.thumbnailsJson != null && bean.thumbnailsJson.size()>0)NewsHolderUtil.showBannerImage(context,vojs_item_channel,bean.thumbnailsJson.get(0),true,false,"");
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires that setData was given an ArrayList. The listener reads
                    // the adapter's list when the row is tapped, not when it was bound.
                    DictionaryValues.startBCPlayerDetail(context,bean.globalId,0, (ArrayList<NewsListBean>) list);
                }
            });
        }


    }

}
