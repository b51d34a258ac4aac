/*
 * Wraps the remote gaming gRPC service behind a lazily created singleton. Init must run first: it
 * builds blocking and async stubs on the given channel with headers from
 * RadeonMobile.formHeader(), and Destroy drops them together with the instance. StartSubscriptions
 * opens two server streams; each keeps the latest game list or streaming state response in a field
 * and announces the change to registered OnRemoteGamingService listeners. Game icons come from a
 * GameCache shared by the sync and async fetchers, which request the icon from the server on a
 * miss and store the decoded bitmap. Session creation and ending use the same stubs and report
 * results through per-call listener interfaces.
 */
package com.telnotix.link.server;

import RadeonMobileAPI.Radeonmobileapi;
import RadeonMobileAPI.Radeonmobileapi.CreateRemoteStreamingSessionResponse;
import RadeonMobileAPI.Radeonmobileapi.EndRemoteStreamingSessionRequest;
import RadeonMobileAPI.Radeonmobileapi.EndRemoteStreamingSessionResponse;
import RadeonMobileAPI.Radeonmobileapi.GetRemoteGameIconResponse;
import RadeonMobileAPI.Radeonmobileapi.GetRemoteGameListRequest;
import RadeonMobileAPI.Radeonmobileapi.GetRemoteGameListResponse;
import RadeonMobileAPI.Radeonmobileapi.GetRemoteStreamingStateRequest;
import RadeonMobileAPI.Radeonmobileapi.GetRemoteStreamingStateResponse;
import RadeonMobileAPI.RemoteGamingServiceGrpc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.telnotix.link.model.GameCache;
import com.telnotix.link.other.RadeonLog;
import com.google.common.collect.Lists;
import com.google.protobuf.ByteString;

import io.grpc.ManagedChannel;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;

public class GRPCRemoteGamingService {

    /**
     * Created on the first getInstance call and cleared by Destroy, so the next getInstance after
     * Destroy builds a fresh instance whose stubs are null.
     */
    private static GRPCRemoteGamingService m_instance = null;
    private ManagedChannel m_Channel = null;

    private static final String s_TAG = "** GRPCRemoteGaming";

    /**
     * Both stubs stay null until Init; only getNowPlayingGame tests for that, so the other RPC
     * methods need Init to have run first.
     */
    private RemoteGamingServiceGrpc.RemoteGamingServiceBlockingStub m_blockingStub = null;
    private RemoteGamingServiceGrpc.RemoteGamingServiceStub m_asyncStub = null;
    /**
     * Shared icon cache; reads and writes lock on this object, and Destroy sets it to null, which
     * both icon methods test for before touching it.
     */
    private GameCache mGameCache = new GameCache();

    /**
     * Both start as empty default messages, so the getters return a non-null value before the
     * first stream update arrives.
     */
    private Radeonmobileapi.GetRemoteGameListResponse m_CurrentRemoteGameListResponse = Radeonmobileapi.GetRemoteGameListResponse.newBuilder().build();
    private Radeonmobileapi.GetRemoteStreamingStateResponse m_CurrentRemoteStreamingStateResponse = Radeonmobileapi.GetRemoteStreamingStateResponse.newBuilder().build();
    /**
     * Notifications iterate over a copy of this list, so a listener may add or remove itself from
     * inside a callback.
     */
    private List<OnRemoteGamingService> m_ListenerList = new ArrayList<>();

    public static GRPCRemoteGamingService getInstance() {
        if (m_instance == null) {
            m_instance = new GRPCRemoteGamingService();
            RadeonLog.INSTANCE.d(s_TAG, "new GRPCRemoteGamingService!");
        }

        return m_instance;
    }
    private boolean mIsDesktopStreamingStarted;

    public void Init(ManagedChannel theChannel) {
        m_Channel = theChannel;

        m_blockingStub = RemoteGamingServiceGrpc.newBlockingStub(theChannel);
        // attachHeaders returns a new stub carrying the headers, so its result must replace the
        // plain stub or calls would go out without them.
        m_blockingStub = MetadataUtils.attachHeaders(m_blockingStub, RadeonMobile.formHeader());

        m_asyncStub = RemoteGamingServiceGrpc.newStub(m_Channel);

        // Replaces any cache from an earlier Init, so icons cached before a re-Init are fetched
        // again.
        mGameCache = new GameCache();

        m_asyncStub = MetadataUtils.attachHeaders(m_asyncStub, RadeonMobile.formHeader());
    }

