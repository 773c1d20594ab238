/*
 * A bottom dialog that shows a live room's title and description. Callers chain setTitle and
 * setSummary before the first show(), because onCreate reads both only once. The description is
 * not drawn here: it is passed to a LiveDescFragment found by id through the host activity's
 * support fragment manager.
 */
package com.android.jsbcmasterapp.livehddetail.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.livehddetail.fragment.LiveDescFragment;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;

public class LiveDescDialog extends UpPopBottomDialog {

    /**
     * Must be a BaseCompatActivity, since onCreate casts it to reach the fragment manager.
     */
    Context context;
    TextView title_tv;
    LiveDescFragment liveDescFragment;

    String title;
    String summary;
    public LiveDescDialog(Context context) {
        super(context);
        this.context=context;
    }

    public LiveDescDialog setTitle(String title){
        this.title=title;
        return this;
    }

    public LiveDescDialog setSummary(String summary){
        this.summary=summary;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(Res.getLayoutID("livevideo_desc_dialog"));
        View dialog_main=findViewById(Res.getWidgetID("dialog_main"));
        // The panel spans the full screen width and two thirds of the screen height, with integer
        // division; a height of 2400 gives 1600.
        dialog_main.getLayoutParams().width= MyApplication.width;
        dialog_main.getLayoutParams().height= MyApplication.height*2/3;

        title_tv=findViewById(Res.getWidgetID("title_tv"));
        title_tv.setText(title);

        // The fragment receives the summary only here, so calling setSummary after the first show
        // does not reach it.
        liveDescFragment=(LiveDescFragment) ((BaseCompatActivity)context).getSupportFragmentManager().findFragmentById(Res.getWidgetID("liveDescFragment"));
        liveDescFragment.setSummary(summary);

        findViewById(Res.getWidgetID("btn_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
