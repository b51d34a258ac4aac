package app.model;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Message holding a single {@link app.model.RemoteValue}.
 */
public  final class RemoteValueMessage extends
    com.google.protobuf.GeneratedMessageLite<
        RemoteValueMessage, RemoteValueMessage.Builder> implements
    MessageLiteOrBuilder {
  private RemoteValueMessage() {
  }
  public static final int VALUE_FIELD_NUMBER = 1;
  private app.model.RemoteValue value_;
  public app.model.RemoteValue getValue() {
    return value_ == null ? app.model.RemoteValue.defaultInstance() : value_;
  }

  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new app.model.RemoteValueMessage();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "value_",
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<app.model.RemoteValueMessage> parser = PARSER;
        if (parser == null) {              synchronized (app.model.RemoteValueMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<app.model.RemoteValueMessage>(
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


  private static final app.model.RemoteValueMessage DEFAULT_INSTANCE;
  static {
    RemoteValueMessage defaultInstance = new RemoteValueMessage();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      RemoteValueMessage.class, defaultInstance);
  }

  public static app.model.RemoteValueMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<RemoteValueMessage> PARSER;

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        app.model.RemoteValueMessage, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }

}
