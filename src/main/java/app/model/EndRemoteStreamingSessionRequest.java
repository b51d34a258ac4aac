/*
 * A protobuf-lite message that lists no field names in its schema. All runtime behaviour goes
 * through dynamicMethod, which the protobuf-lite runtime calls with an operation selector to get
 * new instances, builders, the schema description, the shared parser or the default instance. The
 * static block builds and registers the default instance when the class loads, so it exists before
 * any of these calls.
 */
package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class EndRemoteStreamingSessionRequest
        extends GeneratedMessageLite<
        EndRemoteStreamingSessionRequest, EndRemoteStreamingSessionRequest.Builder>
        implements MessageLiteOrBuilder {

    private static final EndRemoteStreamingSessionRequest DEFAULT_INSTANCE;

    static {
        EndRemoteStreamingSessionRequest defaultInstance =
                new EndRemoteStreamingSessionRequest();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration lets the runtime find the default instance by class when it parses or
        // builds this type.
        registerDefaultInstance(EndRemoteStreamingSessionRequest.class, defaultInstance);
    }

    private EndRemoteStreamingSessionRequest() {
        super();
        // do nothing
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EndRemoteStreamingSessionRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // A null object array means no field names are bound to the schema string.
                Object[] objArr = null;
                return newMessageInfo(DEFAULT_INSTANCE, "\0\0", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazy double-checked creation of one parser shared by all callers; PARSER is
                // volatile so the unlocked read is safe to publish.
                Parser<EndRemoteStreamingSessionRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (EndRemoteStreamingSessionRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized, so there is nothing to memoize and
                // the SET case does nothing.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // Any selector not handled above is rejected.
                throw new UnsupportedOperationException();
        }
    }

    public static EndRemoteStreamingSessionRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // Builders start from the shared default instance rather than from a fresh object.
        return DEFAULT_INSTANCE.createBuilder();
    }

    private static volatile Parser<EndRemoteStreamingSessionRequest> PARSER;

    public static final class Builder
            extends GeneratedMessageLite.Builder<
            EndRemoteStreamingSessionRequest, Builder>
            implements MessageLiteOrBuilder {
        // Construct using app.model.EndRemoteStreamingSessionRequest.newBuilder()
        private Builder() {
            super(EndRemoteStreamingSessionRequest.DEFAULT_INSTANCE);
        }
    }
}
