package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class ListGalleryItemsResponse extends
        GeneratedMessageLite<ListGalleryItemsResponse, ListGalleryItemsResponse.Builder> implements
        MessageLiteOrBuilder {

    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    public static final int GALLERY_ITEM_FIELD_NUMBER = 2;

    private int errorCode_;
    private Internal.ProtobufList<GalleryItem> galleryItem_ = emptyProtobufList();

    private ListGalleryItemsResponse() {}

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ListGalleryItemsResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {
                    "errorCode_", "galleryItem_", GalleryItem.class
                };
                String info =
                    "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u0004\u0002\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ListGalleryItemsResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ListGalleryItemsResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ListGalleryItemsResponse>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: return null;
        }
        throw new UnsupportedOperationException();
    }

    static {
        ListGalleryItemsResponse defaultInstance = new ListGalleryItemsResponse();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(ListGalleryItemsResponse.class, defaultInstance);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<ListGalleryItemsResponse, Builder> implements
            MessageLiteOrBuilder {

        private Builder() {
            super(ListGalleryItemsResponse.DEFAULT_INSTANCE);
        }
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    public List<GalleryItem> getGalleryItemList() {
        return this.galleryItem_;
    }

    public static ListGalleryItemsResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final ListGalleryItemsResponse DEFAULT_INSTANCE;
    private static volatile Parser<ListGalleryItemsResponse> PARSER;

}