    public void Destroy() {
        m_blockingStub = null;
        m_asyncStub = null;
        m_Channel = null;
        synchronized (mGameCache){
            mGameCache = null;
        }
        
        // Clearing the singleton means later getInstance calls get a new object that needs its own
        // Init.
        m_instance = null;
    }


    public void AddListener(OnRemoteGamingService object) {
        // contains and remove go by equals, so a listener added twice is stored once, and removing
        // an unregistered one does nothing.
        if (!m_ListenerList.contains(object)) {
            m_ListenerList.add(object);
        }
    }

    public void RemoveListener(OnRemoteGamingService object) {
        if (m_ListenerList.contains(object)) {
            m_ListenerList.remove(object);
        }
    }

    /**
     * Each subscription is a long-lived server stream. Calling this again opens more streams, and
     * their updates also overwrite the stored responses and notify listeners.
     */
    public void StartSubscriptions() {
        subscribeToGetRemoteGameList();
        subscribeToGetRemoteStreamingState();
    }

    public Radeonmobileapi.GetRemoteGameListResponse GetCurrentRemoteGameList() {
        return m_CurrentRemoteGameListResponse;
    }

    /**
     * Returns the latest streaming state response, not the game list.
     */
    public Radeonmobileapi.GetRemoteStreamingStateResponse GetCurrentRemoteGameListResponse() {
        return m_CurrentRemoteStreamingStateResponse;
    }

    public void setIsDesktop(boolean value) {
        mIsDesktopStreamingStarted = value;
    }

    //=======================
    // GetNowPlayingGame

    // - interface
    public interface OnNowPlayingGame {
        void onGetGame(final Radeonmobileapi.NowPlayingGameInfo gameInfo);
        void onError(Throwable t);
    }

