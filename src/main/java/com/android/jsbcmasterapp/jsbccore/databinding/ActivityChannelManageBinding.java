/*
 * Typed entry points to the activity_channel_manage layout, which has no views with ids, so only
 * the root is exposed. The inflate overloads create a new view tree and bind it in one step, while
 * bind wraps a tree already inflated from this layout. Overloads without a component pass
 * DataBindingUtil's default component to the ones that take it. The subclass
 * ActivityChannelManageBindingImpl holds the root view and the dirty flag.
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
 * Binding for R.layout.activity_channel_manage. The layout has no views with ids.
 */
public abstract class ActivityChannelManageBinding extends ViewDataBinding {
  protected ActivityChannelManageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityChannelManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChannelManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // view itself.
    return ViewDataBinding.<ActivityChannelManageBinding>inflateInternal(inflater, R.layout.activity_channel_manage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChannelManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChannelManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no container layout parameters and is not
    // attached.
    return ViewDataBinding.<ActivityChannelManageBinding>inflateInternal(inflater, R.layout.activity_channel_manage, null, false, component);
  }

  public static ActivityChannelManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChannelManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from activity_channel_manage for the layout id
    // to match.
    return (ActivityChannelManageBinding)bind(component, view, R.layout.activity_channel_manage);
  }
}
