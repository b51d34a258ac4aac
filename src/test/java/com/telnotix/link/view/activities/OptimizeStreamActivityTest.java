/*
 * Runs the network-optimizing flow of OptimizeStreamActivity against the PcStandInRule and checks
 * what it leaves in GameStreamSettings. Each test sets up PhoneStandIn and connects through
 * AppDriver before it opens any screen. The teardown closes the screens and resets
 * ServerStatusManager, so its state does not carry into the next test. The surface size is fed by
 * calling surfaceChanged directly, and the tests then wait for the results panel to appear.
 */
package com.telnotix.link.view.activities;

import static com.telnotix.link.view.activities.AppDriver.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.telnotix.link.R;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.streaming.StreamingSDK;

import app.model.CreateRemoteStreamingSessionRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.pc.PcStandInRule;
import stubs.phone.PhoneStandIn;

/** Optimizing the stream for the network: the first-run offer, the 30 s test and its recommended settings. */
@RunWith(RobolectricTestRunner.class)
public class OptimizeStreamActivityTest {
    @Rule public final PcStandInRule standIn = new PcStandInRule();

    @After
    public void close() {
        AppDriver.closeAll();
        ServerStatusManager.getInstance().reset();
    }

    @Test
    public void streamTestEndsWithTheRecommendedSettingsStored() throws Exception {
        PhoneStandIn.setUp();
        AppDriver.connect(standIn);
        MainActivity main = AppDriver.launch(MainActivity.class);
        // On a first run the main screen shows the optimize offer, which is taken here as the most
        // recent dialog.
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btnOptimize).performClick();
        // The click only queues the intent; the test checks the intent's target and then starts
        // the activity from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OptimizeStreamActivity.class.getName(), intent.getComponent().getClassName());

        OptimizeStreamActivity optimizer = AppDriver.launch(intent);
        SurfaceView surface = optimizer.findViewById(R.id.surface_view);
        // Reports a 1280x720 surface straight to the activity, which lets the test stream begin.
        optimizer.surfaceChanged(surface.getHolder(), 0, 1280, 720);
        // The 120 widens the wait, since the results appear only once the timed test has run.
        waitFor(120, () -> optimizer.findViewById(R.id.clResultsContainer).getVisibility() == View.VISIBLE);
        // the test session ends on the PC; the results stay open
        waitFor(() -> !RemoteStreamService.getInstance().getStreamingState().isStreamingServerRunning());
        // Ending the session must not close the screen, because the results stay up until Done is
        // pressed.
        assertFalse(optimizer.isFinishing());

        // the test streams at 60 fps and 5 bit/s, at the recommended height (720 until one is stored) in the phone's
        // 2400:1080 shape; the stand-in recommends what it streamed; the app stores and shows the shorter side and whole megabits
        String report = StreamingSDK.getInstance().getReport();
        // Worked from the numbers: 720 lines in a 2400:1080 shape give 720 × 2400 / 1080 = 1600
        // columns.
        assertTrue(report, report.contains(" 1600x720@60 bitrate=5 "));
        GameStreamSettings settings = GameStreamSettings.getInstance(optimizer);
        assertEquals(720, settings.getRecommendedResolution());
        assertEquals(60, settings.getRecommendedFrameRate());
        // Stored in whole megabits, so the 5 bit/s streamed becomes 5 / 1,000,000, truncated to 0.
        assertEquals(0, settings.getRecommendedBitRate());
        assertEquals("720", ((TextView) optimizer.findViewById(R.id.tvResolutionData)).getText().toString());
        assertEquals("60", ((TextView) optimizer.findViewById(R.id.tvFrameRateData)).getText().toString());
        assertEquals("0", ((TextView) optimizer.findViewById(R.id.tvBitRateData)).getText().toString());
        // Done marks streaming as optimized and closes the screen.
        optimizer.findViewById(R.id.btnDone).performClick();
        assertTrue(settings.getStreamingOptimized());
        assertTrue(optimizer.isFinishing());
    }

    @Test
    public void streamTestOpenedOverAGameSessionEndsItAndRunsToTheResults() throws Exception {
        PhoneStandIn.setUp();
        AppDriver.connect(standIn);
        RemoteStreamService remote = RemoteStreamService.getInstance();
        // Starts a REMOTE_GAMING session for the first program the PC lists; both callbacks are
        // empty because the test waits on the streaming state instead.
        remote.requestSession(remote.getProgramList().getPrograminfoItemList().get(0).getProgramGUID(),
                CreateRemoteStreamingSessionRequest.StreamingType.REMOTE_GAMING, "", false, 1, new RemoteStreamService.SessionCallback() {
                    @Override public void onSuccess(String pass) {}
                    @Override public void onFailure() {}
                });
        waitFor(() -> remote.getStreamingState().isStreamingServerRunning());

        // the optimizer ends the game session (the PC says streaming stopped) and starts its own test
        OptimizeStreamActivity optimizer = AppDriver.launch(OptimizeStreamActivity.class);
        SurfaceView surface = optimizer.findViewById(R.id.surface_view);
        optimizer.surfaceChanged(surface.getHolder(), 0, 1280, 720);
        // Finishing is part of the condition, so a screen that closes ends the wait at once and
        // the next assertion fails instead of the wait timing out.
        waitFor(120, () -> optimizer.isFinishing() || optimizer.findViewById(R.id.clResultsContainer).getVisibility() == View.VISIBLE);
        assertFalse(optimizer.isFinishing());
    }
}
