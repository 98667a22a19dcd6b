/*
 * Holds the app's process-wide static settings: environment endpoints, cache and preference key
 * names, result codes, intent extras, coupon enums and local paths. EnvConfig drives environment
 * switching. A switchTo method first drops the cached config when the stored environment code
 * differs from the one derived from AppEnvironment.environmentName. It then writes the endpoint
 * URLs into AppEnvironment, rebuilds the web page URLs through init, and can call requestConfig,
 * which loads a cached or bundled NetConfig and sends a request to the config URL. applyConfig
 * parses JSON into NetConfig, optionally caches it under version-suffixed keys, and publishes it
 * to the shared netConfig field and NetConfigUtils; getConfig reloads that field when it lacks a
 * token endpoint.
 */
package com.calmebex.market.application;

import com.torsano.lib.core.callback.ExRequestCallback;
import com.torsano.lib.core.http.ExRequest;
import com.torsano.lib.core.utils.ExAssetsUtils;
import com.torsano.lib.core.utils.ExCacheUtils;
import com.torsano.lib.core.utils.ExCheckUtils;
import com.torsano.lib.core.utils.ExJsonUtils;
import com.torsano.lib.core.utils.ExLogUtils;
import com.torsano.lib.core.utils.ExMetaDataUtils;
import com.torsano.lib.core.utils.ExPreferencesUtils;
import com.calmebex.market.common.bean.NetConfig;
import com.calmebex.market.common.request.CommonParamsManager;
import com.calmebex.market.utils.NetConfigUtils;

/**
 * Acts only as a namespace for the nested holders below; all state is static, so any value
 * assigned at runtime is shared by the whole process.
 */
public class FNConstants {


    /**
     * 环境配置：接口地址，按环境代码加载配置
     * 环境代码：1 Dev，2 Beta，5 Beta2，3 Preview，4 线上
     */
    public static class EnvConfig {

        /**
         * Shared parsed config. applyConfig assigns a parsed body here, requestConfig and
         * fetchConfig can put an empty NetConfig in place, and release nulls it. getConfig and
         * isEmpty treat it as usable only when wirelessAPI is present and its miscGettoken is
         * non-empty.
         */
        private static NetConfig netConfig;
        /**
         * Monitor used by getConfig and release. The static synchronized methods lock
         * EnvConfig.class instead, so holding this monitor does not exclude them, and they do not
         * exclude it.
         */
        private static final Object lock = new Object();

        /**
         * Returns the shared config. It first runs loadDefaultConfig for the stored environment
         * code when the field is null, has no wirelessAPI, or has an empty miscGettoken.
         * force=false lets a valid cached copy win over the bundled asset. If neither source
         * yields content that parses as a successful response with a wirelessAPI, the field keeps
         * its previous value, so the result can still be null or incomplete.
         */
        public static NetConfig getConfig() {
            if(netConfig==null||netConfig.wirelessAPI==null||ExCheckUtils.getInstance().isEmpty(netConfig.wirelessAPI.miscGettoken)){
                synchronized (lock){
                    loadDefaultConfig(getEnvironmentCode(),false);
                }
            }

            return netConfig;
        }


        /**
         * Runs the same three-part test as getConfig but only reports the result and never loads.
         * A true result means the next getConfig call will attempt a reload.
         */
        public static boolean isEmpty() {
            return netConfig == null || netConfig.wirelessAPI == null || ExCheckUtils.getInstance().isEmpty(netConfig.wirelessAPI.miscGettoken);
        }


        /**
         * Drops only the in-memory config, so the next getConfig reloads it. The cached JSON
         * entries stay in place and can be reused by that reload.
         */
        public static void release() {
            synchronized (lock){
                netConfig = null;
            }
        }

        /**
         * Rebuilds every web page URL by appending a fixed relative path to
         * AppEnvironment.webBaseUrl, so it must run after webBaseUrl is assigned. For example, a
         * base B ending in a slash gives tokenUrl B + token.html. If webBaseUrl is still null,
         * string concatenation produces URLs that start with the text null.
         */
        public static void init() {
            tokenUrl = AppEnvironment.webBaseUrl + "token.html";
            rtCommonProblemUrl = AppEnvironment.webBaseUrl + "rt_about/common_problem.html";
            rtAboutUrl = AppEnvironment.webBaseUrl + "rt_about/about_rt.html";
            rtServiceItemUrl = AppEnvironment.webBaseUrl + "rt_about/service_item.html";
            rtSpecialAnnouncementUrl = AppEnvironment.webBaseUrl + "rt_about/special_announcement.html";
            rtVoucherUrl = AppEnvironment.webBaseUrl + "rt_about/voucher.html";
            rtJifenUrl = AppEnvironment.webBaseUrl + "rt_about/jifen.html ";
            rtGrowupUrl = AppEnvironment.webBaseUrl + "rt_about/growup.html";
            rtMemberExplainUrl = AppEnvironment.webBaseUrl + "rt_about/member_explain.html";

            appCommonProblemUrl = AppEnvironment.webBaseUrl + "app_about/common_problem.html";
            appAboutUrl = AppEnvironment.webBaseUrl + "app_about/about_fn.html";
            appServiceItemUrl = AppEnvironment.webBaseUrl + "app_about/service_item.html";
            appSpecialAnnouncementUrl = AppEnvironment.webBaseUrl + "app_about/special_announcement.html";
            appVoucherUrl = AppEnvironment.webBaseUrl + "app_about/voucher.html";
            appJifenUrl = AppEnvironment.webBaseUrl + "app_about/jifen.html ";
            appGrowupUrl = AppEnvironment.webBaseUrl + "app_about/growup.html";
            appMemberExplainUrl = AppEnvironment.webBaseUrl + "app_about/member_explain.html";
            urgentUrl = AppEnvironment.webBaseUrl + "about/urgent.html";
            rtUrgentUrl = AppEnvironment.webBaseUrl + "rt_about/urgent.html";
            appBalanceUrl = AppEnvironment.webBaseUrl + "app_about/balance.html";
            acppUrl = AppEnvironment.webBaseUrl + "about/acpp.html";
            inStorePickupUrl = AppEnvironment.webBaseUrl + "about/in_store_pickup.html";
            huabeiDescUrl = AppEnvironment.webBaseUrl + "app_about/huabeidesc.html";
            commentDescUrl = AppEnvironment.webBaseUrl + "app_about/comment_desc.html";
        }

