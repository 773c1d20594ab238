/*
 * A platform TextView that turns off font padding and swaps in app-configured normal or bold
 * fonts, chosen by the style it was inflated with. Fonts and size metrics live in static fields
 * shared by every instance: initTypeFace loads the fonts, and setNormalTextViewHeight stores
 * measured heights and passes the normal font and its padding to XTabLayout. Both must run before
 * views are created, since each constructor reads these fields once through init.
 */
package com.android.jsbcmasterapp.view.baseview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.androidkun.xtablayout.XTabLayout;

@SuppressLint("AppCompatCustomView")
public class CTextView extends TextView {
    public static final boolean isTest = false;//是否要输出测试日志
    public static Typeface typeface;
    public static Typeface boldTypeface;
    public static int normalTextViewHeight,cusTextViewHeight, cusTextViewHeight_15;
    public static float cusTextSize_14;
    public static int diffHeight;
    public static float  diffSize,textSizeScale;
    public static int textPadding;

    public CTextView(Context context) {
        super(context);
        init(context);
    }

    public CTextView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CTextView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public static void initTypeFace(Context context)
    {
        // Mode 0 keeps the system font. A load failure is printed and leaves the field null, and a
        // failure on the normal font also skips the bold one, so views fall back to the default
        // font.
        try {
            if(AppSettingConfig.appFont == 0)
                return;
            if(typeface == null && !TextUtils.isEmpty(AppSettingConfig.fontNameNormal))
                typeface = Typeface.createFromAsset(context.getAssets(), AppSettingConfig.fontNameNormal);
            if(boldTypeface == null && !TextUtils.isEmpty(AppSettingConfig.fontNameBold))
                boldTypeface = Typeface.createFromAsset(context.getAssets(), AppSettingConfig.fontNameBold);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置原生态的textview的高度，比号
     * @param normalHeight 原生态的高度
     * @param cusHeight 自定义的高度
     * @param cusHeight_15 自定义的在字号15下的高度
     */
    public static void setNormalTextViewHeight(int normalHeight, int cusHeight, int cusHeight_15,float textSize_14,float textSize_15){
        normalTextViewHeight = normalHeight;
        cusTextViewHeight = cusHeight;
        cusTextViewHeight_15 = cusHeight_15;
        cusTextSize_14 = textSize_14;
        diffHeight = cusTextViewHeight_15 - cusTextViewHeight;
        diffSize = textSize_15 - cusTextSize_14;

        // Example: normalHeight 60 and cusHeight 50 give 5 px per side, the value XTabLayout
        // receives; diffHeight and diffSize record how the height grows from size 14 to size 15.
        textPadding = (normalTextViewHeight - cusTextViewHeight)/2;
        if(typeface !=null)
            XTabLayout.setCustomFont(typeface, textPadding);
    }

    private void init(Context context) {
        // Font padding is disabled before the style check, so it applies even when no custom font
        // is loaded, unlike in CListTextView.
        setIncludeFontPadding(false);
        // A missing typeface counts as NORMAL (0); italic and bold-italic match no case and keep
        // the inherited font.
        int stytle = getTypeface()==null?0:getTypeface().getStyle();
        switch (stytle){
            case Typeface.BOLD:
                setCusTypeface(boldTypeface);
                break;
            case Typeface.NORMAL:
                setCusTypeface(typeface);
                break;
        }
    }

    private void setCusTypeface(Typeface typeface){
        if (typeface != null) {
            int tfhCus = (int) ((getTextSize() - cusTextSize_14) / diffSize * diffHeight);
            int padding = tfhCus/4;

            // Mode 1 and every other nonzero mode both end in setTypeface, so the chosen font is
            // applied whenever it was loaded.
            if(1 == AppSettingConfig.appFont){
                setTypeface(typeface);
                getCompoundDrawablePadding();
            }else{
                setTypeface(typeface);
            }
        }
    }
}
