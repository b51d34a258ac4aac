package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class MetricsSelection extends GeneratedMessageLite<MetricsSelection, MetricsSelection.MetricsSelectionBuilder>
	implements MessageLiteOrBuilder
{
	private MetricsSelection() {}

	public static final class MetricsSelectionBuilder extends GeneratedMessageLite.Builder<MetricsSelection, MetricsSelection.MetricsSelectionBuilder>
		implements MessageLiteOrBuilder
	{
		private MetricsSelectionBuilder () {
			super(MetricsSelection.DEFAULT_INSTANCE);
		}

		public MetricsSelection.MetricsSelectionBuilder addAllMetrics (Iterable<? extends GpuSetting> values) {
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
				return new MetricsSelection();
			}
			case NEW_BUILDER: {
				return new MetricsSelection.MetricsSelectionBuilder();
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
				Parser<MetricsSelection> parser = PARSER;
				if (parser == null) {
					synchronized (MetricsSelection.class) {
						parser = PARSER;
						if (parser == null) {
							parser =
								new GeneratedMessageLite.DefaultInstanceBasedParser
									<MetricsSelection>(DEFAULT_INSTANCE);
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

	public static MetricsSelection getDefaultInstance () {
		return DEFAULT_INSTANCE;
	}

	public static MetricsSelection.MetricsSelectionBuilder newBuilder () {
		return (MetricsSelection.MetricsSelectionBuilder) DEFAULT_INSTANCE.createBuilder();
	}

	private static volatile Parser<MetricsSelection> PARSER;

	static {
		MetricsSelection defaultInstance = new MetricsSelection();
		DEFAULT_INSTANCE = defaultInstance;
		registerDefaultInstance(MetricsSelection.class, defaultInstance);
	}
	private static final MetricsSelection DEFAULT_INSTANCE;
}
