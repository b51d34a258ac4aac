package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

// Empty message class
public final class EmptyMessage extends
    GeneratedMessageLite<
        EmptyMessage, EmptyMessage.EmptyMessageBuilder> implements
    MessageLiteOrBuilder {

  private EmptyMessage() {
  }

  public static final class EmptyMessageBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        EmptyMessage, EmptyMessageBuilder> implements
      MessageLiteOrBuilder {
    // Construct using EmptyMessage.newBuilder()
    private EmptyMessageBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }
  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new EmptyMessage();
      }
      case NEW_BUILDER: {
        return new EmptyMessageBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = null;
          java.lang.String info =
              "\u0000\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<EmptyMessage> parser = PARSER;
        if (parser == null) {
          synchronized (EmptyMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<EmptyMessage>(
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

  private static final EmptyMessage DEFAULT_INSTANCE;
  static {
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = new EmptyMessage();
    GeneratedMessageLite.registerDefaultInstance(EmptyMessage.class, DEFAULT_INSTANCE);
  }

  public static EmptyMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<EmptyMessage> PARSER;

  public static EmptyMessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
}
