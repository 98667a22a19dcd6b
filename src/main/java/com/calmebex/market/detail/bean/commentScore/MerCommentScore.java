/*
 * Holds the score summary of a goods' comments: its impression tags, a count, a probability text
 * and an empty flag. It has only plain getters and setters, with no checks and no derived values.
 */
package com.calmebex.market.detail.bean.commentScore;

import java.util.ArrayList;

public class MerCommentScore {
    /**
     * May be null; it is stored as given, not copied.
     */
    private ArrayList<String> impression;
    /**
     * Defaults to 0 when not set.
     */
    private int num;
    /**
     * Kept as a String, so any format it has passes through unchanged.
     */
    private String probability;
    /**
     * Set on its own; it is not worked out from impression or num.
     */
    private boolean empty;

    public ArrayList<String> getImpression() {
        return impression;
    }

    public int getNum() {
        return num;
    }

    public String getProbability() {
        return probability;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setImpression(ArrayList<String> impression) {
        this.impression = impression;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

}
