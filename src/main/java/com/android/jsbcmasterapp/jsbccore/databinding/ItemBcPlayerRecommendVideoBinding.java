/*
 * Declares the binding type for the recommended-video item layout; it has no view fields, so
 * callers get only the root from it. Four inflate overloads and two bind overloads all lead to
 * ViewDataBinding. The ones without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones, which name R.layout.item_bc_player_recommend_video. A subclass maps the root
 * and calls the protected constructor.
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
 * Binding for R.layout.item_bc_player_recommend_video. Its holder finds the views by id, so no view is bound here.
 */
public abstract class ItemBcPlayerRecommendVideoBinding extends ViewDataBinding {
  /**
   * The observable field count is passed to the base class unchanged, and no views are stored.
   */
  protected ItemBcPlayerRecommendVideoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemBcPlayerRecommendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This fills in the default component so that every inflate goes through the deprecated
    // overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBcPlayerRecommendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the new root view.
    return ViewDataBinding.<ItemBcPlayerRecommendVideoBinding>inflateInternal(inflater, R.layout.item_bc_player_recommend_video, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBcPlayerRecommendVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBcPlayerRecommendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBcPlayerRecommendVideoBinding>inflateInternal(inflater, R.layout.item_bc_player_recommend_video, null, false, component);
  }

  public static ItemBcPlayerRecommendVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBcPlayerRecommendVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of this layout.
    return (ItemBcPlayerRecommendVideoBinding)bind(component, view, R.layout.item_bc_player_recommend_video);
  }
}
