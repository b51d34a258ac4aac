/*
 * Exercises the on-screen controller editor, GameControllerActivity, under Robolectric. Each test
 * builds MainActivity first, because open takes the editor's intent from
 * MainActivity.getInstance(). One test adds the left stick from the element row and drags it. It
 * saves through the "game_controller" sheet and reopens the saved config by id to find the stick
 * at the same position. Another selects the d-pad and left stick and deletes them. A third shows
 * that an empty rename keeps the dialog open and the name unchanged.
 */
package com.telnotix.link.view.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import org.robolectric.shadows.ShadowDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.view.views.game.GameControllerButtonView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.callback.StateListener;
import app.controller.ControllerConfig;

/** The on-screen controller editor: add, move, save and reopen; rename. */
@RunWith(RobolectricTestRunner.class)
public class GameControllerActivityTest {
    /**
     * Set by the listener's onComplete, and read after saving.
     */
    private boolean completed;

    /**
     * Starts the editor either from a template, with no id, or for an existing config id, with a
     * null template. The built activity is made visible and the looper is drained so its views are
     * laid out before the test uses them.
     */
    private GameControllerActivity open(String template, String id) {
        GameControllerActivity.start(template, id, new StateListener() {
            public void onBegin(ControllerConfig c) {}
            public void onEnd(ControllerConfig c) {}
            public void onError(ControllerConfig c) {}
            public void onComplete(boolean isNew) { completed = true; }
        });
        // MainActivity must already have been built, or getInstance gives no activity to read the
        // started intent from.
        Intent intent = shadowOf(MainActivity.getInstance()).getNextStartedActivity();
        GameControllerActivity activity = Robolectric.buildActivity(GameControllerActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Sends one single-pointer event in view-local coordinates and recycles it afterwards, since
     * the event is obtained from a pool.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Before
    public void fresh() throws Exception {
        AppDriver.freshStart();
    }

    @Test
    public void addedAndMovedButtonIsSavedAndComesBack() {
        Robolectric.buildActivity(MainActivity.class).setup();
        GameControllerActivity editor = open("1", null);
        GameControllerButtonView stick = editor.findViewById(R.id.btnJButtonLeft);
        assertEquals(View.INVISIBLE, stick.getVisibility());

        // add it from the menu's element row
        RecyclerView row = editor.findViewById(R.id.rvGameControllerBtns);
        // Finds the stick's position in the element row by its data element's index in the
        // controller view's raw element list; that index is taken to match the adapter position.
        int pos = editor.controllerView.getElementsRaw().indexOf(stick.getDataElement());
        row.measure(0, 0);
        // A row 20000 pixels wide is laid out so that a holder exists for every element, including
        // one far to the right.
        row.layout(0, 0, 20000, 100);
        row.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.ivControllerIconBtn).performClick();
        assertEquals(View.VISIBLE, stick.getVisibility());

        // drag it
        shadowOf(Looper.getMainLooper()).idle();
        int x0 = stick.getLeft(), y0 = stick.getTop();
        // The drag moves 200 to the right and 100 up from the down point. For example, with x0 =
        // 40 and y0 = 300, the down point is (45, 305) and the move ends at (245, 205).
        touch(stick, MotionEvent.ACTION_DOWN, x0 + 5, y0 + 5);
        touch(stick, MotionEvent.ACTION_MOVE, x0 + 205, y0 - 95);
        touch(stick, MotionEvent.ACTION_UP, x0 + 205, y0 - 95);
        shadowOf(Looper.getMainLooper()).idle();
        int x1 = stick.getLeft(), y1 = stick.getTop();
        // Only the horizontal change is asserted; both coordinates are compared after reopening.
        assertNotEquals(x0, x1);

        // leave with "save and exit"
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = editor.getSupportFragmentManager().findFragmentByTag("game_controller").getView();
        sheet.findViewById(R.id.tvSaveExit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertTrue(completed);

        ControllerConfig saved = null;
        // Takes the last non-preset config of the other type than the one the mapping test filters
        // on.
        for (ControllerConfig c : ControllerConfig.filterByType(false)) if (!c.getPreset()) saved = c;
        assertNotNull(saved);

        // Opening by id with no template reloads the saved layout. The stick must be visible and
        // at exactly the coordinates it had after the drag.
        GameControllerActivity again = open(null, saved.getId());
        GameControllerButtonView back = again.findViewById(R.id.btnJButtonLeft);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(x1, back.getLeft());
        assertEquals(y1, back.getTop());
    }

    @Test
    public void oneTapOnDeleteRemovesTheSelectedDPadAndStick() {
        Robolectric.buildActivity(MainActivity.class).setup();
        GameControllerActivity editor = open("1", null);
        for (int id : new int[] {R.id.dpDPad, R.id.jvJoystickLeft}) {
            View element = editor.findViewById(id);
            assertEquals(View.VISIBLE, element.getVisibility());
            // A down and up at (5, 5) inside the element selects it, which makes its own delete
            // icon clickable.
            touch(element, MotionEvent.ACTION_DOWN, 5, 5);
            touch(element, MotionEvent.ACTION_UP, 5, 5);
            element.findViewById(R.id.ivDeleteController).performClick();
            assertEquals(View.INVISIBLE, element.getVisibility());
        }
    }

    @Test
    public void renameWithAnEmptyNameKeepsTheDialogOpenAndTheName() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Opens the existing config "1" rather than a template, so it already has a name to keep.
        GameControllerActivity editor = open(null, "1");
        TextView name = editor.findViewById(R.id.tvControllerName);
        String before = name.getText().toString();
        editor.findViewById(R.id.ivEditControllName).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etName)).setText("");
        dialog.findViewById(R.id.tvRenameBtn).performClick();
        // The empty name is rejected without closing the dialog, leaving the label and the
        // modified flag untouched.
        assertTrue(dialog.isShowing());
        assertEquals(before, name.getText().toString());
        assertFalse(editor.controllerView.getModified());
    }
}
