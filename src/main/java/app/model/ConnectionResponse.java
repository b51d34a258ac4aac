package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ConnectionResponse extends
    GeneratedMessageLite<
        ConnectionResponse, ConnectionResponse.ConnectionResponseBuilder> implements
    MessageLiteOrBuilder {
  private ConnectionResponse() {
    currentDriverVersion_ = "";
    serverId_ = "";
    inviteCode_ = "";
    driverMarketingVersion_ = "";
    accessToken_ = "";
  }
  public static final class ConnectionResponseBuilder extends
      GeneratedMessageLite.Builder<
          ConnectionResponse, ConnectionResponseBuilder> implements
      MessageLiteOrBuilder {
    private ConnectionResponseBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }
  public enum AuthResult
      implements Internal.EnumLite {
    TYPE_UNSPECIFIED(0),
    OK_AUTHENTICATED(1),
    OK_RECONNECTED(2),
    REFUSED_BAD_TOKEN(3),
    REFUSED_BAD_PIN(4),
    REFUSED_UNKNOWN_AUTHENTICATE(5),
    REFUSED_BAD_CODE(6),
    REFUSED_INVITE_CODE_EXPIRY(7),
    REFUSED_CONNECTION_NOT_SUPPORTED(8),
    REFUSED_CONNECTION_LIMIT_EXCEED(9),
    REFUSED_OTHER(10),
    UNRECOGNIZED(-1),
    ;

    public static final int TYPE_UNSPECIFIED_VALUE = 0;
    public static final int OK_AUTHENTICATED_VALUE = 1;
    public static final int OK_RECONNECTED_VALUE = 2;
    public static final int REFUSED_BAD_TOKEN_VALUE = 3;
    public static final int REFUSED_BAD_PIN_VALUE = 4;
    public static final int REFUSED_UNKNOWN_AUTHENTICATE_VALUE = 5;
    public static final int REFUSED_BAD_CODE_VALUE = 6;
    public static final int REFUSED_INVITE_CODE_EXPIRY_VALUE = 7;
    public static final int REFUSED_CONNECTION_NOT_SUPPORTED_VALUE = 8;
    public static final int REFUSED_CONNECTION_LIMIT_EXCEED_VALUE = 9;
    public static final int REFUSED_OTHER_VALUE = 10;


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
    public static AuthResult valueOf(int value) {
      return forNumber(value);
    }

    public static AuthResult forNumber(int value) {
      switch (value) {
        case 0: return TYPE_UNSPECIFIED;
        case 1: return OK_AUTHENTICATED;
        case 2: return OK_RECONNECTED;
        case 3: return REFUSED_BAD_TOKEN;
        case 4: return REFUSED_BAD_PIN;
        case 5: return REFUSED_UNKNOWN_AUTHENTICATE;
        case 6: return REFUSED_BAD_CODE;
        case 7: return REFUSED_INVITE_CODE_EXPIRY;
        case 8: return REFUSED_CONNECTION_NOT_SUPPORTED;
        case 9: return REFUSED_CONNECTION_LIMIT_EXCEED;
        case 10: return REFUSED_OTHER;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<AuthResult>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        AuthResult> internalValueMap =
          new Internal.EnumLiteMap<AuthResult>() {
            @Override
            public AuthResult findValueByNumber(int number) {
              return AuthResult.forNumber(number);
            }
          };

    public static Internal.EnumVerifier 
        internalGetVerifier() {
      return AuthResultVerifier.INSTANCE;
    }

    private static final class AuthResultVerifier implements
         Internal.EnumVerifier { 
            static final Internal.EnumVerifier           INSTANCE = new AuthResultVerifier();
            @Override
            public boolean isInRange(int number) {
              return AuthResult.forNumber(number) != null;
            }
          };

    private final int value;

    private AuthResult(int value) {
      this.value = value;
    }
  }

  public enum WindowsVersion
      implements Internal.EnumLite {
    WINDOWSVERSION_UNSPECIFIED(0),
    WINDOWS_7(1),
    WINDOWS_10(2),
    UNRECOGNIZED(-1),
    ;

    public static final int WINDOWSVERSION_UNSPECIFIED_VALUE = 0;
    public static final int WINDOWS_7_VALUE = 1;
    public static final int WINDOWS_10_VALUE = 2;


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
    public static WindowsVersion valueOf(int value) {
      return forNumber(value);
    }

    public static WindowsVersion forNumber(int value) {
      switch (value) {
        case 0: return WINDOWSVERSION_UNSPECIFIED;
        case 1: return WINDOWS_7;
        case 2: return WINDOWS_10;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<WindowsVersion>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        WindowsVersion> internalValueMap =
          new Internal.EnumLiteMap<WindowsVersion>() {
            @Override
            public WindowsVersion findValueByNumber(int number) {
              return WindowsVersion.forNumber(number);
            }
          };

    public static Internal.EnumVerifier 
        internalGetVerifier() {
      return WindowsVersionVerifier.INSTANCE;
    }

    private static final class WindowsVersionVerifier implements
         Internal.EnumVerifier { 
            static final Internal.EnumVerifier           INSTANCE = new WindowsVersionVerifier();
            @Override
            public boolean isInRange(int number) {
              return WindowsVersion.forNumber(number) != null;
            }
          };

    private final int value;

    private WindowsVersion(int value) {
      this.value = value;
    }
  }

  public static final int SERVER_RESPONSE_FIELD_NUMBER = 1;
  private int serverResponse_;
  public AuthResult getServerResponse() {
    AuthResult result = AuthResult.forNumber(serverResponse_);
    return result == null ? AuthResult.UNRECOGNIZED : result;
  }

  public static final int ACCESS_TOKEN_FIELD_NUMBER = 2;
  private String accessToken_;
  public String getAccessToken() {
    return accessToken_;
  }

  public static final int CURRENT_DRIVER_VERSION_FIELD_NUMBER = 3;
  private String currentDriverVersion_;
  public String getCurrentDriverVersion() {
    return currentDriverVersion_;
  }

  public static final int SERVER_API_VERSION_FIELD_NUMBER = 4;
  private int serverAPIVersion_;
  public int getServerAPIVersion() {
    return serverAPIVersion_;
  }

  public static final int IS_ATHENA_OPTED_IN_FIELD_NUMBER = 5;
  private boolean isAthenaOptedIn_;

  public static final int IS_RELIVE_SUPPORTED_FIELD_NUMBER = 6;
  private boolean isReliveSupported_;

  public static final int IS_ADMIN_USER_FIELD_NUMBER = 7;
  private boolean isAdminUser_;
  public boolean isAdminUser() {
    return isAdminUser_;
  }

  public static final int NOTINUSE_8_FIELD_NUMBER = 8;
  private boolean notinuse8_;
  public boolean getNotinuse8() {
    return notinuse8_;
  }

  public static final int CURRENT_DRIVER_TYPE_FIELD_NUMBER = 9;
  private int currentDriverType_;

  public static final int SERVER_ID_FIELD_NUMBER = 10;
  private String serverId_;
  public String getServerId() {
    return serverId_;
  }

  public static final int NOTINUSE_11_FIELD_NUMBER = 11;
  private int notinuse11_;

  public static final int INVITE_CODE_FIELD_NUMBER = 12;
  private String inviteCode_;
  public String getInviteCode() {
    return inviteCode_;
  }

  public static final int INVITE_EXPIRY_TIME_FIELD_NUMBER = 13;
  private long inviteExpiryTime_;
  public long getInviteExpiryTime() {
    return inviteExpiryTime_;
  }

  public static final int CURRENT_WINDOWS_VERSION_FIELD_NUMBER = 14;
  private int currentWindowsVersion_;
  public WindowsVersion getCurrentWindowsVersion() {
    WindowsVersion result = WindowsVersion.forNumber(currentWindowsVersion_);
    return result == null ? WindowsVersion.UNRECOGNIZED : result;
  }

  public static final int IS_GUEST_PLAYER_FIELD_NUMBER = 15;
  private boolean isGuestPlayer_;
  public boolean isGuestPlayer() {
    return isGuestPlayer_;
  }

  public static final int IS_PENDING_CONNECTION_FIELD_NUMBER = 16;
  private boolean isPendingConnection_;
  public boolean isPendingConnection() {
    return isPendingConnection_;
  }

  public static final int DRIVER_MARKETING_VERSION_FIELD_NUMBER = 17;
  private String driverMarketingVersion_;

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new app.model.ConnectionResponse();
      }
      case NEW_BUILDER: {
        return new ConnectionResponseBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "serverResponse_",
            "accessToken_",
            "currentDriverVersion_",
            "serverAPIVersion_",
            "isAthenaOptedIn_",
            "isReliveSupported_",
            "isAdminUser_",
            "notinuse8_",
            "currentDriverType_",
            "serverId_",
            "notinuse11_",
            "inviteCode_",
            "inviteExpiryTime_",
            "currentWindowsVersion_",
            "isGuestPlayer_",
            "isPendingConnection_",
            "driverMarketingVersion_",
          };
          // Field numbers and wire types of the fields listed above
          String info =
              "\u0000\u0011\u0000\u0000\u0001\u0011\u0011\u0000\u0000\u0000\u0001\f\u0002\u0208"+
              "\u0003\u0208\u0004\u0004\u0005\u0007\u0006\u0007\u0007\u0007\b\u0007\t\f\n\u0208"+
              "\u000b\u0004\f\u0208\r\u0003\u000e\f\u000f\u0007\u0010\u0007\u0011\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<app.model.ConnectionResponse> parser = PARSER;
        if (parser == null) {
          synchronized (app.model.ConnectionResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<app.model.ConnectionResponse>(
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

  private static final app.model.ConnectionResponse DEFAULT_INSTANCE;
  static {
    ConnectionResponse defaultInstance = new ConnectionResponse();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      ConnectionResponse.class, defaultInstance);
  }

  public static app.model.ConnectionResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ConnectionResponse> PARSER;
}
