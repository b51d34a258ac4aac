package app.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ContentChunk extends GeneratedMessageLite<ContentChunk, ContentChunk.ContentChunkBuilder>
	implements MessageLiteOrBuilder
{
	private ContentChunk() {
		content_ = ByteString.EMPTY;
	}

	public static final class ContentChunkBuilder extends GeneratedMessageLite.Builder<ContentChunk, ContentChunk.ContentChunkBuilder>
		implements MessageLiteOrBuilder
	{
		private ContentChunkBuilder () {
			super(ContentChunk.DEFAULT_INSTANCE);
		}

		public ContentChunk.ContentChunkBuilder setContent (ByteString value) {
			copyOnWrite();
			instance.setContent(value);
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
				return new ContentChunk();
			}
			case NEW_BUILDER: {
				return new ContentChunk.ContentChunkBuilder();
			}
			case BUILD_MESSAGE_INFO: {
				Object [] objects = new Object [] {
					"content_"
				};
				String info =
					"\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\n";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}
			case GET_DEFAULT_INSTANCE: {
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER: {
				Parser<ContentChunk> parser = PARSER;
				if (parser == null) {
					synchronized (ContentChunk.class) {
						parser = PARSER;
						if (parser == null) {
							parser =
								new GeneratedMessageLite.DefaultInstanceBasedParser
									<ContentChunk>(DEFAULT_INSTANCE);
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

	public static final int CONTENT_FIELD_NUMBER = 1;
	private ByteString content_;

	private void setContent (ByteString value) {
		value.getClass();
		content_ = value;
	}

	public static ContentChunk.ContentChunkBuilder newBuilder () {
		return DEFAULT_INSTANCE.createBuilder();
	}

	private static volatile Parser<ContentChunk> PARSER;

	static {
		ContentChunk defaultInstance = new ContentChunk();
		DEFAULT_INSTANCE = defaultInstance;
		registerDefaultInstance(ContentChunk.class, defaultInstance);
	}
	private static final ContentChunk DEFAULT_INSTANCE;
}
