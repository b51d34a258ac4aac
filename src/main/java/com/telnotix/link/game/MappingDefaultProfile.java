/*
 * Fills a profile with the standard gamepad layout, pairing Android key codes and motion axes with
 * XInput buttons and axes through one XInputButtonMapping per pairing. The superclass constructor
 * calls init(), so the list is complete as soon as the object exists. MappingProfile then routes
 * each joystick or gamepad event through every entry.
 */
package com.telnotix.link.game;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class MappingDefaultProfile extends MappingProfile {

    /**
     * Runs inside the MappingProfile constructor, after the inherited list has been created but
     * before any field declared in this subclass would be set. Entries go straight into the list,
     * so the mapping-type copying done by add() is not applied here.
     */
    @Override
    protected void init() {
        mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_A, KeyEvent.KEYCODE_BUTTON_A));
        mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_B, KeyEvent.KEYCODE_BUTTON_B));
        mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_X, KeyEvent.KEYCODE_BUTTON_X));
        mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_Y, KeyEvent.KEYCODE_BUTTON_Y));
        mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_SELECT));
        mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_START, KeyEvent.KEYCODE_BUTTON_START));
        mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_LS, KeyEvent.KEYCODE_BUTTON_THUMBL));
        mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_RS, KeyEvent.KEYCODE_BUTTON_THUMBR));
        mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_LB, KeyEvent.KEYCODE_BUTTON_L1));
        mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_RB, KeyEvent.KEYCODE_BUTTON_R1));

        // Devices that report L2 and R2 as plain key presses still drive the positive side of the
        // trigger axes through these two entries.
        mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_LT, AxisDirections.AXIS_POSITIVE, KeyEvent.KEYCODE_BUTTON_L2));
        mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_RT, AxisDirections.AXIS_POSITIVE, KeyEvent.KEYCODE_BUTTON_R2));

        // Each trigger is bound to two Android axes, brake or gas as well as the dedicated trigger
        // axis, so whichever one a device reports reaches the same XInput axis. get() returns the
        // first matching entry, so the order of these lines decides which entry it finds when
        // several match one virtual button.
        mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_LT, AxisDirections.AXIS_POSITIVE, MotionEvent.AXIS_BRAKE, AxisDirections.AXIS_POSITIVE));
        mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_RT, AxisDirections.AXIS_POSITIVE, MotionEvent.AXIS_GAS, AxisDirections.AXIS_POSITIVE));
        mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_LT, AxisDirections.AXIS_POSITIVE, MotionEvent.AXIS_LTRIGGER, AxisDirections.AXIS_POSITIVE));
        mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_RT, AxisDirections.AXIS_POSITIVE, MotionEvent.AXIS_RTRIGGER, AxisDirections.AXIS_POSITIVE));

        mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_LX, AxisDirections.AXIS_POSITIVE, MotionEvent.AXIS_X, AxisDirections.AXIS_POSITIVE));
        mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_LX, AxisDirections.AXIS_NEGATIVE, MotionEvent.AXIS_X, AxisDirections.AXIS_NEGATIVE));
        // Directions are crossed on the vertical axis: Android reports pushing a stick up as
        // negative AXIS_Y, and that motion feeds the positive side of LY.
        mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_LY, AxisDirections.AXIS_POSITIVE, MotionEvent.AXIS_Y, AxisDirections.AXIS_NEGATIVE));
        mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_LY, AxisDirections.AXIS_NEGATIVE, MotionEvent.AXIS_Y, AxisDirections.AXIS_POSITIVE));

        // The right stick is read from AXIS_Z and AXIS_RZ, with the same vertical crossing as the
        // left stick.
        mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_RX, AxisDirections.AXIS_POSITIVE, MotionEvent.AXIS_Z, AxisDirections.AXIS_POSITIVE));
        mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_RX, AxisDirections.AXIS_NEGATIVE, MotionEvent.AXIS_Z, AxisDirections.AXIS_NEGATIVE));
        mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_RY, AxisDirections.AXIS_POSITIVE, MotionEvent.AXIS_RZ, AxisDirections.AXIS_NEGATIVE));
        mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_RY, AxisDirections.AXIS_NEGATIVE, MotionEvent.AXIS_RZ, AxisDirections.AXIS_POSITIVE));

        // The D-pad arrives as hat axes, where negative hat Y is up and negative hat X is left,
        // and each hat direction drives one digital XInput button.
        mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_DPAD_UP, MotionEvent.AXIS_HAT_Y, AxisDirections.AXIS_NEGATIVE));
        mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_DPAD_DOWN, MotionEvent.AXIS_HAT_Y, AxisDirections.AXIS_POSITIVE));
        mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_DPAD_LEFT, MotionEvent.AXIS_HAT_X, AxisDirections.AXIS_NEGATIVE));
        mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_DPAD_RIGHT, MotionEvent.AXIS_HAT_X, AxisDirections.AXIS_POSITIVE));
    }
}
