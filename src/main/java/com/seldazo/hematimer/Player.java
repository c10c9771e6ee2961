package com.seldazo.hematimer;

public class Player implements Comparable<Player> {

    private boolean isDead, isFled;
    private int numWins, numLosses, pId;
    private String pName;

    //Create a player object
    public Player(String pName, int pId){
        // Players start alive, not fled and at 0-0. The caller supplies pId, and PlayersAdapter
        // uses it as an index into removedPlayers.
        this.pName = pName;
        this.numWins = 0;
        this.numLosses = 0;
        this.isDead = false;
        this.isFled = false;
        this.pId = pId;
    }

    //Represents the person in string format based on his/her variables
    @Override
    public String toString(){
        return "Player: " + this.pName + " W-L: " + this.numWins + "-" + this.numLosses + " ID: " + this.pId + " D/F: " + this.isDead + "/" + this.isFled;
    }

    /**
     * Compares two players to see which is larger
     *
     * @param p Another player you want this to be compared to
     * @return An integer representing which is larger
     */
    @Override
    public int compareTo(Player p){
        // Sort order: living before dead. Among players with the same dead status, fled come
        // before not fled. Then more wins first, then fewer losses, then name ascending. E.g.
        // living 2-0 comes before living 1-0, which comes before living 1-1.
        if (!this.isDead && p.isDead)
            return -1;
        else if (this.isDead && !p.isDead)
            return 1;
        else if (!this.isFled && p.isFled)
            return 1;
        else if (this.isFled && !p.isFled)
            return -1;
        else if (this.numWins > p.numWins)
            return -1;
        else if (this.numWins < p.numWins)
            return 1;
        else if (this.numLosses < p.numLosses)
            return -1;
        else if (this.numLosses > p.numLosses)
            return 1;
        else
            return this.pName.compareTo(p.pName);
    }

    //Adds a win to the player.
    public void addWin(){
        this.numWins++;
    }

    //Adds a loss to the player.
    public void addLoss(){
        this.numLosses++;
    }

    //Resets the wins of the player.
    public void resetWins(){
        this.numWins = 0;
    }

    //Resets the losses of the player.
    public void resetLosses(){
        this.numLosses = 0;
    }

    public boolean getisDead(){
        return this.isDead;
    }

    public boolean getisFled(){
        return this.isFled;
    }

    public int getnumLosses(){
        return this.numLosses;
    }

    public int getnumWins(){
        return this.numWins;
    }

    public int getpId(){
        return this.pId;
    }

    public String getpName(){
        return this.pName;
    }

    /**
     * Dead and fled are set independently here; PlayersAdapter sets both at three losses.
     */
    public void setDead(boolean setValue){
        this.isDead = setValue;
    }

    public void setFled(boolean setValue){
        this.isFled = setValue;
    }
}
