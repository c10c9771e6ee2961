/*
 * Runs a tournament: a player list shown through PlayersAdapter, the pairings between player ids,
 * and a log of accepted fights. All of it is stored as Gson JSON in the "tournamentData"
 * preferences file on stop and before switching mode, and restored in onCreate. New names arrive
 * through the AddPlayerDialog callback nameIn. suggestPairing scores every pairing, sorts the list
 * and hands parallel arrays to PairingDialog, whose fightHappened callback then counts skips and a
 * fight by the same list positions. The players and pairings lists are shared with the adapter, so
 * code that replaces them also builds a new adapter.
 */
package com.seldazo.hematimer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TournamentActivity extends AppCompatActivity implements AddPlayerDialog.AddDialogListener, PairingDialog.PairingDialogListener {

    /**
     * These lists are handed to PlayersAdapter, which holds the same lists, so changes made
     * through the adapter show up here.
     */
    List<Player> players = new ArrayList<>();
    List<Pairing> pairings = new ArrayList<>();
    /**
     * One readable line per accepted fight, added by fightHappened and shown by showFights.
     */
    List<String> accepted_fights = new ArrayList<>();
    private PlayersAdapter adapter;
    /**
     * True while activity_tournament with its RecyclerView is the content; false while the blank
     * layout is up.
     */
    private boolean listShowing = false;

    /**
     * Builds one line per pairing; only the debug logs in suggestPairing use it.
     */
    private String all_pairings_to_text() {
        String alltext = "";
        for (int i = 0; i < pairings.size(); i++) {
            alltext = alltext + pairing_to_text(pairings.get(i)) + "\n";
        }
        return alltext;
    }
    /**
     * Rebuilds an id-to-name table on each call, sized by the adapter's next id so every id handed
     * out fits; an id whose player is not in the list stays null and prints as "null".
     */
    private String pairing_to_text(Pairing p) {
        int num_players = adapter.getNextId();
        String[] names = new String[num_players];
        for (Player ply : players) {
            names[ply.getpId()] = ply.getpName();
        }
        // For example, players "Ann" and "Bob" with badness 45 give "Ann v Bob b 45".
        return names[p.getPlayer1()] + " v " + names[p.getPlayer2()] + " b " + p.getBadness();
    }
    private String all_players_to_text() {
        String alltext = "";
        for (int i = 0; i < players.size(); i++) {
            alltext = alltext + players.get(i).toString() + "\n";
        }
        return alltext;
    }
    private String all_pairingids_to_text() {
        String alltext = "";
        for (int i = 0; i < pairings.size(); i++) {
            alltext = alltext + pairings.get(i).toString() + "\n";
        }
        return alltext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.tournament_title);

        loadStuff();
    }

    public void addButton(View view) {
        addPlayer();
    }
    public void addPlayer() {
        AddPlayerDialog addDialog = new AddPlayerDialog();
        addDialog.show(getSupportFragmentManager(), "New player");
    }
    @Override
    public void nameIn(DialogFragment dialog, String name) {
        // After an empty or cleared list the blank layout is showing, so the list layout must be
        // put up and the adapter attached before the first name is added.
        if (!listShowing) {
            showList();
        }
        adapter.addPlayer(name);
    }
    /**
     * Each accepted fight goes on its own line; if there are none, the message is empty.
     */
    public void showFights() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Previous Pairings");
        alertDialog.setMessage(TextUtils.join("\n", accepted_fights));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }
    /**
     * Each name goes through adapter.addPlayer as a dialog entry does, but unlike nameIn this does
     * not switch away from the blank layout.
     */
    public void addPlayerList(List<String> list) {
        for (String s: list) {
            adapter.addPlayer(s);
        }
    }
    /**
     * Clears results but keeps every player, pairing and id, so the next suggestions start from
     * zero badness except for the tiebreaker roll.
     */
    public void clearStats() {
        for (Player p: players) {
            p.resetWins();
            p.resetLosses();
            p.setDead(false);
            p.setFled(false);
        }
        for (Pairing pp: pairings) {
            pp.setHasFought(0);
            pp.setHasSkipped(0);
        }
        accepted_fights.clear();
        // The list is re-sorted by Player's own ordering, and the adapter is told that all rows
        // may have changed.
        Collections.sort(players);
        adapter.notifyDataSetChanged();
    }
    /**
     * Even when nothing is showing it warns with a toast and still resets everything.
     */
    public void clearList() {
        if (!listShowing) {
            Toast.makeText(getApplicationContext(), getString(R.string.clear_empty), Toast.LENGTH_SHORT).show();
        }
            players = new ArrayList<>();
            pairings = new ArrayList<>();
            accepted_fights.clear();
            // The new adapter starts its ids at 0 with an empty removed-flags list, so ids begin
            // again from 0.
            adapter = new PlayersAdapter(players, pairings, 0, new ArrayList<Boolean>());
            setContentView(R.layout.activity_tournament_blank);
            listShowing = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mode) {
            change_mode();
            return true;
        } else if (item.getItemId() == R.id.add_player) {
            addPlayer();
            return true;
        } else if (item.getItemId() == R.id.show_fights) {
            showFights();
            return true;
        } else if (item.getItemId() == R.id.clear_stats) {
            clearStats();
            return true;
        } else if (item.getItemId() == R.id.clear_list) {
            clearList();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves first because MainActivity is started next; CLEAR_TOP brings an existing MainActivity
     * forward and closes the activities above it.
     */
    public void change_mode() {
        saveStuff();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        // Back opens the home screen instead of finishing this activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void suggestPairing(View view) {
        // STEP 1: Make sure we can even pair
            //check if there are less than 2 players
            if (players.size() <= 1) {
                return;
            }

            // check if fewer than two players are still alive
            int notDead = 0;
            // Pairing needs at least two players who are not dead, not just two in the list.
            for (Player p: players) {
                if (!p.getisDead()) {
                    notDead++;
                }
            }
            if (notDead <= 1) {
                return;
            }

            // Prep: collect player stats by id, drop pairings with removed players and
            // update pairing badnesses.
            int max_pl_ids = adapter.getNextId();
            // removed_players is indexed by player id, and the arrays below are sized by the next
            // id, so every id handed out so far has a slot; ids with no player keep null, 0 or
            // false.
            List<Boolean> removed_players = adapter.getRemovedPlayers();
            String[] players_names = new String[max_pl_ids];
            int[] players_nums_wins = new int[max_pl_ids];
            int[] players_nums_losses = new int[max_pl_ids];
            boolean[] are_players_dead = new boolean[max_pl_ids];
            for (Player ply : players) {
                int player_id = ply.getpId();
                players_names[player_id] = ply.getpName();
                players_nums_wins[player_id] = ply.getnumWins();
                players_nums_losses[player_id] = ply.getnumLosses();
                are_players_dead[player_id] = ply.getisDead();
            }
            for (int i = 0; i < pairings.size(); i++) {
                // Worked badness: a 2-1 player against a 0-1 player who fought once before and was
                // skipped 3 times scores 2·15 + 2·10 + 2·5 + 0·2 + 1·30 + 3² = 99, before the
                // tiebreaker roll.
                Pairing p = pairings.get(i);
                int p1 = p.getPlayer1();
                int p2 = p.getPlayer2();
                // A pairing is dropped if either of its player ids is flagged as removed in the
                // adapter.
                if (removed_players.get(p1) || removed_players.get(p2)) {
                    pairings.remove(i); // NOTE: this is sketchy
                    // After remove(i) the next pairing has moved into slot i, so stepping i back
                    // makes the loop check that slot again instead of skipping it.
                    i = i - 1;
                } else {
                    // Both players are still in the list, so reset the badness
                    p.setBadness(0);
                    // +15 badness for each person's # of wins
                    p.addBadness((players_nums_wins[p1] + players_nums_wins[p2]) * 15);
                    // +10 badness for difference of wins between the players
                    p.addBadness(Math.abs(players_nums_wins[p1] - players_nums_wins[p2]) * 10);
                    // +5 badness for each person's # of losses
                    p.addBadness((players_nums_losses[p1] + players_nums_losses[p2]) * 5);
                    // +2 badness for diff of losses between the players
                    p.addBadness(Math.abs(players_nums_losses[p1] - players_nums_losses[p2]) * 2);
                    // +30 for each time they've fought before
                    p.addBadness(p.getHasFought() * 30);
                    // +x^2 for how many times they've skipped being paired with someone
                    p.addBadness((int) Math.pow(p.getHasSkipped(), 2.0));
                    // dead if one of the players is dead
                    if (are_players_dead[p1] || are_players_dead[p2]) {
                        // A pairing with a dead player is flagged so step 2 can find where the
                        // live pairings end.
                        p.setDead(true);
                    } else {
                        p.setDead(false);
                    }
                    // add the lucky shot
                    p.rollTiebreaker();
                }
            }

        //Step 2: conclude which Pairings will be presented to the players (game_pool)
            Collections.sort(pairings);
            // The count is one past the last pairing not marked dead: with flags live, live, dead,
            // dead it is 2; if no pairing is live it stays at the full size.
            int unremoved_pairings = pairings.size();
            for (int i = pairings.size() - 1; i >= 0; i--) {
                if (!pairings.get(i).getisDead()) {
                    unremoved_pairings = i + 1;
                    break;
                }
            }

            //Step 3: Send the results back to the player(s) so they can vote on it
            int[] pairings_players1 = new int[pairings.size()];
            int[] pairings_players2 = new int[pairings.size()];
            int[] pairings_hasfought = new int[pairings.size()];
            for (int i = 0; i < pairings.size(); i++) {
                pairings_players1[i] = pairings.get(i).getPlayer1();
                pairings_players2[i] = pairings.get(i).getPlayer2();
                pairings_hasfought[i] = pairings.get(i).getHasFought();
            }
            // These debug logs use the tag "IMO".
            Log.d("IMO", "all players:\n" + all_players_to_text());
            Log.d("IMO", "all pairing ids:\n" + all_pairingids_to_text());
            Log.d("IMO", "all pairings:\n" + all_pairings_to_text());
            DialogFragment pairing_dialog = PairingDialog.newInstance(players_names, players_nums_wins, players_nums_losses, pairings_players1, pairings_players2, pairings_hasfought, unremoved_pairings);
            pairing_dialog.show(getSupportFragmentManager(), "pairing");

    }

    @Override
    public void fightHappened(DialogFragment dialog, int choice) {
        // Every pairing ranked before the chosen one counts a skip, which feeds the squared skip
        // term the next time suggestPairing runs.
        for (int i = 0; i < choice; i++) {
            Log.d("IMO", "skipped " + pairing_to_text(pairings.get(i)));
            pairings.get(i).addSkip();
        }
        Log.d("IMO", "accepted " + pairing_to_text(pairings.get(choice)));
        // The fight count adds 30 badness per earlier fight in later suggestions, so pairs who
        // have met are less likely to be offered again.
        pairings.get(choice).addFight();
        int max_pl_ids = adapter.getNextId();
        String[] players_names = new String[max_pl_ids];
        int[] players_nums_wins = new int[max_pl_ids];
        int[] players_nums_losses = new int[max_pl_ids];
        for (Player ply : players) {
            int player_id = ply.getpId();
            players_names[player_id] = ply.getpName();
            players_nums_wins[player_id] = ply.getnumWins();
            players_nums_losses[player_id] = ply.getnumLosses();
        }
        int id1 = pairings.get(choice).getPlayer1();
        int id2 = pairings.get(choice).getPlayer2();
        String name1 = players_names[id1];
        // Records are read as they stand when the fight is accepted, giving for example "Ann (2-1)
        // vs. Bob (0-1)".
        String stats1 = "("+players_nums_wins[id1]+"-"+players_nums_losses[id1]+")";
        String name2 = players_names[id2];
        String stats2 = "("+players_nums_wins[id2]+"-"+players_nums_losses[id2]+")";
        accepted_fights.add(name1 + " " + stats1 + " vs. " + name2 + " " + stats2);
    }

    public void saveStuff() {

        // All tournament state sits in one private file, under the same keys that loadStuff reads
        // back.
        SharedPreferences pref = getSharedPreferences("tournamentData", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // With readAgain false, defaults from R.xml.preferences are written only if they have
        // never been applied before.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

        Gson gson = new Gson();
        String playjson = gson.toJson(players);
        String pairjson = gson.toJson(pairings);
        // The removed flags are saved along with the next id so that, after loading, the adapter
        // keeps its id slots in line with player ids and does not hand out ids already used.
        String removedjson = gson.toJson(adapter.getRemovedPlayers());
        String fightjson = gson.toJson(accepted_fights);

        editor.putString("players", playjson);
        editor.putString("pairings", pairjson);
        editor.putString("removed", removedjson);
        editor.putString("fights", fightjson);
        editor.putInt("nextId", adapter.getNextId());
        // apply writes the values in the background and does not report failure.
        editor.apply();

    }

    public void loadStuff() {

        SharedPreferences pref = getSharedPreferences("tournamentData", MODE_PRIVATE);

        Gson gson = new Gson();
        // A key that is missing returns "", which below becomes a fresh empty list.
        String gson_players = pref.getString("players", "");
        String gson_pairings = pref.getString("pairings", "");
        String gson_removed = pref.getString("removed", "");
        String gson_fights = pref.getString("fights", "");

        // Without a saved value the next id starts at 0.
        int gson_nextid = pref.getInt("nextId", 0);

        List<Boolean> removed_players = new ArrayList<>();
        if (gson_players.equals("")) {
            players = new ArrayList<>();
        } else {
            Type token = new TypeToken<List<Player>>(){}.getType();
            players = gson.fromJson(gson_players, token);
        }
        if (gson_pairings.equals("")) {
            pairings = new ArrayList<>();
        } else {
            Type token = new TypeToken<List<Pairing>>(){}.getType();
            pairings = gson.fromJson(gson_pairings, token);
        }
        if (gson_removed.equals("")) {
            removed_players = new ArrayList<>();
        } else {
            Type token = new TypeToken<List<Boolean>>(){}.getType();
            removed_players = gson.fromJson(gson_removed, token);
        }
        if (gson_fights.equals("")) {
            accepted_fights = new ArrayList<>();
        } else {
            Type token = new TypeToken<List<String>>(){}.getType();
            accepted_fights = gson.fromJson(gson_fights, token);
        }

        // An adapter is built in both branches because nameIn, saveStuff and suggestPairing use it
        // even when no players exist.
        if (players.size() > 0) {
            adapter = new PlayersAdapter(players, pairings, gson_nextid, removed_players);
            showList();
        } else {
            setContentView(R.layout.activity_tournament_blank);
            listShowing = false;
            adapter = new PlayersAdapter(players, pairings, gson_nextid, removed_players);
        }
    }

    @Override
    protected void onStop() {
        // Saving here keeps the tournament across the activity being stopped or destroyed.
        saveStuff();
        super.onStop();
    }

    public void showList() {
        // Setting the layout creates a new RecyclerView each time, so it has to be given the
        // current adapter and a layout manager again.
        setContentView(R.layout.activity_tournament);
        listShowing = true;
        // get a reference to the RecyclerView
        RecyclerView playerview = findViewById(R.id.screenList);
        // pass it the adapter
        playerview.setAdapter(adapter);
        // give it a layout manager
        playerview.setLayoutManager(new LinearLayoutManager(this));
    }
}
