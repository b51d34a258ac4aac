package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class GetNowPlayingProgramResponse extends GeneratedMessageLite<GetNowPlayingProgramResponse, GetNowPlayingProgramResponse.ProgramStatusResponseBuilder>
	implements MessageLiteOrBuilder
{
	private GetNowPlayingProgramResponse() {}

	public static final class ProgramStatusResponseBuilder extends GeneratedMessageLite.Builder<GetNowPlayingProgramResponse, GetNowPlayingProgramResponse.ProgramStatusResponseBuilder>
		implements MessageLiteOrBuilder
	{
		private ProgramStatusResponseBuilder () {
			super(GetNowPlayingProgramResponse.DEFAULT_INSTANCE);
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
				return new GetNowPlayingProgramResponse();
			}
			case NEW_BUILDER: {
				return new GetNowPlayingProgramResponse.ProgramStatusResponseBuilder();
			}
			case BUILD_MESSAGE_INFO: {
				Object [] objects = new Object [] {
					"errorCode_",
					"isProgramRunning_",
					"programInfo_"
				};
				String info =
					"\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0007\u0003\t";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}
			case GET_DEFAULT_INSTANCE: {
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER: {
				Parser<GetNowPlayingProgramResponse> parser = PARSER;
				if (parser == null) {
					synchronized (GetNowPlayingProgramResponse.class) {
						parser = PARSER;
						if (parser == null) {
							parser =
								new GeneratedMessageLite.DefaultInstanceBasedParser
									<GetNowPlayingProgramResponse>(DEFAULT_INSTANCE);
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

	public static final int IS_PROGRAM_RUNNING_FIELD_NUMBER = 2;
	private boolean isProgramRunning_;
	public boolean getIsProgramRunning () {
		return isProgramRunning_;
	}

	public static final int PROGRAM_INFO_FIELD_NUMBER = 3;
	private RunningApp programInfo_;
	public RunningApp getProgramInfo () {
		RunningApp message = programInfo_;
		return message == null ? RunningApp.getDefaultInstance() : message;
	}

	public static GetNowPlayingProgramResponse getDefaultInstance () {
		return DEFAULT_INSTANCE;
	}

	private static volatile Parser<GetNowPlayingProgramResponse> PARSER;

	static {
		GetNowPlayingProgramResponse defaultInstance = new GetNowPlayingProgramResponse();
		DEFAULT_INSTANCE = defaultInstance;
		registerDefaultInstance(GetNowPlayingProgramResponse.class, defaultInstance);
	}
	private static final GetNowPlayingProgramResponse DEFAULT_INSTANCE;
}
