/*
 * Hooks the app into Glide's annotation-based setup with default options.
 */
package com.alnovia.sceneengine.assistant.util;

import com.bumptech.glide.module.AppGlideModule;

@com.bumptech.glide.annotation.GlideModule
public class GlideModule extends AppGlideModule {
}
