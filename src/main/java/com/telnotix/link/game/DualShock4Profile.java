package com.telnotix.link.game;

import java.util.Iterator;

public class DualShock4Profile extends MappingProfile {
   protected static final int DUALSHOCK_AXIS_L2 = 12;
   protected static final int DUALSHOCK_AXIS_R2 = 13;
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

   /**
    * Order matters only as list order; every entry is tagged DUALSHOCK by the loop at the end.
    */
   @Override
   protected void init() {
      // Button codes match the DUALSHOCK_BUTTON constants above, e.g. 97 is CROSS, mapped to A.
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_A, 97));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_B, 98));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_X, 96));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_Y, 99));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_SELECT, 104));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_START, 105));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_LS, 109));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_RS, 108));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_LB, 100));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_RB, 101));
      // Triggers map to the L2 and R2 button codes 102 and 103, read as the positive half of LT
      // and RT.
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_LT, AxisDirections.AXIS_POSITIVE, 102));
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_RT, AxisDirections.AXIS_POSITIVE, 103));
      // X axes keep direction, axis 0 for left and 11 for right.
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_LX, AxisDirections.AXIS_POSITIVE, 0, AxisDirections.AXIS_POSITIVE));
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_LX, AxisDirections.AXIS_NEGATIVE, 0, AxisDirections.AXIS_NEGATIVE));
      // Y axes pair opposite directions: positive LY maps to the negative half of source axis 1,
      // so vertical sense is flipped; RY does the same on axis 14.
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_LY, AxisDirections.AXIS_POSITIVE, 1, AxisDirections.AXIS_NEGATIVE));
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_LY, AxisDirections.AXIS_NEGATIVE, 1, AxisDirections.AXIS_POSITIVE));
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_RX, AxisDirections.AXIS_POSITIVE, 11, AxisDirections.AXIS_POSITIVE));
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_RX, AxisDirections.AXIS_NEGATIVE, 11, AxisDirections.AXIS_NEGATIVE));
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_RY, AxisDirections.AXIS_POSITIVE, 14, AxisDirections.AXIS_NEGATIVE));
      this.mappings.add(new XInputButtonMapping(XInputAxisIDs.XINPUT_AXIS_RY, AxisDirections.AXIS_NEGATIVE, 14, AxisDirections.AXIS_POSITIVE));
      // D-pad is read from two axes: 16 vertical, negative is up; 15 horizontal, negative is left.
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_DPAD_UP, 16, AxisDirections.AXIS_NEGATIVE));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_DPAD_DOWN, 16, AxisDirections.AXIS_POSITIVE));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_DPAD_LEFT, 15, AxisDirections.AXIS_NEGATIVE));
      this.mappings.add(new XInputButtonMapping(XInputButtonIDs.XINPUT_BUTTON_DPAD_RIGHT, 15, AxisDirections.AXIS_POSITIVE));
      // Raw Iterator needs the cast; any mapping already present before init is retagged too.
      Iterator iterator = this.mappings.iterator();

      while(iterator.hasNext()) {
         ((XInputButtonMapping)iterator.next()).setMappingType(MappingType.DUALSHOCK);
      }

   }
}
