package com.telnotix.link.server;

import android.provider.Settings;
import app.game.ConnectionInfo;
import com.telnotix.link.server.ServerStatusManager.ConnectionStatus;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;
import stubs.pc.PcStandIn;
import stubs.pc.PcStandInRule;

/** Connects ServerStatusManager to the PC stand-in on 127.0.0.1 over TLS, as the app does. */
abstract class StandInSession {
    @Rule public final PcStandInRule standIn = new PcStandInRule();
    final BlockingQueue<ConnectionStatus> statuses = new LinkedBlockingQueue<>();

    ConnectionStatus connect(String pin) throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        ServerStatusManager.getInstance().addStatusListener(statuses::add);
        ConnectionInfo pc = new ConnectionInfo(PcStandIn.NAME, "127.0.0.1", Integer.toString(standIn.port()), "");
        ServerStatusManager.getInstance().connectDevice(pc, pin, false, "tester");
        return statuses.poll(20, TimeUnit.SECONDS);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        org.junit.Assert.assertTrue(condition.getAsBoolean());
    }

    @After
    public void disconnect() {
        ServerStatusManager.getInstance().reset();
    }
}
