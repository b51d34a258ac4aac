/*
 * Edits a mapping profile made of a list of hotkey items. The items and the dirty flag are static
 * LiveData, so every instance shares them, and each new instance resets the shared item list to
 * empty. snapshotProfile records the starting name and items once, and isNameChanged compares the
 * current state with that snapshot. saveProfile and renameProfile write the name and items into
 * ShortcutAction records held by RecordingManager.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.game.HotkeyItem;
import app.game.ShortcutAction;
import app.manager.RecordingManager;

import java.util.ArrayList;
import java.util.List;

public class MappingProfileViewModel extends AndroidViewModel {

    String originalName;
    List<HotkeyItem> originalItems;

    private static final MutableLiveData<Boolean> dirtyState = new MutableLiveData<>();
    private static final MutableLiveData<List<HotkeyItem>> profileItems = new MutableLiveData<>();
    private static int profileNameCounter = 0;

    public MappingProfileViewModel(Application application) {
        super(application);

        profileItems.setValue(new ArrayList<>());
    }

    /**
     * Returns true if either the name (ignoring case) or the item list differs from the snapshot.
     * It needs snapshotProfile to have run first, because originalName is dereferenced. "Pad" and
     * "pad" count as the same name.
     */
    public boolean isNameChanged(String newName) {
        boolean changed = !originalName.equalsIgnoreCase(newName);

        if(changed){
            return true;
        }

        List<HotkeyItem> input = profileItems.getValue();

        // A null item list counts as no change. Otherwise List.equals compares the items element
        // by element, in order.
        if(input != null){
            return !input.equals(originalItems);
        }

        return false;
    }

    /**
     * Uniqueness is checked against the scene names of all recorded actions, ignoring case, and
     * not against hotkey names.
     */
    public boolean isProfileNameUnique(String text) {
        for (ShortcutAction action : RecordingManager.getActions()) {
            if (action.getSceneNames().equalsIgnoreCase(text)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Items are matched by hotkey, not by identity, and if several share the hotkey the last match
     * is removed. The list is changed in place and then set again so that observers are notified.
     */
    public void removeItem(HotkeyItem data) {
        HotkeyItem currentData = null;

        if (profileItems.getValue() != null) {
            for (HotkeyItem item : profileItems.getValue()) {
                if (data.getHotkey().equals(item.getHotkey())) {
                    currentData = item;
                }
            }

            if (currentData != null) {
                profileItems.getValue().remove(currentData);
                profileItems.setValue(profileItems.getValue());
            }
        }
    }

    /**
     * Only the first call per instance has an effect. The sub-action list is copied, so later
     * changes to the action's list leave the snapshot as it was.
     */
    public void snapshotProfile(ShortcutAction doc){
        if(originalItems == null){
            originalItems = new ArrayList<>(doc.getSubActions());
        }

        if (originalName == null) {
            originalName = doc.getHotkeyName();
        }
    }

    /**
     * Records are found by the action's current scene name with exact case. Every match gets the
     * new hotkey name and the shared items, while its scene name stays the same.
     */
    public void renameProfile(ShortcutAction action, String newName) {
        String oldName = action.getSceneNames();

        for(ShortcutAction document : RecordingManager.getActions()){
            if(document.getSceneNames().equals(oldName)){
                document.setHotkeyName(newName);
                document.setSubActions(profileItems.getValue());

                RecordingManager.saveAction(document);
            }
        }
    }

    /**
     * Relies on the item list being non-null, which the constructor ensures unless setProfileItems
     * was later given null.
     */
    public void addItem(HotkeyItem data) {
        profileItems.getValue().add(data);
        profileItems.setValue(profileItems.getValue());
    }

    /**
     * A taken scene name gets a suffix from a static counter, e.g. "Name_0" and then "Name_1". The
     * counter lives only in memory, so a suffixed name that is already taken is skipped. The hotkey
     * name always keeps the plain text.
     */
    public void saveProfile(final ShortcutAction action, String text) {
        if(isProfileNameUnique(text)){
            action.setSceneNames(text);
        }else{
            String candidate;
            do {
                candidate = text + "_" + profileNameCounter;
                profileNameCounter++;
            } while (!isProfileNameUnique(candidate));
            action.setSceneNames(candidate);
        }

        action.setHotkeyName(text);
        action.setSubActions(profileItems.getValue());

        // Saves through the RecordingManager instance, whereas renameProfile uses the static
        // saveAction.
        RecordingManager.getInstance().add(action);
    }

    public MutableLiveData<Boolean> getDirtyState() {
        return dirtyState;
    }

    public MutableLiveData<List<HotkeyItem>> getProfileItems() {
        return profileItems;
    }

    public void setDirtyState(boolean dirtyState) {
        MappingProfileViewModel.dirtyState.setValue(dirtyState);
    }

    public void setProfileItems(List<HotkeyItem> profileItems) {
        MappingProfileViewModel.profileItems.setValue(profileItems);
    }
}
