package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class ServiceIds extends
        GeneratedMessageLite<ServiceIds,
                ServiceIds.ServiceIdsBuilder> implements
        MessageLiteOrBuilder {
    private ServiceIds() {
    }

    public static final int SERVICE_ID_FIELD_NUMBER = 1;
    private static final Internal.ListAdapter.Converter<
            Integer, ServiceType> serviceId_converter_ =
            new Internal.ListAdapter.Converter<Integer, ServiceType>() {
                @Override
                public ServiceType convert(Integer from) {
                    ServiceType result = ServiceType.forNumber(from);
                    return result == null ? ServiceType.UNRECOGNIZED : result;
                }
            };
    private Internal.IntList serviceId_ = emptyIntList();
    private int serviceIdMemoizedSerializedSize;

    /**
     * @return A list containing the serviceId.
     */
    public List<ServiceType> getServiceIdList() {
        return new Internal.ListAdapter<Integer, ServiceType>(
                serviceId_, serviceId_converter_);
    }

    public static ServiceIds getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method,
                                         Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ServiceIds();
            }
            case NEW_BUILDER: {
                return new ServiceIdsBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "serviceId_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001,";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<ServiceIds> parser = PARSER;
                if (parser == null) {
                    synchronized (ServiceIds.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ServiceIds>(DEFAULT_INSTANCE);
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

    private static final ServiceIds DEFAULT_INSTANCE;

    static {
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = new ServiceIds();
        GeneratedMessageLite.registerDefaultInstance(
                ServiceIds.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser<ServiceIds> PARSER;

    public static final class ServiceIdsBuilder extends
            GeneratedMessageLite.Builder<
                    ServiceIds, ServiceIdsBuilder> implements
            MessageLiteOrBuilder {
        private ServiceIdsBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
