/*
 * Abstract base for the item_single_rv binding, which holds no view fields of its own. Its static
 * inflate overloads inflate R.layout.item_single_rv through ViewDataBinding.inflateInternal, and
 * its bind overloads wrap an existing view. The component-free forms fill in
 * DataBindingUtil.getDefaultComponent and delegate to the deprecated forms. Callers reach the
 * layout only through getRoot.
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
 * Binding for R.layout.item_single_rv. The layout has no views with ids.
 */
public abstract class ItemSingleRvBinding extends ViewDataBinding {
  /**
   * This only forwards to ViewDataBinding; the subclass passes a local field count of 0.
   */
  protected ItemSingleRvBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemSingleRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingleRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSingleRvBinding>inflateInternal(inflater, R.layout.item_single_rv, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSingleRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingleRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated without a parent and without attaching, so the caller must add
    // getRoot to a container.
    return ViewDataBinding.<ItemSingleRvBinding>inflateInternal(inflater, R.layout.item_single_rv, null, false, component);
  }

  public static ItemSingleRvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSingleRvBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSingleRvBinding)bind(component, view, R.layout.item_single_rv);
  }
}
