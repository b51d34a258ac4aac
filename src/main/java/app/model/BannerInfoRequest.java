package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

public final class BannerInfoRequest extends GeneratedMessageLite<
    BannerInfoRequest, BannerInfoRequest.IdMessageBuilder> implements
    // @@protoc_insertion_point(message_implements:BannerInfoRequest)
    MessageLiteOrBuilder {
  private BannerInfoRequest() {
  }
  public static final int ID_FIELD_NUMBER = 1;
  private String id_ = "";
  /**
   * <code>string id = 1;</code>
   * @param value The id to set.
   */
  private void setId(
      String value) {
    Objects.requireNonNull(value);
    
    id_ = value;
  }

  /**
   * 
   * <pre>
   * BannerInfoRequest
   * </pre>
   *
   * Protobuf type {@code BannerInfoRequest}
   */
  public static final class IdMessageBuilder extends
      Builder<
        BannerInfoRequest, IdMessageBuilder> implements
      // @@protoc_insertion_point(builder_implements:BannerInfoRequest)
      MessageLiteOrBuilder {
    // Construct using app.model.BannerInfoRequest.newBuilder()
    private IdMessageBuilder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * <code>string id = 1;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public IdMessageBuilder setId(String value) {
      copyOnWrite();
      instance.setId(value);
      return this;
    }
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new BannerInfoRequest();
      }
      case NEW_BUILDER: {
        return new IdMessageBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "id_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<BannerInfoRequest> parser = PARSER;
        if (parser == null) {
          synchronized (BannerInfoRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<BannerInfoRequest>(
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


  // @@protoc_insertion_point(class_scope:BannerInfoRequest)
  private static final BannerInfoRequest DEFAULT_INSTANCE;
  static {
    BannerInfoRequest defaultInstance = new BannerInfoRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      BannerInfoRequest.class, defaultInstance);
  }

  public static BannerInfoRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<BannerInfoRequest> PARSER;

  public static IdMessageBuilder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
  }
}
