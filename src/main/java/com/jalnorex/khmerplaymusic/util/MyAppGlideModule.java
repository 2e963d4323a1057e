package com.jalnorex.khmerplaymusic.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares no overrides, so all of its behaviour comes from the superclass AppGlideModule.
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {
}
