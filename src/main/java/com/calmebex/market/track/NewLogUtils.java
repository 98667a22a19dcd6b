/*
 * Buffers tracking records in memory, posts them in batches to a log-collection URL, and writes
 * batches that keep failing to JSON files that are reloaded later. Once trackList holds 50
 * records, a copy is posted under a timestamp key in trackCache and trackList is emptied. The
 * request callback calls resolveCache: success drops the key, while failure moves the records to
 * trackStoreCache, which a background TaskThread writes to disk once 60 or more collect.
 * Construction enables a repeating alarm and loads one saved file; closeLog flushes everything and
 * drops the singleton.
 */
package com.calmebex.market.track;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.request.RequestParams;
import com.calmebex.market.track.http.AsyncHttpClient;
import com.calmebex.market.track.http.DataCallback;
import com.calmebex.market.utils.FileUtils;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.TaskExecutor;
import com.calmebex.market.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NewLogUtils {
    /**
     * Holds the digits of the enabled upload triggers; setDefaultConfig makes it "1234", and
     * checkRule looks up a tag by its digit.
     */
    private StringBuilder taskLimit;
    private ArrayList<Track> trackList;

    //存放正在上传的log,key为缓存名
    private HashMap<String, ArrayList<Track>> trackCache = new HashMap<String, ArrayList<Track>>();

    //存放上传失败时未发送出去的log
    private ArrayList<Track> trackStoreCache = new ArrayList<Track>();

    //待保存到存储空间的log,保存成功后删除对应的key
    private HashMap<String, ArrayList<Track>> trackStore = new HashMap<String, ArrayList<Track>>();
    private static NewLogUtils newLogUtils;

    private String LOGFILEDIR = AppConfig.AppPaths.cacheDirPath + "/fnLog";

    private String configJson = "";
    /**
     * Checked by checkRule; when false, no trigger uploads, but records still collect in
     * trackList.
     */
    public boolean canUpload = true;

    private static long LOGLIMITTIME = 60 * 1000;
    /**
     * trackList size at which the EXCESSTOUPLOAD trigger allows an upload.
     */
    private static int LOGLIMITNUM = 50;

    private static final int FILESIZE = 50;

    private static final int STORELIMITNUM = 60;

    /**
     * Static, so it is shared by every instance; when false, insertLog and recordLog drop records.
     */
    public static boolean canTrack = true;

    public String getLogFileDir() {
        return LOGFILEDIR;
    }

    /**
     * The outer test skips locking once an instance exists; closeLog resets the field to null, so
     * the next call builds a fresh instance that reloads from disk.
     */
    public static NewLogUtils getInstence() {
        if (newLogUtils == null) {
            synchronized (NewLogUtils.class) {
                if (newLogUtils == null) {
                    newLogUtils = new NewLogUtils();
                }
            }
        }
        return newLogUtils;
    }

    /**
     * loadConfig must fill taskLimit before anything reads it; loadData then seeds trackList from
     * one saved file.
     */
    private NewLogUtils() {

        loadConfig();
        loadData();
    }

    private void initConfig() {

        // Turns on the periodic alarm only when trigger 3 (TIMETOUPLOAD) is among the enabled
        // digits.
        if (taskLimit.indexOf(TIMETOUPLOAD + "") != -1) {
            resetAlarm(true);
        }
    }

    /**
     * allTrack is the same list object as trackList, so trackList itself grows with the in-flight,
     * failed and pending-write records before they are all queued for writing with no result
     * handler.
     */
    public void closeLog() {
        //关闭定时闹钟
        if (taskLimit.indexOf(TIMETOUPLOAD + "") != -1) {
            resetAlarm(false);
        }
        //将所有缓存中的track取出,遍历并加入列表
        ArrayList<Track> allTrack = trackList;
        Iterator iter = trackCache.keySet().iterator();
        while (iter.hasNext()) {
            allTrack.addAll(trackCache.get(iter.next()));
        }
        allTrack.addAll(trackStoreCache);
        iter = trackStore.keySet().iterator();
        while (iter.hasNext()) {
            allTrack.addAll(trackStore.get(iter.next()));
        }
        TaskThread thread = new TaskThread(allTrack, null);
        TaskExecutor.getInstance().execute(thread);
        // The next getInstence call constructs a new instance, which restarts the alarm and
        // reloads one file.
        newLogUtils = null;

    }


    /**
     * 插入自定义log
     *
     * @param obj
     */
    public void insertLog(Track obj) {
        if (canTrack) {
            recordLog(obj);
        }
    }

    /**
     * 记录
     *
     * @param obj
     */
    public void recordLog(Track obj) {
        if (canTrack) {
            saveLog(obj);
            // Each record triggers a check, but the upload only goes ahead once trackList holds
            // LOGLIMITNUM records.
            uploadLog(EXCESSTOUPLOAD);
        }
    }

    /**
     * 保存log数据进内存
     *
     * @param obj
     */
    private void saveLog(Track obj) {

        if (obj != null) {
            NewLogUtils.e("track", BooleanParser.getInstance().toJson(obj));
            trackList.add(obj);
        }
    }

    /**
     * 保存任务
     *
     * @param trackStore 暂时存储log的列表
     * @param key        trackCache中clone的key
     */
    private void saveTask(HashMap<String, ArrayList<Track>> trackStore, String key) {
        //将List中的数据用线程存进文件
        TaskThread thread = new TaskThread(trackStore.get(key), new TaskHandler(key));
        TaskExecutor.getInstance().execute(thread);

    }

    /**
     * 将一个List中内容保存到指定的地方
     *
     * @param obj
     */
    private void saveFile(String dir, List<Track> obj) {
        String dataStr = BooleanParser.getInstance().toJson(obj);
        FileUtils.isFileExist(dir);
        try {
            // On IOException the trace is printed and this chunk is not written; the caller is not
            // told.
            FileUtils.writeStringToFile(new File(dir), dataStr);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传log
     *
     * @param tag 什么情况触发的
     */
    public void uploadLog(int tag) {

        // The tag picks the rule; when it passes, a copy of trackList is what gets sent.
        if (checkRule(tag)) {

            ArrayList<Track> cloneList = (ArrayList<Track>) trackList.clone();
            uploadLog(cloneList);
        }
    }

    final static public int STARTTOUPLOAD = 1;
    final static public int STOPTOUPLOAD = 2;
    final static public int TIMETOUPLOAD = 3;
    final static public int EXCESSTOUPLOAD = 4;

    private boolean checkRule(int tag) {

        boolean flag = false;

        // do/while(false) serves only as a scope that break can leave; flag stays false unless a
        // branch sets it.
        do {
            if (canUpload) {
                if (taskLimit.indexOf(tag + "") != -1) {
                    // EXCESSTOUPLOAD also needs a full buffer: 49 records give false, 50 or more
                    // give true. Tags 1 to 3 pass whenever they are enabled and canUpload is true.
                    if (tag == EXCESSTOUPLOAD) {
                        if (trackList != null && trackList.size() >= LOGLIMITNUM) {
                            flag = true;
                            break;
                        } else {
                            break;
                        }
                    }
                    flag = true;
                    break;
                } else {
                    break;
                }
            } else {
                break;
            }
        } while (false);

        return flag;
    }

    /**
     * 上传日志
     */
    private void uploadLog(ArrayList<Track> obj) {

        // The current millisecond time becomes the key that ties this batch in trackCache to its
        // request callback.
        String cacheName = "" + new Date().getTime();
        // An empty copy means nothing is buffered, so a saved file is sent instead;
        // loadTrack(true) reads one only when the folder holds at least two files.
        if (obj.size() == 0) {
            ArrayList<Track> tempTrackList = loadTrack(true);
            if (tempTrackList != null && tempTrackList.size() > 0) {

                trackCache.put(cacheName, tempTrackList);
                requestForConfig(BooleanParser.getInstance().toJson(tempTrackList), cacheName);
            }

        } else {

            trackCache.put(cacheName, obj);
            requestForConfig(BooleanParser.getInstance().toJson(obj), cacheName);
            trackList.clear();
        }
    }

    /**
     * 上传log
     *
     * @param data     上传的log
     * @param callback cache命名
     */
    private void requestForConfig(final String data, final String callback) {
        RequestParams params = new RequestParams();
        params.url = AppConfig.ApiUrls.collectLogUrl;
        params.paramString = data.replace("\t", "");

        AsyncHttpClient client = new AsyncHttpClient();
        DataCallback dataCallback = new DataCallback() {

            @Override
            public void onBegin() {
                NewLogUtils.e("fn-track", "url = " + AppConfig.ApiUrls.collectLogUrl);
                NewLogUtils.e("fn-track", "data = " + data);
            }

            @Override
            public void onSuccess(Object obj, boolean isFromCache) {
                NewLogUtils.e("fn-track", "result = success");
                // Reached through getInstence, so after closeLog this runs on a new instance whose
                // trackCache lacks the key and nothing changes; closeLog has already queued that
                // batch for writing.
                NewLogUtils.getInstence().resolveCache(true, callback);
            }

            @Override
            public void onFail(Context context, RequestFailureReason failureReason) {
                NewLogUtils.e("fn-track", "result = fail; error= " + failureReason.getFailureType());

                NewLogUtils.getInstence().resolveCache(false, callback);

                // Besides requeueing the batch, a failure is reported to a separate pixel URL with
                // the error code and message and a device description; that report has no
                // callback.
                RequestParams params = new RequestParams();
                params.url = AppConfig.ApiUrls.trackPixelUrl;
                HashMap hashMap = new HashMap();
                hashMap.put("errorcode", failureReason.getErrorCode());
                hashMap.put("errorcontent", failureReason.getErrorMessage());
                HashMap device = new HashMap();
                device.put("android_ver", Build.VERSION.RELEASE);
                device.put("model", Build.MODEL);
                device.put("brand", Build.BRAND);
                device.put("identifier", Utils.getDeviceIdentifier());
                device.put("systemName", "");
                device.put("systemVersion", "");
                device.put("carrierName", Utils.getSimOperatorName());
                device.put("resolution", Utils.getScreenSizeString().replace("|", "x"));
                device.put("mac", Utils.getLocalMacAddress(context));
                hashMap.put("device", device);
                params.paramString = BooleanParser.getInstance().toJson(hashMap);

                AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
                asyncHttpClient.getDataFromServer(FNApplication.getInstance(), false, params, true, null);
            }
        };
        dataCallback.callback = callback;
        client.getDataFromServer(FNApplication.getInstance(), false, params, false, dataCallback);
    }


    /**
     * The default Handler constructor binds to the looper of the thread that creates it, which is
     * the thread calling saveTask. Message 1 from TaskThread means the batch was written, so its
     * trackStore entry is dropped.
     */
    class TaskHandler extends Handler {

        private String key;

        public TaskHandler(String key) {
            this.key = key;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    if (key != null) {

                        trackStore.remove(key);
                    }
                    break;
            }
        }
    }

    /**
     * 根据上传结果处理trackCache中对应的缓存
     *
     * @param success
     * @param callback
     */
    final void resolveCache(boolean success, String callback) {

        // Success only forgets the batch. Failure appends it to trackStoreCache; once that list
        // reaches STORELIMITNUM it is filed in trackStore under this key and written out. Example:
        // failed batches of 50 and then 50 make 100, which is at least 60, so all 100 go to disk
        // together.
        if (success) {
            if (trackCache.containsKey(callback)) {
                trackCache.remove(callback);
            }
        } else {
            if (trackCache.containsKey(callback)) {

                ArrayList<Track> cacheList = trackCache.get(callback);
                if (cacheList != null) {
                    trackStoreCache.addAll(cacheList);
                    trackCache.remove(callback);
                    if (trackStoreCache.size() >= STORELIMITNUM) {
                        // A clone is stored because trackStoreCache is cleared on the next line
                        // while the write thread still needs the records.
                        trackStore.put(callback, (ArrayList<Track>) trackStoreCache.clone());
                        trackStoreCache.clear();
                        saveTask(trackStore, callback);
                    }
                }
            }
        }
    }

    /**
     * 加载配置信息
     */
    private void loadConfig() {

        taskLimit = new StringBuilder();
        setDefaultConfig();
        //设置各种触发器
        initConfig();
    }

    /**
     * 设置默认的设置数据
     */
    private void setDefaultConfig() {
        taskLimit.append(STARTTOUPLOAD);
        taskLimit.append(STOPTOUPLOAD);
        taskLimit.append(TIMETOUPLOAD);
        taskLimit.append(EXCESSTOUPLOAD);
    }

    /**
     * 加载本地信息到内存
     */
    private void loadData() {

        trackList = loadTrack(false);
    }

    /**
     * 从存储空间加载数据
     */
    private ArrayList<Track> loadTrack(boolean isUpload) {

        ArrayList<Track> dataList;

        File folder = new File(LOGFILEDIR);
        // listFiles returns null when the folder is missing, and its order is not defined, so
        // which file comes first is not fixed.
        File[] files = folder.listFiles();

        // Loading for upload needs at least two files: with only one, it returns an empty list and
        // leaves that file in place. At startup a single file is enough.
        if (files == null || files.length <= (isUpload ? 1 : 0)) {
            dataList = new ArrayList<Track>();
        } else {

            File track = files[0];
            if (track == null) {
                dataList = new ArrayList<Track>();
            } else {
                try {
                    String result = FileUtils.readFileToString(track);
                    if (TextUtils.isEmpty(result)) {

                        dataList = new ArrayList<Track>();
                    } else {

                        dataList = (ArrayList<Track>) BooleanParser.getInstance().toList(result, Track.class);
                        // The file is deleted only after a parse; an empty file or a read error
                        // leaves it on disk.
                        track.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    dataList = new ArrayList<Track>();
                }
            }
        }

        return dataList;
    }

    //时间任务

    /**
     * 设置时间轮询
     *
     * @param open
     */
    private void resetAlarm(boolean open) {

        Intent i = new Intent("ALARM");
        PendingIntent operation = null;
        // Request code 0 and the fixed "ALARM" action give a matching PendingIntent on every call,
        // so cancel() stops the one set earlier.
        operation = PendingIntent.getBroadcast(FNApplication.getInstance(), 0, i, 0);
        AlarmManager alarmManager = (AlarmManager) FNApplication.getInstance().getSystemService(
                Context.ALARM_SERVICE);

        if (open) {
            // The first trigger time of 60 000 ms after the epoch is already past, so the alarm
            // fires at once and then about every minute; RTC alarms do not wake the device.
            alarmManager.setRepeating(AlarmManager.RTC, LOGLIMITTIME,
                    LOGLIMITTIME, operation);
        } else {

            alarmManager.cancel(operation);
        }
    }

    //任务类

    /**
     * 将参数List保存到存储空间
     *
     */
    class TaskThread implements Runnable {

        private ArrayList<Track> trackStoreList;
        private android.os.Handler handler;

        /**
         * handler may be null, as when closeLog queues the write, and then no result is reported.
         */
        public TaskThread(ArrayList<Track> trackStoreList, android.os.Handler handler) {
            this.trackStoreList = trackStoreList;
            this.handler = handler;

        }

        /**
         * 当前线程运行
         */
        @Override
        public void run() {
            //保存到存储空间
            boolean success = saveLog(trackStoreList);
            //通知保存结果
            if (handler != null) {
                handler.sendEmptyMessage(success ? 1 : 0);
            }
        }

        /**
         * @return 存储是否成功
         */
        private boolean saveLog(ArrayList<Track> obj) {

            List fileList = obj;

            int fileSize = fileList.size();

            if (fileSize != 0) {
                // Splits the list into chunks of FILESIZE. Example: 120 records give fileMaxNum 2
                // and the chunks 0-50, 50-100 and 100-120; with exactly 100 the last chunk is
                // empty and skipped.
                int fileMaxNum = fileSize / FILESIZE;

                int temp = fileList.size();
                long time = new Date().getTime();
                for (int i = 0; i < fileMaxNum + 1; i++) {

                    List subList;
                    if (i == fileMaxNum) {
                        subList = fileList.subList(i * FILESIZE, temp);

                    } else {
                        subList = fileList.subList(i * FILESIZE, (i + 1) * FILESIZE);
                    }
                    if (subList.isEmpty()) {
                        continue;
                    }

                    // i is added to the timestamp as a number, so the chunks get consecutive
                    // names: tracklog<time>.log, tracklog<time+1>.log and so on.
                    saveFile(LOGFILEDIR + "/tracklog" + (i + time) + ".log", subList);
                }
            }

            return true;
        }
    }

    //logUtil

    private static boolean isLogEnabled = false;

    private static final String TAG_CONTENT_PRINT = "%s:%s.%s:%d";

    private static String TAG = "com.calmebex.market";

    private static StackTraceElement getCurrentStackTraceElement() {
        // Frame 4 is taken at a fixed depth, so an extra call between the logging caller and this
        // method changes which frame is reported; the one-argument overloads add such a call.
        return Thread.currentThread().getStackTrace()[4];
    }

    private static String getContent(StackTraceElement e) {
        return String.format(TAG_CONTENT_PRINT, TAG, e.getClassName(), e.getMethodName(),
                e.getLineNumber());
    }

    public static void d(String tag, String msg) {
        if (isLogEnabled) {
            StackTraceElement e = getCurrentStackTraceElement();
            Log.d(tag, getContent(e) + ">" + msg);
        }
    }

    public static void d(String tag, int msg) {
        if (isLogEnabled) {
            StackTraceElement e = getCurrentStackTraceElement();
            Log.d(tag, getContent(e) + ">" + msg);
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isLogEnabled) {
            StackTraceElement e = getCurrentStackTraceElement();
            Log.i(tag, getContent(e) + ">" + msg);
        }
    }

    public static void i(String tag, int msg) {
        if (isLogEnabled) {
            StackTraceElement e = getCurrentStackTraceElement();
            Log.i(tag, getContent(e) + ">" + msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (isLogEnabled) {
            StackTraceElement e = getCurrentStackTraceElement();
            Log.w(tag, getContent(e) + ">" + msg);
        }
    }

    public static void w(String tag, int msg) {
        if (isLogEnabled) {
            StackTraceElement e = getCurrentStackTraceElement();
            Log.w(tag, getContent(e) + ">" + msg);
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (isLogEnabled) {
            StackTraceElement e = getCurrentStackTraceElement();
            Log.v(tag, getContent(e) + ">" + msg);
        }
    }

    public static void v(String tag, int msg) {
        if (isLogEnabled) {
            StackTraceElement e = getCurrentStackTraceElement();
            Log.v(tag, getContent(e) + ">" + msg);
        }
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isLogEnabled) {
            StackTraceElement e = getCurrentStackTraceElement();
            Log.e(tag, getContent(e) + ">" + msg);
        }
    }

    public static void e(String tag, int msg) {
        if (isLogEnabled) {
            StackTraceElement e = getCurrentStackTraceElement();
            Log.e(tag, getContent(e) + ">" + msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

}
