/*
 * Calls the app's service singletons directly after AppDriver.connect and collects each
 * asynchronous answer in a bounded queue. result() polls that queue for up to 20 seconds and fails
 * if nothing arrives. The callbacks put in either the payload or false or the Throwable, so a
 * failure surfaces as a failed cast or type check rather than a hang. Two tests instead listen to
 * ServerStatusManager's connection statuses, after resetting the connection or closing the PC.
 */
package com.telnotix.link.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import app.game.ConnectionInfo;
import app.model.BannerList;
import app.model.DriverInstallResult;
import app.model.Product;
import app.model.ProgramInfo;
import com.telnotix.link.server.ServerStatusManager.ConnectionStatus;
import com.telnotix.link.view.activities.AppDriver;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.pc.PcStandIn;
import stubs.pc.PcStandInRule;

/** After a PIN connect to the PC stand-in: the Home banners and a program's icon load from the PC, the driver info asks the PC for an update, an Internet connect reaches the PC at its public address, and a PC that drops ends the session. */
@RunWith(RobolectricTestRunner.class)
public class ServiceClientsTest {
    @Rule public final PcStandInRule standIn = new PcStandInRule();
    /**
     * ArrayBlockingQueue.add throws when the queue is full, so more than 16 unread answers would
     * make a callback throw.
     */
    final BlockingQueue<Object> results = new ArrayBlockingQueue<>(16);

    @Before
    public void connected() throws Exception {
        AppDriver.connect(standIn);
    }

    @After
    public void disconnect() {
        ServerStatusManager.getInstance().reset();
    }

    Object result() throws InterruptedException {
        // poll returns null on timeout, which is turned into a readable failure.
        Object r = results.poll(20, TimeUnit.SECONDS);
        assertTrue("no answer from the stand-in", r != null);
        return r;
    }

    @Test
    public void marketingBannersAndProduct() throws Exception {
        MarketingService.getInstance().loadBanners(new MarketingService.BannersCallback() {
            @Override public void onFailure() { results.add(false); }
            @Override public void onBanners(BannerList list) { results.add(list); }
        });
        Product first = ((BannerList) result()).getBannersList().get(0);
        // Fetches the product for the first banner's id, and it must carry the same title.
        MarketingService.getInstance().getProduct(first.getId(), new MarketingService.ProductCallback() {
            @Override public void onFailure() { results.add(false); }
            @Override public void onProduct(Product product) { results.add(product); }
        });
        assertEquals(first.getTitle(), ((Product) result()).getTitle());
    }

    @Test
    public void driverInfoAsksThePcForAnUpdate() throws Exception {
        DriverService.getInstance().requestDriverInfo(true, results::add);
        assertTrue(((DriverInstallResult) result()).getIsUpdateAvaiable());
    }

    @Test
    public void programIconLoads() throws Exception {
        RemoteStreamService remote = RemoteStreamService.getInstance();
        // The program list is read straight after connect, and the first entry's GUID picks the
        // icon.
        ProgramInfo program = remote.getProgramList().getPrograminfoItemList().get(0);
        remote.loadGameIcon(program.getProgramGUID(), new RemoteStreamService.IconCallback() {
            @Override public void onIconLoaded(Bitmap image) { results.add(image); }
            @Override public void onError(Throwable t) { results.add(t); }
        });
        assertTrue(result() instanceof Bitmap);
    }

    @Test
    public void anInternetConnectGoesToThePublicAddress() throws Exception {
        // Drops the connection made in setup, so this test connects from scratch.
        ServerStatusManager.getInstance().reset();
        BlockingQueue<ConnectionStatus> statuses = new LinkedBlockingQueue<>();
        ServerStatusManager.getInstance().addStatusListener(statuses::add);
        // nothing listens at the LAN port; the cloud status gave the PC's public address and port A
        ConnectionInfo pc = new ConnectionInfo(PcStandIn.NAME, "127.0.0.1", Integer.toString(PcStandIn.freePort()), "");
        pc.setIpAddress("127.0.0.1");
        // The rule's real port goes in productName. Since the LAN port is free and nobody listens
        // on it, the connect succeeds only by reaching that port.
        pc.setProductName(Integer.toString(standIn.port()));
        ServerStatusManager.getInstance().connectDevice(pc, PcStandInRule.PIN, true, "phone");
        assertEquals(ConnectionStatus.CONNECTION_STATUS_CONNECTED, statuses.poll(20, TimeUnit.SECONDS));
    }

    @Test
    public void droppedServerEndsTheSession() throws Exception {
        BlockingQueue<ConnectionStatus> statuses = new LinkedBlockingQueue<>();
        ServerStatusManager.getInstance().addStatusListener(statuses::add);
        // The app is told nothing: it must notice on its own that the PC closed, within 30
        // seconds.
        standIn.pc().close();
        assertEquals(ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED, statuses.poll(30, TimeUnit.SECONDS));
        // The device is cleared after the status arrives, so it is waited for before isConnected
        // is checked.
        AppDriver.waitFor(() -> ServerStatusManager.getInstance().getDevice() == null);
        assertFalse(ServerStatusManager.getInstance().isConnected());
    }
}
