/*
 * Abstract callback for image upload outcomes: result text, failed image id, or exception.
 */
package com.torsano.lib.core.callback;

public abstract class ExUploadImageCallback {

    public abstract void onUploadSuccess(final String result);

    public abstract void onUploadFailed(final int imgId);

    public abstract void onUploadException(final Exception e);
}