        /**
         * 刷新环境渠道。初始化静态常量。如果地址发生变化。清空config缓存
         */
        public  static void switchToDev(boolean autoLoadConfig) {

            // Runs before any URL changes. It compares the stored code with the one derived from
            // environmentName and, on a mismatch, deletes the cached config JSON so config cached
            // for another environment is not applied.
            checkEnvironmentChange();

            // Config endpoint base; getApiUrl appends an a or ar prefix plus the version code to
            // it.
            AppEnvironment.apiBaseUrl = "http://config.dev1.example:8080/config/getConfig/";

            AppEnvironment.collectLogUrl = "http://203.0.113.1:8089/AppCollectLogs/AddAppLog";

            AppEnvironment.trackUrl = "http://track.example/1.gif";

            AppEnvironment.webBaseUrl = "https://dev.mobile.example/";

            AppEnvironment.imUploadUrl = "http://dev.im.mobile.example/mwebim/upload-photo.do";

            // Must follow the webBaseUrl assignment above, because init reads that field.
            init();

            if (autoLoadConfig) {
                // Code 1 selects the dev asset in loadDefaultConfig. force=true bypasses the
                // cached config and reloads from the bundled file before the remote request is
                // sent.
                requestConfig(1,true);
            }
        }

        /**
         * 刷新环境渠道。初始化静态常量。如果地址发生变化。清空config缓存
         */
        public  static void switchToBeta1(boolean autoLoadConfig) {

            checkEnvironmentChange();

            // Each switch method assigns the same five AppEnvironment fields, so no endpoint from
            // the previous environment survives a switch.
            AppEnvironment.apiBaseUrl = "http://config.beta1.example/config/getConfig/";

            AppEnvironment.collectLogUrl = "http://203.0.113.1:8089/AppCollectLogs/AddAppLog";

            AppEnvironment.trackUrl = "http://track.example/1.gif";

            AppEnvironment.webBaseUrl = "https://mobile.beta1.example/";

            AppEnvironment.imUploadUrl = "http://test.im.mobile.example/mwebim/upload-photo.do";

            init();

            if (autoLoadConfig) {
                // Code 2 makes loadDefaultConfig read the app_config_of_beta asset.
                requestConfig(2, true);
            }
        }

        /**
         * 刷新环境渠道。初始化静态常量。如果地址发生变化。清空config缓存
         */
        public  static void switchToBeta2(boolean autoLoadConfig) {

            checkEnvironmentChange();

            AppEnvironment.apiBaseUrl = "http://config.beta2.example/config/getConfig/";

            AppEnvironment.collectLogUrl = "http://cloud1.beta2.example/AppCollectLogs/AddAppLog";

            AppEnvironment.trackUrl = "http://track.example/1.gif";

            // Uses the same web base as switchToBeta1, so init produces identical page URLs for
            // both.
            AppEnvironment.webBaseUrl = "https://mobile.beta1.example/";

            AppEnvironment.imUploadUrl = "http://test.im.mobile.example/mwebim/upload-photo.do";

            init();

            if (autoLoadConfig) {
                // Passes code 2, so the bundled file read is app_config_of_beta, not the
                // beta_more_local file that code 5 selects in loadDefaultConfig.
                requestConfig(2, true);
            }
        }

        /**
         * 刷新环境渠道。初始化静态常量。如果地址发生变化。清空config缓存
         */
        public  static void switchToPreview(boolean autoLoadConfig) {

            checkEnvironmentChange();

            AppEnvironment.apiBaseUrl = "http://preview-config.example/config/getConfig/";

            AppEnvironment.collectLogUrl = "http://203.0.113.2:8080/AppCollectLogs/AddAppLog";

            AppEnvironment.trackUrl = "http://gather.example/1.gif";

            AppEnvironment.webBaseUrl = "https://preview.mobile.example/";

            AppEnvironment.imUploadUrl = "http://im.mobile.example/mwebim/upload-photo.do";

            init();

            if (autoLoadConfig) {
                // Code 3 makes loadDefaultConfig read the preview asset.
                requestConfig(3, true);
            }
        }

        /**
         * 刷新环境渠道。初始化静态常量。如果地址发生变化。清空config缓存
         */
        public  static void switchToOnline(boolean autoLoadConfig) {

            checkEnvironmentChange();

            AppEnvironment.apiBaseUrl = "https://config.example/config/getConfig/";

            AppEnvironment.collectLogUrl = "http://flume.example/AppCollectLogs/AddAppLog";

            AppEnvironment.trackUrl = "http://gather.example/1.gif";

            AppEnvironment.webBaseUrl = "https://mobile.example/";

            AppEnvironment.imUploadUrl = "http://im.mobile.example/webim/upload-photo.do";

            init();

            if (autoLoadConfig){
                // Code 4 reads the online asset, which is also the file loadDefaultConfig falls
                // back to for unknown codes.
                requestConfig(4, true);
            }
        }

