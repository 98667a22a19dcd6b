/*
 * A bean whose appraiseList stays null when the answer lacks it; each entry pairs an int id with a
 * name.
 */
package com.calmebex.moumou.http.bean;

import java.util.ArrayList;

/**
 * The answers of the satisfaction survey.
 */
public class MMNetSatisfaction {
    private ArrayList<MMSatisfaction> appraiseList;

    public ArrayList<MMSatisfaction> getAppraiseList() { return appraiseList; }
    public void setAppraiseList(ArrayList<MMSatisfaction> appraiseList) { this.appraiseList = appraiseList; }
}
