/*
 * Applies one of two typefaces loaded from assets to a TextView, loading each face once and
 * keeping it in a static field for reuse.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class VojsHostFontUtils {

    public static Typeface typeface;
    public static Typeface beBasNeueTypeface;
    public static void setFonts(Context context, TextView textView){

        // Only the first call's Context is used for loading; later calls reuse the cached face,
        // and a missing asset makes createFromAsset throw.
        if (typeface == null){
            typeface = Typeface.createFromAsset(context.getAssets(), "SourceHanSerifCN-Heavy.otf");
        }
        textView.setTypeface(typeface);

    }

    // 设置直播间序号字体
    public static void setFontsBeBasNeue(Context context, TextView textView){

        if (beBasNeueTypeface == null){

            beBasNeueTypeface = Typeface.createFromAsset(context.getAssets(), "BebasNeue-1.otf");

        }

        textView.setTypeface(beBasNeueTypeface);

    }

}
