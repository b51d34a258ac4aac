/*
 * Shared driver for Robolectric tests of the app. connect() brings the app to a PIN connection
 * with the PC of a PcStandInRule, and waitFor() alternates running the main looper with real
 * sleeps until a condition holds. launch, follow and open build the activities the app starts from
 * their recorded intents; opened keeps their controllers and last the newest activity, whose
 * shadow is read for further starts. freshStart() clears static state by reflection to mimic a new
 * process, and closeAll() takes the opened screens down.
 */
package com.telnotix.link.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import app.game.ConnectionInfo;
import app.game.SettingsStore;

import com.telnotix.link.helpers.ConnectionManager;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.fragments.connect.ConnectFragment;
import java.util.function.BooleanSupplier;

import stubs.pc.PcStandIn;
import stubs.pc.PcStandInRule;

/** Drives the app under Robolectric: connects it to the PC stand-in, runs the main looper and opens the screens the app starts. */
public final class AppDriver {
    private AppDriver() {}

    /** Any screen opened here: its shadow reads the starts of all screens. */
    private static Activity last;
    /**
     * Controllers in the order the screens were opened; closeAll walks it backwards.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static Activity first() {
        // The first screen opened; it throws IndexOutOfBoundsException when nothing has been
        // opened.
        return opened.get(0).get();
    }

    /** Closes the screens this test opened, as leaving the app does (their onDestroy resets their static state). */
    static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity a = opened.get(i).get();
            // Newest screens close first; screens already destroyed, for example by idle() after
            // they finished, are skipped.
            if (!a.isDestroyed()) opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    /** A fresh install in a fresh process: drops the app's singletons. */
    static void freshStart() throws Exception {
        opened.clear();
        // Cleared so the next getInstance builds the store on this test's application.
        SettingsStore.instance = null;
        // isLaunched is a private static field, so it is reached by reflection and set with a null
        // target.
        Field launched = ChooseConnectionActivity.class.getDeclaredField("isLaunched");
        launched.setAccessible(true);
        launched.set(null, false);
        ChooseConnectionActivity.autoConnectDone = false;
        ConnectFragment.autoConnectDone = false;
        // Every static field holding an instance of its own class is cleared in these two classes,
        // so nothing left from an earlier test is reused.
        for (Class<?> c : new Class<?>[] {ConnectionManager.class, GrpcConnectionService.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // The app sees the same ANDROID_ID in every test.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    /** A fresh install as freshStart() makes, whose address setting points at the stand-in's HTTPS services. */
    static void freshStart(PcStandInRule standIn) throws Exception {
        freshStart();
        // Both settings are process-wide: the host property and the socket factory from
        // PcStandIn's client SSL context apply to every HttpsURLConnection opened afterwards.
        System.setProperty("link.host", "127.0.0.1:" + standIn.httpsPort());
        HttpsURLConnection.setDefaultSSLSocketFactory(PcStandIn.clientSslContext().getSocketFactory());
    }

    /**
     * Connects to the PC stand-in with its PIN, under the phone's chat name as the app connects, and waits until the
     * PC's programs, streaming and ReLive state have reached the phone.
     */
    public static void connect(PcStandInRule standIn) throws InterruptedException {
        SettingsStore.instance = null; // the app's preferences of this test's application
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        BlockingQueue<ServerStatusManager.ConnectionStatus> statuses = new LinkedBlockingQueue<>();
        // The listener is added before connectDevice, so the connected status cannot be missed.
        ServerStatusManager.getInstance().addStatusListener(statuses::add);
        ServerStatusManager.getInstance().connectDevice(new ConnectionInfo(PcStandIn.NAME, "127.0.0.1", Integer.toString(standIn.port()), ""),
                PcStandInRule.PIN, false, SettingsStore.getInstance().getChatClientName());
        // Only the first status is checked; any other status first, or none within 20 s, fails the
        // test.
        assertEquals(ServerStatusManager.ConnectionStatus.CONNECTION_STATUS_CONNECTED, statuses.poll(20, TimeUnit.SECONDS));
        // The connected status arrives before the PC's data, and the tests read programs,
        // streaming and ReLive state right away.
        waitFor(() -> !RemoteStreamService.getInstance().getProgramList().getPrograminfoItemList().isEmpty()
                && RemoteStreamService.getInstance().getStreamingState().isRemoteGamingSupported()
                && ReLiveService.getInstance().getReLiveState().isReliveEnabled());
    }

    /** Runs the main looper for 50 ms; screens that finished are destroyed, as the system does. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Iterates over a copy of the list; a finishing activity is not destroyed here until
        // driven through destroy, which this does for the screens opened here.
        for (ActivityController<?> c : new ArrayList<>(opened)) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    /** Taps the screen where the view is drawn, as a finger does: the view must be on screen and big enough to be hit. */
    static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre of the view in window coordinates; a view at (100, 200) of size 80 × 40 is
        // hit at (140, 220).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share one timestamp, a quick tap; idle() then lets the click's handlers run.
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Waits up to 20 s until done holds. */
    public static void waitFor(BooleanSupplier done) {
        waitFor(20, done);
    }

    /**
     * Runs the main looper about as fast as real time passes (the PC's session heartbeat expects it) until done holds,
     * for at most the given seconds.
     */
    public static void waitFor(int seconds, BooleanSupplier done) {
        // The deadline is in real milliseconds; the long multiplication keeps large second counts
        // from overflowing an int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            // The condition is checked before the deadline, so a condition already true passes at
            // once; fail throws an AssertionError.
            if (System.currentTimeMillis() > end) fail("not seen in " + seconds + " s");
            idle();
            try {
                Thread.sleep(50); // real time: Robolectric's SystemClock.sleep only moves its clock
            } catch (InterruptedException e) {
                // waitFor declares no checked exception, so an interrupt becomes an
                // AssertionError.
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        // The activity class comes from the intent's component name; an unknown name throws
        // ClassNotFoundException.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return remember(Robolectric.buildActivity(c, intent));
    }

    static <T extends Activity> T launch(Class<T> c) {
        return remember(Robolectric.buildActivity(c));
    }

    private static <T extends Activity> T remember(ActivityController<T> c) {
        opened.add(c);
        // last always becomes the newest screen set up, so follow reads its starts next.
        last = c.setup().get();
        return c.get();
    }

    /** Opens every screen the app starts until it starts one of class target, and returns that start (not opened). */
    static Intent follow(Class<?> target) throws Exception {
        // A one-element array lets the lambda hand the found start back.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Each started screen other than target is launched, which moves last on, so the loop
            // goes on with that screen's own starts.
            while ((next = shadowOf(last).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(target.getName())) {
                    found[0] = next;
                    return true;
                }
                try {
                    launch(next);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            return false;
        });
        // Not null here, since waitFor fails when target is never started.
        return found[0];
    }

    /** Opens screens as follow() does and returns the opened target screen. */
    static <T extends Activity> T open(Class<T> target) throws Exception {
        return launch(follow(target));
    }
}
