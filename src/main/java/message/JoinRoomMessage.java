/*
 * Wraps a join-room request as a JSON string in a body field named request, under a polling
 * header. It logs the same JSON whenever the packet is built and keeps Request's default queueing.
 */
package message;

import app.core.DimClient;
import app.live.SdkLogger;
import app.proto.FieldEntry;
import app.proto.ProtoMessage;
import app.request.JoinRoomRequest;

public class JoinRoomMessage extends Request {

    private JoinRoomRequest request;

    public JoinRoomMessage(DimClient client, JoinRoomRequest request) {
        super(client);
        this.request = request;
        // Uses the same product 9 and proto 2 as ExitRoomMessage's header.
        header = new PollRequestHeader(9, 2, session);
    }

    @Override
    public PostData buildPacket(boolean labelLength) {

        SdkLogger.logInfo("JoinRoomMessage", request.toJsonString());
        ProtoMessage msg = new ProtoMessage();
        FieldEntry<String> entry = new FieldEntry<String>("request", 0, request.toJsonString());
        msg.addField(entry);
        return new PostData(this, this.header, msg, labelLength, true);
    }

    @Override
    public String getName() {
        return "JoinRoomMessage";
    }

}
