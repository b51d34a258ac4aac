/*
 * Mirrors typing in an EditText into the stream through StreamingUI. Delete and enter keys are
 * sent as press and release codes, and text changes are replayed as delete presses followed by
 * each inserted character. Every event still reaches normal EditText handling, so the field's own
 * text changes as well.
 */
package com.telnotix.link.view.views.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.telnotix.link.game.StreamingUI;

public class GameEditText extends AppCompatEditText {
    public GameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key down sends the code as pressed and key up as released, with 14 for delete and 28 for
        // enter; other actions and keys send nothing here.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                StreamingUI.getInstance().sendKeyboardInput(14, true);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                StreamingUI.getInstance().sendKeyboardInput(28, true);
            }
        }
        else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                StreamingUI.getInstance().sendKeyboardInput(14, false);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                StreamingUI.getInstance().sendKeyboardInput(28, false);
            }
        }

        // Pass the event on to the normal EditText handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onEditorAction(int imeOptions) {
        String toLog = new StringBuilder().append("onEditorAction ").append(String.valueOf(imeOptions)).toString();
        super.onEditorAction(imeOptions);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String toLog = new StringBuilder().append("onKeyDown ").append(KeyEvent.keyCodeToString(event.getKeyCode())).toString();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        String toLog = new StringBuilder().append("onKeyPreIme ").append(KeyEvent.keyCodeToString(event.getKeyCode())).toString();
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        String toLog = new StringBuilder().append("onKeyShortcut ").append(KeyEvent.keyCodeToString(event.getKeyCode())).toString();
        return super.onKeyShortcut(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        String toLog = new StringBuilder().append("onKeyUp ").append(KeyEvent.keyCodeToString(event.getKeyCode())).toString();
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        String toLog = new StringBuilder().append("textChanged ").append(text).toString();
        toLog = new StringBuilder().append(toLog).append(String.format("%d %d %d", start, lengthBefore, lengthAfter)).toString();

        // Forward inserted characters to the stream; a replaced region, such as a composing word,
        // is first removed with one delete press per replaced character
        if(lengthAfter > 0) {
            // Example: a keyboard replacing "helo" with "hello" gives start 0, lengthBefore 4,
            // lengthAfter 5, so 4 delete press and release pairs are sent, then h, e, l, l, o. A
            // pure deletion has lengthAfter 0 and sends nothing here, so a delete key already sent
            // by dispatchKeyEvent is not sent twice.
            for(int i = 0; i < lengthBefore; i++) {
                StreamingUI.getInstance().sendKeyboardInput(14, true);
                StreamingUI.getInstance().sendKeyboardInput(14, false);
            }
            for(int i = 0; i < lengthAfter; i++) {
                char nextChar = text.charAt(start + i);
                StreamingUI.getInstance().sendKeyboardText(nextChar);
            }
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }
}
