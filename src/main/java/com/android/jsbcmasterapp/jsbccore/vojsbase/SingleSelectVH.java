package com.android.jsbcmasterapp.jsbccore.vojsbase;

import android.view.ViewGroup;

import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.databinding.ItemNameSelectBinding;

/**
 * One choice of the select dialog (row layout item_name_select).
 */
public class SingleSelectVH extends BaseSingleSelectVH<ItemNameSelectBinding> {

    public SingleSelectVH(ViewGroup parent) {
        super(R.layout.item_name_select, parent);
    }
}
