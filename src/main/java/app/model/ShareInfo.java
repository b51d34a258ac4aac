package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Proto3 representation of the {@code ShareInfo} message which describes Share information.
 */
public final class ShareInfo extends
        GeneratedMessageLite<ShareInfo, ShareInfo.Builder>
        implements MessageLiteOrBuilder {
  private ShareInfo() {
    url_ = "";
    title_ = "";
    description_ = "";
  }
  public static final int SOCIAL_NETWORK_FIELD_NUMBER = 1;
  private int socialNetwork_;
  private void setSocialNetwork(SocialNetwork value) {
    socialNetwork_ = value.getNumber();
  }

  public static final int URL_FIELD_NUMBER = 2;
  private String url_;

  public static final int TITLE_FIELD_NUMBER = 3;
  private String title_;

  private void setTitle(String value) {
    value.getClass();
  title_ = value;
  }

  public static final int DESCRIPTION_FIELD_NUMBER = 4;
  private String description_;

  private void setDescription(String value) {
    value.getClass();
  description_ = value;
  }


  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ShareInfo();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "socialNetwork_",
            "url_",
            "title_",
            "description_",
          };
          String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\f\u0002\u0208" +
              "\u0003\u0208\u0004\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<ShareInfo> parser = PARSER;
        if (parser == null) {
          synchronized (ShareInfo.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ShareInfo>(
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


  /**
   * Proto3 representation of the {@code ShareInfo} message which describes Share information.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ShareInfo, Builder> implements
      MessageLiteOrBuilder {
    // Construct using app.model.ShareInfo.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.RadeonMobileAPI.SocialNetwork social_network = 1;</code>
     * @param value The socialNetwork to set.
     * @return This builder for chaining.
     */
    public Builder setSocialNetwork(SocialNetwork value) {
      copyOnWrite();
      instance.setSocialNetwork(value);
      return this;
    }

    /**
     * <code>string title = 3;</code>
     * @param value The title to set.
     * @return This builder for chaining.
     */
    public Builder setTitle(String value) {
      copyOnWrite();
      instance.setTitle(value);
      return this;
    }

    /**
     * <code>string description = 4;</code>
     * @param value The description to set.
     * @return This builder for chaining.
     */
    public Builder setDescription(String value) {
      copyOnWrite();
      instance.setDescription(value);
      return this;
    }

  }
  private static final ShareInfo DEFAULT_INSTANCE;
  static {
    ShareInfo defaultInstance = new ShareInfo();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      ShareInfo.class, defaultInstance);
  }

  private static volatile Parser<ShareInfo> PARSER;
}
