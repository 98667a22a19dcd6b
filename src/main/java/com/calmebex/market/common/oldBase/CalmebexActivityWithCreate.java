/*
 * Adds access to the navigation bar's default right text view, public, and right image view,
 * protected.
 */
package com.calmebex.market.common.oldBase;

import android.widget.ImageView;
import android.widget.TextView;

public class CalmebexActivityWithCreate extends CalmebexActivityWithBack{

    public TextView getRightTextButton() {
        return getNavigationBar().getTvRightDefault();
    }

    protected ImageView getRightImageButton() {
        return getNavigationBar().getIvRightDefault();
    }
}
