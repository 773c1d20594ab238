/*
 * Holds the three views of the vojs_view_el_rv_header layout as typed fields: a ButtonGroupView, a
 * FrameLayout and a VojsHeadView. Instances come only from the static inflate and bind methods,
 * which fill in DataBindingUtil's default component where the caller gives none and pass
 * R.layout.vojs_view_el_rv_header to the library. The library creates the concrete subclass, which
 * finds the views in the inflated tree and passes them to the protected constructor. After that
 * the fields stay fixed for the binding's lifetime.
 */
package com.android.jsbcmasterapp.jsbccore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.view.ButtonGroupView;
import com.android.jsbcmasterapp.jsbccore.vojshome.view.VojsHeadView;

public abstract class VojsViewElRvHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ButtonGroupView buttonGroup;

  @NonNull
  public final FrameLayout searchLayout;

  @NonNull
  public final VojsHeadView vojsHeader;

  /**
   * Parameter order is buttonGroup, searchLayout, vojsHeader, while the subclass stores them in
   * slots 3, 1 and 2, so it casts out of slot order.
   */
  protected VojsViewElRvHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ButtonGroupView buttonGroup, FrameLayout searchLayout, VojsHeadView vojsHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonGroup = buttonGroup;
    this.searchLayout = searchLayout;
    this.vojsHeader = vojsHeader;
  }

  @NonNull
  public static VojsViewElRvHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, null if none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VojsViewElRvHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot true adds the view to root; with false, root only provides
    // layout params.
    return ViewDataBinding.<VojsViewElRvHeaderBinding>inflateInternal(inflater, R.layout.vojs_view_el_rv_header, root, attachToRoot, component);
  }

  @NonNull
  public static VojsViewElRvHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VojsViewElRvHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller receives a detached root view.
    return ViewDataBinding.<VojsViewElRvHeaderBinding>inflateInternal(inflater, R.layout.vojs_view_el_rv_header, null, false, component);
  }

  public static VojsViewElRvHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VojsViewElRvHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the library returns for this layout id to this type.
    return (VojsViewElRvHeaderBinding)bind(component, view, R.layout.vojs_view_el_rv_header);
  }
}