        /**
         * 应用配置信息
         */
        public  static synchronized void applyConfig(boolean saveCache, String content) {

            // Blank content is ignored entirely, including the NetConfigUtils update at the end.
            if(!ExCheckUtils.getInstance().isEmpty(content)){
                // The JSON is an envelope: its operation status decides acceptance, and its body
                // holds the NetConfig that is published. A parse that yields null skips both
                // caching and publishing.
                NetConfig _config = ExJsonUtils.getInstance().fromJson( content, NetConfig.class);
                if(_config!=null&&_config.isOperationSuccessful()){
                    // Only callers passing true write the cache; loadDefaultConfig passes false,
                    // so cached or bundled text is never written back.
                    if (saveCache) {
                        // Keys carry the version code. For example, configContentNow with 513
                        // appended is app_config_content_now513, so a build with another version
                        // code reads and writes separate entries.
                        ExCacheUtils.getInstance(FNApplication.getContext())
                                .put(CacheKeys.configTimeNow + AppEnvironment.appVersionCode, "", false);
                        ExCacheUtils.getInstance(FNApplication.getContext())
                                .put(CacheKeys.configContentNow + AppEnvironment.appVersionCode, content, false);
                    }
                    // A successful response without wirelessAPI can still be cached but is not
                    // published, so the previous netConfig stays in use.
                    if (_config != null && _config.body.wirelessAPI != null) {
                        netConfig = _config.body;
                    }
                }
                // Runs for any non-blank content, even when parsing or the success check failed.
                // It pushes whatever netConfig is current, possibly unchanged or null, to
                // NetConfigUtils.
                NetConfigUtils.update(netConfig);
            }
        }

        /**
         * 加载默认配置
         */
        public static synchronized void loadDefaultConfig(int environmentCode, boolean force){
            String _conifgContentNow=null, _configTimeNow=null;

            // Looks up the same version-suffixed keys that applyConfig writes and
            // checkEnvironmentChange deletes.
            _configTimeNow=ExCacheUtils.getInstance(FNApplication.getContext())
                    .get(CacheKeys.configTimeNow + AppEnvironment.appVersionCode, false);
            _conifgContentNow=ExCacheUtils.getInstance(FNApplication.getContext())
                    .get(CacheKeys.configContentNow + AppEnvironment.appVersionCode, false);

            // The bundled asset replaces the cached text when either cached value is empty, the
            // cached content does not validate as NetConfig JSON, or force is set. Otherwise the
            // cached content is reapplied as is.
            if (ExCheckUtils.getInstance().isEmpty(_configTimeNow)
                    || ExCheckUtils.getInstance().isEmpty(_conifgContentNow)
                    || !ExJsonUtils.getInstance().isValidJson( _conifgContentNow, NetConfig.class)
                    || force) {

                // The asset folder follows the same isDefaultApi test as getApiUrl's a/ar prefix.
                // For example, code 3 reads api/app_config_of_preview by default and
                // api_ar/app_config_of_preview otherwise.
                String pathPrex = "api/";

                if(!CommonParamsManager.getInstance().isDefaultApi()){
                    pathPrex = "api_ar/";
                }

                // Codes 1, 2, 3 and 5 each pick their own file; 4 and any other value fall through
                // to the online file.
                switch (environmentCode) {
                    case 1:
                        _conifgContentNow = ExAssetsUtils.getInstance().readText(FNApplication.getContext(), pathPrex+"app_config_of_dev");
                        break;
                    case 3:
                        _conifgContentNow = ExAssetsUtils.getInstance().readText(FNApplication.getContext(), pathPrex+"app_config_of_preview");
                        break;
                    case 4:
                        _conifgContentNow = ExAssetsUtils.getInstance().readText(FNApplication.getContext(), pathPrex+"app_config_of_online");
                        break;
                    case 2:
                        _conifgContentNow = ExAssetsUtils.getInstance().readText(FNApplication.getContext(), pathPrex+"app_config_of_beta");
                        break;
                    case 5:
                        _conifgContentNow = ExAssetsUtils.getInstance().readText(FNApplication.getContext(), pathPrex+"app_config_of_beta_more_local");
                        break;
                    default:
                        _conifgContentNow = ExAssetsUtils.getInstance().readText(FNApplication.getContext(), pathPrex+"app_config_of_online");
                        break;
                }
            }

            // An empty read leaves netConfig untouched and skips applyConfig, so NetConfigUtils is
            // not updated either.
            if (!ExCheckUtils.getInstance().isEmpty(_conifgContentNow)) {
                ExLogUtils.getInstance().e("test ====> initByDefaultConfig time = " + _configTimeNow);
                ExLogUtils.getInstance().e("test ====> initByDefaultConfig content = " + _conifgContentNow);
                // saveCache is false, so applying cached or bundled text never rewrites the cache
                // entries.
                applyConfig(false, _conifgContentNow);
            }
        }


        /**
         * 获取全局路由配置
         */
        public  static synchronized void fetchConfig(ExRequestCallback callback) {

            // A null callback returns before any environment switch or request, so nothing
            // changes.
            if (ExCheckUtils.getInstance().isNull(callback)) {
                return ;
            }

            // The code comes from preferences and is seeded from environmentName on first use.
            int envCode = EnvConfig.getEnvironmentCode();

            ExLogUtils.getInstance().e("test ====> getConfig envCode = " + envCode);

            // Passes autoLoad=false, so only AppEnvironment and the page URLs are reset and no
            // second config request starts. Codes 2 and 5 both select the Beta1 endpoints.
            switch (envCode) {
                case 1:
                    EnvConfig.switchToDev(false);
                    break;
                case 3:
                    EnvConfig.switchToPreview(false);
                    break;
                case 4:
                    EnvConfig.switchToOnline(false);
                    break;
                case 2:
                case 5:
                    EnvConfig.switchToBeta1(false);
                    break;
                default:
                    EnvConfig.switchToOnline(false);
                    break;
            }

            // Keeps the field non-null while the request is pending; the object is empty, not a
            // loaded config.
            if (netConfig==null){
                netConfig = new NetConfig();
            }

            // getApiUrl reads the apiBaseUrl set by the switch above, so the switch must come
            // first.
            ExRequest.Builder requestInterface = ExRequest.newBuilder(1,
                    AppEnvironment.getApiUrl(),
                    0);
            // Caching is turned off so each fetch goes to the network; retry is turned on.
            requestInterface.setCacheable(false);
            requestInterface.setRetryable(true);

            // The response is handled by FetchConfigCallback, which receives the environment code
            // and the caller's callback.
            AppComponentFactory.getInstance().execute(
                    requestInterface.build(),
                    new FetchConfigCallback(envCode, callback));
        }


