/*
 * Runs an effect's frame loop on two pooled threads. A producer draws each frame into one of three
 * preallocated ARGB_4444 buffers through the callback and hands it over a SynchronousQueue, so
 * each put blocks until the consumer takes the frame and passes it to onFrameReady. The producer
 * then moves to the next buffer in rotation and sleeps for frameDelay. start, pause and stop
 * synchronize on the engine, which is also the monitor a paused producer waits on. Once stop runs,
 * running stays false and every later call is ignored.
 */
package com.calmebex.market.home.view.effect;

import android.graphics.Bitmap;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * 关于动画效果的帧管理,基本思路来自环形队列：循环使用几张 Buffers 绘制帧，再通过 Queue 把帧交给另一个线程回调
 */

public class Engine implements Runnable {
    volatile boolean paused;
    private ExecutorService executor = Executors.newCachedThreadPool();
    private volatile long frameDelay = 1000 / 100; // 10 ms，100 fps
    private volatile boolean running = true, notStarted = true;
    final BlockingQueue<Bitmap> frameQueue = new SynchronousQueue<>();
    ICallback callback;

    private Bitmap currentBitmap;
    private Bitmap[] buffers = new Bitmap[3];
    private int mIndex, bufferCount;

    /**
     * Blocks on take until the producer hands over a frame, and leaves its loop when shutdownNow
     * interrupts that wait.
     */
    private final Runnable consumerTask = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                synchronized (Engine.this) {
                    if (paused) {
                        Thread.yield();
                        Engine.this.wait();
                    }
                }
                while (true) {
                    final Bitmap frame = frameQueue.take();
                    if (frame != null && callback != null) {
                        callback.onFrameReady(frame);
                    }
                    Thread.yield();
                }
            } catch (InterruptedException ignored) {
            }
        }
    };

    public Engine(int width, int height, ICallback callback) {
        this.callback = callback;
        initBuffers(width, height);
    }

    private void initBuffers(int width, int height) {
        bufferCount = buffers.length;
        for (int i = 0; i < bufferCount; ++i) {
            buffers[i] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            buffers[i].setDensity(Bitmap.DENSITY_NONE);
        }
        currentBitmap = buffers[0];
    }

    @Override
    public void run() {
        try {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            while (true) {
                synchronized (Engine.this) {
                    // A paused producer waits on the engine's monitor until start clears the flag
                    // and calls notifyAll.
                    if (paused) {
                        Thread.yield();
                        Engine.this.wait();
                    }
                }
                if (callback != null && currentBitmap != null) {
                    callback.drawFrame(currentBitmap);
                    // Blocks until the consumer has taken this frame, so a new frame is not drawn
                    // until the previous one has been handed over.
                    frameQueue.put(currentBitmap);
                    // 取出后立即循环利用
                    advanceBuffer();
                    Thread.sleep(frameDelay);
                }
            }
        } catch (InterruptedException ignored) {
            // Reached when shutdownNow interrupts the thread; stop already holds or has released
            // the lock with running set to false, so this call does nothing.
            Engine.this.stop();
        }
    }

    private void advanceBuffer() {
        currentBitmap = buffers[mIndex];
        mIndex = (mIndex + 1) % bufferCount;
    }

    public synchronized void start() {
        if (running) {
            if (notStarted) {
                executor.execute(this);
                executor.execute(consumerTask);
                // shutdown only refuses further tasks; the two submitted loops keep running until
                // shutdownNow interrupts them.
                executor.shutdown();
                notStarted = false;
            } else if (paused) {
                paused = false;
                notifyAll();
            }
        }
    }

    public synchronized void pause() {
        if (running && !paused) {
            paused = true;
        }
    }

    public synchronized void setFrameDelay(long milliseconds) {
        // Delays below 10 ms, which means more than 100 fps, are ignored, matching the cap in
        // BaseEffect.setFPS.
        if (running && milliseconds >= 1000 / 100) {
            frameDelay = milliseconds;
        }
    }

    public synchronized void stop() {
        if (running) {
            executor.shutdownNow();
            // Buffers are recycled on a separate thread only after both loops have terminated, so
            // neither loop is drawing into or delivering a bitmap when it is recycled.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException ignored) {
                        return;
                    }
                    for (Bitmap bitmap : buffers) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
            }).start();
            running = false;
        }
    }

    public interface ICallback {
        void drawFrame(Bitmap bitmap);

        void onFrameReady(Bitmap bitmap);
    }
}
