/*
 * Abstract base for the layout_jsbc_no_data binding, with no view fields. Each inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.layout_jsbc_no_data, and each bind
 * overload ends in ViewDataBinding.bind with the same id. The forms without a component substitute
 * DataBindingUtil.getDefaultComponent. Any view inside must be reached from getRoot.
 */
package com.android.jsbcmasterapp.jsbccore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.jsbcmasterapp.jsbccore.R;

/**
 * Binding for R.layout.layout_jsbc_no_data. JSBCNodataView finds the views by id, so no view is bound here.
 */
public abstract class LayoutJsbcNoDataBinding extends ViewDataBinding {
  /**
   * The local field count is passed straight through; the subclass gives 0, as the layout observes
   * no fields.
   */
  protected LayoutJsbcNoDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutJsbcNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new root is added to root right away or root only lends
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutJsbcNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutJsbcNoDataBinding>inflateInternal(inflater, R.layout.layout_jsbc_no_data, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutJsbcNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutJsbcNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is neither attached nor given LayoutParams from one.
    return ViewDataBinding.<LayoutJsbcNoDataBinding>inflateInternal(inflater, R.layout.layout_jsbc_no_data, null, false, component);
  }

  public static LayoutJsbcNoDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutJsbcNoDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutJsbcNoDataBinding)bind(component, view, R.layout.layout_jsbc_no_data);
  }
}
