/*
 * Maps lobby control commands to protobuf wire numbers 0 through 5, plus UNRECOGNIZED. forNumber
 * turns a number into a constant or null, and both the value map and the verifier go through it.
 * Adding a command means keeping the constructor argument, the matching _VALUE field and the
 * forNumber case in step.
 */
package app.model;

import com.google.protobuf.Internal;

public enum LobbyControl implements Internal.EnumLite {
	LOBBY_CONTROL_UNSPECIFIED(0),
	LOBBY_CONTROL_DELETE_CLIENT(1),
	LOBBY_CONTROL_DELETE_ALL_CLIENTS(2),
	LOBBY_CONTROL_START_STREAMING(3),
	LOBBY_CONTROL_DESTROY_LOBBY(4),
	LOBBY_CONTROL_DESTROY_ALL(5),
	UNRECOGNIZED(-1),
	;

	public static final int LOBBY_CONTROL_UNSPECIFIED_VALUE = 0;
	public static final int LOBBY_CONTROL_DELETE_CLIENT_VALUE = 1;
	public static final int LOBBY_CONTROL_DELETE_ALL_CLIENTS_VALUE = 2;
	public static final int LOBBY_CONTROL_START_STREAMING_VALUE = 3;
	public static final int LOBBY_CONTROL_DESTROY_LOBBY_VALUE = 4;
	public static final int LOBBY_CONTROL_DESTROY_ALL_VALUE = 5;

	@Override
	public final int getNumber () {
		// UNRECOGNIZED has no wire number: its stored -1 is never returned, and the call throws
		// instead.
		if (this == UNRECOGNIZED) {
			throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
		}
		return value;
	}

	@Deprecated
	public static LobbyControl valueOf (int value) {
		return forNumber(value);
	}

	public static LobbyControl forNumber (int value) {
		switch (value) {
			case 0: return LOBBY_CONTROL_UNSPECIFIED;
			case 1: return LOBBY_CONTROL_DELETE_CLIENT;
			case 2: return LOBBY_CONTROL_DELETE_ALL_CLIENTS;
			case 3: return LOBBY_CONTROL_START_STREAMING;
			case 4: return LOBBY_CONTROL_DESTROY_LOBBY;
			case 5: return LOBBY_CONTROL_DESTROY_ALL;
			// Any number outside 0..5, such as 7 or even -1, gives null rather than UNRECOGNIZED,
			// so callers must handle null.
			default: return null;
		}
	}

	public static Internal.EnumLiteMap<LobbyControl> internalGetValueMap () {
		return internalValueMap;
	}
	private static final Internal.EnumLiteMap
		<LobbyControl> internalValueMap =
			new Internal.EnumLiteMap<LobbyControl>() {
				@Override
				public LobbyControl findValueByNumber (int number) {
					return LobbyControl.forNumber(number);
				}
			};

	public static Internal.EnumVerifier internalGetVerifier () {
		return LobbyControlVerifier.INSTANCE;
	}

	private static final class LobbyControlVerifier implements Internal.EnumVerifier {
		private LobbyControlVerifier () {}
		public static final Internal.EnumVerifier INSTANCE = new LobbyControlVerifier();
		@Override
		public boolean isInRange (int number) {
			// Only checks forNumber for null, so isInRange(3) is true and isInRange(6) is false.
			return LobbyControl.forNumber(number) != null;
		}
	};

	LobbyControl (int value) {
		this.value = value;
	}

	private final int value;
}