    /**
     * -- getNowPlayingGame
     * Makes async call for game info showing up or closes.
     */
    public void getNowPlayingGame(final OnNowPlayingGame listener) {
        // Returns before Init or after Destroy, and in that case the listener gets neither
        // callback.
        if (m_asyncStub == null) return;

        Radeonmobileapi.GetNowPlayingGameRequest request = Radeonmobileapi.GetNowPlayingGameRequest.newBuilder()
                .build();

        m_asyncStub.getNowPlayingGame(request, new StreamObserver<Radeonmobileapi.GetNowPlayingGameResponse>() {
            @Override
            public void onNext(Radeonmobileapi.GetNowPlayingGameResponse value) {
                // When no game is running the listener receives null instead of game info, so
                // implementations must accept a null argument.
                if (value.getIsGameRunning()) {
                    listener.onGetGame(value.getGameInfo());
                } else {
                    listener.onGetGame(null);
                }
            }

            // Errors are passed on to OnNowPlayingGame.onError.
            @Override
            public void onError(Throwable t) {
                listener.onError(t);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private GRPCRemoteGamingService() {

    }

    // Grab an image synchronously, if it isn't available A null reference will be returned.
    public Bitmap getRemoteGameIconSync(final String id) {
        // Returns null once Destroy has cleared the cache; the test inside the lock re-reads the
        // field in case it changed after this first test.
        if (mGameCache == null)
        {
            return null;
        }

        Bitmap image;

        synchronized (mGameCache){
            if (mGameCache == null)
            {
                return null;
            }

            image = mGameCache.getImage(id);
        }

        // On a cache miss the icon is fetched with a blocking call, which holds the calling thread
        // until the server answers.
        if (image == null) {
            Radeonmobileapi.GetRemoteGameIconRequest request = Radeonmobileapi.GetRemoteGameIconRequest.newBuilder()
                    .setGameGUID(id)
                    .build();

            Radeonmobileapi.GetRemoteGameIconResponse response = m_blockingStub.getRemoteGameIcon(request);
            // A nonzero error code skips decoding, and the method returns null without caching
            // anything.
            if (response.getErrorCode()==0) {
                ByteString bs = response.getIconData();
                try {
                    // decodeByteArray returns null for bytes it cannot decode. Only a non-null
                    // bitmap is cached, so a failed decode is requested again on the next call.
                    image = BitmapFactory.decodeByteArray(bs.toByteArray(), 0, bs.toByteArray().length);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (image != null) {
                    synchronized (mGameCache) {
                        mGameCache.addImage(id, image);
                    }
                }
            }
        }

        return image;
    }

    // - interface
    public interface OnGetGameImage {
        void onImage(Bitmap image);
        void onError(Throwable t);
    }

    /**
     * -- getRemoteGameIconAsync
     * Returns the game icon from the cache or requests it asynchronously and caches it.
     *
     * @param id       Game guid
     * @param listener receives the icon or the error
     */
    public void getRemoteGameIconAsync(final String id, final OnGetGameImage listener) {
        Bitmap image;

        if (mGameCache == null)
        {
            return;
        }

        synchronized (mGameCache) {
            if (mGameCache == null)
            {
                return;
            }

            image = mGameCache.getImage(id);
        }

        // A cache hit calls the listener at once on the caller's thread; a miss calls it later
        // from the async stub's observer.
        if (image != null) {
            listener.onImage(image);
        } else {
            Radeonmobileapi.GetRemoteGameIconRequest request = Radeonmobileapi.GetRemoteGameIconRequest.newBuilder()
                    .setGameGUID(id)
                    .build();

            m_asyncStub.getRemoteGameIcon(request, new StreamObserver<GetRemoteGameIconResponse>() {
                @Override
                public void onNext(GetRemoteGameIconResponse value) {
                    // A nonzero error code is only logged and the icon data is still decoded. If
                    // that yields no bitmap, the listener receives no callback at all.
                    if (value.getErrorCode() != 0) {
                        Log.e("GRPC", "getImage - " + String.valueOf(value.getErrorCode()));
                    }

                    final ByteString imageBytes = value.getIconData();
                    if (imageBytes != null) {
                        Bitmap image = null;
                        try {
                            image = BitmapFactory.decodeByteArray(imageBytes.toByteArray(), 0, imageBytes.toByteArray().length);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (image != null) {

                            synchronized (mGameCache){
                                mGameCache.addImage(id, image);
                            }

                            listener.onImage(image);
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    t.printStackTrace();
                    listener.onError(t);
                }

                @Override
                public void onCompleted() {
                }
            });
        }
    }

    public interface OnRemoteStreamingSessionListener {
        void onSessionCreated(final String streamingPass);
        void onSessionCreateError();
    }

    public void CreateRemoteStreamingSession(final String gameGUID,
                                             Radeonmobileapi.CreateRemoteStreamingSessionRequest.RemoteStreamingType streamingType,
                                             String videoPath,
                                             boolean disableHostDisplay,
                                             final OnRemoteStreamingSessionListener listener) {

        Radeonmobileapi.CreateRemoteStreamingSessionRequest rsReq =
                Radeonmobileapi.CreateRemoteStreamingSessionRequest.newBuilder()
                        .setGameGUID(gameGUID)
                        .setStreamingType(streamingType)
                        .setVideoPath(videoPath)
                        .setDisableHostDisplay(disableHostDisplay)
                        .setVersion(2)
                        .build();
        m_asyncStub.createRemoteStreamingSession(rsReq, new StreamObserver<CreateRemoteStreamingSessionResponse>() {
            @Override
            public void onNext(CreateRemoteStreamingSessionResponse value) {
                // Only error code 0 delivers the streaming pass; any other code, or a transport
                // error in onError, calls onSessionCreateError instead.
                if (value.getErrorCode() == 0) {
                    listener.onSessionCreated(value.getStreamingPass());
                } else {
                    listener.onSessionCreateError();
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                listener.onSessionCreateError();
            }

            @Override
            public void onCompleted() {
            }
        });

    }

    /**
     * Blocking variant that returns the server's error code; elsewhere in this class 0 is the
     * value treated as success.
     */
    public int EndRemoteStreamingSession() {
        EndRemoteStreamingSessionRequest request = EndRemoteStreamingSessionRequest.newBuilder()
                .build();
        EndRemoteStreamingSessionResponse response = m_blockingStub.endRemoteStreamingSession(request);
        RadeonLog.INSTANCE.d(s_TAG, "EndRemoteStreamingSession " + response.getErrorCode());
        return response.getErrorCode();
    }

    public interface OnRemoteSessionListener {
        void onSessionEnded();
        void onError();
    }

    public void EndRemoteStreamingSessionAsync(final OnRemoteSessionListener listener) {
        EndRemoteStreamingSessionRequest request = EndRemoteStreamingSessionRequest.newBuilder().build();

        m_asyncStub.endRemoteStreamingSession(request, new StreamObserver<EndRemoteStreamingSessionResponse>() {
            @Override
            public void onNext(EndRemoteStreamingSessionResponse value) {
                // onSessionEnded fires for any response whatever its error code; only a transport
                // failure reaches onError.
                listener.onSessionEnded();
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                listener.onError();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    // interface
    public interface OnRemoteGamingService {
        void onChangedRemoteGameList();

        void onChangedRemoteStreamingState();
    }

    // Video Games list support

    private void subscribeToGetRemoteGameList() {
        GetRemoteGameListRequest reqRemoteGame = GetRemoteGameListRequest.newBuilder().build();

        m_asyncStub.getRemoteGameList(reqRemoteGame, new StreamObserver<GetRemoteGameListResponse>() {
            @Override
            public void onNext(GetRemoteGameListResponse value) {
                // The new response replaces the stored one before listeners run, so a listener
                // calling GetCurrentRemoteGameList sees this update.
                synchronized (m_CurrentRemoteGameListResponse) {

                    RadeonLog.INSTANCE.d(s_TAG, "GetRemoteGameList - onNext:" + value.getErrorCode());
                    m_CurrentRemoteGameListResponse = value;
                    notifyListenerOfRemoteGameList();
                }
            }

            @Override
            public void onError(Throwable t) {
                // The stream is not reopened after an error; the stored list keeps its last value
                // until StartSubscriptions runs again.
                RadeonLog.INSTANCE.d(s_TAG, "GetRemoteGameList - onError:");
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
                RadeonLog.INSTANCE.d(s_TAG, "GetRemoteGameList - onCompleted:");
            }
        });
    }

    private void notifyListenerOfRemoteGameList() {
        // Copying first lets listeners change the list during notification without a
        // ConcurrentModificationException. Lists.reverse makes the last-registered listener go
        // first: with A added before B, B is notified before A.
        ArrayList<OnRemoteGamingService> listenersCopy = new ArrayList<>(m_ListenerList);

        //iterate the list of listeners in reverse order and notify them of the new game list
        try {
            for (OnRemoteGamingService listener : Lists.reverse(listenersCopy)) {
                listener.onChangedRemoteGameList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Remote streaming state support

    private void subscribeToGetRemoteStreamingState() {
        GetRemoteStreamingStateRequest reqRemoteStreamingState = GetRemoteStreamingStateRequest.newBuilder().build();

        m_asyncStub.getRemoteStreamingState(reqRemoteStreamingState, new StreamObserver<GetRemoteStreamingStateResponse>() {
            @Override
            public void onNext(GetRemoteStreamingStateResponse value) {
                synchronized (m_CurrentRemoteStreamingStateResponse) {

                    RadeonLog.INSTANCE.d(s_TAG, "GetRemoteStreamingState - onNext:");
                    // Replaced before notifying, so a listener calling
                    // GetCurrentRemoteGameListResponse reads this new state.
                    m_CurrentRemoteStreamingStateResponse = value;
                    notifyListenerOfRemoteStreamingState();
                }
            }

            @Override
            public void onError(Throwable t) {
                RadeonLog.INSTANCE.d(s_TAG, "GetRemoteStreamingState - onError:");
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
                RadeonLog.INSTANCE.d(s_TAG, "GetRemoteStreamingState - onCompleted:");
            }
        });
    }

    private void notifyListenerOfRemoteStreamingState() {
        ArrayList<OnRemoteGamingService> listenersCopy = new ArrayList<>(m_ListenerList);

        //iterate the list of listeners in reverse order and notify them of the new streaming state
        try {
            for (OnRemoteGamingService listener : Lists.reverse(listenersCopy)) {
                listener.onChangedRemoteStreamingState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
