/*
 * Immutable value holder: all three strings are set once in the constructor, read back unchanged,
 * and never checked for null.
 */
package app.game;

/**
 * A lobby user as the users list shows it: nickname, device name and client token.
 */
public class UserItem {
    private final String nickname;
    private final String name;
    private final String id;

    /**
     * The order is nickname, name, id, and all three are Strings, so swapped arguments still
     * compile.
     */
    public UserItem(String nickname, String name, String id) {
        this.nickname = nickname;
        this.name = name;
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
