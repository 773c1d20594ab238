/*
 * Holds a list of text options in a side panel and keeps the index of the selected one, which is
 * drawn in a second color. The adapter is built in initView over the list from getData().
 * setOptions stores the selection and listener, then refreshes the rows. A tap stores the new
 * index, dismisses the panel and passes the position to the listener.
 */
package com.android.jsbcplayer.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcplayer.widget.adapter.BaseRecyclerViewAdapter;
import com.android.jsbcplayer.widget.adapter.BaseViewHolder;

import java.util.List;

/**
 * 选项面板
 * A side panel listing text options (definitions, speeds, timer choices, settings). The selected
 * option is highlighted; choosing one closes the panel and reports its position.
 */
public class OptionFunView extends FunctionView<String> {

    /**
     * Opaque ARGB text colors: the first for every other row, the second for the row whose
     * position equals selected.
     */
    private static final int COLOR_NORMAL = 0xffffffff;
    private static final int COLOR_SELECTED = 0xff338cff;

    private BaseRecyclerViewAdapter<String, OptionVH> adapter;
    /**
     * -1 matches no row position, so nothing is highlighted until setOptions or a tap sets it.
     */
    private int selected = -1;
    private OnOptionSelectListener optionSelectListener;

    public OptionFunView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return Res.getLayoutID("fun_view_player_options");
    }

    @Override
    public void initView() {
        // The adapter keeps the list from getData() by reference, so options filled into that list
        // later show once the adapter is notified.
        adapter = new BaseRecyclerViewAdapter<>(getData(), new BaseRecyclerViewAdapter.IAdapter<String, OptionVH>() {
            @Override
            public int getItemLayoutId() {
                // The platform one-line row, whose TextView has the id android.R.id.text1 that
                // OptionVH looks up.
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public OptionVH createVH(View itemView, int type) {
                return new OptionVH(itemView);
            }

            @Override
            public void onBindVH(OptionVH vh, String title, int position) {
                vh.title.setText(title);
                vh.title.setGravity(Gravity.CENTER);
                // The color is chosen at bind time, so a changed selection only shows on rows
                // bound again, as after notifyDataSetChanged in setOptions.
                vh.title.setTextColor(position == selected ? COLOR_SELECTED : COLOR_NORMAL);
            }
        });
        // The panel is its own click listener, so row taps reach onItemClick below.
        adapter.setItemClickListener(this);
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * @param selected position of the option in use, -1 for none
     */
    public void setOptions(List<String> options, int selected, OnOptionSelectListener listener) {
        // Stored before the refresh, so the rows rebound by it already compare against the new
        // selection and use the new listener.
        this.selected = selected;
        this.optionSelectListener = listener;
        setData(options);
        // The adapter is null until initView has run; in that case the data set here is shown when
        // the adapter is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, String title, int position) {
        // Kept so a later bind highlights this row; tapping the third row stores 2 and also passes
        // 2 to the listener.
        selected = position;
        onViewDismiss();
        if (optionSelectListener != null) {
            optionSelectListener.onOptionSelect(position);
        }
    }

    public interface OnOptionSelectListener {
        void onOptionSelect(int position);
    }

    static class OptionVH extends BaseViewHolder {
        TextView title;

        OptionVH(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
        }
    }
}
