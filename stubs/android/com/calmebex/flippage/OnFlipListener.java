// Stand-in for the maker's widget library com.calmebex.flippage (not served by any registry).
package com.calmebex.flippage;

/** Page changes of a {@link BaseGroupView}: panel = page two. */
public interface OnFlipListener {
    void onFlipLeft();

    void onFlipRight();

    void onPanelShown();

    void onPanelHidden();

    void onFlipReset();
}
