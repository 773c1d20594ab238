/*
 * Shows a bottom-anchored, full-width dialog with a user's avatar, name and two buttons, and
 * reports which button was pressed through OnClickIsSureListener. Callers set imageUrl, name and
 * the listener before the dialog is first shown, because onCreate reads the fields once while
 * building the views. The confirm button takes the theme color from AppSettingConfig, and the
 * content panel is sized from MyApplication's screen size according to orientation. Each button
 * press, and a tap on the empty area, dismisses the dialog.
 */
package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;

import ren.solid.skinloader.base.SkinBaseDialog;

public class GetUserInfoDialog extends SkinBaseDialog {

    private Context mContext;
    /**
     * Public so callers can restyle them, but null until onCreate has run.
     */
    public TextView image_sure, image_cancle;
    public LinearLayout ll_content, ll_bottom;
    private View emptyview;
    private ItemGifColorFilterImageView image_pic;
    private TextView tv_user_name;
    /**
     * Read only in initViews, so values set after the dialog is created are not shown.
     */
    public String imageUrl, name;
    public OnClickIsSureListener onClickIsSureListener;

    public GetUserInfoDialog(Context context) {
        super(context, Res.getStyleID("MyDialogStyleBottom"));
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        setContentView(Res.getLayoutID("get_user_info_dialog"));
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  //设置横向全屏

        initViews();
        initListener();
    }

    private void initViews() {
        image_sure = (TextView) findViewById(Res.getWidgetID("image_sure"));
        image_cancle = (TextView) findViewById(Res.getWidgetID("image_cancle"));
        emptyview = findViewById(Res.getWidgetID("emptyview"));
        image_pic = (ItemGifColorFilterImageView) findViewById(Res.getWidgetID("image_pic"));
        tv_user_name = (TextView) findViewById(Res.getWidgetID("tv_user_name"));
        ll_content = (LinearLayout) findViewById(Res.getWidgetID("ll_content"));
        ll_bottom = (LinearLayout)findViewById(Res.getWidgetID("ll_bottom_layout"));
        if (AppSettingConfig.theme != null && !TextUtils.isEmpty(AppSettingConfig.sTextColor)) {
            // The cast expects the confirm button's layout background to be a shape drawable; the
            // tint applies only when a theme and a non-empty color string are both configured.
            GradientDrawable background = (GradientDrawable) image_sure.getBackground();
            background.setColor(Color.parseColor(AppSettingConfig.sTextColor));
        }
        // Landscape sets the panel height to half the screen height; portrait sets its width to
        // the screen width less 60dp, e.g. 1080px minus 180px at density 3 gives 900px.
        if (ViewTool.isLandscrape(mContext))
            ll_content.getLayoutParams().height = MyApplication.height / 2;
        else
            ll_content.getLayoutParams().width = MyApplication.width - Utils.dip2px(mContext, 60);
        if (!TextUtils.isEmpty(name)) {
            tv_user_name.setText(name);
        }
        // A null or empty URL shows the local person placeholder; otherwise a 43dp circular image
        // loads with img_default as placeholder.
        if (!TextUtils.isEmpty(imageUrl))
            NewsHolderUtil.showCircleImage(mContext, image_pic, imageUrl, Utils.dip2px(mContext, 43), Res.getMipMapID("img_default"));
        else
            image_pic.setImageResource(Res.getMipMapID("person_default"));
    }

    private void initListener() {
        image_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 means cancel; the listener is optional and the dialog closes either way.
                if (onClickIsSureListener != null)
                    onClickIsSureListener.isClick(1);
                dismiss();
            }
        });
        image_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 2 means confirm.
                if (onClickIsSureListener != null)
                    onClickIsSureListener.isClick(2);
                dismiss();
            }
        });
        // Closes without calling the listener.
        emptyview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setClickSure(OnClickIsSureListener onClickIsSureListener) {
        this.onClickIsSureListener = onClickIsSureListener;
    }

    public interface OnClickIsSureListener {
        void isClick(int flag);
    }
}
