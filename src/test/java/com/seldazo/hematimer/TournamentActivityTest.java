/*
 * Robolectric tests drive TournamentActivity through its own buttons, dialogs and menu items, then
 * check the player list as the screen shows it. The helpers build a resumed activity, add names,
 * and read the RecyclerView rows after running the main looper. Each row is flattened to "name
 * record;", so one string captures both order and stats. The tests cover adding players, win and
 * loss buttons, marking and removing players, pairing suggestions with rerolls, clearing stats or
 * the list, and restoring the tournament after the activity is destroyed.
 */
package com.seldazo.hematimer;

import static com.seldazo.hematimer.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TournamentActivityTest {

    /**
     * setup() takes the activity through create, start and resume. Each name then goes through
     * nameIn with a null first argument, the same call the restore test makes.
     */
    static TournamentActivity tournament(String... names) {
        TournamentActivity activity = Robolectric.buildActivity(TournamentActivity.class).setup().get();
        for (String name : names)
            activity.nameIn(null, name);
        return activity;
    }

    /** The rows as the list shows them, top first. */
    static List<PlayersAdapter.ViewHolder> rows(TournamentActivity activity) {
        // The looper is run first so work posted to it, such as list refreshes and layout, is
        // done. Without this, findViewHolderForAdapterPosition can return null for rows that have
        // not been laid out yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = activity.findViewById(R.id.screenList);
        List<PlayersAdapter.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            rows.add((PlayersAdapter.ViewHolder) list.findViewHolderForAdapterPosition(i));
        return rows;
    }

    /**
     * The match is by prefix because shown names can carry suffixes such as " (Fled)" or "
     * (Dead)". The first row in screen order wins.
     */
    static PlayersAdapter.ViewHolder row(TournamentActivity activity, String name) {
        for (PlayersAdapter.ViewHolder row : rows(activity))
            if (row.nameView.getText().toString().startsWith(name))
                return row;
        throw new AssertionError(name);
    }

    /**
     * For example, one winner and one untouched player give "Cid 1-0;Ann 0-0;".
     */
    static String names(TournamentActivity activity) {
        StringBuilder names = new StringBuilder();
        for (PlayersAdapter.ViewHolder row : rows(activity))
            names.append(row.nameView.getText()).append(' ').append(row.wlView.getText()).append(';');
        return names.toString();
    }

    @Test
    public void playersAddedThroughTheDialogShowInTheList() {
        TournamentActivity activity = tournament();
        press(activity, "Add Player");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText entry = dialog.findViewById(R.id.nameEntry);
        // The blank entry adds no row, and Ann ends up above Bob, so entry order does not decide
        // the order of equal records.
        for (String name : new String[]{"Bob", "Ann", "  "}) {
            entry.setText(name);
            dialog.findViewById(R.id.addNextButton).performClick();
        }
        entry.setText("Cid");
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Ann 0-0;Bob 0-0;Cid 0-0;", names(activity));
    }

    @Test
    public void winsLossesDeathAndRemovalChangeTheRows() {
        TournamentActivity activity = tournament("Ann", "Bob", "Cid");
        // One win lifts Cid above the 0-0 players.
        row(activity, "Cid").winButton.performClick();
        assertEquals("Cid 1-0;Ann 0-0;Bob 0-0;", names(activity));

        // Three losses mark Ann as both fled and dead, move her below Bob and hide her win button.
        for (int i = 0; i < 3; i++)
            row(activity, "Ann").loseButton.performClick();
        assertEquals("Cid 1-0;Bob 0-0;Ann (Fled) 0-3;", names(activity));
        // Index 2 matches Ann's screen position, so the players list is expected in display order.
        Player ann = activity.players.get(2);
        assertTrue(ann.getisDead() && ann.getisFled());
        assertEquals(View.INVISIBLE, row(activity, "Ann").winButton.getVisibility());

        // Remove marks Cid dead and sends him to the bottom. A second press restores him at the
        // top with his 1-0 record.
        row(activity, "Cid").removeButton.performClick();
        assertEquals("Bob 0-0;Ann (Fled) 0-3;Cid (Dead) 1-0;", names(activity));
        row(activity, "Cid").removeButton.performClick();
        assertEquals("Cid 1-0;Bob 0-0;Ann (Fled) 0-3;", names(activity));

        // A long click drops Bob from the list instead of marking him.
        row(activity, "Bob").removeButton.performLongClick();
        assertEquals("Cid 1-0;Ann (Fled) 0-3;", names(activity));
    }

    @Test
    public void aSuggestionShowsTheLeastBadLivePairingFirstAndAcceptingItIsRecorded() {
        TournamentActivity activity = tournament("Ann", "Bob", "Cid", "Dan");
        row(activity, "Ann").winButton.performClick();
        // Dan is dead, so only Ann, Bob and Cid can be paired: three pairings in all.
        row(activity, "Dan").removeButton.performClick();
        assertEquals("Ann 1-0;Bob 0-0;Cid 0-0;Dan (Dead) 0-0;", names(activity));

        press(activity, "Suggest Pairing");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView pairing = dialog.findViewById(R.id.pairingText);
        // The first suggestion is the two equal 0-0 records. The two rerolls may show the other
        // pairings in either order.
        assertEquals("Bob (0-0) vs. Cid (0-0)", pairing.getText().toString());
        List<String> next = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            dialog.findViewById(R.id.rerollButton).performClick();
            next.add(pairing.getText().toString());
        }
        assertTrue(next.contains("Ann (1-0) vs. Bob (0-0)") && next.contains("Ann (1-0) vs. Cid (0-0)"));
        // A fourth request after all three pairings is refused with a toast.
        dialog.findViewById(R.id.rerollButton).performClick();
        assertEquals("No more pairings to suggest", ShadowToast.getTextOfLatestToast());

        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.pairings.get(0).getHasSkipped());
        assertEquals(1, activity.pairings.get(1).getHasSkipped());
        assertEquals(1, activity.pairings.get(2).getHasFought());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.show_fights));
        shadowOf(Looper.getMainLooper()).idle();
        // android.R.id.message is the message view of the AlertDialog opened by the show-fights
        // menu item.
        TextView fights = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(next.get(1), fights.getText().toString());
    }

    @Test
    public void clearStatsRevivesEveryoneAndClearListEmptiesIt() {
        TournamentActivity activity = tournament("Ann", "Bob");
        for (int i = 0; i < 3; i++)
            row(activity, "Ann").loseButton.performClick();
        row(activity, "Bob").winButton.performClick();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.clear_stats));
        assertEquals("Ann 0-0;Bob 0-0;", names(activity));
        assertEquals(View.VISIBLE, row(activity, "Ann").winButton.getVisibility());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.clear_list));
        // After clear_list the list view is no longer in the layout, and no toast is shown. Only
        // the second clear on an empty list shows one.
        assertEquals(null, activity.findViewById(R.id.screenList));
        assertTrue(activity.players.isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(activity).clickMenuItem(R.id.clear_list);
        assertEquals("The list is already empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTournamentComesBackAfterTheActivityIsStoppedAndCreatedAgain() {
        ActivityController<TournamentActivity> first = Robolectric.buildActivity(TournamentActivity.class).setup();
        first.get().nameIn(null, "Ann");
        first.get().nameIn(null, "Bob");
        row(first.get(), "Bob").winButton.performClick();
        // The first activity is fully destroyed, so the second one can only get the players from
        // saved state.
        first.pause().stop().destroy();

        TournamentActivity again = Robolectric.buildActivity(TournamentActivity.class).setup().get();
        assertEquals("Bob 1-0;Ann 0-0;", names(again));
        again.nameIn(null, "Cid");
        // Cid gets id 2, so new ids continue past the two restored players.
        assertEquals(2, again.players.get(2).getpId());
    }
}
