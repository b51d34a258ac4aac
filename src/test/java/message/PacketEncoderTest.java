package message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.FieldEntry;
import app.proto.ProtoMessage;
import app.session.DeviceSession;
import protocol.MessageFactory;
import protocol.ProtocolType;

@RunWith(RobolectricTestRunner.class)
public class PacketEncoderTest {

    @Test
    public void encodedPacketDecodesToItsHeaderAndBody() throws Exception {
        RequestHeader header = new RequestHeader(9, 2, new DeviceSession(RuntimeEnvironment.getApplication(), 42));
        ProtoMessage body = new ProtoMessage();
        body.addField(new FieldEntry<>("request", 0, "{\"room_id\":\"r1\"}"));

        byte[] data = PacketEncoder.encode(header, body, true).toByteArray();
        ProtocolType in = ProtocolType.wrap(data);
        long packetSize = in.readVarint();
        assertEquals(data.length - in.position(), packetSize);
        ResponseHeader decoded = MessageFactory.readHeader(in);
        HashMap<Integer, Object> fields = MessageFactory.readBody(in, decoded);

        assertEquals(header.getTid(), decoded.getTid());
        assertEquals(9, decoded.getType());
        assertEquals(2, decoded.getProto());
        assertEquals(header.getRequestId(), decoded.getRequestId());
        assertTrue(decoded.isAuxiliaryAllowed());
        assertArrayEquals("{\"room_id\":\"r1\"}".getBytes("UTF-8"), (byte[]) fields.get(0));
        assertTrue(in.isEnd());
    }
}
