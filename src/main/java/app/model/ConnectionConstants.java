package app.model;

import com.google.protobuf.MessageLiteOrBuilder;

public final class ConnectionConstants extends
    com.google.protobuf.GeneratedMessageLite<
        ConnectionConstants, ConnectionConstants.Builder> implements
    MessageLiteOrBuilder {
  private ConnectionConstants() {
    clientMacAddr_ = "";
    clientName_ = "";
    clientVersion_ = "";
    clientOsVersion_ = "";
    ipUsedForConnection_ = "";
    inviteCode_ = "";
    nickname_ = "";
    clientDeviceinfo_ = "";
  }

  public enum ConnectionType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>MANUAL_CONNECTION = 0;</code>
     */
    MANUAL_CONNECTION(0),
    /**
     * <code>DISCOVERY_CONNETION = 1;</code>
     */
    DISCOVERY_CONNETION(1),
    /**
     * <code>RECENT_LOCAL_CONNECTION = 2;</code>
     */
    RECENT_LOCAL_CONNECTION(2),
    /**
     * <code>RECENT_AUTO_CONNECTION = 3;</code>
     */
    RECENT_AUTO_CONNECTION(3),
    /**
     * <code>CODE_CONNECTION = 4;</code>
     */
    CODE_CONNECTION(4),
    /**
     * <code>GENERATE_FULLCODE_CONNECTION = 5;</code>
     */
    GENERATE_FULLCODE_CONNECTION(5),
    /**
     * <code>GENERATE_COPLAYCODE_CONNECTION = 6;</code>
     */
    GENERATE_COPLAYCODE_CONNECTION(6),
    /**
     * <code>RECENT_GLOBAL_CONNECTION = 7;</code>
     */
    RECENT_GLOBAL_CONNECTION(7),
    /**
     * <code>LOCAL_SERVER_CONNECTION = 8;</code>
     */
    LOCAL_SERVER_CONNECTION(8),
    /**
     * <code>QR_CODE_CONNECTION = 9;</code>
     */
    QR_CODE_CONNECTION(9),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>MANUAL_CONNECTION = 0;</code>
     */
    public static final int MANUAL_CONNECTION_VALUE = 0;
    /**
     * <code>DISCOVERY_CONNETION = 1;</code>
     */
    public static final int DISCOVERY_CONNETION_VALUE = 1;
    /**
     * <code>RECENT_LOCAL_CONNECTION = 2;</code>
     */
    public static final int RECENT_LOCAL_CONNECTION_VALUE = 2;
    /**
     * <code>RECENT_AUTO_CONNECTION = 3;</code>
     */
    public static final int RECENT_AUTO_CONNECTION_VALUE = 3;
    /**
     * <code>CODE_CONNECTION = 4;</code>
     */
    public static final int CODE_CONNECTION_VALUE = 4;
    /**
     * <code>GENERATE_FULLCODE_CONNECTION = 5;</code>
     */
    public static final int GENERATE_FULLCODE_CONNECTION_VALUE = 5;
    /**
     * <code>GENERATE_COPLAYCODE_CONNECTION = 6;</code>
     */
    public static final int GENERATE_COPLAYCODE_CONNECTION_VALUE = 6;
    /**
     * <code>RECENT_GLOBAL_CONNECTION = 7;</code>
     */
    public static final int RECENT_GLOBAL_CONNECTION_VALUE = 7;
    /**
     * <code>LOCAL_SERVER_CONNECTION = 8;</code>
     */
    public static final int LOCAL_SERVER_CONNECTION_VALUE = 8;
    /**
     * <code>QR_CODE_CONNECTION = 9;</code>
     */
    public static final int QR_CODE_CONNECTION_VALUE = 9;


    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ConnectionType valueOf(int value) {
      return forNumber(value);
    }

    public static ConnectionType forNumber(int value) {
      switch (value) {
        case 0: return MANUAL_CONNECTION;
        case 1: return DISCOVERY_CONNETION;
        case 2: return RECENT_LOCAL_CONNECTION;
        case 3: return RECENT_AUTO_CONNECTION;
        case 4: return CODE_CONNECTION;
        case 5: return GENERATE_FULLCODE_CONNECTION;
        case 6: return GENERATE_COPLAYCODE_CONNECTION;
        case 7: return RECENT_GLOBAL_CONNECTION;
        case 8: return LOCAL_SERVER_CONNECTION;
        case 9: return QR_CODE_CONNECTION;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ConnectionType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ConnectionType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ConnectionType>() {
            @Override
            public ConnectionType findValueByNumber(int number) {
              return ConnectionType.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return ConnectionTypeVerifier.INSTANCE;
    }

    private static final class ConnectionTypeVerifier implements 
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new ConnectionTypeVerifier();
      @Override
      public boolean isInRange(int number) {
        return ConnectionType.forNumber(number) != null;
      }
    };


    private final int value;

    private ConnectionType(int value) {
      this.value = value;
    }
  }

  public enum ConnectionVia
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>CONNECTION_UNSPECIFIED = 0;</code>
     */
    CONNECTION_UNSPECIFIED(0),
    /**
     * <code>CONNECTION_VIA_LAN = 1;</code>
     */
    CONNECTION_VIA_LAN(1),
    /**
     * <code>CONNECTION_VIA_INTERNET = 2;</code>
     */
    CONNECTION_VIA_INTERNET(2),
    /**
     * <code>CONNECTION_VIA_INVITE = 4;</code>
     */
    CONNECTION_VIA_INVITE(4),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>CONNECTION_UNSPECIFIED = 0;</code>
     */
    public static final int CONNECTION_UNSPECIFIED_VALUE = 0;
    /**
     * <code>CONNECTION_VIA_LAN = 1;</code>
     */
    public static final int CONNECTION_VIA_LAN_VALUE = 1;
    /**
     * <code>CONNECTION_VIA_INTERNET = 2;</code>
     */
    public static final int CONNECTION_VIA_INTERNET_VALUE = 2;
    /**
     * <code>CONNECTION_VIA_INVITE = 4;</code>
     */
    public static final int CONNECTION_VIA_INVITE_VALUE = 4;


    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ConnectionVia valueOf(int value) {
      return forNumber(value);
    }

    public static ConnectionVia forNumber(int value) {
      switch (value) {
        case 0: return CONNECTION_UNSPECIFIED;
        case 1: return CONNECTION_VIA_LAN;
        case 2: return CONNECTION_VIA_INTERNET;
        case 4: return CONNECTION_VIA_INVITE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ConnectionVia>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ConnectionVia> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ConnectionVia>() {
            @Override
            public ConnectionVia findValueByNumber(int number) {
              return ConnectionVia.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return ConnectionViaVerifier.INSTANCE;
    }

    private static final class ConnectionViaVerifier implements 
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new ConnectionViaVerifier();
      @Override
      public boolean isInRange(int number) {
        return ConnectionVia.forNumber(number) != null;
      }
    };


    private final int value;

    private ConnectionVia(int value) {
      this.value = value;
    }
  }

  public enum DeviceType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>CLIENTPLATFORMTYPE_UNSPECIFIED = 0;</code>
     */
    CLIENTPLATFORMTYPE_UNSPECIFIED(0),
    /**
     * <code>ANDROID_PHONE = 1;</code>
     */
    ANDROID_PHONE(1),
    /**
     * <code>ANDROID_TABLET = 2;</code>
     */
    ANDROID_TABLET(2),
    /**
     * <code>IPHONE = 3;</code>
     */
    IPHONE(3),
    /**
     * <code>IPAD = 4;</code>
     */
    IPAD(4),
    /**
     * <code>ANDROID_TV = 5;</code>
     */
    ANDROID_TV(5),
    /**
     * <code>TVOS = 6;</code>
     */
    TVOS(6),
    /**
     * <code>WINDOWS = 7;</code>
     */
    WINDOWS(7),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>CLIENTPLATFORMTYPE_UNSPECIFIED = 0;</code>
     */
    public static final int CLIENTPLATFORMTYPE_UNSPECIFIED_VALUE = 0;
    /**
     * <code>ANDROID_PHONE = 1;</code>
     */
    public static final int ANDROID_PHONE_VALUE = 1;
    /**
     * <code>ANDROID_TABLET = 2;</code>
     */
    public static final int ANDROID_TABLET_VALUE = 2;
    /**
     * <code>IPHONE = 3;</code>
     */
    public static final int IPHONE_VALUE = 3;
    /**
     * <code>IPAD = 4;</code>
     */
    public static final int IPAD_VALUE = 4;
    /**
     * <code>ANDROID_TV = 5;</code>
     */
    public static final int ANDROID_TV_VALUE = 5;
    /**
     * <code>TVOS = 6;</code>
     */
    public static final int TVOS_VALUE = 6;
    /**
     * <code>WINDOWS = 7;</code>
     */
    public static final int WINDOWS_VALUE = 7;


    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static DeviceType valueOf(int value) {
      return forNumber(value);
    }

    public static DeviceType forNumber(int value) {
      switch (value) {
        case 0: return CLIENTPLATFORMTYPE_UNSPECIFIED;
        case 1: return ANDROID_PHONE;
        case 2: return ANDROID_TABLET;
        case 3: return IPHONE;
        case 4: return IPAD;
        case 5: return ANDROID_TV;
        case 6: return TVOS;
        case 7: return WINDOWS;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<DeviceType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        DeviceType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<DeviceType>() {
            @Override
            public DeviceType findValueByNumber(int number) {
              return DeviceType.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return ClientPlatformVerifier.INSTANCE;
    }

    private static final class ClientPlatformVerifier implements 
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new ClientPlatformVerifier();
      @Override
      public boolean isInRange(int number) {
        return DeviceType.forNumber(number) != null;
      }
    };


    private final int value;

    private DeviceType(int value) {
      this.value = value;
    }
  }

  // Token (7) and pin (8) share one slot; shibbolethCase_ holds the number of the one that is set.
  private int shibbolethCase_ = 0;
  private java.lang.Object shibboleth_;

  public static final int CLIENT_MAC_ADDR_FIELD_NUMBER = 1;
  private java.lang.String clientMacAddr_;
  private void setClientMacAddr(
      java.lang.String value) {
    value.getClass();
  
    clientMacAddr_ = value;
  }

  public static final int CLIENT_NAME_FIELD_NUMBER = 2;
  private java.lang.String clientName_;
  private void setClientName(
      java.lang.String value) {
    value.getClass();
  
    clientName_ = value;
  }

  public static final int CLIENT_VERSION_FIELD_NUMBER = 3;
  private java.lang.String clientVersion_;
  private void setClientVersion(
      java.lang.String value) {
    value.getClass();
  
    clientVersion_ = value;
  }

  public static final int CLIENT_API_VERSION_FIELD_NUMBER = 4;
  private int clientAPIVersion_;
  private void setClientAPIVersion(int value) {
    
    clientAPIVersion_ = value;
  }

  public static final int CLIENT_PLATFORM_FIELD_NUMBER = 5;
  private int clientPlatform_;
  private void setClientPlatform(DeviceType value) {
    clientPlatform_ = value.getNumber();
    
  }

  public static final int CLIENT_OS_VERSION_FIELD_NUMBER = 6;
  private java.lang.String clientOsVersion_;
  private void setClientOsVersion(
      java.lang.String value) {
    value.getClass();
  
    clientOsVersion_ = value;
  }

  public static final int TOKEN_FIELD_NUMBER = 7;
  private void setToken(
      java.lang.String value) {
    value.getClass();
  shibbolethCase_ = 7;
    shibboleth_ = value;
  }

  public static final int PIN_FIELD_NUMBER = 8;
  private void setPin(int value) {
    shibbolethCase_ = 8;
    shibboleth_ = value;
  }

  public static final int IP_USED_FOR_CONNECTION_FIELD_NUMBER = 9;
  private java.lang.String ipUsedForConnection_;
  private void setIpUsedForConnection(
      java.lang.String value) {
    value.getClass();
  
    ipUsedForConnection_ = value;
  }

  public static final int CONNECTION_TYPE_FIELD_NUMBER = 10;
  private int connectionType_;
  private void setConnectionType(ConnectionVia value) {
    connectionType_ = value.getNumber();
    
  }

  public static final int INVITE_FLAG_FIELD_NUMBER = 11;
  private int inviteFlag_;
  private void setInviteFlag(int value) {
    
    inviteFlag_ = value;
  }

  public static final int INVITE_CODE_FIELD_NUMBER = 12;
  private java.lang.String inviteCode_;
  private void setInviteCode(
      java.lang.String value) {
    value.getClass();
  
    inviteCode_ = value;
  }

  public static final int CLIENT_TOKEN_FIELD_NUMBER = 13;
  private int clientToken_;

  public static final int NICKNAME_FIELD_NUMBER = 14;
  private java.lang.String nickname_;
  private void setNickname(
      java.lang.String value) {
    value.getClass();
  
    nickname_ = value;
  }

  public static final int CLIENT_DEVICEINFO_FIELD_NUMBER = 15;
  private java.lang.String clientDeviceinfo_;
  private void setClientDeviceinfo(
      java.lang.String value) {
    value.getClass();
  
    clientDeviceinfo_ = value;
  }

  public static final int CLIENT_CONNECTION_TYPE_FIELD_NUMBER = 16;
  private int clientConnectionType_;
  private void setClientConnectionType(ConnectionType value) {
    clientConnectionType_ = value.getNumber();
    
  }

  public static final int CONNECTION_FAILURE_COUNT_FIELD_NUMBER = 17;
  private int connectionFailureCount_;
  private void setConnectionFailureCount(int value) {
    
    connectionFailureCount_ = value;
  }

  public static final int ATHENA_ENABLED_FIELD_NUMBER = 18;
  private boolean athenaEnabled_;
  private void setAthenaEnabled(boolean value) {
    
    athenaEnabled_ = value;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        app.model.ConnectionConstants, Builder> implements
      MessageLiteOrBuilder {
    // Construct using app.model.ConnectionConstants.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setClientMacAddr(
        java.lang.String value) {
      copyOnWrite();
      instance.setClientMacAddr(value);
      return this;
    }

    public Builder setClientName(
        java.lang.String value) {
      copyOnWrite();
      instance.setClientName(value);
      return this;
    }

    public Builder setClientVersion(
        java.lang.String value) {
      copyOnWrite();
      instance.setClientVersion(value);
      return this;
    }

    public Builder setClientApiVersion(int value) {
      copyOnWrite();
      instance.setClientAPIVersion(value);
      return this;
    }

    public Builder setClientPlatform(DeviceType value) {
      copyOnWrite();
      instance.setClientPlatform(value);
      return this;
    }

    public Builder setClientOsVersion(
        java.lang.String value) {
      copyOnWrite();
      instance.setClientOsVersion(value);
      return this;
    }

    /**
     * Sets the token and clears any pin.
     */
    public Builder setToken(
        java.lang.String value) {
      copyOnWrite();
      instance.setToken(value);
      return this;
    }

    /**
     * Sets the pin and clears any token.
     */
    public Builder setPin(int value) {
      copyOnWrite();
      instance.setPin(value);
      return this;
    }

    public Builder setIpUsedForConnection(
        java.lang.String value) {
      copyOnWrite();
      instance.setIpUsedForConnection(value);
      return this;
    }

    public Builder setConnectionType(ConnectionVia value) {
      copyOnWrite();
      instance.setConnectionType(value);
      return this;
    }

    public Builder setInviteFlag(int value) {
      copyOnWrite();
      instance.setInviteFlag(value);
      return this;
    }

    public Builder setInviteCode(
        java.lang.String value) {
      copyOnWrite();
      instance.setInviteCode(value);
      return this;
    }

    public Builder setNickname(
        java.lang.String value) {
      copyOnWrite();
      instance.setNickname(value);
      return this;
    }

    public Builder setClientDeviceinfo(
        java.lang.String value) {
      copyOnWrite();
      instance.setClientDeviceinfo(value);
      return this;
    }

    public Builder setClientConnectionType(ConnectionType value) {
      copyOnWrite();
      instance.setClientConnectionType(value);
      return this;
    }

    public Builder setConnectionFailureCount(int value) {
      copyOnWrite();
      instance.setConnectionFailureCount(value);
      return this;
    }

    public Builder setAthenaEnabled(boolean value) {
      copyOnWrite();
      instance.setAthenaEnabled(value);
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new app.model.ConnectionConstants();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "shibboleth_",
            "shibbolethCase_",
            "clientMacAddr_",
            "clientName_",
            "clientVersion_",
            "clientAPIVersion_",
            "clientPlatform_",
            "clientOsVersion_",
            "ipUsedForConnection_",
            "connectionType_",
            "inviteFlag_",
            "inviteCode_",
            "clientToken_",
            "nickname_",
            "clientDeviceinfo_",
            "clientConnectionType_",
            "connectionFailureCount_",
            "athenaEnabled_",
          };
          java.lang.String info =
              "\u0000\u0012\u0001\u0000\u0001\u0012\u0012\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
              "\u0003\u0208\u0004\u0004\u0005\f\u0006\u0208\u0007\u023b\u0000\b7\u0000\t\u0208\n\f" +
              "\u000b\f\f\u0208\r\f\u000e\u0208\u000f\u0208\u0010\f\u0011\u0004\u0012\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<app.model.ConnectionConstants> parser = PARSER;
        if (parser == null) {
          synchronized (app.model.ConnectionConstants.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<app.model.ConnectionConstants>(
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


  private static final app.model.ConnectionConstants DEFAULT_INSTANCE;
  static {
    ConnectionConstants defaultInstance = new ConnectionConstants();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        ConnectionConstants.class, defaultInstance);
  }

  public static ConnectionConstants getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ConnectionConstants> PARSER;
}
