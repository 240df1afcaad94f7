package com.privorio.haotingche.utils;

import com.bumptech.glide.module.AppGlideModule;

/**
 * No overrides, so Glide runs with its default options.
 */
public class CustomGlideModule extends AppGlideModule {
    //空实现即可
}
