// Stand-in for ExoPlayer 2 (not served here): it renders nothing. See SimpleExoPlayer.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    /**
     * Discards both arguments, unlike ExoPlayer's factory.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) { }
}