        /**
         * 按环境加载默认配置并请求远程配置
         */
        public static synchronized void requestConfig(final int environmentCode, boolean force){

            // Code 0 is the value getEnvironmentCode treats as not yet stored, so the method logs
            // and returns without loading or requesting anything.
            if (environmentCode == 0){
                ExLogUtils.getInstance().e("test ====> getConfig envCode is 0");
                return;
            }

            ExLogUtils.getInstance().e("test ====> getConfig envCode = " + environmentCode);

            // With force, as every switch method passes, the field is replaced and defaults are
            // reloaded from the bundled asset, bypassing the cache. Without force, an existing
            // config is kept and only the remote request is sent.
            if (netConfig == null || force) {
                netConfig = new NetConfig();
                loadDefaultConfig(environmentCode,force);
            }

            // Unlike fetchConfig, no cache or retry flag is set here, so the builder's own
            // defaults apply.
            ExRequest.Builder requestInterface = ExRequest.newBuilder(1,
                    AppEnvironment.getApiUrl(),
                    0);

            // The response goes to RequestConfigCallback.
            AppComponentFactory.getInstance().execute(
                    requestInterface.build(), new RequestConfigCallback());
        }



        /**
         * Derives a code from environmentName and compares it with the code stored under
         * apiEnvironmentKey plus that name; a mismatch deletes both version-suffixed config
         * entries. Because the preference key includes the name, each environment name keeps its
         * own stored code. For example, with the default onLine name the derived code is 4, so a
         * stored 4 leaves the cache alone.
         */
        public static void checkEnvironmentChange(){
            String _eName = AppEnvironment.environmentName;
            int preEnvironment = ExPreferencesUtils.getInstance(FNApplication.getContext()).getInt(CacheKeys.apiEnvironmentKey + _eName);
            // Any name other than Dev, Beta, Beta2 and Preview, including the default onLine, maps
            // to 4.
            int _env = 4;

            if ("Dev".equals(_eName)) {
                _env = 1;
            } else if ("Beta".equals(_eName)) {
                _env = 2;
            } else if ("Beta2".equals(_eName)) {
                _env = 5;
            } else if ("Preview".equals(_eName)) {
                _env = 3;
            }
            if (_env != preEnvironment) {//切换渠道
                ExCacheUtils.getInstance(FNApplication.getContext())
                        .remove(CacheKeys.configTimeNow
                                + AppEnvironment.appVersionCode);

                ExCacheUtils.getInstance(FNApplication.getContext())
                        .remove(CacheKeys.configContentNow
                                + AppEnvironment.appVersionCode);
                ExPreferencesUtils.getInstance(FNApplication.getContext()).putInt(CacheKeys.apiEnvironmentKey + _eName, preEnvironment);
            }
        }

        /**
         * 获取环境渠道code
         */
        public static int getEnvironmentCode() {
            // Uses the same name-to-code mapping as checkEnvironmentChange to seed the stored code
            // the first time it is needed.
            String _eName = AppEnvironment.environmentName;
            int _code = ExPreferencesUtils.getInstance(FNApplication.getContext()).getInt(CacheKeys.apiEnvironmentKey + _eName);
            // A stored 0 means no code exists yet for this name. The derived code is saved so
            // later calls return it straight from preferences; for example, Preview stores and
            // returns 3.
            if (_code == 0) {

                if ("Dev".equals(_eName)) {
                    _code = 1;
                } else if ("Beta".equals(_eName)) {
                    _code = 2;
                } else if ("Beta2".equals(_eName)) {
                    _code = 5;

                } else if ("Preview".equals(_eName)) {
                    _code = 3;
                }else {
                    _code = 4;
                }

                // After this write, the mapping above is not consulted again for this name until
                // the stored value reads as 0.
                ExPreferencesUtils.getInstance(FNApplication.getContext()).putInt(CacheKeys.apiEnvironmentKey + _eName, _code);
            }
            return _code;
        }


        /**
         * Returns the UMENG_CHANNEL meta-data value read through ExMetaDataUtils with the
         * application context.
         */
        public static String getUmengChannel() {
            return ExMetaDataUtils.getInstance().getMetaData(FNApplication.getContext(), "UMENG_CHANNEL");
        }




        /**
         * These page URLs are null until init runs and are reassigned on every environment switch.
         */
        public static String tokenUrl;

        public static String rtAboutUrl;
        public static String rtServiceItemUrl;
        public static String rtSpecialAnnouncementUrl;
        public static String rtCommonProblemUrl;
        public static String rtVoucherUrl;
        public static String rtJifenUrl;
        public static String rtGrowupUrl;
        public static String rtMemberExplainUrl;

        public static String appCommonProblemUrl;
        public static String appVoucherUrl;
        public static String appJifenUrl;
        public static String appGrowupUrl;
        public static String appMemberExplainUrl;
        public static String appAboutUrl;
        public static String appServiceItemUrl;
        public static String appSpecialAnnouncementUrl;

        public static String urgentUrl;
        public static String rtUrgentUrl;
        public static String appBalanceUrl;

        public static String acppUrl;

        public static String inStorePickupUrl;

        public static String huabeiDescUrl;

        public static String commentDescUrl;

    }


    /**
     * 全局token缓存
     */
    public static class TokenKeys{
        /**
         * TAG resolves to TokenKeys, so tokenCacheKey is TokenKeys_get_token. Renaming the class
         * changes the key.
         */
        public final static String TAG = TokenKeys.class.getSimpleName();
        public final static String tokenCacheKey = TAG + "_get_token";
    }


    /**
     * 全局缓存
     */
    public static class CacheKeys {

