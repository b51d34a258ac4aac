package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.DimClient;
import app.listener.Callback;
import app.request.JoinRoomRequest;
import chat.ChatEvent;
import chat.JoinRoomResponse;
import chat.LiveUserInfo;
import stubs.chatroom.ChatRoomStandIn;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomManagerTest {
    private ChatRoomStandIn room;

    @After
    public void tearDown() throws Exception {
        room.close();
    }

    @Test
    public void joinedRoomDeliversPostedMessages() throws Exception {
        room = new ChatRoomStandIn();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("project_mode_live", 0).edit().putBoolean("project_live_ps_debug_enable", true)
                .putString("project_live_ps_debug_host", "127.0.0.1").putInt("project_live_ps_debug_port", room.port()).commit();
        LiveUserInfo user = new LiveUserInfo();
        user.setUid(7);
        user.setAccessToken("token");
        DimClient client = DimClient.getInstance();
        client.init(app, user, new Bundle());
        BlockingQueue<ChatEvent> events = new LinkedBlockingQueue<>();
        client.addListener((type, event, requestId) -> events.add(event));
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        JoinRoomRequest request = new JoinRoomRequest();
        request.setRoomId("r1");

        client.getDataHelper().joinRoom(request, new Callback<JoinRoomResponse>() {
            public void onSuccess(JoinRoomResponse r, String id) { results.add(r); }
            public void onError(int code, String msg, String id) { results.add(code); }
        });

        assertEquals("9/2 {\"room_id\":\"r1\"}", room.received.poll(10, TimeUnit.SECONDS));
        Object joined = results.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(joined), joined instanceof JoinRoomResponse);
        assertEquals(3, ((JoinRoomResponse) joined).getData().getViewers().getCount());
        room.post("{\"msg_type\":1,\"content\":\"hello\",\"sender_info\":{\"nickname\":\"ann\"}}");
        ChatEvent event = events.poll(10, TimeUnit.SECONDS);
        assertEquals("hello", event.getMessage().getContent());
        assertEquals("ann", event.getMessage().getSender().getNickname());
    }
}
