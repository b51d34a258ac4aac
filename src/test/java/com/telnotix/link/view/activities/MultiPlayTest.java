/*
 * Drives the app's multiplayer screens under Robolectric against the PC server that PcStandInRule
 * runs, checking invite codes, listing and kicking a guest, the outcome of disconnecting guests,
 * lobby chat, and that closed or recreated screens leave the app's singleton services. Each test
 * starts from setup that calls freshStart, connects to the rule's server and launches
 * MainActivity, then opens its own screen. Teardown closes the activities and shuts down the guest
 * channel if one was opened. Asynchronous results are polled with waitFor, and listener
 * registrations are read by reflection from private list fields of the singletons.
 */
package com.telnotix.link.view.activities;

import static com.telnotix.link.view.activities.AppDriver.launch;
import static com.telnotix.link.view.activities.AppDriver.open;
import static com.telnotix.link.view.activities.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.views.multiConnection.LobbyOptions;

import io.grpc.CallOptions;
import io.grpc.ManagedChannel;
import io.grpc.stub.ClientCalls;
import io.grpc.okhttp.OkHttpChannelBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.model.ConnectionConstants;
import app.model.ConnectionServiceGrpc;
import app.viewmodel.LobbyViewModel;
import app.viewmodel.MultiPlayUsersViewModel;
import stubs.pc.PcStandIn;
import stubs.pc.PcStandInRule;

