/*
 * Singleton that answers download folder paths by delegating to DownloadManager, and declares
 * DownloadInfo, a plain record of one download's name, file, URL, extension, path and resume flag.
 */
package com.torsano.lib.core.cache;

/**
 * Download folders, and the record of one download (see DownloadManager).
 */
public class FileCacheManager {
    private static final FileCacheManager INSTANCE = new FileCacheManager();

    public static FileCacheManager getInstance() {
        return INSTANCE;
    }

    public static class DownloadInfo {
        public String name;
        public String fileName;
        public boolean autoResume;
        public String downloadUrl;
        public String extension;
        public String filePath;
    }

    public String getDirPath(String dirName) {
        return DownloadManager.getInstance().getDirPath(dirName);
    }
}
