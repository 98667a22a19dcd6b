/*
 * Simulates a set of falling sprites and draws them onto each frame's canvas. The constructor
 * wraps each config frame bitmap in a drawable and creates config.num particles at the top edge.
 * Each onDraw draws every particle, advances it by one 1/fps step and replaces any particle that
 * leaves the area. After fadeOut no replacements are made, so the set drains, and completion is
 * reported through the IEffect callback once it is empty. onDraw and destroy share the instance
 * lock.
 */
package com.calmebex.market.home.view.effect;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.calmebex.market.home.view.HomeEffectMaskView;
import com.calmebex.market.home.view.effect.download.HomeEffectDownloader;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 管理要上的所有粒子同时响应Canvas的draw方法
 */

public class Particles {

    private float width;
    private float height;
    private int fps;
    private IEffect effectCallback;

    /**
     * One sprite; positions are in pixels and velocities in pixels per second, and x and y mark
     * the centre of its drawn rectangle.
     */
    public final class Particle {


        private Drawable drawable;

        private float alpha;
        private float swayOffset;

        private float x;
        private float y;
        private float velX;
        private float velY;
        private float accelX;
        private float accelY;
        private float gravity;

        private float width;
        private float height;
        private float swayAmplitude;
        private float swayFrequency;
        private float swayPhase;
        private float phase;

        public void onDraw(Canvas canvas) {

            // Drawables are shared between particles, so bounds and alpha must be set immediately
            // before each draw.
            drawable.setBounds((int)(x - width / 2 + 0.5f),
                    (int)(y - height / 2 + 0.5f),
                    (int)(x + width / 2 + 0.5f),
                    (int)(y + height / 2 + 0.5f)
            );
            // Alpha 0..0.9 maps to 0..255, so the plateau value 0.9 draws at 230.
            drawable.setAlpha((int)(255 * alpha + 0.5f));

            drawable.draw(canvas);

            // Motion advances after drawing: at 60 fps the step is about 0.0167 s, so a velY of
            // 1200 moves the particle down 20 px.
            update(1f / fps);

        }

