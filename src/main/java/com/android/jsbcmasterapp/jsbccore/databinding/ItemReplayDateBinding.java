/*
 * Abstract base for the replay date item binding. It holds the three views of
 * R.layout.item_replay_date as final fields and offers static factories. Each inflate and bind
 * overload without a component fills in DataBindingUtil.getDefaultComponent and forwards to its
 * deprecated twin. That twin calls ViewDataBinding.inflateInternal or bind with the layout id, and
 * the data binding library picks the concrete subclass to return from that id.
 */
package com.android.jsbcmasterapp.jsbccore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.jsbcmasterapp.jsbccore.R;

/**
 * Binding for R.layout.item_replay_date: one day of the replay date strip (weekday and day of month).
 */
public abstract class ItemReplayDateBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  /**
   * This is the root LinearLayout itself; the subclass passes slot 0 here, so unlike the other two
   * views it is not found by id.
   */
  @NonNull
  public final LinearLayout dateItem;

  @NonNull
  public final TextView week;

  protected ItemReplayDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date,
      LinearLayout dateItem,
      TextView week) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.dateItem = dateItem;
    this.week = week;
  }

  @NonNull
  public static ItemReplayDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReplayDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params, and the returned binding's
    // root is not added to it.
    return ViewDataBinding.<ItemReplayDateBinding>inflateInternal(inflater, R.layout.item_replay_date, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReplayDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReplayDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout attributes get no LayoutParams until the caller adds
    // getRoot to a container.
    return ViewDataBinding.<ItemReplayDateBinding>inflateInternal(inflater, R.layout.item_replay_date, null, false, component);
  }

  public static ItemReplayDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReplayDateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemReplayDateBinding)bind(component, view, R.layout.item_replay_date);
  }
}
