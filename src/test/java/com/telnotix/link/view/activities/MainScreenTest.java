/*
 * Tests MainActivity against the PcStandIn with the main looper paused, so posted work runs only
 * when waitFor, idle or the Robolectric controllers drain it. Each test connects through
 * AppDriver.connect and builds a fresh MainActivity; afterwards the activity is finished and
 * destroyed and ServerStatusManager is reset. The tests read the tabs and Home lists, and start
 * and stop a remote stream from the now-streaming card. On the Gaming tab they add program files
 * on the PC side, pull to refresh and switch the Apps list to a grid. Search is checked with a
 * matching and a non-matching query. The helpers find pages in child fragment managers and report
 * list sizes, returning -1 while a list is not ready.
 */
package com.telnotix.link.view.activities;

import static com.telnotix.link.view.activities.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telnotix.link.R;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.fragments.gaming.GamesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import app.model.CreateRemoteStreamingSessionRequest;
import app.games.GamesFragment2;
import stubs.pc.PcStandInRule;

/** The main screen against the PC stand-in: tabs, Home, the Gaming tab and search. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainScreenTest {
    @Rule
    public final PcStandInRule standIn = new PcStandInRule();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void connectAndOpenMain() throws Exception {
        AppDriver.connect(standIn);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void close() {
        // Null when @Before failed before the controller was assigned, in which case there is no
        // activity to close.
        if (controller != null) {
            main.finish();
            controller.pause().stop().destroy();
        }
        // ServerStatusManager is a shared singleton, so it is reset after every test to keep one
        // test's connection state out of the next.
        ServerStatusManager.getInstance().reset();
    }

    @Test
    public void showsTabsAndHomeListsProgramsAndCaptures() {
        BottomNavigationView tabs = main.findViewById(R.id.main_tabs);
        assertEquals(5, tabs.getMenu().size());
        assertEquals(main.getString(R.string.home), tabs.getMenu().getItem(0).getTitle().toString());
        // The expected counts of 2, 1 and 3 match what the PcStandIn serves. count returns -1
        // while a list or its adapter is missing, so the wait keeps polling instead of failing.
        waitFor(() -> count(R.id.rvContinuePlaying) == 2 && count(R.id.rvApps) == 1 && count(R.id.rvRecentMedia) == 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.clApps).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.clRecentMedia).getVisibility());
    }

    @Test
    public void homeStopsTheRunningStream() {
        // The callbacks do nothing; the outcome is observed through the now-streaming card and the
        // stream service's state instead.
        RemoteStreamService.getInstance().requestSession("Space_Racer.png", CreateRemoteStreamingSessionRequest.StreamingType.REMOTE_GAMING, "", false, 0,
                new RemoteStreamService.SessionCallback() {
                    @Override
                    public void onSuccess(String sessionId) {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
        waitFor(() -> main.findViewById(R.id.clNowStreaming).getVisibility() == View.VISIBLE);
        // The card shows "Space Racer" for the program file "Space_Racer.png".
        waitFor(() -> "Space Racer".contentEquals(((TextView) main.findViewById(R.id.tvStreamingName)).getText()));

        // a tap on the card resumes the game that the PC is playing, and the card still names it
        main.findViewById(R.id.clNowStreamingHolder).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<StreamingActivity> stream = Robolectric.buildActivity(StreamingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Passes once the PcStandIn's session runs that program file and the stream service
        // reports its server as running.
        waitFor(() -> "Space_Racer.png".equals(standIn.sessionProgram()) && RemoteStreamService.getInstance().getStreamingState().isStreamingServerRunning());
        stream.pause().stop().destroy();
        // After the streaming screen is destroyed, the card must still be shown and must still
        // name the game.
        waitFor(() -> main.findViewById(R.id.clNowStreaming).getVisibility() == View.VISIBLE);
        assertEquals("Space Racer", ((TextView) main.findViewById(R.id.tvStreamingName)).getText().toString());
        main.findViewById(R.id.ivStopStreamingItem).performClick();
        // Lets the paused looper show the stop confirmation before the latest dialog is read.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !RemoteStreamService.getInstance().getStreamingState().isStreamingServerRunning()
                && main.findViewById(R.id.clNowStreaming).getVisibility() == View.GONE);
    }

    @Test
    public void gamingTabListsProgramsAndSwitchesGridAndList() throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.main_tabs)).setSelectedItemId(R.id.gaming);
        // Page 1 of the main pager is the Gaming tab selected above.
        waitFor(() -> ((ViewPager) main.findViewById(R.id.vpMainPager)).getCurrentItem() == 1);
        // a game added on the PC after connecting shows on the Games page after a pull to refresh
        waitFor(() -> list(GamesFragment.class) != null && list(GamesFragment.class).getAdapter().getItemCount() == 2);
        // Copying an existing program file adds a program on the PC side after connecting, so the
        // Games count should go from 2 to 3 after the refresh.
        Files.copy(standIn.programs().resolve("Space_Racer.png"), standIn.programs().resolve("Rally_Legends.png"));
        pullDown(pageFragment(GamesFragment.class).getView().findViewById(R.id.srRefreshGames));
        waitFor(() -> list(GamesFragment.class).getAdapter().getItemCount() == 3);

        ((ViewPager) main.findViewById(R.id.vpGamingPager)).setCurrentItem(1);
        waitFor(() -> apps() != null && apps().getAdapter() != null && apps().getAdapter().getItemCount() == 1);
        // The Apps list starts out with a layout other than a grid, which is what makes the later
        // switch to a grid meaningful.
        assertTrue(!(apps().getLayoutManager() instanceof GridLayoutManager));

        // an application added on the PC after connecting shows on the Apps page after its pull
        Files.copy(standIn.programs().resolve("Media_App.png"), standIn.programs().resolve("Paint_App.png"));
        pullDown(pageFragment(GamesFragment2.class).getView().findViewById(R.id.srRefreshGames));
        waitFor(() -> apps().getAdapter().getItemCount() == 2);

        // The settings menu item opens the sheet tagged "GAMING" in the Apps page's child fragment
        // manager; the looper is drained so it exists.
        shadowOf(main).clickMenuItem(R.id.settings);
        idle();
        Fragment page = pageFragment(GamesFragment2.class);
        Fragment sheet = page.getChildFragmentManager().findFragmentByTag("GAMING");
        sheet.getView().findViewById(R.id.btnGridView).performClick();
        idle();
        assertTrue(apps().getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void searchFindsProgramByPartOfItsNameAndSaysWhenNothingMatches() {
        shadowOf(main).clickMenuItem(R.id.search_all);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText field = search.findViewById(R.id.etSearch);
        field.setText("racer");
        // The lowercase fragment "racer" is expected to find exactly the one program named "Space
        // Racer".
        waitFor(() -> count(search, R.id.rvGameResults) == 1);
        assertEquals(View.GONE, search.findViewById(R.id.tvNoResults).getVisibility());
        field.setText("nothing like it");
        waitFor(() -> search.findViewById(R.id.tvNoResults).getVisibility() == View.VISIBLE);
    }

    private RecyclerView apps() {
        return list(GamesFragment2.class);
    }

    private RecyclerView list(Class<? extends Fragment> type) {
        Fragment page = pageFragment(type);
        // Null while the page or its view is not created yet, so callers can poll with waitFor.
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.rvGames);
    }

    /**
     * The pages are children of the main screen's top-level fragments, so the search looks one
     * level down and returns the first match.
     */
    private Fragment pageFragment(Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            for (Fragment child : f.getChildFragmentManager().getFragments())
                if (type.isInstance(child))
                    return child;
        return null;
    }

    private int count(int id) {
        return count(main, id);
    }

    private static int count(android.app.Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Returns -1 rather than 0 while the list or adapter is missing, so that "not ready" is
        // never mistaken for "empty".
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** A pull to refresh: the layout calls its listener once the spinner has settled, which needs drawing, so the listener is called here. */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // Reads the private listener by reflection; getDeclaredField throws NoSuchFieldException
        // if the SwipeRefreshLayout in use has no field of that name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static void idle() {
        // A short 50 ms advance of the paused looper, enough for clicks and dialogs posted just
        // before to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
