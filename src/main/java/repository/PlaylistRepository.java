/*
 * Runs GameRepository's filtering and sorting with the PROGRAM_APPLICATION type, so the inherited
 * lists hold applications instead of games; each public method is another name for an inherited
 * one.
 */
package repository;

import app.game.GameInfo;
import app.model.GameType;
import app.model.RunningApp;

import com.telnotix.link.server.RemoteStreamService;

import java.util.List;

/**
 * The PC's applications (programs that are not games) from the remote program list.
 */
public class PlaylistRepository extends GameRepository {

    public PlaylistRepository() {
        super(GameType.PROGRAM_APPLICATION);
    }

    public List<GameInfo> getPlaylists() {
        return getGames();
    }

    public List<GameInfo> getGamesForApp(RunningApp nowPlaying) {
        // Holds at most five entries, with the running application first when one of that type is
        // given.
        return getRecentGames(nowPlaying);
    }

    public void fetchRunningApp(RemoteStreamService.ResultCallback callback) {
        loadRunningApp(callback);
    }

    public void loadImage(String gameId, RemoteStreamService.IconCallback callback) {
        loadIcon(gameId, callback);
    }
}
