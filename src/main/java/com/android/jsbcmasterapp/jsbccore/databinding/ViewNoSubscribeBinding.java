/*
 * Wraps the view_no_subscribe layout, giving typed fields for its image view, LinearLayout and
 * text view. Callers either inflate the layout through one of four inflate overloads or attach to
 * an existing view through bind. Each convenience overload supplies DataBindingUtil's default
 * component and forwards to a deprecated variant that hands R.layout.view_no_subscribe to
 * ViewDataBinding, which builds the concrete subclass. The subclass constructor is the only place
 * these final fields receive their views.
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
import com.android.jsbcmasterapp.utils.ColorFilterImageView;
import com.android.jsbcmasterapp.view.baseview.CTextView;

public abstract class ViewNoSubscribeBinding extends ViewDataBinding {
  @NonNull
  public final ColorFilterImageView cfivNoData;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final CTextView tvNoData;

  /**
   * The subclass passes cfivNoData from slot 2, llNoData from slot 1 and tvNoData from slot 3, so
   * the argument order here does not follow the slot order.
   */
  protected ViewNoSubscribeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorFilterImageView cfivNoData, LinearLayout llNoData, CTextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cfivNoData = cfivNoData;
    this.llNoData = llNoData;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static ViewNoSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one has been registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNoSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true with a non-null root adds the inflated view to root; false uses root only
    // for layout params.
    return ViewDataBinding.<ViewNoSubscribeBinding>inflateInternal(inflater, R.layout.view_no_subscribe, root, attachToRoot, component);
  }

  @NonNull
  public static ViewNoSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNoSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a view tree.
    return ViewDataBinding.<ViewNoSubscribeBinding>inflateInternal(inflater, R.layout.view_no_subscribe, null, false, component);
  }

  public static ViewNoSubscribeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNoSubscribeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from view_no_subscribe and casts it to
    // this type.
    return (ViewNoSubscribeBinding)bind(component, view, R.layout.view_no_subscribe);
  }
}
