package com.valrebex.app.GlidePackage;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

// Glide's annotation processor generates GlideApp (and GlideRequests...) in this package
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
