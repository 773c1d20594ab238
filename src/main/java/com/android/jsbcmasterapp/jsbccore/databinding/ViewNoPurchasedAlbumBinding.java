/*
 * Gives typed access to three views of the view_no_purchased_album layout: an image view, a
 * LinearLayout and a text view. A binding is built either by inflating that layout or by wrapping
 * a view already inflated from it. The non-deprecated inflate overloads and bind(View) fill in
 * DataBindingUtil's default component and delegate to their deprecated counterparts, which pass
 * the layout id to the library. The library returns the concrete subclass, whose constructor sets
 * these final fields.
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

public abstract class ViewNoPurchasedAlbumBinding extends ViewDataBinding {
  @NonNull
  public final ColorFilterImageView cfivNoData;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final CTextView tvNoData;

  /**
   * Parameter order differs from the id order the subclass uses: the image is slot 2, the
   * LinearLayout slot 1 and the text view slot 3, so the subclass casts the bindings out of order
   * to fit this signature.
   */
  protected ViewNoPurchasedAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorFilterImageView cfivNoData, LinearLayout llNoData, CTextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cfivNoData = cfivNoData;
    this.llNoData = llNoData;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static ViewNoPurchasedAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNoPurchasedAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true the inflated view is added to root; with false,
    // root only supplies layout params.
    return ViewDataBinding.<ViewNoPurchasedAlbumBinding>inflateInternal(inflater, R.layout.view_no_purchased_album, root, attachToRoot, component);
  }

  @NonNull
  public static ViewNoPurchasedAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNoPurchasedAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned view is detached and carries no parent layout params.
    return ViewDataBinding.<ViewNoPurchasedAlbumBinding>inflateInternal(inflater, R.layout.view_no_purchased_album, null, false, component);
  }

  public static ViewNoPurchasedAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNoPurchasedAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the library returns for this layout id to this type.
    return (ViewNoPurchasedAlbumBinding)bind(component, view, R.layout.view_no_purchased_album);
  }
}
