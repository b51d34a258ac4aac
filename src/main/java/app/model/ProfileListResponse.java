package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class ProfileListResponse extends GeneratedMessageLite<ProfileListResponse, ProfileListResponse.Builder> implements MessageLiteOrBuilder {
    private static volatile Parser<ProfileListResponse> PARSER;
    public static final int PROFILES_FIELD_NUMBER = 1;
    private static final ProfileListResponse DEFAULT_INSTANCE = new ProfileListResponse();
    private Internal.ProtobufList<RemoteValue> profiles_ = GeneratedMessageLite.emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(ProfileListResponse.class, DEFAULT_INSTANCE);
    }

    private ProfileListResponse() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<ProfileListResponse> parser;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ProfileListResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"profiles_", RemoteValue.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ProfileListResponse> parser2 = PARSER;
                Parser<ProfileListResponse> parser3 = parser2;
                if (parser2 == null) {
                    synchronized (ProfileListResponse.class) {
                        Parser<ProfileListResponse> parser4 = PARSER;
                        parser = parser4;
                        if (parser4 == null) {
                            GeneratedMessageLite.DefaultInstanceBasedParser defaultInstanceBasedParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            parser = defaultInstanceBasedParser;
                            PARSER = defaultInstanceBasedParser;
                        }
                    }
                    return parser;
                }
                return parser3;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static ProfileListResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public List<RemoteValue> getProfilesList() {
        return this.profiles_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ProfileListResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ProfileListResponse.DEFAULT_INSTANCE);
        }
    }
}
