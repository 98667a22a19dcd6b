// Stand-in for the AndroidSwipeLayout library's Attributes (com.daimajia.swipe.util): whether one
// row or several may be open at once.
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode { Single, Multiple }
}
