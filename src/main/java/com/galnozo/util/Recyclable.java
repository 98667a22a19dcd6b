package com.galnozo.util;

/**
 * 通过{@link #recycle()} 来回收资源
 */

public interface Recyclable {

    /**
     * 回收资源
     */
    void recycle();

}
