/*
 * Drives the server's Driver gRPC service: one call asks it to install a driver package, the other
 * asks for the current driver state and hands each result to a caller-supplied callback. Like the
 * other services here, a lazily created shared object gets its authenticated stubs from init. Both
 * calls are asynchronous, so results come back later on the thread gRPC delivers responses on, not
 * on the caller's thread. Errors from either stream are only printed.
 */
package com.telnotix.link.server;

import app.model.ClipFile;
import app.model.DriverGrpc;
import app.model.DriverInstallResult;
import app.model.DriverRequest;
import app.model.InstallRequest;
import app.model.InstallResponse;
import app.util.AppInfo;
import app.util.DebugLog;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;

import io.grpc.ManagedChannel;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

public class DriverService {

    private ManagedChannel channel = null;
    private DriverGrpc.DriverBlockingStub blockingStub = null;
    private DriverGrpc.DriverStub asyncStub = null;
    private static DriverService instance;

    private DriverService() {

    }

    public static DriverService getInstance() {
        if (instance == null) {
            instance = new DriverService();
            DebugLog.INSTANCE.debug("** GRPCDriverService", "new GRPCDriver!");
        }

        return instance;
    }

    /**
     * installDriver uses asyncStub without a null check, so it needs init first; requestDriverInfo
     * instead returns quietly while the stub is unset.
     */
    public void init(ManagedChannel channel) {
        this.channel = channel;
        this.blockingStub = DriverGrpc.newBlockingStub(channel);
        this.blockingStub = MetadataUtils.attachHeaders(this.blockingStub, ServerStatusManager.createAuthMetadata());
        this.asyncStub = DriverGrpc.newStub(this.channel);
        this.asyncStub = MetadataUtils.attachHeaders(this.asyncStub, ServerStatusManager.createAuthMetadata());
    }

    /**
     * Only the shared reference is cleared. The old object keeps its channel and stubs, and the
     * next getInstance builds a new object with null stubs until init runs.
     */
    public void reset() {
        instance = null;
    }


    /**
     * The files-server address and the force flag go into the request unchanged; the method
     * returns before the server has answered.
     */
    public void installDriver(ClipFile clipFile, String filesServerAddress, boolean forceinstall)
    {
        InstallRequest request = InstallRequest.newBuilder().setClipFile(clipFile).setFilesServerAddress(filesServerAddress).setForceInstall(forceinstall).build();
        this.asyncStub.setUpdateDriver(request, new StreamObserver<InstallResponse>() {
            @Override
            public void onNext(InstallResponse installResponse) {
                // Only a response with success set shows the in-progress toast. An unsuccessful
                // response and a stream error both leave the user without any message.
                if (installResponse.getSuccess()) {
                    AppInfo.showToast(RSApp.getInstance().getString(R.string.installation_in_progress));
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {

            }
        });
    }
    /**
     * The flag becomes checkUpdate on the request. The callback runs once for each streamed
     * result, and never when the stub is unset or the call fails, so a caller waiting on it must
     * not rely on it arriving.
     */
    public void requestDriverInfo(boolean includeNewDriverPackageDetails, DriverCallback callback)
    {
        if (asyncStub == null) return;

        DriverRequest request = DriverRequest.newBuilder().setCheckUpdate(includeNewDriverPackageDetails).build();
        asyncStub.getDriverInfo(request, new StreamObserver<DriverInstallResult>() {
            @Override
            public void onNext(DriverInstallResult driverInstallResult) {
                callback.onDriverInfo(driverInstallResult);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    public interface DriverCallback{
        public void onDriverInfo(DriverInstallResult result);
    }
}
