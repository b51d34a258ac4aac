package app.model;

import com.google.protobuf.MessageLiteOrBuilder;

public final class ShareGalleryItemRequest extends
    com.google.protobuf.GeneratedMessageLite<
        ShareGalleryItemRequest, ShareGalleryItemRequest.Builder> implements
    MessageLiteOrBuilder {
  private ShareGalleryItemRequest() {
    filepath_ = "";
  }
  public static final int FILEPATH_FIELD_NUMBER = 1;
  private java.lang.String filepath_;
  private void setFilepath(
      java.lang.String value) {
    value.getClass();
  
    filepath_ = value;
  }

  public static final int SHARE_INFO_FIELD_NUMBER = 2;
  private app.model.ShareInfo shareInfo_;
  private void setShareInfo(app.model.ShareInfo value) {
    value.getClass();
    shareInfo_ = value;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        app.model.ShareGalleryItemRequest, Builder> implements
      MessageLiteOrBuilder {
    // Construct using app.model.ShareGalleryItemRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setFilepath(
        java.lang.String value) {
      copyOnWrite();
      instance.setFilepath(value);
      return this;
    }

    public Builder setShareInfo(app.model.ShareInfo value) {
      copyOnWrite();
      instance.setShareInfo(value);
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
        return new app.model.ShareGalleryItemRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "filepath_",
            "shareInfo_",
          };
          java.lang.String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<app.model.ShareGalleryItemRequest> parser = PARSER;
        if (parser == null) {
          synchronized (app.model.ShareGalleryItemRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<app.model.ShareGalleryItemRequest>(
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


  private static final app.model.ShareGalleryItemRequest DEFAULT_INSTANCE;
  static {
    ShareGalleryItemRequest defaultInstance = new ShareGalleryItemRequest();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        ShareGalleryItemRequest.class, defaultInstance);
  }

  public static ShareGalleryItemRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ShareGalleryItemRequest> PARSER;
}
