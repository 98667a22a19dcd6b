/*
 * Compresses each photo in the fragment's mList through ImageCompressor and passes the resulting
 * paths to uploadImageFiles. The upload starts only once every photo has compressed; if any
 * compress call returns null, nothing is uploaded.
 */
package com.calmebex.market.account.comment.list;

import com.torsano.lib.core.storage.ImageCompressor;

import java.io.File;
import java.util.ArrayList;

class ImagePathTask implements Runnable {
    final CommentSubmitFragment fragment;
    ImagePathTask(CommentSubmitFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < fragment.mList.size(); i++) {
            File file = ImageCompressor.getInstance().compress(fragment.mList.get(i));
            if (file != null) {
                paths.add(file.getPath());
                if (paths.size() == fragment.mList.size()) {
                    fragment.uploadImageFiles(paths);
                }
            }
        }
    }
}
