/*
 * Wraps one RemoteValue as a bindable profile, caching its name and a selection flag, with one
 * static list that setAll shares across all profiles.
 */
package app.game;

import androidx.databinding.BaseObservable;

import app.model.RemoteValue;

import java.util.List;

public class ProfileViewModel extends BaseObservable {
    private boolean selected;
    private boolean editable;
    private String name;
    /**
     * Null until setAll is first called.
     */
    private static List<ProfileViewModel> all;
    RemoteValue item;

    public ProfileViewModel(RemoteValue item) {
        this.item = item;
        this.name = item.getName();
        // Only a profile named Custom, in any letter case, is not editable.
        editable = !name.equalsIgnoreCase("Custom");
    }

    public static List<ProfileViewModel> getAll() {
        return all;
    }

    public static void setAll(List<ProfileViewModel> items) {
        all = items;
    }

    public String getName() {
        return name;
    }

    public RemoteValue getItem() {
        return item;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
