package app.game;

import app.model.SocialNetwork;

/**
 * Immutable triple of a label, an icon resource and the network it came from.
 */
public class TaggedValue {
    private String label;
    private int iconResId;
    private SocialNetwork source;

    public TaggedValue(String label, int iconResId, SocialNetwork source) {
        this.label = label;
        this.iconResId = iconResId;
        this.source = source;
    }

    public SocialNetwork getSource() {
        return source;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getLabel() {
        return label;
    }
}
