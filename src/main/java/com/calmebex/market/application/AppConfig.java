/*
 * Holds the app's shared constants and the environment switch that decides which backend every
 * request uses. When EnvConfig is first used, its static block gets a code from 1 to 4 from
 * getEnvironmentCode. The matching use…Environment method then fills the mutable ApiUrls bases,
 * derives the page and endpoint URLs from them in init, and calls fetchConfig. fetchConfig seeds
 * netConfig from cached preferences or a bundled asset, then requests the remote config, and
 * ConfigCallback hands that response back to applyConfig. netConfig, the cached config preferences
 * and the stored environment code are the state these steps share, and getNetConfig reruns the
 * fetch whenever that state is incomplete.
 */
package com.calmebex.market.application;

import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.EncryptedPrefs;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.NetRequestClient;
import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.common.bean.NetConfig;
import com.calmebex.market.common.request2.MiscRequestManager;

public class AppConfig {
    /**
     * Keys into EncryptedPrefs. apiEnvironmentKey is only ever used as a prefix:
     * ApiUrls.environmentName is appended to it to form the key the environment code is stored
     * under, e.g. "app_api_environmentonLine" for the default name.
     */
    public static class PrefKeys {
        public static final String versionCodeKey = "app_version_code";

        public static final String apiEnvironmentKey = "app_api_environment";

        public static final String accountUidKey = "app_account_uid";
        public static final String accountTokenKey = "app_account_token";
        public static final String autoLoginKey = "app_account_is_auto_login";
        public static final String lastLoginUserNameKey = "app_account_last_login_user_name";

        public static final String saveCityCodeKey = "app_account_save_city_code";
        public static final String saveCityNameKey = "app_account_save_city_name";
        public static final String saveAreaCodeKey = "app_account_save_area_code";

        /**
         * configTimeKey and configContentKey cache the last remote config. applyConfig writes
         * them, loadDefaultConfig and ConfigCallback read them, and clearConfigIfEnvChanged
         * removes them.
         */
        public static final String configTimeKey = "app_config_time";
        public static final String configContentKey = "app_config_content";
        public static final String homeFloatingAdvertKey = "app_config_home_floating_advert";
    }

    public static class LogTags {
        /**
         * getSimpleName of this nested class yields "LogTags", so tokenRequestTag below is
         * "LogTags_get_token".
         */
        public static final String TAG = LogTags.class.getSimpleName();
        public static final String tokenRequestTag = TAG + "_get_token";
    }

    /**
     * Several constants here share a value: code3012Alt equals code3012, code3011Alt equals
     * code3011 and ERROR_SHOPCART_MAX_SELECT equals code3006. A switch therefore cannot use both
     * members of such a pair as case labels, and an incoming code cannot tell them apart.
     */
    public static class ErrorCodes {
        public static final int SUCCESS = 0;
        public static final int networkFailureCode = -5;
        public static final int timeoutCode = -4;
        public static final int unknownErrorCode = 9999;

        public static final int minusTwoCode = -2;
        public static final int minusOneCode = -1;

        public static final int userNotFoundCode = 1000;
        public static final int sessionInvalidCode = 1001;
        public static final int paramMissingCode = 1002;
        public static final int orderCreateFailCode = 2001;
        public static final int orderPayFailCode = 2002;
        public static final int orderCancelFailCode = 2003;
        public static final int code3001 = 3001;
        public static final int code3002 = 3002;
        public static final int code3003 = 3003;
        public static final int code3004 = 3004;
        public static final int code3005 = 3005;
        public static final int code3006 = 3006;
        public static final int code3007 = 3007;
        public static final int code3008 = 3008;
        public static final int code3009 = 3009;
        public static final int code3010 = 3010;
        public static final int code3011 = 3011;
        public static final int code3012 = 3012;
        public static final int code4001 = 4001;
        public static final int code5001 = 5001;
        public static final int code502 = 502;
        public static final int code9003 = 9003;
        public static final int code9004 = 9004;
        public static final int code9005 = 9005;
        public static final int code11001 = 11001;
        public static final int code11003 = 11003;
        public static final int code30031 = 30031;
        public static final int code700 = 700;

        public static final int ERROR_PASSWORD_CHANGE = 9000;
        public static final int ERROR_LOGIN_EXPIRE = 9001;
        public static final int ERROR_SHOPCART_MAX_SELECT = 3006;

        public static final int code3012Alt = 3012;
        public static final int code3011Alt = 3011;
        public static final int code204 = 204;
        public static final int code10000 = 10000;

