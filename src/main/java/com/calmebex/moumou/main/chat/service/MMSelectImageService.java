/*
 * A started service that, on each start command, lists the files in the chat photo folder under
 * external storage and asks the media scanner to index them. MMImageStore can then find them in
 * the media store. start and stop are the static entry points, and binding is not supported.
 */
package com.calmebex.moumou.main.chat.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.IBinder;

import com.calmebex.moumou.base.MMConstants;

import java.io.File;

/**
 * Runs while the picture sheet is open: the photos taken in the chat are scanned into the media
 * store, so the sheet and the picker list them.
 */
public class MMSelectImageService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, MMSelectImageService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, MMSelectImageService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The folder is resolved on every start, so photos added between starts are picked up.
        File dir = new File(Environment.getExternalStorageDirectory(), MMConstants.Path.PHOTO_DIR);
        // listFiles returns null when the folder is missing or not a directory, and then nothing
        // is scanned.
        File[] photos = dir.listFiles();
        if (photos != null && photos.length > 0) {
            String[] paths = new String[photos.length];
            for (int i = 0; i < photos.length; i++) {
                paths[i] = photos[i].getAbsolutePath();
            }
            // No MIME types and no completion callback are passed, so scanning runs in the
            // background and the service does not wait for it.
            MediaScannerConnection.scanFile(this, paths, null, null);
        }
        // START_NOT_STICKY: if the process is killed, the service is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
