package com.android.jsbcmasterapp.jsbccore.vojsbase;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;

/**
 * A list holder whose row is a data-binding layout: the layout is inflated into mViewBinding and
 * its root is the row. refreshUi keeps the bound position and bean for the click listener.
 */
public abstract class BaseAutoBindVH<B extends ViewDataBinding, T extends BaseBean> extends BaseViewHolder {

    protected B mViewBinding;
    private int mPosition = -1;
    private BaseBean mBean;

    public BaseAutoBindVH(int layoutRes, ViewGroup parent) {
        super(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutRes, parent, false).getRoot());
        mViewBinding = DataBindingUtil.getBinding(itemView);
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
    }

    /**
     * The row is the binding layout alone, without the publisher header and divider of the
     * wrapping holders, so the bean goes straight to onUpdateViews and refreshUi.
     */
    @Override
    public void onUpdateUi(int position, BaseBean bean) {
        onUpdateViews(bean, position);
    }

    @Override
    public void refreshUi(int position, BaseBean bean) {
        mPosition = position;
        mBean = bean;
    }

    /**
     * The bean as the holder's bean type.
     */
    @SuppressWarnings("unchecked")
    public T castBean(BaseBean bean) {
        return (T) bean;
    }

    /**
     * A click on the row reports the position and bean of its last refreshUi.
     */
    public void addItemClickListener(OnItemClickListener<T> listener) {
        if (listener == null) {
            itemView.setOnClickListener(null);
            return;
        }
        itemView.setOnClickListener(v -> listener.onItemClick(v, mPosition, castBean(mBean)));
    }
}
