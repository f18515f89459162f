package com.tallatix.superminecraftmod;

import d.d.a.r.a;

/**
 * Empty subclass; its presence alone is what the base class a needs.
 */
public class MyAppGlideModule extends a {
}
