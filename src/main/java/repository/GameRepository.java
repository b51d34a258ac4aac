/*
 * Builds game lists from the program list of the RemoteStreamService singleton, keeping only
 * programs of the GameType given at construction. The public constructor picks PROGRAM_GAME, and
 * subclasses pass another type. getGames filters and sorts by title; getRecentGames reuses it,
 * re-sorts by date and puts the running program in front. Icon and running-app requests go
 * straight to the service.
 */
package repository;

import app.game.GameInfo;
import app.model.GameType;
import app.model.ProgramInfo;
import app.model.RunningApp;

import com.telnotix.link.server.RemoteStreamService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The PC's games from the remote program list (ported from repositories/GamesRepository): sorted
 * by title, and the most recently launched ones with the running program first.
 */
public class GameRepository {
    /**
     * Cap on the recent list, with the running program included.
     */
    private static final int DISPLAY_RECENT = 5;
    private final GameType type;

    public GameRepository() {
        this(GameType.PROGRAM_GAME);
    }

    protected GameRepository(GameType type) {
        this.type = type;
    }

    public List<GameInfo> getGames() {
        List<GameInfo> games = new ArrayList<>();
        for (ProgramInfo p : RemoteStreamService.getInstance().getProgramList().getPrograminfoItemList()) {
            if (p.getProgramType() == type)
                games.add(new GameInfo(p.getProgramTitle(), p.getProgramGUID(), p.getLastLaunchedDateTime(), false));
        }
        // Titles are compared case-insensitively; Collections.sort is stable, so equal titles keep
        // the service's order.
        Collections.sort(games, (a, b) -> a.getTitle().compareToIgnoreCase(b.getTitle()));
        return games;
    }

    public List<GameInfo> getRecentGames(RunningApp nowPlaying) {
        List<GameInfo> recent = getGames();
        // Re-sorts the title-ordered list newest first by the date each GameInfo reports.
        Collections.sort(recent, (a, b) -> b.getReleaseDate().compareTo(a.getReleaseDate()));
        List<GameInfo> result = new ArrayList<>();
        // The running program goes first only when it has this repository's type.
        if (nowPlaying != null && nowPlaying.getProgramType() == type)
            result.add(new GameInfo(nowPlaying.getProgramTitle(), nowPlaying.getProgramGUID(), nowPlaying.getLastLaunchedDateTime(), false));
        for (GameInfo game : recent) {
            if (result.size() >= DISPLAY_RECENT)
                break;
            // Skips the list's own copy of the running program by title. With a game running, it
            // plus four others make five entries; with none running, the five newest are kept.
            if (nowPlaying == null || !game.getTitle().equalsIgnoreCase(nowPlaying.getProgramTitle()))
                result.add(game);
        }
        return result;
    }

    public void loadRunningApp(RemoteStreamService.ResultCallback callback) {
        RemoteStreamService.getInstance().fetchRemoteSettings(callback);
    }

    public void loadIcon(String gameId, RemoteStreamService.IconCallback callback) {
        RemoteStreamService.getInstance().loadGameIcon(gameId, callback);
    }
}
