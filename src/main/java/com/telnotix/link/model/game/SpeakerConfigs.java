/*
 * Converts between speaker layouts and integer codes: 0 for stereo, 1 for 5.1.
 */
package com.telnotix.link.model.game;

public enum SpeakerConfigs {
    STEREO,
    SPEAKER_5_1;

    /**
     * Every nonzero value, including negatives, selects SPEAKER_5_1.
     */
    public static SpeakerConfigs getFromInt(int value) {
        switch (value) {
            case 0:
                return STEREO;
            default:
                return SPEAKER_5_1;
        }
    }

    public int getValue() {
        switch (this) {
            case STEREO:
                return 0;
            default:
                return 1;
        }
    }
}
