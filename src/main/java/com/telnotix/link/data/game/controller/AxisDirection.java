/*
 * Pairs one XInput axis with a direction along it, held in public fields that the constructor
 * sets.
 */
package com.telnotix.link.data.game.controller;

import com.telnotix.link.game.XInputButtonMapping;

public class AxisDirection {
    public XInputButtonMapping.XInputAxisIDs Axis;
    public XInputButtonMapping.AxisDirections Direction;

    public AxisDirection(XInputButtonMapping.XInputAxisIDs axis, XInputButtonMapping.AxisDirections direction){
        this.Axis = axis;
        this.Direction = direction;
    }
}