        /**
         * 账号（通用）是否设置了登陆密码
         */
        public static final String accountIsSetLoginPwd = "app_account_is_set_login_pwd";
        /**
         * Holds the same string as accountIsSetLoginPwd, so both names address one stored entry.
         */
        public static final String accountIsSetLoginPwdLegacy = "app_account_is_set_login_pwd";

        /**
         * 用户登录凭证
         */
        public static final String accountTokenNow = "app_account_token_now";

        public static final String accountSaveCityCode = "app_account_save_city_code_now";//已登录用户保存的地址
        public static final String accountSaveCityName = "app_account_save_city_name_now";//已登录用户保存的地址
        public static final String accountSaveAreaCode = "app_account_save_area_code_now";//已登录用户保存的地址

        /**
         * Both config keys are used with appVersionCode appended: applyConfig writes them,
         * loadDefaultConfig reads them and checkEnvironmentChange removes them.
         */
        public static final String configTimeNow = "app_config_time_now";
        public static final String configContentNow = "app_config_content_now";

        public static final String homeFloatingAdvertNow = "app_config_home_floating_advert_now";

        public static final String fastMatchLocationLongitude = "app_fast_match_location_longtitude";//匹配地址经度
        public static final String fastMatchLocationLatitude = "app_fast_match_location_latitude";//匹配地址纬度
        public static final String fastMatchGdDistrictCode = "app_fast_match_location_gddistrict_code";//匹配地址高德地图唯一标识码
        public static final String fastMatchAddressId = "app_fast_match_location_address_id";//匹配的地址编码
        public static final String fastMatchAddressMap = "app_fast_match_location_address_map";//所有匹配的地址

        public static final String fastMatchWarehouseCode = "app_fast_match_location_warehouse_code";//匹配仓库编码
        public static final String fastMatchWarehouseName = "app_fast_match_location_warehouse_name";//匹配仓库名称
        public static final String fastMatchDeliveryType = "app_fast_match_location_delivery_type";//送货方式


        /**
         * APP当前版本号
         */
        public static final String appVersionCodeKey = "app_version_code";

        /**
         * 使用的API环境
         */
        public static final String apiEnvironmentKey = "app_api_environment";
        //上一个登陆返回的uid
        public static final String accountUid       = "app_account_uid";
        //上个账号
        public static final String lastLoginUserName         = "app_account_last_login_user_name";

        //上次登录类型
        public static final String lastLoginType         = "app_account_last_login_type";
        /**
         * 是否通过验证手机注册，
         */
        public static final String regVerPhone = "app_account_reg_ver_phone";

        //是否记住密码,自动登陆字段
        public static final String accountIsAutoLogin = "app_account_is_auto_login";
    }


    /**
     * Numeric result codes plus response messages and field names. Each Alt constant repeats
     * another constant's value (-5, 3006, 5001, 3011, 3012), so the two compare equal and cannot
     * both appear as case labels in one switch.
     */
    public static class ResultCode {

        public static final int SUCCESS = 0;
        /**
         * 超时
         */
        public static final int ERROR_TIMEOUT = -2;

        public static final int resultCodeNeg8 = -8;

        public static final int resultCodeNeg7 = -7;

        public static final int resultCodeNeg6 = -6;

        public static final int resultCodeNeg5 = -5;

        public static final int resultCodeNeg5Alt = -5;

        public static final int resultCodeNeg4 = -4;

        public static final int resultCodeNeg3 = -3;

        public static final int resultCodeNeg1 = -1;

        public static final int resultCode1000 = 1000;

        public static final int resultCode1001 = 1001;

        public static final int resultCode1002 = 1002;

        public static final int resultCode1008 = 1008;



        public static final int resultCode2001 = 2001;

        public static final int resultCode2002 = 2002;

        public static final int resultCode2003 = 2003;



        public static final int resultCode5021 = 5021;

        public static final int resultCode5022 = 5022;

        public static final int resultCode5023 = 5023;



        public static final int resultCode3001 = 3001;

        public static final int resultCode3002 = 3002;

        public static final int resultCode3003 = 3003;

        public static final int resultCode3004 = 3004;

        public static final int resultCode3005 = 3005;

        public static final int resultCode3006 = 3006;

        public static final int resultCode3006Alt = 3006;

        public static final int resultCode3007 = 3007;

        public static final int resultCode3008 = 3008;

        public static final int resultCode3009 = 3009;

        public static final int resultCode3010 = 3010;

        public static final int resultCode3011 = 3011;

        public static final int resultCode3012 = 3012;

        public static final int resultCode3018 = 3018;

        public static final int resultCode4001 = 4001;

        public static final int resultCode4002 = 4002;

        public static final int resultCode4003 = 4003;

        public static final int resultCode5001  = 5001;



        public static final int resultCode9999 = 9999;

        public static final int resultCode10000 = 10000;

        public static final int resultCode30031 = 30031;

        public static final int resultCode5024 = 5024;

        public static final int resultCode5025 = 5025;

        public static final int resultCode5026 = 5026;

        public static final int resultCode60036 = 60036;
        public static final int resultCode60037 = 60037;
        public static final int resultCode60038 = 60038;
        public static final int resultCode60039 = 60039;
        public static final int resultCode60040 = 60040;
        public static final int resultCode60041 = 60041;
        public static final int resultCode60042 = 60042;
        public static final int resultCode60043 = 60043;
        public static final int resultCode60051 = 60051;
        public static final int resultCode60052 = 60052;

        public static final int resultCode60201 = 60201;
        public static final int resultCode60054 = 60054;
        public static final int resultCode60057 = 60057;
        public static final int resultCode60101 = 60101;

        public static final int resultCode60058 = 60058;
        public static final int resultCode70001 = 70001;
        public static final int resultCode90001 = 90001;

        public static final int resultCode11001 = 11001;
        public static final int resultCode11003 = 11003;

        public static final int resultCode5001Alt  = 5001;
        public static final int resultCode502 = 502;

