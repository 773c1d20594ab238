/*
 * Declares the binding type for the live name select item, exposing its name TextView and its
 * CheckBox as final public fields. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads. Those inflate or bind
 * R.layout.item_live_name_select through ViewDataBinding. A subclass finds both views and passes
 * them to the protected constructor, which stores each one once.
 */
package com.android.jsbcmasterapp.jsbccore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.jsbcmasterapp.jsbccore.R;

/**
 * Binding for R.layout.item_live_name_select: one choice of the live select dialog (name and select box).
 */
public abstract class ItemLiveNameSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemName;

  @NonNull
  public final CheckBox selectBox;

  /**
   * itemName comes before selectBox, so a subclass must pass the views in this order.
   */
  protected ItemLiveNameSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemName,
      CheckBox selectBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemName = itemName;
    this.selectBox = selectBox;
  }

  @NonNull
  public static ItemLiveNameSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveNameSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This inflates R.layout.item_live_name_select under root and attaches it only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemLiveNameSelectBinding>inflateInternal(inflater, R.layout.item_live_name_select, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveNameSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveNameSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root has no parent layout params.
    return ViewDataBinding.<ItemLiveNameSelectBinding>inflateInternal(inflater, R.layout.item_live_name_select, null, false, component);
  }

  public static ItemLiveNameSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveNameSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of item_live_name_select.
    return (ItemLiveNameSelectBinding)bind(component, view, R.layout.item_live_name_select);
  }
}
