package com.seldazo.hematimer;

/**
 * A candidate match between two player indices. Sorting a list of them yields the least bad live
 * pairing first.
 */
public class Pairing implements Comparable<Pairing> {
    private float badness;
    private boolean isDead;

    private int player1;
    private int player2;
    private int hasFought;
    private int hasSkipped;

    public Pairing(int player1, int player2) {
        this.player1 = player1;
        this.player2 = player2;
        badness = 0;
        isDead = false;
        hasFought = 0;
        hasSkipped = 0;
    }

    //Adds a random float between 0 and 1 to the score as a tiebreaker
    public void rollTiebreaker()
    {
        // Math.random() is in [0,1), so the tiebreak never outweighs a whole point added through
        // addBadness.
        badness += Math.random();
    }

    //Print it for testing
    public String toString()
    {
        return "Pairing: "+player1+" v "+player2+" Bad: "+badness+" F/S: "+hasFought+"/"+hasSkipped+" Dead: "+isDead;
    }

    //Orders by ascending badness, with dead pairings last
    public int compareTo(Pairing other)
    {
        // Death is checked before badness, so every dead pairing sorts after every live one.
        if(!this.isDead && other.isDead)
            return -1;
        else if(this.isDead && !other.isDead)
            return 1;
        else if(this.badness > other.badness)
            return 1;
        else if(this.badness < other.badness)
            return -1;
        else
            return 0;
    }

    //Adds to badness 'points'
    public void addBadness(int i)
    {
        badness += i;
    }

    //Increments how many times these players have fought
    public void addFight()
    {
        hasFought += 1;
    }

    //Increments how many times these players have skipped one another
    public void addSkip(){
        hasSkipped += 1;
    }

    //Getters and setters
    public float getBadness() {
        return badness;
    }

    public int getHasFought() {
        return hasFought;
    }

    public int getHasSkipped() {
        return hasSkipped;
    }

    public int getPlayer1(){
        return player1;
    }

    public int getPlayer2(){
        return player2;
    }

    public boolean getisDead() {
        return isDead;
    }

    /**
     * Takes an int, so any tiebreaker fraction already rolled is discarded.
     */
    public void setBadness(int badness) {
        this.badness = badness;
    }

    public void setDead(boolean isDead) {
        this.isDead = isDead;
    }

    public void setHasFought(int hasFought){
        this.hasFought = hasFought;
    }

    public void setHasSkipped(int hasSkipped){
        this.hasSkipped = hasSkipped;
    }
}
