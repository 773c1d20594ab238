/*
 * Renders a product card from a VojsLJBean: background and product images, title, price and an
 * optional tag. Tapping the card opens a web page for the product. The constructor fixes the card
 * size from the screen width once, and refreshUi fills the views on each bind. The target activity
 * is looked up by class name at click time and started through IntentCheckRepeatClickUtil.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.IntentCheckRepeatClickUtil;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsSourcePath;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.view.baseview.CImageView;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import ren.solid.library.utils.ViewUtils;

public class PostSellGoodHolder extends BaseViewHolder {


    private RelativeLayout relativeLayout;
    private ItemGifColorFilterImageView goods;
    private ItemGifColorFilterImageView goodsBG;

    private CTextView goodTag;
    private CTextView goodTitle;
    private CTextView goodPrice;
    private CImageView goodToBy;

    public PostSellGoodHolder(Context context, View itemView) {
        super(context, itemView);
        relativeLayout = (RelativeLayout) getView(itemView, Res.getWidgetID("relate_goods"));
        goodsBG = (ItemGifColorFilterImageView) getView(itemView, Res.getWidgetID("post_sell_goods_bg"));
        goods = (ItemGifColorFilterImageView) getView(itemView, Res.getWidgetID("post_sell_good"));

        goodTag = (CTextView) getView(itemView, Res.getWidgetID("post_sell_good_tag"));
        goodTitle = (CTextView) getView(itemView, Res.getWidgetID("post_sell_good_title"));
        goodPrice = (CTextView) getView(itemView, Res.getWidgetID("post_sell_good_price"));
        goodToBy = (CImageView) getView(itemView, Res.getWidgetID("post_sell_good_buy"));

        // The card width is the screen width minus 34dp, and the height below keeps a 341:112
        // ratio.
        int w = MyApplication.width - ViewUtils.dp2px(context, 34);
        relativeLayout.getLayoutParams().width = w;

        // Integer math truncates: for w = 1046, 1046 * 112 = 117152, and dividing by 341 gives
        // 343.
        int height = w * 112 / 341;
        relativeLayout.getLayoutParams().height = height;
        // The product image is as wide as the card height minus 16dp, e.g. 343 - 48 = 295 px at a
        // density of 3.
        goods.getLayoutParams().width = height - ViewUtils.dp2px(context, 16);
    }

    @Override
    public void refreshUi(int position, BaseBean bean) {
        if (bean instanceof VojsLJBean) {
            final VojsLJBean post = (VojsLJBean) bean;

            NewsHolderUtil.showImage(context, goodsBG, post.goodsBackground,  true, false);
            // The first sourcePath entry, cast to VojsSourcePath, supplies the product image, so
            // the list must hold at least one such entry.
            NewsHolderUtil.showImage(context, goods, ((VojsSourcePath) post.sourcePath.get(0)).url,  true, false);
            goodTitle.setText(post.title);
            // The price is shown through String.valueOf, with no formatting or currency symbol
            // added.
            goodPrice.setText(String.valueOf(post.price));

            // The tag is hidden when goodsRemark is null or empty. Otherwise it is filled and
            // shown, so a recycled row always gets a state set.
            if (TextUtils.isEmpty(post.goodsRemark)) {
                goodTag.setVisibility(View.GONE);
            } else {
                goodTag.setText(post.goodsRemark);
                goodTag.setVisibility(View.VISIBLE);
            }

            // The listener goes on the inherited item view.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The activity class is resolved by name only when the card is tapped. Any
                        // exception on this path, including a class that cannot be found, is
                        // caught and the tap has no effect.
                        Class<?> activityClass = Class.forName("com.android.jsbcmasterapp.activity.common.WebJSActivity");
                        Intent intent = new Intent(context, activityClass);
                        // The post id is passed under "globalId_string" and the external link
                        // under "url".
                        intent.putExtra("globalId_string", post.id);
                        intent.putExtra("url", post.extUrl);
                        IntentCheckRepeatClickUtil.startActivity(context,intent);

                    } catch (Exception e) {
                    }
                }
            });
        }
    }
}
