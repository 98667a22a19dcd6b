/*
 * Sends one file plus optional text fields to a URL as a multipart/form-data POST. upload hands
 * the work to the TaskExecutor pool and returns at once, while uploadNow does it in the current
 * thread, so with upload every callback runs on a pool thread. Callbacks come in order: initUpload
 * with the file length, onUploadProcess after each chunk, then onUploadSuccess for a 2xx status or
 * onUploadError otherwise.
 */
package com.torsano.lib.core.cache;

import com.torsano.lib.core.callback.ExUploadFileCallback;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Uploads a file as multipart/form-data (the file under fieldName plus the text params) over
 * HttpURLConnection on the TaskExecutor pool.
 */
public class FileUploader {
    private static final FileUploader INSTANCE = new FileUploader();
    /**
     * Separates the body's parts and must match the boundary named in the Content-Type header set
     * below.
     */
    private static final String BOUNDARY = "----ExUploadBoundary7d4a6d158c9";

    public static FileUploader getInstance() {
        return INSTANCE;
    }

    public void upload(final String fieldName, final String filePath, final String url, final Map<String, String> params, final ExUploadFileCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                uploadNow(fieldName, filePath, url, params, callback);
            }
        });
    }

    protected void uploadNow(String fieldName, String filePath, String url, Map<String, String> params, ExUploadFileCallback callback) {
        File file = filePath == null ? null : new File(filePath);
        // A null or nonexistent path reports error -1 before any connection is opened.
        if (file == null || !file.exists()) {
            if (callback != null) callback.onUploadError(-1, "file not found: " + filePath);
            return;
        }
        HttpURLConnection conn = null;
        try {
            // The total size is reported before connecting, so it arrives even when the connection
            // then fails.
            if (callback != null) callback.initUpload(file.length());
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(60000);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Each text field becomes its own part: boundary line, Content-Disposition
                    // with the key as name, a blank line, then the value and CRLF.
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
                    out.write(String.valueOf(e.getValue()).getBytes("UTF-8"));
                    out.write("\r\n".getBytes());
                }
            }
            // The file part always comes after all text fields, sent as application/octet-stream
            // under fieldName with the file's own name.
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + file.getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            long sent = 0;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                sent += n;
                // sent is cumulative: with full 8192-byte reads a 20000-byte file reports 8192,
                // 16384, then 20000.
                if (callback != null) callback.onUploadProcess(sent);
            }
            in.close();
            // The closing boundary carries the trailing dashes that end the multipart body.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes());
            out.flush();
            out.close();
            int status = conn.getResponseCode();
            // Status 400 and above reads the error stream; a 3xx reads the normal stream and still
            // ends in onUploadError below.
            String body = read(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
            if (callback != null) {
                if (status >= 200 && status < 300) {
                    callback.onUploadSuccess(status, body);
                } else {
                    callback.onUploadError(status, body);
                }
            }
        } catch (IOException e) {
            if (callback != null) callback.onUploadError(-1, e.getMessage());
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can be null when the server sent no body, which yields an empty string.
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        in.close();
        return new String(out.toByteArray(), "UTF-8");
    }
}
