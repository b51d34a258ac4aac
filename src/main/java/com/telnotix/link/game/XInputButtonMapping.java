/*
 * Turns Android key and motion events into controller button, joystick and trigger inputs sent
 * through StreamingSDK, and builds a display label for each mapping. Each instance links one
 * Android source, a key code or an axis with a direction, to one target, a button or an axis with
 * a direction; -1 and the UNKNOWN ids mark an unset side. Both dispatch methods return false when
 * the event is not handled by this mapping. The four static stick coordinates are shared by every
 * instance, so each stick report carries the other coordinate's last value, whichever mapping set
 * it.
 */
package com.telnotix.link.game;

import android.content.Context;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.util.DebugLog;
import com.telnotix.link.R;
import com.telnotix.link.streaming.StreamingSDK;

/**
 * Helper class to convert android key presses to xinput key presses.
 * Supports any gamepad buttons, axis or keyboard inputs.
 */
public class XInputButtonMapping {

    /**
     * Log tag for the debug line in dispatchKeyEvent; it is public and not final, so any code can
     * reassign it.
     */
    public static String TAG = XInputButtonMapping.class.getSimpleName();

    /**
     * Android key code this mapping listens to; -1 means the source is an axis or is unset.
     */
    private int androidKey = -1;
    /**
     * Android MotionEvent axis id read by dispatchGenericMotionEvent; -1 makes that method ignore
     * every motion event.
     */
    private int androidAxis = -1;
    /**
     * Which side of the Android axis drives the mapping; AXIS_FULL lets both signs through and
     * rescales triggers over the whole range.
     */
    private AxisDirections androidAxisDirection = AxisDirections.AXIS_POSITIVE;
    /**
     * Last centered axis value seen, so repeated motion events carrying an unchanged value send
     * nothing.
     */
    private float lastAxisValue = 0;
    /**
     * Target controller button; UNKNOWN means the target is an axis or nothing.
     */
    private XInputButtonIDs xinputButton = XInputButtonIDs.XINPUT_BUTTON_UNKNOWN;
    /**
     * Target controller axis; UNKNOWN means the target is a button or nothing.
     */
    private XInputAxisIDs xinputAxis = XInputAxisIDs.XINPUT_AXIS_UNKNOWN;
    /**
     * Direction in which the target axis is driven; for sticks it is compared with
     * androidAxisDirection to decide whether to flip the sign.
     */
    private AxisDirections xinputAxisDirection = AxisDirections.AXIS_POSITIVE;
    private MappingType mMappingType = MappingType.OTHER;

    /**
     * True when either a target button or a target axis is set; the Android source side is not
     * checked.
     */
    public boolean getIsMapped() {
        return xinputButton != XInputButtonIDs.XINPUT_BUTTON_UNKNOWN || xinputAxis != XInputAxisIDs.XINPUT_AXIS_UNKNOWN;
    }

    public MappingType getMappingType() {
        return mMappingType;
    }

    public void setMappingType(MappingType mappingType) {
        mMappingType = mappingType;
    }

    /**
     * Axis-to-axis mapping, for example a physical stick to a streamed stick, with a direction on
     * each side.
     */
    public XInputButtonMapping(XInputAxisIDs xaxis, AxisDirections xaxisDirection, int axis, AxisDirections axisDirection) {
        xinputAxis = xaxis;
        xinputAxisDirection = xaxisDirection;
        androidAxis = axis;
        androidAxisDirection = axisDirection;
    }

    /**
     * Key-to-axis mapping: pressing the key drives the target axis fully in xaxisDirection, and
     * releasing it returns the axis to 0.
     */
    public XInputButtonMapping(XInputAxisIDs xaxis, AxisDirections xaxisDirection, int key) {
        xinputAxis = xaxis;
        xinputAxisDirection = xaxisDirection;
        androidKey = key;
    }

    /**
     * Key-to-button mapping: the button follows the key's down and up actions.
     */
    public XInputButtonMapping(XInputButtonIDs xbutton, int key) {
        xinputButton = xbutton;
        androidKey = key;
    }

    /**
     * Axis-to-button mapping: the button is pressed while the axis passes 0.5 in axisDirection.
     */
    public XInputButtonMapping(XInputButtonIDs xbutton, int axis, AxisDirections axisDirection) {
        xinputButton = xbutton;
        androidAxis = axis;
        androidAxisDirection = axisDirection;
    }

    /**
     * Unmapped instance: both sources are -1 and both targets UNKNOWN, so both dispatch methods
     * return false.
     */
    public XInputButtonMapping() {
    }

