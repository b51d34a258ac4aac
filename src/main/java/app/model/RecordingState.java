package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public final class RecordingState extends
    GeneratedMessageLite<
        RecordingState, RecordingState.RecordingStateBuilder> implements
    MessageLiteOrBuilder {
  private RecordingState() {
  }
  public static final class RecordingStateBuilder extends
      GeneratedMessageLite.Builder<
          RecordingState, RecordingStateBuilder> implements
      MessageLiteOrBuilder {
    // Construct using app.model.RecordingState.newBuilder()
    private RecordingStateBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }
  public static final int ERROR_CODE_FIELD_NUMBER = 1;
  private int errorCode_;
  public int getErrorCode() {
    return errorCode_;
  }

  public static final int TSTAMP_FIELD_NUMBER = 2;
  private long tstamp_;

  public static final int IS_RELIVE_INSTALLED_FIELD_NUMBER = 3;
  private boolean isReliveInstalled_;

  public static final int IS_RELIVE_ENABLED_FIELD_NUMBER = 4;
  private boolean isReliveEnabled_;
  public boolean isReliveEnabled() {
    return isReliveEnabled_;
  }

  public static final int IS_RECORDING_FIELD_NUMBER = 5;
  private boolean isRecording_;
  public boolean isRecording() {
    return isRecording_;
  }

  public static final int IS_STREAMING_FIELD_NUMBER = 6;
  private boolean isStreaming_;
  public boolean isStreaming() {
    return isStreaming_;
  }

  public static final int IS_INSTANT_REPLAY_RECORDING_FIELD_NUMBER = 7;
  private boolean isInstantReplayRecording_;
  public boolean isInstantReplayRecording() {
    return isInstantReplayRecording_;
  }

  public static final int STREAM_BITRATE_FIELD_NUMBER = 8;
  private int streamBitrate_;

  public static final int STREAM_VIEWERS_FIELD_NUMBER = 9;
  private int streamViewers_;
  public int getStreamViewers() {
    return streamViewers_;
  }

  public static final int STREAM_LIKES_FIELD_NUMBER = 10;
  private int streamLikes_;

  public static final int IS_DESKTOP_RECORDING_ENABLED_FIELD_NUMBER = 11;
  private boolean isDesktopRecordingEnabled_;
  public boolean isDesktopRecordingEnabled() {
    return isDesktopRecordingEnabled_;
  }

  public static final int CURRENT_STREAM_TARGET_FIELD_NUMBER = 12;
  private int currentStreamTarget_;
  public SocialNetwork getCurrentStreamTarget() {
    SocialNetwork result = SocialNetwork.forNumber(currentStreamTarget_);
    return result == null ? SocialNetwork.UNRECOGNIZED : result;
  }

  public static final int INSTANT_REPLAY_DURATION_SEC_FIELD_NUMBER = 13;
  private int instantReplayDurationSec_;
  public int getInstantReplayDurationSec() {
    return instantReplayDurationSec_;
  }

  public static final int SUPPORTED_SOCIAL_NETWORKS_FIELD_NUMBER = 14;
  private Internal.ProtobufList<app.model.SocialNetwork2> supportedSocialNetworks_ =
      emptyProtobufList();
  public List<app.model.SocialNetwork2> getSupportedSocialNetworksList() {
    return supportedSocialNetworks_;
  }

  public static final int STREAMING_DURATION_FIELD_NUMBER = 15;
  private int streamingDuration_;
  public int getStreamingDuration() {
    return streamingDuration_;
  }

  public static final int RECORDING_DURATION_FIELD_NUMBER = 16;
  private int recordingDuration_;
  public int getRecordingDuration() {
    return recordingDuration_;
  }

  public static final int IS_INSTANT_GIF_FIELD_NUMBER = 17;
  private boolean isInstantGif_;
  public boolean isInstantGif() {
    return isInstantGif_;
  }

  public static final int INSTANT_GIF_DURATION_FIELD_NUMBER = 18;
  private int instantGifDuration_;
  public int getInstantGifDuration() {
    return instantGifDuration_;
  }

  public static final int INSTANT_GIF_QUALITY_FIELD_NUMBER = 19;
  private int instantGifQuality_;
  public int getInstantGifQuality() {
    return instantGifQuality_;
  }

  public static final int IS_IN_GAME_REPLAY_ENABLED_FIELD_NUMBER = 20;
  private boolean isInGameReplayEnabled_;
  public boolean isInGameReplayEnabled() {
    return isInGameReplayEnabled_;
  }

  public static final int IS_CAMERA_ENABLED_FIELD_NUMBER = 21;
  private boolean isCameraEnabled_;
  public boolean isCameraEnabled() {
    return isCameraEnabled_;
  }

  public static final int IS_MICROPHONE_ENABLED_FIELD_NUMBER = 22;
  private boolean isMicrophoneEnabled_;
  public boolean isMicrophoneEnabled() {
    return isMicrophoneEnabled_;
  }

  public static final int IS_PUSH_TO_TALK_ENABLED_FIELD_NUMBER = 23;
  private boolean isPushToTalkEnabled_;
  public boolean isPushToTalkEnabled() {
    return isPushToTalkEnabled_;
  }

  public static final int TARGET_DISPLAY_FIELD_NUMBER = 24;
  private String targetDisplay_ = "";

  public static final int SCENE_INFO_FIELD_NUMBER = 25;
  private app.model.SceneInfo sceneInfo_;

  public static final int IN_GAME_REPLAY_DURATION_FIELD_NUMBER = 26;
  private int inGameReplayDuration_;
  public int getInGameReplayDuration() {
    return inGameReplayDuration_;
  }

  public static RecordingStateBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new app.model.RecordingState();
      }
      case NEW_BUILDER: {
        return new RecordingStateBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "errorCode_",
            "tstamp_",
            "isReliveInstalled_",
            "isReliveEnabled_",
            "isRecording_",
            "isStreaming_",
            "isInstantReplayRecording_",
            "streamBitrate_",
            "streamViewers_",
            "streamLikes_",
            "isDesktopRecordingEnabled_",
            "currentStreamTarget_",
            "instantReplayDurationSec_",
            "supportedSocialNetworks_",
            app.model.SocialNetwork2.class,
            "streamingDuration_",
            "recordingDuration_",
            "isInstantGif_",
            "instantGifDuration_",
            "instantGifQuality_",
            "isInGameReplayEnabled_",
            "isCameraEnabled_",
            "isMicrophoneEnabled_",
            "isPushToTalkEnabled_",
            "targetDisplay_",
            "sceneInfo_",
            "inGameReplayDuration_",
          };
          // Field numbers and wire types of the fields listed above
          String info =
              "\u0000\u001a\u0000\u0000\u0001\u001a\u001a\u0000\u0001\u0000\u0001\u0004\u0002\u0002"+
              "\u0003\u0007\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\u0004\t\u0004\n"+
              "\u0004\u000b\u0007\f\f\r\u0004\u000e\u001b\u000f\u0004\u0010\u0004\u0011\u0007"+
              "\u0012\u0004\u0013\f\u0014\u0007\u0015\u0007\u0016\u0007\u0017\u0007\u0018\u0208"+
              "\u0019\t\u001a\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<app.model.RecordingState> parser = PARSER;
        if (parser == null) {
          synchronized (app.model.RecordingState.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<app.model.RecordingState>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final app.model.RecordingState DEFAULT_INSTANCE;
  static {
    RecordingState defaultInstance = new RecordingState();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      RecordingState.class, defaultInstance);
  }

  public static app.model.RecordingState getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<RecordingState> PARSER;
}
