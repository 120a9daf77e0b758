// Stand-in for ExoPlayer 2 (not served here): it renders nothing. See SimpleExoPlayer.
package com.google.android.exoplayer2;

public final class Format {
    /**
     * Holds two of ExoPlayer's many Format fields.
     */
    public final String sampleMimeType;
    public final String language;

    public Format(String sampleMimeType, String language) {
        this.sampleMimeType = sampleMimeType;
        this.language = language;
    }

    @Override
    public String toString() {
        return "Format(" + sampleMimeType + ", " + language + ")";
    }
}
