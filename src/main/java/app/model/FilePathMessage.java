package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class FilePathMessage
        extends GeneratedMessageLite<FilePathMessage, FilePathMessage.FilePathMessageBuilder> implements MessageLiteOrBuilder {
    public static final int FILE_PATH_FIELD_NUMBER = 1;                                           // <string null_restricted_field>
    private static final FilePathMessage DEFAULT_INSTANCE;
    private static volatile Parser<FilePathMessage> PARSER;
    private String filePath_ = "";

    private FilePathMessage() {
    }

    private void setFilePath(String value) {
        value.getClass();
        this.filePath_ = value;
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invokeMethod, Object arg0, Object arg1) {
        switch (invokeMethod) {
            case NEW_MUTABLE_INSTANCE:
                return new FilePathMessage();
            case NEW_BUILDER:
                return new FilePathMessageBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"filePath_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001Ȉ", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<FilePathMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (FilePathMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static FilePathMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FilePathMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(FilePathMessage.class, DEFAULT_INSTANCE = new FilePathMessage());
    }

    public static final class FilePathMessageBuilder
            extends GeneratedMessageLite.Builder<FilePathMessage, FilePathMessageBuilder> implements MessageLiteOrBuilder {
        public FilePathMessageBuilder setFilePath(String value) {
            this.copyOnWrite();
            this.instance.setFilePath(value);
            return this;
        }

        private FilePathMessageBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
