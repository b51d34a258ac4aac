package com.telnotix.link.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import app.model.BannerList;
import app.model.CreateRemoteStreamingSessionRequest.StreamingType;
import app.model.DriverInstallResult;
import app.model.GalleryItem;
import app.model.PresetBdfsResponse;
import app.model.Product;
import app.model.ProgramInfo;
import app.model.ReliveCommand;
import app.model.ReLiveCommandResponse;
import app.model.UploadResponse;
import app.model.UploadState;
import com.telnotix.link.server.ServerStatusManager.ConnectionStatus;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.pc.PcStandInRule;

/** Each service client's unary and streaming calls against the PC stand-in, after a PIN connect. */
@RunWith(RobolectricTestRunner.class)
public class ServiceClientsTest extends StandInSession {
    final BlockingQueue<Object> results = new ArrayBlockingQueue<>(16);

    @Before
    public void connected() throws Exception {
        assertEquals(ConnectionStatus.CONNECTION_STATUS_CONNECTED, connect(PcStandInRule.PIN));
    }

    Object result() throws InterruptedException {
        Object r = results.poll(20, TimeUnit.SECONDS);
        assertTrue("no answer from the stand-in", r != null);
        return r;
    }

    @Test
    public void reLiveCommandsStateAndGallery() throws Exception {
        ReLiveService relive = ReLiveService.getInstance();
        relive.sendReLiveCommand(false, ReliveCommand.CommandType.RECORD_START, null, 0);
        await(() -> relive.getReLiveState().isRecording());
        String shot = relive.takeScreenshot();
        List<String> names = new ArrayList<>();
        for (GalleryItem item : relive.listGalleryItems(new ArrayList<>()).getGalleryItemList()) names.add(item.getFilepath());
        assertTrue(names.contains(shot));
    }

    @Test
    public void reLiveUploadsAFileInChunks() throws Exception {
        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), new byte[3 * 1024 * 1024 / 2]);
        ReLiveService.getInstance().uploadFile(Uri.fromFile(file), true, new ReLiveService.UploadFileCallback() {
            @Override public void onUploaded() { results.add(true); }
            @Override public void onFailure() { results.add(false); }
            @Override public boolean shouldStop() { return false; }
            @Override public void onStopped() { results.add(false); }
        });
        assertEquals(true, result());
        assertTrue(standIn.gallery().resolve(file.getName()).toFile().isFile());
    }

    @Test
    public void reLiveDownloadsAGalleryFileInChunks() throws Exception {
        byte[] video = new byte[600 * 1024];
        new java.util.Random(7).nextBytes(video);
        Files.write(standIn.gallery().resolve("Clip.mp4"), video);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        ReLiveService.getInstance().uploadFileChunk("Clip.mp4", 0, UploadState.UPLOAD_BEGIN, new ReLiveService.UploadCallback() {
            @Override public void onResponse(UploadResponse response, String name) { results.add(response.getStatus()); }
            @Override public void onUploadProgress(String name, int progress) {}
            @Override public void onError(Throwable error) { results.add(error); }
            @Override public void onRefreshMedia(String name) {}
        });
        assertEquals(UploadState.UPLOAD_END, result());
        assertTrue(java.util.Arrays.equals(video, Files.readAllBytes(new File(pictures, "Clip.mp4").toPath())));
    }

    @Test
    public void remoteGamingProgramsIconAndSession() throws Exception {
        RemoteStreamService remote = RemoteStreamService.getInstance();
        await(() -> remote.getProgramList().getPrograminfoItemList().size() > 0);
        ProgramInfo program = remote.getProgramList().getPrograminfoItemList().get(0);
        remote.loadGameIcon(program.getProgramGUID(), new RemoteStreamService.IconCallback() {
            @Override public void onIconLoaded(Bitmap image) { results.add(image); }
            @Override public void onError(Throwable t) { results.add(t); }
        });
        assertTrue(result() instanceof Bitmap);
        remote.requestSession(program.getProgramGUID(), StreamingType.REMOTE_GAMING, "", false, 1, new RemoteStreamService.SessionCallback() {
            @Override public void onSuccess(String sessionId) { results.add(sessionId); }
            @Override public void onFailure() { results.add(false); }
        });
        assertFalse(((String) result()).isEmpty());
        await(() -> remote.getStreamingState().isStreamingServerRunning());
        assertEquals(0, remote.endRemoteSession());
    }

    @Test
    public void performanceMetricsStream() throws Exception {
        PerformanceMonitorService perf = PerformanceMonitorService.getInstance();
        perf.addListener(() -> results.offer(true));
        perf.subscribeToMetrics(100, perf.getAvailableMetrics().getAvailableMetricsList(), true, true);
        assertEquals(true, result());
    }

    @Test
    public void wattManTuningChangesAreAppliedOrDiscarded() throws Exception {
        WattManService wattMan = WattManService.getInstance();
        assertTrue(wattMan.getSupportedFeatures().getHasWattMan1());
        wattMan.getProfilesAsync(new WattManService.ProfilesCallback() {
            @Override public void onSuccess(PresetBdfsResponse response) { results.add(response); }
            @Override public void onFailure() { results.add(false); }
        });
        int bdf = ((PresetBdfsResponse) result()).getBdfsList().get(0);
        wattMan.setPerformanceProfile(bdf, wattMan.getPerformanceProfiles().getProfilesList().get(1));
        assertTrue(wattMan.hasChange());
        wattMan.discard();
        assertFalse(wattMan.hasChange());
    }

    @Test
    public void driverInfoAndInstall() throws Exception {
        DriverService.getInstance().requestDriverInfo(true, results::add);
        assertTrue(((DriverInstallResult) result()).getIsUpdateAvaiable());
        DriverService.getInstance().installDriver(app.model.ClipFile.WHQL, "", false);
        await(() -> {
            DriverService.getInstance().requestDriverInfo(true, results::add);
            try { return !((DriverInstallResult) result()).getIsUpdateAvaiable(); } catch (InterruptedException e) { return false; }
        });
    }

    @Test
    public void marketingBannersAndProduct() throws Exception {
        MarketingService.getInstance().loadBanners(new MarketingService.BannersCallback() {
            @Override public void onFailure() { results.add(false); }
            @Override public void onBanners(BannerList list) { results.add(list); }
        });
        Product first = ((BannerList) result()).getBannersList().get(0);
        MarketingService.getInstance().getProduct(first.getId(), new MarketingService.ProductCallback() {
            @Override public void onFailure() { results.add(false); }
            @Override public void onProduct(Product product) { results.add(product); }
        });
        assertEquals(first.getTitle(), ((Product) result()).getTitle());
    }

    @Test
    public void lobbyIsSubscribedAndDestroyed() throws Exception {
        GrpcConnectionService connection = GrpcConnectionService.getInstance();
        await(connection::isInLobby);
        connection.destroyLobby(new GrpcConnectionService.RequestCallback() {
            @Override public void onFailure() { results.add(false); }
            @Override public void onSuccess() { results.add(true); }
        });
        assertEquals(true, result());
        await(() -> !connection.isInLobby());
    }

    @Test
    public void voiceCommandIsExecuted() throws Exception {
        VoiceCommandService.getInstance().executeVoiceCommandAsync("take", "screenshot", new VoiceCommandService.VoiceCommandCallback() {
            @Override public void onFailure() { results.add(false); }
            @Override public void onResult(boolean success, String message) { results.add(success + ":" + message); }
        });
        assertTrue(((String) result()).startsWith("true:Screenshot saved as "));
    }
}
