package com.android.jsbcmasterapp.jsbccore.vojsbase;

import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.databinding.ItemLiveNameSelectBinding;
import com.android.jsbcmasterapp.jsbccore.vojsbase.bean.SingleSelectBean;
import com.android.jsbcmasterapp.model.BaseBean;

/**
 * One choice of the live select dialog: its name and, when shown, a box checked for the selected choice.
 */
public class SingleLiveSelectVH extends BaseAutoBindVH<ItemLiveNameSelectBinding, SingleSelectBean> {

    private boolean showSelectBox = true;

    public SingleLiveSelectVH(ViewGroup parent) {
        super(R.layout.item_live_name_select, parent);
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
