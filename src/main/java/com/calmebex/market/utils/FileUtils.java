/*
 * Static file helpers for reading text, writing strings, copying, recursive deletion and creating
 * folders. writeResponse overwrites last_response.txt in the app cache folder with a timestamp, a
 * request and its response. Text is converted with the platform default charset in both
 * directions.
 */
package com.calmebex.market.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;

public class FileUtils {

    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    public static String readFileToString(File file) throws IOException {
        InputStream input = null;
        try {
            input = new FileInputStream(file);
            // readStreamToString closes the reader and, with it, this stream; the second close in
            // finally has no further effect.
            return readStreamToString(input);
        } finally {
            if (input != null) {
                input.close();
            }
        }
    }

    public static String readStreamToString(InputStream stream) throws IOException {
        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(stream));
            String s = null;
            while ((s = br.readLine()) != null) {
                // Every line, the last one included, ends with \r\n, so a file holding a\nb reads
                // back as a\r\nb\r\n.
                sb.append(s).append("\r\n");
            }
        } finally {
            if (br != null) {
                br.close();
            }
        }
        return sb.toString();
    }

    public static void writeStringToFile(File file, String str) throws IOException {
        // A null string leaves the file untouched; an empty string truncates it.
        if (str != null) {
            DataOutputStream output = null;
            try {
                output = new DataOutputStream(new FileOutputStream(file));
                output.write(str.getBytes());
            } finally {
                if (output != null) {
                    output.close();
                }
            }
        }
    }

    private static final int BUFFER_SIZE = 8 * 1024;

    public static void copyFile(File srcFile, File dstFile) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(srcFile));
            bos = new BufferedOutputStream(new FileOutputStream(dstFile));
            byte[] buf = new byte[BUFFER_SIZE];
            // read returns -1 only at the end of the stream, and each chunk of up to 8 KB is
            // written with its real length.
            for (int readCount; (readCount = bis.read(buf)) != -1; ) {
                bos.write(buf, 0, readCount);
            }
            bos.flush();
        } finally {
            if (bis != null) {
                bis.close();
            }
            if (bos != null) {
                bos.close();
            }
        }
    }

    public static void deleteFile(File file){
        if(file.exists()){
            if(file.isFile()){
                file.delete();
            }else{
                // Children are deleted first because File.delete won't remove a non-empty
                // directory.
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
                file.delete();
            }
        }
    }

    public static boolean isFileExist(String filePathName) {
        boolean exist = false;
        File file = new File(filePathName);

        exist = file.exists();
        // A missing file has its parent folders created as a side effect, yet the result is still
        // false. For example, a/b/c.txt creates a/b, while a name with no slash creates nothing.
        if (!exist) {
            int position = filePathName.lastIndexOf("/");
            if (position == -1) {
                return false;
            } else {
                new File(filePathName.substring(0, position)).mkdirs();
            }
        }

        return exist;
    }

    public static void ensureDirExists(String dir) {
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            // mkdirs also creates any missing parent folders.
            dirFile.mkdirs();
        }
    }

    public static void writeTextToPath(String path, String text, boolean append) {
        // Null or empty text or path writes nothing.
        if (text == null || text.equals("") || path == null || path.equals("")) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            // append true adds to the end of the file; false replaces the whole file.
            fileOutputStream = new FileOutputStream(path, append);
            fileOutputStream.write(text.getBytes());
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null)
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    public static void writeErrorContent(String path, String text) {
    }

    /**
     * Keeps the last answer of a request for debugging: last_response.txt in the cache folder,
     * holding the request, then the answer.
     */
    public static void writeResponse(String request, String response) {
        String dir = com.calmebex.market.application.AppConfig.AppPaths.cacheDirPath;
        // Without a configured cache folder, nothing is written.
        if (dir == null || dir.length() == 0) {
            return;
        }
        ensureDirExists(dir);
        // append is false, so only the latest exchange is kept.
        writeTextToPath(new File(dir, "last_response.txt").getPath(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) + "\n" + request + "\n" + response + "\n", false);
    }
}
