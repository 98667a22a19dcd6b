/*
 * Switches the card screen between the SEL and DEL fragments on each tap of the right title
 * button. Each tap swaps the label and replaces the fragment with a slide animation.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.calmebex.market.R;

class VVIPEditToggleListener implements View.OnClickListener {
    final VVIPCardSelectionActivity activity;
    private boolean editMode;

    VVIPEditToggleListener(final VVIPCardSelectionActivity activity) {
        this.activity = activity;
        // Starts true, so the first tap sets it false, shows the done label and slides in the DEL
        // fragment.
        editMode = true;
    }

    @Override
    public void onClick(View v) {
        editMode = !editMode;
        activity.getRightTextButton()
                .setText(editMode ? R.string.vvip_card_selection_edit : R.string.vvip_card_selection_done);
        // When true, the edit label shows and SEL enters from the left; when false, the done label
        // shows and DEL enters from the right. Each tap creates a new fragment instance.
        if (editMode) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                    .replace(R.id.fragment_holder, VVIPCardSelectionFragment.create(VVIPCardSelectionFragment.Type.SEL))
                    .commit();
        }
        else {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    .replace(R.id.fragment_holder, VVIPCardSelectionFragment.create(VVIPCardSelectionFragment.Type.DEL))
                    .commit();
        }
    }
}
