/*
 * Builds the fixed list of virtual controller inputs offered for remapping, and holds for each one
 * the label and group text shown beside it. getList creates one entry per button in display order,
 * each starting with its own localized name and group text from the application instance. setMap
 * later replaces those two strings with the name and description of the bound mapping, or with
 * empty strings when there is no binding. getIcon picks a drawable from the virtual button alone,
 * so the icon does not change with the mapping, and the listening flag is plain state that callers
 * set and read.
 */
package com.telnotix.link.model.game;

import android.content.Context;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.game.VirtualButtons;
import com.telnotix.link.game.XInputButtonMapping;
import com.telnotix.link.view.activities.MainActivity;

import java.util.ArrayList;

public class ControllerMap {

    /**
     * Returns a new list on each call, so callers may change it freely. The order is fixed: face
     * buttons, d-pad, shoulder buttons and triggers, the left stick's directions then its press,
     * the right stick's directions then its press, then START and MENU, 24 entries in all. Each
     * constructor reads two strings through RSApp, so the app instance must exist first.
     */
    public static ArrayList<ControllerMap> getList() {

        ArrayList<ControllerMap> list = new ArrayList<>();
        list.add(new ControllerMap(VirtualButtons.A, R.string.a, R.string.action_button));
        list.add(new ControllerMap(VirtualButtons.B, R.string.b, R.string.action_button));
        list.add(new ControllerMap(VirtualButtons.X, R.string.x, R.string.action_button));
        list.add(new ControllerMap(VirtualButtons.Y, R.string.y, R.string.action_button));

        list.add(new ControllerMap(VirtualButtons.UP, R.string.up, R.string.direction_pad));
        list.add(new ControllerMap(VirtualButtons.DOWN, R.string.down, R.string.direction_pad));
        list.add(new ControllerMap(VirtualButtons.LEFT, R.string.left, R.string.direction_pad));
        list.add(new ControllerMap(VirtualButtons.RIGHT, R.string.right, R.string.direction_pad));

        list.add(new ControllerMap(VirtualButtons.LB, R.string.lb, R.string.action_button));
        list.add(new ControllerMap(VirtualButtons.LT, R.string.lt, R.string.action_button));
        list.add(new ControllerMap(VirtualButtons.RB, R.string.rb, R.string.action_button));
        list.add(new ControllerMap(VirtualButtons.RT, R.string.rt, R.string.action_button));

        list.add(new ControllerMap(VirtualButtons.LSUP, R.string.left_stick_up, R.string.left_joystick));
        list.add(new ControllerMap(VirtualButtons.LSDOWN, R.string.left_stick_down, R.string.left_joystick));
        list.add(new ControllerMap(VirtualButtons.LSLEFT, R.string.left_stick_left, R.string.left_joystick));
        list.add(new ControllerMap(VirtualButtons.LSRIGHT, R.string.left_stick_right, R.string.left_joystick));

        // The two stick presses reuse the generic button label and are told apart only by their
        // group string.
        list.add(new ControllerMap(VirtualButtons.L, R.string.button, R.string.left_joystick));

        list.add(new ControllerMap(VirtualButtons.RSUP, R.string.right_stick_up, R.string.right_joystick));
        list.add(new ControllerMap(VirtualButtons.RSDOWN, R.string.right_stick_down, R.string.right_joystick));
        list.add(new ControllerMap(VirtualButtons.RSLEFT, R.string.right_stick_left, R.string.right_joystick));
        list.add(new ControllerMap(VirtualButtons.RSRIGHT, R.string.right_stick_right, R.string.right_joystick));

        list.add(new ControllerMap(VirtualButtons.R, R.string.button, R.string.right_joystick));

        list.add(new ControllerMap(VirtualButtons.START, R.string.start, R.string.action_button));
        list.add(new ControllerMap(VirtualButtons.MENU, R.string.menu, R.string.action_button));


        return list;

    }

    /**
     * Text shown for this entry; it starts as the localized button name and group, and setMap
     * overwrites both.
     */
    private String mappingDescription;
    private String mappingName;
    /**
     * String resource id of the group label; setMap does not touch it, so the original group can
     * still be looked up after the shown text changes.
     */
    private int controllerType;
    /**
     * Last mapping passed to setMap, which may be null.
     */
    XInputButtonMapping mMap;
    private VirtualButtons mId;
    public VirtualButtons getId() {
        return mId;
    }

