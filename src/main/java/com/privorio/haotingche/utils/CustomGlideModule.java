/*
 * Subclasses AppGlideModule without overrides, so Glide's annotation processor generates the app's
 * Glide API.
 */
package com.privorio.haotingche.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class CustomGlideModule extends AppGlideModule {
    //空实现即可
}
