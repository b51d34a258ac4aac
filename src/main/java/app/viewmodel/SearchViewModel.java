/*
 * Runs a case-insensitive substring search over clips, games and apps, each enabled by
 * setSearchFilters, and posts the matches into three LiveData lists. Games and apps are read
 * synchronously from their repositories on the calling thread, while clips come back through a
 * ClipRepository callback. An empty query gives empty result lists rather than every item. The
 * adapters are only stored here for the view.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.game.GameInfo;
import app.game.GameItemViewModel;
import app.media.ui.MediaAdapter;

import java.util.ArrayList;
import java.util.List;

import repository.ClipRepository;
import repository.GameRepository;
import repository.PlaylistRepository;
import app.adapters.GamesAdapter;

public class SearchViewModel extends AndroidViewModel {

    private MutableLiveData<List<GameItemViewModel>> clipResults = new MutableLiveData<>();
    private MutableLiveData<List<GameInfo>> gameResults = new MutableLiveData<>();
    private MutableLiveData<List<GameInfo>> appResults = new MutableLiveData<>();
    /**
     * All three default to false, so search posts nothing until setSearchFilters enables a
     * category.
     */
    private boolean searchClips, searchGames, searchApps;
    ClipRepository clipSource;
    GameRepository gameSource;
    PlaylistRepository appSource ;
    private GamesAdapter gamesAdapter, appsAdapter;
    private MediaAdapter mediaAdapter;

    public SearchViewModel(Application application) {
        super(application);
        this.clipSource = new ClipRepository();
        this.gameSource = new GameRepository();
        this.appSource = new PlaylistRepository();
    }

    /**
     * query must be non-null because isEmpty is called on it. Both sides are lowercased, so "race"
     * matches the title "Speed Racer" through "speed racer". Only enabled categories get a new
     * post, and disabled ones keep their last results.
     */
    public void search(final String query) {
        if (searchClips) {
            // Clip results arrive through a callback and may post after the game and app
            // results; on error nothing is posted and the previous clip list stays.
            clipSource.loadClips(new ClipRepository.ClipListCallback() {
                @Override
                public void onClipsLoaded(List<GameItemViewModel> clips) {

                    List<GameItemViewModel> myResults = new ArrayList<>();
                    // clips must be non-null when the query is not empty, since the loop runs over
                    // it.
                    if (!query.isEmpty()) {
                        for (GameItemViewModel clip : clips) {
                            if (clip.getFileName().toLowerCase().contains(query.toLowerCase()))
                                myResults.add(clip);
                        }
                    }
                    // Posted even when empty, replacing any earlier clip results.
                    clipResults.postValue(myResults);
                }

                @Override
                public void onError() {
                }
            });
        }
        if (searchGames) {
            // getGames must return a non-null list, because it is iterated directly.
            List<GameInfo> games = gameSource.getGames();
            List<GameInfo> myResults = new ArrayList<>();
            for (GameInfo game : games) {
                // The empty check sits inside the loop, so every game is still visited, but none
                // is added when the query is empty.
                if (!query.isEmpty() && game.getTitle().toLowerCase().contains(query.toLowerCase()))
                    myResults.add(game);
            }
            gameResults.postValue(myResults);
        }
        if (searchApps) {
            List<GameInfo> apps = appSource.getPlaylists();
            List<GameInfo> myResults = new ArrayList<>();
            for (GameInfo app : apps) {
                // Apps match on title with the same case-insensitive substring rule as
                // games.
                if (!query.isEmpty() && app.getTitle().toLowerCase().contains(query.toLowerCase()))
                    myResults.add(app);

            }
            appResults.postValue(myResults);
        }
    }

    /**
     * Must be called before search; a later call affects only later searches.
     */
    public void setSearchFilters(boolean clips, boolean games, boolean apps) {
        this.searchClips = clips;
        this.searchGames = games;
        this.searchApps = apps;
    }

    public GamesAdapter getAppsAdapter() {
        return appsAdapter;
    }

    public MutableLiveData<List<GameInfo>> getAppResults() {
        return appResults;
    }

    public boolean getSearchGames() {
        return this.searchGames;
    }

    public GamesAdapter getGamesAdapter() {
        return gamesAdapter;
    }

    public MutableLiveData<List<GameInfo>> getGameResults() {
        return gameResults;
    }

    public boolean getSearchClips() {
        return this.searchClips;
    }

    public MediaAdapter getMediaAdapter() {
        return mediaAdapter;
    }

    public MutableLiveData<List<GameItemViewModel>> getClipResults() {
        return clipResults;
    }

    public void setAppsAdapter(GamesAdapter appsAdapter) {
        this.appsAdapter = appsAdapter;
    }

    public void setGamesAdapter(GamesAdapter gamesAdapter) {
        this.gamesAdapter = gamesAdapter;
    }
    public void setMediaAdapter(MediaAdapter mediaAdapter) {
        this.mediaAdapter = mediaAdapter;
    }

    public boolean getSearchApps() { return this.searchApps; }
}
