package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class BannerList extends GeneratedMessageLite<BannerList, BannerList.Builder> implements MessageLiteOrBuilder {
    public static final int BANNERS_FIELD_NUMBER = 1;
    private static volatile Parser<BannerList> PARSER = null;
    private static final BannerList DEFAULT_INSTANCE = new BannerList();
    private Internal.ProtobufList<Product> banners_ = GeneratedMessageLite.emptyProtobufList();

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new BannerList();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"banners_", Product.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BannerList> parser = PARSER;
                if (parser == null) {
                    synchronized (BannerList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            DefaultInstanceBasedParser defaultInstanceBasedParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = defaultInstanceBasedParser;
                            parser = defaultInstanceBasedParser;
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

    private BannerList() {
    }

    public static BannerList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(BannerList.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BannerList, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(BannerList.DEFAULT_INSTANCE);
        }
    }

    public int getBannersCount() {
        return this.banners_.size();
    }

    public List<Product> getBannersList() {
        return this.banners_;
    }
}
