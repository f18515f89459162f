package com.tallatix.superminecraftmod;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Empty subclass; its presence alone is what AppGlideModule needs.
 */
public class MyAppGlideModule extends AppGlideModule {
}
