/*
 * Turns local mouse input into remote mouse commands sent through StreamingUI. Button state from
 * generic motion events is compared with the last state sent, so only presses and releases go out.
 * Movement collects in mouseRelX and mouseRelY and sendMouseMove drains it in capped steps, while
 * wheel motion is scaled before it is sent. onTouchEvent depends on dispatchGenericMotionEvent
 * having set leftPressed and reset the last touch position, which lets drags with the left button
 * held become relative moves.
 */
package com.telnotix.link.game;

import android.content.Context;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.telnotix.link.streaming.StreamingSDK;

public class MouseInput {

    private static final String TAG = "MOUSE";
    private static final int SCROLL_STEP = 20;
    public static final String L_MOUSE_CLICK = "/in/l/click";
    public static final String M_MOUSE_CLICK = "/in/m/click";
    public static final String R_MOUSE_CLICK = "/in/r/click";

    private Context context;

    /**
     * Holds movement not yet sent; the motion and touch handlers add to it, and sendMouseMove
     * drains it back to zero.
     */
    public float mouseRelX = 0;
    public float mouseRelY = 0;

    private boolean leftPressed = false;
    private boolean rightPressed = false;
    private boolean middlePressed = false;

    /**
     * Button states last reported to the remote side, kept so that only changes are sent.
     */
    private boolean leftPressedLast = false;
    private boolean rightPressedLast = false;
    private boolean middlePressedLast = false;

    /**
     * Previous touch position during a left-button drag; -1 marks that the next touch starts a new
     * drag.
     */
    private float mouseLastTouchX = 0;
    private float mouseLastTouchY = 0;

    private float mSensitivity = 1.0f;

    private static final int MOVE_STEP = 10;

    /**
     * Limits one movement step to MOVE_STEP in either direction and keeps the sign: 23 gives 10,
     * -37 gives -10, and 4.5 stays 4.5. val cannot be zero in the else branch, so the sign
     * division is defined.
     */
    private float capMove(float val) {
        if (Math.abs(val) < MOVE_STEP) {
            return val;
        } else {
            float sign = Math.abs(val) / val;
            return sign * MOVE_STEP;
        }
    }

    public static final int MOUSE_LDOWN = 1;
    public static final int MOUSE_LUP = 2;
    public static final int MOUSE_RDOWN = 3;
    public static final int MOUSE_RUP = 4;
    public static final int MOUSE_MDOWN = 5;
    public static final int MOUSE_MUP = 6;
    public static final int MOUSE_SCROLL = 7;
    public static final int MOUSE_MOVE_REL = 8;

    public MouseInput(Context context) {
        this.context = context;
    }

    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        boolean handled = false;
        if (event != null && ((event.getSource() & InputDevice.SOURCE_MOUSE) > 0 || (event.getSource() & InputDevice.SOURCE_MOUSE_RELATIVE) > 0)) {
            leftPressed = event.isButtonPressed(MotionEvent.BUTTON_PRIMARY);
            rightPressed = event.isButtonPressed(MotionEvent.BUTTON_SECONDARY);
            middlePressed = event.isButtonPressed(MotionEvent.BUTTON_TERTIARY);

            // A held button produces one press message and later one release message, not one
            // message per event.
            if (leftPressed != leftPressedLast) {
                StreamingUI.getInstance().sendMouseInput(L_MOUSE_CLICK, leftPressed);
                leftPressedLast = leftPressed;
            }

            if (rightPressed != rightPressedLast) {
                StreamingUI.getInstance().sendMouseInput(R_MOUSE_CLICK, rightPressed);
                rightPressedLast = rightPressed;
            }

            if (middlePressed != middlePressedLast) {
                StreamingUI.getInstance().sendMouseInput(M_MOUSE_CLICK, middlePressed);
                middlePressedLast = middlePressed;
            }

            handled = true;

            // For relative sources X and Y are movement deltas, and the batched samples in the
            // event history are added so that no motion is lost.
            if ((event.getSource() & InputDevice.SOURCE_MOUSE_RELATIVE) > 0) {
                float mouseRelX = event.getX();
                for (int i = 0; i < event.getHistorySize(); ++i) {
                    mouseRelX += event.getHistoricalX(i);
                }
                float mouseRelY = event.getY();
                for (int i = 0; i < event.getHistorySize(); ++i) {
                    mouseRelY += event.getHistoricalY(i);
                }
                this.mouseRelX += mouseRelX;
                this.mouseRelY += mouseRelY;
            } else {
                // Absolute mouse sources carry their motion in the relative axes instead.
                this.mouseRelX += event.getAxisValue(MotionEvent.AXIS_RELATIVE_X);
                this.mouseRelY += event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y);
            }
            // Releasing the left button ends a drag, so the next onTouchEvent starts from its own
            // position with zero delta.
            if (!leftPressed) {
                mouseLastTouchX = -1;
                mouseLastTouchY = -1;
            }
            sendMouseMove();

