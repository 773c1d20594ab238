package com.android.jsbcmasterapp.utils;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * The entry point of the app's Glide API (in the shape Glide's annotation processor generates
 * for {@link JsbcGlideModule}): like {@link Glide}, but with() hands out {@link GlideRequests}.
 * Glide builds its request managers through com.bumptech.glide.GeneratedRequestManagerFactory,
 * found via com.bumptech.glide.GeneratedAppGlideModuleImpl.
 */
public final class GlideApp {
  private GlideApp() {
  }

  /**
   * @see Glide#with(View)
   */
  @NonNull
  public static GlideRequests with(@NonNull View view) {
    return (GlideRequests) Glide.with(view);
  }
}
