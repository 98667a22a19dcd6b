/*
 * Keeps the signed-in user's id, username and nickname for the whole process, plus the offset
 * between the server clock and the device clock. Values come from auth, from saved preferences, or
 * from a UserInfoRequest made by checkMoumou. Each successful update is written back to
 * preferences under the three keys, and clear wipes both memory and storage. checkMoumou answers
 * from memory first, then from preferences, then from the network, reporting through the
 * AuthCallback. Preference access goes through MMGlobal.getAppContext, so MMGlobal must be
 * initialized first.
 */
package com.calmebex.moumou.global;

import com.torsano.lib.core.utils.PreferenceUtils;
import com.calmebex.moumou.AuthCallback;
import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.base.net.BaseResponse;
import com.calmebex.moumou.http.protocol.UserInfoRequest;
import com.calmebex.moumou.http.base.MMNetUserInfo;
import com.calmebex.moumou.http.bean.MMUserInfo;
import com.calmebex.moumou.http.response.MMGetUserInfoResponse;
import com.calmebex.moumou.utils.AppUtils;

public class MMAdminUser {

    public static String PREFERENCE_KEY_USERNAME = "moumou_username";

    public static String PREFERENCE_KEY_USERID = "moumou_userid";

    public static String PREFERENCE_KEY_NICKNAME = "moumou_nickname";

    /**
     * The holder class is loaded on the first call to get, which creates the single instance
     * lazily under the JVM's class-initialization guarantees.
     */
    public static MMAdminUser get() {
        return Holder.mgr;
    }

    private static class Holder {
        private static final MMAdminUser mgr = new MMAdminUser();
    }

    String userId = null;

    String userName = null;

    String nickname = null;

    // offset in ms between the server clock and the local clock
    private long serverTime = 0;

    /**
     * Kept in a field so the request callbacks can destroy it once they have reported a result.
     */
    UserInfoRequest protocol;

    protected MMAdminUser() {
    }

    public void checkMoumou(final AuthCallback listener) {
        // Fast path: an id already held in memory answers at once without touching storage.
        if (!AppUtils.isEmpty(userId)) {
            if (listener != null) {
                listener.onResult(true, userId);
            }
            return;
        }
        // Replaces all three in-memory fields with the stored values before deciding whether a
        // network request is needed.
        getInfoFromPreference();
        if (AppUtils.isEmpty(userId)) {
            protocol = new UserInfoRequest(new ActivityCallback() {

                @Override
                public void onSuccess(int type, BaseResponse response, boolean isCache, String rawData) {

                    if (null != response && response instanceof MMGetUserInfoResponse) {
                        MMNetUserInfo ui = ((MMGetUserInfoResponse) response).getBody();
                        if (null != ui) {
                            MMUserInfo userinfo = ui.getUserInfo();
                            if (null != userinfo) {
                                // An id of zero or below is treated as missing and leads to the
                                // failure result.
                                if (userinfo.getId() > 0) {
                                    userId = "" + userinfo.getId();
                                }
                                if (!AppUtils.isEmpty(userinfo.getUserName())) {
                                    userName = userinfo.getUserName();
                                }
                                if (!AppUtils.isEmpty(userinfo.getNickName())) {
                                    nickname = userinfo.getNickName();
                                }

                                // Success needs a usable id; username and nickname may still have
                                // been updated when this check fails.
                                if (!AppUtils.isEmpty(userId)) {
                                    putInfoFromPreference();
                                    protocol.destory();
                                    if (listener != null) {
                                        listener.onResult(true, userId);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    // Reached whenever the response, its body, the user info or the id is missing.
                    protocol.destory();
                    if (listener != null) {
                        listener.onResult(false, null);
                    }
                }

                @Override
                public void onError(int type, int status, String rawData, String desc) {

                    protocol.destory();
                    if (listener != null) {
                        listener.onResult(false, null);
                    }
                }
            });
            protocol.start();

        } else {
            if (listener != null) {
                listener.onResult(true, userId);
            }
        }
    }

    public void clear() {
        userName = null;
        userId = null;
        nickname = null;
        serverTime = 0;

        PreferenceUtils instance = PreferenceUtils.getInstance(MMGlobal.getAppContext());
        instance.remove(PREFERENCE_KEY_USERNAME);
        instance.remove(PREFERENCE_KEY_USERID);
        instance.remove(PREFERENCE_KEY_NICKNAME);
    }

    /**
     * curTime is in seconds. With curTime 2000 and a local clock of 1,995,000 ms, serverTime
     * becomes 5,000 and getServerTime adds 5,000 ms to local time. An empty userid keeps the
     * previous id, while username is always replaced.
     */
    public void auth(String username, String userid, long curTime) {
        this.userName = username;
        if (!AppUtils.isEmpty(userid)) {
            this.userId = userid;
        }
        serverTime = curTime * 1000 - System.currentTimeMillis();
        putInfoFromPreference();
    }

    private void getInfoFromPreference() {
        PreferenceUtils instance = PreferenceUtils.getInstance(MMGlobal.getAppContext());
        userName = instance.getString(PREFERENCE_KEY_USERNAME);
        userId = instance.getString(PREFERENCE_KEY_USERID);
        nickname = instance.getString(PREFERENCE_KEY_NICKNAME);
    }

    /**
     * Writes the current values as they are, nulls included.
     */
    final void putInfoFromPreference() {
        PreferenceUtils instance = PreferenceUtils.getInstance(MMGlobal.getAppContext());
        instance.putString(PREFERENCE_KEY_USERNAME, userName);
        instance.putString(PREFERENCE_KEY_USERID, userId);
        instance.putString(PREFERENCE_KEY_NICKNAME, nickname);
    }

    public String getNickname() {
        // Falls back to the host's MMInitImpl; the result is cached in memory but not saved to
        // preferences.
        if (AppUtils.isEmpty(nickname)) {
            nickname = MMGlobal.getInitImpl().getNickName();
        }

        return nickname;
    }

    public long getServerTime() {
        return System.currentTimeMillis() + serverTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAuthenticated() {

        // Only a null id counts as unauthenticated; an empty string passes this check.
        return null != userId;
    }
}
