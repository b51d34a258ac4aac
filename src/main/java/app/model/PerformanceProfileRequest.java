package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PerformanceProfileRequest extends
	GeneratedMessageLite<PerformanceProfileRequest, PerformanceProfileRequest.BdfConfigBuilder> implements MessageLiteOrBuilder 
{
	private PerformanceProfileRequest() {}

	public static final class BdfConfigBuilder extends
		GeneratedMessageLite.Builder<PerformanceProfileRequest, PerformanceProfileRequest.BdfConfigBuilder> implements MessageLiteOrBuilder 
	{
		private BdfConfigBuilder () {
			super(PerformanceProfileRequest.DEFAULT_INSTANCE);
		}

		public PerformanceProfileRequest.BdfConfigBuilder setBdf (int value) {
			copyOnWrite();
			instance.setBdf(value);
			return this;
		}
	}

	@Override
	@SuppressWarnings({"unchecked", "fallthrough"})
	protected final Object dynamicMethod (
		GeneratedMessageLite.MethodToInvoke method,
		Object arg0, Object arg1) 
	{
		switch (method) {
			case NEW_MUTABLE_INSTANCE: {
				return new PerformanceProfileRequest();
			}
			case NEW_BUILDER: {
				return new PerformanceProfileRequest.BdfConfigBuilder();
			}
			case BUILD_MESSAGE_INFO: {
				Object [] objects = new Object [] {
					"bdf_"
				};

				String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}
			case GET_DEFAULT_INSTANCE: {
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER: {
				Parser<PerformanceProfileRequest> parser = PARSER;
				if (parser == null) {
					synchronized (PerformanceProfileRequest.class) {
						parser = PARSER;
						if (parser == null) {
							parser = new GeneratedMessageLite.
								DefaultInstanceBasedParser<>
								(DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				}
				return parser;
			}
			case GET_MEMOIZED_IS_INITIALIZED: {
				return Byte.valueOf((byte)1);
			}
			case SET_MEMOIZED_IS_INITIALIZED: {
				return null;
			}
		}
		throw new UnsupportedOperationException();
	}

	public static final int BDF_FIELD_NUMBER = 1;
	private int bdf_;
	private void setBdf (int value) {
		bdf_ = value;
	}

	public static PerformanceProfileRequest getDefaultInstance () {
		return DEFAULT_INSTANCE;
	}

	public static PerformanceProfileRequest.BdfConfigBuilder newBuilder () {
		return DEFAULT_INSTANCE.createBuilder();
	}

	private static volatile Parser<PerformanceProfileRequest> PARSER;

	static {
		PerformanceProfileRequest defaultInstance = new PerformanceProfileRequest();
		DEFAULT_INSTANCE = defaultInstance;
		registerDefaultInstance(PerformanceProfileRequest.class, defaultInstance);
	}
	private static final PerformanceProfileRequest DEFAULT_INSTANCE;
}