        public static final int resultCode8001 = 8001;

        public static final int resultCode9000 = 9000;
        public static final int resultCode9001 = 9001;

        public static final int resultCode9003 = 9003;
        public static final int resultCode9004 = 9004;

        public static final int resultCode9005 = 9005;

        public static final int resultCode700 = 700;

        public static final int resultCode3012Alt = 3012;
        public static final int resultCode3011Alt = 3011;

        public static final int resultCode204 = 204;
        public static final int resultCode60000 = 60000;

        public static final int resultCode60034 = 60034;

        public static final int resultCode60035 = 60035;

        /**
         * String messages and response field names, kept separate from the numeric codes above.
         */
        public static final String cacheMissMessage = "Not found in cache";
        public static final String notJsonMessage = "response is not json";

        public static final String elapsedTimeKey = "elapsedTime";
        public static final String errorCodeKey = "errorCode";
        public static final String errorDescKey = "errorDesc";
        public static final String bodyKey = "body";
        public static final String versionNoKey = "versionNo";


    }







    /**
     * Mixed constants. Many int groups reuse small values, so a value is meaningful only within
     * its own group; for example, MODE_ONE, KIND_ONE, STATUS_ONE and EXTRA_NO all equal 1.
     */
    public static class APP {
        public final static int RESULT_SUCCESS = 0;

        public final static int EXTRA_DEFAULT = 0;
        public final static int EXTRA_NO = 1;

        public final static String TRACK = "track";
        public final static String BODY = "body";
        public final static String APIVERSION = "apiVersion";
        public final static int CRAZY_MALL_COUPON = 3;// 疯狂抢购优惠券挂劵
        public final static String EXTRA_INTENT = "EXTRA_INTENT";
        public final static String RMB_SYMBOL = "￥ ";
        public static final int LOGON_PASSWORD = 1;
        public static final int SAFE_PASSWORD = 2;
        public static final int VERIFY_CODE = 3;
        public static final String EMPTY = "";
        public static final String CLIENT_ID = "clientid";
        public static final String TOKEN = "token";
        public static final String DEVICE_ID = "device_id";
        public static final String MSG = "msg";
        public static final String APP_VERSION = "appVersion";
        public static final String APP_IDENTIFIER = "calmebex";
        public static final String SP_KEY_SHAKE_NO = "SP_KEY_SHAKE_NO";
        public static final String SP_KEY_SHAKE_ACT_ID = "SP_KEY_SHAKE_ACT_ID";
        public static final String SP_KEY_IS_GUIDED = "SP_KEY_IS_GUIDED";
        public static final String SP_KEY_HOME_PAGE_VERSION = "SP_KEY_HOME_PAGE_VERSION";
        public static final String SP_KEY_DENSITYDPI = "SP_KEY_DENSITYDPI";
        public static final String AD_WINDOW_LASTTIME = "AD_WINDOW_LASTTIME";
        public static final String AD_WINDOW_LASTPICURL = "AD_WINDOW_LASTPICURL";
        public static final String SP_KEY_MSG_TONE_SWITCH = "SP_KEY_MSG_TONE_SWITCH";


        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;
        public static final int MODE_THREE = 3;

        public static final int KIND_ONE = 1;
        public static final int KIND_TWO = 2;

        public static final int STATUS_ZERO = 0;
        public static final int STATUS_ONE = 1;
        public static final int STATUS_TWO = 2;

        public static final int CHAT_ENTRY_HOME_MENU = 1; //会话列表转人工入口：手机号_首页菜单（订单分类中）
        public static final int CHAT_ENTRY_MY_PAGE = 2; //会话列表转人工入口：手机号_我的首页
        public static final int CHAT_ENTRY_SETTINGS = 3; //会话列表转人工入口：手机号_客户端设置页
        public static final int IM_SERVER_CHAT_LIST = 1; //通过渠道取im的ServerID：会话列表的客服图标
        public static final int IM_SERVER_PRODUCT_DETAIL = 2; //通过渠道取im的ServerID：商品详情页的客服图标
        public static final int IM_SERVER_BRAINSTORM = 3; //通过渠道取im的ServerID：头脑风暴的客服图标
        public static final int IM_SERVER_ORDER_QUERY = 4; //通过渠道取im的ServerID：商品详情页的订单查询

        public static final int MANUAL_ENTRY_HOME_MENU = 1; //会话列表转人工入口：手机号_首页菜单
        public static final int MANUAL_ENTRY_PRODUCT_DETAIL = 2; //通过渠道取im的ServerID：商品详情页的客服图标
        public static final int MANUAL_ENTRY_BRAINSTORM = 3; //通过渠道取im的ServerID：头脑风暴的客服图标

        /**
         * 智能客服相关 始
         */
        public static final int TRANSFER_PRODUCT_DETAIL = 1; //转人工渠道__商品详情页的客服图标
        public static final int TRANSFER_BRAINSTORM = 2; //转人工渠道_头脑风暴页
        public static final int TRANSFER_MY_PAGE = 3; //转人工渠道_我的页
        public static final int TRANSFER_PRODUCT_LIST = 4; //转人工渠道_商品列表的客服图标
        public static final int TRANSFER_CART = 5; //转人工渠道_购物车页
        public static final int TRANSFER_CHECKOUT= 6; //转人工渠道_购物结算页
        public static final int TRANSFER_DREAM_FUND= 7; //转人工渠道_梦想金页
        public static final int TRANSFER_SHARP_EYE = 8; //转人工渠道_火眼金睛页
        public static final int TRANSFER_HOME_SEARCH = 9; //转人工渠道_首页搜索
        public static final int VOICE_CALL_DELIVERY = 0;//语音呼入送货
        /**
         * 智能客服相关 末
         */

        public static final int QUICK_COMPLETE_HOME = 1; //一键完善首页渠道
        public static final int QUICK_COMPLETE_PRODUCT_DETAIL = 2; //一键完善商品详情页渠道
        public static final int QUICK_COMPLETE_PHOTO = 3; //一键完善拍照页渠道

