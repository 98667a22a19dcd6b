/*
 * Stores the survey's appraise list on the activity and hands the same list to its adapter. A null
 * body sets both to null rather than keeping an older list. Errors only toast the server's
 * description and leave the list as it was.
 */
package com.calmebex.moumou.main.chat.activity;

import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.base.net.BaseResponse;
import com.calmebex.moumou.http.bean.MMNetSatisfaction;
import com.calmebex.moumou.utils.ToastUtils;

/** The survey's answers came from the server: the list shows them. */
class SatisfactionCallback implements ActivityCallback {
    private final MMSatisfactionActivity activity;

    SatisfactionCallback(MMSatisfactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int type, BaseResponse response, boolean isCache, String rawData) {
        MMNetSatisfaction body = (MMNetSatisfaction) response.getBody();
        activity.result = body == null ? null : body.getAppraiseList();
        activity.adapter.setData(activity.result);
    }

    @Override
    public void onError(int type, int status, String rawData, String desc) {
        ToastUtils.show(desc);
    }
}
