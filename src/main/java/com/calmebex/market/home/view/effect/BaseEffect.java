/*
 * Adapts the Engine's frame loop to a drawable effect. The engine calls drawFrame on its producer
 * thread with a reused buffer, which is cleared and passed to the subclass's draw. The finished
 * bitmap returns through onFrameReady on the engine's consumer thread and is forwarded to the
 * outside ICallback. Lifecycle calls delegate to the engine, and onComplete forwards whatever
 * completion value the subclass reports.
 */
package com.calmebex.market.home.view.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;

import com.calmebex.market.home.view.HomeEffectMaskView;

public abstract class BaseEffect implements Engine.ICallback, IEffect {

    private final Context mContext;
    private final Canvas drawCanvas = new Canvas();

    private int width;
    private int height;
    private int fps;

    private final Camera camera = new Camera();

    private final ICallback callback;

    private Engine engine;

    private HomeEffectMaskView.EffectConfig config;

    public BaseEffect(Context context, int width,
                      int height,
                      ICallback callback,
                      HomeEffectMaskView.EffectConfig config) {
        mContext = context;
        this.width = width;
        this.height = height;
        this.callback = callback;
        this.config = config;
        engine = new Engine(width, height, this);
        // Applies antialiasing and bitmap filtering to everything drawn through drawCanvas, which
        // is reused for every frame.
        drawCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
    }

    @Override
    public void fadeOut() {

    }

    @Override
    public void onFrameReady(Bitmap bitmap) {
        // Runs on the engine's consumer thread; a buffer that Engine.stop has already recycled is
        // dropped rather than forwarded.
        if (callback != null && bitmap != null && !bitmap.isRecycled()) {
            callback.onFrameReady(bitmap);
        }
    }

    @Override
    public void drawFrame(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            drawCanvas.setBitmap(bitmap);
            // Buffers are reused in rotation, so the previous frame's pixels must be wiped to
            // transparent before the subclass draws.
            drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            draw(drawCanvas);
        }
    }

    @Override
    public void stop() {
        engine.stop();
    }

    @Override
    public void start() {
        engine.start();
    }

    @Override
    public void pause() {
        engine.pause();
    }

    @Override
    public void destroy() {
        engine.stop();
    }

    @Override
    public void onComplete(Object ext) {
        if (callback != null) {
            callback.onComplete(ext);
        }
    }

    @Override
    public void setFPS(int fps) {
        // Clamps to 30..100 and rounds the delay: 60 fps gives 1000/60 + 0.5 = 17.17, truncated to
        // 17 ms; 200 fps becomes 100, giving 10 ms.
        this.fps = Math.max(30, Math.min(fps, 100));
        engine.setFrameDelay((long) (1000f / this.fps + 0.5f));
    }

    public int getFps() {
        return fps;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    protected Context getContext() {
        return mContext;
    }

    protected Camera getCamera() {
        return camera;
    }

    public HomeEffectMaskView.EffectConfig getConfig() {
        return config;
    }

    public interface ICallback {

        void onFrameReady(Bitmap bitmap);

        void onComplete(Object ext);
    }

}
