/*
 * Extends Glide's AppGlideModule without adding or overriding any member.
 */
package com.android.jsbcmasterapp.utils;

import com.bumptech.glide.module.AppGlideModule;

public class JsbcGlideModule extends AppGlideModule {
}