        public static final String notFoundInCacheMsg = "Not found in cache";
        public static final String responseNotJsonMsg = "response is not json";

        public static final String elapsedTimeKey = "elapsedTime";
        public static final String errorCodeKey = "errorCode";
        public static final String errorDescKey = "errorDesc";
        public static final String bodyKey = "body";
        public static final String versionNoKey = "versionNo";
    }

    /**
     * Several values are a plugin string followed directly by a suffix with no separator, e.g.
     * invoiceMainAction is the text of invoicePluginAction plus "invoice_main". Changing one of
     * the plugin strings does not update the others.
     */
    public static class PluginActions {
        public static final String settingPluginAction = "com.calmebex.market_setting_plugin";
        public static final String settingNetAction = "com.calmebex.market_setting_net";
        public static final String userInfoAction = "com.calmebex.market_user_info";

        public static final String invoicePluginAction = "com.calmebex.market.plugin_invoice";
        public static final String invoiceMainAction = "com.calmebex.market.plugin_invoiceinvoice_main";
        public static final String invoiceOrderIdExtra = "com.calmebex.market.plugin_invoiceextra_order_id";
        public static final String invoiceResultExtra = "com.calmebex.market.plugin_invoiceextra_result";

        public static final String moumouPlugin = "com.calmebex.market.plugin_moumou";

        public static final String moumouMainAction = "com.calmebex.market.plugin_moumoumoumou_main";
        public static final String moumouResultExtra = "com.calmebex.market.plugin_moumouextra_result";
    }

    /**
     * Extra names, preference keys and small integer codes; the integer groups reuse the same
     * numbers, so two constants with equal values cannot be told apart once passed as a plain int.
     */
    public static class IntentKeys{
        public static final String BODY = "body";
        public static final String TRACK = "track";
        public static final int RESULT_SUCCESS = 0;
        public static final String extraOrderIdKey = "EXTRA_ORDER_ID";
        public static final String appTag = "calmebex";
        public static final String EXTRA_INTENT = "EXTRA_INTENT";

        public static final int firstStatusCode = 1;
        public static final int secondStatusCode = 2;
        public static final int thirdStatusCode = 3;

        public static final int firstPageType = 1;
        public static final int secondPageType = 2;
        public static final int thirdPageType = 3;
        public static final int fourthPageType = 4;

        public static final int zeroFilterType = 0;
        public static final int firstFilterType = 1;
        public static final int secondFilterType = 2;

        public static final int noneSortType = 0;
        public static final int firstSortType = 1;
        public static final int secondSortType = 2;
        public static final int thirdSortType = 3;

        public static final int firstTabType = 1;
        public static final int secondTabType = 2;
        public static final int thirdTabType = 3;
        public static final int fourthTabType = 4;
        public static final int fifthTabType = 5;

        public static final String shakeNoKey = "SP_KEY_SHAKE_NO";
        public static final String shakeActIdKey = "SP_KEY_SHAKE_ACT_ID";
        public static final String homePageVersionKey = "SP_KEY_HOME_PAGE_VERSION";
        public static final String isGuidedKey = "SP_KEY_IS_GUIDED";
        public static final String densityDpiKey = "SP_KEY_DENSITYDPI";

        public static final int zeroResultCode = 0;
        public static final int firstResultCode = 1;
        public static final int secondResultCode = 2;
        public static final int thirdResultCode = 3;
        public static final int fourthResultCode = 4;
        public static final int fifthResultCode = 5;

        public static final int tenCode = 10;

        public static final String voucherType = "voucher";
        public static final String pointType = "point";
        public static final String bonusType = "bonus";

        public static final String needRefreshExtra = "NeedRefresh";
        public static final String extraSplashImageUrl = "EXTRA_SPLASH_IMAGE_URL";
        public static final String extraSplashImagePath = "EXTRA_SPLASH_IMAGE_PATH";
        public static final String extraSplashTime = "EXTRA_SPLASH_TIME";
        public static final String extraEnableClickClose = "EXTRA_ENABLE_CLICK_CLOSE";
        public static final String extraEnableSlideClose = "EXTRA_ENABLE_SLIDE_CLOSE";

        public static final String extraIsGuide = "EXTRA_IS_GUIDE";
        public static final String extraImageSrcType = "EXTRA_IMAGE_SRC_TYPE";
        public static final String extraSlideImagePaths = "EXTRA_SLIDE_IMAGE_PATHS";

        public static final String adWindowLastTimeKey = "AD_WINDOW_LASTTIME";
        public static final String adWindowLastPicUrlKey = "AD_WINDOW_LASTPICURL";

