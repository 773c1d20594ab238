package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.jsbcmasterapp.utils.GlideRequests;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Generated-style factory (as Glide's annotation processor makes it for the app's
 * AppGlideModule, com.android.jsbcmasterapp.utils.JsbcGlideModule) so that Glide.with(...)
 * hands out {@link GlideRequests}, which GlideApp.with(...) returns.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  @NonNull
  public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    return new GlideRequests(glide, lifecycle, treeNode, context);
  }
}
