package com.calmebex.market.account.activity;

import android.os.Handler;
import android.os.Message;

import com.calmebex.market.R;
import com.calmebex.market.utils.TaskExecutor;
import com.calmebex.market.utils.ToastUtils;

class ClearCacheHandler extends Handler {
    final MoreActivity moreActivity;

    ClearCacheHandler(MoreActivity activity) {
        moreActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // what 2 carries the new cache size text in obj. The null checks skip the update if the
        // view or the text is missing.
        if (msg.what == 2) {
            if (moreActivity.cacheSizeView != null && msg.obj != null)
                moreActivity.cacheSizeView.setText(msg.obj.toString());
        } else {
            // Any other what is a clear result: 1 gives the success toast, anything else the
            // failure toast. CacheSizeTask then recounts the cache either way.
            ToastUtils.showShortToast(msg.what == 1 ?
                    moreActivity.getString(R.string.more_clear_img_cache_toast) :
                    moreActivity.getString(R.string.more_clear_img_cache_fail_toast));
            TaskExecutor.getInstance().execute(moreActivity.new CacheSizeTask());
        }
    }
}
