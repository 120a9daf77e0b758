// Stand-in for ExoPlayer 2 (not served here): it renders nothing. See SimpleExoPlayer.
// The selector keeps the parameters that it is given.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

public class DefaultTrackSelector {
    private Parameters parameters = new Parameters(Integer.MAX_VALUE, Integer.MAX_VALUE, null);

    /**
     * Ignores the context; ExoPlayer derives default parameters from it.
     */
    public DefaultTrackSelector(Context context) { }

    public ParametersBuilder buildUponParameters() {
        return new ParametersBuilder(parameters);
    }

    public void setParameters(ParametersBuilder builder) {
        // Only stores the values; ExoPlayer's selector also has the player select tracks again.
        parameters = new Parameters(builder.maxVideoWidth, builder.maxVideoHeight, builder.preferredAudioLanguage);
    }

    public Parameters getParameters() {
        return parameters;
    }

    public static final class Parameters {
        public final int maxVideoWidth;
        public final int maxVideoHeight;
        public final String preferredAudioLanguage;

        Parameters(int maxVideoWidth, int maxVideoHeight, String preferredAudioLanguage) {
            this.maxVideoWidth = maxVideoWidth;
            this.maxVideoHeight = maxVideoHeight;
            this.preferredAudioLanguage = preferredAudioLanguage;
        }
    }

    public static final class ParametersBuilder {
        private int maxVideoWidth;
        private int maxVideoHeight;
        private String preferredAudioLanguage;

        ParametersBuilder(Parameters parameters) {
            maxVideoWidth = parameters.maxVideoWidth;
            maxVideoHeight = parameters.maxVideoHeight;
            preferredAudioLanguage = parameters.preferredAudioLanguage;
        }

        /** Standard definition: at most 1279 x 719. */
        public ParametersBuilder setMaxVideoSizeSd() {
            maxVideoWidth = 1279;
            maxVideoHeight = 719;
            return this;
        }

        public ParametersBuilder setPreferredAudioLanguage(String language) {
            preferredAudioLanguage = language;
            return this;
        }
    }
}
