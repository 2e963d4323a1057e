package com.jalnorex.khmerplaymusic.util;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type that GlideRequests stores.
 */
public final class GlideOptions extends RequestOptions {
}
