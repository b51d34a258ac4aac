/*
 * Text field that mirrors typing to the remote session through RemoteSDK. Delete and enter key
 * events are sent as key presses and releases, and inserted text is sent character by character
 * from onTextChanged. The remaining overrides only log and then defer to the normal EditText
 * behaviour.
 */
package com.telnotix.link.views.game;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;

import com.telnotix.link.game.RemoteSDK;

public class GameEditText extends AppCompatEditText {

    private RemoteSDK remoteSdk = RemoteSDK.getInstance();

    public GameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only delete and enter are forwarded, each with a second argument of 1 on key down and 0
        // on key up; other keys and actions send nothing.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                this.remoteSdk.sendKeyInput(14, 1);
            }
            else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                this.remoteSdk.sendKeyInput(28, 1);
            }
        }
        else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                this.remoteSdk.sendKeyInput(14, 0);
            }
            else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                this.remoteSdk.sendKeyInput(28, 0);
            }
        }

        // Returns false without calling the superclass, so this view's own key handling is skipped
        // and the event is reported as not handled.
        return false;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        int ascii;

        Log.d("KEYBOARD", "textChanged " + String.format("%d %d %d", start, lengthBefore, lengthAfter));

        // Inserted text is sent. A replaced region, such as a composing word, is first removed with
        // one delete press per replaced character. Pure deletions send no text. Example: typing "ab"
        // at position 3 gives start 3, lengthBefore 0, lengthAfter 2, and sends 'a' then 'b'.
        if (lengthAfter > 0) {
            // Each replaced character is sent as a delete press and release pair, before any new
            // character.
            for (int i = 0; i < lengthBefore; i++) {
                this.remoteSdk.sendKeyInput(14, 1);
                this.remoteSdk.sendKeyInput(14, 0);
            }
            for (int i = 0; i < lengthAfter; i++) {
                // In the new text, the inserted characters occupy start up to start + lengthAfter.
                ascii = (int)text.charAt(start + i);

                this.remoteSdk.sendTextInput((char)ascii);
            }
        }

        // The superclass runs only after the remote input has been sent.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public void onEditorAction(int actionCode) {
        Log.d("KEYBOARD", "onEditorAction " + String.valueOf(actionCode));

        super.onEditorAction(actionCode);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        Log.d("KEYBOARD", "onKeyPreIme " + KeyEvent.keyCodeToString(event.getKeyCode()));

        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("KEYBOARD", "onKeyDown " + KeyEvent.keyCodeToString(event.getKeyCode()));

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d("KEYBOARD", "onKeyUp " + KeyEvent.keyCodeToString(event.getKeyCode()));

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        Log.d("KEYBOARD", "onKeyShortcut " + KeyEvent.keyCodeToString(event.getKeyCode()));

        return super.onKeyShortcut(keyCode, event);
    }

}
