// Stand-in for the SolidSkinLoader skin library (ren.solid.skinloader): base of the app's skinned
// dialogs. There is no skin engine here; it is a plain Dialog with the given theme.
package ren.solid.skinloader.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class SkinBaseDialog extends Dialog {
    public SkinBaseDialog(Context context) {
        super(context);
    }

    public SkinBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
