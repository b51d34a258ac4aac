/*
 * Stores the user's touch-controller layouts as one JSON list in the "GAME" shared preferences
 * under "CONTROLLERS", read and written whole with Gson. Every lookup (getById, getDefault, newId)
 * reloads that list from storage. saveController loads the list, creates or updates one entry,
 * fixes the default flags and writes the whole list back. Each GameController carries its
 * on-screen elements, opacity, default flag and MappingProfile, and Gson serializes them all
 * together.
 */
package com.telnotix.link.data.game.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.game.MappingDefaultProfile;
import com.telnotix.link.game.MappingProfile;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GameController {

    private List<GameControllerElement> mElements;
    private List<ControllerMap> mMaps;
    private String mId;
    private String mName;
    private String mDescription;
    /**
     * Starts at 75, the same value the template overload of saveController passes.
     */
    private int mOpacity = 75;
    private boolean mIsDefault;
    private MappingProfile mProfile = new MappingDefaultProfile();


    /******************************** CONSTRUCTOR / PROPERTIES ****************************************/
    public GameController(String id, String name, String description, boolean isDefault){
        this.mId = id;
        this.mName = name;
        this.mDescription = description;
        this.mIsDefault = isDefault;
    }

    public MappingProfile getProfile() {
        return mProfile;
    }

    public void setProfile(MappingProfile profile) {
        this.mProfile = profile;
    }

    public void setElements(List<GameControllerElement> elements){
        this.mElements = elements;
    }

    public List<GameControllerElement> getElements(){
        return this.mElements;
    }

    public List<ControllerMap> getMappings(){
        return this.mMaps;
    }

    public String getName(){
        return this.mName;
    }

    public String getDescription(){
        return this.mDescription;
    }

    public String getId(){
        return this.mId;
    }

    public boolean getIsDefault(){
        return this.mIsDefault;
    }

    public void setIsDefault(boolean isDefault){
        this.mIsDefault = isDefault;
    }

    public int getOpacity(){
        return this.mOpacity;
    }

    public void setOpacity(int opacity){
        this.mOpacity = opacity;
    }

    public void setDescription(String desc){
        this.mDescription = desc;
    }

    /**
     * Turns an element id into the short label used in the generated description, ignoring case;
     * for example, "jbuttonleft" gives "LS". Unknown ids give null.
     */
    private static String getButtonNameById(String id){
        switch(id.toLowerCase()){
            case "lb":
                return "LB";
            case "rb":
                return "RB";
            case "lt":
                return "LT";
            case "rt":
                return "RT";
            case "start":
                return "START";
            case "menu":
                return "MENU";
            case "a":
                return "A";
            case "b":
                return "B";
            case "x":
                return "X";
            case "y":
                return "Y";
            case "jbuttonleft":
                return "LS";
            case "jbuttonright":
                return "RS";
            case "dpad":
                return "DPAD";
            case "jleft":
                return "LEFT STICK";
            case "jright":
                return "RIGHT STICK";
            default:
                return null;

        }
    }

    /**
     * Reloads storage on each call and returns the first controller whose id matches ignoring
     * case, or null.
     */
    public static GameController getById(String id){
        List<GameController> controllers = GameController.getListFromFile();
        GameController result = null;

        for(GameController c : controllers){
            if (c.getId().equalsIgnoreCase(id)) {
                result = c;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the first stored controller flagged default, or null if none is flagged or nothing
     * is stored.
     */
    public static GameController getDefault(){
        List<GameController> controllers = GameController.getListFromFile();
        GameController result = null;

        for(GameController c : controllers){
            if (c.getIsDefault()) {
                result = c;
                break;
            }
        }

        return result;
    }

    public static GameController getFromListById(List<GameController> controllers, String id){
        GameController result = null;

        for(GameController c : controllers){
            if (c.getId().equalsIgnoreCase(id)) {
                result = c;
                break;
            }
        }

        return result;
    }

    /**
     * A missing or empty preference yields an empty list rather than null.
     */
    public static List<GameController> getListFromFile(){
        List<GameController> controllers = new ArrayList<>();
        SharedPreferences preferences = MainActivity.getInstance().getSharedPreferences("GAME", Context.MODE_PRIVATE);
        String controllerJson = preferences.getString("CONTROLLERS", "");
        if (!controllerJson.isEmpty()) {
            Gson gson = new Gson();
            Type typeList = new TypeToken<List<GameController>>() {}.getType();
            controllers = gson.fromJson(controllerJson, typeList);
        }

        return controllers;
    }

    public static void saveToFile(List<GameController> controllers){
        Gson gson = new Gson();
        String controllerJson = gson.toJson(controllers);
        // commit writes before returning, so a following getListFromFile sees the new list.
        MainActivity.getInstance().getSharedPreferences("GAME", Context.MODE_PRIVATE).edit().putString("CONTROLLERS", controllerJson).commit();
    }

    /**
     * Builds the description from visible elements in list order. For example, visible "a" and
     * "dpad" give the touch_controller text followed by " A, DPAD". With no visible elements, the
     * blank_controller text is used. Every visible element's id must be one getButtonNameById
     * knows, because its result is upper-cased directly.
     */
    public static String saveController(List<GameControllerElement> elements, String id, int opacity, MappingProfile profile, boolean isDefault){
        List<GameController> controllers = GameController.getListFromFile();
        String description = "";

        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).getVisible()) {
                if (description.isEmpty()){
                    description = MainActivity.getInstance().getString(R.string.touch_controller) + " ";
                } else {
                    description += ", ";
                }
                description += getButtonNameById(elements.get(i).getId()).toUpperCase();
            }
        }

        if (description.isEmpty()){
            description = MainActivity.getInstance().getString(R.string.blank_controller);
        }

        GameController gc;

        // A null id means create: newId picks the lowest free number, and the name is the
        // controller string plus that number. The new controller becomes default only if nothing
        // was stored before. A non-null id must already exist in storage, because the matching
        // controller is updated in place.
        if (id == null){
           id = String.valueOf(GameController.newId());
           gc = new GameController(id, MainActivity.getInstance().getString(R.string.controller) + " "  + id, description, controllers.size() == 0);
           controllers.add(gc);
        } else {
           gc = GameController.getFromListById(controllers, id);
           gc.setDescription(description);
        }

        // Sets the flag on gc and clears it on every other stored controller, so exactly one is
        // default. When isDefault is false, existing flags are left alone.
        if (isDefault) {
            for (int i = 0; i < controllers.size(); i++){
               controllers.get(i).setIsDefault(gc.getId().equalsIgnoreCase(controllers.get(i).getId()));
            }
        }

        // gc is an element of controllers, so these changes are included in the list written next.
        gc.setOpacity(opacity);
        gc.setElements(elements);
        gc.setProfile(profile);

        GameController.saveToFile(controllers);

        return id;
    }

    /**
     * Always creates a new controller with opacity 75 and a fresh default profile. It starts from
     * a copy of the template's elements, or from none when the template id is null or unknown.
     */
    public static String saveController(String controllerTemplateId, boolean isDefault){
        List<GameControllerElement> elements = new ArrayList<>();

        if (controllerTemplateId != null) {
            GameControllerTemplate template = GameControllerTemplate.getTemplateById(controllerTemplateId);
            if (template != null) {
                elements = template.getElementsCopy();
            }
        }

        return GameController.saveController(elements, null, 75, new MappingDefaultProfile(), isDefault);
    }

    /**
     * Returns the lowest positive integer not already used as an id, comparing as text and
     * ignoring case; for example, stored ids "1" and "3" give 2. It reloads storage, so it sees
     * only saved controllers.
     */
    public static int newId() {
        List<GameController> controllers = GameController.getListFromFile();

        int id = 1;

        while (true) {
            boolean exists = false;
            for (GameController gc : controllers) {
                if (gc.mId.equalsIgnoreCase(String.valueOf(id))) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                break;
            }

            id++;
        }

        return id;
    }
}
