/*
 * Contract for a frame-driven effect: drawing, frame rate, start, pause, stop, fade-out and
 * completion.
 */
package com.calmebex.market.home.view.effect;

import android.graphics.Canvas;

public interface IEffect {

    void draw(Canvas canvas);

    void setFPS(int fps);

    void start();

    void stop();

    void pause();

    void destroy();

    void fadeOut();

    void onComplete(Object data);
}