            // Wheel values smaller than SCROLL_STEP are multiplied by it, so 1.0 becomes 20 and
            // -0.5 becomes -10, while 25 is sent unchanged. The int cast drops any fraction toward
            // zero.
            float mouseScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            if (Math.abs(mouseScroll) < SCROLL_STEP) {
                mouseScroll *= SCROLL_STEP;
            }
            if (mouseScroll != 0) {
                StreamingUI.getInstance().sendMouseWheel((int)mouseScroll);
            }
        }

        return handled;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if ((event.getSource() & InputDevice.SOURCE_MOUSE) > 0) {
            // Only drags made while the left button is held, as last seen by
            // dispatchGenericMotionEvent, move the cursor.
            if (leftPressed) {
                if ((event.getSource() & InputDevice.SOURCE_MOUSE) > 0) {
                    if (mouseLastTouchX == -1) {
                        mouseLastTouchX = event.getX();
                    }
                    if (mouseLastTouchY == -1) {
                        mouseLastTouchY = event.getY();
                    }
                    // Deltas are truncated to whole units before they are added: a move from (100,
                    // 50) to (103.7, 48.2) adds 3 and -1.
                    float deltaX = event.getX() - mouseLastTouchX;
                    float deltaY = event.getY() - mouseLastTouchY;

                    String touch = String.format("touch x: %f, y: %f", deltaX, deltaY);

                    mouseLastTouchX = event.getX();
                    mouseLastTouchY = event.getY();

                    this.mouseRelX += (int)deltaX;
                    this.mouseRelY += (int)deltaY;

                    sendMouseMove();
                    handled = true;
                }
            }
        }

        return handled;
    }

    /**
     * Each pass sends at most MOVE_STEP per axis and subtracts what it sent, so 23 pending units
     * go out as 10, 10 and 3. The last step subtracts the value from itself, which leaves exactly
     * zero and ends the loop. Cursor bounds are fetched again on every step.
     */
    public void sendMouseMove() {
        while (mouseRelX != 0 || mouseRelY != 0) {
            float mouseX = capMove(mouseRelX);
            float mouseY = capMove(mouseRelY);
            RemoteCursor cursor = new RemoteCursor();
            StreamingSDK.getInstance().getCursorInfo(cursor);

            // Each step is scaled by the GameStreamSettings size over the cursor bounds, then
            // divided by the longer display side for X and the shorter side for Y. With width
            // 1920, bound width 1920 and a 2400x1080 display, a 10-unit X step sends 10 / 2400 ≈
            // 0.0042 times the sensitivity.
            float scaleX = (float) GameStreamSettings.getInstance(context).getWidth() / (float) cursor.getBoundWidth();
            float scaleY = (float) GameStreamSettings.getInstance(context).getHeight() / (float) cursor.getBoundHeight();


            float screenMaxSize = Math.max(GameStreamSettings.getInstance(context).getDisplayMetrics().widthPixels, GameStreamSettings.getInstance(context).getDisplayMetrics().heightPixels);
            float screenMinSize = Math.min(GameStreamSettings.getInstance(context).getDisplayMetrics().widthPixels, GameStreamSettings.getInstance(context).getDisplayMetrics().heightPixels);

            StreamingUI.getInstance().sendMouseMove(true, (mouseX / screenMaxSize) * scaleX * mSensitivity, (mouseY / screenMinSize) * scaleY * mSensitivity);

            mouseRelX -= mouseX;
            mouseRelY -= mouseY;
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;

        // Key events from a mouse source are reported as handled without anything being sent, so
        // callers treat them as consumed.
        if (event != null && ((event.getSource() & InputDevice.SOURCE_MOUSE) > 0 || (event.getSource() & InputDevice.SOURCE_MOUSE_RELATIVE) > 0)) {
            handled = true;
        }

        return handled;
    }

    /**
     * Changes the mouse sensitivity multiplier.
     * @param multiplier value > 0
     */
    public void setSensitivity(float multiplier) {
        // Zero or negative values are ignored and the previous multiplier is kept.
        if (multiplier > 0) {
            mSensitivity = multiplier;
        }
    }
}
