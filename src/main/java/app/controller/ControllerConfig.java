/*
 * Keeps the list of controller setups as one JSON string under "controllers_list" in the game
 * preferences, and offers static helpers to read it, change it and write it back. Each helper
 * calls loadAll for a fresh list, changes the matching entry and hands the whole list to persist.
 * No copy is kept in memory between calls, so whichever write comes last wins. When nothing is
 * stored yet, loadAll builds an on-screen default from the first layout template plus a physical
 * default, without saving them. Entries are matched by id ignoring case, and the primary flag
 * marks the chosen controller.
 */
package app.controller;

import android.util.Log;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.game.MappingDefaultProfile;
import com.telnotix.link.game.MappingProfile;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import app.game.SettingsStore;
import app.util.DebugLog;
import app.util.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson builds instances without running these constructors or the field initializers below, so a
 * field missing from the stored JSON comes back as 0, false or null rather than the defaults shown
 * here.
 */
public class ControllerConfig {
    /**
     * In practice a numeric string: the defaults use "1" and "2", and new entries take nextId.
     */
    private String id = "";
    private String title = "";
    /**
     * Set true through the constructors used by createDefaultPhysical and saveProfile, which
     * attach a mapping profile; false for the on-screen layouts from createDefaultOnScreen and
     * saveController, which carry elements.
     */
    private boolean physical;
    private int sensitivity = 75;
    private boolean preset = false;
    private List<ControllerElement> elements;
    private boolean primary;
    private MappingDefaultProfile profile = new MappingDefaultProfile();

    public ControllerConfig(String id, String title, boolean physical){
        this.id = id;
        this.title = title;
        this.physical = physical;
    }

    //loads the list of controllers from the settings store
    public static List<ControllerConfig> loadAll(){
        List<ControllerConfig> config = new ArrayList<ControllerConfig>();
        String value = SettingsStore.getInstance().getGamePrefs().getString("controllers_list", "");

        if(!value.isEmpty()) {
            Gson gson = new Gson();
            try {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson creates
                // ControllerConfig objects rather than maps.
                config = gson.fromJson(value, new TypeToken<List<ControllerConfig>>(){}.getType());
            } catch (Exception ex){
                ex.printStackTrace();
                DebugLog.INSTANCE.error("GameController", Log.getStackTraceString(ex));
            }
        } else {
            // onScreen is null when no template exists, which leaves only the physical default in
            // the list.
            ControllerConfig onScreen = createDefaultOnScreen();
            if(onScreen != null)
                config.add(onScreen);

            ControllerConfig physical = createDefaultPhysical();
            config.add(physical);
        }

        return config;
    }

