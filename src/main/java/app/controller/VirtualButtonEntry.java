/*
 * Describes one assignable virtual button for a selection list: the button, a label and
 * description resolved from string resources, a selection flag and an icon. createAll builds a
 * fresh list of every entry in a fixed order. Attaching a mapping with setMapping replaces the
 * displayed name and description with the mapping's own text, or with empty strings when nothing
 * is mapped. The resource ids are kept, so the original label stays reachable through
 * getNameResId.
 */
package app.controller;

import android.content.Context;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.game.VirtualButtons;
import com.telnotix.link.game.XInputButtonMapping;
import com.telnotix.link.view.activities.MainActivity;

import java.util.ArrayList;

public class VirtualButtonEntry {
    /**
     * Plain UI state; changing it affects no other field.
     */
    private boolean selected;
    /**
     * Holds the last value passed to setMapping, which may be null.
     */
    XInputButtonMapping mapping;
    private VirtualButtons button;
    private String name;
    private String description;
    private int nameResId;
    private int descResId;

    /**
     * Strings are resolved at construction through RSApp, so the application instance must exist,
     * and the text follows the locale in effect at creation.
     */
    public VirtualButtonEntry(VirtualButtons button, int nameId, int descId){
        this.button = button;
        this.nameResId = nameId;
        this.descResId = descId;
        this.name = RSApp.getInstance().getString(nameResId);
        this.description = RSApp.getInstance().getString(descResId);
    }

    /**
     * Returns 24 new entries on each call, so selection flags are never shared between two lists.
     */
    public static ArrayList<VirtualButtonEntry> createAll(){
        ArrayList<VirtualButtonEntry> buttons = new ArrayList<VirtualButtonEntry>();
        //Action Buttons
        buttons.add(new VirtualButtonEntry(VirtualButtons.A, R.string.a, R.string.action_button));
        buttons.add(new VirtualButtonEntry(VirtualButtons.B, R.string.b, R.string.action_button));
        buttons.add(new VirtualButtonEntry(VirtualButtons.X, R.string.x, R.string.action_button));
        buttons.add(new VirtualButtonEntry(VirtualButtons.Y, R.string.y, R.string.action_button));
        //Direction Pad
        buttons.add(new VirtualButtonEntry(VirtualButtons.UP, R.string.up, R.string.direction_pad));
        buttons.add(new VirtualButtonEntry(VirtualButtons.DOWN, R.string.down, R.string.direction_pad));
        buttons.add(new VirtualButtonEntry(VirtualButtons.LEFT, R.string.left, R.string.direction_pad));
        buttons.add(new VirtualButtonEntry(VirtualButtons.RIGHT, R.string.right, R.string.direction_pad));
        //Bumpers and Triggers
        buttons.add(new VirtualButtonEntry(VirtualButtons.LB, R.string.lb, R.string.action_button));
        buttons.add(new VirtualButtonEntry(VirtualButtons.LT, R.string.lt, R.string.action_button));
        buttons.add(new VirtualButtonEntry(VirtualButtons.RB, R.string.rb, R.string.action_button));
        buttons.add(new VirtualButtonEntry(VirtualButtons.RT, R.string.rt, R.string.action_button));
        //Left Joystick
        buttons.add(new VirtualButtonEntry(VirtualButtons.LSUP, R.string.left_stick_up, R.string.left_joystick));
        buttons.add(new VirtualButtonEntry(VirtualButtons.LSDOWN, R.string.left_stick_down, R.string.left_joystick));
        buttons.add(new VirtualButtonEntry(VirtualButtons.LSLEFT, R.string.left_stick_left, R.string.left_joystick));
        buttons.add(new VirtualButtonEntry(VirtualButtons.LSRIGHT, R.string.left_stick_right, R.string.left_joystick));
        // This entry shares the generic button label with the right-stick one further down and
        // differs from it only by its description.
        buttons.add(new VirtualButtonEntry(VirtualButtons.L, R.string.button, R.string.left_joystick));
        //Right Joystick
        buttons.add(new VirtualButtonEntry(VirtualButtons.RSUP, R.string.right_stick_up, R.string.right_joystick));
        buttons.add(new VirtualButtonEntry(VirtualButtons.RSDOWN, R.string.right_stick_down, R.string.right_joystick));
        buttons.add(new VirtualButtonEntry(VirtualButtons.RSLEFT, R.string.right_stick_left, R.string.right_joystick));
        buttons.add(new VirtualButtonEntry(VirtualButtons.RSRIGHT, R.string.right_stick_right, R.string.right_joystick));
        buttons.add(new VirtualButtonEntry(VirtualButtons.R, R.string.button, R.string.right_joystick));
        //View and Menu Buttons
        buttons.add(new VirtualButtonEntry(VirtualButtons.START, R.string.start, R.string.action_button));
        buttons.add(new VirtualButtonEntry(VirtualButtons.MENU, R.string.menu, R.string.action_button));

        return buttons;
    }

