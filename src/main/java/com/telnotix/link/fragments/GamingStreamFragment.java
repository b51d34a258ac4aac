/*
 * Shows the games on the connected remote machine as a grid or a single-column list, with a bar
 * for the game now streaming and an empty-state panel. refreshGames asks GRPCHelper for the list.
 * The reply comes through onGetList, which builds Game objects, hands them to the adapter on the
 * UI thread and then requests each game's icon. Each icon comes back through onGetIcon, matched by
 * GUID. The chosen list type is stored in the "GAME" shared preferences, so it survives restarts,
 * and both the layout manager and the action bar icon follow it.
 */
package com.telnotix.link.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.activities.GameActivity;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.adapters.GameListAdapter;
import com.telnotix.link.util.DensityUtils;
import com.telnotix.link.data.Game;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.views.ActionBarView;
import com.telnotix.link.views.SpacingItemDecoration;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;

import proto.Metrics;

public class GamingStreamFragment extends Fragment implements GRPCHelper.OnRemoteGamesListener {

    public final static String TAG = GamingStreamFragment.class.getName();
    @BindView
    RecyclerView rvGames;
    @BindView
    ConstraintLayout clNowStreaming;
    @BindView
    TextView tvStreamingName;
    @BindView
    View clNoGamesInstalled;
    @BindView
    View clGameContainer;

    private GameListAdapter adapter;
    /**
     * Both layout managers are created once in onCreateView and reused by updateLayoutManager, so
     * switching list types does not rebuild them.
     */
    private RecyclerView.LayoutManager linearLayoutManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gaming_stream, container, false);
        ButterKnife.bind(this, view);

        rvGames.setHasFixedSize(true);

        // mainActivity is set in onAttach, which runs before onCreateView, so it is non-null here.
        linearLayoutManager = new LinearLayoutManager(mainActivity);

        // Three columns, the same span count that the grid spacing decoration uses in
        // updateLayoutManager.
        gridLayoutManager = new GridLayoutManager(mainActivity, 3);


        adapter = new GameListAdapter();

        // list type: -1 grid, -2 single column list
        int listType = MainActivity.getInstance().getSharedPreferences("GAME",
                Context.MODE_PRIVATE).getInt("LIST_TYPE", -1);
        // The adapter must hold its list type before updateActionBarIcon and updateLayoutManager
        // read it below.
        adapter.setListType(listType);

        updateActionBarIcon();

        rvGames.setAdapter(adapter);

        // This must come after the adapter is set, since it reads adapter.getListType(). It also
        // attaches the matching spacing decoration.
        updateLayoutManager();

        refreshGames();

        clNowStreaming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameActivity.launch("", true, "", -1);
            }
        });

        return view;
    }

    /**
     * The name is written only when showing, so hiding keeps the last text in the hidden bar.
     */
    public void showNowStreaming(boolean show, String name) {
        if (show) {
            clNowStreaming.setVisibility(View.VISIBLE);
            tvStreamingName.setText(name);
        } else {
            clNowStreaming.setVisibility(View.GONE);
        }
    }

    /**
     * Only onGetList calls this. With zero games it swaps the game container for the no-games
     * panel.
     */
    public void updateEmptyState() {
        if (adapter.getItemCount() == 0) {
            clNoGamesInstalled.setVisibility(View.VISIBLE);
            clGameContainer.setVisibility(View.GONE);
        }else{
            clNoGamesInstalled.setVisibility(View.GONE);
            clGameContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters here. The adapter flips its type first, and the layout manager and decoration
     * follow that new type. The type is then written synchronously with commit, and only after
     * that are the rows rebound and the icon updated.
     */
    public void toggleListType() {
        adapter.toggle();
        updateLayoutManager();

        MainActivity.getInstance().getSharedPreferences("GAME",
                Context.MODE_PRIVATE)
                .edit()
                .putInt("LIST_TYPE", adapter.getListType())
                .commit();

        adapter.notifyDataSetChanged();
        updateActionBarIcon();
    }

    /**
     * Guarded because the adapter may not exist yet. Type -1 (grid) shows the grid icon; any other
     * value shows the list icon.
     */
    public void updateActionBarIcon() {
        if (adapter != null) {
            ActionBarView actionView = FragmentBootstrapHelper.Instance.getActionBarView();
            if (adapter.getListType() == -1) {
                actionView.setRightSecIcon(R.drawable.icn_m_grid_black);
            } else {
                actionView.setRightSecIcon(R.drawable.icn_m_list_black);
            }
        }
    }

    GridLayoutManager gridLayoutManager;
    SpacingItemDecoration itemDecoration;

    private void updateLayoutManager() {
        // The previous decoration is removed first, otherwise every toggle would add another one
        // and the spacing would pile up.
        if (itemDecoration != null) {
            rvGames.removeItemDecoration(itemDecoration);
        }
        int spacing = (int) DensityUtils.toPixels(getResources().getDimension(R.dimen.gamingListSpacing));
        // Only -2 selects the single-column list. -1, or any other stored value, falls back to the
        // three-column grid.
        if (adapter.getListType() == -2) {
            itemDecoration = new SpacingItemDecoration(spacing, 1);
            rvGames.addItemDecoration(itemDecoration);
            rvGames.setLayoutManager(linearLayoutManager);
        } else {
            itemDecoration = new SpacingItemDecoration(spacing, 3);
            rvGames.addItemDecoration(itemDecoration);
            rvGames.setLayoutManager(gridLayoutManager);
        }
    }


    MainActivity mainActivity;

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if the host activity is not a MainActivity. The
        // fragment relies on that host for its layout managers and for posting to the UI thread.
        mainActivity = (MainActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the list again each time the fragment returns to the foreground.
        refreshGames();
    }

    // ask for games list
    private void refreshGames() {
        // Without a connection no request is sent and the adapter is emptied instead. Any
        // Throwable from the request is only printed, and the current list stays as it was.
        if (GRPCHelper.INSTANCE.isConnected()) {
            try {
                GRPCHelper.INSTANCE.getRemoteGamesList(this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // clear the list...
            ArrayList<Game> games = new ArrayList<>();
            adapter.setGames(games);
            adapter.notifyDataSetChanged();;
        }
    }

    // list of remote games
    @Override
    public void onGetList(List<Metrics.RemoteGame> remoteGames) {
        final List<Game> games = new ArrayList<>();
        // Only the name and GUID of each remote game are carried over; icons arrive later through
        // onGetIcon.
        for (Metrics.RemoteGame remoteGame : remoteGames) {
            Game game = new Game(remoteGame.getName(), remoteGame.getGuid());
            games.add(game);
        }
        // need to update the UI
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setGames(games);
                adapter.notifyDataSetChanged();
                updateEmptyState();

                // Icons are requested only after the adapter holds the new list, so indexOfGame in
                // onGetIcon can find each GUID. If one request fails, it is printed and the
                // remaining requests still go out.
                for (Game game : games) {
                    // grab the icons (all of them)
                    try {
                        GRPCHelper.INSTANCE.getRemoteGameIcon(GamingStreamFragment.this, game.getGameGUID());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // icon of a remote game
    @Override
    public void onGetIcon(String gameGuid, ByteString icon) {
        // A GUID that is not in the current list gives -1, and the icon is dropped. The icon is
        // stored on the callback's own thread; only the row refresh is posted to the UI thread.
        final int index = adapter.indexOfGame(gameGuid);
        if (index > -1) {
            adapter.setIcon(index, icon);
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (index > -1) {
                        adapter.notifyItemChanged(index);
                    }
                }
            });
        }

    }
}
