// Stand-in for ExoPlayer 2 (not served here): it renders nothing. See SimpleExoPlayer.
package com.google.android.exoplayer2.source;

/**
 * Declares no methods, unlike ExoPlayer's MediaSource interface.
 */
public interface MediaSource { }
