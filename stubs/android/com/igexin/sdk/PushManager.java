// Stand-in for the push SDK's entry (com.igexin.sdk.PushManager), which no registry serves and whose
// push server can't be had. Like the SDK, it talks to the app through the broadcast receiver that the
// manifest registers for ACTION: initialize() hands over a client id (action 10002), and
// deliver() hands over a pushed message (action 10001, with its task id, message id and payload),
// the way a message from the push server arrives.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class PushManager {
    /** The broadcast action that the app's push receiver listens to. */
    public static final String ACTION = "com.igexin.sdk.action.PUSH";

    private static final PushManager INSTANCE = new PushManager();
    private String clientId;
    private final List<Tag> tags = new ArrayList<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * The SDK gets its client id by registering with its push server; here it is a random dashless
     * UUID, made once, kept for the process and broadcast at once.
     */
    public synchronized void initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", clientId);
        context.sendBroadcast(intent);
    }

    /** Sets the client's tags; 0 means done. */
    public synchronized int setTag(Context context, Tag[] newTags) {
        // The tags are only kept locally and 0 is always returned; no server ever hears of them.
        tags.clear();
        tags.addAll(Arrays.asList(newTags));
        return 0;
    }

    public synchronized List<Tag> getTags() {
        return new ArrayList<>(tags);
    }

    /** Delivers a pushed message to the app, as the SDK does when its server pushes one. */
    public void deliver(Context context, String taskId, String messageId, byte[] payload) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        intent.putExtra("action", 10001);
        intent.putExtra("taskid", taskId);
        intent.putExtra("messageid", messageId);
        intent.putExtra("payload", payload);
        context.sendBroadcast(intent);
    }
}
