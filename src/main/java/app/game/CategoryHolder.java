/*
 * Wraps one Category value fixed at construction; the nested enum lists the categories a holder
 * can carry.
 */
package app.game;

public class CategoryHolder {
    private Category category;

    public CategoryHolder(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }

    public enum Category {NONE, GAMING, APPS, MEDIA, FPS, ACTIONS, LIVE_STREAM}
}
