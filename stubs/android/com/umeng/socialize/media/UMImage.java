// Stand-in for the share SDK's image of a share (com.umeng.socialize.media.UMImage): its url or path.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final String uri;

    public UMImage(Context context, String uri) {
        this.uri = uri;
    }
}
