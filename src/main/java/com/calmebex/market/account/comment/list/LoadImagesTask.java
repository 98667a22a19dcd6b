/*
 * Background job that compresses the fragment's pending local images in order, then hands the
 * compressed file paths and the item's index to uploadImages.
 */
package com.calmebex.market.account.comment.list;

import com.torsano.lib.core.storage.ImageCompressor;

import java.io.File;
import java.util.ArrayList;

class LoadImagesTask implements Runnable {
    final WholeOrderCommentFragment fragment;
    final int position;

    LoadImagesTask(WholeOrderCommentFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {

        ArrayList<String> compressedImages = new ArrayList<>();
        for (int i = 0; i < fragment.localImages.size(); i++) {
            File file = ImageCompressor.getInstance().compress(fragment.localImages.get(i));
            if (file != null) {
                compressedImages.add(file.getPath());
                // A null result is not counted, so uploadImages runs only when every image
                // produced a file.
                if (compressedImages.size() == fragment.localImages.size()) {
                    fragment.uploadImages(compressedImages, position);
                }
            }
        }

    }
}
