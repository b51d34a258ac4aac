package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class GetGalleryImageRequest extends GeneratedMessageLite<GetGalleryImageRequest, GetGalleryImageRequest.ImageRequestBuilder> implements MessageLiteOrBuilder {
  private static final GetGalleryImageRequest DEFAULT_INSTANCE;
  public static final int FILEPATH_FIELD_NUMBER = 1;
  public static final int FULL_IMAGE_FIELD_NUMBER = 2;
  private static volatile Parser<GetGalleryImageRequest> PARSER;
  private String filepath_ = "";
  private boolean fullImage_;

  private GetGalleryImageRequest() {
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new GetGalleryImageRequest();
      case NEW_BUILDER:
        return new ImageRequestBuilder();
      case BUILD_MESSAGE_INFO:
        Object[] objects = new Object[]{"filepath_", "fullImage_"};
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0007", objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<GetGalleryImageRequest> tempParser = PARSER;
        if (tempParser == null) {
          synchronized(GetGalleryImageRequest.class) {
            tempParser = PARSER;
            if (tempParser == null) {
              PARSER = tempParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return tempParser;
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public static GetGalleryImageRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ImageRequestBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  private void setFilepath(String value) {
    value.getClass();
    this.filepath_ = value;
  }

  private void setFullImage(boolean value) {
    this.fullImage_ = value;
  }

  static {
    GetGalleryImageRequest defaultInstance = new GetGalleryImageRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(GetGalleryImageRequest.class, defaultInstance);
  }

  public static final class ImageRequestBuilder extends Builder<GetGalleryImageRequest, ImageRequestBuilder> implements MessageLiteOrBuilder {
    private ImageRequestBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public ImageRequestBuilder setFilepath(String value) {
      this.copyOnWrite();
      this.instance.setFilepath(value);
      return this;
    }

    public ImageRequestBuilder setFullImage(boolean value) {
      this.copyOnWrite();
      this.instance.setFullImage(value);
      return this;
    }
  }
}
