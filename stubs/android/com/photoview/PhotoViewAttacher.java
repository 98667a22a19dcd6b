// Stand-in for the PhotoView library as the code names it (com.photoview; not served under this
// package): the listener types of a PhotoView. No zoom: the photo is shown fitted.
package com.photoview;

import android.view.View;

public class PhotoViewAttacher {

    private PhotoViewAttacher() {
    }

    /** A tap on the photo (x, y: 0..1 of its width and height), or outside it. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
