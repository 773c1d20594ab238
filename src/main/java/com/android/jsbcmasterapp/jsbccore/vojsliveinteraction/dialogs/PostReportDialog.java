/*
 * Shows a bottom dialog that lists the five report reasons as a multi-select list and hands the
 * chosen ones to a listener. The nested ReportAdapter and ReportViewHolder are inner classes that
 * read and toggle the dialog's selectList directly, so selection lives in the dialog and not in
 * the recycled views. The submit row checks that at least one reason is picked and that the login
 * check passes before it calls back and dismisses.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;

import java.util.ArrayList;
import java.util.List;

public class PostReportDialog extends UpPopBottomDialog {

    /**
     * Row positions index this array, so position i shows REPORT_LIST[i] and is recorded as the
     * string i when selected.
     */
    public static final String[] REPORT_LIST = new String[]{"违法信息", "淫秽色情", "恶意谩骂", "虚假谣言", "营销广告"};

    /**
     * Holds the selected positions as strings in tap order, without duplicates: tapping 3 then 0
     * gives ["3", "0"]. Because the entries are strings, remove(index) removes by value rather
     * than by position.
     */
    private List<String> selectList = new ArrayList<>();

    public OnReportItemClickListener itemClickListener;

    public PostReportDialog(Context context, OnReportItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        setContentView(Res.getLayoutID("dialog_post_report"));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        RecyclerView report_listview = (RecyclerView) findViewById(Res.getWidgetID("report_listview"));
        // Fixes the list height at 230dp, converted to pixels, instead of wrapping its content.
        report_listview.getLayoutParams().height = Utils.dip2px(getContext(), 230);
        ViewTool.setListviewStyleVertical(getContext(), report_listview);
        report_listview.setAdapter(new ReportAdapter(getContext()));

        // 提交所选举报原因
        findViewById(Res.getWidgetID("cancel_tv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast asking for a reason and keeps the dialog
                // open.
                if (!selectList.isEmpty()) {
                    // When isLoginProxy returns false, the dialog stays open and the selection is
                    // kept. When it returns true, the listener gets the dialog's own list object,
                    // not a copy.
                    if (Configs.isLoginProxy(getContext(), 1000, null, "举报")) {
                        itemClickListener.onItemClick(selectList);
                        dismiss();
                    }
                } else {
                    ToastUtils.showShort(getContext(), "请选择举报原因", Gravity.CENTER);
                }
            }
        });
    }

    // ================================= 适配器 ======================================

    /**
     * ReportViewHolder
     */
    private class ReportViewHolder extends BaseViewHolder {
        private TextView item_tv;
        private ImageView select_btn;

        public ReportViewHolder(Context context, View itemView) {
            super(context, itemView);
            item_tv = (TextView) itemView.findViewById(Res.getWidgetID("item_tv"));
            select_btn = (ImageView) itemView.findViewById(Res.getWidgetID("select_btn"));
        }

        @Override
        public void refreshUi(int position, BaseBean data) {
            final String index = String.valueOf(position);

            final String report = REPORT_LIST[position];
            item_tv.setText(report);

            // The icon is derived again from selectList on every bind, so a recycled view shows
            // the state of its new position.
            select_btn.setBackgroundResource(Res.getDrawableID(selectList.contains(index) ? "icon_post_report_sel" : "icon_post_report_unsel"));

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectList.contains(index)) {
                        selectList.remove(index);
                    } else {
                        selectList.add(index);
                    }
                    // Only this row's icon is updated, and the adapter is not notified.
                    select_btn.setBackgroundResource(Res.getDrawableID(selectList.contains(index) ? "icon_post_report_sel" : "icon_post_report_unsel"));
                }
            });
        }
    }

    /**
     * ReportAdapter
     */
    private class ReportAdapter extends BaseViewHolderAdapter {
        public ReportAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(this.context, Res.getLayoutID("post_report_item"), null);
            return new ReportViewHolder(this.context, view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
            // No bean is passed here, and the holder works from the position alone.
            viewHolder.refreshUi(position, null);
        }

        @Override
        public int getItemCount() {
            // This must equal the array length, since refreshUi indexes REPORT_LIST by position.
            return REPORT_LIST.length;
        }
    }

    // ==================================== 接口 =====================================
    public interface OnReportItemClickListener {
        void onItemClick(List<String> selectList);
    }
}
