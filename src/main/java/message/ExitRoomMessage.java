/*
 * Wraps a leave-room request as a JSON string in a body field named request. It uses a polling
 * header, so its transaction ID comes from the polling counter, and it keeps Request's default
 * queueing.
 */
package message;

import app.core.DimClient;
import app.proto.FieldEntry;
import app.proto.ProtoMessage;
import app.request.LeaveRoomRequest;

public class ExitRoomMessage extends Request {

    private LeaveRoomRequest request;

    public ExitRoomMessage(DimClient client, LeaveRoomRequest requests) {
        super(client);

        this.request = requests;
        header = new PollRequestHeader(9, 2, session);

    }

    @Override
    public String getName() {
        return "ExitRoomMessage";
    }

    @Override
    public PostData buildPacket(boolean labelLength) {
        ProtoMessage msg = new ProtoMessage();
        FieldEntry<String> entry = new FieldEntry<String>("request", 0, request.toJsonString());
        msg.addField(entry);
        return new PostData(this, this.header, msg, labelLength, true);
    }

}
