/*
 * Robolectric tests that drive MainActivity only through its views. Each test seeds or reads the
 * "MEMO" shared preferences, starts the activity, clicks views by id, and checks the shown text,
 * the stored keys or the soft keyboard state. Stored keys pair a kind with the shown slot number,
 * such as TEXT2 and NAME2 for slot 2. The view helpers read from the current activity field, so
 * start must run before any of them.
 */
package com.example.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Tests seed this file before start so the activity finds the values when it is created, and
     * read it afterwards to check what a click persisted.
     */
    private final SharedPreferences memo =
            RuntimeEnvironment.getApplication().getSharedPreferences("MEMO", Context.MODE_PRIVATE);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private MainActivity start() {
        // setup() takes the activity through create, start and resume. Reassigning controller and
        // activity lets a second call check a fresh instance.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return activity = controller.get();
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private EditText text() {
        return activity.findViewById(R.id.text);
    }

    private EditText name() {
        return activity.findViewById(R.id.name);
    }

    private boolean keyboardShown() {
        return shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .isSoftInputVisible();
    }

    @Test
    public void startShowsSlotOneAndKeepsWhatWasWrittenAfterRestart() {
        memo.edit().putString("NAME1", "Shop").putString("TEXT1", "milk").putString("TEXT2", "x").commit();
        start();
        assertEquals("1", shown(R.id.nummer));
        assertEquals("Shop", shown(R.id.name));
        assertEquals("milk", shown(R.id.text));

        text().setText("bread");
        name().setText("Bakery");
        click(R.id.schreiben);
        // Full teardown before restarting, so the second instance can only show what schreiben
        // persisted.
        controller.pause().stop().destroy();
        start();
        assertEquals("Bakery", shown(R.id.name));
        assertEquals("bread", shown(R.id.text));
    }

    @Test
    public void writeStoresTextAndNameOfTheCurrentSlot() {
        start();
        click(R.id.bv);
        text().setText("call Bob");
        name().setText("Phone");
        click(R.id.schreiben);
        assertEquals("call Bob", memo.getString("TEXT2", null));
        assertEquals("Phone", memo.getString("NAME2", null));
        // After one bv click the slot is 2, so writing must leave slot 1's key absent.
        assertNull(memo.getString("TEXT1", null));
    }

    @Test
    public void readLoadsTheStoredText() {
        memo.edit().putString("TEXT1", "stored").commit();
        start();
        text().setText("edited");
        click(R.id.lesen);
        assertEquals("stored", shown(R.id.text));
    }

    @Test
    public void clearEmptiesTheText() {
        start();
        text().setText("old");
        click(R.id.clear);
        assertEquals("", shown(R.id.text));
    }

    @Test
    public void okMarksTheLineThatHoldsTheCursorButNotEmptyText() {
        start();
        text().setText("");
        // Comparing with the state before the click proves ok on empty text leaves the keyboard as
        // it was, whatever its starting state.
        boolean keyboard = keyboardShown();
        click(R.id.ok);
        assertEquals("", shown(R.id.text));
        assertEquals(keyboard, keyboardShown());

        text().setText("ab\ncd");
        // Cursor at 1 sits inside "ab", so the mark is appended at the end of that line rather
        // than at the cursor: "ab\ncd" becomes "ab  OK\ncd".
        text().setSelection(1);
        click(R.id.ok);
        assertEquals("ab  OK\ncd", shown(R.id.text));
        // With the cursor at the very end, the last line has no trailing newline, and the mark
        // still goes at its end.
        text().setSelection(shown(R.id.text).length());
        click(R.id.ok);
        assertEquals("ab  OK\ncd  OK", shown(R.id.text));
    }

    @Test
    public void slotsStepAndWrapAroundShowingTheirNames() {
        memo.edit().putString("NAME1", "one").putString("NAME2", "two").putString("NAME5", "five").commit();
        start();
        // Stepping back from slot 1 wraps to 5, and stepping forward from 5 wraps to 1.
        click(R.id.bz);
        assertEquals("5", shown(R.id.nummer));
        assertEquals("five", shown(R.id.name));
        click(R.id.bv);
        assertEquals("1", shown(R.id.nummer));
        assertEquals("one", shown(R.id.name));
        click(R.id.bv);
        assertEquals("2", shown(R.id.nummer));
        assertEquals("two", shown(R.id.name));
    }

    @Test
    public void plusTogglesTextSizeBetween14And18() {
        start();
        // getTextSize returns pixels, which is sp times scaledDensity, so both sizes are compared
        // in pixels with a small tolerance.
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(14 * sp, text().getTextSize(), 0.01);
        click(R.id.plus);
        assertEquals(18 * sp, text().getTextSize(), 0.01);
        click(R.id.plus);
        assertEquals(14 * sp, text().getTextSize(), 0.01);
    }

    @Test
    public void keyboardSettingTogglesLabelAndKeyboard() {
        start();
        boolean atStart = keyboardShown();
        // Tapping the text alone must not change the keyboard. Only tast flips it, while its label
        // alternates between " " and "T".
        click(R.id.text);
        assertEquals(atStart, keyboardShown());
        click(R.id.tast);
        assertEquals(" ", shown(R.id.tast));
        assertEquals(!atStart, keyboardShown());
        click(R.id.tast);
        assertEquals("T", shown(R.id.tast));
        assertEquals(atStart, keyboardShown());
    }

    @Test
    public void tapOnNameThenTextStoresTheName() {
        start();
        click(R.id.text);
        name().setText("Work");
        // The name is checked only after focus returns to the text, and it lands in slot 1 because
        // no step button was clicked.
        click(R.id.name);
        click(R.id.text);
        assertEquals("Work", memo.getString("NAME1", null));
    }
}
