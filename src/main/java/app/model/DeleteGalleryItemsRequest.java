package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class DeleteGalleryItemsRequest extends GeneratedMessageLite<DeleteGalleryItemsRequest, DeleteGalleryItemsRequest.FilePathListBuilder> implements MessageLiteOrBuilder {
  private static final DeleteGalleryItemsRequest DEFAULT_INSTANCE;
  public static final int FILEPATH_FIELD_NUMBER = 1;
  private static volatile Parser<DeleteGalleryItemsRequest> PARSER;
  private Internal.ProtobufList<String> filepath_ = emptyProtobufList();

  private DeleteGalleryItemsRequest() {
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new DeleteGalleryItemsRequest();
      case NEW_BUILDER:
        return new FilePathListBuilder();
      case BUILD_MESSAGE_INFO:
        Object[] objects = new Object[]{"filepath_"};
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u021a", objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<DeleteGalleryItemsRequest> tempParser = PARSER;
        if (tempParser == null) {
          synchronized(DeleteGalleryItemsRequest.class) {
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

  public static DeleteGalleryItemsRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static FilePathListBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  private void addAllFilepath(Iterable<String> values) {
    this.ensureFilepathIsMutable();
    addAll(values, this.filepath_);
  }

  private void ensureFilepathIsMutable() {
    Internal.ProtobufList<String> tmp = this.filepath_;
    if (!tmp.isModifiable()) {
      this.filepath_ = GeneratedMessageLite.mutableCopy(tmp);
    }

  }

  static {
    DeleteGalleryItemsRequest defaultInstance = new DeleteGalleryItemsRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(DeleteGalleryItemsRequest.class, defaultInstance);
  }

  public static final class FilePathListBuilder extends Builder<DeleteGalleryItemsRequest, FilePathListBuilder> implements MessageLiteOrBuilder {
    private FilePathListBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public FilePathListBuilder addAllFilepath(Iterable<String> values) {
      this.copyOnWrite();
      this.instance.addAllFilepath(values);
      return this;
    }
  }
}
