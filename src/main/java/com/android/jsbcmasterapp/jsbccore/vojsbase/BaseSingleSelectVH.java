/*
 * Shows one selectable choice. The constructor finds the item_name and select_box views in the
 * inflated row. refreshUi first lets BaseAutoBindVH store the position and bean for its click
 * listener, then fills the name and checked state from the SingleSelectBean. setShowSelectBox
 * hides or shows the box at once and is re-applied on each refresh, so a recycled row keeps the
 * setting.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsbase.bean.SingleSelectBean;
import com.android.jsbcmasterapp.model.BaseBean;

/**
 * One choice of a select dialog: its name and, when shown, a box checked for the selected choice.
 * The row layout has the views item_name (TextView) and select_box (CheckBox).
 */
public abstract class BaseSingleSelectVH<B extends ViewDataBinding> extends BaseAutoBindVH<B, SingleSelectBean> {

    private final TextView itemName;
    private final CheckBox selectBox;
    private boolean showSelectBox = true;

    protected BaseSingleSelectVH(int layoutRes, ViewGroup parent) {
        super(layoutRes, parent);
        itemName = itemView.findViewById(R.id.item_name);
        selectBox = itemView.findViewById(R.id.select_box);
    }

    public void setShowSelectBox(boolean showSelectBox) {
        this.showSelectBox = showSelectBox;
        selectBox.setVisibility(showSelectBox ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshUi(int position, BaseBean bean) {
        super.refreshUi(position, bean);
        SingleSelectBean selectBean = castBean(bean);
        // A null bean leaves the row showing whatever it showed before.
        if (selectBean == null) {
            return;
        }
        itemName.setText(selectBean.getItemName());
        selectBox.setVisibility(showSelectBox ? View.VISIBLE : View.GONE);
        // The box shows the bean's isDefaultSelect value.
        selectBox.setChecked(selectBean.isDefaultSelect());
    }
}
