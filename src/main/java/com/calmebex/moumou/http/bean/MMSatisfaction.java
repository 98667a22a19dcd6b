/*
 * One survey choice: an int id and its name, which are 0 and null when absent.
 */
package com.calmebex.moumou.http.bean;

/**
 * One answer of the satisfaction survey.
 */
public class MMSatisfaction {
    private int id;
    private String name;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
