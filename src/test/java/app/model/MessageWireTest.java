package app.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageWireTest {
    @Test
    public void hand_written_message_round_trips_through_its_parser() throws Exception {
        GenericRequest sent = GenericRequest.newBuilder()
                .setFeatureId(GenericRequest.FeatureType.DEVICEOS)
                .setFeatureAction("Android")
                .build();
        byte[] wire = sent.toByteArray();
        GenericRequest received = GenericRequest.defaultInstance().getParserForType().parseFrom(wire);
        assertEquals(sent, received);
        assertEquals(11, wire.length);
    }
}