    public VirtualButtons getButton() {
        return button;
    }

    public String getName() {
        return name;
    }

    public boolean getSelected(){
        return this.selected;
    }

    public void setSelected(boolean value){
        this.selected = value;
    }

    /**
     * A constant without a case keeps id 0; the four left-stick and four right-stick directions
     * share the same four drawables.
     */
    public int getIconResId() {
        int id = 0;

        switch(button){
            case A: id = R.drawable.ic_controller_btn_onscreen_a; break;
            case B: id = R.drawable.ic_controller_btn_onscreen_b; break;
            case X: id = R.drawable.ic_controller_btn_onscreen_x; break;
            case Y: id = R.drawable.ic_controller_btn_onscreen_y; break;
            case UP: id = R.drawable.ic_controller_btn_mapping_dpad_up; break;
            case DOWN: id = R.drawable.ic_controller_btn_mapping_dpad_down; break;
            case LEFT: id = R.drawable.ic_controller_btn_mapping_dpad_left; break;
            case RIGHT: id = R.drawable.ic_controller_btn_mapping_dpad_right; break;
            case LB: id = R.drawable.ic_controller_btn_mapping_lb; break;
            case LT: id = R.drawable.ic_controller_btn_mapping_lt; break;
            case RB: id = R.drawable.ic_controller_btn_mapping_rb; break;
            case RT: id = R.drawable.ic_controller_btn_mapping_rt; break;
            case LS: id = R.drawable.ic_controller_btn_onscreen_ls; break;
            case L: id = R.drawable.ic_controller_btn_onscreen_l; break;
            case RS: id = R.drawable.ic_controller_btn_onscreen_rs; break;
            case R: id = R.drawable.ic_controller_btn_onscreen_r; break;
            case START: id = R.drawable.ic_controller_btn_mapping_start; break;
            case MENU: id = R.drawable.ic_controller_btn_mapping_menu; break;
            case LSUP: id = R.drawable.ic_controller_mapping_stick_up; break;
            case LSDOWN: id = R.drawable.ic_controller_mapping_stick_down; break;
            case LSLEFT: id = R.drawable.ic_controller_mapping_stick_left; break;
            case LSRIGHT: id = R.drawable.ic_controller_mapping_stick_right; break;
            case RSUP: id = R.drawable.ic_controller_mapping_stick_up; break;
            case RSDOWN: id = R.drawable.ic_controller_mapping_stick_down; break;
            case RSLEFT: id = R.drawable.ic_controller_mapping_stick_left; break;
            case RSRIGHT: id = R.drawable.ic_controller_mapping_stick_right; break;
        }

        return id;
    }

    public int getNameResId(){
        return this.nameResId;
    }

    /**
     * A null or unmapped value blanks name and description. A mapped value takes its text from
     * getMapNameDesc, using the activity returned by getContext.
     */
    public void setMapping(XInputButtonMapping value){
        this.mapping = value;

        if(value == null){
            this.name = "";
            this.description = "";
            return;
        }

        if(!value.getIsMapped()){
            this.name = "";
            this.description = "";
            return;
        }

        XInputButtonMapping.NameDesc nameDesc = value.getMapNameDesc(getContext());
        this.name = nameDesc.Name;
        this.description = nameDesc.Desc;
    }

    /**
     * Returns whatever MainActivity.getCurrentActivity gives at the time of the call, not a
     * context stored in this entry.
     */
    public Context getContext(){
        return MainActivity.getCurrentActivity();
    }
}
