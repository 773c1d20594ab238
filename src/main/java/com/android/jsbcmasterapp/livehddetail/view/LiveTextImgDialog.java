/*
 * A bottom dialog that hosts a GraphicFragment for a room's image-and-text live feed. The chained
 * setters store the title, globalId, roomId and textLiveDesc, and onCreate copies them into the
 * fragment once, flagging it as shown inside a dialog. After that, addNewMsg forwards incoming
 * messages to the fragment, each show() asks it to refresh, and every dismissal tells it to close
 * its video.
 */
package com.android.jsbcmasterapp.livehddetail.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.livehddetail.fragment.GraphicFragment;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;

public class LiveTextImgDialog extends UpPopBottomDialog {
    String title;
    TextView title_tv;
    public LiveTextImgDialog(Context context) {
        super(context);
        // The context is kept in the field declared further down; onCreate casts it to
        // BaseCompatActivity, so it must be one.
        this.context=context;
    }

    public LiveTextImgDialog setTitle(String title){
        this.title=title;
        return this;
    }
    /**
     * These three values are read only in onCreate, so they must be set before the first show().
     */
    public String globalId;
    public String roomId;
    public String textLiveDesc;

    public LiveTextImgDialog setGlobalId(String globalId) {
        this.globalId = globalId;
        return this;
    }

    public LiveTextImgDialog setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public LiveTextImgDialog setTextLiveDesc(String textLiveDesc) {
        this.textLiveDesc = textLiveDesc;
        return this;
    }

    Context context;
    GraphicFragment  graphicFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(Res.getLayoutID("livevideo_textimg_dialog"));
        View dialog_main=findViewById(Res.getWidgetID("dialog_main"));
        dialog_main.getLayoutParams().width= MyApplication.width;
        // Full screen width and two thirds of the screen height, the same sizing as the
        // description dialog.
        dialog_main.getLayoutParams().height= MyApplication.height*2/3;

        title_tv=findViewById(Res.getWidgetID("title_tv"));
        title_tv.setText(title);

        graphicFragment =(GraphicFragment) ((BaseCompatActivity)context).getSupportFragmentManager().findFragmentById(Res.getWidgetID("graphicFragment"));
        // The fragment's fields are assigned directly rather than passed as arguments; isInDialog
        // marks that it is embedded in this dialog.
        graphicFragment.globalId=globalId;
        graphicFragment.roomId=roomId;
        graphicFragment.textLiveDesc=textLiveDesc;
        graphicFragment.isInDialog=true;


        findViewById(Res.getWidgetID("btn_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The close button, a back press and a touch outside all end here, so the video is
                // closed however the dialog goes away.
                graphicFragment.closeVideo();
            }
        });
    }


    /**
     * Before onCreate has run, graphicFragment is null and the message is dropped; an exception
     * from the fragment is caught and printed so the caller keeps running.
     */
    public void addNewMsg(String content) {
        try {
            if (graphicFragment != null) {
                graphicFragment.addNewMsg(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void show() {
        super.show();
        // On the first show, Dialog.show() runs onCreate first, so the fragment has already been
        // found by the time this refresh runs.
        if(graphicFragment!=null){
            graphicFragment.refreshData();
        }
    }
}
