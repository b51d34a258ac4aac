/*
 * Converts video resolution levels to the line counts 480, 720, 1080 and 1440 and back; any
 * unmatched number decodes to NATIVE.
 */
package app.controller;

public enum VideoResolution {
    LOW, MEDIUM, HIGH, ULTRA_HIGH, NATIVE;

    public static VideoResolution getFromInt(int value) {
        switch (value) {
            case 480:
                return LOW;
            case 720:
                return MEDIUM;
            case 1080:
                return HIGH;
            case 1440:
                return ULTRA_HIGH;
            default:
                return NATIVE;
        }
    }

    public int getValue() {
        switch (this) {
            case LOW:
                return 480;
            case MEDIUM:
                return 720;
            case HIGH:
                return 1080;
            case ULTRA_HIGH:
                return 1440;
            // NATIVE encodes as 0, and 0 decodes back to NATIVE through the default case, so every
            // constant round-trips.
            default:
                return 0;
        }
    }
}
