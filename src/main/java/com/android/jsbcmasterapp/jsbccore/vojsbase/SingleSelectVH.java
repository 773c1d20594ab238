package com.android.jsbcmasterapp.jsbccore.vojsbase;

import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.databinding.ItemNameSelectBinding;
import com.android.jsbcmasterapp.jsbccore.vojsbase.bean.SingleSelectBean;
import com.android.jsbcmasterapp.model.BaseBean;

/**
 * One choice of the select dialog: its name and, when shown, a box checked for the selected choice.
 */
public class SingleSelectVH extends BaseAutoBindVH<ItemNameSelectBinding, SingleSelectBean> {

    private boolean showSelectBox = true;

    public SingleSelectVH(ViewGroup parent) {
        super(R.layout.item_name_select, parent);
    }

    public void setShowSelectBox(boolean showSelectBox) {
        this.showSelectBox = showSelectBox;
        mViewBinding.selectBox.setVisibility(showSelectBox ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshUi(int position, BaseBean bean) {
        super.refreshUi(position, bean);
        SingleSelectBean selectBean = castBean(bean);
        if (selectBean == null) {
            return;
        }
        mViewBinding.itemName.setText(selectBean.getItemName());
        mViewBinding.selectBox.setVisibility(showSelectBox ? View.VISIBLE : View.GONE);
        mViewBinding.selectBox.setChecked(selectBean.isDefaultSelect());
    }
}