        public static final String extraAlarmMsg = "EXTRA_ALARM_MSG";
        public static final String extraAlarmSmSeq = "EXTRA_ALARM_SM_SEQ";
        public static final String extraAlarmActSeq = "EXTRA_ALARM_ACT_SEQ";

        public static final String extraAlarmTitle = "EXTRA_ALARM_TITLE";
        public static final String extraAlarmType = "EXTRA_ALARM_TYPE";
        public static final String extraAlarmCityCode = "EXTRA_ALARM_CITY_CODE";
        public static final String extraAlarmCityName = "EXTRA_ALARM_CITY_NAME";

        public static final String extraOrderDetailType = "EXTRA_ORDER_DETAIL_TYPE";

        public static final String extraPackageInfo = "EXTRA_PACKAGE_INFO";
        public static final String isCompleteOrderKey = "IS_COMPLETE_ORDER";
        public static final String extraPackageNo = "EXTRA_PACKAGE_NO";
        public static final String extraPackageIcon = "EXTRA_PACKAGE_ICON";
        public static final String extraPickSeq = "EXTRA_PICK_SEQ";
        public static final String extraDsList = "EXTRA_DSLIST";

        public static final String extraPointType = "EXTRA_POINT_TYPE";
        public static final String extraPointId = "EXTRA_POINT_ID";

        public static final int typeCode103 = 103;
        public static final int firstLevelCode = 1;
        /**
         * The trailing space is part of the prefix, so an amount appended to it is separated from
         * the sign.
         */
        public static final String currencyPrefix = "￥ ";

        public static final int groupOneA = 1;
        public static final int groupOneB = 2;
        public static final int groupOneC = 3;

        public static final int groupTwoA = 1;
        public static final int groupTwoB = 2;

        public static final int groupThreeA = 0;
        public static final int groupThreeB = 1;
        public static final int groupThreeC = 2;

        public static final int groupFourA = 1;
        public static final int groupFourB = 2;
        public static final int groupFourC = 3;

        public static final String emptyText = "";

        public static final String clientIdKey = "clientid";
        public static final String apiVersionKey = "apiVersion";
        public static final String tokenKey = "token";
        public static final String deviceIdKey = "device_id";

        public static final int optionA = 2;
        public static final int optionB = 3;
        public static final int optionC = 4;
        public static final int optionD = 5;

        public static final int optionE = 0;
        public static final int optionF = 1;
        public static final int optionG = 2;

        public static final int optionH = 0;
        public static final int optionI = 1;
        public static final int optionJ = 2;

        public static final int thirdTypeCode = 3;

        public static final int optionK = 0;
        public static final int optionL = 1;

        public static final int optionM = 0;
        public static final int optionN = 1;

        public static final int optionO = 1;
        public static final int optionP = 2;
        public static final int optionQ = 3;

        public static final int optionR = 0;
        public static final int optionS = 1;
        public static final int optionT = 2;

        public static final int optionU = 0;
        public static final int optionV = 1;
        public static final int optionW = 2;

        public static final int optionX = 2;
        public static final int optionY = 1;
        public static final int optionNegativeOne = -1;

        public static final String msgKey = "msg";

        public static final int nineTypeCode = 9;

        public static final String appVersionKey = "appVersion";

    }

    /**
     * The derived paths are computed once from cacheRootDir when the class loads, e.g.
     * imageCachePath is "/CalmeBex/cache/image". They are plain static fields, so reassigning
     * cacheDirPath later does not change them.
     */
    public static class AppPaths {
        public static final String jsBridgeName = "FNJSBridge";
        public static final String downloadTag = "Download_FN";
        public static final String cacheRootDir = "/CalmeBex/cache/";
        public static final String downloadRootDir = "/CalmeBex/download/";
        public static final String frescoCacheDirName = "image_fresco";
        public static String cacheDirPath = cacheRootDir;
        public static String imageCachePath = cacheRootDir + "image";
        public static String frescoCachePath = cacheRootDir + frescoCacheDirName;
        public static String tempCachePath = cacheRootDir + "temp";
        public static String downloadDirPath = downloadRootDir;
        public static final int defaultCacheType = 1;
        public static String emptyPath = "";
        public static String emptyName = "";

        /**
         * Mutable static state with no initializer, so downloadState starts as 0 and
         * pendingDownloadName as null.
         */
        public static int downloadState;
        public static String pendingDownloadName;
        public static final String miPushKeyName = "MIPUSH_KEY";
        public static final String miPushIdName = "MIPUSH_ID";
        public static final String miPushSecretName = "MIPUSH_SECRET";

