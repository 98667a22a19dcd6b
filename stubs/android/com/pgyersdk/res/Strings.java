// Stand-in for the feedback SDK's text table (com.pgyersdk.res.Strings): messages by number.
package com.pgyersdk.res;

import android.util.SparseArray;

public class Strings {
    private static final SparseArray<String> TEXT = new SparseArray<String>();

    static {
        TEXT.put(1040, "Feedback");
        TEXT.put(1041, "Your email");
        TEXT.put(1042, "Describe the problem");
        TEXT.put(1043, "Attach screenshot");
        TEXT.put(1044, "Shake detected: send feedback?");
        TEXT.put(1045, "Send");
        TEXT.put(1046, "Please enter a valid email address");
        TEXT.put(1048, "Submit");
        TEXT.put(1049, "Cancel");
        TEXT.put(1050, "Feedback sent, thank you");
        TEXT.put(1051, "Feedback could not be sent");
        TEXT.put(1056, "Feedback discarded");
        TEXT.put(1057, "Network permission is missing");
        TEXT.put(1060, "No accelerometer: shake feedback is off");
        TEXT.put(1063, "Please enter your email");
    }

    public static String get(int id) {
        return TEXT.get(id, "");
    }
}
