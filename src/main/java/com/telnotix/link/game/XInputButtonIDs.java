/*
 * Defines controller button bit values and the path-style control names sent for them.
 * translateCodeName maps one button bit, or one axis bit from XInputAxisIDs, to its name;
 * getCodeName on both enums goes through it, and isTrigger tests such a name for the two trigger
 * axes.
 */
package com.telnotix.link.game;

/**
 * Each button owns one bit, face buttons 0x1000 to 0x8000 and the rest 0x0001 to 0x0200, so
 * buttons can be ORed into a mask.
 */
public enum XInputButtonIDs {
    XINPUT_BUTTON_UNKNOWN(0x0000),
    XINPUT_BUTTON_A(0x1000),
    XINPUT_BUTTON_B(0x2000),
    XINPUT_BUTTON_X(0x4000),
    XINPUT_BUTTON_Y(0x8000),
    XINPUT_BUTTON_DPAD_UP(0x0001),
    XINPUT_BUTTON_DPAD_DOWN(0x0002),
    XINPUT_BUTTON_DPAD_LEFT(0x0004),
    XINPUT_BUTTON_DPAD_RIGHT(0x0008),
    XINPUT_BUTTON_LB(0x0100),
    XINPUT_BUTTON_RB(0x0200),
    XINPUT_BUTTON_LS(0x0040),
    XINPUT_BUTTON_RS(0x0080),
    XINPUT_BUTTON_START(0x0010),
    XINPUT_BUTTON_SELECT(0x0020),

    ;

    /**
     * Control names returned by translateCodeName; isTrigger relies on the trigger names being
     * these exact objects.
     */
    public final static String ANS_DEVICE_CTRL_JOYSTICK_LEFT_VALUE = "/in/js/l/val";
    public final static String ANS_DEVICE_CTRL_JOYSTICK_RIGHT_VALUE = "/in/js/r/val";
    public final static String ANS_DEVICE_CTRL_TRIGGER_LEFT_VALUE = "/in/tr/l/val";
    public final static String ANS_DEVICE_CTRL_TRIGGER_RIGHT_VALUE = "/in/tr/r/val";
    public final static String ANS_DEVICE_CTRL_JOYSTICK_LEFT_CLICK = "/in/js/l/click";
    public final static String ANS_DEVICE_CTRL_JOYSTICK_RIGHT_CLICK = "/in/js/r/click";
    public final static String ANS_DEVICE_CTRL_GRIP_LEFT_CLICK = "/in/grip/l/click";
    public final static String ANS_DEVICE_CTRL_GRIP_RIGHT_CLICK = "/in/grip/r/click";
    public final static String ANS_DEVICE_CTRL_A_CLICK = "/in/a/click";
    public final static String ANS_DEVICE_CTRL_B_CLICK = "/in/b/click";
    public final static String ANS_DEVICE_CTRL_X_CLICK = "/in/x/click";
    public final static String ANS_DEVICE_CTRL_Y_CLICK = "/in/y/click";
    public final static String ANS_DEVICE_CTRL_DPAD_UP_CLICK = "/in/dpad/up/click";
    public final static String ANS_DEVICE_CTRL_DPAD_DOWN_CLICK = "/in/dpad/dn/click";
    public final static String ANS_DEVICE_CTRL_DPAD_LEFT_CLICK = "/in/dpad/left/click";
    public final static String ANS_DEVICE_CTRL_DPAD_RIGHT_CLICK = "/in/dpad/right/click";
    public final static String ANS_DEVICE_CTRL_APPMENU_CLICK = "/in/menu/click";
    public final static String ANS_DEVICE_CTRL_SYSTEM_CLICK = "/in/sys/click";

    /**
     * Matches the whole value, not single bits: a mask with two bits set, such as 0x0003, any
     * unlisted value and 0x0000 all return the empty string.
     */
    public static String translateCodeName(int code) {
        String codeName = "";

        switch (code) {
            case 0x0000:
                break;
            case 0x0001:
                codeName = ANS_DEVICE_CTRL_DPAD_UP_CLICK;
                break;
            case 0x0002:
                codeName = ANS_DEVICE_CTRL_DPAD_DOWN_CLICK;
                break;
            case 0x0004:
                codeName = ANS_DEVICE_CTRL_DPAD_LEFT_CLICK;
                break;
            case 0x0008:
                codeName = ANS_DEVICE_CTRL_DPAD_RIGHT_CLICK;
                break;
            case 0x0010:
                codeName = ANS_DEVICE_CTRL_APPMENU_CLICK;
                break;
            case 0x0020:
                codeName = ANS_DEVICE_CTRL_SYSTEM_CLICK;
                break;
            case 0x0040:
                codeName = ANS_DEVICE_CTRL_JOYSTICK_LEFT_CLICK;
                break;
            case 0x0080:
                codeName = ANS_DEVICE_CTRL_JOYSTICK_RIGHT_CLICK;
                break;
            case 0x0100:
                codeName = ANS_DEVICE_CTRL_GRIP_LEFT_CLICK;
                break;
            case 0x0200:
                codeName = ANS_DEVICE_CTRL_GRIP_RIGHT_CLICK;
                break;
            case 0x1000:
                codeName = ANS_DEVICE_CTRL_A_CLICK;
                break;
            case 0x2000:
                codeName = ANS_DEVICE_CTRL_B_CLICK;
                break;
            case 0x4000:
                codeName = ANS_DEVICE_CTRL_X_CLICK;
                break;
            case 0x8000:
                codeName = ANS_DEVICE_CTRL_Y_CLICK;
                break;
            // Both axes of a stick share one name: 0x010000 and 0x020000 give the left stick
            // value, 0x040000 and 0x080000 the right.
            case 0x010000:
                codeName = ANS_DEVICE_CTRL_JOYSTICK_LEFT_VALUE;
                break;
            case 0x020000:
                codeName = ANS_DEVICE_CTRL_JOYSTICK_LEFT_VALUE;
                break;
            case 0x040000:
                codeName = ANS_DEVICE_CTRL_JOYSTICK_RIGHT_VALUE;
                break;
            case 0x080000:
                codeName = ANS_DEVICE_CTRL_JOYSTICK_RIGHT_VALUE;
                break;
            case 0x100000:
                codeName = ANS_DEVICE_CTRL_TRIGGER_LEFT_VALUE;
                break;
            case 0x200000:
                codeName = ANS_DEVICE_CTRL_TRIGGER_RIGHT_VALUE;
                break;
        }
        return codeName;
    }

    /**
     * Compares references, not contents: true only for the String objects held by the two trigger
     * constants, as translateCodeName returns for 0x100000 and 0x200000; an equal string built
     * elsewhere gives false.
     */
    public static boolean isTrigger(String name) {
        return name == ANS_DEVICE_CTRL_TRIGGER_LEFT_VALUE
                || name == ANS_DEVICE_CTRL_TRIGGER_RIGHT_VALUE;
    }

    /**
     * One bit, or 0 for unknown, matched by translateCodeName.
     */
    private final int code;

    XInputButtonIDs(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public String getCodeName() {
        return translateCodeName(code);
    }
}
