/*
 * Binds one news entry to a row with a left image, title, source and publish time, and opens the
 * entry when the row is tapped. The constructor looks up each child view by widget name through
 * Res and sets an image-load listener on the picture. When a loaded image is larger than 800×800
 * pixels, the listener shows a marker view, and tapping that marker toasts the image size.
 * refreshUi runs on every bind. It resets the per-item state and passes image, source, time,
 * checkbox and divider handling to NewsHolderUtil.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.NoDoubleListener;
import com.android.jsbcmasterapp.utils.ToastUtils;

public class VojsNormalImageHolder extends VojsBaseViewHolder {
    /**
     * Overwritten on every bind with the first thumbnail URL, or null when the bean has none.
     */
    private String imgUrl = null;
    private CheckBox cb_select;//编辑状态下的选择框
    private ItemGifColorFilterImageView news_image;//新闻图片
    private TextView tv_title;//新闻标题
    private TextView tv_circle;//状态变化提示小圆点
    private TextView tv_source;//新闻来源
    private TextView tv_readNum;//新闻阅读数
    private TextView tv_footer;//新闻底部信息
    private TextView tv_time;//新闻发布时间
    private View list_divider;//新闻分割线
    private View bigpic_view;
    private LinearLayout ll_readNum;
    public VojsNormalImageHolder(Context context, View itemView) {
        super(context, itemView);

        tv_circle=itemView.findViewById(Res.getWidgetID("tv_circle"));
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
        news_image.picLoadListener=new ItemGifColorFilterImageView.OnPicLoadListener() {
            @Override
            public void loadComplate(int w, int h,Bitmap resource) {
                if(bigpic_view!=null){
                    // Compares the pixel area with 640000. A 1000×700 image (700000) shows the
                    // marker, while exactly 800×800 hides it.
                    if(w*h>800*800) {
                        bigpic_view.setVisibility(View.VISIBLE);
                    }else{
                        bigpic_view.setVisibility(View.GONE);
                    }
                }

            }
        };
        bigpic_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the image view's w and h values joined by "*", for example "1200*900".
                ToastUtils.showShort(context,news_image.w+"*"+news_image.h);
            }
        });
    }

    @Override
    public void refreshUi(final int position, final BaseBean baseBean) {
        // Assumes every bound bean is a NewsListBean; any other BaseBean throws ClassCastException
        // here.
        final NewsListBean bean= (NewsListBean) baseBean;
        // Only the value 1 shows the dot. Both branches set visibility because a recycled row may
        // still show the dot from an earlier item.
        if(bean.isStatusChange==1){
            tv_circle.setVisibility(View.VISIBLE);
        }else{
            tv_circle.setVisibility(View.GONE);
        }
        //标题
        if(!TextUtils.isEmpty(bean.title)) bean.title=bean.title.replace("<br>","");
        tv_title.setText(bean.title);

        //图片
        if (bean.thumbnailsJson != null && bean.thumbnailsJson.size() > 0) {
            // Only the first thumbnail is used, trimmed of spaces. An empty or missing list passes
            // null to showImage.
            imgUrl = bean.thumbnailsJson.get(0).trim();
        } else {
            imgUrl=null;
        }
        NewsHolderUtil.showImage(this.context,news_image,imgUrl,true,false);
        //来源
        NewsHolderUtil.showSource(tv_source,bean);
        //发布时间
        NewsHolderUtil.showPublishTime(tv_time,bean);
        //阅读量
        ll_readNum.setVisibility(View.GONE);
        //各种需要隐藏的东西
        tv_footer.setVisibility(View.GONE);
        //编辑状态
        NewsHolderUtil.setCheckedLogic(cb_select,bean,checkAllChooseListener);
        //分割线
        NewsHolderUtil.setDividerHeight(context,list_divider);
        // A new listener is set on each bind, so a recycled row routes the current bean and
        // position. NoDoubleListener drops repeated taps.
        item.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                bean.setPosInList(position).Route(context,bean);
            }
        });
    }
}
