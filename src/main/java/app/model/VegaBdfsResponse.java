package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class VegaBdfsResponse extends GeneratedMessageLite<
    VegaBdfsResponse, VegaBdfsResponse.BdfsIntListBuilder> implements
    // @@protoc_insertion_point(message_implements:VegaBdfsResponse)
    MessageLiteOrBuilder {
  private VegaBdfsResponse() {
  }
  private int bdfsMemoizedSerializedSize = -1;
  public static final int BDFS_FIELD_NUMBER = 1;
  private Internal.IntList bdfs_ = emptyIntList();
  /**
   * <code>repeated int32 bdfs = 1;</code>
   * @return A list containing the bdfs.
   */
  public List<Integer>
      getBdfsList() {
    return bdfs_;
  }


  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new VegaBdfsResponse();
      }
      case NEW_BUILDER: {
        return new BdfsIntListBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bdfs_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\'";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<VegaBdfsResponse> parser = PARSER;
        if (parser == null) {
          synchronized (VegaBdfsResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<VegaBdfsResponse>(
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


  // @@protoc_insertion_point(class_scope:VegaBdfsResponse)
  private static final VegaBdfsResponse DEFAULT_INSTANCE;
  static {
    VegaBdfsResponse defaultInstance = new VegaBdfsResponse();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      VegaBdfsResponse.class, defaultInstance);
  }

  public static VegaBdfsResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<VegaBdfsResponse> PARSER;

  /**
   * Protobuf type {@code VegaBdfsResponse}
   */
  public static final class BdfsIntListBuilder extends
      Builder<
        VegaBdfsResponse, BdfsIntListBuilder> implements
      // @@protoc_insertion_point(builder_implements:VegaBdfsResponse)
      MessageLiteOrBuilder {
    private BdfsIntListBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }

}
