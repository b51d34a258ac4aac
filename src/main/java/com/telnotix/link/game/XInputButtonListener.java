/*
 * Captures which controller input a user operates, for mapping. The first controller key or motion
 * event opens a 200 ms window; during it the first key-down code is kept and changes on axes 0 to
 * 47 are summed, and at its end onMapped reports the key code and the axis with the largest
 * absolute sum. setListener must come first, as the report calls the listener without a null
 * check.
 */
package com.telnotix.link.game;

import android.os.Handler;
import android.util.ArrayMap;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class XInputButtonListener {
    private static final String TAG = "InputListener";
    private OnButtonListener mListener;
    private boolean listening = false;

    public interface OnButtonListener {
        /**
         * buttonMask receives the key code, or -1 if no key went down; with no axis change axisID
         * is -1 and value 0.
         */
        void onMapped(int buttonMask, int axisID, float value);
    }

    private int mappedKey = 0;

    /**
     * axisValues is never cleared, so changes are measured from the value left by the previous
     * window; axisDeltas holds the current window's sums.
     */
    private ArrayMap<Integer, Float> axisValues = new ArrayMap<>();
    private ArrayMap<Integer, Float> axisDeltas = new ArrayMap<>();

    /**
     * Only a strictly larger magnitude replaces the pick, so ties keep the lower axis; the winning
     * sum keeps its sign.
     */
    private void ListenFinished() {

        int mostMovedAxis = -1;
        float mostMovedAxisValue = 0;

        // Find most moved axis
        for (int axisID=0;axisID<48;axisID++) {
            Float deltaFloat = axisDeltas.get(axisID);
            if (deltaFloat != null) {
                if (Math.abs(deltaFloat.floatValue()) > Math.abs(mostMovedAxisValue)) {
                    mostMovedAxis = axisID;
                    mostMovedAxisValue = deltaFloat.floatValue();
                }
            }
        }

        axisDeltas.clear();
        listening = false;
        mListener.onMapped(mappedKey, mostMovedAxis, mostMovedAxisValue);
    }

    /**
     * Drops the sums without ending the window or its timer.
     */
    public void clearListening() {
        axisDeltas.clear();
    }

    /**
     * Events inside an open window do not restart it; -1 in mappedKey marks that no key was taken
     * yet.
     */
    private void StartTimer() {
        if (!listening) {
            mappedKey = -1;
            axisDeltas.clear();
            listening = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ListenFinished();
                }
            }, 200);
        }
    }

    /**
     * Returns 0 with no device, no range for this axis and source, or a value inside the flat
     * zone; historyPos below 0 reads the current value.
     */
    private static float getCenteredAxis(MotionEvent event,
                                         int axis, int historyPos) {
        final InputDevice device = event.getDevice();
        if (device == null) return 0;
        final InputDevice.MotionRange range = device.getMotionRange(axis, event.getSource());
        // A joystick at rest does not always report an absolute position
        // of (0,0). Use the getFlat() method to determine the range
        // of values bounding the joystick axis center.
        if (range != null) {
            final float flat = range.getFlat();
            final float value = historyPos < 0 ? event.getAxisValue(axis) : event.getHistoricalAxisValue(axis, historyPos);

            // Ignore axis values that are within the 'flat' region of the joystick axis center.
            if (Math.abs(value) > flat) {
                return value;
            }
        }
        return 0;
    }

    private float getMapFloat(ArrayMap<Integer, Float> map, int key) {
        Float value = map.get(key);
        if (value == null)
            return 0;
        return value.floatValue();
    }

    private void logAxisValues(float newValue, int axisID) {
        float deltaValue = getMapFloat(axisValues, axisID);

        axisValues.put(axisID, newValue);

        // The sum telescopes to the latest value minus the one held before: 0, 0.3, 0.8 sums to
        // 0.8, and out and back to center sums to 0.
        deltaValue = (newValue - deltaValue) + getMapFloat(axisDeltas, axisID);
        axisDeltas.put(axisID, deltaValue);
    }


    private void mapMove(MotionEvent event) {
        StartTimer();

        // process the joystick movement...
        final int historySize = event.getHistorySize();
        for (int axisID=0;axisID<48;axisID++) {
            for (int i=0; i<historySize; i++) {
                float newValue = getCenteredAxis(event, axisID, i);
                logAxisValues(newValue, axisID);
            }
            float newValue = getCenteredAxis(event, axisID, -1);
            logAxisValues(newValue, axisID);
        }
    }


    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Check that the event came from a game controller
        if (((event.getSource() & InputDevice.SOURCE_JOYSTICK) > 0) ||
                ((event.getSource() & InputDevice.SOURCE_GAMEPAD) > 0)) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Move events are handled 100 ms later; a copy of this event is used after dispatch
                // returns.
                final MotionEvent copy = MotionEvent.obtain(event);
                // A move that opens a window starts its timer only when this runs.
                new Handler().postDelayed(() -> {
                    mapMove(copy);
                    copy.recycle();
                }, 100);
            }
            else {
                mapMove(event);
            }

            return true;
        }
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Check that the event came from a game controller
        if (((event.getSource() & InputDevice.SOURCE_JOYSTICK) > 0) ||
                ((event.getSource() & InputDevice.SOURCE_GAMEPAD) > 0))  {
            int keyCode = event.getKeyCode();
            int keyScan = event.getScanCode();

            StartTimer();

            // Only a window's first key-down is passed on with false; later controller key events
            // are consumed.
            if (mappedKey == -1 && event.getAction() == KeyEvent.ACTION_DOWN) {
                mappedKey = keyCode;

                if (XInputButtonMapping.isSelectOnXBoxOne(event))
                    return false;

                return false; // don't consume - continue with normal operation as well
            }
            return true;
        }
        return false;
    }

    public void setListener(OnButtonListener listener) {
        mListener = listener;
    }
}
