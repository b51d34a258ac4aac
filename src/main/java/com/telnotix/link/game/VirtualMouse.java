/*
 * Turns touches on a view into remote mouse input, like a trackpad. onTouchEvent feeds each event
 * to a GestureDetectorCompat, whose listener maps taps and scrolls to click and move, and then
 * tracks its own state: the pointers that are down, a countdown that turns a short two-finger
 * touch into a right click, and a double-tap flag that becomes a left-button drag when held. All
 * output goes to StreamingUI as presses, releases, relative moves or wheel steps.
 */
package com.telnotix.link.game;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

import java.util.HashSet;
import java.util.Set;

public class VirtualMouse {
    private static final String s_TAG = "*VirtualMouse";
    private Context context;
    private MouseInput mouseInput;
    private GestureDetectorCompat gesture;

    /**
     * Set on the second tap's down and cleared on its up, both reported by the gesture listener;
     * dragging is true only while a drag holds the left button.
     */
    private boolean doubleClick = false;
    private boolean dragging = false;
    /**
     * -1 means the next move becomes the baseline, so the first delta of a drag is 0.
     */
    private float draggingLastX = 0;
    private float draggingLastY = 0;

    /**
     * Moves still allowed before a two-finger touch stops counting as a tap.
     */
    private int twoFingerTap = 0;

    Set<Integer> pointerSet = new HashSet<Integer>();

    public VirtualMouse(Context context, MouseInput mouseInput) {
        this.context = context;
        this.mouseInput = mouseInput;
        this.gesture = new GestureDetectorCompat(context, new VirtualMouseGestureListener(this));
    }

    /**
     * Release follows 50 ms after the press; new Handler() binds to the calling thread's looper,
     * so this must run on a thread that has one, such as the main thread.
     */
    public void click() {
        StreamingUI.getInstance().sendMouseInput("/in/l/click", true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StreamingUI.getInstance().sendMouseInput("/in/l/click", false);
            }
        }, 50);

    }

    /**
     * The second press comes 100 ms after the first, that is 50 ms after the first release.
     */
    public void doubleClick() {
        click();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                click();
            }
        }, 100);
    }

    public void rightClick() {
        StreamingUI.getInstance().sendMouseInput("/in/r/click", true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StreamingUI.getInstance().sendMouseInput("/in/r/click", false);
            }
        }, 50);
    }

    public void doubleClickDown() {
        doubleClick = true;
    }

    /**
     * A double tap that became a drag releases the held button; otherwise it is sent as a double
     * click.
     */
    public void doubleClickUp() {
        doubleClick = false;
        if (dragging) {
            StreamingUI.getInstance().sendMouseInput("/in/l/click", false);
            dragging = false;
        }
        else
            doubleClick();
    }

    /**
     * One pointer adds the deltas to mouseInput's relative totals before sending; two pointers
     * turn vertical motion into wheel steps; other counts are ignored.
     */
    public void move(float dx, float dy) {
        int pointerCount = pointerSet.size();

        if (pointerCount == 1) {
            mouseInput.mouseRelX += dx;
            mouseInput.mouseRelY += dy;
            mouseInput.sendMouseMove();
        }
        else if (pointerCount == 2) {
            // The cast truncates, so dy of 2.9 sends 2.
            if (dy != 0)
                StreamingUI.getInstance().sendMouseWheel((int)dy);
        }

    }

    long mStartMouseDown = System.currentTimeMillis();

    /**
     * The detector sees each event before the state below changes; every event returns true.
     */
    public boolean onTouchEvent(MotionEvent event) {
        gesture.onTouchEvent(event);

        // Track pointers, two-finger taps and double-tap dragging
        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                mStartMouseDown = System.currentTimeMillis();
                pointerSet.add(event.getPointerId(event.getActionIndex()));
                // Down, two moves and up count 3, 2, 1 and give a right click; a third move
                // reaches 0 and no right click follows.
                if (pointerSet.size() == 2)
                    twoFingerTap = 3;
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                pointerSet.remove(event.getPointerId(event.getActionIndex()));
                if (twoFingerTap > 0) {
                    twoFingerTap = 0;
                    rightClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Outside a two-finger touch this drifts negative, which the > 0 check treats as
                // no tap.
                twoFingerTap--;
                // A drag starts only when a move comes more than 500 ms after the latest down; the
                // button is pressed once and stays down until doubleClickUp.
                if (doubleClick && !dragging && System.currentTimeMillis() - mStartMouseDown > 500) {
                    dragging = true;
                    draggingLastX = -1;
                    draggingLastY = -1;
                    StreamingUI.getInstance().sendMouseInput("/in/l/click", true);
                }

                if (dragging) {
                    if (draggingLastX == -1)
                        draggingLastX = event.getX();
                    if (draggingLastY == -1)
                        draggingLastY = event.getY();

                    float deltaX = event.getX() - draggingLastX;
                    float deltaY = event.getY() - draggingLastY;
                    draggingLastX = event.getX();
                    draggingLastY = event.getY();
                    move(deltaX, deltaY);
                }

                break;
        }
        return true;

    }

    class VirtualMouseGestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final String TAG = "VirtualMouse";
        VirtualMouse virtualMouse;

        public VirtualMouseGestureListener(VirtualMouse virtualMouse) {
            this.virtualMouse = virtualMouse;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    virtualMouse.doubleClickDown();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    virtualMouse.doubleClickUp();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    virtualMouse.doubleClickDown();
                    break;
            }
            String toast = String.format("onDoubleTapEvent %d", event.getActionMasked());
            return super.onDoubleTapEvent(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            virtualMouse.click();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // The detector's distances are previous minus current position, so negating gives
            // finger movement: 10 px right gives distanceX -10 and dx +10.
            virtualMouse.move(0 - distanceX, 0 - distanceY);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }


}
