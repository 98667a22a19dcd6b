/*
 * Stores each entry as valueCount plain files named after the key, all in one folder. A small
 * version file records the app version and value count. Reads open all of an entry's files
 * together and touch their modification times, which are the only record of recent use. Writes go
 * to .tmp files through an Editor and are renamed into place by commit under the cache lock. There
 * is no journal, so size and eviction list the folder each time, and trimming happens only when
 * flush is called.
 */
package com.torsano.lib.ext.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A bounded cache of files in one folder: each key holds valueCount values (files KEY.N), written
 * through an Editor and committed at once, read through a Snapshot. When the folder grows past
 * maxSize the least recently used entries go. A change of appVersion empties the cache.
 */
public final class DiskLruCache {
    /**
     * Left out of size, eviction and clearFiles, so the recorded version survives a clear.
     */
    private static final String VERSION_FILE = "cache.version";
    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /**
     * Set by close and delete. get, edit, remove and flush check it, but size, the getters, and
     * the Snapshot and Editor methods do not.
     */
    private boolean closed;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // Both bounds must be positive; for example, a valueCount of 0 throws before any folder is
        // made.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be > 0");
        }
        directory.mkdirs();
        if (!directory.isDirectory()) {
            throw new IOException("not a directory: " + directory);
        }
        File versionFile = new File(directory, VERSION_FILE);
        // Combines both settings; for example, appVersion 3 with valueCount 2 gives "3,2". A
        // change in either clears every entry.
        String version = appVersion + "," + valueCount;
        // A missing version file gives null, which never equals the version string, so a new
        // folder is always cleared and stamped.
        String stored = versionFile.exists() ? readText(versionFile) : null;
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        if (!version.equals(stored)) {
            // Also removes stray .tmp files but keeps the version file, which is overwritten
            // straight after.
            cache.clearFiles();
            writeText(versionFile, version);
        }
        return cache;
    }

    private static String readText(File f) throws IOException {
        InputStream in = new FileInputStream(f);
        // The buffer is sized from the file length, and only the n bytes the single read returns
        // are decoded. An empty file gives an empty buffer, read returns 0, and the result is the
        // empty string.
        byte[] b = new byte[(int) f.length()];
        int n = in.read(b);
        in.close();
        return n <= 0 ? "" : new String(b, 0, n, "UTF-8");
    }

    private static void writeText(File f, String s) throws IOException {
        OutputStream out = new FileOutputStream(f);
        out.write(s.getBytes("UTF-8"));
        out.close();
    }

    /** File names may hold only [a-z0-9_-]; anything else is hex-encoded. */
    private static String fileKey(String key) {
        // Keys that already suit a file name pass through unchanged. For example, "img_1" stays
        // "img_1", and its first value is the file "img_1.0".
        if (key.matches("[a-z0-9_-]{1,120}")) {
            return key;
        }
        // Other keys become "x" followed by two hex digits for each byte in the platform's default
        // charset; for example, "A" becomes "x41".
        StringBuilder sb = new StringBuilder("x");
        for (byte b : key.getBytes()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private File valueFile(String key, int index) {
        return new File(directory, fileKey(key) + "." + index);
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /**
     * Returns null unless all valueCount files exist, so an entry that is partly written or partly
     * evicted reads as absent.
     */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        File[] files = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            files[i] = valueFile(key, i);
            if (!files[i].exists()) {
                return null;
            }
        }
        InputStream[] ins = new InputStream[valueCount];
        long now = System.currentTimeMillis();
        try {
            for (int i = 0; i < valueCount; i++) {
                // Touching each file's timestamp is what marks the entry as recently used for
                // trimToSize.
                files[i].setLastModified(now);
                ins[i] = new FileInputStream(files[i]);
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                if (in != null) in.close();
            }
            return null;
        }
        // The caller owns these open streams and must close the Snapshot.
        return new Snapshot(key, ins, files);
    }

    /**
     * Nothing marks the entry as being edited, and two Editors for one key write to the same .tmp
     * file names.
     */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        return new Editor(key);
    }

    /**
     * Deletes each value file that exists. Returns true if at least one delete succeeded, and
     * false when the key had no files. Pending .tmp files are left alone.
     */
    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        boolean removed = false;
        for (int i = 0; i < valueCount; i++) {
            File f = valueFile(key, i);
            if (f.exists()) {
                removed |= f.delete();
            }
        }
        return removed;
    }

    /**
     * Sums the files listed right now, leaving out .tmp files and the version file. It works even
     * after close.
     */
    public synchronized long size() {
        long size = 0;
        for (File f : entryFiles()) {
            size += f.length();
        }
        return size;
    }

    /**
     * The only caller of trimToSize, so the folder can grow past maxSize between flushes.
     */
    public synchronized void flush() throws IOException {
        checkNotClosed();
        trimToSize();
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    /**
     * Only sets the flag. Open Snapshots keep their streams, and existing Editors can still
     * commit.
     */
    public synchronized void close() {
        closed = true;
    }

    /** Closes the cache and deletes all its files. */
    public synchronized void delete() throws IOException {
        // Closing first means later get or edit calls on this instance throw. A new open recreates
        // the version file.
        close();
        clearFiles();
        new File(directory, VERSION_FILE).delete();
    }

    public File getDirectory() {
        return directory;
    }

    public long getMaxSize() {
        return maxSize;
    }

    private List<File> entryFiles() {
        List<File> list = new ArrayList<File>();
        // listFiles gives null if the folder is gone or unreadable. That yields an empty list, so
        // size reports 0.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && !f.getName().equals(VERSION_FILE) && !f.getName().endsWith(".tmp")) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    /**
     * Unlike entryFiles, this also deletes .tmp files, so pending edits are lost.
     */
    private void clearFiles() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && !f.getName().equals(VERSION_FILE)) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Deletes single value files, oldest modification time first, until the total is at most
     * maxSize. For example, with maxSize 100 and files of 60, 50 and 30 bytes (the 60 being
     * oldest), the total of 140 is too big, and deleting the 60 leaves 80 and stops. An entry can
     * lose only some of its files, and get then treats it as absent.
     */
    private void trimToSize() {
        List<File> files = entryFiles();
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        if (size <= maxSize) {
            return;
        }
        File[] sorted = files.toArray(new File[0]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Arrays.sort on objects is stable, so files with equal times keep their listing
                // order.
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : sorted) {
            if (size <= maxSize) {
                break;
            }
            size -= f.length();
            f.delete();
        }
    }

    /** The values of an entry at the time of get. */
    public final class Snapshot implements java.io.Closeable {
        private final String key;
        private final InputStream[] ins;
        private final File[] files;

        private Snapshot(String key, InputStream[] ins, File[] files) {
            this.key = key;
            this.ins = ins;
            this.files = files;
        }

        /**
         * Returns the stream opened by get. Reading it consumes it, and closing the Snapshot
         * closes every stream.
         */
        public InputStream getInputStream(int index) {
            return ins[index];
        }

        /**
         * Reads the file afresh instead of the held stream, so a commit made after get shows here.
         * A file deleted since get makes this throw.
         */
        public String getString(int index) throws IOException {
            return readText(files[index]);
        }

        /**
         * The current length on disk, which is 0 if the file has since been deleted.
         */
        public long getLength(int index) {
            return files[index].length();
        }

        public String getKey() {
            return key;
        }

        @Override
        public void close() {
            // Close errors are swallowed so that one failing stream doesn't leave the rest open.
            for (InputStream in : ins) {
                try {
                    if (in != null) in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Writes the values of an entry; they take effect on commit. */
    public final class Editor {
        private final String key;
        /**
         * One temp file per value, named "KEY.N.tmp". entryFiles skips these, so they never count
         * toward size and are never evicted.
         */
        private final File[] temps;

        private Editor(String key) {
            this.key = key;
            this.temps = new File[valueCount];
            for (int i = 0; i < valueCount; i++) {
                temps[i] = new File(directory, fileKey(key) + "." + i + ".tmp");
            }
        }

        /**
         * Each call truncates that value's temp file and starts it again. The caller must close
         * the stream before commit.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(temps[index]);
        }

        /**
         * Writes the UTF-8 text in full and closes the stream, so set needs no separate close.
         */
        public void set(int index, String value) throws IOException {
            OutputStream out = newOutputStream(index);
            out.write(value.getBytes("UTF-8"));
            out.close();
        }

        /**
         * Reads the committed value, not anything written through this Editor, and gives null if
         * that value is absent.
         */
        public String getString(int index) throws IOException {
            File f = valueFile(key, index);
            return f.exists() ? readText(f) : null;
        }

        /**
         * Values are handled in index order under the cache lock. A value that was never written
         * is allowed only when a committed file for it already exists. With valueCount 2, leaving
         * value 0 unset on a new key aborts and throws, but on an existing key the old value 0 is
         * kept. A value moved into place before a later throw stays in place.
         */
        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File target = valueFile(key, i);
                    if (!temps[i].exists()) {
                        if (!target.exists()) {
                            abort();
                            throw new IOException("value " + i + " of " + key + " was not written");
                        }
                        continue;
                    }
                    // The target is deleted first because File.renameTo can fail on some platforms
                    // when the destination exists.
                    if (target.exists()) target.delete();
                    if (!temps[i].renameTo(target)) {
                        throw new IOException("cannot commit " + target);
                    }
                }
            }
        }

        /**
         * Deletes every temp file; any that were never created are skipped harmlessly. Committed
         * values are not touched.
         */
        public void abort() throws IOException {
            for (File t : temps) {
                t.delete();
            }
        }
    }
}
