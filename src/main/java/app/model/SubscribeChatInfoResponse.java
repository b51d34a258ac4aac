package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class SubscribeChatInfoResponse extends GeneratedMessageLite<
    SubscribeChatInfoResponse, SubscribeChatInfoResponse.MessageListBuilder> implements
    // @@protoc_insertion_point(message_implements:SubscribeChatInfoResponse)
    MessageLiteOrBuilder {
  private SubscribeChatInfoResponse() {
  }
  public static final int MSG_FIELD_NUMBER = 1;
  private Internal.ProtobufList<ClientMessage> msg_ = emptyProtobufList();
  /**
   * <code>repeated .ClientMessage msg = 1;</code>
   */
  public List<ClientMessage> getMsgList() {
    return msg_;
  }



  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SubscribeChatInfoResponse();
      }
      case NEW_BUILDER: {
        return new MessageListBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "msg_",
            ClientMessage.class,
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<SubscribeChatInfoResponse> parser = PARSER;
        if (parser == null) {
          synchronized (SubscribeChatInfoResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<SubscribeChatInfoResponse>(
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


  // @@protoc_insertion_point(class_scope:SubscribeChatInfoResponse)
  private static final SubscribeChatInfoResponse DEFAULT_INSTANCE;
  static {
    SubscribeChatInfoResponse defaultInstance = new SubscribeChatInfoResponse();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      SubscribeChatInfoResponse.class, defaultInstance);
  }

  public static SubscribeChatInfoResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<SubscribeChatInfoResponse> PARSER;

  /**
   * Protobuf type {@code SubscribeChatInfoResponse}
   */
  public static final class MessageListBuilder extends
      Builder<SubscribeChatInfoResponse, MessageListBuilder> implements
      // @@protoc_insertion_point(builder_implements:SubscribeChatInfoResponse)
      MessageLiteOrBuilder {
    private MessageListBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }


}
