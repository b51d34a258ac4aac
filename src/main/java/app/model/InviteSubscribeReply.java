package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class InviteSubscribeReply extends GeneratedMessageLite<InviteSubscribeReply, InviteSubscribeReply.Builder> implements MessageLiteOrBuilder {
    private static final InviteSubscribeReply DEFAULT_INSTANCE;
    public static final int INVITE_CODE_FIELD_NUMBER = 1;
    public static final int INVITE_EXPIRY_TIME_FIELD_NUMBER = 2;
    private static volatile Parser<InviteSubscribeReply> PARSER;
    public static final int SUBSCRIBE_REPLY_FIELD_NUMBER = 3;
    private long inviteExpiryTime_;
    private int subscribeReply_;
    private String inviteCode_ = "";

    static {
        InviteSubscribeReply inviteSubscribeReply = new InviteSubscribeReply();
        DEFAULT_INSTANCE = inviteSubscribeReply;
        GeneratedMessageLite.registerDefaultInstance(InviteSubscribeReply.class, inviteSubscribeReply);
    }

    private InviteSubscribeReply() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new InviteSubscribeReply();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001Ȉ\u0002\u0003\u0003\f", new Object[]{"inviteCode_", "inviteExpiryTime_", "subscribeReply_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<InviteSubscribeReply> parser = PARSER;
                if (parser == null) {
                    synchronized (InviteSubscribeReply.class) {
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

    public static InviteSubscribeReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getInviteCode() {
        return this.inviteCode_;
    }

    public long getInviteExpiryTime() {
        return this.inviteExpiryTime_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<InviteSubscribeReply, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(InviteSubscribeReply.DEFAULT_INSTANCE);
        }
    }
}
