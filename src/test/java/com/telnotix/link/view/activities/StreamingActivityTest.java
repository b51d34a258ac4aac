/*
 * Runs the streaming screen under Robolectric against the PC server from PcStandInRule and the
 * StreamingSDK, on a phone prepared by PhoneStandIn.setUp, and reads the SDK's text report to see
 * what reached the stream. Setup prepares the phone, connects and launches MainActivity. Each test
 * reaches StreamingActivity from the main screen, either from a continue-playing card through the
 * launch dialog or from the Start streaming button, and gives its surface a size before waiting
 * for the SDK to connect. Touches are dispatched as MotionEvents and the main looper is idled, so
 * posted work runs before the assertions; teardown closes activities and resets
 * ServerStatusManager.
 */
package com.telnotix.link.view.activities;

import static com.telnotix.link.view.activities.AppDriver.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.game.XInputButtonIDs;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.streaming.StreamingSDK;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.pc.PcStandInRule;
import stubs.phone.PhoneStandIn;

/** Streaming a PC program from the Home screen against the stand-in PC and the native-lib stand-in, on a phone that can stream. */
@RunWith(RobolectricTestRunner.class)
public class StreamingActivityTest {
    @Rule public final PcStandInRule standIn = new PcStandInRule();
    /**
     * The main screen from setup; every test starts its way to streaming from here.
     */
    private MainActivity main;

    /**
     * A down and an up at (1,1) with the same timestamps make a click on v. Idling the main looper
     * then runs anything the click posted before the caller asserts.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The report is one string with fields such as center= and last=. Tests match substrings or
     * its ending, and pass it as the assertion message so a failure shows the whole report.
     */
    private static String report() {
        return StreamingSDK.getInstance().getReport();
    }

    @Before
    public void connect() throws Exception {
        PhoneStandIn.setUp();
        AppDriver.connect(standIn);
        main = AppDriver.launch(MainActivity.class);
    }

    @After
    public void close() {
        AppDriver.closeAll();
        // ServerStatusManager is a singleton, so its state is reset here to keep it from carrying
        // into the next test.
        ServerStatusManager.getInstance().reset();
    }

    @Test
    public void homeCardStreamsAProgramTakesInputAndSettingsAndStops() throws Exception {
        // Home › continue playing › the first game › Launch
        RecyclerView games = main.findViewById(R.id.rvContinuePlaying);
        // The adapter arrives asynchronously, so the wait covers both its presence and the two
        // expected items.
        waitFor(() -> games.getAdapter() != null && games.getAdapter().getItemCount() == 2);
        // Robolectric does not lay views out by itself. Measuring and laying the list out at
        // 2000x500 creates the holder for position 0, which would otherwise be null.
        games.measure(0, 0);
        games.layout(0, 0, 2000, 500);
        games.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by its fragment tag, which must match the app's tag exactly.
        DialogFragment launch = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LaunchGamedDialog");
        ((AlertDialog) launch.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent queued; getNextStartedActivity then removes it, and it must name
        // StreamingActivity.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StreamingActivity.class.getName(), intent.getComponent().getClassName());
        // The intent is launched by hand because Robolectric only records started activities.
        StreamingActivity stream = AppDriver.launch(intent);
        SurfaceView surface = stream.findViewById(R.id.surface_view);
        // Calling surfaceChanged directly takes the place of the system's surface callback and
        // gives the screen a 1920x1080 size.
        stream.surfaceChanged(surface.getHolder(), 0, 1920, 1080);

        // the session is created on the PC and the stream runs
        waitFor(() -> StreamingSDK.getInstance().isConnected());
        assertTrue(RemoteStreamService.getInstance().getStreamingState().isStreamingServerRunning());
        // The trailing space in the expected text keeps a longer port number from matching.
        assertTrue(report(), report().contains("center=127.0.0.1:41110 "));

        // on-screen controller: chosen in the controller sheet, its A button pressed
        tap(stream.findViewById(R.id.cvOnScreen));
        // Choosing the on-screen controller must make the gcv view visible.
        assertEquals(View.VISIBLE, stream.findViewById(R.id.gcv).getVisibility());
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the report's last event must be the A button's code name
        // with 1, for pressed.
        stream.findViewById(R.id.btnA).findViewById(R.id.btn).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(report(), report().endsWith("last=button:" + XInputButtonIDs.XINPUT_BUTTON_A.getCodeName() + ":1"));

        // hardware keyboard: the key's scan code goes to the PC
        stream.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, 0, -1, 30, 0, InputDevice.SOURCE_KEYBOARD));
        assertTrue(report(), report().endsWith("last=key::30:1"));

        // a bit rate picked in the menu reaches the PC with UpdateStreamInfo (the lobby shows it back)
        tap(stream.findViewById(R.id.mb5mbps));
        // The chosen rate must come back as a video bitrate of 5 in the lobby info held by
        // GrpcConnectionService.
        waitFor(() -> GrpcConnectionService.getInstance().getLobbyInfo() != null
                && GrpcConnectionService.getInstance().getLobbyInfo().getStreamQuality().getVideoBitrate() == 5);

