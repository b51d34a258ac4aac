package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Login state and sharing capabilities of one social network account.
 */
public final class SocialNetwork2 extends
        GeneratedMessageLite<SocialNetwork2, SocialNetwork2.Builder>
        implements MessageLiteOrBuilder {
  private SocialNetwork2() {
  }

  /**
   * <code>.RadeonMobileAPI.SocialNetwork social_network = 1;</code>
   * @return The socialNetwork.
   */
  public SocialNetwork getSocialNetwork() {
    SocialNetwork result = SocialNetwork.forNumber(socialNetwork_);
    return result == null ? SocialNetwork.UNRECOGNIZED : result;
  }

  public static final int IS_LOGGED_IN_FIELD_NUMBER = 2;
  private boolean isLoggedIn_;
  /**
   * <code>bool is_logged_in = 2;</code>
   * @return The isLoggedIn.
   */
  public boolean isLoggedIn() {
    return isLoggedIn_;
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SocialNetwork2();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "socialNetwork_",
            "isLoggedIn_",
            "loggedInUsername_",
            "canLiveStream_",
            "canShareVideo_",
            "canShareImage_",
          };
          String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\f\u0002\u0007" +
              "\u0003\u0208\u0004\u0007\u0005\u0007\u0006\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<SocialNetwork2> parser = PARSER;
        if (parser == null) {
          synchronized (SocialNetwork2.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<SocialNetwork2>(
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
   * Builder for the social network account state message.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        SocialNetwork2, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


  }

  private static final SocialNetwork2 DEFAULT_INSTANCE;
  static {
    SocialNetwork2 defaultInstance = new SocialNetwork2();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      SocialNetwork2.class, defaultInstance);
  }

  private static volatile Parser<SocialNetwork2> PARSER;

  public static final int SOCIAL_NETWORK_FIELD_NUMBER = 1;
  private int socialNetwork_;

  public static final int LOGGED_IN_USERNAME_FIELD_NUMBER = 3;
  private String loggedInUsername_ = "";
  public static final int CAN_LIVE_STREAM_FIELD_NUMBER = 4;
  private boolean canLiveStream_;
  public static final int CAN_SHARE_VIDEO_FIELD_NUMBER = 5;
  private boolean canShareVideo_;
  public static final int CAN_SHARE_IMAGE_FIELD_NUMBER = 6;
  private boolean canShareImage_;

}
