/*
 * Glide wrapper of the app's AppGlideModule: Glide's setup calls are passed to that module, and
 * the request manager factory makes Glide.with(...) hand out the app's own request manager type.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.jsbcmasterapp.utils.JsbcGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Generated-style wrapper (as Glide's annotation processor makes it) of the app's
 * AppGlideModule, com.android.jsbcmasterapp.utils.JsbcGlideModule. Glide finds this class by
 * name at start-up and takes its request manager factory.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final JsbcGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    // One module instance, made here, serves every later call.
    appGlideModule = new JsbcGlideModule();
    // The discovery message is logged only when the "Glide" tag is loggable at DEBUG level.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.android.jsbcmasterapp.utils.JsbcGlideModule");
    }
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // No library modules are excluded.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
