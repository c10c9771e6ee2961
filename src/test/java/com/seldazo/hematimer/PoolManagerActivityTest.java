/*
 * Tests the pool screens from the outside. A pool is built on CreatePoolActivity by typing names
 * and pressing Add Fighter. Finish starts the manager, and the started Intent is then used to
 * build it. Other tests start the manager with a hand-made Intent carrying a fighters list, click
 * the win and delete buttons on its rows, and check that the launcher intent reaches the manager
 * and that its button and menu open the other screens.
 */
package com.seldazo.hematimer;

import static com.seldazo.hematimer.Screens.press;
import static com.seldazo.hematimer.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoolManagerActivityTest {

    @Test
    public void creatingAPoolOpensThePoolManagerListingItsFighters() {
        CreatePoolActivity create = Robolectric.buildActivity(CreatePoolActivity.class).setup().get();
        // button15 is expected to be disabled before any fighter is added.
        assertFalse(create.findViewById(R.id.button15).isEnabled());
        EditText name = create.findViewById(R.id.editText2);
        // The second Ann is a duplicate. It is expected to be refused with an alert-coloured
        // message, which leaves two fighters.
        for (String fighter : new String[]{"Ann", "Bob", "Ann"}) {
            name.setText(fighter);
            press(create, "Add Fighter");
        }
        assertEquals("Fighter 'Ann' already exists", text(create, R.id.textView9));
        assertEquals(create.getResources().getColor(R.color.colorAlert), ((TextView) create.findViewById(R.id.textView9)).getCurrentTextColor());
        assertEquals("Fighters: 2", text(create, R.id.textView10));

        press(create, "Finish");
        Intent pool = shadowOf(create).getNextStartedActivity();
        // The started Intent is replayed into a new manager, the way the system would deliver it.
        PoolManagerActivity manager = Robolectric.buildActivity(PoolManagerActivity.class, pool).setup().get();
        ListAdapter rows = ((ListView) manager.findViewById(R.id.list)).getAdapter();
        assertEquals(2, rows.getCount());
        // The rows keep the order in which the fighters were added.
        assertEquals("Ann", rows.getItem(0));
        assertEquals("Bob", rows.getItem(1));
    }

    @Test
    public void aWinButtonCountsAndResetsAndDeleteRemovesTheRow() {
        // The manager is fed a fighters list directly under the "fighters" key, without going
        // through the create screen.
        Intent pool = new Intent(RuntimeEnvironment.getApplication(), PoolManagerActivity.class)
                .putExtra(DisplayMessageActivity.EXTRA_MESSAGE, "1")
                .putStringArrayListExtra("fighters", new ArrayList<>(List.of("Ann", "Bob", "Cid")));
        PoolManagerActivity manager = Robolectric.buildActivity(PoolManagerActivity.class, pool).setup().get();
        ListView list = manager.findViewById(R.id.list);
        // A click adds a win and a long click resets the count to zero. Cid's row therefore ends
        // at Wins: 0, while two clicks give Bob Wins: 2.
        TextView wins = list.getChildAt(2).findViewById(R.id.win_btn);
        wins.performClick();
        wins.performLongClick();
        assertEquals("Wins: 0", wins.getText().toString());
        wins = list.getChildAt(1).findViewById(R.id.win_btn);
        wins.performClick();
        wins.performClick();
        assertEquals("Wins: 2", wins.getText().toString());

        // edit_btn on Ann's row removes it. Idling the main looper lets the list redraw before its
        // children are read.
        list.getChildAt(0).findViewById(R.id.edit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        // After the removal Bob moves up to row 0 with his count intact, so win counts follow the
        // fighter, not the row position.
        assertEquals("Bob", rowText(list.getChildAt(0), R.id.list_item_string));
        assertEquals("Wins: 2", rowText(list.getChildAt(0), R.id.win_btn));
        assertEquals("Wins: 0", rowText(list.getChildAt(1), R.id.win_btn));
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theLauncherEntryOpensThePoolManager() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.seldazo.hematimer");
        List<String> entries = new ArrayList<>();
        // There can be more than one launcher entry, so the test only asks that the pool manager
        // is among them.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0))
            entries.add(info.activityInfo.name);
        assertTrue(entries.contains(PoolManagerActivity.class.getName()));

        PoolManagerActivity manager = Robolectric.buildActivity(PoolManagerActivity.class, launch).setup().get();
        press(manager, "Create Pool");
        assertEquals(CreatePoolActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
        // The manager's mode menu item leads to the single-fight screen.
        assertTrue(shadowOf(manager).clickMenuItem(R.id.mode));
        assertEquals(MainActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }
}
