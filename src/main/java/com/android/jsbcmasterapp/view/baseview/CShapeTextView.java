/*
 * A ShapeTextview that swaps in app-configured normal or bold fonts and, in font mode 1, shifts
 * its vertical padding to offset the custom font's different line height. Setup is static and
 * shared by all instances, in two steps: initTypeFace loads the fonts, then
 * setNormalTextViewHeight stores the measured heights and text sizes from which the padding is
 * derived. Each constructor calls init, which reads that state once, so both steps must come
 * before views are inflated.
 */
package com.android.jsbcmasterapp.view.baseview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.androidkun.xtablayout.XTabLayout;

import demo.android.com.devlib.ShapeTextview;

public class CShapeTextView extends ShapeTextview {
    public static final boolean isTest = false;//是否要输出测试日志
    public static Typeface typeface;
    public static Typeface boldTypeface;
    public static int normalTextViewHeight,cusTextViewHeight, cusTextViewHeight_15;
    public static float cusTextSize_14;
    public static int diffHeight;
    public static float  diffSize,textSizeScale;
    public static int textPadding;

    public CShapeTextView(Context context) {
        super(context);
        init(context);
    }

    public CShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CShapeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs);
        init(context);
    }

    public static void initTypeFace(Context context)
    {
        // Mode 0 keeps the system font, so no assets are loaded; unlike CTextView, an exception
        // from loading an asset reaches the caller.
        if(AppSettingConfig.appFont == 0)
            return;
        if(typeface == null && !TextUtils.isEmpty(AppSettingConfig.fontNameNormal))
            typeface = Typeface.createFromAsset(context.getAssets(), AppSettingConfig.fontNameNormal);
        if(boldTypeface == null && !TextUtils.isEmpty(AppSettingConfig.fontNameBold))
            boldTypeface = Typeface.createFromAsset(context.getAssets(), AppSettingConfig.fontNameBold);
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
        // Example: heights 50 and 54 at sizes 42 and 45 give diffHeight 4 and diffSize 3, the
        // extra height per unit of text size that setCusTypeface uses.
        diffSize = textSize_15 - cusTextSize_14;

        // Half the height difference goes to each side: normalHeight 60 and cusHeight 50 give 5 px
        // top and bottom. The tab layout only receives the font if initTypeFace has already loaded
        // it.
        textPadding = (normalTextViewHeight - cusTextViewHeight)/2;
        if(typeface !=null)
            XTabLayout.setCustomFont(typeface, textPadding);
    }

    private void init(Context context) {

        // A missing typeface counts as style 0 (NORMAL); italic and bold-italic match no case and
        // keep the inherited font.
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
            // Linear interpolation of the extra height at this text size: with the example values
            // and size 48, (48-42)/3*4 gives 8, and a quarter of that, 2, is removed from each
            // side. Before setNormalTextViewHeight runs, diffSize and diffHeight are 0, so the
            // float result is NaN and the cast yields 0.
            int tfhCus = (int) ((getTextSize() - cusTextSize_14) / diffSize * diffHeight);
            int padding = tfhCus/4;

            if(1 == AppSettingConfig.appFont){
                setLineSpacing(0, ((float) 0.9));
                setTypeface(typeface);
                // Padding is adjusted only when no compound drawable padding is set; with the
                // example values, the top padding becomes 5 + top - 2.
                if (getCompoundDrawablePadding() == 0){
                    setPadding(getPaddingLeft(), textPadding + getPaddingTop() - padding, getPaddingRight(), textPadding + getPaddingBottom() - padding);
                }
            }else{
                setTypeface(typeface);
            }
        }
    }
}
