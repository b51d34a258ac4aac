package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class PresetBdfsResponse extends
        GeneratedMessageLite<PresetBdfsResponse, PresetBdfsResponse.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static final PresetBdfsResponse DEFAULT_INSTANCE;
    static {
        PresetBdfsResponse defaultInstance = new PresetBdfsResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                PresetBdfsResponse.class, defaultInstance);
    }

    private PresetBdfsResponse() {
        bdfs_ = emptyIntList();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PresetBdfsResponse();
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
                Parser<PresetBdfsResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (PresetBdfsResponse.class) {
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
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static PresetBdfsResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private Internal.IntList bdfs_;

    public static final int BDFS_FIELD_NUMBER = 1;

    public List<Integer> getBdfsList() {
        return this.bdfs_;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<PresetBdfsResponse, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    private static volatile Parser<PresetBdfsResponse> PARSER;

    private int bdfsMemoizedSerializedSize = -1;

}
