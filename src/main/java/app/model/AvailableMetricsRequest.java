package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class AvailableMetricsRequest
        extends GeneratedMessageLite<AvailableMetricsRequest, AvailableMetricsRequest.EmptyMessageBuilder>
        implements MessageLiteOrBuilder {
    private static final AvailableMetricsRequest DEFAULT_INSTANCE;
    private static volatile Parser<AvailableMetricsRequest> PARSER;

    static {
        AvailableMetricsRequest metricsRequest = new AvailableMetricsRequest();
        DEFAULT_INSTANCE = metricsRequest;
        GeneratedMessageLite.registerDefaultInstance(AvailableMetricsRequest.class, metricsRequest);
    }

    public static AvailableMetricsRequest defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private AvailableMetricsRequest() {
    }

    public static EmptyMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new AvailableMetricsRequest();
            }
            case NEW_BUILDER: {
                return new EmptyMessageBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = null;
                String info =
                        "\u0000\u0000";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<AvailableMetricsRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (AvailableMetricsRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    public static final class EmptyMessageBuilder extends
            GeneratedMessageLite.Builder<AvailableMetricsRequest, EmptyMessageBuilder> implements
            MessageLiteOrBuilder {
        // Construct using AvailableMetricsRequest.newBuilder()
        private EmptyMessageBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
