/*
 * Exposes the views of the view_no_net_vojs layout as typed fields and offers static ways to get a
 * binding, either by inflating that layout or by wrapping a view already inflated from it. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.view_no_net_vojs, and
 * both bind overloads end in the library's bind with the same layout id. The library therefore
 * hands back the concrete subclass instance, whose constructor fills the two final view fields.
 */
package com.android.jsbcmasterapp.jsbccore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.view.baseview.CTextView;

public abstract class ViewNoNetVojsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNoNet;

  @NonNull
  public final CTextView tvReload;

  /**
   * Called by the concrete subclass with views already found in the inflated tree;
   * _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected ViewNoNetVojsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llNoNet, CTextView tvReload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNoNet = llNoNet;
    this.tvReload = tvReload;
  }

  @NonNull
  public static ViewNoNetVojsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which is null when none has been registered,
    // and defers to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNoNetVojsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewNoNetVojsBinding>inflateInternal(inflater, R.layout.view_no_net_vojs, root, attachToRoot, component);
  }

  @NonNull
  public static ViewNoNetVojsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNoNetVojsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the inflated view is never attached and gets no layout params
    // from a parent.
    return ViewDataBinding.<ViewNoNetVojsBinding>inflateInternal(inflater, R.layout.view_no_net_vojs, null, false, component);
  }

  public static ViewNoNetVojsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNoNetVojsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever the library returns for this layout id to this type.
    return (ViewNoNetVojsBinding)bind(component, view, R.layout.view_no_net_vojs);
  }
}
