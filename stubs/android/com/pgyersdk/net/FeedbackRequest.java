// Stand-in for the feedback SDK's upload (com.pgyersdk.net.FeedbackRequest): there is no feedback service, so a
// request is delivered to the in-memory outbox below and its outcome is posted to the given handler.
package com.pgyersdk.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedbackRequest extends AsyncTask<Void, Void, Boolean> {
    public static final int RESULT_SENT = 1;
    public static final int RESULT_FAILED = 2;
    private static final List<Map<String, Object>> OUTBOX = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    private final Context context;
    private final String email;
    private final String url;
    private final String description;
    private final List<String> files;
    private final File pic;
    private final String voice;
    private final Handler handler;
    private boolean showResult;

    public FeedbackRequest(Context context, String email, String url, String description, List<String> files,
                           File pic, String voice, Handler handler) {
        this.context = context;
        this.email = email;
        this.url = url;
        this.description = description;
        this.files = files;
        this.pic = pic;
        this.voice = voice;
        this.handler = handler;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    /** What the stand-in service received, oldest first. */
    public static List<Map<String, Object>> received() {
        return new ArrayList<Map<String, Object>>(OUTBOX);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Unlike the SDK's request, which uploads the form and its files to the Pgyer service over
        // the network, this one uses no network: it succeeds whenever the email is non-empty and
        // the url is non-null, and it leaves out any listed file that does not exist.
        if (email == null || email.length() == 0 || url == null) {
            return false;
        }
        Map<String, Object> entry = new LinkedHashMap<String, Object>();
        entry.put("url", url);
        entry.put("email", email);
        entry.put("description", description);
        List<String> attached = new ArrayList<String>();
        for (String f : files) {
            if (new File(f).isFile()) {
                attached.add(f);
            }
        }
        if (pic != null && pic.isFile()) {
            attached.add(pic.getPath());
        }
        entry.put("files", attached);
        OUTBOX.add(entry);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        if (handler != null) {
            Message msg = handler.obtainMessage(sent ? RESULT_SENT : RESULT_FAILED);
            msg.arg1 = showResult ? 1 : 0;
            handler.sendMessage(msg);
        }
    }
}
