/*
 * Lists controller axes with bit values above the 16 button bits, named through
 * XInputButtonIDs.translateCodeName, which shares that code space.
 */
package com.telnotix.link.game;

public enum XInputAxisIDs {
    XINPUT_AXIS_UNKNOWN(0x0000),
    XINPUT_AXIS_LX(0x010000),
    XINPUT_AXIS_LY(0x020000),
    XINPUT_AXIS_RX(0x040000),
    XINPUT_AXIS_RY(0x080000),
    XINPUT_AXIS_LT(0x100000),
    XINPUT_AXIS_RT(0x200000);

    private final int code;

    XInputAxisIDs(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public String getCodeName() {
        return XInputButtonIDs.translateCodeName(code);
    }
}
