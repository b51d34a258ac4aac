package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class LogInSocialNetworkRequest extends
    GeneratedMessageLite<LogInSocialNetworkRequest, LogInSocialNetworkRequest.Builder> implements
    MessageLiteOrBuilder {
  private LogInSocialNetworkRequest() {
    navUrl_ = "";
  }
  public static final int NON_USER_ACTION_FIELD_NUMBER = 1;
  private boolean nonUserAction_;
  /**
   * <code>bool nonUserAction = 1;</code>
   * @param value The nonUserAction to set.
   */
  private void setNonUserAction(boolean value) {
    
    nonUserAction_ = value;
  }
  public static final int SOCIAL_NETWORK_FIELD_NUMBER = 2;
  private int socialNetwork_;
  /**
   * Numeric value of the enum field socialNetwork (field 2).
   * @param value The socialNetwork to set.
   */
  private void setSocialNetwork(int value) {
    
    socialNetwork_ = value;
  }
  public static final int NAV_URL_FIELD_NUMBER = 3;
  private String navUrl_;
  /**
   * <code>string navUrl = 3;</code>
   * @param value The navUrl to set.
   */
  private void setNavUrl(
      String value) {
    value.getClass();
  
    navUrl_ = value;
  }

  @java.lang.Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new LogInSocialNetworkRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "nonUserAction_",
            "socialNetwork_",
            "navUrl_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002\f" +
              "\u0003\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<LogInSocialNetworkRequest> parser = PARSER;
        if (parser == null) {
          synchronized (LogInSocialNetworkRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<LogInSocialNetworkRequest>(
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

    private static final LogInSocialNetworkRequest DEFAULT_INSTANCE;
    static {
      LogInSocialNetworkRequest defaultInstance = new LogInSocialNetworkRequest();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        LogInSocialNetworkRequest.class, defaultInstance);
    }

  private static volatile Parser<LogInSocialNetworkRequest> PARSER;

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        LogInSocialNetworkRequest, Builder> implements
      MessageLiteOrBuilder {
    // Construct using LogInSocialNetworkRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>bool nonUserAction = 1;</code>
     * @param value The nonUserAction to set.
     * @return This builder for chaining.
     */
    public Builder setNonUserAction(boolean value) {
      copyOnWrite();
      instance.setNonUserAction(value);
      return this;
    }

    /**
     * Numeric value of the enum field socialNetwork (field 2).
     * @param value The socialNetwork to set.
     * @return This builder for chaining.
     */
    public Builder setSocialNetwork(int value) {
      copyOnWrite();
      instance.setSocialNetwork(value);
      return this;
    }

    /**
     * <code>string navUrl = 3;</code>
     * @param value The navUrl to set.
     * @return This builder for chaining.
     */
    public Builder setNavUrl(
        String value) {
      copyOnWrite();
      instance.setNavUrl(value);
      return this;
    }
  }
  public static LogInSocialNetworkRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
}
