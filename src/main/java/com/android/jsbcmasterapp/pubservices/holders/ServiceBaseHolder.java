package com.android.jsbcmasterapp.pubservices.holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.pubservices.interfaces.OnItemAddOrRemoveListener;

/**
 * Base of the public service holders: the adapters set isEdit / isMyApp and the listener before
 * binding, then call one of the setItemData forms.
 */
public abstract class ServiceBaseHolder extends RecyclerView.ViewHolder {

    public Context mContext;
    public boolean isEdit = false;
    public boolean isMyApp = false;
    public OnItemAddOrRemoveListener listener;

    public ServiceBaseHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
    }

    public void setListener(OnItemAddOrRemoveListener listener) {
        this.listener = listener;
    }

    public abstract void setItemData(BaseBean bean, int position);

    /**
     * The third argument is the size of the list the item comes from (or a scroll offset).
     */
    public abstract void setItemData(BaseBean bean, int position, int scrollX);

    /**
     * For holders that show a whole section view (ServiceHolders); others ignore it.
     */
    public void setItemData(View sectionView, int position) {
    }

    public void setEditChange(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
