package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class BdfsListMessage extends
        GeneratedMessageLite<BdfsListMessage, BdfsListMessage.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static final BdfsListMessage DEFAULT_INSTANCE;
    static {
        BdfsListMessage defaultInstance = new BdfsListMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                BdfsListMessage.class, defaultInstance);
    }

    private BdfsListMessage() {
        bdfs_ = emptyIntList();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new BdfsListMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bdfs_"
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000" +
                                "\u0001'";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<BdfsListMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (BdfsListMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                byte b = 1;
                return b;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static BdfsListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private Internal.IntList bdfs_;

    public static final int BDFS_FIELD_NUMBER = 1;

    public List<Integer> getBdfsList() {
        return this.bdfs_;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<BdfsListMessage, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    private static volatile Parser<BdfsListMessage> PARSER;

    private int bdfsMemoizedSerializedSize = -1;

}
