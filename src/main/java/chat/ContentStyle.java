/*
 * Holds a chat line's style strings as received, without parsing colours; only the content colour
 * and the prefix label are read back.
 */
package chat;

/** How a chat line is drawn (content_css): prefix label, colours, background. */
public class ContentStyle {
    private String suffix, suffixColor, contentColor, prefix, prefixColor, bgColor, bgAlpha;

    public void setSuffix(String v) { suffix = v; }
    public void setSuffixColor(String v) { suffixColor = v; }
    public void setContentColor(String v) { contentColor = v; }
    public void setPrefix(String v) { prefix = v; }
    public void setPrefixColor(String v) { prefixColor = v; }
    public void setBgColor(String v) { bgColor = v; }
    public void setBgAlpha(String v) { bgAlpha = v; }

    public String getColor() { return contentColor; }
    /**
     * The label is the prefix text, not the suffix.
     */
    public String getLabel() { return prefix; }
}
