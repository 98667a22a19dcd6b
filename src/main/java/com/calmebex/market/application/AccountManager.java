/*
 * Keeps the signed-in member's session in memory and mirrors it to local storage. Every update
 * method first writes into fnUserInfo, and then syncFromUserInfo copies its non-empty values into
 * the flat public fields and calls save(), which serializes netUserInfo and fnUserInfo into a
 * TBUserOfFN record keyed by uid. The login methods run in a fixed order: the last user name, then
 * the token, then the member data, then the uid and auto-login preferences. Logout reverses this
 * by deleting the stored keys, resetting the fields and clearing the shopping cart and other
 * account caches.
 */
package com.calmebex.market.application;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.EncryptedPrefs;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.account.bean.AccountCheckUser;
import com.calmebex.market.account.bean.NetLogout;
import com.calmebex.market.account.model.AccountSignData;
import com.calmebex.market.common.bean.FNUserInfo;
import com.calmebex.market.common.bean.NetUserInfo;
import com.calmebex.market.common.monitor.MonitorHub;
import com.calmebex.market.order.bean.Storelist;
import com.calmebex.market.request.CacheUtils;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.storage.bean.TBUserOfFN;
import com.calmebex.market.storage.UserOfFNStore;
import com.calmebex.market.utils.AccountCacheCleaner;
import com.calmebex.market.utils.Utils;
import com.calmebex.moumou.global.MMAdminUser;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class AccountManager {

    public String uid = "";
    public String token = "";
    public String userName = "";
    public String displayName = "";
    public String mobileNo = "";
    public String emailNo = "";
    /**
     * These city and area defaults must match the ones in reset() and updateCity() and
     * updateArea(), because those methods fall back to the same values.
     */
    public String cityCode = "CS000016";
    public String areaCode = "CS000016-0-0-0";
    public String cityName = "上海";
    public String reserveTextOne;
    public String reserveTextTwo;
    /** The self pick-up contact of the chosen store (set by the store's info, read by the order). */
    public String receiverName = "";
    public String receiverPhone = "";

    public int loginType;

    /**
     * 网络登陆信息
     */
    public NetUserInfo netUserInfo;
    /**
     * 本地缓存信息
     */
    public FNUserInfo fnUserInfo;

    /**
     * Both info objects are created here so the update methods can write into fnUserInfo without a
     * null check.
     */
    public AccountManager() {
        netUserInfo = new NetUserInfo();
        fnUserInfo = new FNUserInfo();
    }

    /**
     * 重置本地缓存信息
     */
    public void reset() {
        // Only this method clears the flat fields, because syncFromUserInfo never copies an empty
        // value over an existing one. The receiver fields are cleared only here.
        uid = "";
        token = "";
        userName = "";
        displayName = "";
        mobileNo = "";
        emailNo = "";
        cityCode = "CS000016";
        areaCode = "CS000016-0-0-0";
        cityName = "上海";
        receiverName = "";
        receiverPhone = "";
        loginType = 0;
        netUserInfo = new NetUserInfo();
        fnUserInfo = new FNUserInfo();
    }

    /**
     * @param: [storelist]
     * @return: void
     * @description:更新门店信息
     */
    public void updateStorelist(Storelist storelist) {
        // A null store is ignored, so the store already held in fnUserInfo is kept.
        if (!StringHelper.getInstance().isNull(storelist)) {
            fnUserInfo.storelist = storelist;
            syncFromUserInfo();
        }
    }

    public void updateToken(String cachedToken) {
        // The token is only written when it is non-empty and differs from fnUserInfo.token. Each
        // real change signals the start of a cart update before the sync.
        if (!StringHelper.getInstance().isEmpty(cachedToken) && !fnUserInfo.token.equals(cachedToken)) {
            fnUserInfo.token = cachedToken;
            MonitorHub.getInstance().notifyCartUpdateStart();
            syncFromUserInfo();
        }
    }

    public void updateCartNumber(int cartNumber) {
        // A count of 0 is skipped, so this method never sets the stored cart number to zero.
        if (cartNumber != 0) {
            fnUserInfo.cartNumber = cartNumber;
            syncFromUserInfo();
        }
    }

    /**
     * 更新城市信息
     *
     * @param cityName
     */
    public void updateCity(String cityCode, String cityName) {
        // If either value is empty, both fall back to the default city together, so the code and
        // the name always stay a matching pair.
        if (StringHelper.getInstance().isEmpty(cityName) || StringHelper.getInstance().isEmpty(cityCode)) {
            cityName = "上海";
            cityCode = "CS000016";
        }
        // If the city is unchanged, the method returns here, with no cart notice, no preference
        // write and no save.
        if (fnUserInfo.cityName.equals(cityName) && fnUserInfo.cityCode.equals(cityCode)) {
            return;
        }
        fnUserInfo.cityName = cityName;
        fnUserInfo.cityCode = cityCode;
        MonitorHub.getInstance().notifyShopcartUpdate(cityCode, cityName);
        // The city code and name are kept in EncryptedPrefs as well as in the saved record.
        EncryptedPrefs.getInstance(FNApplication.getContext()).putString("app_account_save_city_code", cityCode);
        EncryptedPrefs.getInstance(FNApplication.getContext()).putString("app_account_save_city_name", cityName);
        syncFromUserInfo();
    }

    public void updateArea(String cachedAreaCode) {

        // An empty code, or one of 8 characters or fewer, counts as the current city.
        boolean isCurrentCity = true;
        String currentCityCode;

        if (StringHelper.getInstance().isEmpty(cachedAreaCode)) {
            cachedAreaCode = "CS000016-0-0-0";
        } else {
            if (cachedAreaCode.length() > 8) {
                // The first 8 characters are the city part. For example, "CS000016-0-0-0" gives
                // "CS000016", which is compared with the account's cityCode.
                currentCityCode = cachedAreaCode.substring(0, 8);
                String accountCityCode = FNApplication.getInstance().getAccount().cityCode;
                if (!currentCityCode.equals(accountCityCode)) {
                    isCurrentCity = false;
                }
            }
        }
        fnUserInfo.areaCode = cachedAreaCode;
        // A change of city sends a cart notice with the manager's current cityCode and cityName
        // and persists the area code. A default area code set from empty input is not written to
        // the preferences.
        if (!isCurrentCity) {//不是当前城市时
            MonitorHub.getInstance().notifyShopcartUpdate(cityCode, cityName);
            EncryptedPrefs.getInstance(FNApplication.getContext()).putString("app_account_save_area_code", cachedAreaCode);
        }

        syncFromUserInfo();
    }

    /**
     * 同步本地缓存信息
     */
    public void syncFromUserInfo() {
        // Every field is copied only when it is non-empty, so a blank value in fnUserInfo leaves
        // the earlier flat value in place.
        if (!StringHelper.getInstance().isEmpty(fnUserInfo.uid)) {
            uid = fnUserInfo.uid;
        }
        if (!StringHelper.getInstance().isEmpty(fnUserInfo.token)) {
            token = fnUserInfo.token;
        }
        if (!StringHelper.getInstance().isEmpty(fnUserInfo.username)) {
            userName = fnUserInfo.username;
        }
        if (!StringHelper.getInstance().isEmpty(fnUserInfo.displayName)) {
            displayName = fnUserInfo.displayName;
        }
        if (!StringHelper.getInstance().isEmpty(fnUserInfo.mobileNo)) {
            mobileNo = fnUserInfo.mobileNo;
        }
        if (!StringHelper.getInstance().isEmpty(fnUserInfo.emailNo)) {
            emailNo = fnUserInfo.emailNo;
        }
        if (!StringHelper.getInstance().isEmpty(fnUserInfo.cityCode)) {
            cityCode = fnUserInfo.cityCode;
        }
        if (!StringHelper.getInstance().isEmpty(fnUserInfo.areaCode)) {
            areaCode = fnUserInfo.areaCode;
        }
        if (!StringHelper.getInstance().isEmpty(fnUserInfo.cityName)) {
            cityName = fnUserInfo.cityName;
        }
        if (!StringHelper.getInstance().isNull(fnUserInfo.loginType)) {
            loginType = fnUserInfo.loginType;
        }

        // Every sync ends with a save, so each update method also persists the record.
        save();
    }

    /**
     * 赋值
     *
     * @param netUserInfo
     * @param password
     */
    public void applyNetUserInfo(NetUserInfo netUserInfo, String password) {
        // The net object replaces the held one, and its non-empty fields are copied into
        // fnUserInfo under local names: mem_mobile becomes mobileNo and mem_guid becomes uid.
        if (netUserInfo == null) {
            return;
        }

        this.netUserInfo = netUserInfo;
        if (!StringHelper.getInstance().isEmpty(netUserInfo.userName)) {
            fnUserInfo.username = netUserInfo.userName;
        }
        if (!StringHelper.getInstance().isEmpty(netUserInfo.mem_mobile)) {
            fnUserInfo.mobileNo = netUserInfo.mem_mobile;
        }
        if (!StringHelper.getInstance().isEmpty(netUserInfo.token)) {
            fnUserInfo.token = netUserInfo.token;
        }
        if (!StringHelper.getInstance().isEmpty(netUserInfo.email)) {
            fnUserInfo.emailNo = netUserInfo.email;
        }
        if (!StringHelper.getInstance().isEmpty(netUserInfo.mem_guid)) {
            fnUserInfo.uid = netUserInfo.mem_guid;
        }
        if (!StringHelper.getInstance().isEmpty(password)) {
            fnUserInfo.password = password;
        }

        syncFromUserInfo();
    }

    /**
     * 赋值
     *
     * @param checkUser
     */
    public void applyCheckUser(AccountCheckUser checkUser) {
        if (checkUser == null) {
            return;
        }

        // Email and name are written to both the flat fields and fnUserInfo, so they are set even
        // before the sync.
        if (!StringHelper.getInstance().isEmpty(checkUser.getUserEmail())) {
            emailNo = checkUser.getUserEmail();
            fnUserInfo.emailNo = checkUser.getUserEmail();
        }
        if (!StringHelper.getInstance().isEmpty(checkUser.getMem_name())) {
            // A non-empty mem_name sets both displayName and userName.
            displayName = checkUser.getMem_name();
            fnUserInfo.displayName = checkUser.getMem_name();

            userName = checkUser.getMem_name();
            fnUserInfo.username = checkUser.getMem_name();
        }
        if (!StringHelper.getInstance().isEmpty(checkUser.getHead_portrait())) {
            fnUserInfo.head_portrait = checkUser.getHead_portrait();
        }
        if (!StringHelper.getInstance().isEmpty(checkUser.getMemLevel())) {
            fnUserInfo.memLevel = checkUser.getMemLevel();
        }
        if (!StringHelper.getInstance().isEmpty(checkUser.getMemLevelIcon())) {
            fnUserInfo.memLevelIcon = checkUser.getMemLevelIcon();
        }
        if (!StringHelper.getInstance().isEmpty(checkUser.getMoumouUrl())) {
            fnUserInfo.moumouUrl = checkUser.getMoumouUrl();
        }
        if (!StringHelper.getInstance().isEmpty(checkUser.getMemberClubUrl())) {
            fnUserInfo.memberClubUrl = checkUser.getMemberClubUrl();
        }
        if (!StringHelper.getInstance().isEmpty(checkUser.getMemLevelDesc())) {
            fnUserInfo.memLevelDesc = checkUser.getMemLevelDesc();
        }

        // These flags are copied without an emptiness check, so the check-user response always
        // overwrites them.
        fnUserInfo.isExist = checkUser.getIsExist();
        fnUserInfo.userType = checkUser.getUserType();
        fnUserInfo.email_bind = checkUser.getEmail_bind();
        fnUserInfo.phone_bind = checkUser.getPhone_bind();
        fnUserInfo.isvvip = checkUser.getIsvvip();
        fnUserInfo.issetPassword = checkUser.getIssetPassword();
        fnUserInfo.moumouNewMsg = checkUser.getMoumouNewMsg();

        syncFromUserInfo();
    }

    /**
     * 设置本地缓存信息
     *
     * @param fnUserInfo
     */
    public void setFnUserInfo(FNUserInfo fnUserInfo) {
        if (fnUserInfo == null) {
            return;
        }
        // The whole local object is replaced, and then its non-empty fields are copied out.
        this.fnUserInfo = fnUserInfo;
        syncFromUserInfo();
    }

    /**
     * @des:取得之前登陆过的账号
     */
    public boolean restoreSavedUser(String uid) {
        List<TBUserOfFN> saveLs = UserOfFNStore.getInstance().queryByUid(uid);

        // An empty or missing result returns false, and the session is left unchanged.
        if (StringHelper.getInstance().isEmpty(saveLs) || saveLs.size() == 0) {
            return false;
        }

        // When several records match the uid, only the first one is used.
        TBUserOfFN user = saveLs.get(0);

        try {
            String localUserInfo = new String(user.getLocalUserInfo().getBytes(), "UTF-8");
            String netUserInfo = new String(user.getNetUserInfo().getBytes(), "UTF-8");

            FNUserInfo info = BooleanParser.getInstance().fromJson(localUserInfo, FNUserInfo.class);
            // Local info is applied first, then the net info together with the stored password.
            // Non-empty net fields therefore override the local username, mobile, token, email and
            // uid.
            setFnUserInfo(info);

            NetUserInfo netUser = BooleanParser.getInstance().fromJson(netUserInfo, NetUserInfo.class);
            applyNetUserInfo(netUser, info.password);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Returns true whenever a record was found, even if the encoding step threw an exception.
        return true;
    }

    /**
     * 保存
     */
    public void save() {

        // Builds a record from the current uid, both info objects as JSON and the current time in
        // milliseconds.
        TBUserOfFN user = new TBUserOfFN();
        user.setUid(uid);
        try {
            String netUserInfo = new String(BooleanParser.getInstance().toJson(this.netUserInfo).getBytes(), "UTF-8");
            String localUserInfo = new String(BooleanParser.getInstance().toJson(fnUserInfo).getBytes(), "UTF-8");
            user.setNetUserInfo(netUserInfo);
            user.setLocalUserInfo(localUserInfo);
            user.setCreateTime(System.currentTimeMillis());
            UserOfFNStore.getInstance().remove(user);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除本地
     */
    public void delete() {
        // Removes only the uid, token and auto-login keys. The city, area and last user name
        // preferences are kept.
        EncryptedPrefs.getInstance(FNApplication.getContext()).removeKey("app_account_uid");
        EncryptedPrefs.getInstance(FNApplication.getContext()).removeKey("app_account_token");
        EncryptedPrefs.getInstance(FNApplication.getContext()).removeKey("app_account_is_auto_login");
        UserOfFNStore.getInstance().delete();
    }

    /**
     * 是否已登录
     */
    public boolean isLogin() {
        // Logged in means that both the in-memory uid and token are non-empty.
        if (StringHelper.getInstance().isEmpty(uid) || StringHelper.getInstance().isEmpty(token)) {
            return false;
        }
        return true;
    }

    /**
     * 是否自动登录
     */
    public boolean isAutoLogin() {

        // When the key has never been written, auto-login defaults to true.
        return EncryptedPrefs.getInstance(FNApplication.getContext()).getBoolean("app_account_is_auto_login", true);
    }

    /**
     * 登录
     *
     * @param netUserInfo
     */
    public void login(NetUserInfo netUserInfo) {
        // Passes a null user name and password, which both downstream steps skip, and sets
        // auto-login to true.
        completeLogin(netUserInfo, null, null, true);
    }

    public void completeLogin(NetUserInfo netUserInfo, String userName, String password, boolean isAutoLogin) {
        if (netUserInfo != null) {
            // saveToken runs before applyNetUserInfo, so the token is synced and saved first. The
            // uid preference is written after the apply, once the uid field holds mem_guid.
            saveLastLoginUserName(userName);
            saveToken(netUserInfo.token);
            applyNetUserInfo(netUserInfo, password);
            EncryptedPrefs.getInstance(FNApplication.getContext()).putString("app_account_uid", uid);
            // The stored auto-login flag is what logoutIfNotAutoLogin later checks.
            EncryptedPrefs.getInstance(FNApplication.getContext()).putBoolean("app_account_is_auto_login", isAutoLogin);
            // the chat learns its user from the chat server, by this member's token
            MMAdminUser.get().checkMoumou(null);
            Logger.getInstance().e("test ====> weixin FNApplication login = " + isLogin());
        }
    }

    public void loginWithCredentials(String userName, String password, String token, String uid, boolean isAutoLogin) {
        // Wraps the separate credentials in a NetUserInfo so they follow the same path as a server
        // login.
        NetUserInfo info = new NetUserInfo();
        info.userName = userName;
        info.token = token;
        info.mem_guid = uid;
        completeLogin(info, userName, password, isAutoLogin);
    }

    /**
     * 登出
     */
    public void logout(NetLogout netLogout) {

        // A null logout response does nothing, and the session stays intact.
        if (netLogout != null) {
            delete();
            reset();
            // Runs after delete() and reset(), so the stored token key is absent and any non-empty
            // token from the response is written again.
            saveToken(netLogout.token);
            CacheUtils.clear();
            AccountSignData.oneInstance().clearData();
            ShopcartModel.oneInstance().clear();
            AccountCacheCleaner.clearAccountData();
            Utils.clearSharedLongCache();
            MMAdminUser.get().clear();

            // Listeners are notified only after all caches are cleared.
            MonitorHub.getInstance().notifyCartChanged();
        }


    }


    /**
     * 非自动登录时，登出
     */
    public void logoutIfNotAutoLogin() {
        if (!isAutoLogin()) {
            delete();
            reset();
            // saveToken ignores an empty value, so the token key that delete() removed stays
            // absent.
            saveToken("");
        }
    }


    /**
     * 是否存在accessToken
     *
     * @return
     */
    public boolean hasAccessToken() {
        // Reads the in-memory token, not the preference.
        if (StringHelper.getInstance().isEmpty(getAccessToken())) {
            return false;
        }
        return true;
    }

    /**
     * userName
     */
    public String getLastLoginUserName() {
        return EncryptedPrefs.getInstance(FNApplication.getContext()).getString("app_account_last_login_user_name");
    }

    /**
     * save userName
     */
    public void saveLastLoginUserName(String name) {

        // An empty name is skipped, and an unchanged name is not written again.
        if (!StringHelper.getInstance().isEmpty(name)) {
            if (!name.equals(EncryptedPrefs.getInstance(FNApplication.getContext()).getString("app_account_last_login_user_name"))) {
                EncryptedPrefs.getInstance(FNApplication.getContext()).putString("app_account_last_login_user_name", name);
            }
        }
    }

    /**
     * 得到AccessToken
     *
     * @return
     */
    public String getAccessToken() {
        return token;
    }

    /**
     * 保存AccessToken
     *
     * @param savedToken
     */
    public void saveToken(String savedToken) {
        if (!StringHelper.getInstance().isEmpty(savedToken)) {
            // Writes only when the token differs from the stored preference. updateToken also
            // skips a token that equals fnUserInfo.token, so the two checks can disagree when the
            // preference and memory differ.
            if (!savedToken.equals(EncryptedPrefs.getInstance(FNApplication.getContext()).getString("app_account_token"))) {
                updateToken(savedToken);
                EncryptedPrefs.getInstance(FNApplication.getContext()).putString("app_account_token", savedToken);
            }
        }
    }
}