        // stop from the menu: the session ends on the PC and the screen closes
        stream.findViewById(R.id.ivStopStreaming).performClick();
        // Confirms the stop in the latest dialog. The wait covers both the server's streaming
        // state and the activity's destruction, and then the SDK must no longer be started.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnStopUploadBtn).performClick();
        waitFor(() -> !RemoteStreamService.getInstance().getStreamingState().isStreamingServerRunning() && stream.isDestroyed());
        assertFalse(StreamingSDK.getInstance().isStarted());
    }

    @Test
    public void streamSheetsOpenTheKeyboardAndStreamTheNamedResolution() throws Exception {
        // Home › Start streaming: the desktop stream
        waitFor(() -> main.findViewById(R.id.btnStartStreaming).isShown());
        // This button leads straight to StreamingActivity, without the launch dialog the card path
        // goes through.
        main.findViewById(R.id.btnStartStreaming).performClick();
        StreamingActivity stream = AppDriver.open(StreamingActivity.class);

        // the controller sheet's Keyboard, tapped where it is drawn, brings up the phone's keyboard
        swipeDownFromTop(stream);
        AppDriver.tap(stream, R.id.ivController);
        AppDriver.tap(stream, R.id.cvKeyboard);
        assertEquals(View.VISIBLE, stream.findViewById(R.id.etKeyboard).getVisibility());

        // the options sheet's button named 720p streams 720 lines
        swipeDownFromTop(stream);
        AppDriver.tap(stream, R.id.ivStreamingOptions);
        // The label is checked before the tap, so the 720 asserted below is tied to the button
        // titled 720p and not only to its id.
        assertEquals("720p", ((TextView) stream.findViewById(R.id.mbMediumResolution).findViewById(R.id.tvButtonTitle)).getText().toString());
        AppDriver.tap(stream, R.id.mbMediumResolution);
        // The resolution is read back from GameStreamSettings for this activity.
        assertEquals(720, GameStreamSettings.getInstance(stream).getResolution());
    }

    @Test
    public void aCancelledGestureRecentresTheOnScreenStick() throws Exception {
        StreamingActivity stream = startStream();
        tap(stream.findViewById(R.id.cvOnScreen));

        // the left stick pushed to its edge, then the gesture cancelled by the system
        View stick = stream.findViewById(R.id.jvJoystickLeft);
        // Starts at the stick's centre; the move to x + x shifts right by half the stick's width,
        // reaching its right edge.
        float x = stick.getWidth() / 2f, y = stick.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        stick.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        stick.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + x, y, 0));
        // After the move, the left stick's value must be non-zero.
        assertTrue(report(), report().contains("last=joystick:/in/js/l/val:") && !report().endsWith(":0,0"));
        stick.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, x + x, y, 0));
        // ACTION_CANCEL at the moved position must still report 0,0 for the left stick.
        assertTrue(report(), report().endsWith("last=joystick:/in/js/l/val:0,0"));
    }

    @Test
    public void aSoftKeyboardsComposingWordReachesThePc() throws Exception {
        StreamingActivity stream = startStream();

        // the keyboard types "h", then "hi", as composing text: the second keystroke replaces "h"
        InputConnection ic = stream.findViewById(R.id.etKeyboard).onCreateInputConnection(new EditorInfo());
        // The new cursor position 1 places the cursor after the text. Each call's last text event
        // is checked straight after it.
        ic.setComposingText("h", 1);
        assertTrue(report(), report().endsWith("last=text::104"));
        ic.setComposingText("hi", 1);
        assertTrue(report(), report().endsWith("last=text::105"));
    }

    @Test
    public void aClosedStreamingScreenIsNoLongerToldOfTheConnection() throws Exception {
        StreamingActivity stream = startStream();
        // A back press closes the screen; once it is destroyed, it must be gone from
        // ServerStatusManager's statusListeners.
        stream.onBackPressed();
        waitFor(stream::isDestroyed);
        Field listeners = ServerStatusManager.class.getDeclaredField("statusListeners");
        listeners.setAccessible(true);
        assertFalse(((List<?>) listeners.get(ServerStatusManager.getInstance())).contains(stream));
    }

    /** Starts a stream from the main screen and gives it a 1920x1080 surface. */
    private StreamingActivity startStream() throws Exception {
        // The click is only made once the button is shown.
        waitFor(() -> main.findViewById(R.id.btnStartStreaming).isShown());
        main.findViewById(R.id.btnStartStreaming).performClick();
        StreamingActivity stream = AppDriver.open(StreamingActivity.class);
        SurfaceView surface = stream.findViewById(R.id.surface_view);
        stream.surfaceChanged(surface.getHolder(), 0, 1920, 1080);
        // Callers can send input as soon as this returns, because it waits for isConnected.
        waitFor(() -> StreamingSDK.getInstance().isConnected());
        return stream;
    }

    /** A finger moving down from the top edge, which shows the stream's menu. */
    private static void swipeDownFromTop(StreamingActivity stream) {
        // Events go to the decor view, so the whole window sees the gesture: at x=540 it starts at
        // y=50, near the top edge, and moves 150 pixels down to y=200.
        View root = stream.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 50, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 540, 200, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 540, 200, 0));
        // Idling lets the menu's posted work finish before the caller taps into it.
        AppDriver.idle();
    }
}
