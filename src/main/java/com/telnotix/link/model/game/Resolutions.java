/*
 * Converts between resolution levels and their numbers 480, 720, 1080 and 1440.
 */
package com.telnotix.link.model.game;

public enum Resolutions {
    LOW,    // 480
    MEDIUM, // 720
    HIGH,   // 1080
    ULTRA_HIGH,  // 1440
    NATIVE;

    /**
     * Any number other than the four listed ones maps to NATIVE, so 900 becomes NATIVE.
     */
    public static Resolutions getFromInt(int value) {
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

    /**
     * NATIVE gives 0, so getFromInt(0) comes back as NATIVE, but getFromInt(900).getValue()
     * returns 0, not 900.
     */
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
            default:
                return 0;
        }
    }
}
