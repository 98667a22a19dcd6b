/*
 * One shared helper remembers a single pending listener. request returns true at once when every
 * permission is held, without calling the listener. Otherwise it stores the listener and asks the
 * system under REQUEST_CODE, and onRequestPermissionsResult later calls the listener once and
 * clears it. The is...Granted methods only read state, while the set...Enabled methods either ask
 * for permissions or send the user to the app's settings page.
 */
package com.calmebex.market.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Run-time permissions the screens need before picking images, recording voice, locating,
 * reading contacts or calling. A check returns true when the permission is held; otherwise it
 * asks for it and the listener hears the answer once the activity hands the result to
 * onRequestPermissionsResult.
 */
public class ImageSelectHelper {

    /**
     * Activities must forward results under this code; results with any other code are ignored.
     */
    public static final int REQUEST_CODE = 0x5e1;

    /** Hears whether the asked permission was granted. */
    public interface OnRequestReturnListener {
        void onRequestReturn(boolean isOpen);
    }

    private static ImageSelectHelper instance;
    /**
     * Only the latest listener is kept: a second request before the answer replaces the first
     * listener, which then never hears back.
     */
    private OnRequestReturnListener pendingListener;

    public static synchronized ImageSelectHelper getInstance() {
        if (instance == null) {
            instance = new ImageSelectHelper();
        }
        return instance;
    }

    private static final String[] IMAGE = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] RECORD = {Manifest.permission.RECORD_AUDIO};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};
    private static final String[] CALL_PHONE = {Manifest.permission.CALL_PHONE};

    public boolean isGranted(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        // An empty list passes every check and counts as held, while one missing permission is
        // enough for false.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when held; else asks for them and tells the listener later. */
    public boolean request(Activity activity, OnRequestReturnListener listener, String... permissions) {
        if (isGranted(activity, permissions)) {
            return true;
        }
        // With a null activity nothing is asked, yet the listener stays pending until a result
        // with REQUEST_CODE arrives.
        pendingListener = listener;
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
        return false;
    }

    /** The activity forwards its permission answer here. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingListener == null) {
            return;
        }
        // An empty result array, which the system sends when the request is interrupted, counts as
        // refused. Otherwise every entry must be granted, so [GRANTED, DENIED] gives false.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int r : grantResults) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
        }
        OnRequestReturnListener listener = pendingListener;
        // The listener is cleared before the call, so it may start a new request that stores its
        // own listener.
        pendingListener = null;
        listener.onRequestReturn(granted);
    }

    // ---- image pick (camera and storage) ----

    public boolean checkPermission(Activity activity, OnRequestReturnListener listener) {
        // All three image methods ask for camera, storage read and storage write together.
        return request(activity, listener, IMAGE);
    }

    public boolean checkPermissions(Activity activity, OnRequestReturnListener listener) {
        return request(activity, listener, IMAGE);
    }

    public boolean requestImagePermission(Activity activity, OnRequestReturnListener listener) {
        return request(activity, listener, IMAGE);
    }

    // ---- voice ----

    public boolean requestPermission(Activity activity, OnRequestReturnListener listener) {
        return request(activity, listener, RECORD);
    }

    // ---- state, as the permission settings screen shows it ----

    public boolean hasLocationPermission(Context context) {
        // Either fine or coarse location is enough here, while setLocationEnabled(true) asks for
        // both.
        return isGranted(context, LOCATION[0]) || isGranted(context, LOCATION[1]);
    }

    public boolean isLocationGranted(Context context) {
        return hasLocationPermission(context);
    }

    public boolean isCameraGranted(Context context) {
        return isGranted(context, CAMERA);
    }

    public boolean isRecordGranted(Context context) {
        return isGranted(context, RECORD);
    }

    public boolean isContactsGranted(Context context) {
        return isGranted(context, CONTACTS);
    }

    public boolean isCallPhoneGranted(Context context) {
        return isGranted(context, CALL_PHONE);
    }

    public void setLocationEnabled(Activity activity, boolean enabled) {
        setEnabled(activity, enabled, LOCATION);
    }

    public void setCameraEnabled(Activity activity, boolean enabled) {
        setEnabled(activity, enabled, CAMERA);
    }

    public void setRecordEnabled(Activity activity, boolean enabled) {
        setEnabled(activity, enabled, RECORD);
    }

    public void setContactsEnabled(Activity activity, boolean enabled) {
        setEnabled(activity, enabled, CONTACTS);
    }

    public void setCallPhoneEnabled(Activity activity, boolean enabled) {
        setEnabled(activity, enabled, CALL_PHONE);
    }

    /**
     * Switching on asks for the permission; an app can't take one back itself, so switching off
     * opens the app's system settings page where the user can.
     */
    private void setEnabled(Activity activity, boolean enabled, String[] permissions) {
        if (activity == null
                || (enabled ? isGranted(activity, permissions) : !isAnyGranted(activity, permissions))) {
            return;
        }
        if (enabled) {
            // The answer comes back under REQUEST_CODE, so a listener still pending from request
            // would receive it.
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        } else {
            // The package URI opens this app's own details page.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }

    private boolean isAnyGranted(Context context, String[] permissions) {
        for (String p : permissions) {
            if (isGranted(context, p)) {
                return true;
            }
        }
        return false;
    }
}
