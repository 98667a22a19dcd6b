/*
 * Registers itself with the message center when created and unregisters under the same tag in
 * onDestroy, so onDestroy must run for the callbacks to stop. Recent merchant lists that arrive
 * for the adapter's user become MMMerchantBean rows that replace the adapter's data, and the net
 * hint is hidden. Raw packets are ignored here.
 */
package com.calmebex.moumou.main.contact.activity;

import android.view.View;

import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.moumou.base.logic.Presenter;
import com.calmebex.moumou.base.message.MMMessageCenter;
import com.calmebex.moumou.core.xml.XMLNode;
import com.calmebex.moumou.http.bean.MMNetRecentMerchant;
import com.calmebex.moumou.http.bean.MMRecentMerchant;
import com.calmebex.moumou.storage.bean.MMMerchantBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact screen's logic: the recent merchants the core service loads for the user fill the
 * list; a failed load (no answer) leaves the net hint.
 */
class MMContactPresenter extends Presenter implements MMMessageCenter.MessageListener {
    private static final String TAG = "MMContactActivity";
    private final MMContactActivity activity;

    MMContactPresenter(MMContactActivity activity) {
        super(activity);
        this.activity = activity;
        MMMessageCenter.getInstance().register(TAG, this);
    }

    @Override
    public void onPacket(XMLNode packet) {
    }

    @Override
    public void onRecentMerchants(String userId, MMNetRecentMerchant merchants) {
        // Lists for another user, or lists that arrive before the adapter exists, are dropped, and
        // the progress dialog stays up.
        if (activity.adapter == null || userId == null || !userId.equals(activity.adapter.getUserId())) {
            return;
        }
        ProgressUtils.dismiss(activity);
        List<MMMerchantBean> beans = new ArrayList<MMMerchantBean>();
        for (MMRecentMerchant merchant : merchants.getMerchantInfos()) {
            // Null entries are skipped, so the list holds only real rows. An empty answer still
            // clears the list and hides the hint.
            if (merchant != null) {
                beans.add(new MMMerchantBean(merchant, userId));
            }
        }
        activity.adapter.setData(beans);
        activity.netHintView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        MMMessageCenter.getInstance().unregister(TAG);
    }
}