        public static final int cityTypeOne = 1;
        public static final int cityTypeTwo = 2;
        public static final int cityTypeThree = 3;
        public static final int cityTypeFour = 4;

        public static final String defaultCityName = "上海";
        public static final String defaultCityCode = "CS000016";
        /**
         * defaultCityCodeFull is defaultCityCode followed by three "-0" segments.
         */
        public static final String defaultCityCodeFull = "CS000016-0-0-0";
    }

    /**
     * The base addresses stay null until an EnvConfig use…Environment method assigns them.
     * environmentName affects the choice only through getEnvironmentCode and
     * clearConfigIfEnvChanged, which compare it case-sensitively, so the default "onLine" matches
     * none of "Dev", "Beta" or "Preview" and maps to 4.
     */
    public static class ApiUrls {
        public static String sdkVersion = "5.05";
        public static String versionCode="505";
        public static String environmentName = "onLine";
        public static boolean isEnvLocked;

        public static String memberConfigBaseUrl;
        public static String goodsBaseUrl;
        public static String generalBaseUrl;
        public static String toolBaseUrl;
        public static String shopcartBaseUrl;
        public static String orderBaseUrl;
        public static String distributionBaseUrl;
        public static String miscBaseUrl;

        public static String collectLogUrl;
        public static String trackPixelUrl;

        public static String htmlBaseUrl;
        public static String vvipBaseUrl;

        public static String imUploadUrl;

        /**
         * Builds the config endpoint from memberConfigBaseUrl plus a channel-dependent tag: with
         * versionCode "505" the tag is "a505" on the CalmeBex channel and "ar505" otherwise. If no
         * environment method has run yet, memberConfigBaseUrl is null and string concatenation
         * yields a URL beginning with "null".
         */
        public static String buildConfigUrl() {
            String versionTag = "a" + versionCode;

            if(!MiscRequestManager.getInstance().isCalmeBexChannel()){versionTag = "ar"+versionCode;}

            return memberConfigBaseUrl + versionTag;
        }
    }

    /**
     * netConfig is the single shared config. getNetConfig and release guard it with lock, while
     * the static synchronized methods below lock the EnvConfig class itself, so the two groups do
     * not exclude each other.
     */
    public static class EnvConfig {

        /**
         * Holds the body of the last accepted config response, or the empty NetConfig that
         * fetchConfig puts in place before loading defaults.
         */
        private static NetConfig netConfig;
        private static final Object lock = new Object();

        /**
         * Refetches when the config is absent, has no wirelessAPI, or has an empty miscGettoken,
         * passing forceLoadDefault false so cached preference content is preferred over the
         * bundled asset. It then returns whatever netConfig holds, which can still lack
         * wirelessAPI if neither source supplied it; the remote response is applied separately
         * through ConfigCallback.
         */
        public static NetConfig getNetConfig() {
            if (netConfig == null || netConfig.wirelessAPI == null || StringHelper.getInstance().isEmpty(netConfig.wirelessAPI.miscGettoken)) {
                synchronized (lock) {
                    // fetchConfig is static synchronized, so this holds lock and then the class
                    // monitor. The code passed here comes from getEnvironmentCode, whose own
                    // mapping never yields 0 from an unset value.
                    fetchConfig(getEnvironmentCode(), false);
                }
            }

            return netConfig;
        }

        /**
         * Dropping the reference makes the next getNetConfig call start a new fetch.
         */
        public static void release() {
            synchronized (lock) {
                netConfig = null;
            }
        }

        /**
         * These page and endpoint URLs are filled by init() from the ApiUrls bases and stay null
         * until an environment method has run.
         */
        public static String tokenHtmlUrl;
        public static String rtCommonProblemUrl;//常见问题 url
        public static String rtAboutUrl;
        public static String rtServiceItemUrl;//服务条款 url
        public static String rtSpecialAnnouncementUrl;
        public static String rtVoucherUrl;
        public static String rtPointsUrl;
        public static String rtGrowUpUrl;//成长值规则
        public static String rtMemberExplainUrl;

        public static String appCommonProblemUrl;//常见问题 url
        public static String appAboutUrl;
        public static String appServiceItemUrl;//服务条款 url
        public static String appSpecialAnnouncementUrl;
        public static String appVoucherUrl;
        public static String appPointsUrl;
        public static String appGrowUpUrl;//成长值规则
        public static String appMemberExplainUrl;

        public static String urgentUrl;//加急html
        public static String rtUrgentUrl;//rt加急html
        public static String appBalanceUrl;//余额

        public static String acppUrl;
        public static String inStorePickupUrl;//门店自提

