/*
 * Handles one page of reminder merchandise requested by MyReminderFragment.loadReminderList. The
 * page replaces the fragment's seckillList and items, which then feed the adapter together with
 * the stored myReminder. A null body or an empty item list shows a load failure and leaves the
 * adapter as it was, even though seckillList and items have already been replaced.
 */
package com.calmebex.market.common.secKill.list;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.secKill.bean.SeckillList;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class ReminderListCallback implements ApiCallback {
    final MyReminderFragment fragment;

    ReminderListCallback(MyReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int requestCode, ApiResponse resp, boolean cacheData, String cookieValue) {
        if (cacheData) {
            return;
        }
        LoadingDialog.dismiss();
        if (resp != null && resp.errorCode == 0) {
            fragment.seckillList = (SeckillList) resp.getBody();
            // A null seckillList also makes the fragment's isLoading return false, so paging
            // stops.
            if (fragment.seckillList == null) {
                ToastUtils.showShortToast("数据加载失败，请稍后重试");
                return;
            }
            fragment.items = fragment.seckillList.getItems();
            if (StringHelper.getInstance().isEmpty(fragment.items)) {
                ToastUtils.showShortToast("数据加载失败，请稍后重试");
                return;
            }
            // myReminder may be null here when MyReminderCallback fell back because its body was
            // null.
            fragment.adapter.updateReminder(fragment.myReminder, fragment.items);
            fragment.adapter.notifyDataSetChanged();

        } else {
            ToastUtils.showShortToast("数据加载失败，请稍后重试");
        }
    }

    @Override
    public void onError(int requestCode, int errorCode, String message, String target) {
        LoadingDialog.dismiss();
        ToastUtils.showShortToast(message);
    }
}
