package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Request message without fields.
 */
public final class GetRemoteProgramListRequest extends
        GeneratedMessageLite<GetRemoteProgramListRequest, GetRemoteProgramListRequest.Builder>
        implements MessageLiteOrBuilder {
  private GetRemoteProgramListRequest() {
  }

  public static GetRemoteProgramListRequest defaultInstance() {
    return DEFAULT_INSTANCE;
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
        return new GetRemoteProgramListRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = null;
          String info =
              "\u0000\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<GetRemoteProgramListRequest> parser = PARSER;
        if (parser == null) {
          synchronized (GetRemoteProgramListRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<GetRemoteProgramListRequest>(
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
   * Builder for the field-less request message.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        GetRemoteProgramListRequest, Builder> implements
      MessageLiteOrBuilder {
    // Construct using app.model.GetRemoteProgramListRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


  }

  private static final GetRemoteProgramListRequest DEFAULT_INSTANCE;
  static {
    GetRemoteProgramListRequest defaultInstance = new GetRemoteProgramListRequest();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      GetRemoteProgramListRequest.class, defaultInstance);
  }

  private static volatile Parser<GetRemoteProgramListRequest> PARSER;
}