        public static String categoryUrl;
        public static String extraApiUrl;
        public static String nextAddressUrl;
        public static String deviceRecodeUrl;
        public static String categoryAltUrl;
        public static String flashUrl;
        public static String cityListUrl;
        public static String recHotSaleUrl;
        public static  String appLogUrl;
        public static  String freeBuyForCardUrl;
        public static  String vvipCardNumListUrl;
        public static  String delVvipCardNumsUrl;
        public static  String addVvipCardNumUrl;
        public static  String verificationCodeUrl;
        public static  String reservationUrl;

        /**
         * Fixed plugin download addresses that the environment switch does not change.
         */
        public static String pluginTestApkUrl = "https://apk.shopgo.example/plugin_test/market-plugin-invoice.apk";
        public static String pluginApkUrl = "https://apk.shopgo.example/plugin/market-plugin-invoice.apk";
        public static String pluginApk16Url = "https://apk.shopgo.example/plugin/market-plugin-invoice-16.apk";

        //按环境码加载对应的接口地址
        static {
            // Runs once, on first use of EnvConfig. getEnvironmentCode may write preferences here
            // through FNApplication.getContext(), so this needs that context at first use. A code
            // outside 1–4 selects no environment and leaves every base and derived URL null.
            switch (getEnvironmentCode()) {
                case 1:
                    useDevEnvironment();
                    break;
                case 2:
                    useBetaEnvironment();
                    break;
                case 3:
                    usePreviewEnvironment();
                    break;
                case 4:
                    useOnlineEnvironment();
                    break;
            }
        }

        /**
         * Each URL is a current ApiUrls base followed by a fixed path, so this must run after the
         * bases are assigned. For example, with htmlBaseUrl ending in "/", tokenHtmlUrl becomes
         * that base followed by "token.html". Run before assignment, every result would begin with
         * "null".
         */
        public static void init() {
            tokenHtmlUrl = ApiUrls.htmlBaseUrl + "token.html";
            rtCommonProblemUrl = ApiUrls.htmlBaseUrl + "rt_about/common_problem.html";
            rtAboutUrl = ApiUrls.htmlBaseUrl + "rt_about/about_rt.html";
            rtServiceItemUrl = ApiUrls.htmlBaseUrl + "rt_about/service_item.html";
            rtSpecialAnnouncementUrl = ApiUrls.htmlBaseUrl + "rt_about/special_announcement.html";
            rtVoucherUrl = ApiUrls.htmlBaseUrl + "rt_about/voucher.html";
            rtPointsUrl = ApiUrls.htmlBaseUrl + "rt_about/jifen.html ";
            rtGrowUpUrl = ApiUrls.htmlBaseUrl + "rt_about/growup.html";
            rtMemberExplainUrl = ApiUrls.htmlBaseUrl + "rt_about/member_explain.html";

            appCommonProblemUrl = ApiUrls.htmlBaseUrl + "app_about/common_problem.html";
            appAboutUrl = ApiUrls.htmlBaseUrl + "app_about/about_fn.html";
            appServiceItemUrl = ApiUrls.htmlBaseUrl + "app_about/service_item.html";
            appSpecialAnnouncementUrl = ApiUrls.htmlBaseUrl + "app_about/special_announcement.html";
            appVoucherUrl = ApiUrls.htmlBaseUrl + "app_about/voucher.html";
            appPointsUrl = ApiUrls.htmlBaseUrl + "app_about/jifen.html ";
            appGrowUpUrl = ApiUrls.htmlBaseUrl + "app_about/growup.html";
            appMemberExplainUrl = ApiUrls.htmlBaseUrl + "app_about/member_explain.html";

            urgentUrl = ApiUrls.htmlBaseUrl + "about/urgent.html";
            rtUrgentUrl = ApiUrls.htmlBaseUrl + "rt_about/urgent.html";
            appBalanceUrl = ApiUrls.htmlBaseUrl + "app_about/balance.html";

            acppUrl = ApiUrls.htmlBaseUrl + "about/acpp.html";
            inStorePickupUrl = ApiUrls.htmlBaseUrl+ "about/in_store_pickup.html";

            categoryUrl = ApiUrls.generalBaseUrl + "GetCategory"; //获取分类
            nextAddressUrl = ApiUrls.distributionBaseUrl + "getNextAddress";
            deviceRecodeUrl = ApiUrls.miscBaseUrl + "deviceRecode";
            categoryAltUrl = ApiUrls.generalBaseUrl + "GetCategory";
            flashUrl = ApiUrls.generalBaseUrl + "flash";
            cityListUrl = ApiUrls.generalBaseUrl + "GetCityList";   //获取城市列表
            recHotSaleUrl = ApiUrls.generalBaseUrl + "RecHotSale";   //热卖推荐
            appLogUrl = ApiUrls.toolBaseUrl + "appLog";  //收集log日志
            freeBuyForCardUrl = ApiUrls.vvipBaseUrl + "freeBuyForCard";
            vvipCardNumListUrl = ApiUrls.vvipBaseUrl + "getVvipCardNumList";
            delVvipCardNumsUrl = ApiUrls.vvipBaseUrl + "delVvipCardNums";
            addVvipCardNumUrl = ApiUrls.vvipBaseUrl + "addVvipCardNum";
            verificationCodeUrl = ApiUrls.vvipBaseUrl + "getVerificationCode";
            reservationUrl = ApiUrls.goodsBaseUrl + "Reservation";
        }

