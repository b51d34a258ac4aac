// The README's start command: starts the stand-in for the PC-side server (stubs/server) on 127.0.0.1
// and the app under Robolectric, on a phone that can stream (stubs.phone.PhoneStandIn), from the
// launcher activity that AndroidManifest.xml declares, goes through the first run and a connection,
// and prints what each screen shows (its visible texts);
// with Robolectric's native graphics it also saves a PNG of each screen in target/screens.
package com.telnotix.link.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.net.ssl.HttpsURLConnection;

import stubs.pc.PcStandIn;
import stubs.phone.PhoneStandIn;

/**
 * Robolectric does not launch the activities an app starts, so until() builds each requested one
 * itself. It keeps its own list of screens in place of the task stack, and intent flags, such as
 * one that clears the task, have no effect on that list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final List<Activity> screens = new ArrayList<>();
    private int shown;
    private String lastTexts = "";

    @Test
    public void start() throws Exception {
        PhoneStandIn.setUp();
        int https = PcStandIn.freePort();
        try (PcStandIn pc = new PcStandIn("1234", 58888, https, PcStandIn.HOME.resolve("pc/gallery"), PcStandIn.HOME.resolve("pc/programs")).start()) {
            System.setProperty("link.host", "127.0.0.1:" + https);
            HttpsURLConnection.setDefaultSSLSocketFactory(PcStandIn.clientSslContext().getSocketFactory());
            // A fixed ANDROID_ID, so every run sees the same device id, where a real device has
            // its own.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
            System.out.println("PC stand-in " + PcStandIn.NAME + " on 127.0.0.1:58888, PIN 1234");

            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity splash = open(launcher);
            tap(until(a -> visible(a, R.id.tvUserAgreementLink)), R.id.tvUserAgreementLink);
            tap(until(a -> visible(a, R.id.btnAgree)), R.id.btnAgree);
            tap(until(a -> visible(a, R.id.btnSubscribe)), R.id.btnSubscribe);
            tap(until(a -> visible(a, R.id.btnGetStarted)), R.id.btnGetStarted);
            Activity choose = until(a -> a.getClass().getSimpleName().equals("ChooseConnectionActivity"));
            tap(choose, R.id.abLinkPlayBtn);
            tap(choose, R.id.btnContinue);
            back(until(a -> a.getClass().getSimpleName().equals("ConnectViaCodeActivity") && visible(a, R.id.clContentContainer)));
            tap(choose, R.id.abSearchPcBtn);
            tap(choose, R.id.btnContinue);
            Activity connect = until(a -> a.getClass().getSimpleName().equals("ConnectActivity"));
            RecyclerView found = connect.findViewById(R.id.rvDiscoveredList);
            until(a -> found.getChildCount() > 0);
            tap(connect, R.id.btnConnectManually);
            back(until(a -> a.getClass().getSimpleName().equals("ConnectManuallyActivity")));
            show(connect);
            found.getChildAt(0).performClick();
            Activity pin = until(a -> a.getClass().getSimpleName().equals("EnterPinActivity"));
            ((EditText) pin.findViewById(R.id.etPin)).setText("1234");
            show(pin);
            shadowOf(pin).clickMenuItem(R.id.connect);
            until(a -> a.getClass().getSimpleName().equals("MainActivity"));
            idle(3000);
            show(screens.get(screens.size() - 1));
        }
    }

    private static boolean visible(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }

    private void tap(Activity a, int id) {
        show(a);
        View v = a.findViewById(id);
        v.performClick();
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Shows the front screen, then leaves it as the back arrow does. */
    private void back(Activity a) {
        show(a);
        // finish() skips onBackPressed and any back callbacks the screen registered. The screen
        // now in front also gets no onRestart or onResume, unlike after a real back press.
        a.finish();
        screens.remove(a);
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        screens.add(a);
        return a;
    }

    /** Runs the app, opening the screens it starts, until the front screen matches. */
    private Activity until(Predicate<Activity> done) throws Exception {
        for (int i = 0; i < 300; i++) {
            Activity front = screens.get(screens.size() - 1);
            if (done.test(front)) return front;
            idle(100);
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null) open(next);
            Thread.sleep(10);
        }
        throw new AssertionError("the app did not get there; last screen: " + screens.get(screens.size() - 1));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void show(Activity a) {
        idle(100);
        View root = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        if (String.join("|", texts).equals(lastTexts)) return;
        lastTexts = String.join("|", texts);
        String name = String.format("%02d-%s", ++shown, a.getClass().getSimpleName());
        System.out.println("== " + name + ": " + String.join(" | ", texts));
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Throwable e) {
            System.out.println("   (no screenshot: " + e + ")");
        }
    }

    private static void collect(View v, List<String> texts) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) texts.add(t.toString());
            else if (v instanceof EditText && ((EditText) v).getHint() != null) texts.add("[" + ((EditText) v).getHint() + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
