/*
 * Header card for the program dynamics list, built like the host hall header. init inflates
 * hostprogram_header_layout, caches the title, entry row, content panel and text views, and wires
 * two click handlers that read the VojsLJBean stored by the latest loadData. loadData shows the
 * more label, the raw heat number, the collected topic and a relative time. Tapping the entry row
 * opens the full program list, and tapping anywhere else on the card opens a post activity found
 * by class name.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.IntentCheckRepeatClickUtil;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsHost;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsSourcePath;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.LiveTimeUtils;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.shape.ShapeLinearlayout;
import com.android.jsbcmasterapp.view.shape.ShapeRelativelayout;

import demo.android.com.devlib.utils.DevConfig;

/**
 * 节目动态 heeader view
 */
public class HostProgramHeaderView extends RelativeLayout {

    private Context context;
    private TextView image_enter, vojs_tv_title;
    private ShapeRelativelayout livecontent;
    /**
     * Static avatar size shared by all instances, set once to 35 dp from the first context.
     */
    private static int imgWidth;
    private VojsLJBean vojsLJBean;
    private View vojs_view_bg;
    private RelativeLayout vojs_rl_enter;
    private TextView livecontent_tv, livetime_tv, liveheat_tv;

    public HostProgramHeaderView(Context context) {
        super(context);
        init(context);
    }

    public HostProgramHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HostProgramHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        if (imgWidth == 0)
            imgWidth = Utils.dip2px(context, 35);

        View v = View.inflate(context, Res.getLayoutID("hostprogram_header_layout"), null);
        addView(v);

        vojs_rl_enter = v.findViewById(Res.getWidgetID("vojs_rl_enter"));
        image_enter = v.findViewById(Res.getWidgetID("image_enter"));
        vojs_view_bg = v.findViewById(Res.getWidgetID("vojs_view_bg"));
        vojs_tv_title = v.findViewById(Res.getWidgetID("vojs_tv_title"));
        ViewGroup.LayoutParams lp = vojs_view_bg.getLayoutParams();
        // The background strip's width follows the width Utils.getSize gives for the title, and
        // the gray drawable replaces its background when DevConfig.isFilter is set.
        lp.width = Utils.getSize(vojs_tv_title, 0);
        vojs_view_bg.setLayoutParams(lp);
        if (DevConfig.isFilter)
            vojs_view_bg.setBackgroundResource(R.drawable.bg_view_gray);
        livecontent = v.findViewById(Res.getWidgetID("livecontent"));
        livecontent_tv = v.findViewById(Res.getWidgetID("livecontent_tv"));
        livetime_tv = v.findViewById(Res.getWidgetID("livetime_tv"));
        liveheat_tv = v.findViewById(Res.getWidgetID("liveheat_tv"));

        ShapeLinearlayout bottomview = v.findViewById(Res.getWidgetID("bottomview"));
        bottomview.setBgStyle(Color.parseColor("#F5F5F5"), Utils.dip2px(context, 6), 0, 0);
        // This is the same view as vojs_rl_enter, looked up again to attach its listener.
        v.findViewById(Res.getWidgetID("vojs_rl_enter")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until loadData has bound a bean. The bean's uniqueId, not its channelId,
                // is sent under the channelId key.
                if (vojsLJBean != null) {
                    IntentCheckRepeatClickUtil.startActivity(context, new Intent(context, CommonActivity.class)
                            .putExtra("fragment_path", "com.vojs.host.ProgramLiveAllFragment")
                            .putExtra("channelId", vojsLJBean.uniqueId));
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The activity class is resolved by name at run time. If the class is absent,
                    // ClassNotFoundException is caught and printed and nothing opens, and a tap
                    // before any bean is bound fails the same way. The type extra is always 1.
                    Intent intent = new Intent(context, Class.forName("com.vojs.broadcast.interaction.activitys.LiveInteractionPostActivity"));
                    intent.putExtra("type", 1);
                    intent.putExtra("id", String.valueOf(vojsLJBean.id));
                    intent.putExtra("title", vojsLJBean.title);
                    IntentCheckRepeatClickUtil.startActivity(context, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean isShowAll;

    /**
     * Hides the entry row and title together for a full-list screen and shows them otherwise.
     */
    public HostProgramHeaderView setShowAll(boolean showAll) {
        this.isShowAll = showAll;
        if (showAll) {
            vojs_rl_enter.setVisibility(View.GONE);
            vojs_tv_title.setVisibility(View.GONE);
        } else {
            vojs_rl_enter.setVisibility(View.VISIBLE);
            vojs_tv_title.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public void loadData(int position, BaseBean newsBean, boolean isMore, int newsGroupSize) {
        // Assumes the bean is a VojsLJBean; any other BaseBean subtype throws ClassCastException.
        vojsLJBean = (VojsLJBean) newsBean;
        // A null text clears the label when isMore is false, leaving only the icon chosen by the
        // same flag.
        image_enter.setText(isMore ? "更多" : null);
        Utils.setDrawable(context, 2, image_enter, Res.getMipMapID(isMore ? "enter_anchor_arrow" : "vojs_arrow_grey"));
        Context context;
        StringBuffer sb = new StringBuffer();
        ItemGifColorFilterImageView img;
        for (VojsHost s : vojsLJBean.host) {
            context = this.context;
            img = new ItemGifColorFilterImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, imgWidth);
            lp.rightMargin = Utils.dip2px(context, 10);
            img.setLayoutParams(lp);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            NewsHolderUtil.showCircleImage(context, img, s.headerPic, imgWidth);
            sb.append(s.name);
            sb.append(" ");
        }
        // Heat is shown as the bare number, without the label the host header adds.
        liveheat_tv.setText(String.valueOf(vojsLJBean.heat));
        if (vojsLJBean.sourcePath != null && !vojsLJBean.sourcePath.isEmpty()) {
            String sourcePath = ((VojsSourcePath) vojsLJBean.sourcePath.get(0)).url;
        }
        livecontent_tv.setText(vojsLJBean.collectTopic);
        // Same conversion as the host header: milliseconds are divided down to whole seconds, so
        // 3600999 becomes "3600", and zero or less shows nothing.
        livetime_tv.setText(vojsLJBean.createDate > 0 ? LiveTimeUtils.getTimeValueForNews(String.valueOf(vojsLJBean.createDate / 1000)) : "");
    }

}
