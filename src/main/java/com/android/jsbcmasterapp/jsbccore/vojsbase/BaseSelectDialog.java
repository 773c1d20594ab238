/*
 * A bottom dialog that shows a single-choice list of SingleSelectBean rows, sized to full width
 * and to its content's height, using the parent dialog's default style. Title and cancel text are
 * read once in initView, so they must be set before the dialog is created. setCancelStyle needs
 * the binding, which exists only after onCreate. Tapping a row marks that bean alone as selected,
 * redraws the list and then calls the callback. The list and the selected index can be set before
 * or after creation; before it, they only change listBean, which the adapter is later built over.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.databinding.DialogBaseSelectBinding;
import com.android.jsbcmasterapp.jsbccore.vojsbase.bean.SingleSelectBean;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义 dialog
 */
public class BaseSelectDialog extends UpPopBottomDialog implements View.OnClickListener {
    /**
     * The row data. The adapter is built over this same list, and the list is only ever changed in
     * place.
     */
    private final List<SingleSelectBean> listBean = new ArrayList<>();
    private BaseWrapAdapter<SingleSelectVH, SingleSelectBean> adapter;
    private OnSelectCallback<SingleSelectBean> mOnSelectCallback;
    private DialogBaseSelectBinding binding;
    private String cancelText;
    private String titleText;
    /**
     * The chosen or set row index. Only the selection loops read it.
     */
    private int currentSelectIndex;
    /**
     * Each view holder shows or hides its selection box based on this value.
     */
    private boolean showSelect = true;

    public BaseSelectDialog(@NonNull Context context) {
        this(context, true);
    }

    public BaseSelectDialog(@NonNull Context context, boolean showSelect) {
        super(context);
        this.showSelect = showSelect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, then used as the dialog content view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_base_select, null, false);
        setContentView(binding.getRoot());

        binding.getRoot().setBackgroundResource(R.drawable.shape_dialog_bg);
        initView();
    }

    private void initView() {
        initDialog();

        adapter = new BaseWrapAdapter<>(listBean, new BaseWrapAdapter.VhProvider<SingleSelectVH>() {
            @Override
            public SingleSelectVH createVH(ViewGroup parent, int viewType) {
                SingleSelectVH vh = new SingleSelectVH(parent);
                vh.addItemClickListener(new OnItemClickListener<SingleSelectBean>() {
                    @Override
                    public void onItemClick(View view, int position, SingleSelectBean t) {
                        currentSelectIndex = position;
                        // Only the tapped position ends up true. For example, with 4 rows, tapping
                        // row 2 gives false, false, true, false.
                        for (int i = 0; i < listBean.size(); i++) {
                            listBean.get(i).setDefaultSelect(i == currentSelectIndex);
                        }
                        adapter.updateData(listBean);

                        if (mOnSelectCallback != null) {
                            // Called only after the adapter has been refreshed with the new
                            // selection.
                            mOnSelectCallback.onSelect(position, t);
                        }
                    }
                });
                vh.setShowSelectBox(showSelect);
                return vh;
            }
        });
        binding.rv.setAdapter(adapter);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.closeList.setOnClickListener(this);

        // Null or empty text keeps the layout's own label and leaves the title hidden.
        if (!TextUtils.isEmpty(cancelText)) {
            binding.closeList.setText(cancelText);
        }
        if (!TextUtils.isEmpty(titleText)) {
            binding.title.setText(titleText);
            binding.title.setVisibility(View.VISIBLE);
        }
    }

    private void initDialog() {
        Window window = getWindow();
        if (window != null) {
            Display m = window.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
            Point point = new Point();
            m.getSize(point);

            android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
            window.setGravity(Gravity.BOTTOM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Width fills the screen and height follows the list content. The display size read
            // above does not affect the result.
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == binding.closeList) {
            dismiss();
        }
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setTitle(String title) {
        this.titleText = title;
    }

    /**
     * A null list fails on addAll. Before onCreate the adapter is still null, so nothing is
     * redrawn.
     */
    public void setSelectList(List<SingleSelectBean> list) {
        listBean.clear();
        listBean.addAll(list);
        if (adapter != null) {
            adapter.updateData(list);
        }
    }

    /**
     * Builds name-only beans, so after this call no row is selected.
     */
    public void setSelectList(String[] strlist) {
        List<SingleSelectBean> SingleSelectBeans = new ArrayList<>();
        for (String find : strlist) {
            SingleSelectBean single = new SingleSelectBean();
            single.setItemName(find);
            SingleSelectBeans.add(single);
        }

        listBean.clear();
        listBean.addAll(SingleSelectBeans);
        if (adapter != null) {
            adapter.updateData(listBean);
        }
    }

    /**
     * An index such as -1, or one at or past the end, leaves every row unselected. The select
     * callback is not called.
     */
    public void setCurrentSelectIndex(int currentSelectIndex) {
        this.currentSelectIndex = currentSelectIndex;
        for (int i = 0; i < listBean.size(); i++) {
            listBean.get(i).setDefaultSelect(i == currentSelectIndex);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setCancelStyle(String txt, Drawable drawable) {
        // Does nothing until onCreate has created the binding.
        if (binding != null && binding.closeList != null) {
            binding.closeList.setBackground(drawable);
            binding.closeList.setText(txt);
        }
    }

    public void setOnSelectCallback(OnSelectCallback<SingleSelectBean> mOnSelectCallback) {
        this.mOnSelectCallback = mOnSelectCallback;
    }
}
