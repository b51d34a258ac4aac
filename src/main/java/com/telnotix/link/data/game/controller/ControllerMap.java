/*
 * One row of the button-mapping screen: a virtual controller button with its label and group
 * resource ids, plus the name and description of whatever input it is currently mapped to. getList
 * builds the fixed set of rows. setMap then replaces the shown mapping text from an
 * XInputButtonMapping, and the listening flag marks a row that callers put into a waiting state.
 * All strings are resolved through MainActivity.getInstance(), so that activity must be available
 * before rows are built or mapped.
 */
package com.telnotix.link.data.game.controller;

import android.content.Context;
import android.view.KeyEvent;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.game.VirtualButtons;
import com.telnotix.link.game.XInputButtonMapping;

import java.util.ArrayList;

public class ControllerMap {

    /**
     * Builds 24 rows in display order: face buttons, D-pad, bumpers and triggers, each stick's
     * four directions plus its click, then START and MENU. Labels are reused across groups, so
     * rows are told apart by their description resource. For example, R.string.up appears under
     * direction pad, left joystick and right joystick.
     */
    public static ArrayList<ControllerMap> getList()
    {
        ArrayList<ControllerMap> maps = new ArrayList<>();

        maps.add(new ControllerMap(VirtualButtons.A, R.string.a, R.string.action_button));
        maps.add(new ControllerMap(VirtualButtons.B, R.string.b,  R.string.action_button));
        maps.add(new ControllerMap(VirtualButtons.X, R.string.x,  R.string.action_button));
        maps.add(new ControllerMap(VirtualButtons.Y, R.string.y,  R.string.action_button));
        maps.add(new ControllerMap(VirtualButtons.UP, R.string.up,  R.string.direction_pad));
        maps.add(new ControllerMap(VirtualButtons.DOWN, R.string.down,  R.string.direction_pad));
        maps.add(new ControllerMap(VirtualButtons.LEFT, R.string.left,  R.string.direction_pad));
        maps.add(new ControllerMap(VirtualButtons.RIGHT, R.string.right,  R.string.direction_pad));
        maps.add(new ControllerMap(VirtualButtons.LB, R.string.lb,  R.string.action_button));
        maps.add(new ControllerMap(VirtualButtons.LT, R.string.lt,  R.string.action_button));
        maps.add(new ControllerMap(VirtualButtons.RB, R.string.rb,  R.string.action_button));
        maps.add(new ControllerMap(VirtualButtons.RT, R.string.rt,  R.string.action_button));
        maps.add(new ControllerMap(VirtualButtons.LSUP, R.string.up,  R.string.left_joystick));
        maps.add(new ControllerMap(VirtualButtons.LSDOWN, R.string.down,  R.string.left_joystick));
        maps.add(new ControllerMap(VirtualButtons.LSLEFT, R.string.left,  R.string.left_joystick));
        maps.add(new ControllerMap(VirtualButtons.LSRIGHT, R.string.right,  R.string.left_joystick));
        maps.add(new ControllerMap(VirtualButtons.L, R.string.button,  R.string.left_joystick));
        maps.add(new ControllerMap(VirtualButtons.RSUP, R.string.up,  R.string.right_joystick));
        maps.add(new ControllerMap(VirtualButtons.RSDOWN, R.string.down,  R.string.right_joystick));
        maps.add(new ControllerMap(VirtualButtons.RSLEFT, R.string.left,  R.string.right_joystick));
        maps.add(new ControllerMap(VirtualButtons.RSRIGHT, R.string.right,  R.string.right_joystick));
        maps.add(new ControllerMap(VirtualButtons.R, R.string.button,  R.string.right_joystick));
        maps.add(new ControllerMap(VirtualButtons.START, R.string.start,  R.string.action_button));
        maps.add(new ControllerMap(VirtualButtons.MENU, R.string.menu,  R.string.action_button));

        return  maps;
    }

    public VirtualButtons getId() {
        return mId;
    }
    private VirtualButtons mId;
    /**
     * Current mapping; package-visible, and assigned here only through setMap.
     */
    XInputButtonMapping mMap;
    /**
     * String resource ids for the button label and its group, kept as ints so callers can resolve
     * them again.
     */
    private int controllerName, controllerType;
    /**
     * Text shown for the mapping. The constructor fills these with the button's own label and
     * group until setMap replaces them.
     */
    private String mappingName, mappingDescription;
    private boolean mListening;