/** Multiplayer: invite codes, guests and the lobby chat, against the PC stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MultiPlayTest {
    /**
     * The rule owns the PC server for each test; its port, inviteCode and NAME are what the tests
     * use to reach it and to check what the app shows.
     */
    @Rule public final PcStandInRule standIn = new PcStandInRule();
    /**
     * Only the guest-joining test assigns this second gRPC client, so it is null in every other
     * test.
     */
    private ManagedChannel guest;

    @Before
    public void connect() throws Exception {
        // freshStart and connect both take the rule's server and run before MainActivity is
        // launched, so each test's own screen opens on top of a connected main screen.
        AppDriver.freshStart(standIn);
        AppDriver.connect(standIn);
        launch(MainActivity.class);
    }

    @After
    public void leave() {
        AppDriver.closeAll();
        // The null check matters because only one test opens a channel.
        if (guest != null) guest.shutdownNow();
    }

    /**
     * Casts without checking, so only TextViews may be passed; any other view fails the test with
     * a ClassCastException.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Reads a private List field by name from the object's runtime class, so only fields declared
     * in that class are found, not inherited ones. A renamed field makes getDeclaredField throw
     * NoSuchFieldException, which fails the test.
     */
    private static List<?> listeners(Object service, String name) throws Exception {
        Field f = service.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (List<?>) f.get(service);
    }

    @Test
    public void theHostCodeIsShownAndRefreshed() throws Exception {
        UsersMultiPlayActivity users = launch(UsersMultiPlayActivity.class);
        TextView code = users.findViewById(R.id.tvGeneratedHostCode);
        // The first host tap must fill the host code with the server's current invite code.
        users.findViewById(R.id.btnInviteCodeHost).performClick();
        waitFor(() -> text(code).equals(standIn.inviteCode()));
        String first = text(code);
        users.findViewById(R.id.btnInviteCodeGuest).performClick();
        waitFor(() -> text(users.findViewById(R.id.tvGeneratedGuestCode)).equals(standIn.inviteCode()));
        users.findViewById(R.id.btnInviteCodeHost).performClick();
        // The host code must now differ from first and still equal the server's current code,
        // which shows it was fetched again rather than kept.
        waitFor(() -> !text(code).equals(first) && text(code).equals(standIn.inviteCode()));
        assertEquals(View.VISIBLE, users.findViewById(R.id.clInviteHostCodeHolder).getVisibility());
    }

    @Test
    public void aGuestJoiningByCodeIsListedAndCanBeKicked() throws Exception {
        UsersMultiPlayActivity users = launch(UsersMultiPlayActivity.class);
        RecyclerView list = users.findViewById(R.id.rvUsers);
        guest = OkHttpChannelBuilder.forAddress("127.0.0.1", standIn.port()).overrideAuthority(PcStandIn.NAME)
                .sslSocketFactory(PcStandIn.clientSslContext().getSocketFactory()).build();
        // Joins with the server's current invite code as guest1. The 10-second deadline makes a
        // hung call fail instead of blocking the test.
        ClientCalls.blockingUnaryCall(guest, ConnectionServiceGrpc.getOpenConnectionMethod(), CallOptions.DEFAULT.withDeadlineAfter(10, TimeUnit.SECONDS), ConnectionConstants.newBuilder()
                .setInviteCode(standIn.inviteCode()).setNickname("guest1").setClientName("GuestPhone").build());
        // Two items means the host plus guest1. getChildCount is checked too, because the loop
        // below reads laid-out child views, not adapter items.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        View row = null;
        // Row order is not assumed: the loop keeps the row named guest1. If none matches, row
        // stays null and the next line fails with a NullPointerException.
        for (int i = 0; i < 2; i++) {
            if (text(list.getChildAt(i).findViewById(R.id.tvMultiPlayUserName)).equals("guest1")) row = list.getChildAt(i);
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivUserOptions).getVisibility());
        row.findViewById(R.id.ivUserOptions).performClick();
        // Picks the disconnect item in the popup that the options icon just opened.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.disconnect_user, 0);
        // Passes only once the service no longer finds guest1 and the list is down to a single
        // row.
        waitFor(() -> GrpcConnectionService.getInstance().findServiceByName("guest1") == null && list.getChildCount() == 1);
    }

    @Test
    public void disconnectingAllGuestsReportsTheDestroyedLobbyAsSuccess() throws Exception {
        UsersMultiPlayActivity users = launch(UsersMultiPlayActivity.class);
        // The AtomicReference carries the result from whichever thread runs the callback to the
        // polling lambda.
        AtomicReference<String> outcome = new AtomicReference<>();
        new ViewModelProvider(users).get(MultiPlayUsersViewModel.class).disconnectGuests(new MultiPlayUsersViewModel.ResultCallback() {
            @Override public void onSuccess() { outcome.set("success"); }
            @Override public void onFailure() { outcome.set("failure"); }
        });
        // Waits for either callback; the assertion then requires onSuccess.
        waitFor(() -> outcome.get() != null);
        assertEquals("success", outcome.get());
    }

    @Test
    public void aClosedLobbysOptionsNoLongerListenToTheConnection() throws Exception {
        LobbyActivity lobby = launch(LobbyActivity.class);
        LobbyOptions options = lobby.findViewById(R.id.loLobbyOptions);
        lobby.finish();
        // finish only requests destruction; idle lets it run, so the view's teardown happens
        // before the list is read.
        AppDriver.idle();
        // Reads GrpcConnectionService's private disconnectListeners list to check that the
        // LobbyOptions view has removed itself.
        Field listeners = GrpcConnectionService.class.getDeclaredField("disconnectListeners");
        listeners.setAccessible(true);
        assertFalse(((List<?>) listeners.get(GrpcConnectionService.getInstance())).contains(options));
    }

    @Test
    public void aChatMessageSentFromTheLobbyComesBackAndAnEmptyOneIsNotSent() throws Exception {
        LobbyActivity lobby = launch(LobbyActivity.class);
        lobby.findViewById(R.id.ivLobbyChat).performClick();
        ChatActivity chat = open(ChatActivity.class);
        RecyclerView list = chat.findViewById(R.id.rvChat);
        EditText input = chat.findViewById(R.id.etInputMessage);
        // A whitespace-only message is sent first. The single item asserted below shows that this
        // message was dropped and not sent.
        input.setText("   ");
        chat.findViewById(R.id.ivSendMessage).performClick();
        input.setText("hello from the lobby");
        chat.findViewById(R.id.ivSendMessage).performClick();
        waitFor(() -> list.getChildCount() > 0);
        // The adapter and the service's stored chat list must each hold exactly one message, and
        // the input must be cleared after the send.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, RemoteStreamService.getInstance().getChatInfos().size());
        assertEquals("", input.getText().toString());
        // indexOf rather than equals, since the row's text may hold more than the message itself.
        assertNotEquals(-1, text(list.getChildAt(0).findViewById(R.id.tvMessageContent)).indexOf("hello from the lobby"));
    }

    @Test
    public void closedLobbyAndChatScreensLetGoOfTheirViewModels() throws Exception {
        LobbyActivity lobby = launch(LobbyActivity.class);
        ChatActivity chat = launch(ChatActivity.class);
        // ViewModelProvider is scoped to the activity it is given, so the lobby and the chat each
        // get their own LobbyViewModel instance.
        LobbyViewModel lobbyModel = new ViewModelProvider(lobby).get(LobbyViewModel.class);
        LobbyViewModel chatModel = new ViewModelProvider(chat).get(LobbyViewModel.class);
        // Chat is finished before lobby. After idle, neither model may remain in
        // lifecycleListeners, and the chat's model may not remain in chatListeners.
        chat.finish();
        lobby.finish();
        AppDriver.idle();
        RemoteStreamService service = RemoteStreamService.getInstance();
        assertFalse(listeners(service, "lifecycleListeners").contains(lobbyModel));
        assertFalse(listeners(service, "lifecycleListeners").contains(chatModel));
        assertFalse(listeners(service, "chatListeners").contains(chatModel));
    }

    @Test
    public void aTurnedChatScreenIsNoLongerToldOfTheConnection() throws Exception {
        // setup drives the activity to resumed. recreate then destroys that instance and builds a
        // new one, as on a configuration change.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class).setup();
        ChatActivity before = chat.get();
        chat.recreate();
        // The destroyed instance kept in before must not remain in ServerStatusManager's
        // statusListeners.
        assertFalse(listeners(ServerStatusManager.getInstance(), "statusListeners").contains(before));
        // Takes down the recreated instance, which this test built itself through the controller.
        chat.pause().stop().destroy();
    }
}
