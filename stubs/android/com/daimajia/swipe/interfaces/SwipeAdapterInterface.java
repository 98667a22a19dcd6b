// Stand-in for the swipe layout library (com.daimajia.swipe), which no registry serves:
// an adapter whose rows swipe.
package com.daimajia.swipe.interfaces;

public interface SwipeAdapterInterface {

    void notifyDatasetChanged();
}
