/*
 * Singleton client for the driver gRPC service. Init builds blocking and async stubs on a given
 * channel with formHeader() metadata, and both request methods use the async stub.
 * GetDriverInfoAsync passes each response to the caller's listener, while SetUpdateDriver only
 * shows a toast on success. In both, errors are printed and no listener is told of them. Destroy
 * clears only the shared instance, so the old object keeps its stubs and a later getInstance
 * returns a new one that needs Init.
 */
package com.telnotix.link.server;

import RadeonMobileAPI.DriverServiceGrpc;
import RadeonMobileAPI.Radeonmobileapi;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.other.RadeonLog;
import com.telnotix.link.other.Utils;

import io.grpc.ManagedChannel;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

public class GRPCDriverService {

    private static final String s_TAG = "** GRPCDriverService";

    private ManagedChannel m_Channel = null;
    private DriverServiceGrpc.DriverServiceBlockingStub m_blockingStub = null;
    private DriverServiceGrpc.DriverServiceStub m_asyncStub = null;
    private static GRPCDriverService m_instance = null;

    public static GRPCDriverService getInstance() {
        if(m_instance == null) {
            m_instance = new GRPCDriverService();
            RadeonLog.INSTANCE.d(s_TAG, "new GRPCDriver!");
        }

        return m_instance;
    }

    private GRPCDriverService() {
    }

    public void Init(ManagedChannel theChannel) {
        m_Channel = theChannel;
        m_blockingStub = DriverServiceGrpc.newBlockingStub(m_Channel);
        m_blockingStub = MetadataUtils.attachHeaders(m_blockingStub, RadeonMobile.formHeader());

        m_asyncStub = DriverServiceGrpc.newStub(m_Channel);
        m_asyncStub = MetadataUtils.attachHeaders(m_asyncStub, RadeonMobile.formHeader());
    }

    public void Destroy() {
        m_instance = null;
    }

    /**
     * Plain holder of driver-version and opt-in status flags, with package-private fields and no
     * methods.
     */
    public class driverType{
        String current_driver_version;
        String previous_upgrade_log_location;
        String  recommanded_update_driver_version;
        String  optional_update_driver_version;
        boolean is_update_avaiable;
        boolean previous_upgrade_status;
        boolean is_athena_installed;
        boolean is_country_eligible_for_athena;
        boolean is_show_athena_opt_in;
    }

    public interface OnGetDriverInfoListener{
        void onGetInfo(Radeonmobileapi.GetDriverInfoResponse response);
    }
    public void GetDriverInfoAsync(boolean check_update, final OnGetDriverInfoListener listener)
    {
        // Before Init the async stub is null, so the call returns silently and the listener is
        // never invoked.
        if (m_asyncStub == null)
            return;

        Radeonmobileapi.GetDriverInfoRequest req;
        req = Radeonmobileapi.GetDriverInfoRequest.newBuilder()
                .setCheckUpdate(check_update)
                .build();

        m_asyncStub.getDriverInfo(req, new StreamObserver<Radeonmobileapi.GetDriverInfoResponse>() {
            @Override
            public void onNext(Radeonmobileapi.GetDriverInfoResponse value) {
                // Runs once for each response message received; a failed call never reaches the
                // listener.
                listener.onGetInfo(value);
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
     * Asks the host to install the given driver type and version, and sends the analytics opt-in
     * flag with it. Unlike GetDriverInfoAsync it does not check the stub, so Init must have run.
     */
    public void SetUpdateDriver(Radeonmobileapi.UpdateDriverType driverType, String strVersion, boolean bAnalyticsOptedIn)
    {
        Radeonmobileapi.SetUpdateDriverRequest req
                = Radeonmobileapi.SetUpdateDriverRequest.newBuilder()
                .setInstallDriverType(driverType)
                .setInstallDriverVersion(strVersion)
                .setIsAnalyticsOptedIn(bAnalyticsOptedIn)
                .build();

        m_asyncStub.setUpdateDriver(req, new StreamObserver<Radeonmobileapi.SetUpdateDriverResponse>() {
            @Override
            public void onNext(Radeonmobileapi.SetUpdateDriverResponse value) {
                // A response with success false is ignored without any message.
                if (value.getSuccess()) {
                    Utils.showToast(RSApp.getInstance().getString(R.string.installation_in_progress));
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

}
