/*
 * Lazily made shared object that reads resolution, frame rate, bitrate and speaker layout live
 * from GameStreamSettings, but copies the encoder type once at creation, so playback can change
 * its own copy with setEncType without touching the stream settings.
 */
package com.telnotix.link.video;

import com.telnotix.link.RSApp;
import com.telnotix.link.game.GameStreamSettings;

/** Stream settings for playing a gallery video: the phone's stream settings, with an encoder that playback may lower for itself. */
public class VideoSettings {
    private static VideoSettings instance;
    private final GameStreamSettings settings = GameStreamSettings.getInstance(RSApp.getContext());
    /**
     * Field initializers run in textual order, so settings must stay declared above this line or
     * it would read null.
     */
    private int encType = settings.getEncoderType();

    public static VideoSettings getInstance() {
        if (instance == null) instance = new VideoSettings();
        return instance;
    }

    public int getEncType() { return encType; }

    public void setEncType(int encType) { this.encType = encType; }

    public int getWidth() { return settings.getWidth(); }

    public int getHeight() { return settings.getHeight(); }

    public int getFramerate() { return settings.getFramerate(true); }

    public long getVideoBitrate() { return settings.getVideoBitrate(); }

    public int getSpeakerConfig() { return settings.getSpeakerConfig(); }
}
