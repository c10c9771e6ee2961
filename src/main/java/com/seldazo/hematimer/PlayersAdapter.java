package com.seldazo.hematimer;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

/**
 * A RecyclerView adapter to display the roster of players.
 */
public class PlayersAdapter extends RecyclerView.Adapter<PlayersAdapter.ViewHolder>
{

    //Create a list of class players and an array of boolean values to keep track of removed players
    private List<Player> playerList;
    /**
     * Shared with the caller; addPairings appends to this same list.
     */
    private List<Pairing> pairings;
    /**
     * Indexed by player id, so it must hold exactly nextId entries. addPlayer appends one entry
     * per new id.
     */
    private List<Boolean> removedPlayers;
    /**
     * Next id to hand out. It only grows, so ids are never reused, and it equals how many players
     * have ever been added.
     */
    private int nextId;

    public PlayersAdapter(List<Player> playerList, List<Pairing> pairings, int nextId, List<Boolean> removedPlayers)
    {
        this.playerList = playerList;
        this.pairings = pairings;
        this.nextId = nextId;
        this.removedPlayers = removedPlayers;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        //Link any variables with the same types as our button clicks and text fields to their counterparts.
        public TextView nameView, wlView;
        public ImageButton winButton, loseButton, removeButton;

        public ViewHolder(View v)
        {
            super(v);
            nameView = v.findViewById(R.id.playerName);
            wlView = v.findViewById(R.id.winLoss);
            winButton = v.findViewById(R.id.winButton);
            loseButton = v.findViewById(R.id.loseButton);
            removeButton = v.findViewById(R.id.removeButton);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_layout, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Every branch sets text, enabled state, visibility and icon, because holders are recycled and
     * any field left unset would show the previous player's state.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        //Get player information based on position and start filling up the holder
        final Player thisPlayer = playerList.get(position);

        holder.nameView.setText(thisPlayer.getpName());
        int wins = thisPlayer.getnumWins(), losses = thisPlayer.getnumLosses();
        holder.wlView.setText(wins + "-" + losses);

        //Check to see if the player has Fled or is Dead.
        if (thisPlayer.getisFled()){
            holder.nameView.setText(thisPlayer.getpName() + " (Fled)");
            holder.nameView.setEnabled(true);
            holder.wlView.setEnabled(true);
            holder.winButton.setEnabled(false);
            holder.loseButton.setEnabled(false);
            holder.winButton.setVisibility(View.INVISIBLE);
            holder.loseButton.setVisibility(View.INVISIBLE);
            holder.removeButton.setImageResource(R.drawable.undo);
        } else if (thisPlayer.getisDead()){
            holder.nameView.setText(thisPlayer.getpName() + " (Dead)");
            holder.nameView.setEnabled(false);
            holder.wlView.setEnabled(false);
            holder.winButton.setEnabled(false);
            holder.loseButton.setEnabled(false);
            holder.winButton.setVisibility(View.INVISIBLE);
            holder.loseButton.setVisibility(View.INVISIBLE);
            holder.removeButton.setImageResource(R.drawable.undo);
        } else {
            holder.nameView.setText(thisPlayer.getpName());
            holder.nameView.setEnabled(true);
            holder.wlView.setEnabled(true);
            holder.winButton.setEnabled(true);
            holder.loseButton.setEnabled(true);
            holder.winButton.setVisibility(View.VISIBLE);
            holder.loseButton.setVisibility(View.VISIBLE);
            holder.removeButton.setImageResource(R.drawable.ex);
        }

        //Edit's windata when win button is clicked.
        holder.winButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reads the current adapter position instead of the bound one, since sortThis
                // moves rows without rebinding them.
                Player thisPlayer = playerList.get(holder.getAdapterPosition());
                thisPlayer.addWin();
                int wins = thisPlayer.getnumWins(), losses = thisPlayer.getnumLosses();
                holder.wlView.setText(wins + "-" + losses);
                sortThis(holder.getAdapterPosition());
            }
        });

        //Allows for the user to reset a players wins value if the win button is long pressed.
        holder.winButton.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                Player thisPlayer = playerList.get(holder.getAdapterPosition());
                thisPlayer.resetWins();
                int wins = thisPlayer.getnumWins(), losses = thisPlayer.getnumLosses();
                holder.wlView.setText(wins + "-" + losses);
                sortThis(holder.getAdapterPosition());
                return true;
            }
        });

        //Edits wl data when lose button is clicked. Kills and Flees player after three losses.
        holder.loseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Player thisPlayer = playerList.get(holder.getAdapterPosition());

                //Lose button has been clicked. Adds a loss to players wl and updates their wl in window.
                thisPlayer.addLoss();
                int wins = thisPlayer.getnumWins(), losses = thisPlayer.getnumLosses();
                holder.wlView.setText(wins + "-" + losses);
                //Kills the player and fills up all of the holders automatically.
                if (thisPlayer.getnumLosses() == 3){
                    thisPlayer.setDead(true);
                    thisPlayer.setFled(true);
                    holder.nameView.setText(thisPlayer.getpName() + " (Fled)");
                    holder.nameView.setEnabled(true);
                    holder.wlView.setEnabled(true);
                    holder.winButton.setEnabled(false);
                    holder.loseButton.setEnabled(false);
                    holder.winButton.setVisibility(View.INVISIBLE);
                    holder.loseButton.setVisibility(View.INVISIBLE);
                    holder.removeButton.setImageResource(R.drawable.undo);
                }
                sortThis(holder.getAdapterPosition());
            }
        });

        //Allows for the user to reset a players losses value if the lose button is long pressed.
        holder.loseButton.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                Player thisPlayer = playerList.get(holder.getAdapterPosition());
                thisPlayer.resetLosses();
                int wins = thisPlayer.getnumWins(), losses = thisPlayer.getnumLosses();
                holder.wlView.setText(wins + "-" + losses);
                sortThis(holder.getAdapterPosition());
                return true;
            }
        });

        //Decides what to do with the player when they have been killed or if they have fled previously, by clicking the x button.
        holder.removeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Player thisPlayer = playerList.get(holder.getAdapterPosition());

                //Toggle whether the player is dead.
                thisPlayer.setDead(!thisPlayer.getisDead());

                //When the player is dead, automatically edit the holders view. If the player has come back, reactivate the holder to what it was previously.
                if (thisPlayer.getisDead()){
                    holder.nameView.setText(thisPlayer.getpName() + " (Dead)");
                    holder.nameView.setEnabled(false);
                    holder.wlView.setEnabled(false);
                    holder.winButton.setEnabled(false);
                    holder.loseButton.setEnabled(false);
                    holder.winButton.setVisibility(View.INVISIBLE);
                    holder.loseButton.setVisibility(View.INVISIBLE);
                    holder.removeButton.setImageResource(R.drawable.undo);
                } else {
                    thisPlayer.setFled(false);
                    holder.nameView.setText(thisPlayer.getpName());
                    holder.nameView.setEnabled(true);
                    holder.wlView.setEnabled(true);
                    holder.winButton.setEnabled(true);
                    holder.loseButton.setEnabled(true);
                    holder.winButton.setVisibility(View.VISIBLE);
                    holder.loseButton.setVisibility(View.VISIBLE);
                    holder.removeButton.setImageResource(R.drawable.ex);
                }
                sortThis(holder.getAdapterPosition());
            }
        });

        //Allows a long press to have a holder removed from the list.
        holder.removeButton.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                //Marks the player as removed
                removedPlayers.set(thisPlayer.getpId(), true);

                //Removes holder from the lists.
                playerList.remove(holder.getAdapterPosition());
                // Both calls read the same position, since the adapter has not been told about the
                // removal in between.
                notifyItemRemoved(holder.getAdapterPosition());
                return true;
            }
        });
    }

    @Override
    public int getItemCount()
    {
        //Returns how many players are in the list.
        return playerList.size();
    }

    /**
     * Sorts the Player array again. Optimized based on most likely player movements.
     *
     * @param start Position which has moved
     */
    public void sortThis(int start)
    {
        //Only run if there are more than one player.
        if (playerList.size() <= 1)
            return;

        //Get player that has changed
        Player movePlayer = playerList.get(start);

        //Remove player to make sorting easier
        playerList.remove(movePlayer);

        // Assumes every other player is already in order, so one walk up and one walk down is
        // enough. E.g. take [A 2-0, B 1-0, C 1-0] where C wins. C is removed, walks up past B,
        // stops at A by name, and goes back in at 1 as [A, C, B].
        boolean moveUp = true, moveDown = true;

        //If he has moved out of bounds, declare that. No need to scan through the entire list.
        if (start == 0) {
            moveUp = false;
        }

        // After the removal the list is one shorter, so start equals size only when the player was
        // last.
        if (start == playerList.size()) {
            moveDown = false;
        }

        //Sort out the change in position
        int compare = start;
        if (moveUp) {
            // "< 1" means ties also move up, so the moved player lands before equal ones.
            while (compare > 0 && movePlayer.compareTo(playerList.get(compare - 1)) < 1) {
                compare--;
            }
        }
        if (moveDown) {
            // After an upward move this stops at once, because the player already compares at or
            // before the item at compare.
            while (compare < playerList.size() && movePlayer.compareTo(playerList.get(compare)) > 0) {
                compare++;
            }
        }

        //Add the player at the spot
        playerList.add(compare, movePlayer);
        // start and compare are both positions in the full list, so one move notification covers
        // the change.
        notifyItemMoved(start, compare);
    }

    /**
     * Takes in a new added player and throws it onto the list. Then sorts the list to put the player in the right place all over again.
     *
     * @param pName Name of the player to add
     */
    public void addPlayer(String pName)
    {
        // Order matters here. The new player is appended and announced as inserted before sortThis
        // moves it, and the pairings use nextId before it is incremented. E.g. with nextId 3,
        // pairings (0,3), (1,3) and (2,3) are added and nextId becomes 4.
        playerList.add(new Player(pName, nextId));
        addPairings(nextId);
        notifyItemInserted(playerList.size() - 1);
        sortThis(playerList.size() - 1);
        // Keeps removedPlayers indexed by id: the new entry lands at index pId.
        removedPlayers.add(false);
        nextId++;
    }

    /**
     * Adds all pairings of a new added player to the pairings list.
     *
     * @param pId The id of the new player
     */
    public void addPairings(int pId)
    {
        Log.d("IMO", "Adding pairings for " + pId);
        // Pairs the new id with every id below nextId, including removed players. The a != pId
        // check only matters when pId is below nextId.
        for (int a = 0; a < nextId; a++)
        {
            if (a != pId)
            {
                pairings.add(new Pairing(a, pId));
                Log.d("IMO", "Pairing Added:" + a);
            }
        }
        Log.d("IMO", "All Pairings Added");
    }

    /**
     * Returns the total number of players that have ever been added to this pool.
     *
     * @return The total number of players that have ever been added
     */
    public int getNextId()
    {
        return nextId;
    }

    /**
     * Returns the array of booleans describing which players have been removed from the list.
     *
     * @return The boolean array
     */
    public List<Boolean> getRemovedPlayers()
    {
        // Returns the list given to the constructor, not a copy, so changes through either
        // reference are seen by both.
        return removedPlayers;
    }
}
