/*
 * Abstract base for the replay programme item binding. Six final view fields for
 * R.layout.item_replay_program, one of them a LottieAnimationView from the Lottie library, are set
 * once in the constructor. Static inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal, and bind overloads wrap an already inflated view; overloads
 * without a component pass DataBindingUtil.getDefaultComponent. Callers reach the views through
 * these fields instead of findViewById.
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

import com.airbnb.lottie.LottieAnimationView;
import com.android.jsbcmasterapp.jsbccore.R;

/**
 * Binding for R.layout.item_replay_program: one programme of the replay list (time, name, playing, live and replay markers).
 */
public abstract class ItemReplayProgramBinding extends ViewDataBinding {
  /**
   * This is a LinearLayout found by id, not the root; the subclass keeps the root in a separate
   * field.
   */
  @NonNull
  public final LinearLayout playing;

  @NonNull
  public final TextView programName;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvLive;

  /**
   * This Lottie view comes from slot 4 of the subclass's map; nothing in this binding starts or
   * stops its animation.
   */
  @NonNull
  public final LottieAnimationView vojsPlayAnimation;

  /**
   * _localFieldCount is passed through to ViewDataBinding; the subclass passes 0 because the
   * layout observes nothing.
   */
  protected ItemReplayProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout playing,
      TextView programName,
      TextView time,
      TextView tvBack,
      TextView tvLive,
      LottieAnimationView vojsPlayAnimation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playing = playing;
    this.programName = programName;
    this.time = time;
    this.tvBack = tvBack;
    this.tvLive = tvLive;
    this.vojsPlayAnimation = vojsPlayAnimation;
  }

  @NonNull
  public static ItemReplayProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root at once. Pass false inside RecyclerView
    // adapters, which add item views themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReplayProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReplayProgramBinding>inflateInternal(inflater, R.layout.item_replay_program, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReplayProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReplayProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemReplayProgramBinding>inflateInternal(inflater, R.layout.item_replay_program, null, false, component);
  }

  public static ItemReplayProgramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReplayProgramBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemReplayProgramBinding)bind(component, view, R.layout.item_replay_program);
  }
}
