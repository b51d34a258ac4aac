package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class LobbyControlRequest extends
	GeneratedMessageLite<LobbyControlRequest, LobbyControlRequest.LobbyControlRequestBuilder>
	implements MessageLiteOrBuilder
{
	private LobbyControlRequest() {
		clientToken_ = "";
	}

	public static final class LobbyControlRequestBuilder extends
		GeneratedMessageLite.Builder<LobbyControlRequest, LobbyControlRequest.LobbyControlRequestBuilder>
		implements MessageLiteOrBuilder
	{
		private LobbyControlRequestBuilder () {
			super(LobbyControlRequest.DEFAULT_INSTANCE);
		}

		public LobbyControlRequest.LobbyControlRequestBuilder setControl (LobbyControl value) {
			copyOnWrite();
			instance.setControl(value);
			return this;
		}

		public LobbyControlRequest.LobbyControlRequestBuilder setClientToken (String value) {
			copyOnWrite();
			instance.setClientToken(value);
			return this;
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
				return new LobbyControlRequest();
			}
			case NEW_BUILDER: {
				return new LobbyControlRequest.LobbyControlRequestBuilder();
			}
			case BUILD_MESSAGE_INFO: {
				Object [] objects = new Object [] {
					"control_",
					"clientToken_"
				};
				String info =
					"\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002Ȉ";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}
			case GET_DEFAULT_INSTANCE: {
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER: {
				Parser<LobbyControlRequest> parser = PARSER;
				if (parser == null) {
					synchronized (LobbyControlRequest.class) {
						parser = PARSER;
						if (parser == null) {
							parser =
								new GeneratedMessageLite.DefaultInstanceBasedParser
									<LobbyControlRequest>(DEFAULT_INSTANCE);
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

	public static final int CONTROL_FIELD_NUMBER = 1;
	private int control_;
	private void setControl (LobbyControl value) {
		control_ = value.getNumber();
	}

	public static final int CLIENT_TOKEN_FIELD_NUMBER = 2;
	private String clientToken_;
	private void setClientToken (String value) {
		value.getClass();
		clientToken_ = value;
	}

	public static LobbyControlRequest getDefaultInstance () {
		return DEFAULT_INSTANCE;
	}

	public static LobbyControlRequest.LobbyControlRequestBuilder newBuilder () {
		return DEFAULT_INSTANCE.createBuilder();
	}

	private static volatile Parser<LobbyControlRequest> PARSER;

	static {
		LobbyControlRequest defaultInstance = new LobbyControlRequest();
		DEFAULT_INSTANCE = defaultInstance;
		registerDefaultInstance(LobbyControlRequest.class, defaultInstance);
	}
	private static final LobbyControlRequest DEFAULT_INSTANCE;
}
