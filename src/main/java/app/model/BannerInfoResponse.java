package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class BannerInfoResponse extends GeneratedMessageLite<BannerInfoResponse, BannerInfoResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BANNER_FIELD_NUMBER = 1;
    private static final BannerInfoResponse DEFAULT_INSTANCE;
    private static volatile Parser<BannerInfoResponse> PARSER;
    private Product banner_;

    static {
        BannerInfoResponse bannerInfoResponse = new BannerInfoResponse();
        DEFAULT_INSTANCE = bannerInfoResponse;
        GeneratedMessageLite.registerDefaultInstance(BannerInfoResponse.class, bannerInfoResponse);
    }

    private BannerInfoResponse() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new BannerInfoResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"banner_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BannerInfoResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (BannerInfoResponse.class) {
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

    public static BannerInfoResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public Product getBanner() {
        Product product = this.banner_;
        return product == null ? Product.getDefaultInstance() : product;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BannerInfoResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(BannerInfoResponse.DEFAULT_INSTANCE);
        }
    }
}
