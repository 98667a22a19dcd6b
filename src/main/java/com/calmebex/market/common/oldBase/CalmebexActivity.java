/*
 * Activity base that forwards titles and the navigation line to the navigation bar from
 * FNBaseActivity, and shows error lists in a dialog with a confirm button.
 */
package com.calmebex.market.common.oldBase;

import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.shopcart.bean.ErrorListItem;
import com.calmebex.market.view.FNNavigationBar;
import com.calmebex.market.view.ListErrorDialog;

import java.util.ArrayList;

public class CalmebexActivity extends FNBaseActivity {

    public FNNavigationBar getNavigationBar() {
        return getFNNavigationBar();
    }

    public void setTitle(String title) {
        getFNNavigationBar().setTitle(title);
    }

    @Override
    public void setTitle(int ResourceId) {
        getFNNavigationBar().setTitle(ResourceId);
    }

    protected View getNavigationLine() {
        return getNavigationBar().getLine();
    }

    /**
     * Skips the dialog when the activity is finishing or the list is null or empty, so no dialog
     * opens on a closing window.
     */
    protected void showErrorDialog(ArrayList<ErrorListItem> erroritems) {
        if (isFinishing() || erroritems == null || erroritems.size() <= 0) {
            return;
        }

        ListErrorDialog errDialog = new ListErrorDialog(this);
        errDialog.show();
        errDialog.setErrorItems(erroritems);
        errDialog.setConfirmButton(getString(R.string.confirm), null);
    }
}
