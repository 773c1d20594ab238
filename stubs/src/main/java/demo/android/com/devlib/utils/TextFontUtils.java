// Stand-in for the devlib view library (demo.android.com.devlib): sets a font file from the app's
// assets on a TextView. Faces are loaded once and cached; a font missing from the assets leaves
// the view's typeface unchanged.
package demo.android.com.devlib.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class TextFontUtils {
    /** Font used by setFonts(Context, TextView): the app's display font asset. */
    public static final String DEFAULT_FONT = "lz_syst.ttf";

    private static final Map<String, Typeface> cache = new HashMap<>();

    public static void setFonts(Context context, TextView textView) {
        setFonts(context, textView, DEFAULT_FONT);
    }

    public static void setFonts(Context context, TextView textView, String fontName) {
        if (context == null || textView == null || fontName == null) {
            return;
        }
        Typeface typeface;
        synchronized (cache) {
            typeface = cache.get(fontName);
            if (typeface == null && !cache.containsKey(fontName)) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), fontName);
                } catch (RuntimeException e) {
                    Log.w("TextFontUtils", "font not found: " + fontName);
                }
                cache.put(fontName, typeface);
            }
        }
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
