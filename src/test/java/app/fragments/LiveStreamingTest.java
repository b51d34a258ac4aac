/*
 * Drives the Live Stream page of MainActivity under Robolectric with the main looper paused, so
 * queued UI work runs only when a test idles or waits. Each test connects to the PC from standIn
 * and opens the page through openPage. It then acts through views and checks both the page's
 * ViewFlipper and the stream state the PC reports through ReLiveService. The activity and
 * ServerStatusManager are reset after every test, because these singletons outlive it.
 */
package app.fragments;

import static com.telnotix.link.view.activities.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.telnotix.link.R;
import com.telnotix.link.helpers.LiveMsgManager;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.helpers.StreamChatHelper;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.AppDriver;
import com.telnotix.link.view.activities.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import app.model.ReliveCommand;
import app.model.SocialNetwork;
import stubs.chatroom.ChatRoomStandIn;
import stubs.pc.PcStandInRule;

/** The Live Stream page of the Record &amp; Stream tab against the PC and chat-room stand-ins. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LiveStreamingTest {
    @Rule public final PcStandInRule standIn = new PcStandInRule();
    /**
     * Shared singleton: login and command calls here go to the connected PC, and its state is read
     * back for the assertions.
     */
    private final ReLiveService relive = ReLiveService.getInstance();
    /**
     * Set by openPage; it stays null in a test that fails earlier, which close checks for.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void connect() throws Exception {
        AppDriver.connect(standIn);
    }

    @After
    public void close() {
        if (controller != null)
            controller.pause().stop().destroy();
        // Runs even when no page was opened, so every test leaves the shared ServerStatusManager
        // reset.
        ServerStatusManager.getInstance().reset();
    }

    @Test
    public void goLiveStreamsToTheChosenTargetShowsTheChatAndStopEndsIt() {
        // The network is logged in on the PC before the page is built.
        relive.logInSocialNetwork(true, SocialNetwork.FACEBOOK.getNumber(), "token");
        LiveStreamingFragment page = openPage();
        // Child 0 of the flipper is the setup view; child 1 is the live view.
        assertEquals(0, page(page));
        ((Spinner) page.getView().findViewById(R.id.spSocialDropDown)).setSelection(1);
        // Lets the spinner's selection callback run before Go Live is pressed.
        idle();

        page.getView().findViewById(R.id.btnGoLive).performClick();
        waitFor(() -> relive.getReLiveState().isStreaming() && page(page) == 1);
        assertEquals(SocialNetwork.FACEBOOK, relive.getReLiveState().getCurrentStreamTarget());
        assertEquals("Facebook", ((TextView) page.getView().findViewById(R.id.tvLivePlatform)).getText().toString());

        RecyclerView chat = page.getView().findViewById(R.id.rvChatContainer);
        waitFor(() -> chat.getAdapter().getItemCount() > 0);
        // RecyclerView creates item views only after a layout pass, so the list is measured and
        // laid out before position 0 is read.
        chat.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        chat.layout(0, 0, 1080, 2000);
        assertEquals("Nice play #1", ((TextView) chat.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMsg)).getText().toString());

        page.getView().findViewById(R.id.ivStopStreaming).performClick();
        idle();
        // The stop question shows only after idle runs the pending fragment transaction; its
        // positive button confirms the stop.
        QuestionDialog stop = (QuestionDialog) page.getChildFragmentManager().findFragmentByTag("StopLiveStreamingDialog");
        ((androidx.appcompat.app.AlertDialog) stop.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Stopping has to clear the PC's streaming flag and flip the page back to setup.
        waitFor(() -> !relive.getReLiveState().isStreaming() && page(page) == 0);
    }

    @Test
    public void goLiveToATargetNotLinkedOnThePcLogsInThroughThePcFirst() {
        LiveStreamingFragment page = openPage();
        // Nothing was logged in beforehand, yet the PC's state afterwards shows the first offered
        // network logged in and streaming.
        page.getView().findViewById(R.id.btnGoLive).performClick();
        waitFor(() -> relive.getReLiveState().isStreaming());
        assertEquals(SocialNetwork.YOUTUBE, relive.getReLiveState().getCurrentStreamTarget());
        assertTrue(relive.getReLiveState().getSupportedSocialNetworksList().get(0).isLoggedIn());
    }

    @Test
    public void goLiveWithNoTargetChosenSendsNothing() {
        // With only this network offered, the page's drop-down has no entries.
        standIn.supportedNetworks(SocialNetwork.TWITTER_VALUE);
        LiveStreamingFragment page = openPage();
        assertEquals(0, ((Spinner) page.getView().findViewById(R.id.spSocialDropDown)).getCount());
        page.getView().findViewById(R.id.btnGoLive).performClick();
        // Advances the paused looper by two seconds so any delayed start would have run; the
        // stream must still be off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(relive.getReLiveState().isStreaming());
        assertEquals(0, page(page));
    }

    @Test
    public void aWeiboStreamJoinsTheChatRoomAndItsMessagesReachTheChat() throws Exception {
        try (ChatRoomStandIn room = new ChatRoomStandIn()) {
            // commit writes synchronously, so the debug host and the room's port are stored before
            // the page is built.
            RuntimeEnvironment.getApplication().getSharedPreferences("project_mode_live", 0).edit().putBoolean("project_live_ps_debug_enable", true)
                    .putString("project_live_ps_debug_host", "127.0.0.1").putInt("project_live_ps_debug_port", room.port()).commit();
            LiveStreamingFragment page = openPage();
            // The page offers no Weibo target: the stream to Weibo is started on the PC.
            relive.logInSocialNetwork(true, SocialNetwork.WEIBO.getNumber(), "token");
            // The target is changed before the start, so the PC starts its stream toward that
            // network.
            relive.sendReLiveCommand(false, ReliveCommand.CommandType.STREAM_TARGET_CHANGE, SocialNetwork.WEIBO, 0);
            relive.sendReLiveCommand(false, ReliveCommand.CommandType.STREAM_START, SocialNetwork.WEIBO, 0);

            // One-element array so the lambda can store the polled frame.
            String[] join = new String[1];
            waitFor(() -> (join[0] = room.received.poll()) != null);
            // The first frame the room receives must be the join for room-1.
            assertEquals("9/2 {\"room_id\":\"room-1\"}", join[0]);
            waitFor(() -> LiveMsgManager.instance.isJoinedRoom() && LiveMsgManager.instance.getOnlineViewers() == 1);
            // Posts one chat message with content and a sender nickname; the assertions below read
            // both back.
            room.post("{\"msg_type\":1,\"mid\":1,\"content\":\"hello\",\"sender_info\":{\"nickname\":\"ann\"}}");
            RecyclerView chat = page.getView().findViewById(R.id.rvChatContainer);
            waitFor(() -> chat.getAdapter().getItemCount() == 1);
            assertEquals("hello", StreamChatHelper.instance.getMsg(0).getMessage());
            assertEquals("ann", StreamChatHelper.instance.getMsg(0).getUser());
        }
    }

    /** The page is built once the PC's state (with the networks it offers) has reached the phone. */
    private LiveStreamingFragment openPage() {
        relive.setRecordDesktop(true);
        waitFor(() -> relive.getReLiveState().isDesktopRecordingEnabled());
        // Selecting the streaming item in the bottom navigation and then idling builds the Record
        // & Stream tab.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.main_tabs)).setSelectedItemId(R.id.streaming);
        idle();
        // Top-level fragments are the tabs. The live page sits among a tab's child fragments, and
        // selecting tab 1 of that tab's strip shows it.
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments())
            for (Fragment f : tab.getChildFragmentManager().getFragments())
                if (f instanceof LiveStreamingFragment) {
                    ((TabLayout) tab.getView().findViewById(R.id.tlStreamingTabs)).getTabAt(1).select();
                    idle();
                    return (LiveStreamingFragment) f;
                }
        // Fails the test when no tab holds the page.
        throw new AssertionError("no live page");
    }

    private static int page(LiveStreamingFragment f) {
        return ((ViewFlipper) f.getView().findViewById(R.id.flipper)).getDisplayedChild();
    }

    private static void idle() {
        // Runs everything already queued on the paused main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
