// Stand-in for the SolidLibrary utilities (ren.solid.library): view size helpers.
package ren.solid.library.utils;

import android.content.Context;

public class ViewUtils {
    /** dp to pixels, rounded to the nearest pixel (10dp at density 2.75 gives 28). */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }
}
