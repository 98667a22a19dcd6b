/*
 * Holds three score summary strings (all, waiting and expiring). The constructor sets each to an
 * empty string, so the getters return non-null until a setter stores null.
 */
package com.wellavia.datamodel.valuebean.bean;

public class ScoreSummaryInfo {

    String allScore;
    String waitScore;
    String expireScore;

    public ScoreSummaryInfo() {
        allScore = "";
        waitScore = "";
        expireScore = "";
    }

    public String getAllScore() {
        return allScore;
    }

    public String getExpireScore() {
        return expireScore;
    }

    public String getWaitScore() {
        return waitScore;
    }

    public void setAllScore(String allScore) {
        this.allScore = allScore;
    }

    /**
     * Assigns expireScore even though the parameter name differs from the field name.
     */
    public void setExpireScore(String expireScoresScore) {
        this.expireScore = expireScoresScore;
    }

    public void setWaitScore(String waitScore) {
        this.waitScore = waitScore;
    }

}
