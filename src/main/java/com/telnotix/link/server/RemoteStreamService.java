/*
 * Keeps one process-wide client for a remote-gaming gRPC service. initChannel binds blocking and
 * async stubs with auth headers and resets per-connection state. refreshRemoteData then pulls the
 * program list, the streaming capabilities and a chat subscription, and each async reply replaces
 * cached state and notifies the registered listeners. applyServerStreamingSettings copies the
 * lobby's stream config into GameStreamSettings, and updateStreamInfo reports back whether this
 * device can decode, show and refresh at those settings. shutdown clears the stubs, caches and
 * singleton, so RPC methods expect initChannel to have run on the current instance.
 */
package com.telnotix.link.server;

import app.game.BitmapCache;
import app.game.CodecSupport;
import app.game.SelectedItem;
import app.game.SettingsStore;
import app.model.ClientInfo;
import app.model.ClientStatus;
import app.model.CreateRemoteStreamingSessionRequest;
import app.model.CreateRemoteStreamingSessionResponse;
import app.model.EmptyResponse;
import app.model.EndRemoteStreamingSessionRequest;
import app.model.EndRemoteStreamingSessionResponse;
import app.model.EncoderType;
import app.model.ErrorReport;
import app.model.ErrorResponse;
import app.model.GetNowPlayingProgramResponse;
import app.model.GetRemoteGameIconRequest;
import app.model.GetRemoteProgramListRequest;
import app.model.GetRemoteProgramListResponse;
import app.model.GetRemoteStreamingStateRequest;
import app.model.IconResponse;
import app.model.ClientMessage;
import app.model.RemoteGamingServiceGrpc;
import app.model.RunningApp;
import app.model.SendChatMessageRequest;
import app.model.SetMouseAndKeyboardRequest;
import app.model.SetMouseAndKeyboardResponse;
import app.model.StreamConfig;
import app.model.StreamFlags;
import app.model.MessageType;
import app.model.StreamSettings;
import app.model.StreamingCapabilities;
import app.model.SubscribeChatInfoRequest;
import app.model.SubscribeChatInfoResponse;
import app.controller.BitrateLevel;
import app.controller.VideoCodec;
import app.util.DebugLog;
import app.util.UiUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.view.activities.MainActivity;
import com.google.common.collect.Lists;
import com.google.protobuf.ByteString;

