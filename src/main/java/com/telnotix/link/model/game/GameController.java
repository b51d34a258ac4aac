/*
 * Models a saved controller, which is either an on-screen element layout or a physical
 * controller's button mapping profile. The whole set is stored as one Gson JSON string under the
 * controllers_list key in the game preferences. Every static save, rename, delete or default
 * change reads the full list fresh through getListFromFile, edits the matching entry and writes
 * the whole list back with saveToFile, so no list is kept between calls. When nothing is stored
 * yet, getListFromFile builds the built-in on-screen controller with id 1 and the physical
 * controller with id 2 without saving them.
 */
package com.telnotix.link.model.game;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.game.MappingDefaultProfile;
import com.telnotix.link.game.MappingProfile;
import com.telnotix.link.model.AppSettings;
import com.telnotix.link.other.Utils;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GameController {

    public GameController(String id, String name, boolean isPhysical ){
        mId = id;
        mName = name;
        mIsPhysical = isPhysical;
    }

    public GameController(String id, String name, boolean isPhysical, boolean isDefault ){
        mId = id;
        mName = name;
        mIsDefault = isDefault;
        mIsPhysical = isPhysical;
    }


    /**
     * Deep-copies the element list by copying each element, but the profile object is shared with
     * the original rather than copied. The read-only flag is not carried over, so the copy starts
     * writable.
     */
    public GameController copy()
    {
        GameController controller = new GameController(mId, mName, mIsPhysical, mIsDefault);
        List<GameControllerElement> original = this.getElements();
        if(original != null)
        {
            List<GameControllerElement> copy = new ArrayList<>();
            for ( GameControllerElement originalElement : original )
            {
                copy.add(originalElement.copy());
            }
            controller.setElements(copy);
        }
        controller.setProfile(getProfile());
        controller.setOpacity(mOpacity);
        return controller;
    }

    private String mId = "";

    public MappingProfile getProfile() {
        return mProfile;
    }

    /**
     * Accepts any MappingProfile but stores it cast to MappingDefaultProfile, so callers must pass
     * that subtype or the cast throws.
     */
    public void setProfile(MappingProfile mProfile) {
        this.mProfile = (MappingDefaultProfile) mProfile;
    }

    /**
     * Starts as a fresh default profile, so getProfile returns non-null for a controller built in
     * code.
     */
    private MappingDefaultProfile mProfile = new MappingDefaultProfile();

    /**
     * Keeps the caller's list itself, so later changes to that list show through here.
     */
    public void setElements(List<GameControllerElement> mElements) {
        this.mElements = mElements;
    }

    private List<GameControllerElement> mElements;

    public List<GameControllerElement> getElements() {
        return mElements;
    }

    private boolean mReadOnly = false;

    public boolean getReadOnly() { return mReadOnly; }
    public void setReadOnly(boolean value) { mReadOnly = value; }

    public void setName(String name) {
        mName = name;
    }

    private String mName = "";
    public String getName() { return mName; }

    /**
     * Returns empty instead of null, so id lookups can call equalsIgnoreCase on the result without
     * a null check.
     */
    public String getId() { return mId == null ? "" : mId; }

    private boolean mIsPhysical;

    public boolean getIsPhysical() {
        return mIsPhysical;
    }

    private boolean mIsDefault;
    public boolean getIsDefault() { return mIsDefault; }
    public void setIsDefault(boolean value) { mIsDefault = value; }

    /**
     * Defaults to 75; saveController overwrites it with the caller's value, and copy carries it
     * over.
     */
    private int mOpacity = 75;
    public int getOpacity() { return mOpacity; }
    public void setOpacity(int opacity) { mOpacity = opacity; }


    /**
     * Reads the stored list on every call. The match ignores case, so "a1" finds "A1", and null is
     * returned when nothing matches.
     */
    public static GameController getById(String id)
    {
        for (GameController item : getListFromFile())
        {
            if (item.getId().equalsIgnoreCase(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the first entry with the default flag, or null. On a first run this is the built-in
     * on-screen controller, or null when no template exists, because the built-in physical
     * controller is not default.
     */
    public static GameController getDefault()
    {
        for (GameController item : getListFromFile())
        {
            if (item.getIsDefault()) {
                return item;
            }
        }
        return null;
    }

    public static GameController getFromListById(List<GameController> list, String id) {
        for (GameController item : list)
        {
            if (item.getId().equalsIgnoreCase(id)) {
                return item;
            }
        }
        return null;
    }

    /// Persistence Methods

    public static List<GameController> getListFromFile()
    {
        List<GameController> list = new ArrayList<>();

        // An empty string means nothing has been saved yet and leads to the built-in defaults.
        String json = AppSettings.getInstance().getGamePreferences().getString("controllers_list", "");

        if (!json.isEmpty())
        {
            Gson gson = new Gson();
            list = gson.fromJson(json, new TypeToken<List<GameController>>(){}.getType());
        }
        else
        {
            // The on-screen default depends on templates and may be null, while the physical
            // default is always added, so a first run yields one or two controllers.
            GameController ctrl = createDefaultOnScreen();
            if (ctrl != null) {
               list.add(ctrl);
            }

            ctrl = createDefaultPhysical();
            list.add(ctrl);
        }

        return list;
    }

    public static void saveToFile(List<GameController> list)
    {

        // commit writes synchronously; any exception is printed and shown as a toast instead of
        // reaching the caller.
        try {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            AppSettings.getInstance().getGamePreferences().edit().putString("controllers_list", json).commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showToast(ex.getMessage());
        }

    }

    /**
     * Returns the id of the saved controller. A new controller gets the lowest free number from
     * newId and is named with the localized title plus that number; for id 3, the name is the
     * title followed by " 3".
     */
    public static String saveControllerMappings(String id, MappingProfile mapping)
    {
        List<GameController> list = getListFromFile();
        GameController controller;
        // A null or empty id creates a new controller; any other id updates the existing one.
        if(id != null && !id.isEmpty())
        {
            // getFromListById returns null for an unknown id, so a non-empty id must exist in the
            // stored list.
            controller = getFromListById(list, id);
            controller.setProfile(mapping);
        } else {
            int newcontrollerid = newId();
            controller = new GameController(String.valueOf(newcontrollerid), RSApp.getInstance().getString(R.string.controller_title) + " " + String.valueOf(newcontrollerid), true);
            controller.setProfile(mapping);
            list.add(controller);
        }

        saveToFile(list);
        return controller.getId();
    }

    /**
     * Controllers created here are on-screen, not physical, and start as default when the list was
     * empty or makeDefault is set. A non-empty id must match a stored controller, and name must
     * not be null; an empty name keeps the current or generated name.
     */
    public static String saveController(List<GameControllerElement> mElement, String id, String name, int opacity, boolean makeDefault)
    {
        List<GameController> list = getListFromFile();
        GameController controller;
        if(id != null && !id.isEmpty())
        {
            controller = getFromListById(list, id);
        } else {
            String idd = String.valueOf(newId());
            controller = new GameController(idd, RSApp.getInstance().getString(R.string.controller_title) + " " + idd, false, list.size() == 0 || makeDefault);
            list.add(controller);
        }

        // Default flags are reassigned only when the list now holds one entry or makeDefault is
        // set, and then only this controller's id gets true. Otherwise the flags stay as stored,
        // so an existing default keeps its flag.
        if(list.size() == 1 ? true : makeDefault) {
            for ( int i = 0; i < list.size(); i++ )
            {
                list.get(i).setIsDefault(controller.getId().equalsIgnoreCase(list.get(i).getId()));
            }
        }
        controller.setOpacity(opacity);
        controller.setElements(mElement);
        if(!name.isEmpty()) {
            controller.setName(name);
        }
        saveToFile(list);
        return controller.getId();
    }

    /**
     * Counts up from 1 and returns the first number that no stored id equals as text. With ids
     * "1", "2" and "4" it finds 1 and 2 taken and returns 3. It reads the stored list itself, so
     * ids of unsaved controllers are not seen; on a first run the built-in ids 1 and 2 make it
     * return 3.
     */
    public static int newId()
    {
        List<GameController> list = getListFromFile();
        int id = 1;
        if(list != null){
            boolean notunique = true;
            while (notunique)
            {
                notunique = false;
                for ( GameController item : list )
                {
                    if(item.getId() != null && item.getId().equalsIgnoreCase(String.valueOf(id))) {
                        notunique = true;
                        break;
                    }
                }
                if (!notunique) {
                    break;
                }
                id++;
            }
        }
        return id;
    }

    public static void delete(String id)
    {
        List<GameController> list = getListFromFile();
        GameController item = getFromListById(list, id);
        list.remove(item);
        // Throws if the id is absent, since item is then null. Deleting the last controller leaves
        // an empty list, which ensureDefault leaves as it is.
        if(item.getIsDefault()) {
            ensureDefault(list);
        }
        saveToFile(list);
    }

    /**
     * Promotes the first remaining entry only when no entry carries the default flag. For example,
     * deleting the default B from [A, B, C] makes A the default.
     */
    private static void ensureDefault(List<GameController> lst)
    {
        boolean found = false;
        for ( GameController item : lst )
        {
            if(item.getIsDefault())
            {
                found = true;
                break;
            }
        }
        if(!found && !lst.isEmpty())
        {
            lst.get(0).setIsDefault(true);
        }
    }

    /**
     * Sets the flag on each entry whose id matches, ignoring case, and clears it on the rest, so
     * an unknown id leaves no default. Returns the list as saved.
     */
    public static List<GameController> makeDefault(String id)
    {
        List<GameController> list = getListFromFile();
        for ( GameController item : list )
        {
            item.setIsDefault(item.getId().equalsIgnoreCase(id));
        }
        saveToFile(list);
        return list;
    }

    /**
     * The id must match a stored controller; the new name is written back at once.
     */
    public static void setName(String id, String name)
    {
        List<GameController> list = getListFromFile();
        GameController controller = getFromListById(list, id);
        controller.setName(name);

        saveToFile(list);
    }

    /**
     * Built from a copy of the first template's elements, so later edits leave the template
     * unchanged. It gets id 1 and is the default, and null is returned when there are no
     * templates.
     */
    public static GameController createDefaultOnScreen()
    {
        List<GameControllerTemplate> tmps = GameControllerTemplate.getListTemplates();
        GameController controller = null;
        if( tmps.size() > 0 )
        {
            controller = new GameController("1", RSApp.getAppContext().getString(R.string.default_onscreen_controller), false, true);
            controller.setReadOnly(true);
            controller.setElements(tmps.get(0).getElementsCopy());
        }
        return controller;
    }

    public static GameController createDefaultPhysical()
    {
        // Gets id 2, is not default and is read-only like the on-screen default.
        GameController controller = new GameController("2", RSApp.getAppContext().getString(R.string.default_physical_controller), true, false);
        controller.setProfile(new MappingDefaultProfile());
        controller.setReadOnly(true);
        return controller;
    }

    /**
     * Filters a fresh read of the stored list and keeps its order.
     */
    public static List<GameController> getSpecificType(boolean isPhysical)
    {
        List<GameController> list_type = new ArrayList<>();
        List<GameController> list = GameController.getListFromFile();
        for (GameController controller : list)
        {
            if(controller.getIsPhysical() == isPhysical)
            {
                list_type.add(controller);
            }
        }

        return  list_type;
    }

    /**
     * Returns the first controller of the given kind in stored order, or null if there is none.
     */
    public static GameController getFirst(boolean physical)
    {
        List<GameController> list = GameController.getListFromFile();
        for (GameController controller : list)
        {
            if(controller.getIsPhysical() == physical)
            {
                return controller;
            }
        }
        return null;
    }
}
