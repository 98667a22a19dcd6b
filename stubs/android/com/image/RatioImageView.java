// Stand-in for the RatioImageView widget library (com.image, not served by a registry): an
// ImageView whose height follows its width by a set ratio (ratioBy 0) or the other way round.
package com.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageView extends ImageView {

    private int ratioBy;
    private float ratio;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0: the height follows the width; 1: the width follows the height. */
    public void setRatioBy(int ratioBy) {
        this.ratioBy = ratioBy;
        requestLayout();
    }

    /** Height divided by width. */
    public void setRatioHeightWidth(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio <= 0) {
            return;
        }
        if (ratioBy == 0) {
            int w = getMeasuredWidth();
            setMeasuredDimension(w, (int) (w * ratio));
        } else {
            int h = getMeasuredHeight();
            setMeasuredDimension((int) (h / ratio), h);
        }
    }
}
