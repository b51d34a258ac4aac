package com.telnotix.link.view.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.game.XInputButtonIDs;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.streaming.StreamingSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.game.CodecSupport;
import app.game.ConnectionInfo;
import app.game.SettingsStore;
import stubs.pc.PcStandIn;
import stubs.pc.PcStandInRule;

/** Streaming a PC program (job 10) against the stand-in PC and the native-lib stand-in, on a 2400x1080 phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StreamingActivityTest.PHONE)
public class StreamingActivityTest {
    static final String PHONE = "w360dp-h800dp-xxhdpi";
    @Rule public final PcStandInRule standIn = new PcStandInRule();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Real time (Robolectric's SystemClock.sleep only moves its clock, which the session heartbeat would take as silence). */
    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The screens a test opened with open(): one that finishes is destroyed while waiting, as the system does. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(c, intent).setup().visible();
        screens.add(screen);
        return screen.get();
    }

    static void closeScreens() {
        for (ActivityController<?> screen : screens)
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
    }

    /** Runs the main looper about as fast as real time passes, as the session's heartbeat expects. */
    static void waitFor(String what, long ms, BooleanSupplier done) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out: " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (ActivityController<?> screen : screens)
                if (screen.get().isFinishing() && !screen.get().isDestroyed()) screen.pause().stop().destroy();
            sleep(50);
        }
    }

    /** Connects as the phone's chat name (the lobby knows the client by it) and opens the main screen. */
    static ActivityController<MainActivity> connectAndOpenMain(PcStandInRule standIn) throws Exception {
        screens.clear();
        // the phone's hardware AVC encoder, which CodecSupport looks for (Robolectric's codec list is empty)
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.hw.avc.encoder").setIsEncoder(true).setIsHardwareAccelerated(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true).setColorFormats(new int[] {CodecCapabilities.COLOR_FormatSurface})
                        .setProfileLevels(new CodecProfileLevel[0]).setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)).build()).build());
        CodecSupport.getInstance().detectEncoders();
        // and its screen: GameStreamSettings keeps the screen size of the first test that made it
        Field settings = GameStreamSettings.class.getDeclaredField("mInstance");
        settings.setAccessible(true);
        settings.set(null, null);

        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        SettingsStore.getInstance().setChatClientName("phone");
        ServerStatusManager.getInstance().connectDevice(new ConnectionInfo(PcStandIn.NAME, "127.0.0.1", Integer.toString(standIn.port()), ""),
                PcStandInRule.PIN, false, "phone");
        long end = System.currentTimeMillis() + 20000;
        while (!(ServerStatusManager.getInstance().isConnected()
                && RemoteStreamService.getInstance().getProgramList().getPrograminfoItemList().size() == 3
                && RemoteStreamService.getInstance().getStreamingState().isRemoteGamingSupported()
                && ReLiveService.getInstance().getReLiveState().isReliveEnabled())) {
            if (System.currentTimeMillis() > end) fail("timed out: connected");
            shadowOf(Looper.getMainLooper()).idle();
            sleep(50);
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String report() {
        return StreamingSDK.getInstance().getReport();
    }

    @Before
    public void connect() throws Exception {
        controller = connectAndOpenMain(standIn);
        main = controller.get();
    }

    @After
    public void close() {
        closeScreens();
        if (controller != null) controller.pause().stop().destroy();
        ServerStatusManager.getInstance().reset();
    }

    @Test
    public void homeCardStreamsAProgramTakesInputAndSettingsAndStops() {
        // Home › continue playing › the first game › Launch
        RecyclerView games = main.findViewById(R.id.rvContinuePlaying);
        waitFor("home", 10000, () -> games.getAdapter() != null && games.getAdapter().getItemCount() == 2);
        games.measure(0, 0);
        games.layout(0, 0, 2000, 500);
        games.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment launch = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LaunchGamedDialog");
        ((AlertDialog) launch.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("stream screen", 10000, () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StreamingActivity.class.getName(), intent.getComponent().getClassName());
        StreamingActivity stream = open(StreamingActivity.class, intent);
        SurfaceView surface = stream.findViewById(R.id.surface_view);
        stream.surfaceChanged(surface.getHolder(), 0, 1920, 1080);

        // the session is created on the PC and the stream runs
        waitFor("streaming", 15000, () -> StreamingSDK.getInstance().isConnected());
        assertTrue(RemoteStreamService.getInstance().getStreamingState().isStreamingServerRunning());
        assertTrue(report(), report().contains("center=127.0.0.1:41110 "));

        // on-screen controller: chosen in the controller sheet, its A button pressed
        tap(stream.findViewById(R.id.cvOnScreen));
        assertEquals(View.VISIBLE, stream.findViewById(R.id.gcv).getVisibility());
        long t = SystemClock.uptimeMillis();
        stream.findViewById(R.id.btnA).findViewById(R.id.btn).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(report(), report().endsWith("last=button:" + XInputButtonIDs.XINPUT_BUTTON_A.getCodeName() + ":1"));

        // hardware keyboard: the key's scan code goes to the PC
        stream.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, 0, -1, 30, 0, InputDevice.SOURCE_KEYBOARD));
        assertTrue(report(), report().endsWith("last=key::30:1"));

        // a bit rate picked in the menu reaches the PC with UpdateStreamInfo (the lobby shows it back)
        tap(stream.findViewById(R.id.mb5mbps));
        waitFor("UpdateStreamInfo", 10000, () -> GrpcConnectionService.getInstance().getLobbyInfo() != null
                && GrpcConnectionService.getInstance().getLobbyInfo().getStreamQuality().getVideoBitrate() == 5);

        // stop from the menu: the session ends on the PC and the screen closes
        stream.findViewById(R.id.ivStopStreaming).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnStopUploadBtn).performClick();
        waitFor("session ended", 10000, () -> !RemoteStreamService.getInstance().getStreamingState().isStreamingServerRunning() && stream.isDestroyed());
        assertFalse(StreamingSDK.getInstance().isStarted());
    }
}
