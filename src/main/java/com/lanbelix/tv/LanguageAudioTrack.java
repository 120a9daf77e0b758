/*
 * Pairs a track name with its language. toString returns only the language, so anything that
 * prints the items, such as an adapter or a list's toString, shows just the language.
 */
package com.lanbelix.tv;

/**
 * An audio track of the playing stream: its name (the track group's index) and its language.
 * The spinner shows the language.
 */
public class LanguageAudioTrack {
    private final String name;
    private final String language;

    public LanguageAudioTrack(String name, String language) {
        this.name = name;
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public String toString() {
        return language;
    }
}
