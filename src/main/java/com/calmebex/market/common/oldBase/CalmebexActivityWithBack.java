/*
 * Adds access to the navigation bar's left view as a TextView.
 */
package com.calmebex.market.common.oldBase;

import android.widget.TextView;

public class CalmebexActivityWithBack extends CalmebexActivity {
    protected TextView getLeftButton() {
        return getNavigationBar().getLeftView();
    }

}
