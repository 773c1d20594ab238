/*
 * Typed access to the dialog_live_base_select layout, which has the same three views with ids as
 * the plain select dialog: title, rv and closeList. The constructor stores views that a subclass
 * has already found. inflate builds a new tree and binds it, while bind wraps an existing tree.
 * Overloads without a component pass DataBindingUtil's default component.
 */
package com.android.jsbcmasterapp.jsbccore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.jsbccore.R;

/**
 * Binding for R.layout.dialog_live_base_select: optional title, the choice list and the cancel button.
 */
public abstract class DialogLiveBaseSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView closeList;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  protected DialogLiveBaseSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView closeList,
      RecyclerView rv,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once and final, so a binding keeps the same three views for its lifetime.
    this.closeList = closeList;
    this.rv = rv;
    this.title = title;
  }

  @NonNull
  public static DialogLiveBaseSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLiveBaseSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root; false uses root only for layout parameters.
    return ViewDataBinding.<DialogLiveBaseSelectBinding>inflateInternal(inflater, R.layout.dialog_live_base_select, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLiveBaseSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLiveBaseSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and has no container layout parameters.
    return ViewDataBinding.<DialogLiveBaseSelectBinding>inflateInternal(inflater, R.layout.dialog_live_base_select, null, false, component);
  }

  public static DialogLiveBaseSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLiveBaseSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of a dialog_live_base_select tree; a view from the plain select layout
    // carries a different layout id.
    return (DialogLiveBaseSelectBinding)bind(component, view, R.layout.dialog_live_base_select);
  }
}
