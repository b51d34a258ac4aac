package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class InstallResponse extends
        GeneratedMessageLite<InstallResponse, InstallResponse.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static final InstallResponse DEFAULT_INSTANCE;

    static {
        InstallResponse defaultInstance = new InstallResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                InstallResponse.class, defaultInstance);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new InstallResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "success_"
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000" +
                                "\u0001\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<InstallResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (InstallResponse.class) {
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

    private static volatile Parser<InstallResponse> PARSER;

    private InstallResponse() { /* do nothing */ }

    public static final int SUCCESS_FIELD_NUMBER = 1;

    private boolean success_;

    public boolean getSuccess() {
        return this.success_;
    }

    public static InstallResponse getDefaultInstance() { return DEFAULT_INSTANCE; }

    public static final class Builder extends
            GeneratedMessageLite.Builder<InstallResponse, Builder>
            implements MessageLiteOrBuilder {
        private Builder() { super(DEFAULT_INSTANCE); }
    }
}
