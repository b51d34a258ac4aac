/*
 * Exercises ControllerMappingActivity under Robolectric, with each test starting from
 * AppDriver.freshStart(). The first test opens the screen through its static open() with a
 * listener, captures a gamepad key for row A, and saves on back. It then checks both the stored
 * profile and the report StreamingSDK gives when that key is replayed. The second test recreates
 * the screen and checks that the old activity can be garbage collected.
 */
package com.telnotix.link.view.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.game.MappingProfile;
import com.telnotix.link.game.VirtualButtons;
import com.telnotix.link.game.XInputButtonIDs;
import com.telnotix.link.streaming.StreamingSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.time.Duration;

import app.callback.StateListener;
import app.controller.ControllerConfig;

/** Gamepad mapping: a key pressed for a button is stored and drives the input engine. */
@RunWith(RobolectricTestRunner.class)
public class ControllerMappingActivityTest {
    /**
     * Set by the listener's onComplete and asserted after save.
     */
    private boolean completed;

    private static KeyEvent pad(int action, int code) {
        long t = SystemClock.uptimeMillis();
        // Marks the event as SOURCE_GAMEPAD, with the down time and the event time at the same
        // instant.
        return new KeyEvent(t, t, action, code, 0, 0, 0, 0, 0, InputDevice.SOURCE_GAMEPAD);
    }

    @Before
    public void fresh() throws Exception {
        AppDriver.freshStart();
    }

    @Test
    public void gamepadKeyPressedWhileMappingIsStoredAndDrivesTheProfile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ControllerMappingActivity.open(null, new StateListener() {
            public void onBegin(ControllerConfig c) {}
            public void onEnd(ControllerConfig c) {}
            public void onError(ControllerConfig c) {}
            public void onComplete(boolean isNew) { completed = true; }
        });
        Intent intent = shadowOf(main).getNextStartedActivity();
        ControllerMappingActivity mapping = Robolectric.buildActivity(ControllerMappingActivity.class, intent).setup().visible().get();
        RecyclerView list = mapping.findViewById(R.id.rvMappingItems);
        // Measuring and a 1000 by 3000 layout make the list bind its rows, so the holder for
        // position 0 exists.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // row "A"

        mapping.dispatchKeyEvent(pad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_C));
        mapping.dispatchKeyEvent(pad(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_C));
        // Advances the main looper by 300 ms, so work posted after the key press runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // Back brings up the fragment tagged mapping, which holds the save-and-exit button.
        mapping.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        mapping.getSupportFragmentManager().findFragmentByTag("mapping").getView().findViewById(R.id.tvSaveExit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mapping.isFinishing());
        assertTrue(completed);

        ControllerConfig saved = null;
        // The saved mapping is the config that is not a preset. If there are several, the last one
        // wins.
        for (ControllerConfig c : ControllerConfig.filterByType(true)) if (!c.getPreset()) saved = c;
        MappingProfile profile = saved.getProfile();
        assertEquals(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_BUTTON_C), profile.get(VirtualButtons.A).getMapNameDesc(main).Name);
        // the input engine sends the gamepad's C key as the A button
        assertTrue(profile.dispatchKeyEvent(pad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_C)));
        // The SDK report must end with the A button pressed, value 1. The full report is the
        // failure message.
        assertTrue(StreamingSDK.getInstance().getReport(), StreamingSDK.getInstance().getReport().endsWith("last=button:" + XInputButtonIDs.XINPUT_BUTTON_A.getCodeName() + ":1"));
    }

    @Test
    public void aRotatedScreenIsLetGo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null listener, since this test checks only that the activity is released.
        ControllerMappingActivity.open(null, null);
        ActivityController<ControllerMappingActivity> screen = Robolectric.buildActivity(ControllerMappingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        WeakReference<ControllerMappingActivity> before = new WeakReference<>(screen.get());
        screen.recreate();
        // the view model's mapping list outlives the rotation and must not hold the old screen
        for (int i = 0; i < 20 && before.get() != null; i++) { System.gc(); Thread.sleep(50); }
        // A cleared reference means nothing, including the view model's mapping list, still holds
        // the first activity.
        assertNull(before.get());
    }
}
