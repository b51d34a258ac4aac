package app.game;

import app.model.SocialNetwork;

/**
 * Immutable triple of a label, an index and the network it came from.
 */
public class TaggedValue {
    private String label;
    private int index;
    private SocialNetwork source;

    public TaggedValue(String label, int index, SocialNetwork source) {
        this.label = label;
        this.index = index;
        this.source = source;
    }

    public SocialNetwork getSource() {
        return source;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }
}
