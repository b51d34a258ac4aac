package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ChatMessageList extends
    GeneratedMessageLite<
            ChatMessageList, ChatMessageList.ChatLogBuilder> implements
    MessageLiteOrBuilder {

  private ChatMessageList() {
  }

  public static final int CHAT_FIELD_NUMBER = 1;
  private Internal.ProtobufList< ChatMessageData > chat_ =
      emptyProtobufList();

  public int getChatCount() {
    return chat_.size();
  }

  public ChatMessageData getChat(int index) {
    return chat_.get(index);
  }

  public static final class ChatLogBuilder 
      extends GeneratedMessageLite.Builder<
          ChatMessageList, ChatLogBuilder>
      implements MessageLiteOrBuilder 
       {

    // Construct using app.model.ChatMessageList.newBuilder()
    private ChatLogBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }
  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new app.model.ChatMessageList();
      }
      case NEW_BUILDER: {
        return new ChatLogBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "chat_",
            app.model.ChatMessageData.class,
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000" +
              "\u0001\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<app.model.ChatMessageList> parser = PARSER;
        if (parser == null) {
          synchronized (app.model.ChatMessageList.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<app.model.ChatMessageList>(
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


  private static final app.model.ChatMessageList DEFAULT_INSTANCE;
  static {
    app.model.ChatMessageList defaultInstance = new app.model.ChatMessageList();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      app.model.ChatMessageList.class, defaultInstance);
  }

  public static app.model.ChatMessageList getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ChatMessageList> PARSER;

  public static ChatLogBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

}
