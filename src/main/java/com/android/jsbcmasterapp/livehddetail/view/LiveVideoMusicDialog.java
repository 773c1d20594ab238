/*
 * A bottom dialog that lists the room's music in a RecyclerView and highlights one entry.
 * setMusicList must be called before the first show, since onCreate reads it once to build either
 * the adapter or the empty view. setSelectIndex can be called at any time: it always stores the
 * index, and once the adapter exists it also pushes the index to it and refreshes the list.
 */
package com.android.jsbcmasterapp.livehddetail.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.livehddetail.adapter.LiveVideoMusicAdapter;
import com.android.jsbcmasterapp.livehddetail.model.MusicBean;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;

import java.util.List;

public class LiveVideoMusicDialog extends UpPopBottomDialog {
    Context context;
    RecyclerView listview;

    private List<MusicBean> musicList;
    LiveVideoMusicAdapter adapter;
    public LiveVideoMusicDialog(Context context) {
        super(context,Res.getStyleID("MyDialogStyleBottomNoDim"));
        this.context=context;
    }
    /**
     * Defaults to 0, so the first entry is highlighted unless setSelectIndex is called.
     */
    private int selectIndex;
    private View nodaat_view;

    public LiveVideoMusicDialog setMusicList(List<MusicBean> musicList) {
        this.musicList = musicList;
        return this;
    }

    public LiveVideoMusicDialog setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Before onCreate, or when the list was empty, there is no adapter, so the index is only
        // stored and later handed over in onCreate.
        if(adapter!=null){
            adapter.setSelectIndex(selectIndex);
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Res.getLayoutID("perspective_dialog_layout"));
        View dialog_main=findViewById(Res.getWidgetID("dialog_main"));

        int width= MyApplication.width;
        // Integer arithmetic: a width of 1080 gives 190080/390 = 487 plus 9720/16 = 607, so 1094
        // px is subtracted from the available height below.
        int height=width*176/390+ MyApplication.width*9/16;
        int navH= Utils.getNavigationBarHeight(getContext());
        dialog_main.getLayoutParams().width=  MyApplication.width;

        // For the one model string matched here, the logical screen height is used and the
        // navigation bar height is added; every other device uses the physical height minus the
        // navigation bar.
        if("sm-g9730".equals(MyApplication.phoneModel)){
            dialog_main.getLayoutParams().height= MyApplication.height-height+navH;
        }else{
            dialog_main.getLayoutParams().height= MyApplication.physicalHeight-height-navH;
        }


        TextView title_tv=findViewById(Res.getWidgetID("title_tv"));
        title_tv.setText("音乐清单");

        listview=(RecyclerView)findViewById(Res.getWidgetID("listview"));
        nodaat_view=findViewById(Res.getWidgetID("nodaat_view"));

        // Null and empty lists are treated alike: the empty view is shown, no adapter is created,
        // and bottom_tv keeps its layout visibility.
        if (musicList == null || musicList.isEmpty()) {
            nodaat_view.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }else{
            // This cast requires the list's parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams listparams = (LinearLayout.LayoutParams) listview.getLayoutParams();
            listparams.rightMargin = 0;
            listparams.leftMargin = 0;
            ViewTool.setListviewStyleVertical(context,listview);
            adapter=new LiveVideoMusicAdapter(context);
            adapter.setMusicList(musicList);
            adapter.setSelectIndex(selectIndex);
            listview.setAdapter(adapter);
            findViewById(Res.getWidgetID("bottom_tv")).setVisibility(View.VISIBLE);
        }

        findViewById(Res.getWidgetID("close_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
