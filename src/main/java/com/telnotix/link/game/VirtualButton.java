/*
 * Sends an on-screen control's presses and releases to the remote controller through StreamingSDK.
 * XInputButtonIDs turns the integer code into a code name. Codes that name a trigger are sent as
 * analog values and all others as button states.
 */
package com.telnotix.link.game;

import android.view.MotionEvent;

import com.telnotix.link.streaming.StreamingSDK;

public class VirtualButton {

    /**
     * mId is only what getId reports; mCode alone decides what is sent.
     */
    protected int mCode;
    private VirtualButtons mId;

    protected int mPressedValue = 1;
    protected int mUnpressedValue = 0;

    /**
     * Triggers receive 1.0 when pressed and 0.0 when released, with no value in between.
     */
    private void sendInput(boolean pressed) {
        if (isTrigger(getCodeName())) {
            StreamingSDK.getInstance().sendControllerTriggerInput(getCodeName(), pressed ? 1.0f : 0.0f);
        } else {
            StreamingSDK.getInstance().sendControllerButtonInput(getCodeName(), pressed);
        }
    }

    /**
     * Both first-pointer and extra-pointer down and up count, and a cancelled gesture releases the
     * button; other actions are not handled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                sendInput(true);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                sendInput(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sendInput(false);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                sendInput(false);
                return true;
        }
        return false;
    }

    public VirtualButton(VirtualButtons id, int code) {
        mId = id;
        mCode = code;
        mPressedValue = 1;
        mUnpressedValue = 0;
    }

    public VirtualButton(VirtualButtons id, int code, int pressedValue, int unpressedValue) {
        mId = id;
        mCode = code;
        mPressedValue = pressedValue;
        mUnpressedValue = unpressedValue;
    }

    /**
     * The code is translated again on every call, and the name is not cached.
     */
    public String getCodeName() {
        return XInputButtonIDs.translateCodeName(mCode);
    }
    public VirtualButtons getId() { return mId; }

    public boolean isTrigger(String code) {
        return XInputButtonIDs.isTrigger(code);
    }
}
