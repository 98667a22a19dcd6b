/*
 * Serializable description of a home effect: an Animator with a list of texture strings, a Music
 * entry, an int time, and a hasBeenRead flag that callers set after use. The nested Music and
 * Animator types are plain holders and are also Serializable, which the outer class needs for its
 * fields to serialize. Every field stays null, zero or false until a setter assigns it.
 */
package com.calmebex.market.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeEffectBean implements Serializable {

    /**
     * Fixed ids keep serialized instances readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 6998055492102086935L;

    private Animator animator;
    private Music music;
    private int time;
    /**
     * Starts false; only setHasBeenRead changes it.
     */
    private boolean hasBeenRead = false;

    public boolean hasBeenRead() {
        return hasBeenRead;
    }

    public void setHasBeenRead(boolean hasBeenRead) {
        this.hasBeenRead = hasBeenRead;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public Animator getAnimator() {
        return animator;
    }

    public void setAnimator(Animator animator) {
        this.animator = animator;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    /**
     * Holds three strings and a float ratio; none of them is checked for format here.
     */
    public static final class Music implements Serializable {

        private static final long serialVersionUID = -7274346008795952669L;

        private String normal;
        private String pressed;
        private String location;
        private float ratio;

        public String getNormal() {
            return normal;
        }

        public void setNormal(String normal) {
            this.normal = normal;
        }

        public String getPressed() {
            return pressed;
        }

        public void setPressed(String pressed) {
            this.pressed = pressed;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }
    }

    /**
     * Holds a ratio, a count and a texture list; getTexture returns the stored list itself, so
     * edits made by callers change this bean.
     */
    public static class Animator implements Serializable {

        private static final long serialVersionUID = 1851839591452566073L;
        private float ratio;
        private int number;
        private ArrayList<String> texture;

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public ArrayList<String> getTexture() {
            return texture;
        }

        public void setTexture(ArrayList<String> texture) {
            this.texture = texture;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
