/*
 * Wraps the ReLive gRPC service for the Android client through a singleton that holds a blocking
 * stub and an asynchronous stub, both built from the channel given to Init and both carrying the
 * headers from RadeonMobile.formHeader. Blocking methods return server replies directly. Async
 * methods pass results to the small callback interfaces declared further down. StartSubscriptions
 * opens three server streams; the latest message of each is kept in a field and announced to
 * registered OnReLiveService listeners. Init must run before any RPC, because every call
 * dereferences the stubs it creates. Two multi-step transfers also live here: a VTT exchange that
 * appends reply chunks to a local file and re-issues requests, and a client-streaming upload of a
 * local media file in 1 MiB pieces.
 */
package com.telnotix.link.server;

import RadeonMobileAPI.Radeonmobileapi;
import RadeonMobileAPI.ReLiveServiceGrpc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.telnotix.link.RSApp;
import com.telnotix.link.model.MediaCache;
import com.telnotix.link.other.RadeonLog;
import com.telnotix.link.other.Utilities;
import com.telnotix.link.other.Utils;
import com.telnotix.link.view.activities.MainActivity;
import com.google.common.collect.Lists;
import com.google.protobuf.ByteString;

import io.grpc.ManagedChannel;
import io.grpc.Status;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One instance serves the whole process until Release clears it. The stubs, the cached stream
 * messages, the listener list and the VTT byte counters are all shared by every caller of
 * getInstance.
 */
public class GRPCReLiveService {
    private static final String s_TAG = "** GRPCReLive";
    /**
     * Set on the first getInstance call and reset to null by Release, so the next getInstance
     * builds a fresh object with no stubs, no listeners and isInitialized false.
     */
    private static GRPCReLiveService m_instance = null;

    /**
     * Creates the object on first use and logs that creation; every later call returns the same
     * object until Release.
     */
    public static GRPCReLiveService getInstance() {
        if (m_instance == null) {
            m_instance = new GRPCReLiveService();
            RadeonLog.INSTANCE.d(s_TAG, "new GRPCReLiveService!");
        }

        return m_instance;
    }

    /**
     * Starts as an empty default-built message, so it is never null. The getReLiveState stream
     * replaces it before listeners are notified, so a call from onChangedReLiveState sees the new
     * message.
     */
    public Radeonmobileapi.GetReLiveStateResponse GetCurrentReLiveState() {
        return m_CurrentReLiveStateResponse;
    }

    /**
     * Replaced by each getGalleryUpdatedEvent stream message just before
     * onChangedGalleryUpdatedEvent fires; until then it is an empty message.
     */
    public Radeonmobileapi.GetGalleryUpdatedEventResponse GetCurrentGalleryUpdatedEvent() {
        return m_CurrentGalleryUpdatedEventResponse;
    }

    /**
     * Holds the latest reply from postMediaToSocialNetwork, which sets it before calling
     * onChangedShareGalleryItem; it is empty until the first share reply.
     */
    public Radeonmobileapi.ShareGalleryItemResponse GetCurrentShareGalleryItem() {
        return m_CurrentShareGalleryItem;
    }

    /**
     * Replaced by each getChats stream message before onChangedChats fires.
     */
    public Radeonmobileapi.ChatsResponse GetCurrentChats() {
        return m_CurrentChatsResponse;
    }

    /**
     * An object already in the list, compared with equals, is ignored, so each listener hears an
     * event at most once. Notification walks the list in reverse, so the most recently added
     * listener is called first.
     */
    public void AddListener(OnReLiveService object) {
        if (!m_ListenerList.contains(object)) {
            m_ListenerList.add(object);
        }
    }

    /**
     * A listener removed while an event is being delivered may still get that event, because the
     * notify methods iterate over a copy taken before the loop.
     */
    public void RemoveListener(OnReLiveService object) {
        if (m_ListenerList.contains(object)) {
            m_ListenerList.remove(object);
        }
    }

    /**
     * Must be called before any RPC method or StartSubscriptions, since they all use the stubs
     * built here; isInitialized reports whether it has run. It also replaces the media cache,
     * which drops any bitmaps cached so far.
     */
    public void Init(ManagedChannel theChannel) {
        m_Channel = theChannel;
        m_blockingStub = ReLiveServiceGrpc.newBlockingStub(m_Channel);
        // attachHeaders returns a new stub rather than changing the old one, so the result has to
        // be reassigned for the headers to go out on blocking calls.
        m_blockingStub = MetadataUtils.attachHeaders(m_blockingStub, RadeonMobile.formHeader());

        m_asyncStub = ReLiveServiceGrpc.newStub(m_Channel);
        // 20 * 1024 * 1024 is 20,971,520 bytes. Only the async stub gets these limits. The
        // blocking stub keeps the gRPC default inbound cap, so a large full-size image fetched
        // with getGalleryImage has less room than one fetched with getGalleryImageAsync.
        m_asyncStub = m_asyncStub.withMaxInboundMessageSize(20 * 1024 * 1024); //20MB max inbound file
        m_asyncStub = m_asyncStub.withMaxOutboundMessageSize(20 * 1024 * 1024); //20MB max outbound file
        // Each with* call and attachHeaders returns a new stub, so every step must be reassigned
        // or its setting is lost.
        m_asyncStub = MetadataUtils.attachHeaders(m_asyncStub, RadeonMobile.formHeader());
        mMediaCache = new MediaCache();
    }

    /**
     * Only drops references. The channel is not shut down here, and streams already opened keep
     * running. Because m_instance is nulled, listeners and cached messages stay with this old
     * object and do not carry over to the next getInstance.
     */
    public void Release() {
        m_blockingStub = null;
        m_asyncStub = null;
        m_Channel = null;
        m_instance = null;
    }

    public void Destroy() {
        Release();
    }

    /**
     * Each stream runs until the server completes it or it errors. Nothing reopens it after that.
     * Calling this twice opens a second set of streams that update the same fields and notify the
     * same listeners.
     */
    public void StartSubscriptions() {
        subscribeToGetReLiveState();
        subscribeToGetGalleryUpdatedEvent();
        subscribeToGetChats();
    }

