package com.android.jsbcmasterapp.jsbccore.vojsbase;

import android.view.ViewGroup;

import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.databinding.ItemLiveNameSelectBinding;

/**
 * One choice of the live select dialog (row layout item_live_name_select).
 */
public class SingleLiveSelectVH extends BaseSingleSelectVH<ItemLiveNameSelectBinding> {

    public SingleLiveSelectVH(ViewGroup parent) {
        super(R.layout.item_live_name_select, parent);
    }
}
