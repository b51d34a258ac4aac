/*
 * Turns the remote host's game list into sorted Game objects and exposes them through LiveData,
 * with recent-game and icon helpers. The constructor takes the shared gRPC gaming service and
 * registers as its listener, but both change callbacks do nothing. mGames is filled only by
 * getGames (through getList), and both getRecent variants copy from it. They therefore return an
 * empty list until getGames has run. Icon and now-playing requests go to the service, and errors
 * thrown while starting them are handed to the caller's listener.
 */
package com.telnotix.link.repositories;

import RadeonMobileAPI.Radeonmobileapi;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.comparators.GameComparator;
import com.telnotix.link.model.Game;
import com.telnotix.link.model.SortTypes;
import com.telnotix.link.server.GRPCRemoteGamingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GamesRepository implements GRPCRemoteGamingService.OnRemoteGamingService {

    /**
     * Last snapshot built by getList; each refresh replaces it rather than updating it.
     */
    List<Game> mGames = new ArrayList<>();
    MutableLiveData<List<Game>> mData = new MutableLiveData<>();
    /**
     * Most entries getRecent returns before a now-playing game is added.
     */
    private static int DISPLAY_RECENT = 5;

    private GRPCRemoteGamingService m_GRPCRemoteGamingService;

    public GamesRepository() {
        m_GRPCRemoteGamingService = GRPCRemoteGamingService.getInstance();
        m_GRPCRemoteGamingService.AddListener(this);
    }

    private List<Game> getList() {
        mGames = new ArrayList<>();
        for (Radeonmobileapi.GameInfoItem r : m_GRPCRemoteGamingService.GetCurrentRemoteGameList().getGameinfoItemList()) {
            Game item = new Game(r.getGameTitle(), r.getGameGUID(), r.getLastLaunchedDateTime());
            mGames.add(item);
        }
        Collections.sort(mGames, new GameComparator(SortTypes.ASC, SortTypes.NONE));
        return mGames;
    }

    public List<Game> getRecent(){
        List<Game> recentGames = new ArrayList<>(mGames);
        Collections.sort(recentGames, new GameComparator(SortTypes.NONE, SortTypes.DESC));
        // subList is a view of the local copy, so the returned list never changes mGames.
        return recentGames.size() > DISPLAY_RECENT ? recentGames.subList(0, DISPLAY_RECENT) : recentGames;
    }

    public List<Game> getRecent(Radeonmobileapi.NowPlayingGameInfo nowPlayingGame){
        List<Game> recentGames = new ArrayList<>(mGames);
        Collections.sort(recentGames, new GameComparator(SortTypes.NONE, SortTypes.DESC));
        recentGames = recentGames.size() > DISPLAY_RECENT ? recentGames.subList(0, DISPLAY_RECENT) : recentGames;

        if (nowPlayingGame != null){
            List<Game> result = new ArrayList<>();
            for (Game game : recentGames) {
                // Drops any recent entry whose name matches the now-playing title, ignoring case,
                // so that game is not listed twice. With five recent games and no match, the
                // result holds six.
                if (!game.getName().equalsIgnoreCase(nowPlayingGame.getGameTitle())){
                    result.add(game);
                }
            }
            result.add(0, new Game(nowPlayingGame.getGameTitle(), nowPlayingGame.getGameGUID(), nowPlayingGame.getLastLaunchedDateTime()));
            return result;
        } else {
            return recentGames;
        }

    }

    @Override
    public void onChangedRemoteGameList() {
    }

    @Override
    public void onChangedRemoteStreamingState() {

    }

    public MutableLiveData<List<Game>> getGames() {
        mGames = getList();
        // setValue is LiveData's main-thread setter, so this method must run on the main thread.
        mData.setValue(mGames);
        return mData;
    }

    public void getGameImage(String guid, final GRPCRemoteGamingService.OnGetGameImage listener) {
        try {
            m_GRPCRemoteGamingService.getRemoteGameIconAsync(guid, listener);
        } catch (Exception e) {
            listener.onError(e);
            e.printStackTrace();
        }
    }

    /**
     * Blocks on the remote icon fetch and returns null if the fetch throws.
     */
    public Bitmap getGameImageSync(String guid) {
        Bitmap result = null;
        try {
            result = m_GRPCRemoteGamingService.getRemoteGameIconSync(guid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void getNowPlaying(final GRPCRemoteGamingService.OnNowPlayingGame listener){
        try {
            m_GRPCRemoteGamingService.getNowPlayingGame(listener);
        } catch (Exception e) {
            listener.onError(e);
        }
    }
}
