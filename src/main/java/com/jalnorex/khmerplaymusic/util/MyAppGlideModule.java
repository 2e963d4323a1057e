package com.jalnorex.khmerplaymusic.util;

import d.c.a.o.a;

/**
 * Declares no overrides, so all of its behaviour comes from the superclass a.
 */
public class MyAppGlideModule extends a {
}
