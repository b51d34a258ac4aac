/*
 * Drives the app's first run from the manifest's launcher activity under Robolectric, against the
 * PcStandIn from PcStandInRule. The steps are the user agreement link, agree or disagree, the
 * subscription choice and get started. The test then checks which activity is started next and
 * what SettingsStore records. One test restarts the app with AppDriver.freshStart() and launches
 * it again to show the agreement is remembered. Another first sets a newer latest version on the
 * PcStandIn and waits for the update dialog.
 */
package com.telnotix.link.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.telnotix.link.view.activities.AppDriver.launch;
import static com.telnotix.link.view.activities.AppDriver.follow;
import static com.telnotix.link.view.activities.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telnotix.link.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.game.SettingsStore;
import app.util.AppInfo;
import app.util.ReviewStatus;
import stubs.pc.PcStandInRule;

/** The first run from the launcher through Welcome, EULA, opt-in and "get started". */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    @Rule public final PcStandInRule standIn = new PcStandInRule();

    @After
    public void leave() {
        AppDriver.closeAll();
    }

    @Before
    public void freshInstall() throws Exception {
        AppDriver.freshStart(standIn);
    }

    /** Starts the app as the home screen does, from the launcher activity the manifest declares. */
    static SplashActivity fromLauncher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Each step's view appears only after the previous step's transition, so click first waits
     * until the view exists and is shown. After clicking it drains the main looper so the next
     * step is in place.
     */
    static void click(SplashActivity a, int id) throws InterruptedException {
        waitFor(() -> a.findViewById(id) != null && a.findViewById(id).isShown());
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeingLeadsToTheConnectionChoiceAndIsRememberedOnTheNextStart() throws Exception {
        SplashActivity splash = fromLauncher();
        // Waits until AppInfo has an Android version filled in, before looking for the update
        // dialog that depends on version info.
        waitFor(() -> !AppInfo.getLatestInfo().getAndroidVersion().isEmpty());
        // With no newer version set on the PcStandIn, no update dialog is expected.
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("updateAmdLinkDialog"));
        click(splash, R.id.tvUserAgreementLink);
        click(splash, R.id.btnAgree);
        click(splash, R.id.btnSubscribe);
        click(splash, R.id.btnGetStarted);
        // The next activity is read from the splash screen's started intents rather than followed,
        // so the test checks only which class was requested.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ChooseConnectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        AppDriver.closeAll();
        AppDriver.freshStart();
        // The second launch goes straight to ChooseConnectionActivity, which shows that the
        // agreement was remembered across the fresh start.
        fromLauncher();
        assertNotNull(follow(ChooseConnectionActivity.class));
        assertEquals(ReviewStatus.SUBSCRIBED, SettingsStore.getInstance().getAthenaSubscribeStatus());
    }

    @Test
    public void aNewerAppVersionIsOffered() throws Exception {
        // Set before launch, so the version check the splash screen makes already sees the newer
        // version.
        standIn.latestAppVersion("5.6.240101");
        SplashActivity splash = fromLauncher();
        // The test has no assertion; it fails only if waitFor gives up before the dialog appears.
        waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("updateAmdLinkDialog") != null);
    }

    @Test
    public void disagreeingLeaves() throws Exception {
        SplashActivity splash = fromLauncher();
        click(splash, R.id.tvUserAgreementLink);
        click(splash, R.id.btnDisagree);
        assertTrue(splash.isFinishing());
        // Disagreeing finishes the splash screen without recording the EULA as shown.
        assertFalse(SettingsStore.getInstance().isEulaShown());
    }
}