        public static final int SOURCE_MY_PAGE = 1; //我的页
        public static final int SOURCE_HOME = 2; //首页
        public static final int SOURCE_PRODUCT_DETAIL = 3; //商品详情页
        public static final int SOURCE_QUICK_TRANSFER = 4; //一键转人工
        public static final int SOURCE_DELIVERY_CHOICE = 5; //订单派送选择（更换送货方式失败后引导）

        public static final int USER_REGISTER = 9; // 用户注册
        public static final int NONEXISTENT_CHANNEL = 103; // 不存在的渠道（接口要求的）
        public final static int CUSTOMIZED = 0;// 定制
        public final static int ACCOUNT_DISABLED_BONUS = 1;// 账户停用红包
        public final static int SECOND_SCREENSHOT = 0;// 是否是二次截屏
        public final static int AUTO_LOGIN_FLAG = 1;// 自动登陆标示，0为正常登陆,1为会话过期，2为在其他地方登陆
        public final static int PUSH_WEB_PAGE = 2;// 推送web页面时跳转的，拒绝了g_token的临时数据
        public final static int THIRD_PARTY_AUTO_LOGIN = 3;// 第三方登陆_自动登陆
        public final static int PUSH_POINT = 4;// push point cg

        public final static int GLOBAL_PARAM_TYPE_0 = 0; // 全局参数type
        public final static int GLOBAL_PARAM_TYPE_1 = 1;
        public final static int GLOBAL_PARAM_TYPE_2 = 2;
        public final static int GLOBAL_PARAM_TYPE_3 = 3;
        public final static int GLOBAL_PARAM_TYPE_4= 4;
        public final static int GLOBAL_PARAM_TYPE_5 = 5;

        public final static int GLOBAL_PARAM_TYPE_10 = 10;

        public final static int ACTION_ORDER = 1; // 下单
        public final static int ACTION_PAY = 2;// 支付
        public final static int ACTION_COUPON = 3; // 领券
        public final static int SUPPORT_EM = 2;// 支持em
        public final static int SIGN_HMAC_MD5 = 0;// HMACMD5
        public final static int SIGN_SHA1 = 1;// SHA1
        public final static int SIGN_MD5 = 2;// MD5

        public final static int CCB_RESIGN = 2;// 重新获建行签名
        public final static int PAY_WECHAT = 1;// 微信支付
        public final static int ALL_COUPONS= -1;// 全部优惠券
        public final static String VOUCHER = "voucher";
        public final static String POINT = "point";
        public final static String BONUS = "bonus";

        public final static String NEED_REFRESH = "NeedRefresh";

        // ********************* 启动动画 *******************************
        public final static String EXTRA_SPLASH_IMAGE_URL = "EXTRA_SPLASH_IMAGE_URL";
        public final static String EXTRA_SPLASH_IMAGE_PATH = "EXTRA_SPLASH_IMAGE_PATH";
        public final static String EXTRA_SPLASH_TIME = "EXTRA_SPLASH_TIME";
        public final static String EXTRA_ENABLE_CLICK_CLOSE = "EXTRA_ENABLE_CLICK_CLOSE";
        public final static String EXTRA_ENABLE_SLIDE_CLOSE = "EXTRA_ENABLE_SLIDE_CLOSE";
        public final static String EXTRA_IS_GUIDE = "EXTRA_IS_GUIDE";
        public final static String EXTRA_IMAGE_SRC_TYPE = "EXTRA_IMAGE_SRC_TYPE";
        public final static String EXTRA_SLIDE_IMAGE_PATHS = "EXTRA_SLIDE_IMAGE_PATHS";

        // ********************* give birthday *******************************
        public final static String EXTRA_ALARM_MSG = "EXTRA_ALARM_MSG";
        public final static String EXTRA_ALARM_SM_SEQ = "EXTRA_ALARM_SM_SEQ";
        public final static String EXTRA_ALARM_ACT_SEQ = "EXTRA_ALARM_ACT_SEQ";
        public final static String EXTRA_ALARM_TITLE = "EXTRA_ALARM_TITLE";
        public final static String EXTRA_ALARM_TYPE = "EXTRA_ALARM_TYPE";
        public final static String EXTRA_ALARM_CITY_CODE = "EXTRA_ALARM_CITY_CODE";
        public final static String EXTRA_ALARM_CITY_NAME = "EXTRA_ALARM_CITY_NAME";
        // ********************* 高级订单详情 *******************************
        public final static String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
        public final static String EXTRA_ORDER_DETAIL_TYPE = "EXTRA_ORDER_DETAIL_TYPE";
        public final static String EXTRA_PACKAGE_INFO = "EXTRA_PACKAGE_INFO";
        public final static String IS_COMPLETE_ORDER = "IS_COMPLETE_ORDER";
        public final static String EXTRA_PACKAGE_NO = "EXTRA_PACKAGE_NO";
        public final static String EXTRA_PACKAGE_ICON = "EXTRA_PACKAGE_ICON";
        public final static String EXTRA_PICK_SEQ = "EXTRA_PICK_SEQ";
        public final static String EXTRA_DSLIST = "EXTRA_DSLIST";

        public final static String EXTRA_POINT_TYPE = "EXTRA_POINT_TYPE";
        public final static String EXTRA_POINT_ID = "EXTRA_POINT_ID";

        /**
         * Coupon kinds, each pairing a numeric value with a display name.
         */
        public enum CouponType {
            All(0, "优惠券"),

            Fn(10, "商城券"),
            FreePostage(11, "免邮券"),
            Buy(12, "购物金"),
            Brand(13, "品牌券"),
            Diying(14, "抵用券"),
            Gift(15, "礼品券"),
            Old2New(16,"以旧换新券"),
            Merchant(20, "商家券"),

