/*
 * Contract for progress animations that can be started, stopped and cancelled; Property lists the
 * animated attributes.
 */
package com.calmebex.market.utils.progress;

/**
 * A view whose progress animation can be started, stopped and cancelled; Property names what an
 * animator of it drives.
 */
public interface Animatable {

    enum Property {
        ALPHA, ROT, SCALE, TRANSLATE
    }

    void start();

    void stop();

    void cancel();
}
