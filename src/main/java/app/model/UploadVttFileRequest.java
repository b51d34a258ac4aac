package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Proto3 representation of the {@code UploadVttFileRequest} message which describes a file upload: its path, index, upload state and length.
 */
public final class UploadVttFileRequest extends
        GeneratedMessageLite<UploadVttFileRequest, UploadVttFileRequest.Builder>
        implements MessageLiteOrBuilder {
  private UploadVttFileRequest() {
    filePath_ = "";
  }
  public static final int FILE_PATH_FIELD_NUMBER = 1;
  private String filePath_;
  private void setFilePath(String value) {
    value.getClass();
  filePath_ = value;
  }

  public static final int INDEX_FIELD_NUMBER = 2;
  private int index_;
  private void setIndex(int value) {
      index_ = value;
  }

  public static final int STATUS_FIELD_NUMBER = 3;
  private int status_;
  private void setStatus(UploadState value) {
    status_ = value.getNumber();
  }

  public static final int FILE_LENGTH_FIELD_NUMBER = 4;
  private int fileLength_;
  private void setFileLength(int value) {

    fileLength_ = value;
  }


  public static UploadVttFileRequest defaultInstance() {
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
        return new UploadVttFileRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "filePath_",
            "index_",
            "status_",
            "fileLength_",
          };
          String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002" +
              "\u000b\u0003\f\u0004\u000b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<UploadVttFileRequest> parser = PARSER;
        if (parser == null) {
          synchronized (UploadVttFileRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<UploadVttFileRequest>(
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
   * Builder for the {@code UploadVttFileRequest} message.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        UploadVttFileRequest, Builder> implements
      MessageLiteOrBuilder {
    // Construct using app.model.UploadVttFileRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string file_path = 1;</code>
     * @param value The filePath to set.
     * @return This builder for chaining.
     */
    public Builder setFilePath(String value) {
      copyOnWrite();
      instance.setFilePath(value);
      return this;
    }

    /**
     * <code>uint32 index = 2;</code>
     * @param value The index to set.
     * @return This builder for chaining.
     */
    public Builder setIndex(int value) {
      copyOnWrite();
      instance.setIndex(value);
      return this;
    }

    /**
     * <code>.RadeonMobileAPI.UploadState status = 3;</code>
     * @param value The status to set.
     * @return This builder for chaining.
     */
    public Builder setStatus(UploadState value) {
      copyOnWrite();
      instance.setStatus(value);
      return this;
    }

    /**
     * <code>uint32 file_length = 4;</code>
     * @param value The fileLength to set.
     * @return This builder for chaining.
     */
    public Builder setFileLength(int value) {
      copyOnWrite();
      instance.setFileLength(value);
      return this;
    }

  }
  private static final UploadVttFileRequest DEFAULT_INSTANCE;
  static {
    UploadVttFileRequest defaultInstance = new UploadVttFileRequest();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      UploadVttFileRequest.class, defaultInstance);
  }

  private static volatile Parser<UploadVttFileRequest> PARSER;
}
