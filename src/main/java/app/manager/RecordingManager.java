/*
 * Keeps the action grid in one static list that is loaded once from the settings JSON. The list
 * changes through add, removeShortcut and saveAction, and each change writes it back as JSON. The
 * singleton instance only carries an optional Listener, which is told the index of each change so
 * a list view can update. The list and the loaded flag are static and shared by every caller, and
 * getInstance also triggers the one-time load.
 */
package app.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.game.SettingsStore;
import app.game.ShortcutAction;
import app.game.ShortcutType;

/**
 * The Record &amp; Stream action grid: one list shared by the screens, kept as JSON in the
 * "actions" setting. A first start shows the four capture actions.
 */
public class RecordingManager {

    public interface Listener {
        void onItemChanged(int index);
        void onItemRemoved(int index);
        void onItemInserted(int index);
    }

    private static RecordingManager instance;
    /**
     * The same list object is returned by getActions and refilled in place by loadActions, so
     * references held elsewhere stay current.
     */
    private static final List<ShortcutAction> actions = new ArrayList<>();
    private static boolean loaded;
    private Listener listener;

    public static RecordingManager getInstance() {
        if (instance == null)
            instance = new RecordingManager();
        loadActions();
        return instance;
    }

    public static List<ShortcutAction> getActions() {
        return actions;
    }

    public static void loadActions() {
        // The flag is set before reading the setting, so later calls never reload, even if the
        // stored JSON changes afterwards.
        if (loaded)
            return;
        loaded = true;
        String json = SettingsStore.getInstance().getActions();
        // An empty setting, or JSON that Gson reads as null, falls back to the four default
        // capture actions.
        List<ShortcutAction> saved = json.isEmpty() ? null
                : new Gson().fromJson(json, new TypeToken<List<ShortcutAction>>() {}.getType());
        if (saved == null) {
            saved = new ArrayList<>();
            for (ShortcutType type : Arrays.asList(ShortcutType.SCREENSHOT, ShortcutType.RECORDING, ShortcutType.INSTANT_REPLAY, ShortcutType.INSTANT_GIF))
                saved.add(new ShortcutAction(type));
        }
        actions.clear();
        actions.addAll(saved);
    }

    public static void save() {
        SettingsStore.getInstance().setActions(new Gson().toJson(actions));
    }

    public static void onActionsChanged() {
        save();
    }

    /** Stores an edited action, or adds it when it is not in the grid yet. */
    public static void saveAction(ShortcutAction action) {
        // The lookup relies on ShortcutAction.equals. An action not found is appended through add,
        // which fires onItemInserted instead of onItemChanged.
        int index = actions.indexOf(action);
        if (index < 0) {
            getInstance().add(action);
            return;
        }
        // The listener is reached through the static instance, so no change is reported until
        // getInstance has created it.
        if (instance != null && instance.listener != null)
            instance.listener.onItemChanged(index);
        save();
    }

    public void add(ShortcutAction action) {
        loadActions();
        actions.add(action);
        if (listener != null)
            listener.onItemInserted(actions.size() - 1);
        save();
    }

    public void removeShortcut(ShortcutAction action) {
        int index = actions.indexOf(action);
        if (index < 0)
            return;
        // Removes by the index found above, so the listener gets the position the item held. An
        // action not in the list changes nothing and saves nothing.
        actions.remove(index);
        if (listener != null)
            listener.onItemRemoved(index);
        save();
    }

    /**
     * Linear scan: the first action with a matching type wins, and null means none matched.
     */
    public ShortcutAction findAction(ShortcutType type) {
        for (ShortcutAction action : actions) {
            if (action.getAction() == type)
                return action;
        }
        return null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
