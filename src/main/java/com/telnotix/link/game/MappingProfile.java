/*
 * Holds an ordered list of input mappings and passes controller events to each of them. Subclasses
 * fill the list in init(), which the constructor calls. getMappingList pairs each
 * VirtualButtonEntry with the first mapping found for its button.
 */
package com.telnotix.link.game;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.controller.VirtualButtonEntry;

import java.util.ArrayList;

public class MappingProfile {

    protected ArrayList<XInputButtonMapping> mappings = new ArrayList<>();
    protected void init() {

    }
    public MappingProfile() {
        this.init();
    }

    /**
     * Entries whose button has no mapping in the profile are returned exactly as createAll() made
     * them.
     */
    public static ArrayList<VirtualButtonEntry> getMappingList(MappingProfile profile) {
        ArrayList<VirtualButtonEntry> result = VirtualButtonEntry.createAll();
        for (int i = 0; i < result.size(); ++i) {
            VirtualButtonEntry entry = result.get(i);
            XInputButtonMapping m = profile.get(entry.getButton());
            if (m != null) {
                entry.setMapping(m);
            }
        }
        return result;
    }

    /**
     * Every mapping added after the first takes on the first one's mapping type, so the whole list
     * shares one type; the first mapping keeps its own.
     */
    public void add(XInputButtonMapping mapping) {
        if (mappings.size() > 0) {
            mapping.setMappingType(mappings.get(0).getMappingType());
        }
        mappings.add(mapping);
    }

    public boolean dispatchGenericMotionEvent(MotionEvent event)
    {
        boolean handled = false;

        // Only joystick or gamepad sources reach the mappings. The loop does not stop at the first
        // hit, because several entries, such as both directions of one axis, may react to the same
        // event; the result is true if any of them handled it.
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) > 0 || (event.getSource() & InputDevice.SOURCE_GAMEPAD) > 0) {
            for (XInputButtonMapping mapping : mappings) {
                if (mapping.dispatchGenericMotionEvent(event)) {
                    handled = true;
                }
            }
        }
        
        return handled;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;

        // Uses the same source filter and the same loop over every entry as the motion-event path.
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) > 0 || (event.getSource() & InputDevice.SOURCE_GAMEPAD) > 0) {
            for (XInputButtonMapping mapping : mappings) {
                if (mapping.dispatchKeyEvent(event)) {
                    handled = true;
                }
            }
        }

        return handled;
    }

    /**
     * Scans the list in order and returns the first entry whose virtual button matches, or null if
     * none does.
     */
    public XInputButtonMapping get(VirtualButtons button) {
        for (int i = 0; i < mappings.size(); ++i) {
            XInputButtonMapping m = mappings.get(i);
            if (m.toVirtualButton() == button) {
                return m;
            }
        }
        return null;
    }
}
