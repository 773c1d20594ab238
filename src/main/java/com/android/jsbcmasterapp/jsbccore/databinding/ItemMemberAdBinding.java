/*
 * Declares the binding type for the member ad item, holding its buy TextView in a final public
 * field. The inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call ViewDataBinding
 * with R.layout.item_member_ad. A subclass maps the layout and passes the buy view to the
 * protected constructor.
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

import com.android.jsbcmasterapp.jsbccore.R;

/**
 * Binding for R.layout.item_member_ad: the membership ad with its buy button.
 */
public abstract class ItemMemberAdBinding extends ViewDataBinding {
  @NonNull
  public final TextView buy;

  /**
   * The buy view is stored once, and the subclass shown here passes it from slot 1.
   */
  protected ItemMemberAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buy = buy;
  }

  @NonNull
  public static ItemMemberAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMemberAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the new root view.
    return ViewDataBinding.<ItemMemberAdBinding>inflateInternal(inflater, R.layout.item_member_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMemberAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMemberAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates without a parent and without attaching.
    return ViewDataBinding.<ItemMemberAdBinding>inflateInternal(inflater, R.layout.item_member_ad, null, false, component);
  }

  public static ItemMemberAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMemberAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of item_member_ad.
    return (ItemMemberAdBinding)bind(component, view, R.layout.item_member_ad);
  }
}