    /**
     * Serializes the whole list and replaces the stored string with commit, so a later loadAll
     * sees it; on failure the error is logged and shown as a toast, and the old value stays.
     */
    public static void persist(List<ControllerConfig> list){
        try {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            SettingsStore.getInstance().getGamePrefs().edit().putString("controllers_list", json).commit();
        } catch (Exception ex){
            ex.printStackTrace();
            DebugLog.INSTANCE.error("GameController", Log.getStackTraceString(ex));
            AppInfo.showToast(ex.getMessage());
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Same as the three-argument constructor but also sets the primary flag; the default and
     * new-entry factories use it.
     */
    public ControllerConfig(String id, String title, boolean physical, boolean primary){
        this.id = id;
        this.title = title;
        this.primary = primary;
        this.physical = physical;
    }

    public void setPreset(boolean value){
        this.preset = value;
    }

    public void setPrimary(boolean value){
        this.primary = value;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public List<ControllerElement> getElements() {
        return elements;
    }

    /**
     * The cast means any MappingProfile that is not a MappingDefaultProfile throws
     * ClassCastException here.
     */
    public void setProfile(MappingProfile profile) {this.profile = (MappingDefaultProfile)profile;}

    public String getId(){
        // Turns a null id left by Gson into "", so the equalsIgnoreCase lookups below do not fail
        // on such entries.
        return this.id == null ? "" : this.id;
    }

    public boolean getPhysical(){
        return this.physical;
    }

    public boolean getPrimary(){
        return this.primary;
    }

    public String getTitle(){
        return this.title;
    }

    public int getSensitivity(){
        return this.sensitivity;
    }

    public MappingProfile getProfile() { return this.profile; }

    public boolean getPreset(){
        return this.preset;
    }

    public void setElements(List<ControllerElement> elements){
        this.elements = elements;
    }

    /**
     * Read-modify-write: loads the list, retitles the entry whose id matches ignoring case, and
     * saves the whole list again.
     */
    public static void renameController(String id, String name){
        List<ControllerConfig> configList = loadAll();
        ControllerConfig config = findInList(configList, id);
        config.setTitle(name);
        persist(configList);
    }

    /**
     * Gives id "1", primary and preset; the elements are clones from the first template, so
     * editing them does not touch the cached template.
     */
    public static ControllerConfig createDefaultOnScreen(){
        ControllerConfig onScreen = null;
        List<ControllerTemplate> templates = ControllerTemplate.loadTemplates();

        if(templates.size() > 0) {
            onScreen = new ControllerConfig("1", RSApp.getAppContext().getString(R.string.default_onscreen_controller), false, true);
            onScreen.setPreset(true);
            onScreen.setElements(templates.get(0).getElements());
        }

        return onScreen;
    }

    public static ControllerConfig createDefaultPhysical(){
        // Gives id "2", not primary, preset, with a fresh default profile, which is the second
        // starting entry next to the on-screen default.
        ControllerConfig physical = new ControllerConfig("2", RSApp.getAppContext().getString(R.string.default_physical_controller), true, false);
        physical.setProfile(new MappingDefaultProfile());
        physical.setPreset(true);
        return physical;
    }

    //deletes the controller
    public static void deleteController(String id){
        // Example: with [1 primary, 2, 3], deleting "1" leaves [2, 3] with no primary, so
        // ensurePrimary marks "2" before the list is saved.
        List<ControllerConfig> configList = loadAll();
        ControllerConfig config = findInList(configList, id);
        configList.remove(config);

        if(config.getPrimary()){
            ensurePrimary(configList);
        }
        persist(configList);
    }

    //makes the first controller primary when none of the list is primary
    private static void ensurePrimary(List<ControllerConfig> configList){
        boolean hasPrimary = false;
        for (ControllerConfig config : configList) {
            if(config.getPrimary()){
                hasPrimary = true;
                break;
            }
        }
        if(!hasPrimary && !configList.isEmpty()) {
            // An empty list after the removal has no controller to mark.
            configList.get(0).setPrimary(true);
        }
    }

    //selects controller as primary
    public static List<ControllerConfig> selectController(String id){
        // Every entry's flag is rewritten, so at most one ends primary; an id that matches nothing
        // clears the flag on all of them.
        List<ControllerConfig> configList = loadAll();
        for (ControllerConfig config : configList) {
            config.setPrimary(config.getId().equalsIgnoreCase(id));
        }
        persist(configList);
        return configList;
    }

    //gets the next available controller id
    public static int nextId() {
        // Returns the smallest positive integer not used as an id, e.g. ids "1", "2", "4" give 3,
        // so ids freed by deleteController are reused.
        List<ControllerConfig> controllers = loadAll();

        // Gson returns null when the stored text is the JSON literal null.
        if(controllers == null)
            return 1;

        for (int i = 1; ; i++) {
            boolean found = false;
            for (ControllerConfig config : controllers) {
                if (config.getId() != null && config.getId().equalsIgnoreCase(String.valueOf(i))) {
                    found = true;
                    break;
                }
            }
            if (!found)
                return i;
        }
    }

    /**
     * Compares ids ignoring case and returns null when none match.
     */
    public static ControllerConfig findInList(List<ControllerConfig> list, String id){
        for (ControllerConfig config : list) {
            if(config.getId().equalsIgnoreCase(id))
                return config;
        }
        return null;
    }

    /**
     * An empty or null id creates a new on-screen entry with the next free id and a title of
     * controller_title plus that id; any other id edits the existing entry in place.
     */
    public static String saveController(List<ControllerElement> elements, String id, String title, int sensitivity, boolean preset){
        List<ControllerConfig> controllers = loadAll();
        ControllerConfig config;

        if(id == null || id.isEmpty()){
            id = String.valueOf(nextId());
            // The new entry starts primary when the list was empty or a preset is being saved.
            config = new ControllerConfig(id, RSApp.getInstance().getString(R.string.controller_title) + " " + id, false, controllers.size() == 0 || preset);
            controllers.add(config);
        } else {
            config = findInList(controllers, id);
        }

        // Makes this entry the sole primary; e.g. saving a preset as new id 3 next to ids 1 and 2
        // leaves only 3 primary.
        if(controllers.size() == 1 || preset){
            for (int i = 0; i < controllers.size(); i++) {
                controllers.get(i).setPrimary(config.getId().equalsIgnoreCase(controllers.get(i).getId()));
            }
        }

        config.setSensitivity(sensitivity);
        config.setElements(elements);

        // An empty title keeps the current title, or the generated one for a new entry.
        if(!title.isEmpty()){
            config.setTitle(title);
        }
        persist(controllers);

        return config.getId();
    }

    //saves the profile of a controller
    public static String saveProfile(String id, MappingProfile profile){
        // Works like saveController for physical entries: an empty id adds a new non-primary
        // physical controller holding the profile, otherwise the profile of the matching entry is
        // replaced.
        List<ControllerConfig> controllers = loadAll();
        ControllerConfig config;

        if(id == null || id.isEmpty()){
            int controllerId = nextId();
            id = String.valueOf(controllerId);
            config = new ControllerConfig(id, RSApp.getInstance().getString(R.string.controller_title) + " " + id, true);
            config.setProfile(profile);
            controllers.add(config);
        } else {
            config = findInList(controllers, id);
            config.setProfile(profile);
        }

        persist(controllers);

        return config.getId();
    }

    //finds controller by id
    public static ControllerConfig findById(String id){
        List<ControllerConfig> items = loadAll();
        for (ControllerConfig config : items) {
            if(config.getId().equalsIgnoreCase(id))
                return config;
        }

        return null;
    }

    //finds the primary controller
    public static ControllerConfig findPrimary(){
        List<ControllerConfig> controllers = loadAll();
        for (ControllerConfig config : controllers) {
            if(config.getPrimary()){
                return config;
            }
        }

        return null;
    }

    //finds controller by physical type
    public static ControllerConfig findByType(boolean physical){
        // Returns the first entry in stored order whose physical flag equals the argument, or
        // null.
        List<ControllerConfig> controllers = loadAll();
        for (ControllerConfig config : controllers) {
            if((physical && config.getPhysical()) || (!physical && !config.getPhysical()))
                return config;
        }

        return null;
    }

    //filters out the controllers by physical type
    public static List<ControllerConfig> filterByType(boolean physical){
        List<ControllerConfig> filtered = new ArrayList<>();
        List<ControllerConfig> all = loadAll();
        for (ControllerConfig config : all) {
            if(config.getPhysical() == physical)
                filtered.add(config);
        }

        return filtered;
    }


    /**
     * Elements are duplicated one by one with ControllerElement.copy, while the profile object is
     * shared with the original rather than duplicated.
     */
    public ControllerConfig copy() {
        ControllerConfig config = new ControllerConfig(id, title, physical, primary);
        List<ControllerElement> elements = getElements();

        if(elements != null) {
            List<ControllerElement> clones = new ArrayList<ControllerElement>();
            for (ControllerElement el : elements){
                clones.add(el.copy());
            }

            config.setElements(clones);
        }

        config.setProfile(getProfile());
        config.setSensitivity(sensitivity);
        return config;
    }
}
