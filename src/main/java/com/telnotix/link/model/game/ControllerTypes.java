/*
 * Converts controller kinds to and from the int codes 0 to 3. Any code other than 0, 1 or 2 maps
 * to KEYBOARD, so -1 and 7 both read back as KEYBOARD, and getValue then gives 3.
 */
package com.telnotix.link.model.game;

public enum ControllerTypes {
    ON_SCREEN,
    PHYSICAL,
    TRACKPAD,
    KEYBOARD;

    public static ControllerTypes getFromInt(int getValue)
    {
        switch (getValue)
        {
            case 0:
                return ON_SCREEN;
            case 1:
                return PHYSICAL;
            case 2:
                return TRACKPAD;
            default:
                return KEYBOARD;
        }
    }

    public int getValue()
    {
        switch (this)
        {
            case ON_SCREEN:
                return 0;
            case PHYSICAL:
                return 1;
            case TRACKPAD:
                return 2;
            default:
                return 3;
        }
    }
}
