/*
 * Declares the public view fields of the list layout with a top bar, and the static ways to get an
 * instance. Each inflate or bind overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one. That overload
 * calls ViewDataBinding with R.layout.fragment_list_with_bar. A subclass maps the inflated views
 * and hands them to the protected constructor, which stores each one once in a final field.
 */
package com.android.jsbcmasterapp.jsbccore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.jsbcmasterapp.jsbccore.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binding for R.layout.fragment_list_with_bar: top bar (back, title, menu), the list and the included no-network view.
 */
public abstract class FragmentListWithBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ViewNoNetVojsBinding includeNoNet;

  @NonNull
  public final TextView menu;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Parameters arrive in alphabetical field order. _localFieldCount is the number of observable
   * fields the subclass tracks, and the subclass here passes 0.
   */
  protected FragmentListWithBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      ViewNoNetVojsBinding includeNoNet,
      TextView menu,
      XRecyclerView recyclerView,
      TextView title,
      RelativeLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.includeNoNet = includeNoNet;
    this.menu = menu;
    this.recyclerView = recyclerView;
    this.title = title;
    this.topLayout = topLayout;
  }

  @NonNull
  public static FragmentListWithBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListWithBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new root is added to root; with it false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentListWithBarBinding>inflateInternal(inflater, R.layout.fragment_list_with_bar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListWithBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListWithBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent and without attaching, so the root gets no parent layout
    // params.
    return ViewDataBinding.<FragmentListWithBarBinding>inflateInternal(inflater, R.layout.fragment_list_with_bar, null, false, component);
  }

  public static FragmentListWithBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentListWithBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of fragment_list_with_bar, so the binding returned
    // belongs to this layout.
    return (FragmentListWithBarBinding)bind(component, view, R.layout.fragment_list_with_bar);
  }
}
