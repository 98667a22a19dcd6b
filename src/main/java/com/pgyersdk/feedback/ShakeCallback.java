/*
 * Turns a detected shake into a capture. It installs a shutter-sound callback bound to this
 * object, along with the owner's glSurface flag, on the manager singleton. Then it opens the
 * screenshot dialog or captures without one, depending on showDialog. Any exception is silently
 * dropped.
 */
package com.pgyersdk.feedback;

import android.content.Context;

class ShakeCallback implements OnShakeListener {
    final ShakeFeedback owner;
    final Context context;
    final boolean showDialog;

    ShakeCallback(final ShakeFeedback owner, final Context context, final boolean showDialog) {
        this.owner = owner;
        this.context = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onShake() {
        ShutterCallback shutterCallback = new ShutterSoundCallback(this);
        try {
            FeedbackManager manager = FeedbackManager.getInstance()
                    .setCallback(shutterCallback);
            manager.setGlSurface(owner.glSurface);
            if (showDialog) {
                manager.showDialog(context, false);
            } else {
                manager.startWithoutDialog(context);
            }
        } catch (Exception e) {
        }
    }
}
