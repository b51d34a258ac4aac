package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UploadMediaFilesRequest extends
    GeneratedMessageLite<UploadMediaFilesRequest, UploadMediaFilesRequest.Builder> implements
    MessageLiteOrBuilder {
  private UploadMediaFilesRequest() {
  }
  // Field number of the value held in uploadRequest_ (0 when none is set).
  private int uploadRequestCase_ = 0;
  private Object uploadRequest_;

  public static final int UPLOAD_METADATA_FIELD_NUMBER = 1;
  /**
   * <code>.RenameRequest uploadMetadata = 1;</code>
   * @param value The uploadMetadata to set.
   */
  private void setUploadMetadata(RenameRequest value) {
    value.getClass();
  uploadRequest_ = value;
    uploadRequestCase_ = 1;
  }

  public static final int FILE_FIELD_NUMBER = 2;
  /**
   * <code>.ContentChunk file = 2;</code>
   * @param value The file to set.
   */
  private void setFile(ContentChunk value) {
    value.getClass();
  uploadRequest_ = value;
    uploadRequestCase_ = 2;
  }


  @java.lang.Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new UploadMediaFilesRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "uploadRequest_",
            "uploadRequestCase_",
            RenameRequest.class,
            ContentChunk.class,
          };
          String info =
              "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<" +
              "\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<UploadMediaFilesRequest> parser = PARSER;
        if (parser == null) {
          synchronized (UploadMediaFilesRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<UploadMediaFilesRequest>(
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

    private static final UploadMediaFilesRequest DEFAULT_INSTANCE;
    static {
      UploadMediaFilesRequest defaultInstance = new UploadMediaFilesRequest();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        UploadMediaFilesRequest.class, defaultInstance);
    }

  private static volatile Parser<UploadMediaFilesRequest> PARSER;

  /**
   * <pre>
     The request message for media file upload.
   </pre>
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        UploadMediaFilesRequest, Builder> implements
      MessageLiteOrBuilder {
    // Construct using UploadMediaFilesRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.RenameRequest uploadMetadata = 1;</code>
     * @param value The uploadMetadata to set.
     * @return This builder for chaining.
     */
    public Builder setUploadMetadata(RenameRequest value) {
      copyOnWrite();
      instance.setUploadMetadata(value);
      return this;
    }

    /**
     * <code>.ContentChunk file = 2;</code>
     * @param value The file to set.
     * @return This builder for chaining.
     */
    public Builder setFile(ContentChunk value) {
      copyOnWrite();
      instance.setFile(value);
      return this;
    }
  }
  public static UploadMediaFilesRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
}
