/*
 * Binds a news item with a single rounded thumbnail, a title, a status marker, the source, the
 * publish time, a read count, a footer, a selection checkbox and a divider. refreshUi reads the
 * NewsListBean fields and passes most of the formatting to NewsHolderUtil. It decides locally when
 * to hide the read count row and the footer. A click goes to onViewHolderClickListener when the
 * owner has set one, and otherwise routes the bean itself.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.NoDoubleListener;
import com.android.jsbcmasterapp.utils.Utils;

public class NormalImageHolder extends BaseViewHolder {
    /**
     * Reassigned on every bind, including to null, so a thumbnail URL never carries over from a
     * previously bound item.
     */
    private String imgUrl = null;
    private TextView tv_circle;
    private ImageView news_image;
    private TextView tv_title;
    private TextView tv_source;
    private TextView tv_time;
    private CheckBox cb_select;
    private TextView tv_footer;
    private View list_divider;
    private TextView tv_readNum;
    private View bigpic_view;
    private LinearLayout ll_readNum;
    public NormalImageHolder(Context context, View itemView) {
        super(context, itemView);
        tv_circle = itemView.findViewById(Res.getWidgetID("tv_circle"));
        cb_select = itemView.findViewById(Res.getWidgetID("cb_select"));
        news_image = itemView.findViewById(Res.getWidgetID("news_image"));
        tv_title = itemView.findViewById(Res.getWidgetID("tv_title"));
        tv_source = itemView.findViewById(Res.getWidgetID("tv_source"));
        tv_readNum = itemView.findViewById(Res.getWidgetID("tv_readNum"));
        tv_time = itemView.findViewById(Res.getWidgetID("tv_time"));
        tv_footer = itemView.findViewById(Res.getWidgetID("tv_footer"));
        list_divider = itemView.findViewById(Res.getWidgetID("list_divider"));
        bigpic_view = itemView.findViewById(Res.getWidgetID("bigpic_view"));
        ll_readNum = itemView.findViewById(Res.getWidgetID("ll_readNum"));
    }

    @Override
    public void refreshUi(int position, BaseBean basebean) {
        final NewsListBean bean = (NewsListBean) basebean;
        // tv_circle is shown only when isStatusChange is exactly 1. Any other value hides it.
        if (bean.isStatusChange == 1) {
            tv_circle.setVisibility(View.VISIBLE);
        } else {
            tv_circle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.title)) {
            // Strips "<br>" tags and writes the result back into the bean, so anything that reads
            // bean.title later sees the stripped text.
            bean.title = bean.title.replace("<br>", "");
        }
        tv_title.setText(bean.title);//新闻标题
        // Only the first thumbnail is used, trimmed. With no thumbnails, null is passed to
        // showCircleImage.
        if(bean.thumbnailsJson != null && bean.thumbnailsJson.size() > 0){
            imgUrl = bean.thumbnailsJson.get(0).trim();
        }else{
            imgUrl = null;
        }
        // The corner radius is 6dp when AppSettingConfig.corner is 1, and 1dp for any other value.
        NewsHolderUtil.showCircleImage(context,news_image,imgUrl, Utils.dip2px(context, AppSettingConfig.corner == 1 ? 6 : 1));
        //显示来源
        NewsHolderUtil.showSource(tv_source, bean);
        NewsHolderUtil.showPublishTime(tv_time, bean);

        // The read count row is hidden only when footer, articleFrom and publishTime are all
        // present. If any one of them is missing, the row is made visible and filled.
        if (!TextUtils.isEmpty(bean.footer) && !TextUtils.isEmpty(bean.articleFrom) && bean.publishTime != 0) {
            ll_readNum.setVisibility(View.GONE);
        } else {
            ll_readNum.setVisibility(View.VISIBLE);
            NewsHolderUtil.showReadCount(ll_readNum,tv_readNum, bean);
        }
        // Feature articles never show a footer. Other article types pass their status to
        // setFooter.
        if(bean.articleType == ArticleType.Feature){
            tv_footer.setVisibility(View.GONE);
        }else{
            NewsHolderUtil.setFooter(context, bean.footer, tv_footer, bean.status);
        }


        NewsHolderUtil.setCheckedLogic(cb_select, bean,checkAllChooseListener);
        NewsHolderUtil.setDividerHeight(context, list_divider);
        item.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A click listener supplied by the owner takes precedence over the default
                // routing.
                if (onViewHolderClickListener != null) {
                    onViewHolderClickListener.onViewHolderClick(position, bean);
                } else {
                    bean.setPosInList(position).Route(context, bean);
                }
            }
        });
    }
}
