/*
 * Builds the acknowledgement packet for a batch of received items. setAcks supplies the list, and
 * buildPacket turns it into one JSON string carried in a single protobuf field named ack, under a
 * polling request header. The JSON holds an ack array of client time and transaction ID pairs,
 * plus a requester_info object filled from the shared SessionInfo instance.
 */
package message;

import app.core.DimClient;
import app.live.SdkLogger;
import app.proto.FieldEntry;
import app.proto.ProtoMessage;
import app.stats.SessionInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AckMessage extends Request {

    /**
     * Starts empty; setAcks may replace it with another list or with null, and buildPacket treats
     * null and empty the same way.
     */
    private List<AckItem> acks = new ArrayList<>();

    public AckMessage(DimClient client) {
        super(client);
        this.header = new PollRequestHeader(1, 2, session);
        SdkLogger.logError("AckMessage", "constructor, " + describe());
    }

    @Override
    public PostData buildPacket(boolean labelLength) {
        // With nothing to acknowledge, the PostData gets no header and no body, so its
        // transactionId is -1 and its getData returns null instead of encoded bytes.
        if (acks == null || acks.size() <= 0) {
            return new PostData(this, null, null, labelLength, true);
        }
        SessionInfo session = SessionInfo.getInstance();
        JSONObject objContent = new JSONObject();
        JSONObject reqeusterInfo = new JSONObject();

        try {
            reqeusterInfo.put("uid", session.getTimestamp());
            reqeusterInfo.put("nickname", session.getRoomName());
            reqeusterInfo.put("avatar", session.getRoomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray array = new JSONArray();
        StringBuffer sb = new StringBuffer();
        int len = acks.size();
        ProtoMessage[] arrayMsg = new ProtoMessage[len];
        // A JSONException skips the rest of the loop and the ack and requester_info keys, yet the
        // packet is still built from whatever objContent holds. Example: one item with client time
        // 100 and transaction 7 gives ack [{client_time:100, ack_trans:7}].
        try {
            for (int idx = 0; idx < len; idx++) {
                AckItem ack = acks.get(idx);
                JSONObject item = new JSONObject();
                item.put("client_time", ack.getClientTime());
                item.put("ack_trans", ack.getTransactionId());
                array.put(item);
                sb.append("trans:");
                sb.append(ack.getTransactionId());
                sb.append(", ");
                sb.append("time:");
                sb.append(ack.getClientTime());
                sb.append(", ");
            }
            objContent.put("ack", array);
            objContent.put("requester_info", reqeusterInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkLogger.logError("AckMessage", "build, requestId=" + getSerial() + ", " + "ACK data infos=" + sb.toString());
        ProtoMessage msg = new ProtoMessage();
        FieldEntry<String> entry = new FieldEntry<>("ack", 0, objContent.toString());
        msg.addField(entry);
        // ORs bit 16 into the header flag, so calling buildPacket again leaves the flag unchanged.
        this.header.addFlag(16);
        return new PostData(this, this.header, msg, labelLength, true);
    }

    @Override
    public String getName() {
        return "AckMessage";
    }

    public void setAcks(List<AckItem> acks) {
        this.acks = acks;
    }
}
