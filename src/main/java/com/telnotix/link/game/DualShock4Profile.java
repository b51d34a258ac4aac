/*
 * Builds the table that translates XInput controls to DualShock 4 inputs. init fills the inherited
 * mappings list in three groups. Face, shoulder, menu and stick-click buttons map directly to
 * DualShock key codes. Triggers and stick halves map from XInput axes to DualShock buttons or
 * Android motion axes, and the D-pad buttons map to halves of the hat axes. After all entries are
 * added, it marks each one with the DUALSHOCK mapping type.
 */
package com.telnotix.link.game;

import android.view.MotionEvent;

import java.util.Iterator;

public class DualShock4Profile extends MappingProfile {
   protected static final int DUALSHOCK_AXIS_L2 = 12;
   protected static final int DUALSHOCK_AXIS_R2 = 13;
   /**
    * Key codes the DualShock reports for each button, used as the targets of the button mappings
    * below.
    */
   protected static final int DUALSHOCK_BUTTON_CIRCLE = 98;
   protected static final int DUALSHOCK_BUTTON_CROSS = 97;
   protected static final int DUALSHOCK_BUTTON_L1 = 100;
   protected static final int DUALSHOCK_BUTTON_L2 = 102;
   protected static final int DUALSHOCK_BUTTON_LEFT_STICK = 109;
   protected static final int DUALSHOCK_BUTTON_OPTION = 105;
   protected static final int DUALSHOCK_BUTTON_R1 = 101;
   protected static final int DUALSHOCK_BUTTON_R2 = 103;
   protected static final int DUALSHOCK_BUTTON_RIGHT_STICK = 108;
   protected static final int DUALSHOCK_BUTTON_SHARE = 104;
   protected static final int DUALSHOCK_BUTTON_SQUARE = 96;
   protected static final int DUALSHOCK_BUTTON_TRIANGLE = 99;

   @Override
   protected void init() {
      // Face buttons are matched by position: XInput A at the bottom goes to cross, B to circle, X
      // to square and Y to triangle.
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_A, DUALSHOCK_BUTTON_CROSS));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_B, DUALSHOCK_BUTTON_CIRCLE));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_X, DUALSHOCK_BUTTON_SQUARE));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_Y, DUALSHOCK_BUTTON_TRIANGLE));
      // Back/select pairs with Share and Start with Options.
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_SELECT, DUALSHOCK_BUTTON_SHARE));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_START, DUALSHOCK_BUTTON_OPTION));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_LS, DUALSHOCK_BUTTON_LEFT_STICK));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_RS, DUALSHOCK_BUTTON_RIGHT_STICK));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_LB, DUALSHOCK_BUTTON_L1));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_RB, DUALSHOCK_BUTTON_R1));
      // Only the positive half of each trigger axis is mapped, and that half is paired with the L2
      // or R2 button code rather than a motion axis.
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_LT, AxisDirections.AXIS_POSITIVE, DUALSHOCK_BUTTON_L2));
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_RT, AxisDirections.AXIS_POSITIVE, DUALSHOCK_BUTTON_R2));
      // Each stick axis is split into two half mappings. X keeps its sign, but Y is inverted:
      // XInput LY positive pairs with AXIS_Y negative, because XInput counts stick-up as positive
      // while Android motion events report up as negative.
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_LX, AxisDirections.AXIS_POSITIVE, MotionEvent.AXIS_X, AxisDirections.AXIS_POSITIVE));
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_LX, AxisDirections.AXIS_NEGATIVE, MotionEvent.AXIS_X, AxisDirections.AXIS_NEGATIVE));
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_LY, AxisDirections.AXIS_POSITIVE, MotionEvent.AXIS_Y, AxisDirections.AXIS_NEGATIVE));
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_LY, AxisDirections.AXIS_NEGATIVE, MotionEvent.AXIS_Y, AxisDirections.AXIS_POSITIVE));
      // The right stick reads AXIS_Z for horizontal and AXIS_RZ for vertical, not AXIS_RX and
      // AXIS_RY. Its vertical pair is inverted in the same way as the left stick's.
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_RX, AxisDirections.AXIS_POSITIVE, MotionEvent.AXIS_Z, AxisDirections.AXIS_POSITIVE));
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_RX, AxisDirections.AXIS_NEGATIVE, MotionEvent.AXIS_Z, AxisDirections.AXIS_NEGATIVE));
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_RY, AxisDirections.AXIS_POSITIVE, MotionEvent.AXIS_RZ, AxisDirections.AXIS_NEGATIVE));
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_RY, AxisDirections.AXIS_NEGATIVE, MotionEvent.AXIS_RZ, AxisDirections.AXIS_POSITIVE));
      // The D-pad is read from hat axes, so each direction is one half of an axis. For example, up
      // is the negative half of AXIS_HAT_Y and right is the positive half of AXIS_HAT_X.
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_DPAD_UP, MotionEvent.AXIS_HAT_Y, AxisDirections.AXIS_NEGATIVE));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_DPAD_DOWN, MotionEvent.AXIS_HAT_Y, AxisDirections.AXIS_POSITIVE));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_DPAD_LEFT, MotionEvent.AXIS_HAT_X, AxisDirections.AXIS_NEGATIVE));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_DPAD_RIGHT, MotionEvent.AXIS_HAT_X, AxisDirections.AXIS_POSITIVE));
      // Tagging runs only after all entries are added, so every mapping in the list at this point
      // receives the DUALSHOCK type.
      Iterator iterator = this.mappings.iterator();

      while(iterator.hasNext()) {
         ((XInputButtonMapping)iterator.next()).setMappingType(MappingType.DUALSHOCK);
      }

   }
}
