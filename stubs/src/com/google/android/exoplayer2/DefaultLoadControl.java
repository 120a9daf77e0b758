// Stand-in for ExoPlayer 2 (not served here): it renders nothing. See SimpleExoPlayer.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
    public static final class Builder {
        /**
         * Ignores the durations, which ExoPlayer applies to buffering.
         */
        public Builder setBufferDurationsMs(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
            return this;
        }

        public DefaultLoadControl createDefaultLoadControl() {
            return new DefaultLoadControl();
        }
    }
}