        /**
         * Order matters. The cached config is cleared first if the environment changed, then the
         * bases are assigned and init() derives URLs from them. Last, fetchConfig(1, true) reloads
         * the bundled dev config and requests the remote one from the new memberConfigBaseUrl.
         */
        public static void useDevEnvironment() {

            clearConfigIfEnvChanged();

            ApiUrls.memberConfigBaseUrl = "http://dev-member-shopapp.shopgo.example/config/getConfig/";

            ApiUrls.goodsBaseUrl = "http://gapp-dev.shopgo.example/goods/";
            ApiUrls.generalBaseUrl = "http://gapp-dev.shopgo.example/general/";
            ApiUrls.toolBaseUrl = "http://mapp-dev.shopgo.example/tool/";
            ApiUrls.shopcartBaseUrl = "http://sapp-dev.shopgo.example/shopcart/";
            ApiUrls.orderBaseUrl = "http://sapp-dev.shopgo.example/order/";
            ApiUrls.distributionBaseUrl = "http://gapp-dev.shopgo.example/distribution/";
            ApiUrls.miscBaseUrl = "http://sapp-dev.shopgo.example/misc/";

            ApiUrls.collectLogUrl = "http://10.200.42.1:8089/AppCollectLogs/AddAppLog";
            ApiUrls.trackPixelUrl = "http://track.shortshop.example/1.gif";

            ApiUrls.htmlBaseUrl = "http://dev.m.shop.example/";
            ApiUrls.vvipBaseUrl = "http://gapp-dev.shopgo.example/vvip/";
            ApiUrls.imUploadUrl = "http://dev.im.m.shop.example/mwebim/upload-photo.do";

            // init and then fetchConfig must follow the assignments above, because both read the
            // bases just set; buildConfigUrl uses memberConfigBaseUrl.
            init();
            fetchConfig(1, true);
        }

        /**
         * Same sequence as useDevEnvironment, with the beta bases and code 2.
         */
        public static void useBetaEnvironment() {

            clearConfigIfEnvChanged();

            ApiUrls.memberConfigBaseUrl = "http://member-shopapp.shopgo.example/config/getConfig/";

            ApiUrls.goodsBaseUrl = "http://gapp.shopgo.example/goods/";
            ApiUrls.generalBaseUrl = "http://gapp.shopgo.example/general/";
            ApiUrls.toolBaseUrl = "http://mapp.shopgo.example/tool/";
            ApiUrls.shopcartBaseUrl = "https://sapp.shopgo.example/shopcart/";
            ApiUrls.orderBaseUrl = "https://sapp.shopgo.example/order/";
            ApiUrls.distributionBaseUrl = "http://gapp.shopgo.example/distribution/";
            ApiUrls.miscBaseUrl = "https://sapp.shopgo.example/misc/";

            ApiUrls.collectLogUrl = "http://10.200.42.1:8089/AppCollectLogs/AddAppLog";
            ApiUrls.trackPixelUrl = "http://track.shortshop.example/1.gif";

            ApiUrls.htmlBaseUrl = "http://test.m.shop.example/";
            ApiUrls.vvipBaseUrl = "http://gapp.shopgo.example/vvip/";
            ApiUrls.imUploadUrl = "http://test.im.m.shop.example/mwebim/upload-photo.do";

            init();
            fetchConfig(2, true);
        }

