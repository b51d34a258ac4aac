/*
 * Wraps one gRPC channel to a ReLive server as a process-wide singleton. init builds a blocking
 * and an async stub carrying auth headers, and the command, gallery, upload and streaming methods
 * all go through those stubs. Streams opened by subscribeAll keep the latest state, chats and
 * gallery event in fields and notify registered ReLiveListeners, last registered first. Gallery
 * images are looked up in a DualBitmapCache before any request is sent. init must run before the
 * stub-using methods; a few of them check for a null stub. disconnect clears the stubs and the
 * singleton, so the next getInstance builds a new object.
 */
package com.telnotix.link.server;

import app.model.BannersRequest;
import app.model.CancelUploadMediaRequest;
import app.model.ChatMessageList;
import app.model.UpdateWattManMetricResponse;
import app.model.DeleteGalleryItemsRequest;
import app.model.DeleteGalleryItemsResponse;
import app.model.FilePathMessage;
import app.model.GalleryItem;
import app.model.GetChatsRequest;
import app.model.GetGalleryImageRequest;
import app.model.GetGalleryImageResponse;
import app.model.GetGalleryUpdatedEventRequest;
import app.model.GetGalleryUpdatedEventResponse;
import app.model.GetReLiveStateRequest;
import app.model.GetSceneInfoResponse;
import app.model.GetWeiboLiveResponse;
import app.model.ListGalleryItemsResponse;
import app.model.LogInSocialNetworkRequest;
import app.model.LogInSocialNetworkResponse;
import app.model.RecordingState;
import app.model.ReLiveCommandResponse;
import app.model.ReLiveServiceGrpc;
import app.model.ReliveCommand;
import app.model.SceneInfo;
import app.model.ShareGalleryItemRequest;
import app.model.ShareGalleryItemResponse;
import app.model.ShareInfo;
import app.model.ShortcutKey;
import app.model.SocialNetwork;
import app.model.StreamFlags;
import app.model.TranscodeProgress;
import app.model.TranscodeRequest;
import app.model.TranscodeResult;
import app.model.ContentChunk;
import app.model.RenameRequest;
import app.model.UploadMediaFilesRequest;
import app.model.UploadMediaFilesResponse;
import app.model.NamedStatusCode;
import app.model.UploadResponse;
import app.model.UploadState;
import app.model.UploadVttFileRequest;
import app.model.EmptyRequest;
import app.game.DualBitmapCache;
import app.util.AppInfo;
import app.util.DebugLog;
import app.util.UiUtils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.telnotix.link.RSApp;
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
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ReLiveService {

	/**
	 * Chooses which duration command setReplayDuration sends.
	 */
	public enum ReplayType { INSTANT_GIF, INSTANT_REPLAY, IN_GAME }

	/**
	 * Created lazily by getInstance and cleared by disconnect, so a reference held from before
	 * disconnect is no longer the object getInstance returns.
	 */
	private static ReLiveService instance;
	/**
	 * Running byte count for the chunked transfer in uploadFileChunk. It is seeded from the local
	 * file's size on UPLOAD_BEGIN and raised by appendToFile after each chunk is written, and it
	 * is the numerator of the progress percentage.
	 */
	private int bytesUploaded = 0;
	/**
	 * Total length from the server's UPLOAD_BEGIN reply, used as the denominator of the progress
	 * percentage.
	 */
	private int totalBytes = 0;
	private String logTag = "UPLOAD_FILE";
	private ManagedChannel channel = null;
	private ReLiveServiceGrpc.ReLiveServiceBlockingStub blockingStub = null;
	private ReLiveServiceGrpc.ReLiveServiceStub asyncStub = null;
	/**
	 * These four fields start as empty protobuf messages rather than null, so the getters return a
	 * usable value before the first stream update arrives.
	 */
	private RecordingState reLiveState = RecordingState.newBuilder().build();
	private ShareGalleryItemResponse shareGalleryItemState = ShareGalleryItemResponse.newBuilder().build();
	private GetGalleryUpdatedEventResponse galleryUpdatedEvent = GetGalleryUpdatedEventResponse.newBuilder().build();
	private ChatMessageList chats = ChatMessageList.newBuilder().build();
	/**
	 * Package-visible so DecodeImageTask can store decoded bitmaps; each init replaces it with an
	 * empty cache.
	 */
	DualBitmapCache imageCache = new DualBitmapCache();
	/**
	 * addListener keeps this list free of duplicates. Notification loops walk a copy, so a
	 * listener may add or remove listeners from inside its callback.
	 */
	private List<ReLiveListener> listeners = new ArrayList<>();


	/**
	 * Callbacks run on the thread that delivers the gRPC message, not necessarily the UI thread.
	 */
	public interface ReLiveListener {
		void onChangedReLiveState();
		void onChangedShareGalleryItem();
		void onChangedGalleryUpdatedEvent();
		void onChangedChats();
	}

	/**
	 * A listener already present, by equals, is not added a second time.
	 */
	public void addListener(ReLiveListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeListener(ReLiveListener listener) {
		if (listeners.contains(listener))
			listeners.remove(listener);
	}

	/**
	 * Walks a snapshot copy in reverse registration order. An exception from one listener is
	 * logged and ends the loop, so listeners later in that pass are skipped.
	 */
	private void notifyChatsChanged() {
		List<ReLiveListener> listenersCopy = new ArrayList<>(listeners);
		try {
			for (ReLiveListener listener : Lists.reverse(listenersCopy)) {
				listener.onChangedChats();
			}
		} catch (Exception e) {
			DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(e));
			e.printStackTrace();
		}
	}

	/**
	 * Same snapshot, reverse-order and stop-on-exception pattern as notifyChatsChanged, for
	 * gallery update events.
	 */
	private void notifyGalleryUpdated() {
		List<ReLiveListener> listenersCopy = new ArrayList<>(listeners);
		try {
			for (ReLiveListener listener : Lists.reverse(listenersCopy)) {
				listener.onChangedGalleryUpdatedEvent();
			}
		} catch (Exception e) {
			DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(e));
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as notifyChatsChanged, for recording state changes.
	 */
	private void notifyReLiveStateChanged() {
		List<ReLiveListener> listenersCopy = new ArrayList<>(listeners);
		try {
			for (ReLiveListener listener : Lists.reverse(listenersCopy)) {
				listener.onChangedReLiveState();
			}
		} catch (Exception e) {
			DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(e));
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as notifyChatsChanged, for share results.
	 */
	private void notifyShareGalleryItemChanged() {
		List<ReLiveListener> listenersCopy = new ArrayList<>(listeners);
		try {
			for (ReLiveListener listener : Lists.reverse(listenersCopy)) {
				listener.onChangedShareGalleryItem();
			}
		} catch (Exception e) {
			DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(e));
			e.printStackTrace();
		}
	}

	/**
	 * Private, so getInstance is the only way to obtain the service.
	 */
	private ReLiveService(){
	}

	/**
	 * Synchronized so two threads calling at once cannot both see null and create two objects. The
	 * debug line is logged for every creation, including each one after a disconnect.
	 */
	public static synchronized ReLiveService getInstance() {
		if(instance == null) {
			instance = new ReLiveService();
			DebugLog.INSTANCE.debug("GRPCReLiveService", "new GRPCReLiveService!");
		}
		return instance;
	}

	/**
	 * Returns the byte length of the named file in the pictures folder, or 0 when no such file
	 * exists.
	 */
	private int getFileSize(String fileName) {
		String path = UiUtils.getPicturesFilePath(fileName);
		File file = new File(path);
		int size = 0;
		if (file.exists())
			size = (int) file.length();

		return size;
	}

	/**
	 * Takes the text after the last backslash. If there is none the whole path comes back
	 * unchanged, so it tries again with a forward slash. Examples: "C:\clips\a.mp4" gives "a.mp4",
	 * "/sd/b.png" gives "b.png", and "c.png" with neither separator stays "c.png".
	 */
	private static String getFileName(String path) {
		String fileName = path.substring(path.lastIndexOf("\\") + 1);
		if(fileName.equals(path))
			fileName = path.substring(path.lastIndexOf("/") + 1);
		return fileName;
	}

	/**
	 * Each streamed message replaces chats and notifies listeners. Errors are only logged, so
	 * chats keeps its last value.
	 */
	private void fetchChats() {

		GetChatsRequest request = GetChatsRequest.newBuilder().build();

		asyncStub.getChats(request, new StreamObserver<ChatMessageList>() {
			@Override
			public void onNext(ChatMessageList value) {
				DebugLog.INSTANCE.debug("GRPCReLiveService", "GetChats - onNext:" + value.getChatCount());
				chats = value;
				notifyChatsChanged();
			}

			@Override
			public void onError(Throwable t) {
				DebugLog.INSTANCE.debug("GRPCReLiveService", "GetChats - onError:");
				DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
				t.printStackTrace();
			}

			@Override
			public void onCompleted() {
				DebugLog.INSTANCE.debug("GRPCReLiveService", "GetChats - onCompleted:");
			}
		});
	}

	/**
	 * Long-lived stream. Each event replaces galleryUpdatedEvent and notifies listeners while
	 * holding the monitor of the previous event object. On error the subscription ends with only a
	 * log entry, and the observer does not resubscribe.
	 */
	private void subscribeGalleryUpdates() {

		GetGalleryUpdatedEventRequest request = GetGalleryUpdatedEventRequest.newBuilder().build();

		asyncStub.getGalleryUpdatedEvent(request, new StreamObserver<GetGalleryUpdatedEventResponse>() {
			@Override
			public void onNext(GetGalleryUpdatedEventResponse value) {
				synchronized (galleryUpdatedEvent) {
					DebugLog.INSTANCE.debug("GRPCReLiveService", "GalleryUpdatedEvent - onNext:" + value.getErrorCode());
					galleryUpdatedEvent = value;
					notifyGalleryUpdated();
				}

			}
			@Override
			public void onError(Throwable t) {
				DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
				t.printStackTrace();
			}

			@Override
			public void onCompleted() {
				DebugLog.INSTANCE.debug("GRPCReLiveService", "GetGalleryUpdatedEvent - onCompleted:");
			}
		});
	}

	/**
	 * Long-lived stream like subscribeGalleryUpdates. Each RecordingState replaces reLiveState and
	 * notifies listeners inside a block locked on the previous state object. Errors are logged and
	 * end the subscription.
	 */
	private void subscribeReLiveState() {

		GetReLiveStateRequest request = GetReLiveStateRequest.newBuilder().build();

		asyncStub.getReLiveState(request, new StreamObserver<RecordingState>() {
			@Override
			public void onNext(RecordingState value) {
				synchronized (reLiveState) {
					DebugLog.INSTANCE.debug("GRPCReLiveService", "GetReLiveState - onNext:" + value.getErrorCode());
					reLiveState = value;
					notifyReLiveStateChanged();
				}
			}
			@Override
			public void onError(Throwable t) {
				DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
				t.printStackTrace();
			}

			@Override
			public void onCompleted() {
				DebugLog.INSTANCE.debug("GRPCReLiveService", "GetReLiveState - onCompleted:");
			}
		});
	}

	/**
	 * Appends one chunk to the named pictures file, creating the file first, but only when
	 * external storage is mounted; otherwise the chunk is dropped without notice. bytesUploaded
	 * grows by fileSize, the length the server reported, only after the write and close succeed,
	 * so an IOException leaves the count unchanged.
	 */
	private void appendToFile(String fileName, ByteString byteString, int fileSize) {
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = UiUtils.getPicturesFilePath(fileName);
			try
			{
				File file = new File(path);
				if (!file.exists()) {
					file.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(file, true);
				byte[] bytes = byteString.toByteArray();

				fos.write(bytes);
				fos.close();
				bytesUploaded += fileSize;
			}
			catch(IOException ioe)
			{
				ioe.printStackTrace();
				DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(ioe));
			}
		}
	}

	/**
	 * A zero errorCode calls onCompleted and any other value calls onError with an empty
	 * exception. callback may be null, in which case the outcome is only logged.
	 */
	public void deleteGalleryItems(List<String> files, CompletionCallback callback) {

		DeleteGalleryItemsRequest requestBody = DeleteGalleryItemsRequest.newBuilder().addAllFilepath(files).build();

		asyncStub.deleteGalleryItems(requestBody, new StreamObserver<DeleteGalleryItemsResponse>() {
			@Override
			public void onNext(DeleteGalleryItemsResponse response) {
				boolean success = response.getErrorCode() == 0;
				DebugLog.INSTANCE.debug("GRPCReLiveService", String.format("deleteGalleryItemsAsync: success = %b", success));
				if (response.getErrorCode() == 0) {
					if (callback != null)
						callback.onCompleted();
				} else {
					if (callback != null)
						callback.onError(new Exception());
				}
			}

			@Override
			public void onError(Throwable e) {
				DebugLog.INSTANCE.debug("GRPCReLiveService", "deleteGalleryItemsAsync: error");
				if (callback != null)
					callback.onError(e);
			}

			@Override
			public void onCompleted() {

			}
		});
	}

	/**
	 * Blocking call; a gRPC failure reaches the caller as a runtime exception instead of a
	 * response.
	 */
	public ReLiveCommandResponse setInGameReplay(boolean isEnable) {

		ReliveCommand command = ReliveCommand.newBuilder()
				.setCommand(isEnable ? ReliveCommand.CommandType.IN_GAME_REPLAY_ON : ReliveCommand.CommandType.IN_GAME_REPLAY_OFF)
				.build();

		return blockingStub.reLiveCommand(command);
	}

	/**
	 * Blocking, and the server's response is discarded, so the caller cannot tell whether the
	 * command was accepted.
	 */
	public void setInstantGif(boolean isEnable) {

		ReliveCommand command = ReliveCommand.newBuilder()
				.setCommand(isEnable ? ReliveCommand.CommandType.INSTANT_GIF_ON : ReliveCommand.CommandType.INSTANT_GIF_OFF)
				.build();

		blockingStub.reLiveCommand(command);
	}

	public ReLiveCommandResponse setInstantReplay(boolean isEnable) {
		ReliveCommand command = ReliveCommand.newBuilder()
				.setCommand(isEnable ? ReliveCommand.CommandType.INSTANT_REPLAY_ON : ReliveCommand.CommandType.INSTANT_REPLAY_OFF)
				.build();

		return blockingStub.reLiveCommand(command);
	}

	/**
	 * Fire-and-forget: nothing is sent before init, the response is ignored, and only transport
	 * errors are logged.
	 */
	public void setRecordDesktop(boolean isEnable) {

		ReliveCommand command = ReliveCommand.newBuilder()
				.setCommand(isEnable ? ReliveCommand.CommandType.RECORD_DESKTOP_ON : ReliveCommand.CommandType.RECORD_DESKTOP_OFF)
				.build();
		if (asyncStub != null) {
			DebugLog.INSTANCE.debug("GRPCReLiveService", "enableRecordDesktop.reLiveCommand");
			asyncStub.reLiveCommand(command, new StreamObserver<ReLiveCommandResponse>() {
				@Override
				public void onError(Throwable t) {
					t.printStackTrace();
					DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
				}
				@Override
				public void onNext(ReLiveCommandResponse value) {}
				@Override
				public void onCompleted() {}
			});
		}
	}

	/**
	 * A cache hit calls onBitmap at once on the caller's thread. A miss sends a request, and
	 * GalleryImageObserver later decodes the image on the UI thread and stores it under the same
	 * path and fullSize key, so a repeat call for that key is served from memory.
	 */
	public void getGalleryImage(String filePath, boolean fullSize, BitmapCallback bitmapCallback) {

		Bitmap bitmap = imageCache.getBitmap(filePath, fullSize);
		if (bitmap != null) {
			bitmapCallback.onBitmap(bitmap);
		} else {
			GetGalleryImageRequest request = GetGalleryImageRequest.newBuilder()
					.setFilepath(filePath).setFullImage(fullSize).build();

			StreamObserver<GetGalleryImageResponse> observer = new GalleryImageObserver(this, filePath, fullSize, bitmapCallback);
			asyncStub.getGalleryImage(request, observer);
		}
	}

	/**
	 * A non-zero errorCode becomes onError with an empty exception, and a zero errorCode becomes
	 * onCompleted. callback is used without a null check, so it must be non-null.
	 */
	public void saveInGameReplay(CompletionCallback callback) {

		ReliveCommand command = ReliveCommand.newBuilder()
				.setCommand(ReliveCommand.CommandType.SAVE_IN_GAME_REPLAY)
				.build();

		asyncStub.reLiveCommand(command, new StreamObserver<ReLiveCommandResponse>() {
			@Override
			public void onNext(ReLiveCommandResponse value) {
				if (value.getErrorCode() != 0) {
					Log.e("GRPC", "reLiveStream - " + String.valueOf(value.getErrorCode()));
					callback.onError(new Exception());
				} else {
					callback.onCompleted();
				}
			}

			@Override
			public void onError(Throwable t) {
				t.printStackTrace();
				DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
				callback.onError(t);
			}

			@Override
			public void onCompleted() {

			}
		});
	}

	/**
	 * Same errorCode-to-callback mapping as saveInGameReplay, for the INSTANT_GIF command.
	 */
	public void instantGif(CompletionCallback callback) {
		ReliveCommand command = ReliveCommand.newBuilder()
				.setCommand(ReliveCommand.CommandType.INSTANT_GIF)
				.build();

		asyncStub.reLiveCommand(command, new StreamObserver<ReLiveCommandResponse>() {
			@Override
			public void onNext(ReLiveCommandResponse value) {
				if (value.getErrorCode() != 0) {
					Log.e("GRPC", "reLiveStream - " + String.valueOf(value.getErrorCode()));
					callback.onError(new Exception());
				} else {
					callback.onCompleted();
				}
			}

			@Override
			public void onError(Throwable t) {
				t.printStackTrace();
				DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
				callback.onError(t);
			}

			@Override
			public void onCompleted() {

			}
		});
	}


	/**
	 * Same mapping as saveInGameReplay, for INSTANT_REPLAY_SAVE; it is the async form of
	 * saveInstantReplay.
	 */
	public void saveInstantReplayAsync(CompletionCallback callback) {

		ReliveCommand command = ReliveCommand.newBuilder()
				.setCommand(ReliveCommand.CommandType.INSTANT_REPLAY_SAVE)
				.build();

		asyncStub.reLiveCommand(command, new StreamObserver<ReLiveCommandResponse>() {
			@Override
			public void onNext(ReLiveCommandResponse value) {
				if (value.getErrorCode() != 0) {
					Log.e("GRPC", "reLiveStream - " + String.valueOf(value.getErrorCode()));
					callback.onError(new Exception());
				} else {
					callback.onCompleted();
				}
			}

			@Override
			public void onError(Throwable t) {
				t.printStackTrace();
				DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
				callback.onError(t);
			}

			@Override
			public void onCompleted() {

			}
		});
	}

	/**
	 * Sent as a non-user action. The full response reaches onCommandResponse only when errorCode
	 * is zero; otherwise onFailure is called without the code.
	 */
	public void changeScene(String sceneName, CommandCallback callback) {

		ReliveCommand command = ReliveCommand.newBuilder()
				.setNonUserAction(true)
				.setCommand(ReliveCommand.CommandType.CHANGE_SCENE)
				.setSceneName(sceneName)
				.build();

		asyncStub.reLiveCommand(command, new StreamObserver<ReLiveCommandResponse>() {
			@Override
			public void onNext(ReLiveCommandResponse value) {
				if (value.getErrorCode() == 0) {
					callback.onCommandResponse(value);
				} else {
					callback.onFailure();
				}
			}

			@Override
			public void onError(Throwable t) {
				t.printStackTrace();
				DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
				callback.onFailure();
			}

			@Override
			public void onCompleted() {}
		});
	}

	/**
	 * Blocking form of saveInstantReplayAsync; the caller must read errorCode itself.
	 */
	public ReLiveCommandResponse saveInstantReplay() {
                ReliveCommand command = ReliveCommand.newBuilder()
				.setCommand(ReliveCommand.CommandType.INSTANT_REPLAY_SAVE)
				.build();

		return blockingStub.reLiveCommand(command);
	}

	/**
	 * The request reuses the DeleteGalleryItemsRequest type as a plain list of file paths. The
	 * returned items go to onItems only when errorCode is zero.
	 */
	public void listGalleryItemsAsync(List<String> imagePaths, GalleryListCallback callback) {
		DeleteGalleryItemsRequest request = DeleteGalleryItemsRequest.newBuilder().addAllFilepath(imagePaths).build();

		asyncStub.listGalleryItems(request, new StreamObserver<ListGalleryItemsResponse>() {
			@Override
			public void onNext(ListGalleryItemsResponse value) {
				if (value.getErrorCode() == 0) {
					callback.onItems(value.getGalleryItemList());
				} else {
					DebugLog.INSTANCE.error("GRPCReLiveService", "listGalleryItemsAsync");
					callback.onFailure();
				}
			}

			@Override
			public void onError(Throwable t) {
				t.printStackTrace();
				DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
				callback.onFailure();
			}

			@Override
			public void onCompleted() {}
		});
	}

	/**
	 * Does nothing before init, and then the callback is never called. A successful reply without
	 * scene info calls onSceneInfo(null), so implementations must accept null.
	 */
	public void getStatusAsync(StatusCallback callback) {

		EmptyRequest emptyRequest = EmptyRequest.newBuilder().build();
		if (asyncStub != null) {
			asyncStub.getSceneInfo(emptyRequest, new StreamObserver<GetSceneInfoResponse>() {
				@Override
				public void onNext(GetSceneInfoResponse value) {
					if (value.getErrorCode() == 0) {
						if (value.hasSceneInfo()) {
							callback.onSceneInfo(value.getSceneInfo());
						} else {
							callback.onSceneInfo(null);
						}
					} else {
						callback.onFailure();
					}
				}

				@Override
				public void onError(Throwable t) {
					t.printStackTrace();
					DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
					callback.onFailure();
				}

				@Override
				public void onCompleted() {}
			});
		}
	}

	public GetWeiboLiveResponse getWeiboLive() {

		EmptyRequest emptyRequest = EmptyRequest.newBuilder().build();
		GetWeiboLiveResponse response = blockingStub.getWeiboLive(emptyRequest);
		DebugLog.INSTANCE.debug("GRPCReLiveService", "GetWeiboLive ");

		return response;
	}

	public void shareGalleryItem(String filePath, ShareInfo shareInfo) {
		ShareGalleryItemRequest request = ShareGalleryItemRequest.newBuilder().setFilepath(filePath).setShareInfo(shareInfo).build();

		asyncStub.shareGalleryItem(request, new StreamObserver<ShareGalleryItemResponse>() {
			@Override
			public void onNext(ShareGalleryItemResponse value) {
				DebugLog.INSTANCE.debug("GRPCReLiveService", "ShareGalleryItem - onNext:" + value.getErrorCode());
				shareGalleryItemState = value;
				notifyShareGalleryItemChanged();
			}
			@Override
			public void onError(Throwable t) {
				DebugLog.INSTANCE.debug("GRPCReLiveService", "ShareGalleryItem - onError:");
				DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
				t.printStackTrace();
			}

			@Override
			public void onCompleted() {
				DebugLog.INSTANCE.debug("GRPCReLiveService", "ShareGalleryItem - onCompleted:");
			}
		});
	}

	/**
	 * Both stubs carry the auth metadata from ServerStatusManager. The async stub also raises the
	 * inbound and outbound message limits to 20 * 1024 * 1024 = 20,971,520 bytes, which holds the
	 * 1 MiB chunks sent by uploadFile. Calling init again replaces both stubs and empties the
	 * image cache.
	 */
	public void init(ManagedChannel channel) {
		this.channel = channel;
		this.blockingStub = ReLiveServiceGrpc.newBlockingStub(channel);
		this.blockingStub = MetadataUtils.attachHeaders(blockingStub, ServerStatusManager.createAuthMetadata());
		this.asyncStub = ReLiveServiceGrpc.newStub(this.channel).withMaxInboundMessageSize(20 * 1024 * 1024).withMaxOutboundMessageSize(20 * 1024 * 1024);
		this.asyncStub = MetadataUtils.attachHeaders(asyncStub, ServerStatusManager.createAuthMetadata());
		this.imageCache = new DualBitmapCache();
	}

	/**
	 * Blocking start or stop of recording; setRecordingAsync sends the same commands without
	 * blocking.
	 */
	public ReLiveCommandResponse setRecording(boolean isEnable) {

		ReliveCommand command = ReliveCommand.newBuilder()
				.setCommand(isEnable ? ReliveCommand.CommandType.RECORD_START : ReliveCommand.CommandType.RECORD_STOP)
				.build();

		return blockingStub.reLiveCommand(command);
	}

	/**
	 * Blocking form of listGalleryItemsAsync. The response is returned whatever its errorCode, so
	 * the caller must check it.
	 */
	public ListGalleryItemsResponse listGalleryItems(List<String> imagePaths) {
		DeleteGalleryItemsRequest request = DeleteGalleryItemsRequest.newBuilder().addAllFilepath(imagePaths).build();

		ListGalleryItemsResponse response = blockingStub.listGalleryItems(request);

		DebugLog.INSTANCE.debug("GRPCReLiveService", "listGalleryItems " + response.getErrorCode());

		return response;
	}

	/**
	 * errorCode zero maps to onSuccess, and any other code or a transport error maps to onFailure.
	 */
	public void setRecordingAsync(boolean isEnable, RecordCallback callback) {
		final ReliveCommand command = ReliveCommand.newBuilder()
				.setCommand(isEnable ? ReliveCommand.CommandType.RECORD_START : ReliveCommand.CommandType.RECORD_STOP)
				.build();

		asyncStub.reLiveCommand(command, new StreamObserver<ReLiveCommandResponse>() {
			@Override
			public void onNext(ReLiveCommandResponse value) {
				if (value.getErrorCode() != 0) {
					callback.onFailure();
					Log.e("GRPC", "reLiveRecord-" + String.valueOf(value.getErrorCode()));
				} else {
					callback.onSuccess();
				}
			}

			@Override
			public void onError(Throwable t) {
				t.printStackTrace();
				DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
				callback.onFailure();
			}

			@Override
			public void onCompleted() {}
		});
	}

	/**
	 * The login flag is sent in the nonUserAction field and the token in navUrl. A null token
	 * leaves navUrl unset instead of failing in the builder.
	 */
	public LogInSocialNetworkResponse logInSocialNetwork(boolean login, int network, String token) {

		LogInSocialNetworkRequest.Builder builder =
				LogInSocialNetworkRequest.newBuilder().setNonUserAction(login).setSocialNetwork(network);
		if (token != null) {
			builder.setNavUrl(token);
		}
		LogInSocialNetworkRequest request = builder.build();

		LogInSocialNetworkResponse response = blockingStub.logInSocialNetwork(request);
		DebugLog.INSTANCE.debug("GRPCReLiveService", "LogInSocialNetwork ");

		return response;
	}

	/**
	 * Returns the screenshot's file path on the server, or an empty string when errorCode is
	 * non-zero.
	 */
	public String takeScreenshot() {

		ReliveCommand command = ReliveCommand.newBuilder()
				.setCommand(ReliveCommand.CommandType.SCREENSHOT).build();

		ReLiveCommandResponse response = blockingStub.reLiveCommand(command);
		return response.getErrorCode() == 0 ? response.getFilepath() : "";
	}

	/**
	 * isInGame is sent as nonUserAction, and a null streamTarget leaves that field unset.
	 */
	public ReLiveCommandResponse sendReLiveCommand(boolean isInGame, ReliveCommand.CommandType commandType, SocialNetwork streamTarget, int duration) {

		ReliveCommand.Builder commandBuilder = ReliveCommand.newBuilder()
				.setNonUserAction(isInGame)
				.setCommand(commandType)
				.setDurationSec(duration);

		if (streamTarget != null)
			commandBuilder.setStreamTarget(streamTarget);


		final ReliveCommand command = commandBuilder.build();
		ReLiveCommandResponse response = blockingStub.reLiveCommand(command);
		DebugLog.INSTANCE.debug("GRPCReLiveService", "ReLiveCommand: " + commandType.toString());
		return response;
	}

	/**
	 * Every response goes to onScreenshot whatever its errorCode, so the callback must check it;
	 * only transport errors reach onError.
	 */
	public void takeScreenshotAsync(ScreenshotCallback callback) {

		ReliveCommand command = ReliveCommand.newBuilder()
				.setCommand(ReliveCommand.CommandType.SCREENSHOT)
				.build();

		asyncStub.reLiveCommand(command, new StreamObserver<ReLiveCommandResponse>() {
			@Override
			public void onNext(ReLiveCommandResponse value) {
				callback.onScreenshot(value);
			}
			@Override
			public void onCompleted() {}
			@Override
			public void onError(Throwable t) {
				callback.onError(t);
			}
		});
	}

	/**
	 * Shortcut keys are added in list order. A null list or a null callback is accepted. Responses
	 * are forwarded whatever their errorCode, while transport errors call onFailure.
	 */
	public void sendReLiveCommandAsync(boolean isInGame, ReliveCommand.CommandType commandType, SocialNetwork streamTarget,
									   int duration, List<ShortcutKey> shortcutKeys, CommandCallback callback) {

		ReliveCommand.Builder commandBuilder = ReliveCommand.newBuilder()
				.setNonUserAction(isInGame)
				.setCommand(commandType)
				.setDurationSec(duration);

		if (streamTarget != null)
			commandBuilder.setStreamTarget(streamTarget);
		if (shortcutKeys != null) {
			for(ShortcutKey key : shortcutKeys) {
				commandBuilder.addShortcutKey(key);
				String test = key.toString();
			}
		}
		DebugLog.INSTANCE.debug("GRPCReLiveService", "ReLiveCommandAsync: " + commandType.toString());

		final ReliveCommand command = commandBuilder.build();

		asyncStub.reLiveCommand(command, new StreamObserver<ReLiveCommandResponse>() {
			@Override
			public void onNext(ReLiveCommandResponse value) {
				String error = String.valueOf(value.getErrorCode());
				if(callback != null)
					callback.onCommandResponse(value);
			}

			@Override
			public void onError(Throwable t) {
				t.printStackTrace();
				DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
				if(callback != null)
					callback.onFailure();
			}

			@Override
			public void onCompleted() {}
		});
	}

	/**
	 * INSTANT_GIF and IN_GAME pick their own duration commands, and INSTANT_REPLAY or null fall
	 * through to the instant replay one. Example: (30, IN_GAME) sends SET_IN_GAME_REPLAY_DURATION
	 * with durationSec 30. Nothing is sent before init.
	 */
	public void setReplayDuration(int numberOfSeconds, ReplayType replayType) {

		ReliveCommand.CommandType commandType;
		if (replayType == ReplayType.INSTANT_GIF) {
			commandType = ReliveCommand.CommandType.SET_INSTANT_GIF_DURATION;
		} else if (replayType == ReplayType.IN_GAME) {
			commandType = ReliveCommand.CommandType.SET_IN_GAME_REPLAY_DURATION;
		} else {
			commandType = ReliveCommand.CommandType.SET_INSTANT_REPLAY_DUR;
		}

		final ReliveCommand command = ReliveCommand.newBuilder()
				.setCommand(commandType)
				.setDurationSec(numberOfSeconds)
				.build();

		if (asyncStub != null) {
			asyncStub.reLiveCommand(command, new StreamObserver<ReLiveCommandResponse>() {
				@Override
				public void onError(Throwable t) {
					t.printStackTrace();
					DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
				}
				@Override
				public void onNext(ReLiveCommandResponse value) {}
				@Override
				public void onCompleted() {}
			});
		}
	}

	/**
	 * Drops the references only; the channel is not shut down here. Clearing instance means the
	 * next getInstance builds a service with no listeners and empty state, while this object keeps
	 * its own listeners.
	 */
	public void disconnect() {
		this.blockingStub = null;
		this.asyncStub = null;
		this.channel = null;
		instance=null;
	}

	/**
	 * Sends startChat and ignores the reply; errors are only logged.
	 */
	public void resetAsync() {

		EmptyRequest emptyRequest = EmptyRequest.newBuilder().build();
		asyncStub.startChat(emptyRequest, new StreamObserver<UpdateWattManMetricResponse>() {
			@Override
			public void onNext(UpdateWattManMetricResponse value) {}

			@Override
			public void onError(Throwable t) {
				t.printStackTrace();
				DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
			}

			@Override
			public void onCompleted() {}
		});
	}

	/**
	 * Call after init. The gallery update stream is opened only for local connections, so remote
	 * connections get state and chats but no gallery events.
	 */
	public void subscribeAll() {

		subscribeReLiveState();
		if (!GrpcConnectionService.getInstance().isRemoteConnection())
			subscribeGalleryUpdates();
		fetchChats();
	}

	/**
	 * Client-streaming upload that blocks the calling thread. It sends one metadata message with
	 * the file name and overwrite flag, then the content in 1 MiB chunks with a 200 ms pause after
	 * each, then completes the stream and waits up to one minute for the server. A SUCCESS status
	 * calls onUploaded, and errors become onStopped or onFailure. Example: a 2.5 MiB file goes out
	 * as chunks of 1, 1 and 0.5 MiB, with at least 600 ms spent sleeping.
	 */
	public void uploadFile(Uri fileURI, boolean overwrite, final UploadFileCallback callback) throws InterruptedException {

		// Counted down when the server completes or fails the call. The chunk loop checks it to
		// stop early, and the final await blocks on it.
		final CountDownLatch finishLatch = new CountDownLatch(1);

		StreamObserver<UploadMediaFilesResponse> responseObserver =  new StreamObserver<UploadMediaFilesResponse>() {
			@Override
			public void onNext(final UploadMediaFilesResponse value) {
				if (value.getStatus() == NamedStatusCode.SUCCESS) {
					callback.onUploaded();
				}
			}

			@Override
			public void onError(final Throwable t) {
				Status status = Status.fromThrowable(t);

				// The cancel path sends a client error with message "stopped" (see the loop
				// below). That error arrives as the cause of the cancellation status, and its
				// message is used here to tell a user stop from a real failure.
				Throwable cause = status.getCause();
				if (cause != null && "stopped".equalsIgnoreCase(cause.getMessage())) {
                    callback.onStopped();
                } else {
                    callback.onFailure();
                }
                finishLatch.countDown();
                return;
			}

			@Override
			public void onCompleted() {
				finishLatch.countDown();
			}
		};

		// Kept outside the try so the catch can tell a failure before the stream opened from one
		// after it.
		StreamObserver<UploadMediaFilesRequest> requestObserver = null;
		try {
			String fileName = AppInfo.getFileName(fileURI);
			requestObserver = asyncStub.uploadMediaFiles(responseObserver);
			RenameRequest info = RenameRequest.newBuilder().setName(fileName).setReplaceFile(overwrite).build();
			UploadMediaFilesRequest request = UploadMediaFilesRequest.newBuilder().setUploadMetadata(info).build();
			requestObserver.onNext(request);

		} catch (Exception e) {
			// If resolving the name or opening the stream failed, requestObserver is still null.
			if (requestObserver == null) {
				callback.onFailure();
			} else {
				requestObserver.onError(e);
			}
			return;
		}

		// The chunk size must stay within the 20 MiB outbound limit that init sets on the async
		// stub.
		int chunkSize = 1024 * 1024;
		byte[] buffer = new byte[chunkSize];
		int count;

		try {
			InputStream inputStream = RSApp.getAppContext().getContentResolver().openInputStream(fileURI);

			InputStreamReader isr = new InputStreamReader(inputStream);
			BufferedReader reader =new BufferedReader(isr);

			while ((count = inputStream.read(buffer)) != -1) {
                // Polled before each chunk. A stop first asks the server, by file name and through
                // a separate blocking call, to cancel, then ends the stream with the "stopped"
                // error that the response observer recognises.
                if (callback.shouldStop()) {
                    blockingStub.cancelUploadMedia(CancelUploadMediaRequest.newBuilder().setName(AppInfo.getFileName(fileURI)).build());
                    requestObserver.onError(new Exception("stopped"));
                    return;
                }

				// Copies only the count bytes just read, because the buffer is reused and the last
				// read is usually shorter than a full chunk.
				ByteString bytes = ByteString.copyFrom(buffer, 0, count);

				ContentChunk chunk = ContentChunk.newBuilder().setContent(bytes).build();

				UploadMediaFilesRequest request = UploadMediaFilesRequest.newBuilder().setFile(chunk).build();
				requestObserver.onNext(request);
				Thread.sleep(200);

				// The server has already ended the call, so no more chunks are sent and the stream
				// is not completed.
				if (finishLatch.getCount() == 0) { return; }
			}
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(e));
			// Any open, read or send failure cancels the call with that exception, which reaches
			// the callback through the response observer's onError.
			requestObserver.onError(e);
			return;
		}
		// Reached only after the whole file was sent. If the minute passes without completion, the
		// method returns without calling the callback.
		requestObserver.onCompleted();
		finishLatch.await(1, TimeUnit.MINUTES);
	}

	/**
	 * Sends stopChat and ignores both the reply and any error.
	 */
	public void stopAsync() {

		EmptyRequest emptyRequest = EmptyRequest.newBuilder().build();
		asyncStub.stopChat(emptyRequest, new StreamObserver<UpdateWattManMetricResponse>() {
			@Override
			public void onNext(UpdateWattManMetricResponse value) {
			}

			@Override
			public void onError(Throwable t) {
			}

			@Override
			public void onCompleted() {
			}
		});
	}

	// Each server response decides the next request, so the upload runs as a chain of calls.
	public void uploadFileChunk(final String filePath, int chunkIndex, UploadState state, UploadCallback callback) {
		// Only the first request for a file seeds bytesUploaded, from the size of any local copy,
		// and that value is sent as fileLength in every request of the chain.
		if (state == UploadState.UPLOAD_BEGIN) {
			String filename = getFileName(filePath);
			bytesUploaded = getFileSize(filename);
		}

		final UploadVttFileRequest request = UploadVttFileRequest.newBuilder()
				.setFilePath(filePath)
				.setStatus(state)
				.setFileLength(bytesUploaded)
				.setIndex(chunkIndex).build();

		asyncStub.uploadVttFile(request, new StreamObserver<UploadResponse>() {
			@Override
			public void onNext(UploadResponse value) {
				String filename = getFileName(filePath);
				String hello = String.valueOf(value.getStatus()) + ": " + filename + "";

				// UPLOAD_BEGIN records the total length and requests the next index. ONGOING
				// appends the last data element when index and length are positive, reports
				// progress and requests index + 1. PAUSE and END stop the chain. NEXT restarts at
				// UPLOAD_BEGIN for the path in extra.
				if (value.getStatus() == UploadState.UPLOAD_BEGIN) {
					totalBytes = value.getLength();
					uploadFileChunk(filePath, value.getIndex()+1, UploadState.UPLOAD_ONGOING,  callback);

				} else if (value.getStatus() == UploadState.UPLOAD_ONGOING) {
					if (value.getLength() > 0 && value.getIndex() > 0) {
						appendToFile(filename, value.getData(value.getDataCount() - 1), value.getLength());
						NumberFormat numberFormat = NumberFormat.getInstance();
						numberFormat.setMaximumFractionDigits(0);
						// Example: bytesUploaded 2,000,000 of totalBytes 3,000,000 gives 66.67,
						// which is formatted with no fraction digits as "67" and parsed back into
						// the int 67.
						String percent = numberFormat.format((float)bytesUploaded / totalBytes * 100);
						callback.onUploadProgress(filename, Integer.valueOf(percent));
					}

					uploadFileChunk(filePath, value.getIndex() + 1, UploadState.UPLOAD_ONGOING, callback);

				} else if (value.getStatus() == UploadState.UPLOAD_PAUSE) {
					// PAUSE and END send no further request, so the chain stops here and only the
					// callbacks run.
					callback.onResponse(value, filename);
					callback.onRefreshMedia(filename);
				} else if (value.getStatus() == UploadState.UPLOAD_END) {
					callback.onResponse(value, filename);
					callback.onRefreshMedia(filename);
				} else if (value.getStatus() == UploadState.UPLOAD_NEXT) {
					callback.onRefreshMedia(filename);
					// Moves on to the file named in extra at the index the server gave. Passing
					// UPLOAD_BEGIN reseeds bytesUploaded from that file's local size.
					uploadFileChunk(value.getExtra(), value.getIndex(), UploadState.UPLOAD_BEGIN, callback);
				}
			}

			@Override
			public void onError(Throwable t) {
				t.printStackTrace();
				DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
				callback.onError(t);
			}

			@Override
			public void onCompleted() {
				Log.i("complete", "no error code");
			}
		});
	}
	/**
	 * Blocking transcode request; the result is returned as received.
	 */
	public TranscodeResult getVttGalleryItem(TranscodeRequest request) {

		TranscodeResult response = blockingStub.vttGalleryItem(request);
		DebugLog.INSTANCE.debug("GRPCReLiveService", "VttGalleryItem ");

		return response;
	}
	/**
	 * Blocking query of transcode progress for one file path.
	 */
	public TranscodeProgress getVttProgress(String filePath) {

		FilePathMessage vttProgressRequest = FilePathMessage.newBuilder().setFilePath(filePath).build();
		TranscodeProgress response = blockingStub.vttProgress(vttProgressRequest);
		DebugLog.INSTANCE.debug("GRPCReLiveService", "VttProgress ");

		return response;
	}

	/**
	 * Without a stub nothing is sent and the callback is never called.
	 */
	public void getAppInfoAsync(AppInfoCallback callback) {
		if (asyncStub != null) {
			EmptyRequest emptyRequest = EmptyRequest.newBuilder().build();
			asyncStub.whatIsSupported(emptyRequest, new StreamObserver<StreamFlags>() {
				@Override
				public void onNext(StreamFlags streamFlags) {
					callback.onSuccess(streamFlags);
				}

				@Override
				public void onError(Throwable t) {
					DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
					t.printStackTrace();
					callback.onFailure();
				}

				@Override
				public void onCompleted() {}
			});
		}
	}


	/**
	 * Same effect as disconnect.
	 */
	public void close() {
		disconnect();
	}

	/**
	 * Thin aliases for the methods above. Each one forwards its arguments unchanged.
	 */
	public void addReLiveListener(ReLiveListener listener) { addListener(listener); }
	public void removeReLiveListener(ReLiveListener listener) { removeListener(listener); }
	public void setInstantReplayEnabled(boolean enabled) { setInstantReplay(enabled); }
	public void setInstantGifEnabled(boolean enabled) { setInstantGif(enabled); }
	/**
	 * Sends the same instant GIF on/off command as setInstantGifEnabled.
	 */
	public void setOverlayEnabled(boolean enabled) { setInstantGif(enabled); }
	public void setInGameReplayEnabled(boolean enabled) { setInGameReplay(enabled); }
	public void setRecordDesktopEnabled(boolean enabled) { setRecordDesktop(enabled); }
	public void saveInstantGif(CompletionCallback callback) { instantGif(callback); }
	public void requestSceneInfo(StatusCallback callback) { getStatusAsync(callback); }
	public void takeScreenshot(ScreenshotCallback callback) { takeScreenshotAsync(callback); }
	public void setRecording(boolean isEnable, RecordCallback callback) { setRecordingAsync(isEnable, callback); }
	public void saveInstantReplay(CompletionCallback callback) { saveInstantReplayAsync(callback); }

	public void sendCommand(boolean isInGame, ReliveCommand.CommandType commandType, SocialNetwork streamTarget,
							int duration, List<ShortcutKey> shortcutKeys, CommandCallback callback) {
		sendReLiveCommandAsync(isInGame, commandType, streamTarget, duration, shortcutKeys, callback);
	}

	/**
	 * True from init until disconnect; it shows only that a stub exists, not the channel's actual
	 * state.
	 */
	public boolean isConnected() {
		return blockingStub != null;
	}

	/**
	 * These getters return the latest streamed value, or an empty message before any value has
	 * arrived.
	 */
	public ChatMessageList getChats() {
		return chats;
	}

	public GetGalleryUpdatedEventResponse getGalleryUpdatedEvent() {
		return galleryUpdatedEvent;
	}

	public RecordingState getReLiveState() {
		return reLiveState;
	}

	public ShareGalleryItemResponse getShareGalleryItemState() {
		return shareGalleryItemState;
	}

	public interface StatusCallback {
		void onSceneInfo(SceneInfo sceneInfo);
		void onFailure();
	}

	public interface GalleryListCallback {
		void onItems(List<GalleryItem> items);
		void onFailure();
	}

	/**
	 * shouldStop is polled on the uploading thread before each chunk. The other methods run from
	 * gRPC response callbacks, except that onFailure also runs on the calling thread when the
	 * stream cannot be opened.
	 */
	public interface UploadFileCallback {
		void onUploaded();
		void onFailure();
		boolean shouldStop();
        void onStopped();

    }

	public interface ScreenshotCallback {
		void onScreenshot(ReLiveCommandResponse response);
		void onError(Throwable error);
	}

	public interface CompletionCallback {
		void onCompleted();
		void onError(Throwable error);
	}

	public interface RecordCallback {
		void onSuccess();
		void onFailure();
	}

	public interface CommandCallback {
		void onCommandResponse(ReLiveCommandResponse response);
		void onFailure();
	}

	/**
	 * onUploadProgress gets a whole percentage. onRefreshMedia fires on PAUSE, END and NEXT, and
	 * onResponse only on PAUSE and END.
	 */
	public interface UploadCallback {
		void onResponse(UploadResponse response, String name);
		void onUploadProgress(String name, int progress);
		void onError(Throwable error);
		void onRefreshMedia(String name);
	}

	/**
	 * onBitmap runs on the caller's thread for a cache hit, or on the UI thread after a decode.
	 */
	public interface BitmapCallback {
		void onBitmap(Bitmap bitmap);
		void onError(Throwable error);
	}

	public interface AppInfoCallback {
		void onSuccess(StreamFlags response);
		void onFailure();
	}
}
