package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class HostSession extends GeneratedMessageLite<HostSession, HostSession.LobbyInfoBuilder> implements MessageLiteOrBuilder {
  public static final int CLIENT_INFO_FIELD_NUMBER = 6;
  private static final HostSession DEFAULT_INSTANCE;
  public static final int LOBBY_CODE_FIELD_NUMBER = 1;
  public static final int LOBBY_EXPIRY_TIME_FIELD_NUMBER = 2;
  public static final int LOBBY_STATUS_FIELD_NUMBER = 3;
  private static volatile Parser<HostSession> PARSER;
  public static final int STREAMING_PASS_FIELD_NUMBER = 4;
  public static final int STREAM_QUALITY_FIELD_NUMBER = 5;
  private long lobbyExpiryTime_;
  private int lobbyStatus_;
  private StreamConfig streamQuality_;
  private String lobbyCode_;
  private String streamingPass_;
  private Internal.ProtobufList<ClientInfo> clientInfo_;

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new HostSession();
      case NEW_BUILDER:
        return new LobbyInfoBuilder();
      case BUILD_MESSAGE_INFO:
        Object[] objects = new Object[]{"lobbyCode_", "lobbyExpiryTime_", "lobbyStatus_", "streamingPass_", "streamQuality_", "clientInfo_", ClientInfo.class};
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u0208\u0002\u0003\u0003\f\u0004\u0208\u0005\t\u0006\u001b", objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<HostSession> tempParser = PARSER;
        if (tempParser == null) {
          synchronized(HostSession.class) {
            tempParser = PARSER;
            if (tempParser == null) {
              PARSER = tempParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return tempParser;
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public SessionStatus getLobbyStatus() {
    SessionStatus result = SessionStatus.forNumber(this.lobbyStatus_);
    return result == null ? SessionStatus.UNRECOGNIZED : result;
  }

  public static HostSession getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public int getClientInfoCount() {
    return this.clientInfo_.size();
  }

  public List<ClientInfo> getClientInfoList() {
    return this.clientInfo_;
  }

  public StreamConfig getStreamQuality() {
    StreamConfig streamQuality = this.streamQuality_;
    return streamQuality == null ? StreamConfig.getDefaultInstance() : streamQuality;
  }

  private HostSession() {
    this.lobbyCode_ = "";
    this.streamingPass_ = "";
    this.clientInfo_ = GeneratedMessageLite.emptyProtobufList();
  }

  static {
    HostSession defaultInstance = new HostSession();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(HostSession.class, defaultInstance);
  }

  public static final class LobbyInfoBuilder extends Builder<HostSession, LobbyInfoBuilder> implements MessageLiteOrBuilder {
    private LobbyInfoBuilder() {
      super(HostSession.DEFAULT_INSTANCE);
    }
  }

  public enum SessionStatus implements Internal.EnumLite {
    STATUS_UNSPECIFIED(0),
    STATUS_LOBBY_CREATED(1),
    STATUS_START_STREAMING(2),
    STATUS_IN_STREAMING(3),
    STATUS_LOBBY_DESTROYED(4),
    UNRECOGNIZED(-1);

    public static final int STATUS_IN_STREAMING_VALUE = 3;
    public static final int STATUS_LOBBY_CREATED_VALUE = 1;
    public static final int STATUS_LOBBY_DESTROYED_VALUE = 4;
    public static final int STATUS_START_STREAMING_VALUE = 2;
    public static final int STATUS_UNSPECIFIED_VALUE = 0;
    private static final Internal.EnumLiteMap<SessionStatus> internalValueMap = new Internal.EnumLiteMap<SessionStatus>() {
      @Override
      public SessionStatus findValueByNumber(int number) {
        return SessionStatus.forNumber(number);
      }
    };
    private final int value;

    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
      }
      return this.value;
    }

    @Deprecated
    public static SessionStatus valueOf(int value) {
      return forNumber(value);
    }

    public static SessionStatus forNumber(int value) {
      switch (value) {
        case 0:
          return STATUS_UNSPECIFIED;
        case 1:
          return STATUS_LOBBY_CREATED;
        case 2:
          return STATUS_START_STREAMING;
        case 3:
          return STATUS_IN_STREAMING;
        case 4:
          return STATUS_LOBBY_DESTROYED;
        default:
          return null;
      }
    }

    public static Internal.EnumLiteMap<SessionStatus> internalGetValueMap() {
      return internalValueMap;
    }

    private SessionStatus(int value) {
      this.value = value;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
      return LobbyStatusVerifier.verifier;
    }

    private static final class LobbyStatusVerifier implements Internal.EnumVerifier {
      static final Internal.EnumVerifier verifier = new LobbyStatusVerifier();

      @Override
      public boolean isInRange(int number) {
        return SessionStatus.forNumber(number) != null;
      }
    }
  }
}