    /**
     * String resource id of the button's own label, kept unchanged by setMap.
     */
    private int controllerName;

    /**
     * Only set and read through setListening and getListening; no other code here reads it.
     */
    private boolean mListening;

    /**
     * Resolves both resource ids to text at once, so the shown strings follow the locale in effect
     * when the entry is built.
     */
    public ControllerMap(VirtualButtons id,int controllerName, int controllerType) {
        this.mId = id;
        this.controllerName = controllerName;
        this.controllerType = controllerType;
        this.mappingName = RSApp.getInstance().getString(controllerName);
        this.mappingDescription = RSApp.getInstance().getString(controllerType);
    }

    /**
     * Stores the mapping even when it is null, then picks the shown text. No mapping, or a mapping
     * that is not bound, clears both strings to empty rather than restoring the constructor's
     * labels. A bound mapping supplies its name and description, using the main activity as
     * context.
     */
    public void setMap(XInputButtonMapping map) {
        mMap = map;
        if (mMap == null) {
            mappingName = "";
            mappingDescription = "";
        } else {
            if (!mMap.getIsMapped() ) {
                mappingName = "";
                mappingDescription = "";
            } else {
                XInputButtonMapping.NameDesc nameDesc = mMap.getMapNameDesc(getContext());
                mappingName = nameDesc.Name;
                mappingDescription = nameDesc.Desc;
            }
        }
    }

    public int getControllerName() {
        return controllerName;
    }

    public int getControllerType() {
        return controllerType;
    }

    public String getMappingName() {
        return mappingName;
    }

    public String getMappingDescription() {
        return mappingDescription;
    }

    /**
     * Returns the main activity instance rather than the application context, so setMap relies on
     * that activity having been created.
     */
    public Context getContext(){
        return MainActivity.getInstance();
    }

    public boolean getListening() {
        return mListening;
    }

    public void setListening(boolean value) {
        mListening = value;
    }

    /**
     * Picks the drawable from the button id alone. The directions of both sticks share the same
     * four arrow drawables, so LSUP and RSUP return the same icon. Any id not listed returns 0,
     * which is not a valid resource id.
     */
    public int getIcon() {

            switch (mId) {

                case A:
                    return R.drawable.ic_controller_btn_onscreen_a;
                case B:
                    return R.drawable.ic_controller_btn_onscreen_b;
                case X:
                    return R.drawable.ic_controller_btn_onscreen_x;
                case Y:
                    return R.drawable.ic_controller_btn_onscreen_y;

                case UP:
                    return R.drawable.ic_controller_btn_mapping_dpad_up;
                case DOWN:
                    return R.drawable.ic_controller_btn_mapping_dpad_down;
                case LEFT:
                    return R.drawable.ic_controller_btn_mapping_dpad_left;
                case RIGHT:
                    return R.drawable.ic_controller_btn_mapping_dpad_right;

                case LB:
                    return R.drawable.ic_controller_btn_mapping_lb;
                case LT:
                    return R.drawable.ic_controller_btn_mapping_lt;

                case RB:
                    return R.drawable.ic_controller_btn_mapping_rb;
                case RT:
                    return R.drawable.ic_controller_btn_mapping_rt;

                case LS:
                    return R.drawable.ic_controller_btn_onscreen_ls;
                case L:
                    return R.drawable.ic_controller_btn_onscreen_l;
                case RS:
                    return R.drawable.ic_controller_btn_onscreen_rs;
                case R:
                    return R.drawable.ic_controller_btn_onscreen_r;

                case START:
                    return R.drawable.ic_controller_btn_mapping_start;
                case MENU:
                    return R.drawable.ic_controller_btn_mapping_menu;

                case LSUP:
                    return R.drawable.ic_controller_mapping_stick_up;
                case LSDOWN:
                    return R.drawable.ic_controller_mapping_stick_down;
                case LSLEFT:
                    return R.drawable.ic_controller_mapping_stick_left;
                case LSRIGHT:
                    return R.drawable.ic_controller_mapping_stick_right;

                case RSUP:
                    return R.drawable.ic_controller_mapping_stick_up;
                case RSDOWN:
                    return R.drawable.ic_controller_mapping_stick_down;
                case RSLEFT:
                    return R.drawable.ic_controller_mapping_stick_left;
                case RSRIGHT:
                    return R.drawable.ic_controller_mapping_stick_right;
            }
            return 0;
        }

}
