/*
 * Plays the system camera-click sound during a capture and pauses shake detection meanwhile, so
 * the capture cannot set off another shake. Play unregisters the owner's detector before creating
 * and starting the player. Release frees the player and registers the sensor again. The player is
 * stored on the ShakeFeedback owner, so release frees whichever player was created last.
 */
package com.pgyersdk.feedback;

import android.media.MediaPlayer;
import android.net.Uri;

class ShutterSoundCallback implements ShutterCallback {
    final ShakeCallback shakeCallback;

    ShutterSoundCallback(final ShakeCallback shakeCallback) {
        this.shakeCallback = shakeCallback;
    }

    @Override
    public void playShutterSound() {
        shakeCallback.owner.shakeDetector.unregisterSensor();
        try {
            shakeCallback.owner.shutterPlayer = MediaPlayer.create(shakeCallback.context,
                    Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            // Any exception, including a null player when the sound cannot be created, is dropped,
            // so the capture goes ahead silently.
            synchronized (shakeCallback.owner.shutterPlayer) {
                shakeCallback.owner.shutterPlayer.setVolume(10.0F, 10.0F);
                shakeCallback.owner.shutterPlayer.start();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void releaseShutterSound() {
        if (shakeCallback.owner.shutterPlayer != null) {
            shakeCallback.owner.shutterPlayer.release();
            shakeCallback.owner.shutterPlayer = null;
        }
        shakeCallback.owner.shakeDetector.registerSensor();
    }
}
