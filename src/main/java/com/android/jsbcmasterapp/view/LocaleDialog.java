/*
 * Builds a language picker in code from AppSettingConfig.i18Ns, one row per configured language,
 * and applies the choice when the confirm button is pressed. The constructors choose between a
 * full-height, non-cancelable layout and a bottom sheet; isShowBottom then drives corners,
 * margins, colors and what follows a change. The appId saved under "def_locale_appid" marks the
 * starting row and decides the Chinese styling. Tapping a row only moves the highlight; confirming
 * saves it through SystemBiz and then broadcasts a locale change or restarts MainActivity.
 */
package com.android.jsbcmasterapp.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.biz.SystemBiz;
import com.android.jsbcmasterapp.locale.LocaleConfigs;
import com.android.jsbcmasterapp.model.ConfigI18NBean;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.shape.ShapeLinearlayout;

import demo.android.com.devlib.ShapeTextview;

public class LocaleDialog extends Dialog {

    private Context context;
    private boolean isShowBottom = false;
    private OnLocaleSelectListener onLocaleSelectListener;
    /**
     * Starts as the saved language's entry, stays null if no configured appId matches, and is
     * replaced by each row tap.
     */
    private ConfigI18NBean selectI18NBean;
    /**
     * Kept so the previously highlighted row can be reset when another row is tapped.
     */
    private TextView selectLocaleTv;

    public LocaleDialog(Context context) {
        super(context, R.style.DialogStyle);
        // The full-height variant cannot be dismissed by back or outside taps, so the user has to
        // confirm.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.context = context;
    }

