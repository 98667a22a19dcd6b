/*
 * Compresses each image path in FeedBackActivity's mList with ImageCompressor and passes the
 * compressed file paths to uploadImages.
 */
package com.calmebex.market.account.activity;

import com.torsano.lib.core.storage.ImageCompressor;

import java.io.File;
import java.util.ArrayList;

class FeedBackImageCompressTask implements Runnable {
    final FeedBackActivity activity;

    FeedBackImageCompressTask(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<String> compressionedPaths = new ArrayList<>();
        for (int i = 0; i < activity.mList.size(); i++) {
            String srcPath = activity.mList.get(i);
            File file = ImageCompressor.getInstance().compress(srcPath);
            if (file != null) {// 压缩成功
                compressionedPaths.add(file.getPath());
                // Upload happens only when every source compressed: with 3 paths and one failure
                // the list stops at 2 and nothing is uploaded.
                if(compressionedPaths.size() == activity.mList.size()){
                    activity.uploadImages(compressionedPaths);
                }
            }
        }
    }
}
