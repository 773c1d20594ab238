/*
 * A tile that shows one anchor as a round avatar above a name label, drawn on a tinted, outlined
 * pill. initData takes the article at the given position from a ChildListBean, copies its globalId
 * into collectionId, sets the click route, and fills the name and avatar. setWidth resizes the
 * background and the avatar at a 60:85 ratio. It then reloads the avatar with a corner radius
 * scaled to the new width, so it depends on data already being bound.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

public class LichiEllipseCircleAnchortem extends BaseLinearLayout {

    public Context context;
    public RelativeLayout ll_bg;
    public ImageView image_anchor;
    public TextView tv_anchor_name;
    public NewsListBean data;

    public LichiEllipseCircleAnchortem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiEllipseCircleAnchortem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_ellipse_circle_anchor_item"), this);
        ll_bg = (RelativeLayout) findViewById(Res.getWidgetID("ll_bg"));
        image_anchor = (ImageView) findViewById(Res.getWidgetID("image_anchor"));
        tv_anchor_name = (TextView) findViewById(Res.getWidgetID("tv_anchor_name"));
        // The label background in the layout has to be a GradientDrawable; its fill and its 0.5dp
        // stroke are recolored here instead of in XML.
        GradientDrawable drawable = (GradientDrawable) tv_anchor_name.getBackground();
        drawable.setColor(Color.parseColor("#A89284"));
        drawable.setStroke(Utils.dip2px(context, 0.5f), Color.parseColor("#A38979"));
        initListener();
    }

    @Override
    public void setWidth(int width) {
        setRlWidth(width);
        setImagewidth(width);
        if (data != null) {
            // The corner radius is width × 30 / 85 before dip2px, where (60 / 2) is integer 30;
            // for example, width 170 gives 60, and width 85 gives the same 30 that initData uses.
            NewsHolderUtil.showCircleImage(context, image_anchor, data.thumbnailsJson != null && !data.thumbnailsJson.isEmpty() ? data.thumbnailsJson.get(0) : "", Utils.dip2px(context, (float) (1.0 * width * (60 / 2) / 85)));
        }
    }

    @Override
    public void setData(NewsListBean data) {
        initData(data,0);
    }

    @Override
    public void setData(NewsListBean data,int position) {
        initData(data,position);
    }

    public void initData(NewsListBean data,int position) {
        // If position is out of range, the container bean itself stays as the displayed item.
        this.data = data;
        if (data instanceof ChildListBean) {
            ChildListBean childListBean = (ChildListBean) data;
            if (childListBean.articles.size() > position) {
                this.data = ((ChildListBean) data).articles.get(position);
            }
        }
        // collectionId is overwritten with globalId before routing, so the route built next sees
        // that value.
        this.data.collectionId = this.data.globalId;
        setRoute(context, this.data);
        // A name whose trimmed length is 2 is spread out for the pill; for example, "AB" becomes
        // "A    B". Other names are shown unchanged.
        if (!TextUtils.isEmpty(this.data.title) && this.data.title.trim().length() == 2) {
            tv_anchor_name.setText(this.data.title.charAt(0) + "    " + this.data.title.charAt(1));
        } else {
            tv_anchor_name.setText(this.data.title);
        }
        NewsHolderUtil.showCircleImage(context, image_anchor, this.data.thumbnailsJson != null && !this.data.thumbnailsJson.isEmpty() ? this.data.thumbnailsJson.get(0) : "", Utils.dip2px(context, 30));
    }

    private void initListener() {
    }

    public void setRlWidth(int width) {
        ViewGroup.LayoutParams lp = ll_bg.getLayoutParams();
        lp.width = width;
        ll_bg.setLayoutParams(lp);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams lp = image_anchor.getLayoutParams();
        lp.width = width;
        // Height is 60/85 of the width; for example, width 170 gives height 120 (after the int
        // cast).
        lp.height = (int) (60 * width * 1.0 / 85);
        image_anchor.setLayoutParams(lp);
    }
}
