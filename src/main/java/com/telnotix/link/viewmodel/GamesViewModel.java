/*
 * Supplies the games screen with observable game lists, streaming and ReLive state, and the launch
 * and stop-streaming dialogs. refreshLists pulls the full and recent lists from GamesRepository
 * only when connected, ReLive is enabled and the last streaming state reports remote gaming as
 * supported; otherwise it publishes empty lists. setFilter derives mFilteredGames from mGames, and
 * refreshLists re-runs it so the filtered view follows each reload. After addListeners, service
 * change events move onto MainActivity's UI thread and trigger a reload. Launching or stopping a
 * game goes through a confirmation dialog before StreamingActivity or the remote gaming service is
 * called.
 */
package com.telnotix.link.viewmodel;

import RadeonMobileAPI.Radeonmobileapi;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.model.Game;
import com.telnotix.link.model.GameListStatus;
import com.telnotix.link.repositories.GamesRepository;
import com.telnotix.link.server.GRPCReLiveService;
import com.telnotix.link.server.GRPCRemoteGamingService;
import com.telnotix.link.server.RadeonMobile;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.StreamingActivity;

import java.util.ArrayList;
import java.util.List;

public class GamesViewModel extends AndroidViewModel
        implements GRPCRemoteGamingService.OnRemoteGamingService, GRPCReLiveService.OnReLiveService {

    /**
     * Record whether the stop-streaming dialog was opened from the home screen or from a game;
     * stopStreaming sets one of them and either dialog button clears both.
     */
    private boolean mStopStreamingFromHomeDisplayed;
    private boolean mStopStreamingFromGameDisplayed;
    private MutableLiveData<List<Game>> mGames = new MutableLiveData<>();
    private MutableLiveData<List<Game>> mRecent = new MutableLiveData<>();
    private MutableLiveData<List<Game>> mFilteredGames = new MutableLiveData<>();
    private MutableLiveData<Radeonmobileapi.GetRemoteStreamingStateResponse> mState = new MutableLiveData<>();
    private MutableLiveData<Radeonmobileapi.GetReLiveStateResponse> mReliveState = new MutableLiveData<>();
    private MutableLiveData<GameListStatus> mGameListStatus = new MutableLiveData<>();

    /**
     * Last text passed to setFilter, starting empty so refreshLists can reapply it on each reload
     * and hasFilter reports false until a filter is set.
     */
    private String mFilter = "";

    private GRPCRemoteGamingService m_GRPCRemoteGamingService;
    private GRPCReLiveService m_GRPCReliveService;
    private GamesRepository mGamesRepository;

    /**
     * Created in the constructor before the first refreshLists call, which reads its value; it is
     * filled by the callback that getNowPlaying registers.
     */
    private MutableLiveData<Radeonmobileapi.NowPlayingGameInfo> mNowPlayingInfo;

    public MutableLiveData<Radeonmobileapi.GetReLiveStateResponse> getReliveState() {
        return mReliveState;
    }

    public MutableLiveData<Radeonmobileapi.GetRemoteStreamingStateResponse> getState() {
        return mState;
    }

    public void refreshLists(){
        // Without a connection nothing is published, so the lists keep their previous values, or
        // stay unset right after construction.
        if (!RadeonMobile.getInstance().IsConnected()) {
            return;
        }

        Radeonmobileapi.GetRemoteStreamingStateResponse state = mState.getValue();
        // A missing streaming state counts as unsupported, which sends control to the branch that
        // empties all three lists.
        boolean isRemoteGamingSupported = state != null?  state.getIsRemoteGamingSupported() : false;
        if(!m_GRPCReliveService.GetCurrentReLiveState().getIsReliveEnabled() || !isRemoteGamingSupported)
        {
            // Each list gets a new empty list rather than null, so observers see an empty game
            // list.
            mGames.setValue(new ArrayList<Game>());
            mRecent.setValue(new ArrayList<Game>());
            mFilteredGames.setValue(new ArrayList<Game>());

        }
        else {
            mGames.setValue(mGamesRepository.getGames().getValue());
            // getNowPlaying only starts a request whose callback sets mNowPlayingInfo through
            // MainActivity.runOnUiThread; getRecent receives whatever value mNowPlayingInfo holds
            // when the next line runs.
            getNowPlaying();
            mRecent.setValue(mGamesRepository.getRecent(mNowPlayingInfo.getValue()));
            // Reapplies the stored filter to the freshly loaded mGames so that mFilteredGames
            // matches the new list.
            setFilter(mFilter);
        }
    }

    private void refreshDelayed()
    {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, such as the UI thread.
        Handler handler = new Handler();
        // One second after a launch the lists are reloaded on MainActivity's UI thread; if no
        // MainActivity instance exists at that moment, the refresh is skipped.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    refreshLists();
                                }
                            });
                }
            }
        }, 1000);
    }

    public GamesViewModel(Application app) {
        super(app);

        m_GRPCRemoteGamingService = GRPCRemoteGamingService.getInstance();
        m_GRPCReliveService = GRPCReLiveService.getInstance();

        mGamesRepository = new GamesRepository();
        // Seeds both state LiveData from the services' current values before refreshLists, which
        // reads mState to decide whether remote gaming is supported.
        mReliveState.setValue(m_GRPCReliveService.GetCurrentReLiveState());
        mState.setValue(m_GRPCRemoteGamingService.GetCurrentRemoteGameListResponse());
        mGameListStatus.setValue(new GameListStatus());
        mNowPlayingInfo = new MutableLiveData<>();
        // Runs before addListeners, so these lists reflect only the state at construction until a
        // change event arrives or refreshLists is called again.
        refreshLists();

    }

    /**
     * Registers for game list, streaming state and ReLive change callbacks; removeListeners undoes
     * both registrations.
     */
    public void addListeners() {
        m_GRPCRemoteGamingService.AddListener(this);
        m_GRPCReliveService.AddListener(this);
    }

    public void removeListeners() {
        m_GRPCRemoteGamingService.RemoveListener(this);
        m_GRPCReliveService.RemoveListener(this);
    }

    public MutableLiveData<List<Game>> getFilteredGames() {
        return mFilteredGames;
    }

    public MutableLiveData<List<Game>> getGames() {
        return mGames;
    }

    public MutableLiveData<List<Game>> getRecent() {
        return mRecent;
    }

    public MutableLiveData<GameListStatus> getGameListStatus() {
        return mGameListStatus;
    }

    public void setGameListView(GameListStatus.GameView view) {
        // Mutates the existing status object and sets it again so that observers are notified; if
        // no status is held, the call does nothing.
        GameListStatus status = mGameListStatus.getValue();
        if (status != null) {
            status.setView(view);
            mGameListStatus.setValue(status);
        }
    }

    public void getGameImage(String id, final GRPCRemoteGamingService.OnGetGameImage listener) {
        // When disconnected, the listener is never called.
        if (!RadeonMobile.getInstance().IsConnected()) {
            return;
        }
        mGamesRepository.getGameImage(id, listener);
    }

    public void getGameThumb(Game g) {
        // When disconnected, the game's thumbnail is left as it was.
        if (!RadeonMobile.getInstance().IsConnected()) {
            return;
        }
        Bitmap bmp = mGamesRepository.getGameImageSync(g.getGameGUID());
        // A null image falls back to the bundled placeholder; if decoding that fails, the error is
        // printed and the thumbnail is left unchanged.
        if (bmp!=null) {
            g.setThumbnail(bmp);
        }else {
            //null - set placeholder instead
            try {
                g.setThumbnail(BitmapFactory.decodeResource(this.getApplication().getResources(),
                        R.mipmap.ghost));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public MutableLiveData<Radeonmobileapi.NowPlayingGameInfo> getNowPlayingInfo() {
        return mNowPlayingInfo;
    }

    private void getNowPlaying() {
        if (!RadeonMobile.getInstance().IsConnected()) {
            return;
        }

        mGamesRepository.getNowPlaying(new GRPCRemoteGamingService.OnNowPlayingGame() {
            @Override
            public void onGetGame(final Radeonmobileapi.NowPlayingGameInfo info) {
                // If MainActivity is unavailable the result is dropped, and onError ignores
                // failures, so mNowPlayingInfo keeps its last value in both cases.
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    mNowPlayingInfo.setValue(info);
                                }
                            });
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    public boolean hasFilter() {return !mFilter.isEmpty();}

    public void setFilter(String filter) {

        mFilter = filter;
        List<Game> filteredGames = new ArrayList<>();
        List<Game> allGames = mGames.getValue();
        if (allGames != null) {
            for (Game g : allGames) {
                // Games with a null name are never included, and a null filter yields an empty
                // list.
                if(g.getName()!=null && filter!=null){

                    // Case-insensitive substring test: filter "ra" keeps "Racing" and "Bravo" but
                    // drops "Chess"; an empty filter keeps every named game.
                    if (filter.isEmpty() ||
                            g.getName().toLowerCase().contains(filter.toLowerCase())) {
                        filteredGames.add(g);
                    }
                }
            }
        }

        mFilteredGames.setValue(filteredGames);
    }

    /**
     * Pending launch confirmation; both listener paths null it, together with mGameToRun, once the
     * user answers.
     */
    QuestionDialog launchGameDialog;
    private Game mGameToRun;

    public void displayRunGame(Context ctx) {

        // Only shows a dialog after run() has stored a game.
        if(mGameToRun==null){
            return;
        }

        // The cast requires ctx to be an AppCompatActivity.
        androidx.fragment.app.FragmentManager fm =
                ((AppCompatActivity) ctx).getSupportFragmentManager();
        launchGameDialog = QuestionDialog.newInstance(
                mGameToRun.getName(),
                String.format(RSApp.getInstance().getString(R.string.launch_game), mGameToRun.getName()),
                RSApp.getInstance().getString(R.string.cancel),
                RSApp.getInstance().getString(R.string.launch));
        launchGameDialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onCancel() {
                mGameToRun = null;
                launchGameDialog = null;
            }

            @Override
            public void onConfirm() {
                // Starts streaming the chosen game with false as the second argument, then
                // schedules a list reload one second later.
                StreamingActivity.showGame(mGameToRun,false);
                refreshDelayed();
                mGameToRun = null;
                launchGameDialog = null;
            }
        });
        launchGameDialog.show(fm, "LaunchGamedDialog");
    }

    public void run(final Game g, Context ctx) {

        // Both a game and a context are needed to go through the confirmation dialog; if either is
        // missing, the currently playing game is streamed directly.
        if(g!=null && ctx!=null){
            mGameToRun = g;
            displayRunGame(ctx);
        }
        else{
            //from desktop
            Radeonmobileapi.NowPlayingGameInfo i = mNowPlayingInfo.getValue();
            if(i!=null){
                // Rebuilds a Game from the now-playing title, GUID and last launch time, and
                // passes true, the only showGame call here that does so.
                StreamingActivity.showGame(new Game(i.getGameTitle(), i.getGameGUID(), i.getLastLaunchedDateTime()),true);
            }
            else{
                StreamingActivity.showGame(null,false);
            }
            refreshDelayed();
        }
    }

    public boolean getStopStreamingFromHomeDisplayed(){
        return mStopStreamingFromHomeDisplayed;
    }
    public boolean getStopStreamingFromGameDisplayed(){
        return mStopStreamingFromGameDisplayed;
    }

    private String mGameToStop;
    public void stopStreaming(Context ctx, boolean fromHome) {

        if (!RadeonMobile.getInstance().IsConnected()) {
            return;
        }
        if(fromHome) {
            mStopStreamingFromHomeDisplayed = true;
        }else{
            mStopStreamingFromGameDisplayed = true;
        }

        // The dialog names the now-playing game, or the localized desktop label when nothing is
        // playing.
        if(mNowPlayingInfo.getValue()!=null){
            showStopStreamingDialog(ctx, mNowPlayingInfo.getValue().getGameTitle());
        }else {
            showStopStreamingDialog(ctx, String.format(ctx.getString(R.string.desktop)));
        }
    }

    public void showStopStreamingDialog(Context ctx, String gameToStop){

        // An empty name keeps the name stored by an earlier call for the message below.
        if(!gameToStop.isEmpty()) {
            mGameToStop = gameToStop;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(String.format(ctx.getString(R.string.stop_streaming)));
        builder.setMessage(String.format(ctx.getString(R.string.stop_streaming_game), mGameToStop));
        // Lower-cases the localized stop label, then upper-cases its first character, so "STOP"
        // becomes "Stop".
        String shopStopStoppingText = ctx.getString(R.string.stop).toLowerCase();
        String positiveText = shopStopStoppingText.substring(0, 1).toUpperCase() + shopStopStoppingText.substring(1);
        // Not cancelable, so back or outside taps do not close it; one of the two buttons must
        // run, and both clear the displayed flags.
        builder.setCancelable(false)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mStopStreamingFromGameDisplayed = false;
                        mStopStreamingFromHomeDisplayed = false;
                        // Failures ending the session are printed rather than thrown; the dialog
                        // has already been dismissed.
                        try{
                            GRPCRemoteGamingService.getInstance().EndRemoteStreamingSession();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
        builder.setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) (dialog, which) -> {
            dialog.dismiss();
            mStopStreamingFromGameDisplayed = false;
            mStopStreamingFromHomeDisplayed = false;
        });
        builder.show();
    }

    @Override
    public void onChangedRemoteGameList() {
        // LiveData.setValue must run on the main thread, so each service callback moves onto
        // MainActivity's UI thread and is dropped if no instance exists.
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            refreshLists();
                        }
                    });
        }
    }

    @Override
    public void onChangedRemoteStreamingState() {

        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // mState is updated first because refreshLists reads it to decide
                            // whether remote gaming is supported.
                            mState.setValue(m_GRPCRemoteGamingService.GetCurrentRemoteGameListResponse());
                            refreshLists();
                        }
                    });
        }
    }

    @Override
    public void onChangedReLiveState() {
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // refreshLists checks ReLive enablement from the service directly;
                            // mReliveState only feeds observers of getReliveState.
                            mReliveState.setValue(m_GRPCReliveService.GetCurrentReLiveState());
                            refreshLists();
                        }
                    });
        }
    }

    /**
     * The chat and gallery events of the ReLive listener are not used by this view model.
     */
    @Override
    public void onChangedChats() {}

    @Override
    public void onChangedGalleryUpdatedEvent() {}

    @Override
    public void onChangedShareGalleryItem() {}
}
