/*
 * Shows a short list of news articles as cards, at most three of them, each with a thumbnail, a
 * title and a source line. The adapter hands each article to its inner holder, which draws the
 * card, hides the divider under the last visible card and routes a tap to the article. The holder
 * reads the adapter's own item count, so the cap in getItemCount also decides which card loses its
 * divider.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.shape.ShapeRelativelayout;

import java.util.List;

public class VojsCatcardAdapter extends BaseViewHolderAdapter {

    /**
     * Articles supplied by the caller; a null list is treated as empty by getItemCount.
     */
    List<NewsListBean> list;

    public VojsCatcardAdapter(Context context, List<NewsListBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VojsCatcardHo(context, View.inflate(context, R.layout.vojs_city_view, null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, list.get(position));
    }

    /**
     * Caps the rows at three: 5 articles give 3 rows, 2 give 2, and a null list gives 0.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (list == null) {
            count = 0;
        } else if (list.size() > 3) {
            count = 3;
        } else {
            count = list.size();
        }
        return count;
    }


    public class VojsCatcardHo extends BaseViewHolder {
        private View itemview;
        private ItemGifColorFilterImageView vojs_catcard_image;
        private TextView vojs_catcard_text;
        private TextView vojs_catcard_fm;
        private View ll_line;
        private String imgUrl = null;

        public VojsCatcardHo(Context context, View itemview) {
            super(context, itemview);
            ShapeRelativelayout ll_left = (ShapeRelativelayout) getView(itemview, R.id.ll_left);
            // Gives the left container an outlined gray background, with 8dp converted to pixels
            // for the screen density.
            ll_left.setBgStyle(0, Utils.dip2px(context, 8), 1, Color.parseColor("#DEDEDE"));
            vojs_catcard_image = itemview.findViewById(R.id.vojs_catcard_image);
            vojs_catcard_text = itemview.findViewById(R.id.vojs_catcard_text);
            vojs_catcard_fm = itemview.findViewById(R.id.vojs_catcard_fm);
            this.itemview = itemview;
            ll_line = getView(itemview, R.id.ll_line);
        }

        @Override
        public void refreshUi(int position, BaseBean baseBean) {
            // 最后一条显示的条目不显示分割线
            if (position == VojsCatcardAdapter.this.getItemCount() - 1) {
                // With 5 articles the count is 3, so position 2 hides its divider; INVISIBLE keeps
                // the divider's space so every card keeps the same height.
                ll_line.setVisibility(View.INVISIBLE);
            } else {
                ll_line.setVisibility(View.VISIBLE);
            }

            NewsListBean bean = (NewsListBean) baseBean;
            // Only the first thumbnail is used, trimmed; with none the URL is set to null so a
            // reused holder does not keep the previous card's image URL.
            if (bean.thumbnailsJson != null && bean.thumbnailsJson.size() > 0) {
                imgUrl = bean.thumbnailsJson.get(0).trim();
            } else {
                imgUrl = null;
            }

            NewsHolderUtil.showCircleImage(context, vojs_catcard_image, imgUrl, Utils.dip2px(context, 8));
            vojs_catcard_text.setText(bean.title);
            vojs_catcard_fm.setText(bean.articleFrom);
            // Each bind replaces the listener, so a tap routes the article this holder shows now,
            // tagged with its current position.
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bean.setPosInList(position).Route(context, bean);
                }
            });
        }
    }

}
