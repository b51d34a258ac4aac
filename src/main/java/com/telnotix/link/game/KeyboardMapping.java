/*
 * Turns an Android key event into the scan code sent for keyboard input, remapping high scan codes
 * to PC set-1 codes marked as extended.
 */
package com.telnotix.link.game;

import android.view.KeyEvent;

public class KeyboardMapping {
    // Maps keys that report a non-PC scan code to PC set-1 scan codes with the 0xE0 extended prefix
    public static int GetInputCode(KeyEvent keyEvent) {
        // The scan code is the starting value; the key code only chooses a replacement when the
        // scan code is high.
        int scanCode  = keyEvent.getScanCode();
        int keyCode   = keyEvent.getKeyCode();
        // 0x60 is 96; a scan code of 95 or less is returned unchanged.
        if(scanCode >= 0x60) {
            // Remapped keys are right Alt and Ctrl, both Enter keys (each to 28), Forward Delete,
            // Insert, Home, End, Page Up/Down, the arrow keys, and numpad divide and multiply.
            switch(keyCode) {
                case KeyEvent.KEYCODE_ALT_RIGHT:
                    scanCode = 56;
                    break;
                case KeyEvent.KEYCODE_ENTER:
                    scanCode = 28;
                    break;
                case KeyEvent.KEYCODE_FORWARD_DEL:
                    scanCode = 83;
                    break;
                case KeyEvent.KEYCODE_CTRL_RIGHT:
                    scanCode = 29;
                    break;
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    scanCode = 28;
                    break;
                case KeyEvent.KEYCODE_PAGE_UP:
                    scanCode = 73;
                    break;
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    scanCode = 81;
                    break;
                case KeyEvent.KEYCODE_NUMPAD_DIVIDE:
                    scanCode = 53;
                    break;
                case KeyEvent.KEYCODE_NUMPAD_MULTIPLY:
                    scanCode = 55;
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    scanCode = 72;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    scanCode = 80;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    scanCode = 75;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    scanCode = 77;
                    break;
                case KeyEvent.KEYCODE_MOVE_HOME:
                    scanCode = 71;
                    break;
                case KeyEvent.KEYCODE_MOVE_END:
                    scanCode = 79;
                    break;
                case KeyEvent.KEYCODE_INSERT:
                    scanCode = 82;
                    break;
                // A key not listed keeps its original high scan code, but is still marked extended
                // below.
                default:
                    break;
            }
            // The prefix is OR'd into the high byte: an up-arrow event with scan code 103 becomes
            // 72 | 0xE000 = 0xE048 (57416).
            scanCode |= 0xe000;
        }

        return scanCode;
    }
}
