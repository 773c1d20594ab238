package com.android.jsbcmasterapp.pubservices.interfaces;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * Told by the service cells when an item is added to or removed from "My apps", and when a cell
 * asks the page to enter edit mode (long press or the add tile).
 */
public interface OnItemAddOrRemoveListener {

    void onItemAdd(BaseBean bean, int position, int oldPosition);

    void onItemRemove(BaseBean bean, int position, int oldPosition);

    void onItemEditChanged();
}
