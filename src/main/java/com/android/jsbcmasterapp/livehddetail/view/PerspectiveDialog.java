/*
 * Bottom dialog showing the entries of listEye in a three-column grid through PerspectiveAdapter.
 * The fluent setters store the selected position, play status and change listener before any view
 * exists. onCreate builds the grid and passes the listener to the adapter. Each show then pushes
 * the stored position and status into the adapter. setPlayStauts also updates the adapter directly
 * while the dialog is visible.
 */
package com.android.jsbcmasterapp.livehddetail.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.livehddetail.adapter.PerspectiveAdapter;
import com.android.jsbcmasterapp.model.livevideo.FlowInfoBean;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;

import java.util.List;

public class PerspectiveDialog extends UpPopBottomDialog {

    TextView title_tv;
    RecyclerView listview;
    List<FlowInfoBean> listEye;
    PerspectiveAdapter adapter;
    Context context;

    public PerspectiveDialog(Context context, List<FlowInfoBean> listEye) {
        super(context, Res.getStyleID("MyDialogStyleBottomNoDim"));
        this.context = context;
        this.listEye = listEye;
    }

    private PerspectiveAdapter.ChangePerspectiveListener listener;
    private int playStauts;

    public PerspectiveDialog setChangePerspectiveListener(PerspectiveAdapter.ChangePerspectiveListener listener) {
        this.listener = listener;
        return this;
    }

    private int perspectivePosition;

    public PerspectiveDialog setPerspectivePosition(int position){
        this.perspectivePosition = position;

        return this;
    }


    /**
     * The adapter only exists after onCreate, which runs on the first show. isShowing being true
     * therefore means adapter is non-null here; otherwise the value waits for show.
     */
    public PerspectiveDialog setPlayStauts(int playStauts) {
        this.playStauts = playStauts;
        if(isShowing()){
            adapter.playStauts = playStauts;
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Res.getLayoutID("perspective_dialog_layout"));
        View dialog_main = findViewById(Res.getWidgetID("dialog_main"));
        // The dialog height is the screen height minus a 16:9 video area at full width and a block
        // of 176/390 of the width. With a width of 1080, the video area is 607, the block is 487
        // and the total is 1094, all in integer division.
        int screenHeight = MyApplication.height;
        int videoHeight = MyApplication.width * 9 / 16;
        int handleHeight = MyApplication.width * 176 / 390;
        int total = handleHeight + videoHeight;
        int navigationBarHeight = Utils.getNavigationBarHeight(getContext());
        dialog_main.getLayoutParams().width = MyApplication.width;
        // This one phone model starts from MyApplication.height and adds the navigation bar
        // height. Every other model starts from physicalHeight and subtracts it.
        if("sm-g9730".equals(MyApplication.phoneModel)){
            dialog_main.getLayoutParams().height = (screenHeight - total + navigationBarHeight);
        }else{
            dialog_main.getLayoutParams().height = (MyApplication.physicalHeight - total - navigationBarHeight);
        }
        title_tv = (TextView) findViewById(Res.getWidgetID("title_tv"));
        listview= (RecyclerView) findViewById(Res.getWidgetID("listview"));
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        listview.setLayoutManager(layoutManager);

        // left is the full horizontal gap between neighbouring columns. Each interior gap is split
        // into two halves, one on each side.
        final int left = Utils.dip2px(context,10);
        listview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // The first three adapter positions are treated as the first row.
                int pos = parent.getChildAdapterPosition(view);

                if (pos < 3) {//第一行添加顶部距离
                    outRect.top = Utils.dip2px(context,15);
                }
                if (layoutParams.getSpanIndex() % 3 == 0) {
                    //第一列左不留，右留左右距离的一半。
                    outRect.left = 0;
                    outRect.right = left / 2;
                } else {
                    //其他每一列左留左右距离的一半。
                    outRect.left = left / 2;

                    //第二列右侧留一半，第三列右侧不留。
                    if (layoutParams.getSpanIndex() % 2 != 0) {
                        outRect.right = left / 2;
                    } else {
                        outRect.right = 0;
                    }
                }

                //底部间距
                outRect.bottom = Utils.dip2px(context,10);

            }
        });

        adapter = new PerspectiveAdapter(context,listEye);
        adapter.isInDialog = true;
        listview.setAdapter(adapter);

        // The listener is read only here, so setChangePerspectiveListener must be called before
        // the first show. If it is called later, the adapter never receives it.
        adapter.chooseListener(listener);

        findViewById(Res.getWidgetID("close_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    @Override
    public void show() {
        // super.show runs onCreate on the first call, so adapter normally exists by the next line.
        super.show();
        if(adapter != null){
            adapter.selectedPosition = perspectivePosition;
            adapter.playStauts = playStauts;
            adapter.notifyDataSetChanged();
        }
    }
}
