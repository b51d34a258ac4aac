package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class GenericRequest
        extends GeneratedMessageLite<GenericRequest, GenericRequest.FeatureRequestBuilder>
        implements MessageLiteOrBuilder {
    public static final int FEATURE_ACTION_FIELD_NUMBER = 2;
    public static final int FEATURE_ID_FIELD_NUMBER = 1;
    private static final GenericRequest DEFAULT_INSTANCE;
    private static volatile Parser<GenericRequest> PARSER;
    private int featureId_;
    private String featureAction_;

    static {
        GenericRequest request = new GenericRequest();
        DEFAULT_INSTANCE = request;
        GeneratedMessageLite.registerDefaultInstance(GenericRequest.class, request);
    }

    private GenericRequest() {
        featureAction_ = "";
    }

    private void setFeatureAction(String value) {
        value.getClass();
        this.featureAction_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new GenericRequest();
            }
            case NEW_BUILDER: {
                return new FeatureRequestBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {
                        "featureId_",
                        "featureAction_"
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u0208";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<GenericRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (GenericRequest.class) {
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

    public enum FeatureType implements Internal.EnumLite {
        FEATURE_UNSPECIFIED(0),
        AMDLINKVERSION(1),
        AMDLINKAPIVERSION(2),
        DEVICEOS(3),
        DEVICETYPE(4),
        DEVICELISTCOUNT(5),
        AUTOMATICRECONNECT(6),
        WATTMANADVANCECONTROL(7),
        FPSCAPTUREMODE(8),
        DRIVEREXPRESSUPDATE(9),
        RELIVEGALLEYVIDEOPLAYRESOLUTION(10),
        RELIVEGALLEYVIDEOPLAYFRAMERATE(11),
        RELIVEGALLEYVIDEOPLAYBITRATE(12),
        RELIVEGALLEYVIDEOPLAYAUDIOBITRATE(13),
        RELIVEGALLEYVIDEOPLAYFRAMESKIPPING(14),
        DESKTOPSTREAM(15),
        DESKTOPSTREAMACTIVEWINDOW(16),
        GAMESTREAMRESOLUTION(17),
        GAMESTREAMFRAMERATE(18),
        GAMESTREAMBITRATE(19),
        GAMESTREAMAUDIOBITRATE(20),
        GAMESTREAMFRAMESKIPPING(21),
        GAMESTREAMTURNDISPLAYOFF(22),
        GAMESTREAMMONITORSTREAM(23),
        GAMESTREAMADDCONTROLLER(24),
        UNRECOGNIZED(-1);

        public static final int AMDLINKAPIVERSION_VALUE = 2;
        public static final int AMDLINKVERSION_VALUE = 1;
        public static final int AUTOMATICRECONNECT_VALUE = 6;
        public static final int DESKTOPSTREAMACTIVEWINDOW_VALUE = 16;
        public static final int DESKTOPSTREAM_VALUE = 15;
        public static final int DEVICELISTCOUNT_VALUE = 5;
        public static final int DEVICEOS_VALUE = 3;
        public static final int DEVICETYPE_VALUE = 4;
        public static final int DRIVEREXPRESSUPDATE_VALUE = 9;
        public static final int FEATURE_UNSPECIFIED_VALUE = 0;
        public static final int FPSCAPTUREMODE_VALUE = 8;
        public static final int GAMESTREAMADDCONTROLLER_VALUE = 24;
        public static final int GAMESTREAMAUDIOBITRATE_VALUE = 20;
        public static final int GAMESTREAMBITRATE_VALUE = 19;
        public static final int GAMESTREAMFRAMERATE_VALUE = 18;
        public static final int GAMESTREAMFRAMESKIPPING_VALUE = 21;
        public static final int GAMESTREAMMONITORSTREAM_VALUE = 23;
        public static final int GAMESTREAMRESOLUTION_VALUE = 17;
        public static final int GAMESTREAMTURNDISPLAYOFF_VALUE = 22;
        public static final int RELIVEGALLEYVIDEOPLAYAUDIOBITRATE_VALUE = 13;
        public static final int RELIVEGALLEYVIDEOPLAYBITRATE_VALUE = 12;
        public static final int RELIVEGALLEYVIDEOPLAYFRAMERATE_VALUE = 11;
        public static final int RELIVEGALLEYVIDEOPLAYFRAMESKIPPING_VALUE = 14;
        public static final int RELIVEGALLEYVIDEOPLAYRESOLUTION_VALUE = 10;
        public static final int WATTMANADVANCECONTROL_VALUE = 7;
        private static final Internal.EnumLiteMap<FeatureType> internalValueMap;
        private final int value;

        private static final class FeatureIdVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new FeatureIdVerifier();

            private FeatureIdVerifier() {
            }

            @Override
            public boolean isInRange(int number) {
                return FeatureType.forNumber(number) != null;
            }
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return value;
        }

        @Deprecated
        public static FeatureType valueOf(int value) {
            return forNumber(value);
        }

        public static FeatureType forNumber(int value) {
            switch (value) {
                case 0: {
                    return FEATURE_UNSPECIFIED;
                }
                case 1: {
                    return AMDLINKVERSION;
                }
                case 2: {
                    return AMDLINKAPIVERSION;
                }
                case 3: {
                    return DEVICEOS;
                }
                case 4: {
                    return DEVICETYPE;
                }
                case 5: {
                    return DEVICELISTCOUNT;
                }
                case 6: {
                    return AUTOMATICRECONNECT;
                }
                case 7: {
                    return WATTMANADVANCECONTROL;
                }
                case 8: {
                    return FPSCAPTUREMODE;
                }
                case 9: {
                    return DRIVEREXPRESSUPDATE;
                }
                case 10: {
                    return RELIVEGALLEYVIDEOPLAYRESOLUTION;
                }
                case 11: {
                    return RELIVEGALLEYVIDEOPLAYFRAMERATE;
                }
                case 12: {
                    return RELIVEGALLEYVIDEOPLAYBITRATE;
                }
                case 13: {
                    return RELIVEGALLEYVIDEOPLAYAUDIOBITRATE;
                }
                case 14: {
                    return RELIVEGALLEYVIDEOPLAYFRAMESKIPPING;
                }
                case 15: {
                    return DESKTOPSTREAM;
                }
                case 16: {
                    return DESKTOPSTREAMACTIVEWINDOW;
                }
                case 17: {
                    return GAMESTREAMRESOLUTION;
                }
                case 18: {
                    return GAMESTREAMFRAMERATE;
                }
                case 19: {
                    return GAMESTREAMBITRATE;
                }
                case 20: {
                    return GAMESTREAMAUDIOBITRATE;
                }
                case 21: {
                    return GAMESTREAMFRAMESKIPPING;
                }
                case 22: {
                    return GAMESTREAMTURNDISPLAYOFF;
                }
                case 23: {
                    return GAMESTREAMMONITORSTREAM;
                }
                case 24: {
                    return GAMESTREAMADDCONTROLLER;
                }
                default: {
                    return null;
                }
            }
        }

        public static Internal.EnumLiteMap<FeatureType> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return FeatureIdVerifier.INSTANCE;
        }

        private FeatureType(int value) {
            this.value = value;
        }

        static {
            internalValueMap =
                    new Internal.EnumLiteMap<FeatureType>() {
                        @Override
                        public FeatureType findValueByNumber(int number) {
                            return FeatureType.forNumber(number);
                        }
                    };
        }
    }

    public static GenericRequest defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FeatureRequestBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    private void setFeatureId(FeatureType value) {
        featureId_ = value.getNumber();
    }

    public static final class FeatureRequestBuilder
            extends GeneratedMessageLite.Builder<GenericRequest, FeatureRequestBuilder>
            implements MessageLiteOrBuilder {
        // Construct using GenericRequest.newBuilder()
        private FeatureRequestBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public FeatureRequestBuilder setFeatureAction(String value) {
            copyOnWrite();
            instance.setFeatureAction(value);
            return this;
        }

        public FeatureRequestBuilder setFeatureId(FeatureType value) {
            copyOnWrite();
            instance.setFeatureId(value);
            return this;
        }
    }
}