        private void update(float deltaTime) {
            x += velX * deltaTime;
            y += velY * deltaTime;

            if (isInBounds()) {
                // Velocities use the accelerations from the previous step, which are recomputed
                // afterwards. With positive velX the horizontal sum is -200 + 100 = -100; with
                // negative velX it is -200 - 100 = -300.
                velX += (accelX + accelY) * deltaTime;
                velY += gravity * deltaTime;

                accelX = computeDragX(time, x, velX);
                accelY = computeOffsetX(time, x, velX);
                gravity = computeGravity(time, y, velY);
                alpha = computeAlpha(y, fadeInEnd, fadeOutStart);
                swayOffset = computeSway(time, swayAmplitude, swayFrequency, swayPhase);
            } else {
                // The replacement and the removal are only queued here, because Particles.onDraw
                // is still iterating the list.
                if (!fadingOut) {
                    spawned.add(createParticle());
                }
                expired.add(this);
            }
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public float getAlpha() {
            return alpha;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        public float getSwayOffset() {
            return swayOffset;
        }

        public void setSwayOffset(float swayOffset) {
            this.swayOffset = swayOffset;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getVelX() {
            return velX;
        }

        public void setVelX(float velX) {
            this.velX = velX;
        }

        public float getVelY() {
            return velY;
        }

        public void setVelY(float velY) {
            this.velY = velY;
        }

        public float getAccelX() {
            return accelX;
        }

        public void setAccelX(float accelX) {
            this.accelX = accelX;
        }

        public float getAccelY() {
            return accelY;
        }

        public void setAccelY(float accelY) {
            this.accelY = accelY;
        }

        public float getGravity() {
            return gravity;
        }

        public void setGravity(float gravity) {
            this.gravity = gravity;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public float getSwayAmplitude() {
            return swayAmplitude;
        }

        public void setSwayAmplitude(float swayAmplitude) {
            this.swayAmplitude = swayAmplitude;
        }

        public float getSwayFrequency() {
            return swayFrequency;
        }

        public void setSwayFrequency(float swayFrequency) {
            this.swayFrequency = swayFrequency;
        }

        public float getSwayPhase() {
            return swayPhase;
        }

        public void setSwayPhase(float swayPhase) {
            this.swayPhase = swayPhase;
        }

        public float getPhase() {
            return phase;
        }

        public void setPhase(float phase) {
            this.phase = phase;
        }

        // 是否还在绘制区域之内
        private boolean isInBounds() {
            // Inclusive on all edges, so a new particle starting at y = 0 counts as inside.
            return x >= 0 && x <= Particles.this.width && y >= 0 && y <= Particles.this.height;
        }
    }

    private final Random random = new Random();
    private volatile boolean fadingOut;
    /**
     * Effect clock in seconds, advanced by 1/fps at the end of each onDraw.
     */
    private float time;
    /**
     * Both are y limits in pixels: alpha ramps up above fadeInEnd and ramps down below
     * fadeOutStart.
     */
    private float fadeInEnd;
    private float fadeOutStart;


    private List<Particle> particles = new LinkedList<>();
    private List<Particle> expired = new LinkedList<>();
    private List<Particle> spawned = new LinkedList<>();
    private List<Drawable> drawables = new LinkedList<>();
    private Context context;
    private HomeEffectMaskView.EffectConfig config;

    private final Camera camera;

    public Particles(Context context, int fps, int width, int height, HomeEffectMaskView.EffectConfig config, Camera camera,
                     IEffect callback) {
        this.context = context;
        this.fps = fps;
        this.width = width;
        this.height = height;
        this.config = config;
        this.camera = camera;
        this.effectCallback = callback;
        // Five-dp bands at the top and bottom: at a density of 2, dpToPx(1) is 2, so fadeInEnd is
        // 10 and fadeOutStart is height - 10.
        this.fadeInEnd = 5 * dpToPx(1);
        this.fadeOutStart = height - 5 * dpToPx(1);

        for (HomeEffectDownloader.TaggedBitmap taggedBitmap : config.frames) {
            drawables.add(new BitmapDrawable(context.getResources(), taggedBitmap.bitmap));
        }

        // config.num sets the steady particle count, since each particle that leaves is replaced
        // one-for-one until fadeOut.
        for (int i = 0; i < config.num; i++) {
            particles.add(createParticle());
        }
    }

    private int dpToPx(float dp) {
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    private Particle createParticle() {
        final Particle particle = new Particle();
        random.setSeed(System.nanoTime());

        // Picks one of the loaded frames uniformly; an empty frames list makes nextInt throw
        // IllegalArgumentException.
        final Drawable baseDrawable = drawables.get(random.nextInt(drawables.size()));
        particle.setDrawable(baseDrawable);
        particle.setPhase(random.nextFloat());

        // Height is the frame's intrinsic height scaled by 1 to 1.5, and width follows as
        // config.scale times that height.
        particle.setHeight(baseDrawable.getIntrinsicHeight() * lerp(1f, 1.5f, random.nextFloat()));
        particle.setWidth(config.scale * particle.getHeight());
        // Starts at a random x on the top edge with velX in -300..400 and velY in 0..2000 px/s, so
        // more particles drift right than left.
        particle.setX(lerp(0, width, random.nextFloat()));
        particle.setY(0);
        particle.setVelX(lerp(-300, 400, random.nextFloat()));
        particle.setVelY(lerp(0, 2000, random.nextFloat()));
        particle.setAccelX(computeDragX(time, particle.getX(), particle.getVelX()));
        particle.setAccelY(computeOffsetX(time, particle.getX(), particle.getVelX()));
        particle.setGravity(computeGravity(time, particle.getY(), particle.getVelY()));
        // Sway amplitude is 10 to 20 px, frequency 2π to 10π rad/s (one to five cycles per
        // second), and phase within ±π/6.
        particle.setSwayAmplitude(lerp(10, 20, random.nextFloat()));
        particle.setSwayFrequency(lerp(6.2831855f, 31.415926f, random.nextFloat()));
        particle.setSwayPhase(lerp(-0.5235988f, 0.5235988f, random.nextFloat()));
        particle.setAlpha(computeAlpha(particle.getY(), fadeInEnd, fadeOutStart));
        particle.setSwayOffset(computeSway(time, particle.getSwayAmplitude(),
                particle.getSwayFrequency(),
                particle.getSwayPhase()));
        return particle;
    }

    public void fadeOut() {
        // Only stops replacements; particles already on screen keep falling until they leave the
        // area.
        fadingOut = true;
    }

    public synchronized void destroy() {
        particles.clear();
        expired.clear();
        spawned.clear();
        drawables.clear();
        // Recycles the frame bitmaps and empties config.frames itself, so the same config object
        // holds no frames afterwards.
        if (config != null && config.frames != null) {
            for (HomeEffectDownloader.TaggedBitmap taggedBitmap: config.frames){
                if(taggedBitmap.bitmap != null && !taggedBitmap.bitmap.isRecycled()){
                    taggedBitmap.bitmap.recycle();
                }
            }
            config.frames.clear();
        }

    }

    private float lerp(float start, float end, float alpha) {
        return start + (end - start) * alpha;
    }

    public synchronized void onDraw(Canvas canvas) {
        for (Particle p : particles) {
            p.onDraw(canvas);
        }

        // Removals and additions are applied after the loop, because changing the list during the
        // for-each would throw ConcurrentModificationException.
        particles.removeAll(expired);
        particles.addAll(spawned);
        expired.clear();
        spawned.clear();

        time += 1f / fps;

        // Because every expiry adds a replacement until fadeOut, the list empties only after
        // fadeOut or when config.num is 0. After that the callback fires on each frame that finds
        // the list empty.
        if (particles.isEmpty() && effectCallback != null) {
            effectCallback.onComplete(null);
        }
    }

    private float computeDragX(float time, float x, float velocityX) {
        // sign is 1, -1, or 0 for zero velocity, so the result is -200 for any moving particle and
        // 0 for one at rest.
        float sign = velocityX / (0 == velocityX ? 1 : Math.abs(velocityX));
        return sign * -200 * sign;
    }

    @SuppressWarnings("UnusedParameters")
    private float computeOffsetX(float time, float x, float velocityX) {
        // Returns +100 or -100 following the direction of velocityX, or 0 when it is zero.
        return 100 * (velocityX / (0 == velocityX ? 1 : Math.abs(velocityX))); // Re-use sign of
                                                                               // velocity
    }

    @SuppressWarnings("UnusedParameters")
    private float computeGravity(float time, float y, float velocityY) {
        // Constant downward acceleration of 1000 px/s², added to velY on each step.
        return 1000;
    }

    @SuppressWarnings("UnusedParameters")
    private float computeSway(float time, float amplitude, float frequency, float phase) {
        return (float) (amplitude * Math.cos(frequency * time + phase));
    }

    private float computeAlpha(float y, float fadeInEnd, float fadeOutStart) {
        if (y < fadeInEnd) {
            // Rises along a parabola from 0 at y = 0 to 0.9 at fadeInEnd; with fadeInEnd 10, y = 5
            // gives 0.9 × (1 − 0.25) = 0.675.
            return (float) (0.9 * (1.0 - Math.pow((y - fadeInEnd) / fadeInEnd, 2)));
        } else if (y < fadeOutStart) {
            return 0.9f;
        } else {
            // Mirrors the fade-in, falling from 0.9 at fadeOutStart to 0 at the bottom edge.
            return (float) (0.9f * (1.0 - Math.pow((y - fadeOutStart) / (height - fadeOutStart), 2)));
        }
    }
}
