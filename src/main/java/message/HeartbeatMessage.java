/*
 * Sends a heartbeat built from push request parameters as a JSON body field named request, under a
 * polling header. It logs that JSON on each build and shortens the request timeout from the
 * default five seconds to one.
 */
package message;

import app.core.DimClient;
import app.live.SdkLogger;
import app.proto.FieldEntry;
import app.proto.ProtoMessage;
import app.push.ResponseListener;
import app.request.PushRequestParams;

public class HeartbeatMessage extends Request {

    private PushRequestParams heartbeat;
    private final ResponseListener responseListener;

    public HeartbeatMessage(DimClient client, PushRequestParams heartbeat) {
        super(client);
        responseListener = client.getPushEngine();
        this.heartbeat = heartbeat;
        header = new PollRequestHeader(9, 1, session);
    }

    @Override
    public PostData buildPacket(boolean labelLength) {

        SdkLogger.logInfo("HeartbeatMessage", heartbeat.toJsonString());
        ProtoMessage msg = new ProtoMessage();
        FieldEntry<String> entry = new FieldEntry<String>("request", 0, heartbeat.toJsonString());
        msg.addField(entry);
        return new PostData(this, this.header, msg, labelLength, true);
    }

    @Override
    public String getName() {
        return "HeartbeatMessage";
    }

    @Override
    public long getTimeoutNanos() {
        // One billion nanoseconds, computed in int arithmetic; the result fits below the int limit
        // of about 2.147 billion before it widens to long.
        return 1 * 1000 * 1000 * 1000;
    }

}
