/*
 * Shows host recommendation cards, each a circular picture with a name under it. Both are sized
 * from zoom, a fraction of the screen width, and a height ratio. setData supplies the list and the
 * ratio and refreshes. zoom and hideTitle are public fields read at bind time, so a change to them
 * shows only after items rebind. Tapping a card stores its position on the bean and routes through
 * that bean.
 */
package com.android.jsbcmasterapp.core.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.core.R;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.List;

public class VojsHostRecommendAdapter extends BaseViewHolderAdapter {
    public List<NewsListBean> list;
    /**
     * The holder compares zoom by exact double equality against 0.4, 0.373 and 0.240 (the same
     * value as 0.24), so only those exact values select the special scale and text styles.
     */
    public double zoom = 0.24;
    /**
     * A ratio of 0 makes the holder fall back to a height ratio of 0.56.
     */
    public double ratio;
    public String keyword;
    /**
     * A value of 1 gives the card 20dp of top padding; any other value gives 15dp.
     */
    public int hideTitle;

    public VojsHostRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VojsHostRecommendLevelHolder(context, View.inflate(context, R.layout.vojs_host_recommend_item, null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(List<NewsListBean> datas, double ratio) {
        list = datas;
        this.ratio = ratio;
        notifyDataSetChanged();
    }

    public class VojsHostRecommendLevelHolder extends BaseViewHolder {
        private TextView tv_host_name;
        private ImageView vojs_host_pc;
        private String imageUrl;
        private LinearLayout ll_host_recommend;
        private View itemView;

        public VojsHostRecommendLevelHolder(Context context, View itemView) {
            super(context, itemView);
            this.itemView = itemView;
            vojs_host_pc = (ImageView) getView(itemView, R.id.vojs_host_pc);
            tv_host_name = (TextView) getView(itemView, R.id.tv_host_name);
            ll_host_recommend = (LinearLayout) getView(itemView, Res.getWidgetID("ll_host_recommend"));
        }

        @Override
        public void refreshUi(int position, BaseBean bean) {
            NewsListBean newsListBean = (NewsListBean) bean;
            tv_host_name.setText(newsListBean.title);
            removeLine();
            // Only the first thumbnail is used; with none, an empty URL is passed to
            // showCircleImage.
            if (newsListBean != null && newsListBean.thumbnailsJson != null && newsListBean.thumbnailsJson.size() > 0) {
                imageUrl = newsListBean.thumbnailsJson.get(0);
            } else {
                imageUrl = "";
            }
            NewsHolderUtil.showCircleImage(context, vojs_host_pc, imageUrl, true);
            // CENTER_CROP is used only when zoom is 0.4 or 0.373, so the default 0.24 gets FIT_XY.
            vojs_host_pc.setScaleType(zoom == 0.4 || zoom == 0.373 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY);
            if (0 != ratio) {
                // For a 1080px screen and the default zoom, the picture is (int)(1080 * 0.24) =
                // 259px wide. With ratio 0 it is (int)(259 * 0.56) = 145px high.
                setViewSize(vojs_host_pc, (int) (MyApplication.width * zoom), ratio);
            } else {
                setViewSize(vojs_host_pc, (int) (MyApplication.width * zoom), 0.56);
            }
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) tv_host_name.getLayoutParams();
            llp.setMargins(0, Utils.dip2px(context, 5), 0, 0);
            // The name is given the picture's width so it sits directly under the picture.
            llp.width = (int)(MyApplication.width * zoom);
            llp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            tv_host_name.setLayoutParams(llp);
            // The default zoom takes this branch and shows a single centered bold line. Other
            // zooms allow two left-aligned lines.
            if (zoom == 0.240 || zoom == 0.373) {
                tv_host_name.setMaxLines(1);
                tv_host_name.setGravity(Gravity.CENTER);
                tv_host_name.getPaint().setFakeBoldText(true);
            } else {
                tv_host_name.setMaxLines(2);
                tv_host_name.setGravity(Gravity.LEFT);
                tv_host_name.setEllipsize(null);

            }
            if (hideTitle == 1) {
                //主持人推荐兼容不带标题模式下距离上边间距的调整
                ll_host_recommend.setPadding(0,Utils.dip2px(context,20),0,0);
            }else{
                ll_host_recommend.setPadding(0,Utils.dip2px(context,15),0,0);
            }

            // A new listener is created on every bind. It captures this bind's bean and position
            // and replaces the one left on the recycled view.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newsListBean.setPosInList(position).Route(context, newsListBean);
                }
            });
        }
    }

    /**
     * The height is the given width multiplied by a and truncated to an int. The view's existing
     * LayoutParams object is edited in place and then set again.
     */
    public void setViewSize(View view, int view_w, double a) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = view_w;
        layoutParams.height = (int) (layoutParams.width * a);
        view.setLayoutParams(layoutParams);
    }
}
