/*
 * Typed entry points to the activity_display_fragment layout, whose only bound view is its root
 * frame. The inflate overloads build a new tree and bind it, and bind wraps a tree already
 * inflated from this layout. Overloads that take no component pass DataBindingUtil's default
 * component to the ones that do. The subclass ActivityDisplayFragmentBindingImpl keeps the root
 * FrameLayout and the dirty flag.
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
 * Binding for R.layout.activity_display_fragment, the frame (frame_layout) that hosts the displayed fragment.
 */
public abstract class ActivityDisplayFragmentBinding extends ViewDataBinding {
  protected ActivityDisplayFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityDisplayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDisplayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root; false uses root only for layout parameters.
    return ViewDataBinding.<ActivityDisplayFragmentBinding>inflateInternal(inflater, R.layout.activity_display_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDisplayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDisplayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add getRoot() to a container before it shows.
    return ViewDataBinding.<ActivityDisplayFragmentBinding>inflateInternal(inflater, R.layout.activity_display_fragment, null, false, component);
  }

  public static ActivityDisplayFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDisplayFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an activity_display_fragment tree; a view from another layout has a
    // different layout id.
    return (ActivityDisplayFragmentBinding)bind(component, view, R.layout.activity_display_fragment);
  }
}
