/*
 * Abstract base for the view_no_data binding, holding no view fields. Inflate overloads produce a
 * new tree from R.layout.view_no_data through ViewDataBinding.inflateInternal, and bind overloads
 * wrap a view that already exists. Each overload without a component argument substitutes
 * DataBindingUtil.getDefaultComponent and calls its deprecated counterpart, so every path ends in
 * one of the two ViewDataBinding calls.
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
 * Binding for R.layout.view_no_data. The layout has no views with ids.
 */
public abstract class ViewNoDataBinding extends ViewDataBinding {
  /**
   * The local field count is passed through; the subclass uses 0.
   */
  protected ViewNoDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewNoDataBinding>inflateInternal(inflater, R.layout.view_no_data, root, attachToRoot, component);
  }

  @NonNull
  public static ViewNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent, so nothing is attached and the caller must place
    // getRoot.
    return ViewDataBinding.<ViewNoDataBinding>inflateInternal(inflater, R.layout.view_no_data, null, false, component);
  }

  public static ViewNoDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNoDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding type to create for the view.
    return (ViewNoDataBinding)bind(component, view, R.layout.view_no_data);
  }
}