    // 加isShow 分别为中间跟底部
    public LocaleDialog(Context context, boolean isShow) {
        super(context, Res.getStyleID("MyDialogStyleBottom"));
        this.context = context;
        isShowBottom = isShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isShowBottom) {
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
            //设置横向全屏
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ShapeLinearlayout linearlayout = new ShapeLinearlayout(context);
        linearlayout.setGravity(Gravity.CENTER);
        // setContentView gives the layout its params, so getLayoutParams below is non-null.
        setContentView(linearlayout);
        float dimension = Utils.dip2px(context, 10);
        // Eight radius values go to setBgStyle: the bottom sheet fills the first four with 10dp,
        // the full-height variant the last four.
        linearlayout.setBgStyle(Color.WHITE, new float[]{isShowBottom ? dimension : 0, isShowBottom ? dimension : 0, isShowBottom ? dimension : 0, isShowBottom ? dimension : 0, isShowBottom ? 0 : dimension, isShowBottom ? 0 : dimension, isShowBottom ? 0 : dimension, isShowBottom ? 0 : dimension}, 0, 0);

        linearlayout.setOrientation(LinearLayout.VERTICAL);
        linearlayout.getLayoutParams().width = MyApplication.width;
        linearlayout.getLayoutParams().height = !isShowBottom ? MyApplication.physicalHeight : ViewGroup.LayoutParams.WRAP_CONTENT;

        int height = Utils.dip2px(context, 65);
        ShapeTextview textview = new ShapeTextview(context);
        textview.setTextColor(Color.parseColor("#333333"));
        Utils.setTextSizeSP(textview, 18);
        textview.setGravity(Gravity.CENTER);
        // Added before sizing because addView supplies the params whose height is edited below.
        linearlayout.addView(textview);
        textview.setText("LANGUAGES");
        if (!isShowBottom) textview.getPaint().setFakeBoldText(true);
        textview.getLayoutParams().height = height;
        Boolean isChinese = false;
        // Null when nothing has been stored; then no entry matches, isChinese stays false and no
        // row starts highlighted.
        String s = Utils.obtainData(context, "def_locale_appid", null);
        for (int i = 0; i < AppSettingConfig.i18Ns.size(); i++) {
            ConfigI18NBean data = AppSettingConfig.i18Ns.get(i);
            if (data.appId.equals(s)) {
                // Only the first entry with the saved appId counts; isChinese is true when its
                // name is "zh".
                isChinese = data.name.equals("zh");
                break;
            }
        }
        for (int i = 0; i < AppSettingConfig.i18Ns.size(); i++) {
            ConfigI18NBean i18NBean = AppSettingConfig.i18Ns.get(i);
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            if (i == 0) {
                // In the full-height variant the first row sits one row height below the title.
                if (!isShowBottom) layoutParams.topMargin = height;
            }
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            Utils.setTextSizeSP(textView, 16);

            if (i18NBean.appId.equals(s)) {
                selectLocaleTv = textView;
                selectI18NBean = i18NBean;
                textView.setTextColor(Color.parseColor(isChinese && isShowBottom ? "#FFC15C" : "#784BC2"));
                textView.getPaint().setFakeBoldText(true);
            } else {
                textView.setTextColor(Color.parseColor("#333333"));
            }

            // An entry without a name is labelled as Chinese.
            textView.setText(LocaleConfigs.getLocalValueByName(TextUtils.isEmpty(i18NBean.name) ? "zh" : i18NBean.name));
            Utils.setTextSizeSP(textView, 18);
            linearlayout.addView(textView);
            // Copied into an effectively final local so the click listener can read it.
            Boolean finalIsChinese = isChinese;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectI18NBean = i18NBean;
                    // Tapping the highlighted row again changes nothing visible; another row takes
                    // over the bold highlight.
                    if (selectLocaleTv != textView) {
                        textView.setTextColor(Color.parseColor(isShowBottom && finalIsChinese ? "#FFC15C" : "#784BC2"));
                        textView.getPaint().setFakeBoldText(true);
                        if (selectLocaleTv != null) {
                            selectLocaleTv.setTextColor(Color.parseColor("#333333"));
                            selectLocaleTv.getPaint().setFakeBoldText(false);
                        }
                    }

                    selectLocaleTv = textView;
                }
            });
            // The full-height variant puts a dashed divider after every row; the bottom sheet
            // skips it after the last, e.g. three languages give three dividers versus two.
            if (!isShowBottom || i < AppSettingConfig.i18Ns.size() - 1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 1));
                lp.leftMargin = lp.rightMargin = Utils.dip2px(context, 47);
                DashedLine dashedLine = new DashedLine(context);
                linearlayout.addView(dashedLine, lp);
            }
        }

        // Only the Chinese bottom sheet gets a tinted title; otherwise color 0 leaves it
        // transparent.
        if (isShowBottom && isChinese) {
            //黄色
            textview.setBgStyle(Color.parseColor(isChinese ? "#FFF7F0" : "#FDF7FF"), new float[]{dimension, dimension, dimension, dimension, 0, 0, 0, 0}, 0, 0);
        } else {
            textview.setBgStyle(0, new float[]{dimension, dimension, dimension, dimension, 0, 0, 0, 0}, 0, 0);
        }
        ShapeTextview botton = new ShapeTextview(context);
        linearlayout.addView(botton);
        // Label and color follow one rule: Chinese text only for the bottom sheet with a saved
        // Chinese language.
        botton.setText(isShowBottom && isChinese ? "确认" : "Done");
        botton.setGravity(Gravity.CENTER);
        Utils.setTextSizeSP(botton, 17);
        botton.setTextColor(Color.WHITE);

        if (isShowBottom && isChinese) {
            botton.setBgStyle(new int[]{Color.parseColor("#FFC15C"), Color.parseColor("#FFC15C")}, Utils.dip2px(context, 64), GradientDrawable.Orientation.LEFT_RIGHT, 0, 0);
        } else {
            //紫色
            botton.setBgStyle(new int[]{Color.parseColor("#a730f8"), Color.parseColor("#d328ff")}, Utils.dip2px(context, 64), GradientDrawable.Orientation.LEFT_RIGHT, 0, 0);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) botton.getLayoutParams();
        layoutParams.height = Utils.dip2px(context, 46);
        // Width scales as 190 of 375, e.g. 1080px gives 547px after integer division.
        layoutParams.width = MyApplication.width * 190 / 375;
        if (isShowBottom) layoutParams.bottomMargin = layoutParams.topMargin = Utils.dip2px(context, 30);
        else layoutParams.topMargin = height;
        botton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a network connection nothing is applied and the dialog stays open.
                if (!NetTools.getInstance().hasNet(context)) {
                    ToastUtils.showToast(context, Res.getString("net_unconnect"));
                    return;
                }

                // Null only when no saved appId matched and no row was tapped, so the button
                // shakes instead of closing.
                if (selectI18NBean == null) {
                    shakeView(botton);
                } else {
                    // Confirming the language already saved just closes the dialog.
                    if (!selectI18NBean.appId.equals(s)) {

                        SystemBiz.getInstance().setLocaleAppId(context, selectI18NBean);

                        // The bottom sheet announces the change by local broadcast and the
                        // optional listener; the full-height variant relaunches MainActivity in a
                        // new task and finishes the host, so its context must be an Activity.
                        if (isShowBottom) {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(context.getPackageName() + ".changelocale"));
                            if (onLocaleSelectListener != null)
                                onLocaleSelectListener.onSelectLocale(selectI18NBean);
                        } else {
                            Intent intent = new Intent();
                            intent.setClassName(context, "com.android.jsbcmasterapp.MainActivity");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        }
                    }

                    dismiss();
                }
            }
        });
    }

    /**
     * Shakes for 500ms, stepping translationX through offsets shrinking from 10 to 1 pixels while
     * scaleX pulses to 1.1 four times.
     */
    public void shakeView(View view) {

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationX", 0, 10, -10, 10, -10, 10, -5, 5, -3, 3, -1, 1, 0),
                PropertyValuesHolder.ofFloat("scaleX", 1, 1.1f, 1, 1.1f, 1, 1.1f, 1, 1.1f, 1)).setDuration(500);

        //系统自带的加减速插值器
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public LocaleDialog setOnLocaleSelectListener(OnLocaleSelectListener onLocaleSelectListener) {
        this.onLocaleSelectListener = onLocaleSelectListener;
        return this;
    }

    public interface OnLocaleSelectListener {
        void onSelectLocale(ConfigI18NBean i18NBean);
    }
}