    /**
     * Copies only the Android source side (key, axis, direction); this instance's targets, mapping
     * type and lastAxisValue stay as they are.
     */
    public void copy(XInputButtonMapping other) {
        androidKey = other.androidKey;
        androidAxis = other.androidAxis;
        androidAxisDirection = other.androidAxisDirection;
    }

    /**
     * Forwards a key event whose code equals androidKey and returns true, otherwise returns false;
     * ACTION_DOWN counts as pressed and any other action as released.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {

        // A BACK key from source 1281 also matches a mapping whose key is BUTTON_SELECT, so that
        // event skips the key-code comparison below.
        if (!(isSelectOnXBoxOne(event) && androidKey == KeyEvent.KEYCODE_BUTTON_SELECT)) {
            if (androidKey == -1 || androidKey != event.getKeyCode()) {
                return false;
            }
        }
        DebugLog.INSTANCE.debug(TAG, String.format("dispatchKeyEvent, xinputButton=%s", xinputButton.getCodeName()));

        if (xinputButton != XInputButtonIDs.XINPUT_BUTTON_UNKNOWN) {
            StreamingSDK.getInstance().sendControllerButtonInput(xinputButton.getCodeName(), event.getAction() == KeyEvent.ACTION_DOWN);
        }
        if (xinputAxis != XInputAxisIDs.XINPUT_AXIS_UNKNOWN) {
            // Example: ACTION_DOWN gives 32767, scaled below to 1.0, or to -1.0 for AXIS_NEGATIVE;
            // any other action gives 0.
            int value = (event.getAction() == KeyEvent.ACTION_DOWN) ? 32767 : 0;
            if (xinputAxisDirection == AxisDirections.AXIS_NEGATIVE) {
                value = -value;
            }

            float scaled_value = value / 32767.0f;
            // Each stick report sends both coordinates and takes the partner one from the shared
            // static fields, so updating one axis keeps the other's last value.
            switch (xinputAxis) {
                case XINPUT_AXIS_LX:
                    mLastLX = scaled_value;
                    StreamingSDK.getInstance().sendControllerJoystickInput(xinputAxis.getCodeName(), mLastLX, mLastLY);
                    break;
                case XINPUT_AXIS_LY:
                    mLastLY = scaled_value;
                    StreamingSDK.getInstance().sendControllerJoystickInput(xinputAxis.getCodeName(), mLastLX, mLastLY);
                    break;
                case XINPUT_AXIS_RX:
                    mLastRX = scaled_value;
                    StreamingSDK.getInstance().sendControllerJoystickInput(xinputAxis.getCodeName(), mLastRX, mLastRY);
                    break;
                case XINPUT_AXIS_RY:
                    mLastRY = scaled_value;
                    StreamingSDK.getInstance().sendControllerJoystickInput(xinputAxis.getCodeName(), mLastRX, mLastRY);
                    break;
                case XINPUT_AXIS_LT:
                case XINPUT_AXIS_RT:
                    // Triggers ignore the direction and the scaled value: ACTION_DOWN sends 1 and
                    // any other action sends 0.
                    int trigger_value = (event.getAction() == KeyEvent.ACTION_DOWN) ? 1 : 0;
                    StreamingSDK.getInstance().sendControllerTriggerInput(xinputAxis.getCodeName(), trigger_value);
                    break;
            }
        }

        return true;
    }

    /**
     * True for a BACK key code whose event source equals 1281; it is static, so callers can test
     * an event without a mapping instance.
     */
    public static boolean isSelectOnXBoxOne(KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getSource() == 1281;
    }

    /**
     * Last stick coordinates in the range -1..1; they are static and so shared by every mapping
     * instance, and each stick report re-sends the partner coordinate from here.
     */
    static float mLastLX = 0.0f;
    static float mLastLY = 0.0f;
    static float mLastRX = 0.0f;
    static float mLastRY = 0.0f;

    /**
     * Handles motion events for axis-sourced mappings. Returns false when no axis is set or when a
     * changed value lies on the side opposite androidAxisDirection; otherwise it returns true,
     * even when the value did not change and nothing was sent.
     */
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (androidAxis == -1) {
            return false;
        }

        // Values inside the device's flat zone read as 0.
        float value = getCenteredAxis(event, androidAxis);

