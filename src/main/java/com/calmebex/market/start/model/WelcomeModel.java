/*
 * Keeps one shared WelcomeModel, made on the first onInstance call, so every splash screen sees
 * the same advert answer and the same count.
 */
package com.calmebex.market.start.model;

/**
 * Holds the last start-up advert answer for the splash screens, and counts the slide images loaded
 * so far.
 */
public class WelcomeModel {
    private static WelcomeModel instance;

    public int count;
    private WelcomeResponInfo welcomeInfo;

    public static synchronized WelcomeModel onInstance() {
        if (instance == null) {
            instance = new WelcomeModel();
        }
        return instance;
    }

    public WelcomeResponInfo getWelcomeInfo() {
        return welcomeInfo;
    }

    public void setWelcomeResponInfo(WelcomeResponInfo info) {
        this.welcomeInfo = info;
        // A new answer restarts the image count from zero.
        this.count = 0;
    }
}
