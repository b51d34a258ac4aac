package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class GetWeiboLiveResponse extends
	GeneratedMessageLite<GetWeiboLiveResponse, GetWeiboLiveResponse.RoomAccessRequestBuilder>
	implements MessageLiteOrBuilder
{
	private GetWeiboLiveResponse() {}

	public static final class RoomAccessRequestBuilder extends
		GeneratedMessageLite.Builder<GetWeiboLiveResponse, GetWeiboLiveResponse.RoomAccessRequestBuilder>
		implements MessageLiteOrBuilder
	{
		private RoomAccessRequestBuilder () {
			super(GetWeiboLiveResponse.DEFAULT_INSTANCE);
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
				return new GetWeiboLiveResponse();
			}
			case NEW_BUILDER: {
				return new GetWeiboLiveResponse.RoomAccessRequestBuilder();
			}
			case BUILD_MESSAGE_INFO: {
				Object [] objects = new Object [] {
					"accessToken_",
					"uid_",
					"roomId_"
				};
				String info =
					"\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}
			case GET_DEFAULT_INSTANCE: {
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER: {
				Parser<GetWeiboLiveResponse> parser = PARSER;
				if (parser == null) {
					synchronized (GetWeiboLiveResponse.class) {
						parser = PARSER;
						if (parser == null) {
							parser =
								new GeneratedMessageLite.DefaultInstanceBasedParser
									<GetWeiboLiveResponse>(DEFAULT_INSTANCE);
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

	public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
	private String accessToken_ = "";
	public String getAccessToken () {
		return accessToken_;
	}

	public static final int UID_FIELD_NUMBER = 2;
	private String uid_ = "";
	public String getUid () {
		return uid_;
	}

	public static final int ROOM_ID_FIELD_NUMBER = 3;
	private String roomId_ = "";
	public String getRoomId () {
		return roomId_;
	}

	public static GetWeiboLiveResponse getDefaultInstance () {
		return DEFAULT_INSTANCE;
	}

	private static volatile Parser<GetWeiboLiveResponse> PARSER;

	static {
		GetWeiboLiveResponse defaultInstance = new GetWeiboLiveResponse();
		DEFAULT_INSTANCE = defaultInstance;
		registerDefaultInstance(GetWeiboLiveResponse.class, defaultInstance);
	}
	private static final GetWeiboLiveResponse DEFAULT_INSTANCE;
}
