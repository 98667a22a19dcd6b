/*
 * Drives the comment submit sequence one list index at a time. What 0x002 starts the image pass.
 * What 0x01 carries the index in arg1: a goods item with local images is uploaded, any other item
 * is skipped, and an index past the end submits the comments.
 */
package com.calmebex.market.account.comment.list;

import android.os.Handler;
import android.os.Message;

class CommentHandler extends Handler {

    final WholeOrderCommentFragment fragment;

    CommentHandler(WholeOrderCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x01://上传图片
                int position = msg.arg1;
                // The index reaching voList.size() ends the pass; for example, with 4 items, arg1
                // = 4 means every item has been handled.
                if (position >= fragment.voList.size()) {
                    fragment.submitComments();
                } else {
                    if (fragment.voList.get(position).type == 2 && fragment.voList.get(position).goodsComment.img_local.size() != 0) {
                        fragment.uploadItemImages(position);
                    } else {
                        // A skipped item re-posts at once with the next index. An uploading item
                        // re-posts later, from UploadResultTask, once all its images are in.
                        Message message = fragment.messageHandler.obtainMessage(0x01);
                        position++;
                        message.arg1 = position;
                        fragment.messageHandler.sendMessage(message);
                    }
                }
                break;
            case 0x002://点击提交按钮
                fragment.startUploadImages();
                break;
        }
    }
}