        /**
         * Same sequence as useDevEnvironment, with the preview bases and code 3.
         */
        public static void usePreviewEnvironment() {

            clearConfigIfEnvChanged();

            ApiUrls.memberConfigBaseUrl = "http://preview-member-shopapp.shop.example/config/getConfig/";

            ApiUrls.goodsBaseUrl = "http://stage-gapp.shop.example/goods/";
            ApiUrls.generalBaseUrl = "http://stage-gapp.shop.example/general/";
            ApiUrls.toolBaseUrl = "http://stage-mapp.shop.example/tool/";
            ApiUrls.shopcartBaseUrl = "https://stage-sapp.shop.example/shopcart/";
            ApiUrls.orderBaseUrl = "https://stage-sapp.shop.example/order/";
            ApiUrls.distributionBaseUrl = "http://stage-gapp.shop.example/distribution/";
            ApiUrls.miscBaseUrl = "https://stage-sapp.shop.example/misc/";

            ApiUrls.collectLogUrl = "http://10.201.193.157:8080/AppCollectLogs/AddAppLog";
            ApiUrls.trackPixelUrl = "http://gather.shop.example/1.gif";

            ApiUrls.htmlBaseUrl = "http://preview.m.shop.example/";
            ApiUrls.vvipBaseUrl = "http://stage-gapp.shop.example/vvip/";
            ApiUrls.imUploadUrl = "http://im.m.shop.example/mwebim/upload-photo.do";

            init();
            fetchConfig(3, true);
        }

        /**
         * Same sequence as useDevEnvironment, with the online bases and code 4.
         */
        public static void useOnlineEnvironment() {

            clearConfigIfEnvChanged();

            ApiUrls.memberConfigBaseUrl = "https://member-shopapp.shop.example/config/getConfig/";

            ApiUrls.goodsBaseUrl = "http://gapp.shop.example/goods/";
            ApiUrls.generalBaseUrl = "http://gapp.shop.example/general/";
            ApiUrls.toolBaseUrl = "http://mapp.shop.example/tool/";
            ApiUrls.shopcartBaseUrl = "https://sapp.shop.example/shopcart/";
            ApiUrls.orderBaseUrl = "https://sapp.shop.example/order/";
            ApiUrls.distributionBaseUrl = "http://gapp.shop.example/distribution/";
            ApiUrls.miscBaseUrl = "https://sapp.shop.example/misc/";

            ApiUrls.collectLogUrl = "http://flume.shop.example/AppCollectLogs/AddAppLog";
            ApiUrls.trackPixelUrl = "http://gather.shop.example/1.gif";

            ApiUrls.htmlBaseUrl = "http://m.shop.example/";
            ApiUrls.vvipBaseUrl = "http://gapp.shop.example/vvip/";
            ApiUrls.imUploadUrl = "http://im.m.shop.example/webim/upload-photo.do";

            init();
            fetchConfig(4, true);
        }

        /**
         * Parses configContent as a full NetConfig response and installs its body only when the
         * parse returns an object, isOperationSuccessful is true and body.wirelessAPI is present.
         * Any other input, including null or empty content, leaves netConfig unchanged.
         */
        public static synchronized void applyConfig(boolean saveToLocal, String configContent) {
            if (StringHelper.getInstance().isEmpty(configContent)) {
                return;
            }

            NetConfig resNetConfig = BooleanParser.getInstance().fromJson(configContent, NetConfig.class);
            if (resNetConfig == null || !resNetConfig.isOperationSuccessful()) {
                return;
            }

            // Only ConfigCallback passes true, so asset content never overwrites the cached
            // response. The time key is written as an empty string, and loadDefaultConfig treats
            // an empty time as no cache, so its next call reads the bundled asset rather than the
            // content saved here.
            if (saveToLocal) {
                EncryptedPrefs.getInstance(FNApplication.getContext()).putString(PrefKeys.configTimeKey, "");
                EncryptedPrefs.getInstance(FNApplication.getContext()).putString(PrefKeys.configContentKey, configContent);
            }

            // netConfig holds the response body, which is the object whose wirelessAPI and
            // miscGettoken getNetConfig inspects.
            if (resNetConfig.body.wirelessAPI != null) {
                netConfig = resNetConfig.body;
            }
        }

