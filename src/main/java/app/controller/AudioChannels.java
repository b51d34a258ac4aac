/*
 * Maps audio channel layouts to integer codes and back: 0 is stereo, and any other code decodes to
 * 5.1, which encodes as 1.
 */
package app.controller;

public enum AudioChannels {
    STEREO, SPEAKER_5_1;

    public static AudioChannels getFromInt(int value) {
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