        // Only a change is forwarded; lastAxisValue is updated before the opposite-side check, so
        // a value rejected below is still remembered.
        if (value != lastAxisValue) {
            lastAxisValue = value;

            if (xinputButton != XInputButtonIDs.XINPUT_BUTTON_UNKNOWN) {
                // Example: with AXIS_POSITIVE, 0.6 presses and 0.4 or -0.8 releases; every changed
                // value sends a press or a release, so the button state is re-sent on each change,
                // and with AXIS_FULL neither branch presses.
                if (value > 0.5f && androidAxisDirection == AxisDirections.AXIS_POSITIVE) {
                    StreamingSDK.getInstance().sendControllerButtonInput(xinputButton.getCodeName(), true);
                } else if (value < -0.5f && androidAxisDirection == AxisDirections.AXIS_NEGATIVE) {
                    StreamingSDK.getInstance().sendControllerButtonInput(xinputButton.getCodeName(), true);
                } else {
                    StreamingSDK.getInstance().sendControllerButtonInput(xinputButton.getCodeName(), false);
                }

            }

            // prevent extra inverse axis event, only allowed for axis with entire range
            if ((value < 0 && androidAxisDirection == AxisDirections.AXIS_POSITIVE) ||
                    (value > 0 && androidAxisDirection == AxisDirections.AXIS_NEGATIVE)) {
                // The button branch above has already run, so a release can be sent even when the
                // value is rejected here; AXIS_FULL never reaches this return.
                return false;
            }

            if (xinputAxis != XInputAxisIDs.XINPUT_AXIS_UNKNOWN) {
                // Sticks flip sign when source and target directions differ: 0.7 from an
                // AXIS_POSITIVE source to an AXIS_NEGATIVE LX target is sent as -0.7. Triggers are
                // not flipped here because they use the absolute value below.
                if ((xinputAxis == XInputAxisIDs.XINPUT_AXIS_LX ||
                        xinputAxis == XInputAxisIDs.XINPUT_AXIS_RX ||
                        xinputAxis == XInputAxisIDs.XINPUT_AXIS_LY ||
                        xinputAxis == XInputAxisIDs.XINPUT_AXIS_RY) && xinputAxisDirection != androidAxisDirection) {
                    value = -value;
                }

                switch (xinputAxis) {
                    case XINPUT_AXIS_LX:
                        mLastLX = value;
                        StreamingSDK.getInstance().sendControllerJoystickInput(xinputAxis.getCodeName(), mLastLX, mLastLY);
                        break;
                    case XINPUT_AXIS_LY:
                        mLastLY = value;
                        StreamingSDK.getInstance().sendControllerJoystickInput(xinputAxis.getCodeName(), mLastLX, mLastLY);
                        break;
                    case XINPUT_AXIS_RX:
                        mLastRX = value;
                        StreamingSDK.getInstance().sendControllerJoystickInput(xinputAxis.getCodeName(), mLastRX, mLastRY);
                        break;
                    case XINPUT_AXIS_RY:
                        mLastRY = value;
                        StreamingSDK.getInstance().sendControllerJoystickInput(xinputAxis.getCodeName(), mLastRX, mLastRY);
                        break;

                    case XINPUT_AXIS_LT:
                    case XINPUT_AXIS_RT:
                        // Example: 0.6 gives 153 and is sent as 0.6; -0.6 from an AXIS_NEGATIVE
                        // source also gives 153 through the absolute value. The int cast
                        // truncates, so the sent value moves in steps of 1/255.
                        int itrigger_value = (int) Math.abs(value * 255);
                        // AXIS_FULL maps -1..1 onto 0..255: -0.5 gives (0.5 / 2) * 255 = 63.75,
                        // truncated to 63 and sent as about 0.247.
                        if (androidAxisDirection == AxisDirections.AXIS_FULL) {
                            itrigger_value = (int) (((value + 1) / 2.0f) * 255);
                        }

                        float trigger_value = (float) itrigger_value / 255.0f;
                        StreamingSDK.getInstance().sendControllerTriggerInput(xinputAxis.getCodeName(), trigger_value);
                        break;
                }
            }
        }

