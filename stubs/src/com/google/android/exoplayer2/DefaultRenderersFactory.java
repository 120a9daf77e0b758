// Stand-in for ExoPlayer 2 (not served here): it renders nothing. See SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    public DefaultRenderersFactory(Context context) { }

    /**
     * The mode is ignored here; ExoPlayer keeps and uses it.
     */
    public DefaultRenderersFactory setExtensionRendererMode(int extensionRendererMode) {
        return this;
    }
}