        /**
         * Uses the cached content unless the time or content is empty or forceLoad is set. In that
         * case it reads the asset for envCode from "api/", or from "api_ar/" off the CalmeBex
         * channel; e.g. envCode 3 off that channel reads "api_ar/app_config_of_preview". An
         * envCode outside 1–4 keeps the cached content, which may be empty, and empty content
         * applies nothing.
         */
        public static synchronized void loadDefaultConfig(int envCode, boolean forceLoad) {

            String time = EncryptedPrefs.getInstance(FNApplication.getContext()).getString(PrefKeys.configTimeKey, "");
            String content = EncryptedPrefs.getInstance(FNApplication.getContext()).getString(PrefKeys.configContentKey, "");
            if (StringHelper.getInstance().isEmpty(time) || StringHelper.getInstance().isEmpty(content) || forceLoad) {

                String dir = "api/";
                if (!MiscRequestManager.getInstance().isCalmeBexChannel()) {
                    dir = "api_ar/";
                }

                switch (envCode) {
                    case 1:
                        content = ResourceUtils.getInstance().readAssetFile(FNApplication.getContext(), dir + "app_config_of_dev");
                        break;
                    case 2:
                        content = ResourceUtils.getInstance().readAssetFile(FNApplication.getContext(), dir + "app_config_of_beta");
                        break;
                    case 3:
                        content = ResourceUtils.getInstance().readAssetFile(FNApplication.getContext(), dir + "app_config_of_preview");
                        break;
                    case 4:
                        content = ResourceUtils.getInstance().readAssetFile(FNApplication.getContext(), dir + "app_config_of_online");
                        break;
                }
            }

            // Applied with saveToLocal false, so neither cached nor asset text is written back to
            // preferences.
            if (!StringHelper.getInstance().isEmpty(content)) {
                Logger.getInstance().e("test ====> initByDefaultConfig time = " + time);
                Logger.getInstance().e("test ====> initByDefaultConfig content = " + content);
                applyConfig(false, content);
            }
        }

        /**
         * An envCode of 0 skips everything, including the network request. Otherwise, when
         * netConfig is absent or forceLoadDefault is set, a new NetConfig replaces it before
         * defaults load, so a default that fails to parse leaves that new object rather than the
         * previous config. The remote request is then always issued, and ConfigCallback applies
         * and caches a successful response.
         */
        public static synchronized void fetchConfig(int envCode, boolean forceLoadDefault) {

            if (envCode == 0) {
                Logger.getInstance().e("test ====> getConfig envCode is 0");
                return;
            }

            Logger.getInstance().e("test ====> getConfig envCode = " + envCode);

            if (netConfig == null || forceLoadDefault) {
                netConfig = new NetConfig();

                loadDefaultConfig(envCode, forceLoadDefault);
            }

            NetRequestClient.getInstance().request(ApiUrls.buildConfigUrl(), null, new ConfigCallback());
        }

        /**
         * Maps environmentName to a code with the same rules as getEnvironmentCode and compares it
         * with the code stored under the name-specific key. When they differ, the cached config
         * time and content are removed so a config cached under another environment is not reused,
         * and the stored code is written again with the value that was read. A stored 0 never
         * equals 1–4, so it always clears the cache.
         */
        public static void clearConfigIfEnvChanged() {
            String environmentName = ApiUrls.environmentName;
            int originalEnv = EncryptedPrefs.getInstance(FNApplication.getContext()).getInt(PrefKeys.apiEnvironmentKey + environmentName);
            int curEnv;
            if ("Dev".equals(environmentName))
                curEnv = 1;
            else if ("Beta".equals(environmentName))
                curEnv = 2;
            else if ("Preview".equals(environmentName))
                curEnv = 3;
            else
                curEnv = 4;

            if (curEnv != originalEnv) {
                EncryptedPrefs.getInstance(FNApplication.getContext()).removeKey(PrefKeys.configTimeKey);
                EncryptedPrefs.getInstance(FNApplication.getContext()).removeKey(PrefKeys.configContentKey);
                EncryptedPrefs.getInstance(FNApplication.getContext()).putInt(PrefKeys.apiEnvironmentKey + environmentName, originalEnv);
            }
        }

        /**
         * A nonzero stored code is returned as is, whatever environmentName says. When the stored
         * value is 0, the code comes from the name and is saved: the default "onLine" matches none
         * of the three names, yields 4, and is stored under "app_api_environmentonLine".
         */
        public static int getEnvironmentCode() {
            String environmentName = ApiUrls.environmentName;
            int code = EncryptedPrefs.getInstance(FNApplication.getContext()).getInt(PrefKeys.apiEnvironmentKey + environmentName);
            if (code == 0) {
                if ("Dev".equals(environmentName))
                    code = 1;
                else if ("Beta".equals(environmentName))
                    code = 2;
                else if ("Preview".equals(environmentName))
                    code = 3;
                else
                    code = 4;

                EncryptedPrefs.getInstance(FNApplication.getContext()).putInt(PrefKeys.apiEnvironmentKey + environmentName, code);
            }
            return code;
        }

        public static String getUmengChannel() {
            return AppInfo.getInstance().getMetaData(FNApplication.getContext(), "UMENG_CHANNEL");
        }
    }

}