        return true;
    }

    /**
     * Reads the axis through the device's motion range for the event's source. Returns 0 when the
     * device or range is missing or when the absolute reading is at most the flat value, so small
     * drift reads as rest.
     */
    private static float getCenteredAxis(MotionEvent event, int axis) {
        float ret = 0;

        InputDevice device = event.getDevice();
        if (device != null) {
            InputDevice.MotionRange range = event.getDevice().getMotionRange(axis, event.getSource());
            if (range != null) {
                float flat = range.getFlat();
                float value = event.getAxisValue(axis);
                if (Math.abs(value) > flat) {
                    ret = value;
                }
            }
        }
        return ret;
    }

    /**
     * Pair of a display label and a category; as a non-static inner class it needs an enclosing
     * XInputButtonMapping, which the methods below supply.
     */
    public class NameDesc {
        public String Name;
        public String Desc;

        NameDesc() {
        }

        NameDesc(String name, String desc) {
            this.Name = name;
            this.Desc = desc;
        }
    }

    /**
     * Builds the label for the source side: key sources go through createNameDesc, and axis
     * sources get an axis name plus + or - for the direction. Example: AXIS_HAT_Y with
     * AXIS_NEGATIVE gives "HAT Y -", while AXIS_FULL adds no sign.
     */
    public NameDesc getMapNameDesc(Context context) {
        String name = "";
        String desc = "";
        // The key path passes context to createNameDesc, which calls getString on it, so context
        // must be non-null there; only the axis path checks for null.
        if (androidKey != -1) {
            NameDesc helper = createNameDesc(context, androidKey);
            name = helper.Name;
            desc = helper.Desc;

        } else {
            switch (androidAxis) {
                case MotionEvent.AXIS_X:
                    name = "X";
                    break;
                case MotionEvent.AXIS_Y:
                    name = "Y";
                    break;
                case MotionEvent.AXIS_Z:
                    name = "Z";
                    break;
                case MotionEvent.AXIS_RZ:
                    name = "RZ";
                    break;
                case MotionEvent.AXIS_HAT_X:
                    name = "HAT X";
                    break;
                case MotionEvent.AXIS_HAT_Y:
                    name = "HAT Y";
                    break;
                // Unlisted axes show their numeric id; an id of 17 gives "AXIS 17".
                default:
                    name = "AXIS " + String.valueOf(androidAxis);
                    break;
            }

            String sign ="";
            switch(androidAxisDirection) {
                case AXIS_POSITIVE:
                    sign = "+";
                    break;
                case AXIS_NEGATIVE:
                    sign = "-";
                    break;
            }
            if(!sign.isEmpty()) {
                name = name + " " + sign;
            }

            // Without a context the description stays empty.
            if(context != null) {
                desc = context.getString(R.string.action);
            }
        }
        return new NameDesc(name, desc);
    }

    /**
     * Looks up a localized name and category for a key code. Listed gamepad keys get fixed
     * resource strings, other gamepad buttons get their KeyEvent constant name with the
     * action-button category, and any other key gets the constant name with the keyboard category.
     */
    private NameDesc createNameDesc(Context context, int inputId) {
        NameDesc desc = new NameDesc();
        if (inputId == KeyEvent.KEYCODE_DPAD_UP) {
            desc.Name = context.getString(R.string.up);
            desc.Desc = context.getString(R.string.direction_pad);

        } else if (inputId == KeyEvent.KEYCODE_DPAD_DOWN) {
            desc.Name = context.getString(R.string.down);
            desc.Desc = context.getString(R.string.direction_pad);

        } else if (inputId == KeyEvent.KEYCODE_DPAD_LEFT) {
            desc.Name = context.getString(R.string.left);
            desc.Desc = context.getString(R.string.direction_pad);

        } else if (inputId == KeyEvent.KEYCODE_DPAD_RIGHT) {
            desc.Name = context.getString(R.string.right);
            desc.Desc = context.getString(R.string.direction_pad);

        } else if (inputId == KeyEvent.KEYCODE_BUTTON_L1) {
            desc.Name = context.getString(R.string.lb);
            desc.Desc = context.getString(R.string.action_button);

        } else if (inputId == KeyEvent.KEYCODE_BUTTON_L2) {
            desc.Name = context.getString(R.string.lt);
            desc.Desc = context.getString(R.string.action_button);

        } else if (inputId == KeyEvent.KEYCODE_BUTTON_R1) {
            desc.Name = context.getString(R.string.rb);
            desc.Desc = context.getString(R.string.action_button);

        } else if (inputId == KeyEvent.KEYCODE_BUTTON_R2) {
            desc.Name = context.getString(R.string.rt);
            desc.Desc = context.getString(R.string.action_button);

        } else if (inputId == KeyEvent.KEYCODE_BUTTON_A) {
            desc.Name = context.getString(R.string.a);
            desc.Desc = context.getString(R.string.action_button);

        } else if (inputId == KeyEvent.KEYCODE_BUTTON_B) {
            desc.Name = context.getString(R.string.b);
            desc.Desc = context.getString(R.string.action_button);

        } else if (inputId == KeyEvent.KEYCODE_BUTTON_X) {
            desc.Name = context.getString(R.string.x);
            desc.Desc = context.getString(R.string.action_button);
        } else if (inputId == KeyEvent.KEYCODE_BUTTON_Y) {
            desc.Name = context.getString(R.string.y);
            desc.Desc = context.getString(R.string.action_button);
        } else if (inputId == KeyEvent.KEYCODE_BUTTON_THUMBL) {
            desc.Name = context.getString(R.string.thumb_l);
            desc.Desc = context.getString(R.string.action_button);
        } else if (inputId == KeyEvent.KEYCODE_BUTTON_THUMBR) {
            desc.Name = context.getString(R.string.thumb_r);
            desc.Desc = context.getString(R.string.action_button);
        } else if (inputId == KeyEvent.KEYCODE_BUTTON_START) {
            desc.Name = context.getString(R.string.start);
            desc.Desc = context.getString(R.string.action_button);
        } else if (inputId == KeyEvent.KEYCODE_BUTTON_SELECT) {
            desc.Name = context.getString(R.string.menu);
            desc.Desc = context.getString(R.string.action_button);
        } else {
            if (KeyEvent.isGamepadButton(inputId)) {
                desc.Name = KeyEvent.keyCodeToString(inputId);
                desc.Desc = context.getString(R.string.action_button);
            } else {
                desc.Name = KeyEvent.keyCodeToString(inputId);
                desc.Desc = context.getString(R.string.keyboard);
            }
        }

        return desc;
    }

    /**
     * Gives the target axis and direction for a virtual stick or trigger button; any other virtual
     * button returns null, and switching on a null argument throws. toVirtualButton maps each of
     * these pairs back to the same virtual button.
     */
    public static AxisDirection axisDirectionFromVirtualButton(VirtualButtons vbutton) {

        AxisDirection direction = null;
        switch (vbutton) {
            case LSLEFT:
                direction = new AxisDirection(XInputAxisIDs.XINPUT_AXIS_LX, AxisDirections.AXIS_NEGATIVE);
                break;
            case LSRIGHT:
                direction = new AxisDirection(XInputAxisIDs.XINPUT_AXIS_LX, AxisDirections.AXIS_POSITIVE);
                break;
            case LSUP:
                direction = new AxisDirection(XInputAxisIDs.XINPUT_AXIS_LY, AxisDirections.AXIS_POSITIVE);
                break;
            case LSDOWN:
                direction = new AxisDirection(XInputAxisIDs.XINPUT_AXIS_LY, AxisDirections.AXIS_NEGATIVE);
                break;
            case RSLEFT:
                direction = new AxisDirection(XInputAxisIDs.XINPUT_AXIS_RX, AxisDirections.AXIS_NEGATIVE);
                break;
            case RSRIGHT:
                direction = new AxisDirection(XInputAxisIDs.XINPUT_AXIS_RX, AxisDirections.AXIS_POSITIVE);
                break;
            case RSUP:
                direction = new AxisDirection(XInputAxisIDs.XINPUT_AXIS_RY, AxisDirections.AXIS_POSITIVE);
                break;
            case RSDOWN:
                direction = new AxisDirection(XInputAxisIDs.XINPUT_AXIS_RY, AxisDirections.AXIS_NEGATIVE);
                break;
            case LT:
                direction = new AxisDirection(XInputAxisIDs.XINPUT_AXIS_LT, AxisDirections.AXIS_POSITIVE);
                break;
            case RT:
                direction = new AxisDirection(XInputAxisIDs.XINPUT_AXIS_RT, AxisDirections.AXIS_POSITIVE);
                break;
        }
        return direction;
    }

    /**
     * Gives the target button for a virtual face, shoulder, menu, d-pad or stick-click button;
     * virtual sticks, triggers and all others return null. MENU pairs with the SELECT button, the
     * same pairing toVirtualButton uses.
     */
    public static XInputButtonIDs fromVirtualButton(VirtualButtons vbutton) {

        XInputButtonIDs xButton = null;
        switch (vbutton) {
            case A:
                xButton = XInputButtonIDs.XINPUT_BUTTON_A;
                break;
            case B:
                xButton = XInputButtonIDs.XINPUT_BUTTON_B;
                break;
            case X:
                xButton = XInputButtonIDs.XINPUT_BUTTON_X;
                break;
            case Y:
                xButton = XInputButtonIDs.XINPUT_BUTTON_Y;
                break;
            case LB:
                xButton = XInputButtonIDs.XINPUT_BUTTON_LB;
                break;
            case RB:
                xButton = XInputButtonIDs.XINPUT_BUTTON_RB;
                break;
            case START:
                xButton = XInputButtonIDs.XINPUT_BUTTON_START;
                break;
            case MENU:
                xButton = XInputButtonIDs.XINPUT_BUTTON_SELECT;
                break;
            case DOWN:
                xButton = XInputButtonIDs.XINPUT_BUTTON_DPAD_DOWN;
                break;
            case LEFT:
                xButton = XInputButtonIDs.XINPUT_BUTTON_DPAD_LEFT;
                break;
            case RIGHT:
                xButton = XInputButtonIDs.XINPUT_BUTTON_DPAD_RIGHT;
                break;
            case UP:
                xButton = XInputButtonIDs.XINPUT_BUTTON_DPAD_UP;
                break;
            case L:
                xButton = XInputButtonIDs.XINPUT_BUTTON_LS;
                break;
            case R:
                xButton = XInputButtonIDs.XINPUT_BUTTON_RS;
                break;
        }
        return xButton;
    }

    /**
     * Maps the target back to a virtual button, checking the button first and then the trigger and
     * stick axes, and falls back to None.
     */
    public VirtualButtons toVirtualButton() {
        switch (xinputButton) {
            case XINPUT_BUTTON_A:
                return VirtualButtons.A;
            case XINPUT_BUTTON_B:
                return VirtualButtons.B;
            case XINPUT_BUTTON_X:
                return VirtualButtons.X;
            case XINPUT_BUTTON_Y:
                return VirtualButtons.Y;
            case XINPUT_BUTTON_LB:
                return VirtualButtons.LB;
            case XINPUT_BUTTON_RB:
                return VirtualButtons.RB;
            case XINPUT_BUTTON_START:
                return VirtualButtons.START;
            case XINPUT_BUTTON_SELECT:
                return VirtualButtons.MENU;
            case XINPUT_BUTTON_DPAD_DOWN:
                return VirtualButtons.DOWN;
            case XINPUT_BUTTON_DPAD_LEFT:
                return VirtualButtons.LEFT;
            case XINPUT_BUTTON_DPAD_RIGHT:
                return VirtualButtons.RIGHT;
            case XINPUT_BUTTON_DPAD_UP:
                return VirtualButtons.UP;
            case XINPUT_BUTTON_LS:
                return VirtualButtons.L;
            case XINPUT_BUTTON_RS:
                return VirtualButtons.R;
        }
        // Triggers count only with AXIS_POSITIVE; a trigger with any other direction falls through
        // to None.
        if (this.xinputAxis == XInputAxisIDs.XINPUT_AXIS_LT && this.xinputAxisDirection == AxisDirections.AXIS_POSITIVE) {
            return VirtualButtons.LT;
        }
        if (this.xinputAxis == XInputAxisIDs.XINPUT_AXIS_RT && this.xinputAxisDirection == AxisDirections.AXIS_POSITIVE) {
            return VirtualButtons.RT;
        }
        // For sticks, any direction other than AXIS_POSITIVE, AXIS_FULL included, maps to the left
        // or down virtual button.
        if (this.xinputAxis == XInputAxisIDs.XINPUT_AXIS_LX) {
            if (this.xinputAxisDirection == AxisDirections.AXIS_POSITIVE) {
                return VirtualButtons.LSRIGHT;
            }
            return VirtualButtons.LSLEFT;
        }
        if (this.xinputAxis == XInputAxisIDs.XINPUT_AXIS_LY) {
            if (this.xinputAxisDirection == AxisDirections.AXIS_POSITIVE) {
                return VirtualButtons.LSUP;
            }
            return VirtualButtons.LSDOWN;
        }
        if (this.xinputAxis == XInputAxisIDs.XINPUT_AXIS_RX) {
            if (this.xinputAxisDirection == AxisDirections.AXIS_POSITIVE) {
                return VirtualButtons.RSRIGHT;
            }
            return VirtualButtons.RSLEFT;
        }
        if (this.xinputAxis == XInputAxisIDs.XINPUT_AXIS_RY) {
            if (this.xinputAxisDirection == AxisDirections.AXIS_POSITIVE) {
                return VirtualButtons.RSUP;
            }
            return VirtualButtons.RSDOWN;
        }
        return VirtualButtons.None;
    }
}
