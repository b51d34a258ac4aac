/*
 * Holds the action words and object words of one voice command; the getters return the live lists,
 * so callers fill a rule by adding to them.
 */
package voice.command;

import java.util.ArrayList;
import java.util.List;

/** Words that detect one command: an action, an object, or both; a rule with no objects (actions) ignores them. */
public class CommandRule {
    private final List<String> actions = new ArrayList<>();
    private final List<String> objects = new ArrayList<>();
    private boolean objectOnly;

    public List<String> getActions() { return actions; }

    public List<String> getObjects() { return objects; }

    /**
     * Once set, the flag is never cleared in this class.
     */
    public void allowObjectOnly() { objectOnly = true; }

    public boolean isObjectOnlyAllowed() { return objectOnly; }

    public boolean isObjectIgnored() { return objects.isEmpty(); }

    public boolean isActionIgnored() { return actions.isEmpty(); }
}
