package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Proto3 representation of the {@code TranscodeProgress} message which describes the progress made to transcode a file.
 */
public final class TranscodeProgress extends
        GeneratedMessageLite<TranscodeProgress, TranscodeProgress.Builder>
        implements MessageLiteOrBuilder {
  private TranscodeProgress() {
    filePath_ = "";
  }
  public static final int FILE_PATH_FIELD_NUMBER = 1;
  private String filePath_;
  /**
   * <code>string file_path = 1;</code>
   * @return The filePath.
   */
  public String getFilePath() {
    return filePath_;
  }

  public static final int PROGRESS_FIELD_NUMBER = 2;
  private int progress_;
  /**
   * <code>uint32 progress = 2;</code>
   * @return The progress.
   */
  public int getProgress() {
    return progress_;
  }


  public static TranscodeProgress defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TranscodeProgress();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "filePath_",
            "progress_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
              "\u000b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<TranscodeProgress> parser = PARSER;
        if (parser == null) {
          synchronized (TranscodeProgress.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TranscodeProgress>(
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
   * Proto3 representation of the {@code TranscodeProgress} message which describes the progress made to transcode a file.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        TranscodeProgress, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


  }

  private static final TranscodeProgress DEFAULT_INSTANCE;
  static {
    TranscodeProgress defaultInstance = new TranscodeProgress();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      TranscodeProgress.class, defaultInstance);
  }

  private static volatile Parser<TranscodeProgress> PARSER;
}
