/*
 * Models a GPU device with name, id, vendor, enabled flag, description and settings list, while
 * static fields hold the full device list and the current selection. setAll installs the list by
 * reference; findById, positionOf and setCurrent search it by id in list order. current starts as
 * a placeholder with id 0 that is not in the list, and currentIndex stays 0 until setCurrent
 * recomputes it.
 */
package app.game;

import app.model.GpuSetting;
import app.model.GpuVendor;

import java.util.ArrayList;
import java.util.List;

public class GpuDevice {
    private static List<GpuDevice> all = new ArrayList<>();
    private static int currentIndex = 0;
    private static GpuDevice current = new GpuDevice("GPU", 0, GpuVendor.UNRECOGNIZED, false, "");
    private String name;
    private int id;
    private GpuVendor type;
    private boolean enabled;
    private String description = "";
    List<GpuSetting> settings = new ArrayList<>();

    public GpuDevice(String name, int id, GpuVendor type, boolean enabled, String description) {
        this.name = name;
        this.id = id;
        this.type = type;
        this.enabled = enabled;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public GpuVendor getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static GpuDevice findById(int id) {
        GpuDevice result = null;

        for (GpuDevice item : all) {
            if (item.getId() == id) {
                result = item;
                break;
            }
        }

        return result;
    }

    private static int indexOfId(int id) {
        int index = 0;
        for (GpuDevice item : all) {
            if (item.getId() == id) return index;
            else ++index;
        }

        // -1 means no listed device has this id; with duplicate ids the first match wins.
        return -1;
    }

    public static void setCurrent(GpuDevice device) {
        current = device;
        // device must be non-null; if its id is not listed, current still changes but currentIndex
        // becomes -1.
        currentIndex = indexOfId(device.getId());
    }

    public void addSetting(GpuSetting setting) {
        if (settings == null) settings = new ArrayList<>();
        // A setting the list already contains is not added twice.
        if (!settings.contains(setting)) settings.add(setting);
    }

    public static int count() {
        return all.size();
    }

    public static GpuDevice getCurrent() {
        return current;
    }

    public static int getCurrentId() {
        return current.getId();
    }

    public static int getCurrentIndex() {
        return currentIndex;
    }

    public static int positionOf(int id) {
        return indexOfId(id);
    }

    public static boolean isCurrent(GpuDevice device) {
        // GpuDevice does not override equals, so this compares references.
        return current.equals(device);
    }

    public void setName(String name) {
        this.name = name;
    }

    public static void setAll(List<GpuDevice> all) {
        GpuDevice.all = all;
    }

    public String getDescription() {
        return description;
    }
}
