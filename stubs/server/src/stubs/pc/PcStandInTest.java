package stubs.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.model.BannersRequest;
import app.model.ConnectionConstants;
import app.model.ConnectionResponse;
import app.model.ConnectionServiceGrpc;
import app.model.ServiceType;

import io.grpc.CallOptions;
import io.grpc.ManagedChannel;
import io.grpc.Metadata;
import io.grpc.StatusRuntimeException;
import io.grpc.okhttp.OkHttpChannelBuilder;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.MetadataUtils;

import org.junit.Rule;
import org.junit.Test;

public class PcStandInTest {
    @Rule public final PcStandInRule standIn = new PcStandInRule();

    @Test
    public void openConnectionTakesTheRightPinAndItsTokenOpensTheServices() throws Exception {
        ManagedChannel channel = OkHttpChannelBuilder.forAddress("127.0.0.1", standIn.port()).overrideAuthority(PcStandIn.NAME)
                .sslSocketFactory(PcStandIn.clientSslContext().getSocketFactory()).build();
        try {
            StatusRuntimeException wrong = assertThrows(StatusRuntimeException.class, () -> open(channel, 4321));
            assertEquals("106", wrong.getStatus().getDescription());

            ConnectionResponse ok = open(channel, 1234);
            assertEquals(ConnectionResponse.AuthResult.OK_AUTHENTICATED, ok.getServerResponse());
            assertFalse(ok.getAccessToken().isEmpty());
            Metadata auth = new Metadata();
            auth.put(PcStandIn.TOKEN, ok.getAccessToken());
            assertTrue(ConnectionServiceGrpc.newBlockingStub(channel).withInterceptors(MetadataUtils.newAttachHeadersInterceptor(auth))
                    .getAvailableServices(BannersRequest.newBuilder().build()).getServiceIdList().contains(ServiceType.SERVICE_RELIVE));
        } finally {
            channel.shutdownNow();
        }
    }

    private static ConnectionResponse open(ManagedChannel channel, int pin) {
        return ClientCalls.blockingUnaryCall(channel, ConnectionServiceGrpc.getOpenConnectionMethod(), CallOptions.DEFAULT,
                ConnectionConstants.newBuilder().setPin(pin).build());
    }
}
