// Stand-in for xUtils' bitmap source (com.lidroid.xutils.bitmap.callback.BitmapLoadFrom): where a loaded image came from.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}