    /**
     * name and desc are string resource ids; they are both stored and resolved at once through the
     * activity.
     */
    public ControllerMap(VirtualButtons id, int name, int desc)
    {
        this.mId = id;
        this.controllerName = name;
        this.controllerType = desc;
        this.mappingName = MainActivity.getInstance().getString(name);
        this.mappingDescription = MainActivity.getInstance().getString(desc);
    }


    // clears name/description when there is no map or nothing is mapped
    public void setMap(XInputButtonMapping map)
    {
        mMap = map;
        if (map == null)
        {
            mappingName = "";
            mappingDescription = "";
        }
        else if(!map.getIsMapped())
        {
            mappingName = "";
            mappingDescription = "";
        }
        else
        {
            // Only a mapped entry is asked for text, and it is given the activity as its Context.
            XInputButtonMapping.NameDesc names = mMap.getMapNameDesc(getContext());
            this.mappingName = names.Name;
            this.mappingDescription = names.Desc;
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

    public Context getContext()
    {
        return MainActivity.getInstance();
    }

    /**
     * Callers set and read this flag; nothing else in the class changes it.
     */
    public boolean getListening() {
        return mListening;
    }

    public void setListening(boolean listening) {
        mListening = listening;
    }

    /**
     * Derives the shown text from a raw Android key code. The four D-pad codes get direction
     * labels under the direction pad group. Other gamepad buttons get their KeyEvent constant
     * name, such as "KEYCODE_BUTTON_A", under action button. Anything else gets its constant name
     * under keyboard.
     */
    private void createNameDesc(int keyCode)
    {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            mappingName = getContext().getString(R.string.up);
            mappingDescription = getContext().getString(R.string.direction_pad);
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            mappingName = getContext().getString(R.string.down);
            mappingDescription = getContext().getString(R.string.direction_pad);
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            mappingName = getContext().getString(R.string.left);
            mappingDescription = getContext().getString(R.string.direction_pad);
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            mappingName = getContext().getString(R.string.right);
            mappingDescription = getContext().getString(R.string.direction_pad);
        }
        else if (KeyEvent.isGamepadButton(keyCode)) {
            mappingName = KeyEvent.keyCodeToString(keyCode);
            mappingDescription = getContext().getString(R.string.action_button);
        }
        else {
            mappingName = KeyEvent.keyCodeToString(keyCode);
            mappingDescription = getContext().getString(R.string.keyboard);
        }
    }

    /**
     * Maps the button id to its drawable; LS and RS have icons even though getList never creates
     * rows for them. The method returns 0, meaning no resource, for an id with no case. mId must
     * be non-null, because switching on a null enum throws NullPointerException.
     */
    public int getIcon()
    {
        switch (mId)
        {
            case A:
                return R.drawable.btn_controller_action_a;
            case B:
                return R.drawable.btn_controller_action_b;
            case X:
                return R.drawable.btn_controller_action_x;
            case Y:
                return R.drawable.btn_controller_action_y;
            case UP:
                return R.drawable.btn_controller_dpad_up;
            case DOWN:
                return R.drawable.btn_controller_dpad_down;
            case LEFT:
                return R.drawable.btn_controller_dpad_left;
            case RIGHT:
                return R.drawable.btn_controller_dpad_right;
            case LB:
                return R.drawable.btn_controller_left_bumper;
            case LT:
                return R.drawable.btn_controller_left_trigger;
            case RB:
                return R.drawable.btn_controller_right_bumper;
            case RT:
                return R.drawable.btn_controller_right_trigger;
            case LS:
                return R.drawable.btn_controller_joystick_thumb_left;
            case L:
                return R.drawable.btn_controller_joystick_button_left;
            case RS:
                return R.drawable.btn_controller_joystick_thumb_right;
            case R:
                return R.drawable.btn_controller_joystick_button_right;
            case START:
                return R.drawable.btn_controller_start;
            case MENU:
                return R.drawable.btn_controller_menu;
            case LSUP:
                return R.drawable.btn_controller_joystick_thumb_left_up;
            case LSDOWN:
                return R.drawable.btn_controller_joystick_thumb_left_down;
            case LSLEFT:
                return R.drawable.btn_controller_joystick_thumb_left_left;
            case LSRIGHT:
                return R.drawable.btn_controller_joystick_thumb_left_right;
            case RSUP:
                return R.drawable.btn_controller_joystick_thumb_right_up;
            case RSDOWN:
                return R.drawable.btn_controller_joystick_thumb_right_down;
            case RSLEFT:
                return R.drawable.btn_controller_joystick_thumb_right_left;
            case RSRIGHT:
                return R.drawable.btn_controller_joystick_thumb_right_right;
        }
        return 0;
    }
}
