/*
 * Routes two message codes to the fragment: WHAT_FILL_GOODS_TITLE re-pads the goods title through
 * fillGoodsTitle, and WHAT_SUBMIT_COMMENT starts prepareUpload. Other codes and any message object
 * are ignored.
 */
package com.calmebex.market.account.comment.list;

import android.os.Handler;
import android.os.Message;

class SubmitHandler extends Handler {
    static final int WHAT_FILL_GOODS_TITLE = 1;
    static final int WHAT_SUBMIT_COMMENT = 2;
    final CommentSubmitFragment fragment;
    SubmitHandler(CommentSubmitFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case WHAT_FILL_GOODS_TITLE:
            fragment.fillGoodsTitle();
            break;
        case WHAT_SUBMIT_COMMENT:
            fragment.prepareUpload();
            break;
        }
    }
}
