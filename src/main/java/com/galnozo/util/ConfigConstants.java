/*
 * Size limits, in bytes, for an image memory cache and disk cache.
 */
package com.galnozo.util;

public class ConfigConstants {

	/**
	 * 所使用到内存图片缓存大小
	 */
	private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
	/**
	 * A 256 MB heap yields 64 MB.
	 */
	public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;

	/**
	 * 缓存所占用到文件大小
	 */
	public static final int MAX_DISK_CACHE_SIZE = 40 * 1024 * 1024;

}
