/*
 * No-op tracing implementation: tag and link calls return the shared NULL_TAG and NULL_LINK and
 * the rest do nothing, serving both as the fallback and as the parent of any loaded
 * implementation.
 */
package valnetra;

public class ValneTraBase {
    static final Tag NULL_TAG = new Tag("", Long.MIN_VALUE);
    static final Link NULL_LINK = new Link(Long.MIN_VALUE);

    protected ValneTraBase(Tag tag) {
        // Compares by reference, so only the exact NULL_TAG object passes; any other tag, even one
        // with equal fields, throws AssertionError.
        if (tag != NULL_TAG) {
            throw new AssertionError("nope");
        }
    }

    protected Tag createTag(String tagName, long id) {
        return NULL_TAG;
    }

    protected void startTaskSpan(String taskName) {
    }

    protected void startTaskSpanWithTag(String taskName, Tag tag) {
    }

    protected void linkTo(Link link) {
    }

    protected Link currentLink() {
        return NULL_LINK;
    }

    protected void stopTaskSpan(String taskName) {
    }

    protected void stopTaskSpanWithTag(String taskName, Tag tag) {
    }

    protected void recordEvent(String eventName) {
    }

    protected void recordEventWithTag(String eventName, Tag tag) {
    }
}
