package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ErrorResponse4 extends GeneratedMessageLite<ErrorResponse4, ErrorResponse4.ErrorResponseBuilder>
	implements MessageLiteOrBuilder
{
	private ErrorResponse4() {}

	public static final class ErrorResponseBuilder extends GeneratedMessageLite.Builder<ErrorResponse4, ErrorResponse4.ErrorResponseBuilder>
		implements MessageLiteOrBuilder
	{
		private ErrorResponseBuilder () {
			super(ErrorResponse4.DEFAULT_INSTANCE);
		}
	}

	@Override
	@SuppressWarnings({"unchecked", "fallthrough"})
	protected final Object dynamicMethod (
		GeneratedMessageLite.MethodToInvoke method,
		Object arg0,
		Object arg1)
	{
		switch (method) {
			case NEW_MUTABLE_INSTANCE: {
				return new ErrorResponse4();
			}
			case NEW_BUILDER: {
				return new ErrorResponse4.ErrorResponseBuilder();
			}
			case BUILD_MESSAGE_INFO: {
				Object [] objects = new Object [] {
					"errorCode_"
				};
				String info =
					"\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}
			case GET_DEFAULT_INSTANCE: {
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER: {
				Parser<ErrorResponse4> parser = PARSER;
				if (parser == null) {
					synchronized (ErrorResponse4.class) {
						parser = PARSER;
						if (parser == null) {
							parser =
								new GeneratedMessageLite.DefaultInstanceBasedParser
									<ErrorResponse4>(DEFAULT_INSTANCE);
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

	public static final int ERROR_CODE_FIELD_NUMBER = 1;
	private int errorCode_;
	public int getErrorCode () {
		return errorCode_;
	}

	public static ErrorResponse4 getDefaultInstance () {
		return DEFAULT_INSTANCE;
	}

	private static volatile Parser<ErrorResponse4> PARSER;

	static {
		ErrorResponse4 defaultInstance = new ErrorResponse4();
		DEFAULT_INSTANCE = defaultInstance;
		registerDefaultInstance(ErrorResponse4.class, defaultInstance);
	}
	private static final ErrorResponse4 DEFAULT_INSTANCE;
}
