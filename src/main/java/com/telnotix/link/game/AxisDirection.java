/*
 * Pairs an XInput axis with the part of its range that a mapping uses.
 */
package com.telnotix.link.game;

public class AxisDirection {
   public XInputAxisIDs Axis;
   public AxisDirections Direction;

   public AxisDirection(XInputAxisIDs axis, AxisDirections direction) {
      this.Axis = axis;
      this.Direction = direction;
   }
}
