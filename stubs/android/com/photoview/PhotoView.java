// Stand-in for the PhotoView library as the code names it (com.photoview; not served under this
// package): an ImageView that reports taps on the photo. No zoom: the photo is shown fitted.
package com.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setClickable(true);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && photoTapListener != null) {
            float w = Math.max(1, getWidth());
            float h = Math.max(1, getHeight());
            if (getDrawable() == null) {
                photoTapListener.onOutsidePhotoTap();
            } else {
                // x and y are fractions of the view here, not of the shown image as in PhotoView,
                // so taps beside the fitted photo still count as photo taps.
                photoTapListener.onPhotoTap(this, event.getX() / w, event.getY() / h);
            }
        }
        return super.onTouchEvent(event);
    }
}
