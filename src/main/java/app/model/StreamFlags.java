package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class StreamFlags extends GeneratedMessageLite<
    StreamFlags, StreamFlags.MediaSupportFlagsBuilder> implements
    // @@protoc_insertion_point(message_implements:StreamFlags)
    MessageLiteOrBuilder {
  private StreamFlags() {
  }
  public static final int HAS_GALLERYIMAGE_FIELD_NUMBER = 1;
  private boolean hasGalleryImage_;

  public static final int HAS_CHATS_FIELD_NUMBER = 2;
  private boolean hasChats_;

  public static final int HAS_WEIBOLIVE_FIELD_NUMBER = 3;
  private boolean hasWeiboLive_;

  public static final int HAS_GALLERYVTT_FIELD_NUMBER = 4;
  private boolean hasGalleryVtt_;

  public static final int HAS_AVC_FIELD_NUMBER = 5;
  private boolean hasAvc_;
  /**
   * <code>bool has_avc = 5;</code>
   * @return The hasAvc.
   */
  public boolean getHasAvc() {
    return hasAvc_;
  }

  public static final int HAS_HEVC_FIELD_NUMBER = 6;
  private boolean hasHevc_;
  /**
   * <code>bool has_hevc = 6;</code>
   * @return The hasHevc.
   */
  public boolean getHasHevc() {
    return hasHevc_;
  }

  public static final int HAS_UPLOAD_MEDIA_FIELD_NUMBER = 7;
  private boolean hasUploadMedia_;

  public static final int HAS_AV1_FIELD_NUMBER = 8;
  private boolean hasAv1_;
  /**
   * <code>bool has_av1 = 8;</code>
   * @return The hasAv1.
   */
  public boolean getHasAv1() {
    return hasAv1_;
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new StreamFlags();
      }
      case NEW_BUILDER: {
        return new MediaSupportFlagsBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "hasGalleryImage_",
            "hasChats_",
            "hasWeiboLive_",
            "hasGalleryVtt_",
            "hasAvc_",
            "hasHevc_",
            "hasUploadMedia_",
            "hasAv1_",
          };
          String info =
              "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003"
              + "\u0007\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<StreamFlags> parser = PARSER;
        if (parser == null) {
          synchronized (StreamFlags.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<StreamFlags>(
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


  // @@protoc_insertion_point(class_scope:StreamFlags)
  private static final StreamFlags DEFAULT_INSTANCE;
  static {
    StreamFlags defaultInstance = new StreamFlags();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      StreamFlags.class, defaultInstance);
  }

  public static StreamFlags getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<StreamFlags> PARSER;

  /**
   * Protobuf type {@code StreamFlags}
   */
  public static final class MediaSupportFlagsBuilder extends
      Builder<
        StreamFlags, MediaSupportFlagsBuilder> implements
      // @@protoc_insertion_point(builder_implements:StreamFlags)
      MessageLiteOrBuilder {
    private MediaSupportFlagsBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }

}