    /**
     * The ErrorCodeMessage reply is ignored; a transport failure is only printed, so the caller
     * gets no result either way.
     */
    public void StartChat() {
        Radeonmobileapi.EmptyMessage request = Radeonmobileapi.EmptyMessage.newBuilder().build();
        m_asyncStub.startChat(request, new StreamObserver<Radeonmobileapi.ErrorCodeMessage>() {
            @Override
            public void onNext(Radeonmobileapi.ErrorCodeMessage errorCodeMessage) {
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Both the reply and any error are dropped silently, so a failed stop cannot be detected from
     * here.
     */
    public void StopChat() {
        Radeonmobileapi.EmptyMessage request = Radeonmobileapi.EmptyMessage.newBuilder().build();
        m_asyncStub.stopChat(request, new StreamObserver<Radeonmobileapi.ErrorCodeMessage>() {
            @Override
            public void onNext(Radeonmobileapi.ErrorCodeMessage errorCodeMessage) {
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Checks only the blocking stub; Init sets it together with the async stub and Release clears
     * both, so one field shows whether both are there.
     */
    public boolean isInitialized() {
        return m_blockingStub != null;
    }

    /**
     * A blocking call on the calling thread; a gRPC failure comes back as a StatusRuntimeException
     * thrown to the caller.
     */
    public Radeonmobileapi.ReLiveWhatIsSupportedResponse WhatIsSupported() {

        Radeonmobileapi.EmptyMessage request = Radeonmobileapi.EmptyMessage.newBuilder().build();
        Radeonmobileapi.ReLiveWhatIsSupportedResponse response = this.m_blockingStub.whatIsSupported(request);
        RadeonLog.INSTANCE.d(s_TAG, "WhatIsSupported ");
        return response;
    }

    /**
     * When stream_target is null the field is left unset in the request. The duration is always
     * sent, even for commands that may not use it.
     */
    public Radeonmobileapi.ReLiveCommandResponse ReLiveCommand(boolean NonUserAction, Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType TheCommand, Radeonmobileapi.SocialNetwork stream_target, int instant_replay_duration_sec) {
        Radeonmobileapi.ReLiveCommandRequest.Builder builder = Radeonmobileapi.ReLiveCommandRequest.newBuilder()
                .setNonUserAction(NonUserAction)
                .setCommand(TheCommand)
                .setDurationSec(instant_replay_duration_sec);

        if (stream_target != null) builder.setStreamTarget(stream_target);

        Radeonmobileapi.ReLiveCommandRequest request = builder.build();

        Radeonmobileapi.ReLiveCommandResponse response = this.m_blockingStub.reLiveCommand(request);
        RadeonLog.INSTANCE.d(s_TAG, "ReLiveCommand ");
        return response;
    }

    /**
     * Same request as ReLiveCommand, but the reply goes to listener.onResult on a gRPC callback
     * thread. A transport failure reaches onError with no detail. A null listener is allowed and
     * skipped.
     */
    public void ReLiveCommandAsync(boolean NonUserAction, Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType TheCommand, Radeonmobileapi.SocialNetwork stream_target, int instant_replay_duration_sec, final OnReliveCommandListener listener) {
        Radeonmobileapi.ReLiveCommandRequest.Builder builder = Radeonmobileapi.ReLiveCommandRequest.newBuilder()
                .setNonUserAction(NonUserAction)
                .setCommand(TheCommand)
                .setDurationSec(instant_replay_duration_sec);

        if (stream_target != null) builder.setStreamTarget(stream_target);

        Radeonmobileapi.ReLiveCommandRequest request = builder.build();

        m_asyncStub.reLiveCommand(request, new StreamObserver<Radeonmobileapi.ReLiveCommandResponse>() {
            @Override
            public void onNext(Radeonmobileapi.ReLiveCommandResponse reLiveCommandResponse) {
                if (listener != null) {
                    listener.onResult(reLiveCommandResponse);
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }


    /**
     * Sends every given path in one request and logs the reply's error code; the reply is returned
     * unchecked, so the caller must test getErrorCode.
     */
    public Radeonmobileapi.ListGalleryItemsResponse ListGalleryItems(List<String> filepaths) {

        Radeonmobileapi.ListGalleryItemsRequest request = Radeonmobileapi.ListGalleryItemsRequest.newBuilder()
                .addAllFilepath(filepaths)
                .build();

        Radeonmobileapi.ListGalleryItemsResponse response = this.m_blockingStub.listGalleryItems(request);
        RadeonLog.INSTANCE.d(s_TAG, "listGalleryItems " + response.getErrorCode());

        return response;
    }

    /**
     * The request type is ListGalleryItemsRequest, the same message used for listing, filled with
     * the paths to delete.
     */
    public Radeonmobileapi.DeleteGalleryItemsResponse DeleteGalleryItems(List<String> filepaths) {
        Radeonmobileapi.ListGalleryItemsRequest request = Radeonmobileapi.ListGalleryItemsRequest.newBuilder()
                .addAllFilepath(filepaths)
                .build();
        Radeonmobileapi.DeleteGalleryItemsResponse response = this.m_blockingStub.deleteGalleryItems(request);
        RadeonLog.INSTANCE.d(s_TAG, "DeleteGalleryItems ");
        return response;
    }

    /**
     * A zero error code means success and calls onCompleted. Any other code calls onError with a
     * bare Exception that does not carry the code. A transport failure passes the original
     * Throwable. The listener may be null.
     */
    public void deleteGalleryItemsAsync(List<String> filepaths, final OnActionListener listener) {

        Radeonmobileapi.ListGalleryItemsRequest request = Radeonmobileapi.ListGalleryItemsRequest.newBuilder()
                .addAllFilepath(filepaths)
                .build();

        m_asyncStub.deleteGalleryItems(request, new StreamObserver<Radeonmobileapi.DeleteGalleryItemsResponse>() {
            @Override
            public void onNext(Radeonmobileapi.DeleteGalleryItemsResponse response) {
                RadeonLog.INSTANCE.d(s_TAG, String.format("deleteGalleryItemsAsync: success = %b",
                        response.getErrorCode() == 0));
                if (response.getErrorCode() == 0) {
                    if (listener != null) listener.onCompleted();
                } else {
                    if (listener != null) listener.onError(new Exception());
                }
            }

            @Override
            public void onError(Throwable t) {
                RadeonLog.INSTANCE.d(s_TAG, "deleteGalleryItemsAsync: error");
                if (listener != null) listener.onError(t);
            }

            @Override
            public void onCompleted() {

            }
        });

    }

    /**
     * The network is given as its raw int enum value rather than the enum. A null nav_url leaves
     * that field unset.
     */
    public Radeonmobileapi.LogInSocialNetworkResponse LogInSocialNetwork(boolean non_user_action, int social_network_value, String nav_url) {
        Radeonmobileapi.LogInSocialNetworkRequest.Builder builder = Radeonmobileapi.LogInSocialNetworkRequest.newBuilder()
                .setNonUserAction(non_user_action)
                .setSocialNetworkValue(social_network_value);

        if (nav_url != null) builder.setNavUrl(nav_url);

        Radeonmobileapi.LogInSocialNetworkRequest request = builder.build();

        Radeonmobileapi.LogInSocialNetworkResponse response = this.m_blockingStub.logInSocialNetwork(request);
        RadeonLog.INSTANCE.d(s_TAG, "LogInSocialNetwork ");
        return response;

    }

    /**
     * Sends an empty request and returns the reply unchecked; exceptions from the stub go to the
     * caller.
     */
    public Radeonmobileapi.WeiboLiveResponse GetWeiboLive() {

        Radeonmobileapi.WeiboLiveRequest request = Radeonmobileapi.WeiboLiveRequest.newBuilder().build();
        Radeonmobileapi.WeiboLiveResponse response = this.m_blockingStub.getWeiboLive(request);
        RadeonLog.INSTANCE.d(s_TAG, "GetWeiboLive ");
        return response;
    }

    /**
     * The caller builds the whole request; this only forwards it on the blocking stub and logs.
     */
    public Radeonmobileapi.VttGalleryResponse VttGalleryItem(Radeonmobileapi.VttGalleryRequest request) {
        Radeonmobileapi.VttGalleryResponse response = this.m_blockingStub.vttGalleryItem(request);
        RadeonLog.INSTANCE.d(s_TAG, "VttGalleryItem ");
        return response;
    }

    /**
     * Blocking query for one path; the reply is returned without checking its error fields.
     */
    public Radeonmobileapi.VttProgressResponse VttProgress(String file_path) {

        Radeonmobileapi.VttProgressRequest request = Radeonmobileapi.VttProgressRequest.newBuilder()
                .setFilePath(file_path)
                .build();
        Radeonmobileapi.VttProgressResponse response = this.m_blockingStub.vttProgress(request);
        RadeonLog.INSTANCE.d(s_TAG, "VttProgress ");
        return response;
    }

    /**
     * A single blocking step of the VTT exchange. The status is a raw enum int. Unlike the async
     * version, it writes no data, updates no byte counters and never chains another request.
     */
    public Radeonmobileapi.VttUploadResponse UploadVttFile(String filepath, int index, int status) {

        Radeonmobileapi.VttUploadRequest request = Radeonmobileapi.VttUploadRequest.newBuilder()
                .setFilePath(filepath)
                .setIndex(index)
                .setStatusValue(status)
                .build();

        Radeonmobileapi.VttUploadResponse response = this.m_blockingStub.uploadVttFile(request);
        RadeonLog.INSTANCE.d(s_TAG, "UploadVttFile ");

        return response;

    }

    /**
     * Runs a chain of async calls in which each reply's onNext sends the next request, so a chain
     * has one request in flight at a time. local_file_length and total_file_length are instance
     * fields, so progress figures hold only while a single chain runs. listener must not be null:
     * every reply branch and onError call it without a check.
     */
    public void UploadVttFileAsync(final String filepath, final int index, final Radeonmobileapi.VttUploadStatus status, final OnVttUploadResponse listener) {
        if (status == Radeonmobileapi.VttUploadStatus.UPLOAD_BEGIN) {
            // The local name comes from getFilename, the same name the chunks are written to.
            local_file_length = getFileLength(getFilename(filepath));
        }

        // For ONGOING requests, the file length sent is the running local_file_length, which
        // Transaction increases as chunks are appended.
        Radeonmobileapi.VttUploadRequest request = Radeonmobileapi.VttUploadRequest.newBuilder()
                .setFilePath(filepath)
                .setStatus(status)
                .setFileLength(local_file_length)
                .setIndex(index)
                .build();

        m_asyncStub.uploadVttFile(request, new StreamObserver<Radeonmobileapi.VttUploadResponse>() {
            @Override
            public void onNext(Radeonmobileapi.VttUploadResponse response) {
                // Reduces the server path to its last segment, for example "D:\clips\a.mp4" to
                // "a.mp4", and that name is used for the local file and for every listener
                // callback.
                String filename = getFilename(filepath);
                Log.d("UPDATEFILE", response.getStatus() + ": " + filename);

                if (response.getStatus() == Radeonmobileapi.VttUploadStatus.UPLOAD_BEGIN) {
                    // The BEGIN reply's length becomes the denominator of the progress percentage
                    // for the rest of the chain.
                    total_file_length = response.getLength();
                    // Send the next one
                    UploadVttFileAsync(filepath, response.getIndex() + 1, Radeonmobileapi.VttUploadStatus.UPLOAD_ONGOING, listener);
                } else if (response.getStatus() == Radeonmobileapi.VttUploadStatus.UPLOAD_ONGOING) {
                    // A reply with no length or with index 0 writes nothing and reports no
                    // progress, but the chain still asks for index + 1.
                    if (response.getLength() > 0 && response.getIndex() > 0) {
                        // Only the last element of the repeated data field is written, and
                        // local_file_length grows by the reply's length value, not by the size of
                        // the bytes written.
                        Transaction(filename, response.getData(response.getDataCount() - 1), response.getLength());
                        NumberFormat numberFormat = NumberFormat.getInstance();
                        numberFormat.setMaximumFractionDigits(0);
                        // For example, with local 900 and total 1200 this gives 75.0, formatted as
                        // "75". NumberFormat rounds half-even, so 62.5 becomes "62".
                        // total_file_length must be positive here: a zero gives Infinity or NaN,
                        // which Integer.valueOf cannot parse and throws on.
                        String percentage = numberFormat.format((float) local_file_length / (float) total_file_length * 100);
                        listener.onUploadProgress(filename, Integer.valueOf(percentage));
                    }
                    // Send the next one
                    UploadVttFileAsync(filepath, response.getIndex() + 1, Radeonmobileapi.VttUploadStatus.UPLOAD_ONGOING, listener);
                } else if (response.getStatus() == Radeonmobileapi.VttUploadStatus.UPLOAD_PAUSE) {
                    // PAUSE ends the chain without another request; sending BEGIN again later
                    // restarts it from the local file's current size.
                    listener.onResponse(response, filename);
                    listener.onRefreshMedia(filename);
                } else if (response.getStatus() == Radeonmobileapi.VttUploadStatus.UPLOAD_END) {
                    // END stops the chain and tells the listener both to handle the reply and to
                    // refresh the named file.
                    listener.onResponse(response, filename);
                    listener.onRefreshMedia(filename);
                } else if (response.getStatus() == Radeonmobileapi.VttUploadStatus.UPLOAD_NEXT) {
                    // NEXT takes the next server path from getExtra and restarts with BEGIN. That
                    // recomputes local_file_length for the new file. The reply's index is passed
                    // on unchanged, not plus one.
                    listener.onRefreshMedia(filename);
                    UploadVttFileAsync(response.getExtra(), response.getIndex(), Radeonmobileapi.VttUploadStatus.UPLOAD_BEGIN, listener);

                }
            }

            @Override
            public void onError(Throwable t) {
                // The chain stops at the first transport error; nothing retries, and the counters
                // keep their values for the next BEGIN.
                t.printStackTrace();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                // Only logs; continuation of the chain happens from onNext, not here.
                Log.i("complete", "no error code");
            }
        });
    }

    /**
     * On a cache hit, onImage runs right away on the calling thread. On a miss, the bytes are
     * fetched, decoded on the UI thread, cached and then reported. If MainActivity has no
     * instance, or decoding yields no bitmap, neither onImage nor onError is called.
     */
    public void getGalleryImageAsync(final String filepath, final boolean fullsize, final OnGetImage listener) {

        // Looked up by both path and size flag, matching the addImage call below, so a thumbnail
        // and a full image of one file are kept apart.
        Bitmap bitmap = mMediaCache.getImage(filepath, fullsize);
        if (bitmap != null) {
            listener.onImage(bitmap);
            return;
        }

        final Radeonmobileapi.GetGalleryImageRequest request = Radeonmobileapi.GetGalleryImageRequest.newBuilder()
                .setFilepath(filepath)
                .setFullImage(fullsize)
                .build();

        m_asyncStub.getGalleryImage(request, new StreamObserver<Radeonmobileapi.GetGalleryImageResponse>() {
            @Override
            public void onNext(Radeonmobileapi.GetGalleryImageResponse response) {
                Log.e(s_TAG, "getGalleryImage: error=" + String.valueOf(response.getErrorCode()
                        + ", " + filepath + ", fullSize=" + String.valueOf(fullsize)));
                // A server error code is logged and passed to the listener's onError.
                if (response.getErrorCode() != 0) {
                    Log.e(s_TAG, "getGalleryImage: error=" + String.valueOf(response.getErrorCode()
                            + ", " + filepath + ", fullSize=" + String.valueOf(fullsize)));
                    listener.onError(new Throwable());
                } else {
                    try {
                        // toByteArray gives a plain array that the Runnable can capture as a final
                        // local.
                        final byte[] dataByteArray = response.getThumbnailData().toByteArray();
                        // The decode and the listener call are moved to the UI thread through the
                        // activity; onNext itself runs on a gRPC thread.
                        if (MainActivity.getInstance() != null) {
                            MainActivity.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = null;
                                    try {
                                        // BitmapFactory.decodeByteArray returns null for data it
                                        // cannot decode. OutOfMemoryError is caught as well
                                        // because a full-size image can exhaust the heap.
                                        bitmap = BitmapFactory.decodeByteArray(dataByteArray, 0, dataByteArray.length);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } catch (OutOfMemoryError outOfMemoryError) {
                                        outOfMemoryError.printStackTrace();
                                    }
                                    // Only a successfully decoded bitmap is cached and reported,
                                    // so the cache never holds null entries.
                                    if (bitmap != null) {
                                        mMediaCache.addImage(filepath, bitmap, fullsize);
                                        listener.onImage(bitmap);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                // Transport failures reach the listener on the gRPC thread, not the UI thread.
                listener.onError(t);
                Log.e(s_TAG, "getGalleryImage.onError " + t.getMessage());
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Uses the same image RPC as getGalleryImageAsync but skips the media cache entirely and never
     * calls onImage. Success goes to onBytes on the gRPC callback thread.
     */
    public void getGalleryGifAsync(final String filepath, final boolean fullsize, final OnGetImage listener) {
        final Radeonmobileapi.GetGalleryImageRequest request = Radeonmobileapi.GetGalleryImageRequest.newBuilder()
                .setFilepath(filepath)
                .setFullImage(fullsize)
                .build();

        m_asyncStub.getGalleryImage(request, new StreamObserver<Radeonmobileapi.GetGalleryImageResponse>() {
            @Override
            public void onNext(Radeonmobileapi.GetGalleryImageResponse response) {
                Log.e(s_TAG, "getGalleryGif: error=" + String.valueOf(response.getErrorCode()
                        + ", " + filepath + ", fullSize=" + String.valueOf(fullsize)));

                // A nonzero server code becomes onError with a bare Throwable; the code itself is
                // only logged.
                if (response.getErrorCode() != 0) {
                    listener.onError(new Throwable());
                    Log.e(s_TAG, "getGalleryGif: error=" + String.valueOf(response.getErrorCode()
                            + ", " + filepath + ", fullSize=" + String.valueOf(fullsize)));
                } else {
                    try {
                        byte[] dataByteArray = response.getThumbnailData().toByteArray();
                        // The raw bytes are handed to the caller, which decodes them
                        listener.onBytes(dataByteArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onError(e);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                listener.onError(t);
                Log.e(s_TAG, "getGalleryGif.onError is: " + t.getMessage());
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Blocks the calling thread for the whole transfer. It sends one metadata message, then the
     * file in 1 MiB chunks with a 200 ms pause after each, then half-closes and waits up to one
     * minute for the server to finish. For example, a 5.5 MiB file makes six content messages and
     * at least 1.2 s of sleeps. The return value of await is ignored, so a timeout returns
     * quietly.
     */
    public void uploadMediaFile(final Uri fileUri, boolean force_replace, OnUploadMediaListener listener) throws InterruptedException {

        // Counted down once, by either onError or onCompleted. The send loop reads it to stop
        // early when the server side has already ended.
        final CountDownLatch finishLatch = new CountDownLatch(1);
        StreamObserver<Radeonmobileapi.UploadMediaFileResponse> responseObserver = new StreamObserver<Radeonmobileapi.UploadMediaFileResponse>() {
            @Override
            public void onNext(Radeonmobileapi.UploadMediaFileResponse summary) {
                Log.d(s_UploadTag, "oNext: status=" + summary.getStatus().toString() + ", name=" + summary.getName());

                // Only a SUCCESS status triggers onFileUploadCompleted; any other status is logged
                // and nothing else happens.
                if (summary.getStatus() == Radeonmobileapi.UploadStatus.SUCCESS) {
                    listener.onFileUploadCompleted();
                }
            }

            @Override
            public void onError(Throwable t) {
                Status status = Status.fromThrowable(t);
                Log.d(s_UploadTag, "Failed: " + status);
                // A stop by the user is sent as an error whose message is "stopped", and it comes
                // back here as the cause. That text separates it from a real failure.
                if (t.getCause() != null && "stopped".equalsIgnoreCase(t.getCause().getMessage())) {
                    listener.onStopped();
                } else {
                    listener.onError();
                }

                // Releasing the latch here lets both the send loop and the final await stop
                // waiting after a failure or a stop.
                finishLatch.countDown();
            }

            @Override
            public void onCompleted() {
                Log.d(s_UploadTag, "Finished:");

                finishLatch.countDown();
            }
        };

        // Stays null until the stream is open, which lets the catch below decide whether to tell
        // the listener directly or cancel the call.
        StreamObserver<Radeonmobileapi.UploadMediaFileRequest> requestObserver = null;

        try {

            // The name from the Uri and the replace flag go out first, before any file content.
            String filename = Utils.getFileNameByUri(fileUri);
            requestObserver = m_asyncStub.uploadMediaFiles(responseObserver);

            Radeonmobileapi.UploadMetaData uploadmetaudata = Radeonmobileapi.UploadMetaData.newBuilder()
                    .setName(filename)
                    .setReplacefile(force_replace)
                    .build();

            requestObserver.onNext(Radeonmobileapi.UploadMediaFileRequest.newBuilder()
                    .setUploadMetadata(uploadmetaudata)
                    .build());

        } catch (Exception e) {
            // If the stream never opened, no response observer will run, so the listener is told
            // here. Otherwise requestObserver.onError cancels the call, and the listener hears
            // about it through the response observer's onError.
            if (requestObserver == null) {
                listener.onError();
            } else {
                requestObserver.onError(e);
            }
            return;
        }


        try {
            byte[] buffer;
            // 1 MiB per message, well under the 20 MiB outbound limit set on the async stub in
            // Init.
            buffer = new byte[1024 * 1024];
            int length;


            InputStream is = RSApp.getAppContext().getContentResolver().openInputStream(fileUri);
            InputStreamReader inFile = new InputStreamReader(is);
            BufferedReader readFile = new BufferedReader(inFile);

                while (true) {

                    // read may fill less than the whole buffer; only the first length bytes are
                    // copied, and -1 ends the loop.
                    length = is.read(buffer);
                    if (length == -1)
                        break;

                    Log.d(s_UploadTag, "FileRead chunk: " + length);

                    // Checked once per chunk, so a stop takes effect after at most one more chunk
                    // and its pause. The message "stopped" is what onError above compares against
                    // to call onStopped.
                    if (listener.isStopped()) {
                        requestObserver.onError(new Exception("stopped"));
                        return;
                    }

                    // copyFrom copies the bytes, so reusing buffer for the next read does not
                    // change a message already queued.
                    ByteString byteString = ByteString.copyFrom(buffer, 0, length);


                    Radeonmobileapi.UploadFile uploadfile =
                            Radeonmobileapi.UploadFile.newBuilder()
                                    .setContent(byteString)
                                    .build();

                    requestObserver.onNext(Radeonmobileapi.UploadMediaFileRequest.newBuilder()
                            .setFile(uploadfile)
                            .build());

                    // An interrupt during this sleep throws InterruptedException, which the catch
                    // below turns into a cancel of the call.
                    Thread.sleep(200);

                    if (finishLatch.getCount() == 0) {

                        // RPC completed or errored before we finished sending.
                        // Sending further requests won't error, but they will just be thrown away.
                        return;
                    }
                }
            } catch(Exception e){
                // Any read or send failure cancels the stream, so the listener is told through
                // onError and the method returns without waiting.
                e.printStackTrace();
                Log.d(s_UploadTag, "FileRead: " + e.getMessage());
                requestObserver.onError(e);
                return;
           }

        // Mark the end of requests
        requestObserver.onCompleted();

        // Receiving happens asynchronously
        finishLatch.await(1, TimeUnit.MINUTES);
    }

    /**
     * Blocking screenshot request. It returns the reply's file path on error code zero and an
     * empty string for any other code; exceptions from the stub still propagate.
     */
    public String screenShot() {
        Radeonmobileapi.ReLiveCommandRequest request = Radeonmobileapi.ReLiveCommandRequest.newBuilder()
                .setCommand(Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.SCREENSHOT)
                .build();

        Radeonmobileapi.ReLiveCommandResponse response = this.m_blockingStub.reLiveCommand(request);

        if (response.getErrorCode() == 0) {
            return response.getFilepath();
        }
        return "";
    }

    /**
     * The reply is passed on with no check of its error code, so the listener must inspect it
     * itself.
     */
    public void screenShotAsync(final OnScreenShotResponse listener) {
        Radeonmobileapi.ReLiveCommandRequest request = Radeonmobileapi.ReLiveCommandRequest.newBuilder()
                .setCommand(Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.SCREENSHOT)
                .build();

        m_asyncStub.reLiveCommand(request, new StreamObserver<Radeonmobileapi.ReLiveCommandResponse>() {
            @Override
            public void onNext(Radeonmobileapi.ReLiveCommandResponse response) {
                listener.onResponseReady(response);
            }

            @Override
            public void onError(Throwable t) {
                listener.onError(t);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Blocks the caller and neither reads nor fills the media cache. It returns null on a nonzero
     * error code or when decoding fails; a StatusRuntimeException from the stub is not caught.
     */
    public Bitmap getGalleryImage(String filePath, boolean fullSize) {
        Log.d("GETIMAGE", "getGalleryImage: " + filePath + ", " + String.valueOf(fullSize));
        final Radeonmobileapi.GetGalleryImageRequest request = Radeonmobileapi.GetGalleryImageRequest.newBuilder()
                .setFilepath(filePath)
                .setFullImage(fullSize)
                .build();

        Radeonmobileapi.GetGalleryImageResponse response = this.m_blockingStub.getGalleryImage(request);

        if (response.getErrorCode() == 0 && response.getThumbnailData() != null) {
            byte[] dataByteArray = response.getThumbnailData().toByteArray();

            try {
                return BitmapFactory.decodeByteArray(dataByteArray, 0, dataByteArray.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * isStart picks RECORD_START or RECORD_STOP. A nonzero code and a transport failure both end
     * in the same argument-less onError.
     */
    public void recordAsync(boolean isStart, final OnRecordInterface listener) {
        Radeonmobileapi.ReLiveCommandRequest request = Radeonmobileapi.ReLiveCommandRequest.newBuilder()
                .setCommand(isStart ? Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.RECORD_START : Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.RECORD_STOP)
                .build();

        m_asyncStub.reLiveCommand(request, new StreamObserver<Radeonmobileapi.ReLiveCommandResponse>() {
            @Override
            public void onNext(Radeonmobileapi.ReLiveCommandResponse reLiveCommandResponse) {
                if (reLiveCommandResponse.getErrorCode() != 0) {
                    listener.onError();
                    Log.e("GRPC", "reLiveRecord-" + String.valueOf(reLiveCommandResponse.getErrorCode()));
                } else {
                    listener.onSuccess();
                }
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

    /**
     * Blocking form of recordAsync; the reply comes back unchecked.
     */
    public Radeonmobileapi.ReLiveCommandResponse record(boolean isStart) {
        Radeonmobileapi.ReLiveCommandRequest request = Radeonmobileapi.ReLiveCommandRequest.newBuilder()
                .setCommand(isStart ? Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.RECORD_START : Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.RECORD_STOP)
                .build();

        return m_blockingStub.reLiveCommand(request);
    }

    /**
     * INSTANT_GIF selects the GIF duration command and every other type selects the replay
     * duration. The call is fire-and-forget, with all three callbacks empty, so a failure here
     * cannot be seen.
     */
    public void setDuration(int duration, DurationTypes durationType) {
        Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType command;

        command = durationType == DurationTypes.INSTANT_GIF ? Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.SET_INSTANT_GIF_DURATION : Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.SET_INSTANT_REPLAY_DUR;

        Radeonmobileapi.ReLiveCommandRequest request = Radeonmobileapi.ReLiveCommandRequest.newBuilder()
                .setCommand(command)
                .setDurationSec(duration)
                .build();

        m_asyncStub.reLiveCommand(request, new StreamObserver<Radeonmobileapi.ReLiveCommandResponse>() {
            @Override
            public void onNext(Radeonmobileapi.ReLiveCommandResponse reLiveCommandResponse) {

            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * true sends INSTANT_REPLAY_ON and false sends INSTANT_REPLAY_OFF; the blocking reply is
     * returned to the caller.
     */
    public Radeonmobileapi.ReLiveCommandResponse enableInstantReplay(boolean enable) {

        Radeonmobileapi.ReLiveCommandRequest request = Radeonmobileapi.ReLiveCommandRequest.newBuilder()
                .setCommand(enable ? Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.INSTANT_REPLAY_ON : Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.INSTANT_REPLAY_OFF)
                .build();

        return m_blockingStub.reLiveCommand(request);
    }

    /**
     * Asks the server to save the replay buffer. A nonzero code gives onError with a bare
     * Exception, and a transport failure passes the original Throwable.
     */
    public void instantReplay(final OnActionListener listener) {
        Radeonmobileapi.ReLiveCommandRequest request = Radeonmobileapi.ReLiveCommandRequest.newBuilder()
                .setCommand(Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.INSTANT_REPLAY_SAVE)
                .build();
        m_asyncStub.reLiveCommand(request, new StreamObserver<Radeonmobileapi.ReLiveCommandResponse>() {
            @Override
            public void onNext(Radeonmobileapi.ReLiveCommandResponse reLiveCommandResponse) {
                if (reLiveCommandResponse.getErrorCode() != 0) {
                    Log.e("GRPC", "reLiveStream - " + String.valueOf(reLiveCommandResponse.getErrorCode()));
                    listener.onError(new Exception());
                } else {
                    listener.onCompleted();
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

    /**
     * Blocking version of instantReplay; the caller must check the reply's error code.
     */
    public Radeonmobileapi.ReLiveCommandResponse instantReplaySync() {
        Radeonmobileapi.ReLiveCommandRequest request = Radeonmobileapi.ReLiveCommandRequest.newBuilder()
                .setCommand(Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.INSTANT_REPLAY_SAVE)
                .build();

        return m_blockingStub.reLiveCommand(request);
    }

    /**
     * The reply is discarded, so only a thrown StatusRuntimeException shows a failure.
     */
    public void setInstantGifQuality(Radeonmobileapi.InstantGifQuality qualityType) {

        Radeonmobileapi.ReLiveCommandRequest request = Radeonmobileapi.ReLiveCommandRequest.newBuilder()
                .setCommand(Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.SET_INSTANT_GIF_QUALITY)
                .setInstantGifQuality(qualityType)
                .build();

        m_blockingStub.reLiveCommand(request);
    }

    /**
     * Same pattern as setInstantGifQuality: blocking, reply discarded.
     */
    public void enableInstantGif(boolean enable) {
        Radeonmobileapi.ReLiveCommandRequest request = Radeonmobileapi.ReLiveCommandRequest.newBuilder()
                .setCommand(enable ? Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.INSTANT_GIF_ON : Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.INSTANT_GIF_OFF)
                .build();

        m_blockingStub.reLiveCommand(request);
    }

    /**
     * Same error handling as instantReplay, using the INSTANT_GIF command.
     */
    public void instantGif(final OnActionListener listener) {

        Radeonmobileapi.ReLiveCommandRequest request = Radeonmobileapi.ReLiveCommandRequest.newBuilder()
                .setCommand(Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.INSTANT_GIF)
                .build();
        m_asyncStub.reLiveCommand(request, new StreamObserver<Radeonmobileapi.ReLiveCommandResponse>() {
            @Override
            public void onNext(Radeonmobileapi.ReLiveCommandResponse reLiveCommandResponse) {
                if (reLiveCommandResponse.getErrorCode() != 0) {
                    Log.e("GRPC", "reLiveStream - " + String.valueOf(reLiveCommandResponse.getErrorCode()));
                    listener.onError(new Exception());
                } else {
                    //instant gif successful
                    listener.onCompleted();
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

    /**
     * Returns nothing directly. Each reply is stored in m_CurrentShareGalleryItem and announced
     * through onChangedShareGalleryItem, so only registered listeners learn the outcome. Transport
     * errors are only printed.
     */
    public void postMediaToSocialNetwork(String filepath, Radeonmobileapi.GalleryItemShareInfo shareInfo) {

        Radeonmobileapi.ShareGalleryItemRequest request = Radeonmobileapi.ShareGalleryItemRequest.newBuilder()
                .setFilepath(filepath)
                .setShareInfo(shareInfo)
                .build();

        m_asyncStub.shareGalleryItem(request, new StreamObserver<Radeonmobileapi.ShareGalleryItemResponse>() {
            @Override
            public void onNext(Radeonmobileapi.ShareGalleryItemResponse shareGalleryItemResponse) {
                RadeonLog.INSTANCE.d(s_TAG, "ShareGalleryItem - onNext:" + shareGalleryItemResponse.getErrorCode());
                m_CurrentShareGalleryItem = shareGalleryItemResponse;
                notifyListenerOfShareGalleryItem();
            }

            @Override
            public void onError(Throwable t) {
                RadeonLog.INSTANCE.d(s_TAG, "ShareGalleryItem - onError:");
                t.printStackTrace();

            }

            @Override
            public void onCompleted() {

                RadeonLog.INSTANCE.d(s_TAG, "ShareGalleryItem - onCompleted:");

            }
        });
    }

    /**
     * Only INSTANT_GIF changes setDuration's command; any other value sets the instant replay
     * duration.
     */
    public enum DurationTypes {
        INSTANT_GIF,
        INSTANT_REPLAY
    }

    /**
     * onResult receives the reply whatever its error code, while onError is used only for
     * transport failures.
     */
    public interface OnReliveCommandListener {
        void onResult(Radeonmobileapi.ReLiveCommandResponse reLiveCommandResponse);

        void onError();
    }

    public interface OnActionListener {
        void onCompleted();

        void onError(Throwable e);
    }

    public interface OnScreenShotResponse {
        void onResponseReady(Radeonmobileapi.ReLiveCommandResponse response);

        void onError(Throwable t);
    }

    /**
     * onImage can run on the calling thread (cache hit) or on the UI thread (after a fetch).
     * onBytes comes only from getGalleryGifAsync, on a gRPC thread.
     */
    public interface OnGetImage {
        void onImage(Bitmap bitmap);

        void onError(Throwable t);

        void onBytes(byte[] dataByteArray);
    }

    /**
     * Each callback runs after its matching field has been replaced, on the thread that delivered
     * the stream message.
     */
    public interface OnReLiveService {
        public void onChangedReLiveState();

        public void onChangedGalleryUpdatedEvent();

        public void onChangedChats();

        public void onChangedShareGalleryItem();
    }

    public interface OnRecordInterface {
        void onError();

        void onSuccess();
    }

    /**
     * isStopped is polled once per chunk from the uploading thread. onStopped and onError come
     * from the response observer on a gRPC thread.
     */
    public interface OnUploadMediaListener {
        void onFileUploadCompleted();

        boolean isStopped();

        void onStopped();

        void onError();
    }

    /**
     * onResponse fires only for PAUSE and END. onRefreshMedia fires for those and also for NEXT.
     * onUploadProgress fires per written ONGOING chunk.
     */
    public interface OnVttUploadResponse {
        void onResponse(Radeonmobileapi.VttUploadResponse response, String name);

        void onUploadProgress(String name, int progress);

        void onError(Throwable t);

        void onRefreshMedia(String name);
    }

    private ManagedChannel m_Channel = null;
    private ReLiveServiceGrpc.ReLiveServiceBlockingStub m_blockingStub = null;
    private ReLiveServiceGrpc.ReLiveServiceStub m_asyncStub = null;
    /**
     * Created as empty messages so the getters never return null before the first stream message
     * arrives.
     */
    private Radeonmobileapi.GetReLiveStateResponse m_CurrentReLiveStateResponse = Radeonmobileapi.GetReLiveStateResponse.newBuilder().build();
    private Radeonmobileapi.ShareGalleryItemResponse m_CurrentShareGalleryItem = Radeonmobileapi.ShareGalleryItemResponse.newBuilder().build();
    private Radeonmobileapi.GetGalleryUpdatedEventResponse m_CurrentGalleryUpdatedEventResponse = Radeonmobileapi.GetGalleryUpdatedEventResponse.newBuilder().build();
    private Radeonmobileapi.ChatsResponse m_CurrentChatsResponse = Radeonmobileapi.ChatsResponse.newBuilder().build();
    /**
     * Init replaces this cache, so images cached before Init are not kept.
     */
    private MediaCache mMediaCache = new MediaCache();
    /**
     * Only AddListener and RemoveListener change it; the notify methods read a copy.
     */
    private List<OnReLiveService> m_ListenerList = new ArrayList<>();
    /**
     * Byte count of the local VTT file. It is reset from disk only on BEGIN and increased by each
     * chunk Transaction writes.
     */
    private int local_file_length = 0;
    /**
     * Set from the server's BEGIN reply and used only as the progress denominator.
     */
    private int total_file_length = 0;
    private String s_UploadTag = "UPLOAD_FILE";


    /**
     * Private so that getInstance is the only way to get an object.
     */
    private GRPCReLiveService() {
    }

    // Appends a received VTT upload chunk to the local file
    private void Transaction(String filename, ByteString data, int length) {
        // When external storage is not mounted, the chunk is dropped and local_file_length does
        // not advance, so reported progress stays where it was.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The same path helper as getFileLength, so BEGIN measures exactly the file these
            // chunks are appended to.
            String filepath = Utilities.getDefaultImagePath(filename);
            try {
                File file = new File(filepath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Append mode makes chunks add up. A BEGIN on an existing file therefore continues
                // from its current size instead of overwriting it.
                FileOutputStream fos = new FileOutputStream(file, true);
                byte[] data_arr = data.toByteArray();
                fos.write(data_arr);
                fos.close();

                // Reached only after a successful write; an IOException leaves the counter
                // unchanged.
                this.local_file_length += length;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 when the file is absent. The cast from long wraps for files over 2,147,483,647
     * bytes.
     */
    private int getFileLength(String filename) {
        String filepath = Utilities.getDefaultImagePath(filename);
        File f = new File(filepath);
        if (f.exists() == true) return (int) f.length();
        else return 0;
    }

    /**
     * Tries a backslash first, then a slash. "/sdcard/a/b.gif" has no backslash, so lastIndexOf
     * gives -1 + 1 = 0, the substring equals the input, and the slash pass returns "b.gif". A name
     * with neither separator comes back unchanged, and a trailing separator gives an empty name.
     */
    private static String getFilename(String filepath) {
        int index = filepath.lastIndexOf("\\") + 1;
        String filename = filepath.substring(index);
        if (filename.equals(filepath)) {
            index = filepath.lastIndexOf("/") + 1;
            filename = filepath.substring(index);
        }

        return filename;
    }

    private void notifyListenerOfReLiveState() {
        // The copy lets a listener add or remove listeners during its callback without a
        // ConcurrentModificationException. Reverse order calls the newest listener first. The try
        // wraps the whole loop, so an exception from one listener skips the ones after it.
        ArrayList<OnReLiveService> copy = new ArrayList<>(m_ListenerList);
        try {
            for (OnReLiveService oReLiveService : Lists.reverse(copy)) {
                oReLiveService.onChangedReLiveState();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same copy, reverse order and early stop on exception as the ReLive state notifier.
     */
    private void notifyListenerOfGalleryUpdatedEvent() {
        ArrayList<OnReLiveService> copy = new ArrayList<>(m_ListenerList);
        try {
            for (OnReLiveService oReLiveService : Lists.reverse(copy)) {
                oReLiveService.onChangedGalleryUpdatedEvent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, for chat updates.
     */
    private void notifyListenerOfChangedChats() {
        ArrayList<OnReLiveService> copy = new ArrayList<>(m_ListenerList);
        try {
            for (OnReLiveService oReLiveService : Lists.reverse(copy)) {
                oReLiveService.onChangedChats();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, called from postMediaToSocialNetwork's reply handler.
     */
    private void notifyListenerOfShareGalleryItem() {
        ArrayList<OnReLiveService> copy = new ArrayList<>(m_ListenerList);
        try {
            for (OnReLiveService oReLiveService : Lists.reverse(copy)) {
                oReLiveService.onChangedShareGalleryItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A server stream whose messages replace m_CurrentReLiveStateResponse one after another. After
     * an error or completion it stays closed until StartSubscriptions runs again.
     */
    private void subscribeToGetReLiveState() {

        final Radeonmobileapi.GetReLiveStateRequest request = Radeonmobileapi.GetReLiveStateRequest.newBuilder().build();


        m_asyncStub.getReLiveState(request, new StreamObserver<Radeonmobileapi.GetReLiveStateResponse>() {
            @Override
            public void onNext(Radeonmobileapi.GetReLiveStateResponse response) {
                synchronized (m_CurrentReLiveStateResponse) {
                    RadeonLog.INSTANCE.d(s_TAG, "GetReLiveState - onNext:" + response.getErrorCode());
                    // The field is set before listeners are notified, so GetCurrentReLiveState
                    // returns this message inside their callbacks.
                    m_CurrentReLiveStateResponse = response;
                    notifyListenerOfReLiveState();
                }
            }

            @Override
            public void onError(Throwable t) {
                RadeonLog.INSTANCE.d(s_TAG, "GetReLiveState - onError:");
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {

                RadeonLog.INSTANCE.d(s_TAG, "GetReLiveState - onCompleted:");
            }
        });

    }


    /**
     * Same stream pattern for gallery change events, feeding m_CurrentGalleryUpdatedEventResponse.
     */
    private void subscribeToGetGalleryUpdatedEvent() {

        final Radeonmobileapi.GetGalleryUpdatedEventRequest request = Radeonmobileapi.GetGalleryUpdatedEventRequest.newBuilder().build();


        m_asyncStub.getGalleryUpdatedEvent(request, new StreamObserver<Radeonmobileapi.GetGalleryUpdatedEventResponse>() {
            @Override
            public void onNext(Radeonmobileapi.GetGalleryUpdatedEventResponse response) {
                synchronized (m_CurrentGalleryUpdatedEventResponse) {
                    RadeonLog.INSTANCE.d(s_TAG, "GalleryUpdatedEvent - onNext:" + response.getErrorCode());
                    m_CurrentGalleryUpdatedEventResponse = response;
                    notifyListenerOfGalleryUpdatedEvent();
                }
            }

            @Override
            public void onError(Throwable t) {
                RadeonLog.INSTANCE.d(s_TAG, "GetGalleryUpdatedEvent - onError:");
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {

                RadeonLog.INSTANCE.d(s_TAG, "GetGalleryUpdatedEvent - onCompleted:");
            }
        });

    }

    /**
     * Chat stream with an empty platform request. Unlike the other two subscriptions, its onNext
     * takes no lock.
     */
    private void subscribeToGetChats() {

        final Radeonmobileapi.StreamPlatformRequest request = Radeonmobileapi.StreamPlatformRequest.newBuilder().build();


        m_asyncStub.getChats(request, new StreamObserver<Radeonmobileapi.ChatsResponse>() {
            @Override
            public void onNext(Radeonmobileapi.ChatsResponse response) {
                // Logs the number of chat entries in the message instead of an error code.
                RadeonLog.INSTANCE.d(s_TAG, "GetChats - onNext:" + response.getChatCount());
                m_CurrentChatsResponse = response;
                notifyListenerOfChangedChats();
            }

            @Override
            public void onError(Throwable t) {
                RadeonLog.INSTANCE.d(s_TAG, "GetChats - onError:");
                t.printStackTrace();

            }

            @Override
            public void onCompleted() {


                RadeonLog.INSTANCE.d(s_TAG, "GetChats - onCompleted:");

            }
        });
    }

}