import io.grpc.ManagedChannel;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class RemoteStreamService
{
    /**
     * Singleton holder. shutdown sets it back to null, so the next getInstance call creates a
     * fresh object.
     */
    private static RemoteStreamService instance;

    /**
     * Guards against opening a second chat stream. It is static and shutdown does not reset it, so
     * it stays true across instances until the stream itself completes or fails.
     */
    static boolean chatSubscribed = false;
    /**
     * Cancelled by shutdown when it is non-null.
     */
    static Timer refreshTimer;

    /**
     * Palette read from resources when the instance is constructed; getChatColor indexes into it
     * modulo its length.
     */
    int[] chatColors = RSApp.getInstance().getResources().getIntArray(R.array.chatColors);

    /**
     * Chat messages gathered from the subscription, in arrival order. initChannel creates it as a
     * synchronized list, and it is null after shutdown.
     */
    List<SelectedItem> chatInfos;
    /**
     * Shared counter that advances once for each newly seen chat id. It is static and initChannel
     * does not reset it, so colour assignment continues across connections.
     */
    public static int colorIndex = 0;
    /**
     * Maps each chat id to the colour it was first given, so a client keeps one colour. It is
     * created in initChannel, and getChatColor fails with a NullPointerException before that.
     */
    HashMap<String, Integer> chatColorMap;

    /**
     * Wall-clock milliseconds at the last initChannel call, returned by getChannelCreatedTime.
     */
    private long channelCreatedTime;
    private boolean paused;
    /**
     * Set from the client's mouse flag by updateKeyboardMouseSupport and read by
     * canUseKeyboardMouse. initChannel resets it to true.
     */
    private boolean keyboardMouseAllowed;

    /**
     * Decoded icons keyed by game GUID. initChannel replaces it, shutdown nulls it, and every
     * access locks the cache object itself.
     */
    private BitmapCache iconCache = new BitmapCache();
    private BitmapCache pendingIconCache = new BitmapCache();

    private ManagedChannel channel = null;

    /**
     * Used only by the synchronous endRemoteSession. initChannel attaches auth headers to it.
     */
    private RemoteGamingServiceGrpc.RemoteGamingServiceBlockingStub blockingStub = null;
    /**
     * Every async RPC here goes through this stub. Methods that check it for null return early
     * before initChannel or after shutdown; the others would throw.
     */
    private RemoteGamingServiceGrpc.RemoteGamingServiceStub asyncStub = null;
    /**
     * Starts as an empty message, so getProgramList returns a non-null value before the first
     * reply arrives.
     */
    private GetRemoteProgramListResponse programList = GetRemoteProgramListResponse.newBuilder().build();
    /**
     * Starts as an empty message and is replaced by each fetchStreamingState reply.
     * updateStreamInfo reads its codec and server-running flags.
     */
    private StreamingCapabilities streamingState = StreamingCapabilities.newBuilder().build();

    /**
     * Plain lists filled by the add methods, which skip duplicates. notifyStop and notifyStart
     * iterate over copies of the lifecycle list.
     */
    private List<LifecycleListener> lifecycleListeners = new ArrayList<>();
    private List<ChatInfoListener> chatListeners = new ArrayList<>();

    private RemoteStreamService()
    {
    }

    /**
     * Synchronized: at connect the lobby stream and the connect handler ask for it on two gRPC
     * threads at once. After shutdown the next call builds a fresh, uninitialized instance that
     * needs initChannel before any RPC.
     */
    public static synchronized RemoteStreamService getInstance()
    {
        if (instance == null)
        {
            instance = new RemoteStreamService();
            DebugLog.INSTANCE.debug("GRPCRemoteGamingService", "new GRPCRemoteGamingService!");
        }

        return instance;
    }

    /**
     * Runs on the gRPC thread that delivered the chat update, and it iterates the live listener
     * list.
     */
    private void notifyChatListeners()
    {
        for (final ChatInfoListener l : chatListeners)
        {
            l.onChatInfoUpdated();
        }
    }

    /**
     * Iterates a copy, so a listener can add or remove listeners during the callback. The reverse
     * order calls the most recently added listener first. The try block wraps the whole loop, so
     * one throwing listener stops the calls to the listeners after it.
     */
    private void notifyStop()
    {
        List<LifecycleListener> list = new ArrayList<>(lifecycleListeners);

        try
        {
            for (final LifecycleListener l : Lists.reverse(list))
            {
                l.onStop2();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same copy-and-reverse pattern as notifyStop, but it calls onStart2. It is fired after each
     * streaming-state reply.
     */
    private void notifyStart()
    {
        List<LifecycleListener> list = new ArrayList<>(lifecycleListeners);

        try
        {
            for (final LifecycleListener l : Lists.reverse(list))
            {
                l.onStart2();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens a server-streaming chat subscription under the stored chat nickname. The flag is set
     * before the call, so a second refreshRemoteData call during the stream returns at once.
     * asyncStub is not checked here.
     */
    private void subscribeToChatInfo()
    {
        if (chatSubscribed)
            return;

        chatSubscribed = true;

        SubscribeChatInfoRequest chatRequest = SubscribeChatInfoRequest
                .newBuilder()
                .setNickname(SettingsStore.getInstance().getChatClientName())
                .build();
        asyncStub.subscribeChatInfo(chatRequest, new StreamObserver<SubscribeChatInfoResponse>()
        {

            @Override
            public void onNext(SubscribeChatInfoResponse subscribeChatInfoResponse)
            {
                // Each update is appended; nothing here clears or de-duplicates chatInfos. This
                // callback runs on a gRPC thread, so appends hold the list's lock, and after
                // shutdown chatInfos is null and the update is dropped.
                List<ClientMessage> l = subscribeChatInfoResponse.getMsgList();
                List<SelectedItem> infos = chatInfos;
                if (infos == null)
                    return;

                synchronized (infos)
                {
                    for (ClientMessage cc : l)
                    {
                        SelectedItem item = new SelectedItem();
                        item.setItem(cc);
                        infos.add(item);
                        DebugLog.INSTANCE.debug("GRPCRemoteGamingService", cc.getClientName() + "," + cc.getMsgId() + "," + cc.getMsgType() + "," + cc.getMsgContent() + "," + cc.getMsgTstamp());
                    }
                }

                notifyChatListeners();
            }

            // Clearing the flag lets the next refreshRemoteData call open a new subscription.
            @Override
            public void onCompleted()
            {
                DebugLog.INSTANCE.debug("GRPCRemoteGamingService", "subscribeToChatInfo - onCompleted:");
                chatSubscribed = false;
            }

            // Clearing the flag after a failure also allows a later resubscription.
            @Override
            public void onError(Throwable t)
            {
                DebugLog.INSTANCE.debug("GRPCRemoteGamingService", "subscribeToChatInfo - onError:");
                t.printStackTrace();
                chatSubscribed = false;
            }
        });
    }

    /**
     * This returns silently before initChannel. Each successful response replaces programList
     * wholesale and then fires onStop2 on the lifecycle listeners.
     */
    public void fetchProgramList()
    {
        if (asyncStub == null)
            return;

        GetRemoteProgramListRequest request = GetRemoteProgramListRequest.newBuilder().build();
        asyncStub.getRemoteProgramList(request, new StreamObserver<GetRemoteProgramListResponse>()
        {
            @Override
            public void onNext(GetRemoteProgramListResponse getRemoteProgramListResponse)
            {
                // notifyStop runs inside this block after the assignment, so listeners that read
                // getProgramList already see the new response.
                synchronized (programList)
                {
                    DebugLog.INSTANCE.debug("GRPCRemoteGamingService", "GetRemoteProgramList - onNext:" + getRemoteProgramListResponse.getPrograminfoItemList());
                    programList = getRemoteProgramListResponse;
                    notifyStop();
                }
            }

            @Override
            public void onError(Throwable t)
            {
                DebugLog.INSTANCE.error("GRPCRemoteGamingService", "GetRemoteGameList - onError:");
                DebugLog.INSTANCE.error("GRPCRemoteGamingService", Log.getStackTraceString(t));
            }

            @Override
            public void onCompleted()
            {
                DebugLog.INSTANCE.debug("GRPCRemoteGamingService", "GetRemoteGameList - onCompleted:");
            }
        });
    }

    /**
     * Unlike fetchProgramList, this does not check asyncStub, so initChannel must have run first.
     */
    private void fetchStreamingState()
    {
        GetRemoteStreamingStateRequest request = GetRemoteStreamingStateRequest.newBuilder().build();
        asyncStub.getRemoteStreamingState(request, new StreamObserver<StreamingCapabilities>()
        {
            @Override
            public void onNext(StreamingCapabilities getRemoteStreamingStateResponse)
            {
                synchronized (streamingState)
                {
                    DebugLog.INSTANCE.debug("GRPCRemoteGamingService", "GetRemoteStreamingState - onNext:");
                    // Replacing the whole message and then calling notifyStart lets onStart2
                    // listeners read the new capabilities through getStreamingState.
                    streamingState = getRemoteStreamingStateResponse;
                    notifyStart();
                }
            }

            @Override
            public void onError(Throwable t)
            {
                DebugLog.INSTANCE.error("GRPCRemoteGamingService", "GetRemoteStreamingState - onError:");
                DebugLog.INSTANCE.error("GRPCRemoteGamingService", Log.getStackTraceString(t));
            }

            @Override
            public void onCompleted()
            {
            }
        });
    }

    /**
     * The three flags say which codecs the host can encode. The lobby's codec is adopted only when
     * the host supports it and the current setting differs. For example, with a lobby value of 2
     * and hasHEVC false, case 2 changes nothing and the codec does not fall back to AVC. The
     * method returns without any change when there is no lobby info.
     */
    private void applyServerStreamingSettings(boolean hasAVC, boolean hasHEVC, boolean hasAv1)
    {
        if (GrpcConnectionService.getInstance().getLobbyInfo() == null)
        {
            DebugLog.INSTANCE.debug("GRPCRemoteGamingService", "applyServerStreamingSettings.LobbyResponse = null");
            return;
        }

        GameStreamSettings streamSettings = GameStreamSettings.getInstance(MainActivity.getCurrentActivity());
        StreamConfig streamingQuality = GrpcConnectionService.getInstance().getLobbyInfo().getStreamQuality();

        // encoder type values: 1 = AVC, 2 = HEVC, 3 = AV1; anything else falls back to AVC
        switch (streamingQuality.getEncodingTypeValue())
        {
            case 3:
            {
                if (hasAv1 && streamSettings.getEncoderType() != 3)
                {
                    streamSettings.setEncodingType(VideoCodec.AV1);
                }
                break;
            }

            case 2:
            {
                if (hasHEVC && streamSettings.getEncoderType() != 2)
                {
                    streamSettings.setEncodingType(VideoCodec.HEVC);
                }
                break;
            }

            default:
            {
                if (hasAVC && streamSettings.getEncoderType() != 1)
                {
                    streamSettings.setEncodingType(VideoCodec.AVC);
                }
                break;
            }
        }

        String.format("applyServerStreamingSettings: hasAvc = %b, hasHevc = %b, encoding = %s, streamQuality=(%d, %d)", hasAVC, hasHEVC, streamingQuality.getEncodingType().toString(), streamingQuality.getResolutionW(), streamingQuality.getResolutionH());

        // The lobby resolution is adopted only when the device is at least that large in both
        // dimensions. A 1920x1080 config on a 2400x1080 device is applied, while a 2560x1440
        // config leaves the previous resolution in place.
        if (streamSettings.getDeviceWidth() >= streamingQuality.getResolutionW() && streamSettings.getDeviceHeight() >= streamingQuality.getResolutionH())
        {
            streamSettings.setResolution(streamingQuality.getResolutionW(), streamingQuality.getResolutionH());
        }

        // The lobby value is multiplied by 1,000,000 to compare with the settings value. A lobby
        // value of 20 matches a setting of 20,000,000, and on a mismatch the level is looked up
        // from the raw lobby number.
        if (streamSettings.getVideoBitrate() != (streamingQuality.getVideoBitrate() * 1000 * 1000))
        {
            streamSettings.setVideoBitrate(BitrateLevel.getFromInt(streamingQuality.getVideoBitrate()));
        }

        if (streamSettings.getFramerate(false) != streamingQuality.getFps())
        {
            streamSettings.setFramerate(streamingQuality.getFps());
        }

        // Non-forced, so the server hears about settings this device cannot handle rather than
        // getting a streaming status.
        updateStreamInfo(false);
    }

    /**
     * Looks up the client registered under gameId and returns its mouse-enabled flag. It returns
     * false when no such client exists.
     */
    public boolean isProgramAvailable(String gameId)
    {
        boolean val = false;
        ClientInfo clientInfo = GrpcConnectionService.getInstance().findServiceByName(gameId);

        if (clientInfo != null)
        {
            val = clientInfo.getMouseEnabled();
        }

        return val;
    }

    /**
     * This returns silently before initChannel. The callback is given either the running app or
     * null, and a failed RPC is passed to onError.
     */
    public void fetchRemoteSettings(final ResultCallback callback)
    {
        if (asyncStub == null)
            return;

        EmptyResponse request = EmptyResponse.newBuilder().build();
        asyncStub.getNowPlayingProgram(request, new StreamObserver<GetNowPlayingProgramResponse>()
        {
            @Override
            public void onNext(GetNowPlayingProgramResponse resp)
            {
                if (resp.getIsProgramRunning())
                    callback.onResult(resp.getProgramInfo());
                else
                    callback.onResult(null);
            }

            @Override
            public void onError(Throwable e)
            {
                callback.onError(e);
            }

            @Override
            public void onCompleted()
            {
            }
        });
    }

    /**
     * On a cache hit the callback runs synchronously on the calling thread; on a miss it runs
     * later on a gRPC thread. With no cache (after shutdown) the method returns without ever
     * calling back. A nonzero error code or an image that cannot be decoded also ends without a
     * callback.
     */
    public void loadGameIcon(final String id, final IconCallback callback)
    {
        Bitmap image = null;

        BitmapCache cache = iconCache;
        if (cache == null)
            return;

        synchronized (cache)
        {
            image = cache.getBitmap(id);
        }

        if (image != null)
        {
            callback.onIconLoaded(image);
        }
        else
        {
            // asyncStub is not checked on this path, so a cache miss needs a live channel.
            GetRemoteGameIconRequest request = GetRemoteGameIconRequest.newBuilder().setGameGuid(id).build();
            asyncStub.getRemoteGameIcon(request, new StreamObserver<IconResponse>()
            {
                @Override
                public void onNext(IconResponse response)
                {
                    if (response.getErrorCode() != 0)
                    {
                        DebugLog.INSTANCE.error("GRPCRemoteGamingService", "getRemoteGameIconAsync.errorCode = " + String.valueOf(response.getErrorCode()));
                    }
                    else
                    {
                        ByteString data = response.getIconData();
                        Bitmap image = null;

                        if (data != null)
                        {
                            try
                            {
                                // decodeByteArray returns null for bytes it cannot decode, so such
                                // data skips both the cache and the callback.
                                image = BitmapFactory.decodeByteArray(data.toByteArray(), 0, data.toByteArray().length);
                            }
                            catch (Exception e)
                            {
                                DebugLog.INSTANCE.error("GRPCRemoteGamingService", Log.getStackTraceString(e));
                            }

                            if (image != null)
                            {
                                // If shutdown ran while the request was in flight, iconCache is
                                // null at this point and the image is not cached.
                                BitmapCache current = iconCache;
                                if (current != null)
                                {
                                    synchronized (current)
                                    {
                                        current.putBitmap(id, image);
                                    }
                                }

                                DebugLog.INSTANCE.debug("GRPCRemoteGamingService", "getRemoteGameIconAsync.onImag: id = " + String.valueOf(id));
                                callback.onIconLoaded(image);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable t)
                {
                    DebugLog.INSTANCE.error("GRPCRemoteGamingService", Log.getStackTraceString(t));
                    callback.onError(t);
                }

                @Override
                public void onCompleted()
                {
                }
            });
        }
    }

    /**
     * Does nothing outside a lobby. Remote connections assume the host has all three codecs. Local
     * ones ask ReLiveService for the host's codec flags, and a failure reported by the callback or
     * a thrown exception falls back to all true.
     */
    public void applyStreamingSettings()
    {
        if (!GrpcConnectionService.getInstance().isInLobby())
            return;

        if (GrpcConnectionService.getInstance().isRemoteConnection())
        {
            applyServerStreamingSettings(true, true, true);
        }
        else
        {
            try
            {
                ReLiveService.getInstance().getAppInfoAsync(new ReLiveService.AppInfoCallback()
                {
                    @Override
                    public void onSuccess(StreamFlags response)
                    {
                        applyServerStreamingSettings(response.getHasAvc(), response.getHasHevc(), response.getHasAv1());
                    }

                    @Override
                    public void onFailure()
                    {
                        applyServerStreamingSettings(true, true, true);
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
                applyServerStreamingSettings(true, true, true);
            }
        }
    }

    /**
     * Reuses a colour already given to the id, or else pre-increments the shared index. With
     * colorIndex at 0 and an 8-entry palette, new ids get entries 1, 2, … 7 and then 0 (8 % 8).
     * After that the entries repeat.
     */
    public int getChatColor(String id)
    {
        int val;

        if (chatColorMap.containsKey(id))
        {
            val = chatColorMap.get(id);
        }
        else
        {
            val = chatColors[++colorIndex % chatColors.length];
            chatColorMap.put(id, val);
        }

        return val;
    }

    /**
     * Reads the mouse flag of this device's own client entry. When that client is not found, input
     * is allowed.
     */
    public void updateKeyboardMouseSupport()
    {
        String clientId = SettingsStore.getInstance().getChatClientName();
        ClientInfo clientInfo = GrpcConnectionService.getInstance().findServiceByName(clientId);
        if (clientInfo != null)
        {
            keyboardMouseAllowed = clientInfo.getMouseEnabled();
        }
        else
        {
            keyboardMouseAllowed = true;
        }
    }

    /**
     * Sends this device's stream status and the quality it will use. When force is false and any
     * check fails, it reports the lobby's requested size with a cannot-stream status. When force
     * is true, it reports the local settings even if they are unsupported. It returns silently
     * with no stub, outside a lobby, or when this client is not listed.
     */
    public void updateStreamInfo(boolean force)

    {
        DebugLog.INSTANCE.debug("GRPCRemoteGamingService", "updateStreamInfo: force = " + force);

        if (asyncStub == null)
            return;

        if (!GrpcConnectionService.getInstance().isInLobby())
            return;

        // streamingState starts as an empty message and is replaced only by replies, so this check
        // passes once the instance exists.
        if (streamingState == null)
            return;

        String clientId = SettingsStore.getInstance().getChatClientName();
        ClientInfo clientInfo = GrpcConnectionService.getInstance().findServiceByName(clientId);
        if (clientInfo != null)
        {
            // Unlike applyServerStreamingSettings, this does not check getLobbyInfo for null.
            StreamConfig streamingQuality = GrpcConnectionService.getInstance().getLobbyInfo().getStreamQuality();

            // an encoder type other than AV1, HEVC or AVC counts as supported
            boolean canStream = true;

            if (streamingQuality.getEncodingType().equals(EncoderType.ENCODER_AV1))
            {
                // AV1 and HEVC need both the host's encoder flag and local decoder support. AVC
                // needs only local support.
                canStream = streamingState.isAv1EncodingSupported() && CodecSupport.getInstance().isAv1Supported();
            }
            else if (streamingQuality.getEncodingType().equals(EncoderType.ENCODER_HEVC))
            {
                canStream = streamingState.isHevcEncodingSupported() && CodecSupport.getInstance().isHevcSupported();
            }
            else if (streamingQuality.getEncodingType().equals(EncoderType.ENCODER_AVC))
            {
                canStream = CodecSupport.getInstance().isAvcSupported();
            }
            boolean isNotPrimary = GrpcConnectionService.getInstance().isNotPrimary();

            StreamSettings.StreamSettingsBuilder builder = StreamSettings.newBuilder();

            GameStreamSettings gameSettings = GameStreamSettings.getInstance(MainActivity.getCurrentActivity());

            boolean resolutionSupported = false;
            if (streamingQuality.getResolutionW() <= gameSettings.getDeviceWidth() && streamingQuality.getResolutionH() <= gameSettings.getDeviceHeight())
                resolutionSupported = true;

            boolean fpsSupported = false;
            // Allows one frame per second of slack after truncating the refresh rate. A 59.94 Hz
            // display gives 59 + 1 = 60, which passes a 60 fps request, while a 90 fps request
            // fails.
            if (((int) UiUtils.getRefreshRate() + 1) >= streamingQuality.getFps())
                fpsSupported = true;

            ClientStatus status = ClientStatus.STATUS_STREAMING;
            int width = 0;
            int height = 0;

            // If any one of the codec, resolution or fps checks fails, the non-forced path reports
            // the unsupported status.
            if (!(canStream && resolutionSupported && fpsSupported) && !force)
            {
                width = streamingQuality.getResolutionW();
                height = streamingQuality.getResolutionH();
                status = ClientStatus.STATUS_CANNOT_STREAM_UNSUPPORTED_SETTINGS;
            }
            else
            {
                width = gameSettings.getWidth();
                height = gameSettings.getHeight();

                // Within the supported path, the status depends only on whether the host's
                // streaming server is running.
                if (streamingState.isStreamingServerRunning())
                    status = ClientStatus.STATUS_STREAMING;
                else
                    status = ClientStatus.STATUS_WAITING_IN_LOBBY;
            }

            EncoderType encoderType = EncoderType.ENCODERTYPE_UNSPECIFIED;

            // An encoder type is filled in only when isNotPrimary is true; otherwise it stays
            // unspecified. An unknown local setting maps to AVC.
            if (isNotPrimary)
            {
                switch (gameSettings.getEncoderType())
                {
                    case 1:
                        encoderType = EncoderType.ENCODER_AVC;
                        break;
                    case 2:
                        encoderType = EncoderType.ENCODER_HEVC;
                        break;
                    case 3:
                        encoderType = EncoderType.ENCODER_AV1;
                        break;
                    default:
                        encoderType = EncoderType.ENCODER_AVC;
                        break;
                }
            }

            // Scales the settings bitrate down by 1,000,000 with integer division, so 15,500,000
            // is sent as 15.
            int videoBitrate = (int) (gameSettings.getVideoBitrate() / 1000 / 1000);
            int framerate = gameSettings.getFramerate(false);

            app.model.CodecSupport support = app.model.CodecSupport
                    .newBuilder()
                    .setDecodingSupported(canStream)
                    .setFpsSupported(fpsSupported)
                    .setResolutionSupported(resolutionSupported)
                    .build();

            StreamConfig quality = StreamConfig
                    .newBuilder()
                    .setEncodingType(encoderType)
                    .setResolutionH(height)
                    .setResolutionW(width)
                    .setVideoBitrate(videoBitrate)
                    .setFps(framerate)
                    .build();

            String msg = String.format("updateStreamInfo: isPrimary = %b, status = %s, decodingSupported=%b, resoultionSupported=%b, fpsSupported=%b, encoding=%s, width=%d, height%d", isNotPrimary, status.toString(), canStream, resolutionSupported, fpsSupported, encoderType.toString(), width, height);

            DebugLog.INSTANCE.debug("GRPCRemoteGamingService", msg);

            StreamSettings info = builder
                    .setPrimary(isNotPrimary)
                    .setStreamSupportInfo(support)
                    .setStreamQuality(quality)
                    .setClientStatus(status)
                    .build();

            // The reply's error code is read but not acted on, and RPC errors are only printed.
            asyncStub.updateStreamInfo(info, new StreamObserver<ErrorReport>()
            {
                @Override
                public void onNext(ErrorReport value)
                {
                    value.getErrorCode();
                }

                @Override
                public void onError(Throwable e)
                {
                    e.printStackTrace();
                }

                @Override
                public void onCompleted()
                {
                }
            });
        }
        else
        {
            String.format("updateStreamInfo - Client %s does not exist", clientId);
        }
    }

    /**
     * A listener that is already registered is ignored, so each listener is notified once per
     * event.
     */
    public void addChatListener(ChatInfoListener listener)
    {
        if (!chatListeners.contains(listener))
            chatListeners.add(listener);
    }

    public void addLifecycleListener(LifecycleListener listener)
    {
        if (!lifecycleListeners.contains(listener))
            lifecycleListeners.add(listener);
    }

    /**
     * Maps sessionId to the video path, enablePortrait to the disable-host-display flag and
     * encoding to the version field, with the encoding type fixed at 2. An error code of 0 passes
     * the streaming pass to onSuccess; any other code or an RPC error calls onFailure.
     */
    public void requestSession(final String gameId,
                               final CreateRemoteStreamingSessionRequest.StreamingType type,
                               final String sessionId,
                               final boolean enablePortrait,
                               final int encoding,
                               final SessionCallback callback)
    {
        CreateRemoteStreamingSessionRequest request = CreateRemoteStreamingSessionRequest.newBuilder()
                .setGameGUID(gameId)
                .setStreamingType(type)
                .setVideoPath(sessionId)
                .setDisableHostDisplay(enablePortrait)
                .setEncodingType(2)
                .setVersion(encoding)
                .build();

        asyncStub.createRemoteStreamingSession(request, new StreamObserver<CreateRemoteStreamingSessionResponse>()
        {
            @Override
            public void onNext(CreateRemoteStreamingSessionResponse value)
            {
                if (value.getErrorCode() == 0)
                    callback.onSuccess(value.getStreamingPass());
                else
                    callback.onFailure();
            }

            @Override
            public void onError(Throwable t)
            {
                t.printStackTrace();
                callback.onFailure();
            }

            @Override
            public void onCompleted()
            {
            }
        });
    }

    /**
     * Nulling the stubs first makes the methods that check asyncStub return early. Nulling
     * instance makes getInstance build a new object. Nulling chatInfos makes chat updates that are
     * still arriving drop out. Listener lists and the chat flag are left as they are.
     */
    public void shutdown()
    {
        blockingStub = null;
        asyncStub = null;
        channel = null;

        // Taking the cache lock first waits for any icon read or write that is in progress on this
        // cache.
        synchronized (iconCache)
        {
            iconCache = null;
        }

        instance = null;

        if (refreshTimer != null)
            refreshTimer.cancel();

        chatInfos = null;
    }

    /**
     * Blocking call on the caller's thread that returns the server's error code unchanged. It
     * needs initChannel first, and an RPC failure surfaces as an exception from the blocking stub.
     */
    public int endRemoteSession()
    {
        int val = 0;

        EndRemoteStreamingSessionRequest request = EndRemoteStreamingSessionRequest.newBuilder().build();
        EndRemoteStreamingSessionResponse response = blockingStub.endRemoteStreamingSession(request);
        DebugLog.INSTANCE.debug("GRPCRemoteGamingService", "EndRemoteStreamingSession " + response.getErrorCode());
        val = response.getErrorCode();

        return val;
    }

    /**
     * With no stub the failure is reported synchronously, and a null callback is allowed only on
     * that path.
     */
    public void endRemoteSessionAsync(final EndSessionCallback callback)
    {
        if (asyncStub == null)
        {
            if (callback != null)
                callback.onFailure();

            return;
        }

        EndRemoteStreamingSessionRequest request = EndRemoteStreamingSessionRequest.newBuilder().build();
        // On this stream, an RPC error is reported as onFailure and any response is reported as
        // onSuccess. Unlike the null-stub path, these calls do not check callback for null.
        asyncStub.endRemoteStreamingSession(request, new StreamObserver<EndRemoteStreamingSessionResponse>()
        {
            @Override
            public void onError(Throwable e)
            {
                e.printStackTrace();
                callback.onFailure();
            }

            @Override
            public void onNext(EndRemoteStreamingSessionResponse endRemoteStreamingSessionResponse)
            {
                callback.onSuccess();
            }

            @Override
            public void onCompleted()
            {
            }
        });
    }

    /**
     * Both stubs carry auth metadata from ServerStatusManager. The method also resets the icon
     * cache, chat list, colour map and keyboard permission and stamps the creation time. It must
     * run before refreshRemoteData and any RPC wrapper.
     */
    public void initChannel(ManagedChannel channel)
    {
        this.channel = channel;
        blockingStub = RemoteGamingServiceGrpc.newBlockingStub(channel);
        blockingStub = MetadataUtils.attachHeaders(blockingStub, ServerStatusManager.createAuthMetadata());

        asyncStub = RemoteGamingServiceGrpc.newStub(this.channel);

        iconCache = new BitmapCache();
        pendingIconCache = new BitmapCache();
        asyncStub = MetadataUtils.attachHeaders(asyncStub, ServerStatusManager.createAuthMetadata());
        // A synchronized list because gRPC chat callbacks append to it while getChatInfos copies
        // it.
        chatInfos = Collections.synchronizedList(new ArrayList<SelectedItem>());
        channelCreatedTime = System.currentTimeMillis();
        chatColorMap = new HashMap<>(0);
        keyboardMouseAllowed = true;
    }

    /**
     * Only a listener that is currently registered is removed; an unknown listener is ignored.
     */
    public void removeChatListener(ChatInfoListener listener)
    {
        if (chatListeners.contains(listener))
            chatListeners.remove(listener);
    }

    public void removeLifecycleListener(LifecycleListener listener)
    {
        if (lifecycleListeners.contains(listener))
            lifecycleListeners.remove(listener);
    }

    /**
     * Sends a chat message of the given type under the local nickname, with gameId as content when
     * it is non-null. An error code of 0 means success. asyncStub is not checked.
     */
    public void startStreaming(String gameId, MessageType mode, final StreamStartCallback callback)
    {
        SendChatMessageRequest.UserMessageBuilder builder = SendChatMessageRequest.newBuilder();
        builder.setNickname(SettingsStore.getInstance().getChatClientName());
        builder.setMsgType(mode);

        if (gameId != null)
            builder.setMsgContent(gameId);

        SendChatMessageRequest request = builder.build();
        asyncStub.sendChatMessage(request, new StreamObserver<ErrorResponse>()
        {
            @Override
            public void onNext(ErrorResponse value)
            {
                if (value.getErrorCode() == 0)
                    callback.onSuccess();
                else
                    callback.onFailure();
            }

            @Override
            public void onError(Throwable t)
            {
                t.printStackTrace();
                callback.onFailure();
            }

            @Override
            public void onCompleted()
            {
            }
        });
    }

    /**
     * The program list is requested only when isNotPrimary is true. Streaming state is always
     * requested. The chat subscription opens only if one is not already active.
     */
    public void refreshRemoteData()
    {
        if (GrpcConnectionService.getInstance().isNotPrimary())
        {
            fetchProgramList();
        }

        fetchStreamingState();
        subscribeToChatInfo();
    }

    /**
     * Sets mouse and keyboard together to one value, using the token of the client found under
     * clientId. For an unknown client nothing is sent and the callback is never called.
     */
    public void setMouseAndKeyboardEnabled(String clientId, boolean val, final MouseKeyboardCallback callback)
    {
        ClientInfo clientInfo = GrpcConnectionService.getInstance().findServiceByName(clientId);
        if (clientInfo != null)
        {
            String token = clientInfo.getClientToken();

            SetMouseAndKeyboardRequest request = SetMouseAndKeyboardRequest.newBuilder()
                    .setMouseEnabled(val)
                    .setKeyboardEnabled(val)
                    .setClientToken(token)
                    .build();

            asyncStub.setMouseAndKeyboard(request, new StreamObserver<SetMouseAndKeyboardResponse>()
            {
                @Override
                public void onNext(SetMouseAndKeyboardResponse response)
                {
                    if (response.getErrorCode() == 0)
                    {
                        callback.onSuccess();
                    }
                    else
                    {
                        DebugLog.INSTANCE.error("GRPCRemoteGamingService", "setMouseAndKeyboard.onNext: errorCode = " + String.valueOf(response.getErrorCode()));
                        callback.onFailure();
                    }
                }

                @Override
                public void onError(Throwable t)
                {
                    DebugLog.INSTANCE.error("GRPCRemoteGamingService", Log.getStackTraceString(t));
                    callback.onFailure();
                }

                @Override
                public void onCompleted()
                {
                }
            });
        }
    }

    /**
     * Local connections always allow input. Remote ones depend on the flag set by
     * updateKeyboardMouseSupport.
     */
    public boolean canUseKeyboardMouse()
    {
        return keyboardMouseAllowed || !GrpcConnectionService.getInstance().isRemoteConnection();
    }

    public void setPaused(boolean val)
    {
        paused = val;
    }

    public GetRemoteProgramListResponse getProgramList()
    {
        return programList;
    }

    public StreamingCapabilities getStreamingState()
    {
        return streamingState;
    }

    /**
     * This and the next three accessors are aliases that delegate to getStreamingState or to
     * GrpcConnectionService.
     */
    public StreamingCapabilities getStreamingStatus() { return getStreamingState(); }

    public StreamingCapabilities getHostInfo() { return getStreamingState(); }

    public StreamingCapabilities getDisplayInfo() { return getStreamingState(); }

    public boolean isInLobby() { return GrpcConnectionService.getInstance().isInLobby(); }

    public boolean isRemoteConnection() { return GrpcConnectionService.getInstance().isRemoteConnection(); }

    public void addListener(LifecycleListener listener) { addLifecycleListener(listener); }

    /**
     * Delegates to the blocking endRemoteSession and discards the error code.
     */
    public void stopGame() { endRemoteSession(); }

    /**
     * Returns a copy taken under the list's lock, so callers can iterate it while gRPC updates
     * append to the list.
     */
    public List<SelectedItem> getChatInfos()
    {
        List<SelectedItem> infos = chatInfos;
        if (infos == null)
            return null;

        synchronized (infos)
        {
            return new ArrayList<>(infos);
        }
    }

    public long getChannelCreatedTime()
    {
        return channelCreatedTime;
    }

    /**
     * Callbacks in these interfaces are invoked from gRPC response threads, except for an icon
     * cache hit.
     */
    public interface MouseKeyboardCallback
    {
        void onSuccess();

        void onFailure();
    }

    public interface SessionCallback
    {
        void onSuccess(String sessionId);

        void onFailure();
    }

    public interface IconCallback
    {
        void onIconLoaded(Bitmap image);

        void onError(Throwable t);
    }

    public interface ResultCallback
    {
        void onResult(RunningApp runningApp);

        void onError(Throwable t);
    }

    /**
     * onStop2 fires after each program-list reply and onStart2 after each streaming-state reply,
     * with the most recently added listener called first.
     */
    public interface LifecycleListener
    {
        public void onStart2();

        public void onStop2();
    }

    public interface ChatInfoListener
    {
        public void onChatInfoUpdated();
    }

    public interface EndSessionCallback
    {
        void onSuccess();

        void onFailure();
    }

    public interface StreamStartCallback
    {
        void onSuccess();

        void onFailure();
    }
}
