package com.android.jsbcmasterapp.view.expandablerecycler.viewholder;

import android.view.View;

/**
 * An item view of an expandable list: its root view, a hook to find its widgets, a hook to set
 * them up once, and the binding of a model at a position.
 */
public interface AbstractAdapterItem {

    View getLayoutResId();

    void onBindViews(View root);

    void onSetViews();

    void onUpdateViews(Object model, int position);
}