            Platform(21, "平台券"),
            CrossShop(22, "跨店铺商家券");

            /**
             * value is the key that fromValue matches; typeName is display text.
             */
            public final int value;
            public final String typeName;

            private CouponType(int value, String typeName) {
                this.value = value;
                this.typeName = typeName;
            }

            /**
             * Does a linear scan of values(), which returns a fresh array copy on each call. For
             * example, 21 gives Platform, while an unlisted value such as 99 returns All, the same
             * result as 0.
             */
            public static CouponType fromValue(int value) {
                CouponType[] couponTypes =  CouponType.values();
                for ( CouponType type : couponTypes ) {
                    if (type.value == value)
                        return type;
                }
                return All;
            }
        }

        public enum CouponTabStatus {
            NOT_USED(1, "未使用"),
            USED(2, "已使用"),
            EXPIRED(3, "已失效");

            public final int value;
            public final String valueName;

            private CouponTabStatus(int value, String valueName) {
                this.value = value;
                this.valueName = valueName;
            }

            /**
             * Uses the same lookup pattern: 2 gives USED, while 0 or any unlisted value returns
             * NOT_USED.
             */
            public static CouponTabStatus fromValue(int value) {
                CouponTabStatus[] tabStatuses = CouponTabStatus.values();
                for ( CouponTabStatus tabStatus : tabStatuses ) {
                    if (tabStatus.value == value)
                        return tabStatus;
                }
                return NOT_USED;
            }
        }

    }

    /**
     * The action and extra strings are literals, not built from the package constants, so editing
     * a package constant leaves them unchanged.
     */
    public static class PluginKeys {
        public static final String userInfoPrefKey = "com.calmebex.market_user_info";
        public static final String settingNetPrefKey = "com.calmebex.market_setting_net";
        public static final String settingPluginPrefKey = "com.calmebex.market_setting_plugin";
        public static final String invoicePluginPackage = "com.calmebex.market.plugin_invoice";
        public static final String invoiceMainAction = "com.calmebex.market.plugin_invoiceinvoice_main";
        public static final String invoiceExtraOrderIdKey  = "com.calmebex.market.plugin_invoiceextra_order_id";
        public static final String invoiceExtraResultKey  = "com.calmebex.market.plugin_invoiceextra_result";

        public static final String moumouPluginPackage = "com.calmebex.market.plugin_moumou";
        public static final String moumouMainAction = "com.calmebex.market.plugin_moumoumoumou_main";
        public static final String moumouExtraResultKey  = "com.calmebex.market.plugin_moumouextra_result";
    }





    /**
     * 应用路径
     */
    public static class AppPaths {
        public static final int defaultVersion = 1;
        public static final String jsBridgeName = "FNJSBridge";
        public static final String downloadTag = "Download_FN";
        /**
         * Both root paths end with a slash, so the subdirectory names below are appended without a
         * separator.
         */
        public static final String cacheRootPath = "/CalmeBex/cache/";
        /**
         * 下载目录
         */
        public static final String downloadRootPath = "/CalmeBex/download/";
        /**
         * Mutable static that starts at 0 until something assigns it.
         */
        public static int mVersionCode;

        /**
         * These paths are computed once from cacheRootPath when the class loads; assigning
         * cacheRoot later does not change them. The subdirectories have no trailing slash, e.g.
         * "/CalmeBex/cache/webview", unlike the two root paths.
         */
        public static String cacheRoot = cacheRootPath;
        public static String webviewCacheDir = cacheRootPath + "webview";
        public static String imageCacheDir = cacheRootPath + "image";
        public static String frescoCacheDir = cacheRootPath + "image_fresco";
        public static String tempCacheDir = cacheRootPath + "temp";
        public static String downloadDir = downloadRootPath;

        public static final String frescoCacheName = "image_fresco";

        public static final int tier1 = 1;
        public static final int tier2 = 2;
        public static final int tier3 = 3;
        public static final int tier4 = 4;
        public static final int tier5 = 5;

        public static final String defaultCity = "上海";
        public static final String csCode = "CS000016";
        public static final String csCodeFull = "CS000016-0-0-0";

        /**
         * placeholderA and placeholderB start empty and pendingDefaultValue starts null; all three
         * are mutable statics.
         */
        public static String placeholderA = "";
        public static String placeholderB = "";
        public static String pendingDefaultValue;

        public final static String miPushKeyName = "MIPUSH_KEY";
        public final static String miPushIdName = "MIPUSH_ID";
        public final static String miPushSecretName = "MIPUSH_SECRET";

        public static final String refContentKey      =  "app_ref_content";
        public static final String refTimeKey         =  "app_ref_time";

    }


    /**
     * App环境
     */
    public static class AppEnvironment {

        /**
         * appVersionCode is appended both to the config cache keys (for example
         * app_config_time_now513) and to the API path in getApiUrl.
         */
        public static String appVersionName = "5.13";
        public static String appVersionCode = "513";
        public static String apiPrefix;
        /**
         * Null until a switch method assigns it.
         */
        public static String apiBaseUrl;
        public static String collectLogUrl;
        public static String trackUrl;
        public static String webBaseUrl;
        public static String imUploadUrl;
        public static boolean isHttpsEnabled;
        /**
         * The default onLine matches none of Dev, Beta, Beta2 or Preview, so it maps to
         * environment code 4.
         */
        public static String environmentName = "onLine";
        /**
         * Appends a plus the version code, or ar plus the version code when isDefaultApi is false,
         * to apiBaseUrl. For example, a base ending in getConfig/ with 513 gives getConfig/a513 or
         * getConfig/ar513. Before any switch method runs, apiBaseUrl is null and the result starts
         * with the text null.
         */
        public static String getApiUrl(){

            String _s ="a"+appVersionCode;
            if(!CommonParamsManager.getInstance().isDefaultApi()){
                _s ="ar"+appVersionCode;
            }
            return apiBaseUrl+_s;
        }

    }



}
