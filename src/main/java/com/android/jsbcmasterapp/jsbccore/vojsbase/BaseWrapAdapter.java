package com.android.jsbcmasterapp.jsbccore.vojsbase;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;

import java.util.List;

/**
 * A BaseAutoBindVHAdapter whose holders come from a VhProvider, so a list needs no adapter class
 * of its own.
 */
public class BaseWrapAdapter<VH extends BaseViewHolder, T extends BaseBean> extends BaseAutoBindVHAdapter<VH, T> {

    /**
     * Makes the holder of a row.
     */
    public interface VhProvider<VH> {
        VH createVH(ViewGroup parent, int viewType);
    }

    private final VhProvider<VH> mVhProvider;

    public BaseWrapAdapter(List<T> data, VhProvider<VH> vhProvider) {
        super(data);
        mVhProvider = vhProvider;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mVhProvider.createVH(parent, viewType);
    }
}
