/*
 * Gives the view_no_download layout its binding type. The static inflate overloads inflate that
 * layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view already
 * inflated from it. Overloads without a component pass DataBindingUtil's default component on to
 * the deprecated overloads that take one.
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
 * Binding for R.layout.view_no_download. The layout has no views with ids.
 */
public abstract class ViewNoDownloadBinding extends ViewDataBinding {
  protected ViewNoDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The generated implementation passes 0 here, as the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewNoDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNoDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot mean what they mean for LayoutInflater: a parent supplies layout
    // params, and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<ViewNoDownloadBinding>inflateInternal(inflater, R.layout.view_no_download, root, attachToRoot, component);
  }

  @NonNull
  public static ViewNoDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNoDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, layout attributes on the root are not turned into layout
    // params.
    return ViewDataBinding.<ViewNoDownloadBinding>inflateInternal(inflater, R.layout.view_no_download, null, false, component);
  }

  public static ViewNoDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNoDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewNoDownloadBinding)bind(component, view, R.layout.view_no_download);
  }
}
