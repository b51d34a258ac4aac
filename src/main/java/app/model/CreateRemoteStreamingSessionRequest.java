package app.model;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Request message of the CreateRemoteStreamingSession call.
 */
public  final class CreateRemoteStreamingSessionRequest extends
    com.google.protobuf.GeneratedMessageLite<
        CreateRemoteStreamingSessionRequest, CreateRemoteStreamingSessionRequest.Builder> implements
    MessageLiteOrBuilder {
  private CreateRemoteStreamingSessionRequest() {
    gameGUID_ = "";
    videoPath_ = "";
  }

  public enum StreamingType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>UNSPECIFIED = 0;</code>
     */
    UNSPECIFIED(0),
    /**
     * <code>REMOTE_GAMING = 1;</code>
     */
    REMOTE_GAMING(1),
    /**
     * <code>REMOTE_VIDEO = 2;</code>
     */
    REMOTE_VIDEO(2),
    /**
     * <code>REMOTE_TEST = 3;</code>
     */
    REMOTE_TEST(3),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UNSPECIFIED = 0;</code>
     */
    public static final int UNSPECIFIED_VALUE = 0;
    /**
     * <code>REMOTE_GAMING = 1;</code>
     */
    public static final int REMOTE_GAMING_VALUE = 1;
    /**
     * <code>REMOTE_VIDEO = 2;</code>
     */
    public static final int REMOTE_VIDEO_VALUE = 2;
    /**
     * <code>REMOTE_TEST = 3;</code>
     */
    public static final int REMOTE_TEST_VALUE = 3;


    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static StreamingType valueOf(int value) {
      return forNumber(value);
    }

    public static StreamingType forNumber(int value) {
      switch (value) {
        case 0: return UNSPECIFIED;
        case 1: return REMOTE_GAMING;
        case 2: return REMOTE_VIDEO;
        case 3: return REMOTE_TEST;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<StreamingType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        StreamingType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<StreamingType>() {
            @java.lang.Override
            public StreamingType findValueByNumber(int number) {
              return StreamingType.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return StreamingTypeVerifier.INSTANCE;
    }

    private static final class StreamingTypeVerifier implements 
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new StreamingTypeVerifier();
            @java.lang.Override
            public boolean isInRange(int number) {
              return StreamingType.forNumber(number) != null;
            }
          };

    private final int value;

    private StreamingType(int value) {
      this.value = value;
    }
  }

  public static final int STREAMING_TYPE_FIELD_NUMBER = 1;
  private int streamingType_;
  private void setStreamingType(StreamingType value) {
    streamingType_ = value.getNumber();

  }

  public static final int GAMEGUID_FIELD_NUMBER = 2;
  private java.lang.String gameGUID_;
  private void setGameGUID(
      java.lang.String value) {
    value.getClass();
  
    gameGUID_ = value;
  }

  public static final int VIDEOPATH_FIELD_NUMBER = 3;
  private java.lang.String videoPath_;
  private void setVideoPath(
      java.lang.String value) {
    value.getClass();
  
    videoPath_ = value;
  }

  public static final int DISABLEHOSTDISPLAY_FIELD_NUMBER = 4;
  private boolean disableHostDisplay_;
  private void setDisableHostDisplay(boolean value) {
    
    disableHostDisplay_ = value;
  }

  public static final int VERSION_FIELD_NUMBER = 5;
  private int version_;
  private void setVersion(int value) {
    
    version_ = value;
  }

  public static final int ENCODING_TYPE_FIELD_NUMBER = 6;
  private int encodingType_;
  private void setEncodingType(int value) {
    
    encodingType_ = value;
  }

  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CreateRemoteStreamingSessionRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "streamingType_",
            "gameGUID_",
            "videoPath_",
            "disableHostDisplay_",
            "version_",
            "encodingType_",
          };
          java.lang.String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\f\u0002\u0208" +
              "\u0003\u0208\u0004\u0007\u0005\u0004\u0006\f";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<CreateRemoteStreamingSessionRequest> parser = PARSER;
        if (parser == null) {              synchronized (CreateRemoteStreamingSessionRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<CreateRemoteStreamingSessionRequest>(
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


  private static final CreateRemoteStreamingSessionRequest DEFAULT_INSTANCE;
  static {
    CreateRemoteStreamingSessionRequest defaultInstance = new CreateRemoteStreamingSessionRequest();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      CreateRemoteStreamingSessionRequest.class, defaultInstance);
  }

  public static CreateRemoteStreamingSessionRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  private static volatile com.google.protobuf.Parser<CreateRemoteStreamingSessionRequest> PARSER;

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        CreateRemoteStreamingSessionRequest, Builder> implements
      MessageLiteOrBuilder {
    // Construct using app.model.CreateRemoteStreamingSessionRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    public Builder setStreamingType(StreamingType value) {
      copyOnWrite();
      instance.setStreamingType(value);
      return this;
    }

    public Builder setGameGUID(
        java.lang.String value) {
      copyOnWrite();
      instance.setGameGUID(value);
      return this;
    }

    public Builder setVideoPath(
        java.lang.String value) {
      copyOnWrite();
      instance.setVideoPath(value);
      return this;
    }

    public Builder setDisableHostDisplay(boolean value) {
      copyOnWrite();
      instance.setDisableHostDisplay(value);
      return this;
    }

    public Builder setVersion(int value) {
      copyOnWrite();
      instance.setVersion(value);
      return this;
    }

    public Builder setEncodingType(int value) {
      copyOnWrite();
      instance.setEncodingType(value);
      return this;
    }
  }

}
