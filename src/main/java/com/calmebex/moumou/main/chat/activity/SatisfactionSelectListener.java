/*
 * Keeps only the picked answer's name on the activity, replacing any earlier pick, so the last tap
 * decides what OK returns.
 */
package com.calmebex.moumou.main.chat.activity;

import com.calmebex.moumou.http.bean.MMSatisfaction;
import com.calmebex.moumou.main.chat.adapter.MMSatisfactionAdapter;

/** The picked answer is what OK returns. */
class SatisfactionSelectListener implements MMSatisfactionAdapter.OnSatisfactionSelectListener {
    private final MMSatisfactionActivity activity;

    SatisfactionSelectListener(MMSatisfactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSatisfactionSelect(MMSatisfaction satisfaction) {
        activity.satisfaction = satisfaction.getName();
    }
}
