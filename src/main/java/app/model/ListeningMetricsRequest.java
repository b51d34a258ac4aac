package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ListeningMetricsRequest extends GeneratedMessageLite<ListeningMetricsRequest, ListeningMetricsRequest.MetricsSelectionBuilder>
	implements MessageLiteOrBuilder
{
	private ListeningMetricsRequest() {}

	public static final class MetricsSelectionBuilder extends GeneratedMessageLite.Builder<ListeningMetricsRequest, ListeningMetricsRequest.MetricsSelectionBuilder>
		implements MessageLiteOrBuilder
	{
		private MetricsSelectionBuilder () {
			super(ListeningMetricsRequest.DEFAULT_INSTANCE);
		}

		public ListeningMetricsRequest.MetricsSelectionBuilder addAllMetrics (Iterable<? extends GpuSetting> values) {
			copyOnWrite();
			instance.addAllMetrics(values);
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
				return new ListeningMetricsRequest();
			}
			case NEW_BUILDER: {
				return new ListeningMetricsRequest.MetricsSelectionBuilder();
			}
			case BUILD_MESSAGE_INFO: {
				Object [] objects = new Object [] {
					"metrics_"
				};
				String info =
					"\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001,";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}
			case GET_DEFAULT_INSTANCE: {
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER: {
				Parser<ListeningMetricsRequest> parser = PARSER;
				if (parser == null) {
					synchronized (ListeningMetricsRequest.class) {
						parser = PARSER;
						if (parser == null) {
							parser =
								new GeneratedMessageLite.DefaultInstanceBasedParser
									<ListeningMetricsRequest>(DEFAULT_INSTANCE);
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

	public static final int METRICS_FIELD_NUMBER = 1;
	private static final Internal.ListAdapter.Converter<Integer, GpuSetting> metrics_converter_ = 
		new Internal.ListAdapter.Converter<Integer, GpuSetting>() {
			@Override
			public GpuSetting convert (Integer from) {
				GpuSetting result = GpuSetting.forNumber(from);
				return result == null ? GpuSetting.UNRECOGNIZED : result;
			}
		};
	private int metricsMemoizedSerializedSize;
	private Internal.IntList metrics_ = GeneratedMessageLite.emptyIntList();

	private void ensureMetricsIsMutable () {
		Internal.IntList tmp = metrics_;
		if (!tmp.isModifiable()) {
			metrics_ =
				GeneratedMessageLite.mutableCopy(tmp);
		}
	}

	private void addAllMetrics (Iterable<? extends GpuSetting> values) {
		ensureMetricsIsMutable();
		for (GpuSetting value : values) {
			metrics_.addInt(value.getNumber());
		}
	}

	public static ListeningMetricsRequest getDefaultInstance () {
		return DEFAULT_INSTANCE;
	}

	public static ListeningMetricsRequest.MetricsSelectionBuilder newBuilder () {
		return DEFAULT_INSTANCE.createBuilder();
	}

	private static volatile Parser<ListeningMetricsRequest> PARSER;

	static {
		ListeningMetricsRequest defaultInstance = new ListeningMetricsRequest();
		DEFAULT_INSTANCE = defaultInstance;
		registerDefaultInstance(ListeningMetricsRequest.class, defaultInstance);
	}
	private static final ListeningMetricsRequest DEFAULT_INSTANCE;
}
