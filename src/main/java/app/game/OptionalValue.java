package app.game;

// OptionalValue is a simple value holder class boolean hasValue and String value.
public class OptionalValue {

    /**
     * Set when value holds a real result, so an empty value still counts as present.
     */
    public boolean hasValue;
    public String value;
}
