/*
 * Sends a DM dispatch request as JSON in a body field named request. Unlike the polling messages,
 * it uses a plain RequestHeader, so its transaction ID comes from the main counter. It always
 * queues on the single queue, without multi-queue.
 */
package message;

import app.core.DimClient;
import app.live.SdkLogger;
import app.proto.FieldEntry;
import app.proto.ProtoMessage;
import app.request.DMDispatchRequest;

public class DMDispatchMessage extends Request {

    private DMDispatchRequest messageRequest;

    public DMDispatchMessage(DimClient client, DMDispatchRequest messageRequest) {
        super(client, QueueMode.SingleQueueOnly, false);
        this.messageRequest = messageRequest;
        this.header = new RequestHeader(9, 0, session);
    }

    @Override
    public PostData buildPacket(boolean labelLength) {
        SdkLogger.logInfo("DMDispathMesaage", messageRequest.toJsonString());
        ProtoMessage msg = new ProtoMessage();
        FieldEntry<String> entry = new FieldEntry<String>("request", 0, messageRequest.toJsonString());
        msg.addField(entry);
        return new PostData(this, this.header, msg, labelLength, true);
    }

    @Override
    public String getName() {
        return "DMDispathMesaage";
    }

}
