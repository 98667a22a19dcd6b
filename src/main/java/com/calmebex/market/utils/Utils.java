/*
 * Collects the app's shared helpers: phone, e-mail and password checks and masking, price and
 * number formatting, URL-scheme parsing, view and screen measurement, keyboard and window control,
 * device and process queries, and image-cache setup. The preference helpers read and write a
 * private SharedPreferences file named "calmebex" that they get from the application singleton.
 * The first-launch time and the shortcut flag are kept in EncryptedPrefs instead. A few plain
 * static fields are shared by every caller in the process: the rapid-click timestamp, the retry
 * counter, the cached screen size and a Long slot. The price methods are layered: wrapper names
 * near the end clear the TextView and delegate to setPriceText, which formats the number and
 * appends sized spans, falling back to applySpanStyle for text that is not a number.
 */
package com.calmebex.market.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.EncryptedPrefs;
import com.calmebex.lib.security.crypto.Encryptor;
import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.ResponseParser;
import com.calmebex.market.common.bean.newbean.CheckUserEntity;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.request.ApiRequest;
import com.calmebex.market.request.RequestParams;
import com.calmebex.market.start.activity.WelcomeActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.galnozo.util.ConfigConstants;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 常用的静态工具
 */
@SuppressWarnings("unchecked")
public class Utils {

	/**
	 * Levels for showToast, which compares value() against TOAST_LEVEL_DEBUG's value. Only levels
	 * at or above 1 show a toast, so TOAST_LEVEL_NORMAL (0) never displays anything.
	 */
	public enum ToastLevel {
		// 发布版
		TOAST_LEVEL_NORMAL(0),
		// debug开发版
		TOAST_LEVEL_DEBUG(1);
		private int val;

		private ToastLevel(int val) {
			this.val = val;
		}

		public int value() {
			return val;
		}
	}

	/**
	 * Keys under which getDataVersion and setDataVersion store a data version string in the
	 * "calmebex" preferences; value() is the preference key itself.
	 */
	public enum DataVersionKey {

		// 类目数据版本
		DataVersionKeyCategory("CategoryVersionKey"),
		DataVersionKeyAddressArea("AddressAreaVersionKey");

		private String k;

		private DataVersionKey(String key) {
			k = key;
		}

		public String value() {
			return k;
		}
	}

	/**
	 * Request lifecycle hooks handed to checkUser. onPrepare has an empty default, so subclasses
	 * override it only when they need it; the other four must be implemented. The response is
	 * delivered through CheckUserCallback, which receives this object.
	 */
	public abstract static class RequestCallback {
		/**
		 * 请求处理之前
		 */
		public void onPrepare() {
		};

		/**
		 * 请求开始
		 */
		public abstract void onBegin();

		/**
		 * 请求完成
		 */
		public abstract void onComplete();

		/**
		 * 请求成功
		 */
		public abstract void onSuccess();

		/**
		 * 请求失败
		 */
		public abstract void onFail();
	}

	/**
	 * Null-tolerant helpers for weak references: a null reference and a cleared one are treated
	 * alike.
	 */
	public static class WeakReferenceUtils {
		public static boolean isReferenceAlive(WeakReference<?> v) {
			return v != null && v.get() != null;
		}

		/**
		 * Returns null both when v is null and when its referent has been collected. get() is read
		 * once into a local, so the check and the return cannot see different results if the
		 * referent is cleared in between.
		 */
		public static <T> T getReferent(WeakReference<T> v) {
			T referent;
			if (v == null || (referent = v.get()) == null) {
				return null;
			}
			return referent;
		}
	}

	/**
	 * 改变手机号码的中间部分(第4到第7位置成星号)
	 *
	 * @param str
	 * @return
	 */
	public static String maskPhoneMiddle(String str) {
		// Invalid input yields "" rather than null. Because isPhoneNumber accepts exactly 11
		// digits, the substrings below never go out of range.
		if (isEmpty(str)) {
			return "";
		} else if (!isPhoneNumber(str)) {// 不是手机号
			return "";
		} else {
			// Keeps the first three and last four digits: "13800001111" becomes "138****1111".
			str = str.substring(0, 3) + "****" + str.substring(7);

			return str;
		}
	}

	/**
	 * 只显示手机号码前两位和后两位(如:13*******78)
	 *
	 * @param str
	 * @return
	 */
	public static String maskPhoneEdges(String str) {
		if (isEmpty(str)) {
			return "";
		} else if (!isPhoneNumber(str)) {// 不是手机号
			return "";
		} else {
			// Keeps the first two and last two of the 11 digits: "13800001111" becomes
			// "13*******11".
			String phoneNumberMask = str.substring(0, 2) + "*******" + str.substring(9, 11);

			return phoneNumberMask;
		}
	}

	/**
	 * 改变邮箱地址用户名的中间部分(首尾字符之间置成星号)
	 *
	 * @param str
	 * @return
	 */
	public static String maskEmail(String str) {
		// Returns "" for empty or non-matching input. Once isEmail passes, the text holds an '@'
		// with at least one word character before it, so the substrings below stay in range.
		if (isEmpty(str)) {
			return "";
		} else if (!isEmail(str)) {// 不是邮箱
			return "";
		} else {
			String emailUser = str.substring(0, str.indexOf("@"));
			// The domain part keeps its leading '@'.
			String emailDomain = str.substring(str.indexOf("@"), str.length());

			int userLength = emailUser.length();
			String userHead = emailUser.substring(0, 1);
			String userFoot = emailUser.substring(userLength - 1, userLength);
			String userMiddle = "";

			if (userLength > 2) {
				for (int i = 0; i < userLength - 2; i++) {
					userMiddle = userMiddle + "*";
				}
			}

			str = userHead + userMiddle + userFoot + emailDomain;

			return str;
		}
	}

	/**
	 * 字符串长度是否达到手机号码长度(11位)
	 */
	public static boolean hasPhoneNumberLength(String str) {
		// Checks length only, not digits. A null argument throws NullPointerException;
		// isLengthAtLeast11 is the null-tolerant form.
		return str.length() >= 11;
	}

	/**
	 * Process-wide slot for a single Long, shared by every caller through the accessors below. It
	 * starts as null, and clearSharedLongCache sets it back to null.
	 */
	public static Long sharedLongCache;

	public static Long getSharedLongCache() {
		return sharedLongCache;
	}

	public static void setSharedLongCache(Long sharedLongCache) {
		Utils.sharedLongCache = sharedLongCache;
	}

	public static void clearSharedLongCache() {
		Utils.sharedLongCache = null;
	}

	/**
	 * Time of the previous call to isNotRapidClick, in milliseconds, shared by every caller in the
	 * process; it starts at 0.
	 */
	private static long lastClickTime;

	/**
	 * 防止重复点击 return boolean
	 */
	public static boolean isNotRapidClick() {

		long curClickTime = System.currentTimeMillis();
		long times = curClickTime - lastClickTime;
		// The timestamp is updated even when a click is rejected, so a burst of taps keeps being
		// rejected. After an accepted tap, taps 800 ms and 1600 ms later both return false,
		// because each gap is only 800 ms. Since the field starts at 0, the first call in the
		// process returns true.
		lastClickTime = curClickTime;
		return times > 1000;
	}

	/**
	 * 校验手机号码
	 *
	 * @param phonenumber
	 *            校验的手机号码
	 * @return 是否为正确的手机号码
	 */
	public static boolean isPhoneNumber(String phonenumber) {
		boolean isValid = false;
		if (phonenumber == null || phonenumber.equals("")) {
			isValid = false;
		} else {
			// Matches exactly 11 digits: a prefix of 13, 14, 15, 17 or 18 followed by eight more
			// digits. Spaces, dashes or a leading plus sign make it fail. The pattern is compiled
			// again on every call.
			String expression = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$";
			CharSequence inputStr = phonenumber;
			Pattern pattern = Pattern.compile(expression);
			Matcher matcher = pattern.matcher(inputStr);
			if (matcher.matches()) {
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * 校验邮箱
	 *
	 * @param email
	 *            验证的邮箱
	 * @return 是否为正确的邮箱
	 */
	public static boolean isEmail(String email) {
		boolean isValid = false;
		if (email == null || email.equals("") || email.length() > 50) {
			isValid = false;
		} else {
			String expression = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
			CharSequence inputStr = email;
			Pattern pattern = Pattern.compile(expression);
			Matcher matcher = pattern.matcher(inputStr);
			if (matcher.matches()) {
				isValid = true;
			}
		}

		return isValid;
	}

	/**
	 * 检测密码强度 return int: 0-弱，1-正常，2-长度不符
	 */
	public final static int ZERO = 0;
	/**
	 * ZERO, ONE and TWO double as the return codes of getPasswordStrength.
	 */
	public final static int ONE = 1;
	public final static int TWO = 2;
	public final static int THREE = 3;
	public final static int FOUR = 4;
	public final static int FIVE = 5;
	public final static int SIX = 6;

	public static int getPasswordStrength(String s) {
		// Null or empty input skips both checks below and keeps this value of ONE.
		int returnValue = Utils.ONE;

		if (s != null && !s.equals("")) {
			// A length outside 6 to 16 returns TWO before the content is examined, so both a
			// 5-character and a 17-character password give TWO.
			if (s.length() < 6 || s.length() > 16) { // 基础验证
				returnValue = Utils.TWO;
			} else {
				// Returns ZERO when the whole text comes from a single class: only digits, only
				// ASCII letters, or only non-alphanumerics. "abcdef" and "123456" give ZERO, while
				// "abc123" keeps ONE.
				Pattern regex = Pattern.compile("^[0-9]+$|^[a-zA-Z]+$|^[^a-zA-Z0-9]+$");
				Matcher matcher = regex.matcher(s);
				if (matcher.matches()) {
					returnValue = Utils.ZERO;
				}
			}
		}

		return returnValue;
	}

	/**
	 * 格式化数据
	 *
	 * @param s
	 *            要格式化的字符串
	 * @param isMinus
	 *            是否加减（true:-字符串 false:+字符串）
	 * @param decimalFormat
	 *            小数格式（true：不补零 false：自动补0到2位）
	 * @return 新数据
	 */
	public static String formatAmountWithSign(Context context, String s, boolean isMinus, boolean decimalFormat) {
		String newAmount = "";
		StringBuilder builder = new StringBuilder();
		// The minus_amount or add_amount string resource is used as the format, and the formatted
		// number is its only argument. Double.parseDouble throws NumberFormatException on text
		// that is not a number. With decimalFormat true, "3.10" prints as "3.1"; with false, "3"
		// prints as "3.00".
		builder.append(String.format(
				isMinus ? context.getString(R.string.minus_amount) : context.getString(R.string.add_amount),
				new DecimalFormat(decimalFormat ? "#.##" : "0.00").format(Double.parseDouble(s))));
		newAmount = String.valueOf(builder);
		return newAmount;
	}

	/**
	 * 格式化数据
	 *
	 * @param s
	 *            要格式化的字符串
	 * @param isZero
	 *            小数格式（true：不补零 false：自动补0到2位）
	 * @param hasUnit
	 *            是否带有单位
	 * @return 新数据
	 */
	public static String formatPrice(String s, boolean hasUnit, boolean isZero) {
		double price;
		try {
			// Text that is not a number is returned unchanged instead of being formatted.
			price = Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return s;
		}

		String formatStr = "";
		if (hasUnit) {
			formatStr = "￥%1$s";
		} else {
			formatStr = "%1$s";
		}
		// "#.##" drops trailing zeros and "0.00" pads to two places. With hasUnit true, "12.5"
		// gives "￥12.5" or "￥12.50"; with hasUnit false the output is the same without the sign.
		DecimalFormat format = new DecimalFormat((isZero) ? "#.##" : "0.00");
		return String.format(formatStr, format.format(price));
	}

	/**
	 * 检查字符串是否是纯数字
	 *
	 * @param s
	 *            字符串
	 * @return boolean true:是数字
	 */
	public static boolean isAllDigits(String s) {
		boolean result = false;
		if (s == null || s.equals("")) {
			result = false;
		} else {
			// Only ASCII 0-9 count, so a sign, a decimal point or a space makes the result false;
			// null and "" are false too.
			Pattern regex = Pattern.compile("^[0-9]+$");
			Matcher matcher = regex.matcher(s);
			result = matcher.matches();
		}
		return result;
	}

	/**
	 * 初始化 Fresco Cache
	 *
	 * @param activity
	 */
	public static void initFrescoCache(Context activity) {
		// Builds a Fresco pipeline config and initialises Fresco with it. Fresco must be
		// initialised before any of its views load an image.
		com.facebook.imagepipeline.core.ImagePipelineConfig.Builder builder = com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(activity);
		// The bitmap memory cache is capped at ConfigConstants.MAX_MEMORY_CACHE_SIZE, both in
		// total size and in eviction-queue size. The entry counts and the size of a single entry
		// are left unbounded through Integer.MAX_VALUE.
		com.facebook.imagepipeline.cache.MemoryCacheParams imageCacheStatsTracker = new com.facebook.imagepipeline.cache.MemoryCacheParams(
				ConfigConstants.MAX_MEMORY_CACHE_SIZE, Integer.MAX_VALUE, ConfigConstants.MAX_MEMORY_CACHE_SIZE,
				Integer.MAX_VALUE, Integer.MAX_VALUE);
		builder.setBitmapMemoryCacheParamsSupplier(new ConstantSupplier(imageCacheStatsTracker));
		// Disk images go into an "image_fresco" folder under AppConfig.AppPaths.cacheDirPath,
		// limited to 40 MB (40 × 1024 × 1024 = 41,943,040 bytes).
		builder.setMainDiskCacheConfig(com.facebook.cache.disk.DiskCacheConfig.newBuilder(activity).setBaseDirectoryPath(new File(AppConfig.AppPaths.cacheDirPath)) // 需要cache的目录
				.setBaseDirectoryName("image_fresco").setMaxCacheSize(40L * 1024 * 1024)
				.build());
		// Attaches a logging listener to every image request.
		Set<com.facebook.imagepipeline.listener.RequestListener> requestListeners = new HashSet<>();
		requestListeners.add(new com.facebook.imagepipeline.listener.RequestLoggingListener());
		builder.setRequestListeners(requestListeners);
		// Downsampling decodes large images at a reduced size, and the experiment flag turns on
		// WebP support.
		builder.setDownsampleEnabled(true);
		builder.experiment().setWebpSupportEnabled(true);
		com.facebook.drawee.backends.pipeline.Fresco.initialize(activity, builder.build());
	}

	/**
	 * Opens LoginActivity when the account is not logged in and returns false, so the caller can
	 * stop. Otherwise it returns true with no side effect. The login state comes from the
	 * application singleton's account.
	 */
	public static boolean checkLogin(Context context) {
		if (!FNApplication.getInstance().getAccount().isLogin()) {
			context.startActivity(new Intent(context, LoginActivity.class));
			return false;
		}
		return true;
	}

	/**
	 * Same check, but LoginActivity is started for a result with requestCode, so the calling
	 * activity's onActivityResult can resume its action after login.
	 */
	public static boolean checkLoginForResult(Activity activity, int requestCode) {
		if (!FNApplication.getInstance().getAccount().isLogin()) {
			activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
			return false;
		}
		return true;
	}

	/**
	 * Fragment form: the result goes to the fragment's onActivityResult, while the intent is built
	 * from its host activity, so the fragment must be attached.
	 */
	public static boolean checkLoginForResult(Fragment fragment, int requestCode) {
		if (!FNApplication.getInstance().getAccount().isLogin()) {
			fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), requestCode);
			return false;
		}
		return true;
	}

	/**
	 * Shared retry counter, compared against RETRY_COUNT (3). It lives for the whole process and
	 * changes only through the four methods below.
	 */
	private static int retryCount = 0;

	private final static int RETRY_COUNT = 3;

	/**
	 * 判断是否超过重试次数
	 *
	 * @return
	 */
	public static boolean isRetryExhausted() {
		// True once incrementRetryCount has run three times since the last reset, or right after
		// setRetryCountMax.
		return retryCount >= RETRY_COUNT;
	}

	public static void incrementRetryCount() {
		retryCount++;
	}

	public static void setRetryCountMax() {
		retryCount = RETRY_COUNT;
	}

	public static void resetRetryCount() {
		retryCount = 0;
	}

	/**
	 * 获取网络类型
	 *
	 * @return
	 */
	public static String getNetworkType() {
		// Uses the application's ConnectivityManager, so no caller context is needed.
		Context context = FNApplication.getInstance();
		ConnectivityManager connManager = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		String netName = "";
		// With no active network the result is the literal "offline".
		if (networkInfo == null) {
			netName = "offline";
		} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			// For mobile data the network's extra info, such as an access point name, is returned
			// and can be null. Other network types return their type name, such as "WIFI".
			netName = networkInfo.getExtraInfo();// 如：cmwap
		} else {
			netName = networkInfo.getTypeName();// 如：WIFI
		}
		return netName;
	}

	/**
	 * Reads the "ShowHDImage" flag from the shared "calmebex" preferences; it is false when unset.
	 */
	public static boolean isShowHDImage(Context context) {
		return FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE)
				.getBoolean("ShowHDImage", false);
	}

	/**
	 * 解析urlScheme key1-Protocol(协议) key2-FunctionName(功能) key3-Parameters(参数)
	 *
	 * @param urlScheme
	 * @return
	 */
	public static HashMap<String, Object> parseUrlScheme(String urlScheme) {
		// Null or "" returns null, and so does any text without "://".
		if (urlScheme == null || urlScheme.equals(""))
			return null;
		HashMap<String, Object> rootMap = null;
		try {
			// 如 protocol://function?key=value
			String decodeUrl = URLDecoder.decode(urlScheme, "UTF-8");
			// The whole string is URL-decoded first and then split only at the first "://", so a
			// nested link further on stays inside items[1].
			String[] items = decodeUrl.split("://", 2);
			if (items != null && items.length > 1) {
				rootMap = new HashMap<String, Object>();
				rootMap.put("Protocol", items[0]);
				String temp = items[1];
				// Without a "?", everything after "://" becomes FunctionName and no Parameters key
				// is added.
				if (temp.contains("?")) {
					String[] subs = temp.split("\\?");
					if (subs != null && subs.length > 1) {
						rootMap.put("FunctionName", subs[0]);

						// activityUrl带有参数时
						if (subs.length == 3) {
							HashMap<String, String> subMap = new HashMap<String, String>();
							// activityUrl得到解码，并由?连接剩下的参数
							String[] urlPath = subs[1].split("=");
							if (urlPath.length > 1) {
								subMap.put("url", urlPath[1] + "?" + subs[2]);
							}
							rootMap.put("Parameters", subMap);
						} else {
							// In this branch only the piece right after the first "?" is parsed as
							// key=value pairs.
							rootMap.put("Parameters", parseQueryParams(subs[1]));
						}
					}
				} else {
					rootMap.put("FunctionName", items[1]);
				}
			}
		} catch (Exception e) {
			// Any exception, such as malformed percent-encoding during decoding, is printed.
			// Whatever map was built so far is returned, which can be null.
			e.printStackTrace();
		}
		return rootMap;
	}

	/**
	 * Builds a map from "k1=v1&k2=v2"; input without "&" is treated as a single pair. It returns
	 * an empty map, never null.
	 */
	private static HashMap<String, String> parseQueryParams(String prams) {
		HashMap<String, String> rootMap = new HashMap<String, String>();
		if (prams != null) {
			if (prams.contains("&")) {
				String[] params = prams.split("&");
				for (String param : params) {
					if (param != null && param.contains("=")) {
						// A pair counts only when it splits into exactly two parts, so "a=" (split
						// drops the trailing empty part) and "a=b=c" are skipped. Keys and values
						// are trimmed, and a repeated key keeps its last value.
						String[] items = param.split("=");
						if (items != null && items.length == 2 && items[0] != null) {
							if (items[1] != null)
								items[1] = items[1].trim();
							rootMap.put(items[0].trim(), items[1]);
						}
					}
				}
			} else {
				if (prams != null && prams.contains("=")) {
					String[] items = prams.split("=");
					if (items != null && items.length == 2 && items[0] != null) {
						if (items[1] != null)
							items[1] = items[1].trim();
						rootMap.put(items[0].trim(), items[1]);
					}
				}
			}
		}
		return rootMap;
	}

	/**
	 * 当Debug打开的时候助手
	 *
	 * @param context
	 * @param text
	 * @param level
	 */
	public static void showToast(Context context, String text, ToastLevel level) {
		// Only TOAST_LEVEL_DEBUG calls display. A null text shows as an empty toast, and a null
		// context skips the toast.
		if (context != null && level.value() >= ToastLevel.TOAST_LEVEL_DEBUG.value()) {
			Toast.makeText(context, text == null ? "" : text.trim(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 上报getui和xiaomi的信息
	 */
	public static void reportChannelTrack() {
		// Reports two values held in AppConfig.AppPaths under two fixed keys. An empty value is
		// stored as "", so both keys are always present.
		HashMap map = new HashMap<>();
		if (isEmpty(AppConfig.AppPaths.emptyPath)) {
			map.put("getui", "");
		} else {
			map.put("getui", AppConfig.AppPaths.emptyPath);
		}
		if (isEmpty(AppConfig.AppPaths.emptyName)) {
			map.put("xiaomi", "");
		} else {
			map.put("xiaomi", AppConfig.AppPaths.emptyName);
		}
		// 1. 初始化类别 2.设置track_type 3. 设置remarks 4.上报
		Track track = new Track(1);
		// The report uses track type "3". BooleanParser serialises the map to a string, which
		// becomes the remarks before the track is handed to TrackUtils.onTrack.
		track.setTrack_type("3").setRemarks(BooleanParser.getInstance().serialize(map));
		TrackUtils.onTrack(track);
	}

	/**
	 * Returns "0" when no version has been saved for the key.
	 */
	public static String getDataVersion(Context context, DataVersionKey key) {
		SharedPreferences s = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		return s.getString(key.value(), "0");
	}

	public static void setDataVersion(Context context, DataVersionKey key, String value) {
		SharedPreferences pre = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		// A null key leaves the preferences unchanged. apply() updates the in-memory values at
		// once and writes to disk later, so an immediate getDataVersion sees the new value.
		if (pre != null && key != null) {
			Editor editor = pre.edit();
			editor.putString(key.value(), value);
			editor.apply();
		}
	}

	/**
	 * Stored under "LastUserName"; getLastUserName returns null until this has been called.
	 */
	public static void saveLastUserName(Context context, String userName) {
		SharedPreferences sp = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("LastUserName", userName);
		editor.apply();
	}

	public static String getLastUserName(Context context) {
		SharedPreferences s = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		return s.getString("LastUserName", null);
	}

	/**
	 * When the user is not logged in, the only effect is the login screen opened by checkLogin,
	 * and callback gets no calls. Otherwise {"osType": 1} is posted as JSON to the check-user
	 * endpoint, and the reply is parsed into CheckUserEntity.
	 */
	public static void checkUser(final Context context, final RequestCallback callback) {
		if (checkLogin(context)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("osType", 1);
			RequestParams requestParams = new RequestParams(context,
					AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscCheckuser,
					MiscRequestManager.getInstance().buildJsonBody(params), new ResponseParser(CheckUserEntity.class));

			// The response goes to CheckUserCallback, which wraps the caller's callback and
			// context.
			new ApiRequest().request(context, false, requestParams, new CheckUserCallback(callback, context));
		}
	}

	public static void showBindPhoneDialog(final Context context) {
		// context must be an Activity, because it is cast without a check. A finishing activity
		// gets no dialog. Both buttons use color_blue_009688, and BindPhoneDialogListener handles
		// the choice.
		if (!((Activity) context).isFinishing()) {
			new MaterialDialog.Builder(context)
					.content(context.getResources().getString(R.string.msg_bind_phone_first))
					.positiveText(context.getResources().getString(R.string.confirm))
					.negativeText(context.getResources().getString(R.string.cancel))
					.positiveColorRes(R.color.color_blue_009688).negativeColorRes(R.color.color_blue_009688)
					.callback(new BindPhoneDialogListener(context)).show();
		}
	}

	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Hides the keyboard attached to the focused view; with nothing focused it does nothing.
		// The activity must not be null.
		if (activity != null && activity.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	public static String getLastBindPhone(Context context) {
		// Reads "LastBindPhone" from the "calmebex" preferences of the given context; null when
		// never saved.
		SharedPreferences s = context.getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		return s.getString("LastBindPhone", null);
	}

	/**
	 * Typed getters over the shared "calmebex" preferences. A missing key gives false, 0 or null.
	 */
	public static boolean getPrefBoolean(Context context, String key) {
		SharedPreferences s = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		return s.getBoolean(key, false);
	}

	public static int getPrefInt(Context context, String key) {
		SharedPreferences s = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		return s.getInt(key, 0);
	}

	public static String getPrefString(Context context, String key) {
		SharedPreferences s = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		return s.getString(key, null);
	}

	/**
	 * Typed setters for the same file. Each one commits with apply(), which returns before the
	 * disk write finishes.
	 */
	public static void setPrefBoolean(Context context, String key, boolean value) {
		SharedPreferences pre = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		Editor editor = pre.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public static void setPrefInt(Context context, String key, int value) {
		SharedPreferences pre = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		Editor editor = pre.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	public static void setPrefString(Context context, String key, String value) {
		SharedPreferences pre = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		Editor editor = pre.edit();
		editor.putString(key, value);
		editor.apply();
	}

	/**
	 * 对一些符号进行相应的替换
	 *
	 * @param str
	 * @return
	 * @throws PatternSyntaxException
	 */
	public static String normalizeBrackets(String str) throws PatternSyntaxException {
		// Replaces full-width brackets and exclamation marks with ASCII ones, removes the corner
		// quotes 『』 and trims, so "【新品】！" becomes "[新品]!". A null str throws NullPointerException.
		str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!");
		Pattern pattern = Pattern.compile("[『』]");
		Matcher matcher = pattern.matcher(str);
		str = matcher.replaceAll("");
		return str.trim();
	}

	/**
	 * 半角转换为全角
	 *
	 * @param input
	 * @return
	 */
	public static String toFullWidth(String input) {
		char[] charArray = input.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			// A space maps to the ideographic space 12288 (U+3000).
			if (charArray[i] == 32) {
				charArray[i] = (char) 12288;
			} else if (charArray[i] < 127) {
				// Other ASCII characters below 127 move into the full-width block by adding 65248
				// (0xFEE0): 'A' (65) becomes 65313, the full-width A. Characters from 127 up are
				// left alone.
				charArray[i] = (char) (charArray[i] + 65248);
			}
		}
		return new String(charArray);
	}

	/**
	 * 全角转换为半角
	 *
	 * @param input
	 * @return
	 */
	public static String toHalfWidth(String input) {
		char[] charArray = input.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			if (charArray[i] == 12288) {
				charArray[i] = (char) 32;
			} else if (charArray[i] > 65280 && charArray[i] < 65375) {
				// Reverses toFullWidth: code points 65281 to 65374 move back by 65248, so 65313
				// becomes 'A'. The ideographic space 12288 becomes 32 just above, and everything
				// else stays.
				charArray[i] = (char) (charArray[i] - 65248);
			}
		}
		return new String(charArray);
	}

	/**
	 * Returns a new list with prefix in front of each element. The input list is not modified and
	 * must not be null.
	 */
	public static ArrayList<String> prefixAll(String prefix, ArrayList<String> list) {
		ArrayList<String> newList = new ArrayList<String>();
		for (String str : list) {
			newList.add(prefix + str);
		}
		return newList;
	}

	/**
	 * 拉伸图片适配屏幕
	 *
	 * @param context
	 * @param imageView
	 */
	public static void adjustImageViewWidth(Context context, ImageView imageView) {
		// Sets the image view's height from the screen's width class. The drawable must already be
		// set, and the view's parent must be a LinearLayout, because LinearLayout.LayoutParams are
		// assigned.
		LinearLayout.LayoutParams params;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float firstImgScale = 1.0f;

		int scrWidth = dm.widthPixels;
		int currentImgWidth = imageView.getDrawable().getBounds().width();
		int currentImgHeight = imageView.getDrawable().getBounds().height();

		// Screens 1080 px or wider scale by 1.2, screens 960 px or wider by 1.1, and others by
		// 1.0.
		if (scrWidth >= 1080) {
			firstImgScale = 1.2f;
		} else if (scrWidth >= 960) {
			firstImgScale = 1.1f;
		}
		// Applied only when the drawable is no wider than the screen. The width stays wrap_content
		// and the view is centred horizontally. A 300 px tall image on a 1080 px screen gets a
		// height of 360.
		if (scrWidth >= currentImgWidth) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					(int) (currentImgHeight * firstImgScale));
			params.gravity = Gravity.CENTER_HORIZONTAL;
			imageView.setLayoutParams(params);
		}
	}

	/**
	 * dip转换为px
	 *
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: density 1.5 and 15 dp give
		// 22.5 + 0.5 = 23 px.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * px转换为dip
	 *
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of dip2px with the same rounding: 48 px at density 3.0 gives 16 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * px转换为sp
	 *
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int px2sp(Context context, float pxValue) {
		// Uses scaledDensity, which includes the user's font-size setting, unlike density.
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * sp转换为px
	 *
	 * @param context
	 * @param spValue
	 * @return
	 */
	public static int sp2px(Context context, float spValue) {
		// sp to pixels with the same scaledDensity and the same round-to-nearest step: 14 sp at
		// 2.0 gives 28 px.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 是否为空
	 *
	 * @param object
	 * @return boolean
	 */
	public static boolean isEmpty(Object object) {
		// Starts as true, so null, which matches none of the instanceof tests, counts as empty.
		boolean result = true;
		// Strings use TextUtils.isEmpty, lists and maps their size, and int, long, float, double
		// and object arrays their length.
		if (object instanceof String) {
			result = TextUtils.isEmpty((String) object);
		} else if (object instanceof List) {
			List list = (List) object;
			if (list != null && list.size() != 0) {
				result = false;
			}
		} else if (object instanceof Map) {
			Map map = (Map) object;
			if (map != null && map.size() != 0) {
				result = false;
			}
		} else if (object instanceof int[]) {
			int[] ints = (int[]) object;
			if (ints != null && ints.length != 0) {
				result = false;
			}
		} else if (object instanceof long[]) {
			long[] longs = (long[]) object;
			if (longs != null && longs.length != 0) {
				result = false;
			}
		} else if (object instanceof float[]) {
			float[] floats = (float[]) object;
			if (floats != null && floats.length != 0) {
				result = false;
			}
		} else if (object instanceof double[]) {
			double[] doubles = (double[]) object;
			if (doubles != null && doubles.length != 0) {
				result = false;
			}
		} else if (object instanceof Object[]) {
			Object[] objects = (Object[]) object;
			if (objects != null && objects.length != 0) {
				result = false;
			}
		} else if (object instanceof Object) {
			// Any other non-null object counts as non-empty, whatever its size. This includes
			// sets, other collections, and arrays of byte, char, short or boolean.
			if (object != null) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 获取view的高(所得值为最终的高,但是是有可能不准的<br>
	 * <b>使用此方法不会去考虑margin值的影响,最终结果没有加上margin值.<b/>
	 *
	 * @param v
	 *            需要测量的View
	 * @return 返回的高
	 */
	public static int getViewHeight(View v) {
		// Measures with unbounded width and height. The result leaves out margins and can differ
		// from the height the view gets in layout.
		return measureViewHeight(v, 0);
	}

	/**
	 * A maxHeight above 0 caps the height with AT_MOST; 0 or less leaves it unbounded. The width
	 * is always unbounded, so text that would wrap in its parent is measured on one line. A null
	 * view gives 0.
	 */
	public static int measureViewHeight(View v, int maxHeight) {
		int actualHeight = 0;
		if (v != null) {
			v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), maxHeight > 0
					? View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
					: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			actualHeight = v.getMeasuredHeight();
		}
		return actualHeight;
	}

	public static int getViewWidth(View v) {
		int width = 0;
		if (v != null) {
			// Mode 0 in makeMeasureSpec is UNSPECIFIED, so this measures the view's natural width.
			// A null view gives 0.
			v.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
			width = v.getMeasuredWidth();
		}
		return width;
	}

	/**
	 * 让View获取焦点
	 */
	public static void requestViewFocus(View v) {
		// Making the view focusable, including in touch mode, comes first, because requestFocus
		// fails for a view that cannot take focus.
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.requestFocus();
	}

	/**
	 * The first call to either screen getter reads width and height together. Later calls return
	 * cachedScreenWidth and cachedScreenHeight, and the display is not read again while the cached
	 * value is above 0.
	 */
	public static int getScreenWidth() {
		if (cachedScreenWidth > 0) {
			return cachedScreenWidth;
		}
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) FNApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);
		cachedScreenWidth = dm.widthPixels;
		cachedScreenHeight = dm.heightPixels;
		return cachedScreenWidth;
	}

	public static int getScreenHeight() {
		if (cachedScreenHeight > 0) {
			return cachedScreenHeight;
		}
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) FNApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);
		cachedScreenWidth = dm.widthPixels;
		cachedScreenHeight = dm.heightPixels;
		return cachedScreenHeight;
	}

	/**
	 * Cache for getScreenWidth and getScreenHeight, where 0 means not read yet. The fields are
	 * public, so assigning them changes what the getters return.
	 */
	public static int cachedScreenWidth = 0;
	public static int cachedScreenHeight = 0;

	/**
	 * 屏幕高度和宽度
	 *
	 * @return
	 */
	public static String getScreenSizeString() {
		// Returns "width|height" in pixels, such as "1080|1920", read fresh on each call, unlike
		// getScreenWidth. If reading fails, the new DisplayMetrics keeps its initial zeros and the
		// result is "0|0".
		DisplayMetrics dm = new DisplayMetrics();
		try {
			WindowManager manager = (WindowManager) FNApplication.getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			manager.getDefaultDisplay().getMetrics(dm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dm.widthPixels + "|" + dm.heightPixels;
	}

	/**
	 * 获取本地Mac地址
	 *
	 * @return
	 */
	public static String getLocalMacAddress(Context context) {
		// Returns "" for a null context or when there is no connection info; otherwise whatever
		// WifiInfo reports.
		if (context == null)
			return "";
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();

		String mac = "";
		if (info != null) {
			mac = info.getMacAddress();
		}
		return mac;
	}

	/**
	 * 获取客户端的本地ip地址
	 *
	 * @return
	 */
	public static String getLocalIpAddress() {
		try {
			WifiManager wifiManager = (WifiManager) FNApplication.getContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();
			// The Wi-Fi address comes as an int. 0 means there is none, which sends the lookup to
			// the interface scan below.
			String ip = ipAddress == 0 ? "" : intToIpAddress(ipAddress);
			if (!isEmpty(ip)) {
				return ip;
			}
			try {
				// The fallback is the first non-loopback address on any interface, which can be
				// IPv6 or belong to mobile data. Any failure ends in "".
				for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
						.hasMoreElements();) {
					NetworkInterface networkInterface = en.nextElement();
					for (Enumeration<InetAddress> enIP = networkInterface.getInetAddresses(); enIP
							.hasMoreElements();) {
						InetAddress inetAddress = enIP.nextElement();
						if (!inetAddress.isLoopbackAddress()) {
							return inetAddress.getHostAddress();
						}
					}
				}
			} catch (SocketException e) {
			}

		} catch (Exception e) {

		}
		return "";
	}

	private static String intToIpAddress(int pAddr) {
		return (pAddr & 0xFF) + "." + ((pAddr >> 8) & 0xFF) + "." + ((pAddr >> 16) & 0xFF) + "."
				+ ((pAddr >> 24) & 0xFF);
	}

	/**
	 * 判断 用户是否按了HOME键 或者其它 ，应用程序进入后台
	 *
	 * @return
	 */
	public static boolean isApplicationBroughtToBackground(Context context) {
		if (context == null)
			return false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks only at the most recent task and returns true when its top activity belongs to
		// another package. A null context gives false.
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	public static boolean isActivityTopClass(Context context, String mainActivityName) {
		if (context == null || TextUtils.isEmpty(mainActivityName)) {
			return false;
		}

		boolean isTop = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && tasks.size() > 0) {
			ComponentName topActivity = tasks.get(0).topActivity;
			// Compares against the fully qualified class name, not the simple name; null context
			// or empty name give false.
			if (mainActivityName.equals(topActivity.getClassName())) {
				isTop = true;
			}
		}
		return isTop;
	}

	/**
	 * 获取进程名称
	 *
	 * @param context
	 * @param pid
	 * @return
	 */
	public static String getProcessName(Context context, int pid) {
		// Returns the name of the running process with that pid, or null when none matches.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps != null) {
			for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
				if (procInfo.pid == pid) {
					return procInfo.processName;
				}
			}
		}
		return null;
	}

	/**
	 * 获取User-Agent
	 *
	 * @param context
	 * @return
	 */
	public static String getUserAgent(Context context) {
		// Builds "shopapp/android/" followed by the versionCode, e.g. "shopapp/android/120". If
		// the package lookup fails, only the prefix is returned.
		String userAgent = "shopapp/android/";
		try {
			userAgent += context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return userAgent;
	}

	/**
	 * 获取设备标识
	 *
	 * @return
	 */
	public static String getDeviceIdentifier() {
		// Delegates to InstallationId with the application context.
		return InstallationId.getInstallationId(FNApplication.getContext());
	}

	/**
	 * Reads uid from the application singleton's account.
	 */
	public static String getUid() {
		return FNApplication.getInstance().getAccount().uid;
	}

	/**
	 * Passes content and key straight to Encryptor.encrypt.
	 */
	public static String encrypt(String content, String key) {
		return Encryptor.encrypt(content, key);
	}

	/**
	 * 获取运营商名字
	 *
	 * @return	如果没有获取到，则返回"";
	 */
	public static String getSimOperatorName() {
		TelephonyManager telephonyManger = (TelephonyManager) FNApplication.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Maps the SIM's operator code to one of three carrier names. A null code or any code not
		// listed gives "".
		String imsi = telephonyManger.getSimOperator();
		if (imsi == null) {
			return "";
		}
		if (imsi.equals("46000") || imsi.equals("46002")) {
			return "中国移动";
		} else if (imsi.equals("46001")) {
			return "中国联通";
		} else if (imsi.equals("46003")) {
			return "中国电信";
		} else {
			return "";
		}
	}

	/**
	 * 获取已经安装的应用列表
	 *
	 * @return	采用","分隔的字符串
	 */
	public static String getInstalledAppNames() {
		// Joins the labels of every launcher activity, sorted by label and separated by commas. An
		// app with several launcher activities appears once per activity.
		StringBuilder result = new StringBuilder();
		PackageManager pm = FNApplication.getContext().getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> appList = pm.queryIntentActivities(intent, 0);
		Collections.sort(appList, new ResolveInfo.DisplayNameComparator(pm));
		for (ResolveInfo info : appList) {
			result.append(info.loadLabel(pm));
			result.append(",");
		}
		// lastIndexOf cuts off the final separator: "A,B," becomes "A,B".
		return result.substring(0, result.lastIndexOf(","));
	}

	/**
	 * A null ctx falls back to the application context. Returns null when the package cannot be
	 * found. Otherwise it returns the manifest meta-data string under key, which is null when that
	 * key is absent.
	 */
	public static String getMetaDataString(Context ctx, String key) {
		if (ctx == null) {
			ctx = FNApplication.getContext();
		}
		ApplicationInfo appInfo = null;
		try {
			appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return appInfo.metaData.getString(key);
	}

	/**
	 * Compares the manifest's CHANNEL meta-data with "RT"; a missing value gives false.
	 */
	public static boolean isRTChannel(Context ctx) {
		return "RT".equals(getMetaDataString(ctx, "CHANNEL"));
	}

	public static void setSeckillUrl(String url) {
		SharedPreferences s = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		Editor editor = s.edit();
		editor.putString("SeckKillURL", url);
		editor.apply();
	}

	public static String getSeckillUrl() {
		SharedPreferences s = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		// Falls back to a fixed default URL until setSeckillUrl has stored one.
		return s.getString("SeckKillURL", "http://m.shop.example/seckill/index.html");
	}

	/**
	 * Creates a BitmapUtils that caches under imageCachePath/dir, with one loader thread per
	 * available processor. Pair each instance with releaseBitmapUtils when its screen is done.
	 */
	public static BitmapUtils createBitmapUtils(Context context, String dir) {
		BitmapUtils bitmapUtils = new BitmapUtils(context,
				AppConfig.AppPaths.imageCachePath + File.separator + dir);
		bitmapUtils.configThreadPoolSize(Runtime.getRuntime().availableProcessors());
		return bitmapUtils;
	}

	/**
	 * Flushes the caches, closes them and then cancels outstanding work. A null argument is
	 * ignored.
	 */
	public static void releaseBitmapUtils(BitmapUtils bitmapUtils) {
		if (bitmapUtils != null) {
			bitmapUtils.flushCache();
			bitmapUtils.closeCache();
			bitmapUtils.cancel();
		}
	}

	/**
	 * Stored under "appscreenwidth" and "appscreenheight"; getSavedScreenHeight and
	 * getSavedScreenWidth return 0 until saved.
	 */
	public static void saveScreenSize(int width, int height) {
		SharedPreferences pre = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		Editor editor = pre.edit();
		editor.putInt("appscreenwidth", width);
		editor.putInt("appscreenheight", height);
		editor.apply();
	}

	public static int getSavedScreenHeight() {
		SharedPreferences pre = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		return pre.getInt("appscreenheight", 0);
	}

	public static int getSavedScreenWidth() {
		SharedPreferences pre = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		return pre.getInt("appscreenwidth", 0);
	}

	private static void removeLayoutListenerOld(ViewTreeObserver obs,
			ViewTreeObserver.OnGlobalLayoutListener victim) {
		obs.removeGlobalOnLayoutListener(victim);
	}

	@TargetApi(16)
	private static void removeLayoutListenerNew(ViewTreeObserver obs,
			ViewTreeObserver.OnGlobalLayoutListener victim) {
		obs.removeOnGlobalLayoutListener(victim);
	}

	public static void removeGlobalLayoutListener(ViewTreeObserver obs,
			ViewTreeObserver.OnGlobalLayoutListener victim) {
		// 旧版本的api
		if (Build.VERSION.SDK_INT < 16) {
			removeLayoutListenerOld(obs, victim);
		} else {
			// 新版本的api
			removeLayoutListenerNew(obs, victim);
		}
	}

	/**
	 * 加盐的MD5
	 *
	 * @param before
	 * @param salt
	 * @return
	 */
	public static String md5Salted(String before, String salt) {
		// Null or blank input returns null. Otherwise the result is the MD5 of salt + before as 32
		// lower-case hex characters.
		if (before == null || before.trim().length() == 0) {
			return null;
		}
		// The salt goes first, so ("abc", "s") hashes "sabc". The bytes use the platform's default
		// charset.
		String decodedPwd = salt + before;
		StringBuffer pwd = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(decodedPwd.getBytes());
			byte[] bytes = md.digest();
			for (int i = 0; i < bytes.length; i++) {
				// Bytes below 0x10 get a leading zero so each byte gives two digits: 0x0a becomes
				// "0a".
				if ((bytes[i] & 0xff) < 0x10) {
					pwd.append("0" + Integer.toHexString(0xFF & bytes[i]));
				} else {
					pwd.append(Integer.toHexString(0xFF & bytes[i]));
				}
			}
		} catch (NoSuchAlgorithmException e) {
			// If MD5 is unavailable the result is "".
			e.printStackTrace();
		}
		return pwd.toString();
	}

	// 隐藏软键盘
	public static void setSoftInputAdjustResize(Activity activity) {
		if (activity == null) {
			return;
		}
		Window win = activity.getWindow();
		if (win != null) {
			// Sets the whole soft-input mode to STATE_HIDDEN, replacing any adjust flag, so the
			// keyboard stays hidden when the window gains focus. adjustWindow calls this.
			win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}

	}

	/**
	 * 当View已经可以获取Context的时候，并且没有在Activity或Fragment中使用的时候，用这个隐藏键盘。
	 *
	 * @param viewInSameWindow
	 *            当前页面任意一个View（和需要隐藏键盘的view在同一个Window里）
	 */
	public static void hideKeyboardForView(View viewInSameWindow) {
		if (viewInSameWindow != null) {
			InputMethodManager manager = (InputMethodManager) viewInSameWindow.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard through the window token of any view in that window. Nothing
			// happens when the input method is inactive or the view is null.
			if (manager.isActive()) {
				manager.hideSoftInputFromWindow(viewInSameWindow.getWindowToken(), 0);
			}
		}
	}

	// 始终显示软键盘
	public static void setSoftInputAdjustPan(Activity activity) {
		if (activity == null) {
			return;
		}
		Window win = activity.getWindow();
		if (win != null) {
			// Sets STATE_ALWAYS_VISIBLE as the whole soft-input mode, so the keyboard shows
			// whenever the window gains focus.
			win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static String getAreaCode(String info) {
		// The account's saved area code is kept only when it has at least 9 characters and its
		// first 8 equal info.
		String result = FNApplication.getInstance().getAccount().areaCode;
		// 大于9位的前8位不是配送地址前8位的时候，偷梁换柱
		if (result == null || result.length() < 9 || !result.substring(0, 8).equals(info)) {
			// Otherwise a whole-city code is built from info, or from the account's city code when
			// info is empty, plus "-0-0-0". With a saved "ABCD1234-5-6-7", info "ABCD1234" keeps
			// it, while info "WXYZ9876" gives "WXYZ9876-0-0-0".
			result = (StringUtils.isEmpty(info) ? FNApplication.getInstance().getAccount().cityCode : info) + "-0-0-0";
		}
		return result;
	}

	/**
	 * 获取cityCode地址编码中的cityCode
	 *
	 * @param code
	 * @return
	 */
	public static String extractCityCode(String code) {
		String result;
		if (!StringUtils.isEmpty(code)) {

			// "^\\w*" always matches at the start, possibly as an empty match, so find() succeeds
			// for any non-empty code. "ABCD1234-5-6-7" yields "ABCD1234", and a code starting with
			// '-' yields "". Only a null or empty code reaches the account fallback.
			Pattern pattern = Pattern.compile("^\\w*");
			Matcher matcher = pattern.matcher(code);
			boolean finded = matcher.find();
			if (finded) {
				result = matcher.group(0);
				return result;
			}
		}
		return FNApplication.getInstance().getAccount().cityCode;
	}

	/**
	 * Stored under "last_time_new" and "last_update_appVersionNo". Until then getLastUpdateVersion
	 * returns "" and getLastUpdateTime returns 0.
	 */
	public static void saveLastUpdateInfo(long lastUpdateDate, String lastUpdateAppVersionNo) {
		SharedPreferences sp = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong("last_time_new", lastUpdateDate);
		editor.putString("last_update_appVersionNo", lastUpdateAppVersionNo);
		editor.apply();
	}

	public static String getLastUpdateVersion() {
		SharedPreferences s = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		return s.getString("last_update_appVersionNo", "");
	}

	public static Long getLastUpdateTime() {
		SharedPreferences s = FNApplication.getInstance().getSharedPreferences("calmebex", Context.MODE_PRIVATE);
		return s.getLong("last_time_new", 0);
	}

	/**
	 * 解析String为float，异常不影响程序流程
	 */
	public static float parseFloatSafe(String data) {
		// Null, empty or unparsable text gives 0.0f, and exceptions are swallowed.
		float result = 0.0f;
		try {
			if (data != null && data.length() != 0) {
				result = Float.valueOf(data);
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 数量显示，大于99显示为99+，小于0显示为0
	 */
	public static String formatBadgeCount(int count) {
		// 150 gives "99+", -3 gives "0" and 42 gives "42".
		if (count > 99) {
			return "99+";
		} else if (count < 0) {
			return "0";
		}
		return String.valueOf(count);
	}

	/**
	 * 从assets中读取图片
	 */
	public static Bitmap getBitmapFromAssets(Context context, String fileName) {
		// Returns null when the asset is missing or cannot be decoded as an image.
		AssetManager assetManager = context.getResources().getAssets();
		Bitmap bitmap = null;
		try {
			InputStream is = assetManager.open(fileName);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 解析String中的第一个整数，异常不影响程序流程
	 */
	public static int parseFirstInt(String data) {
		// -1 means that no digits were found or that parsing failed.
		int result = -1;
		try {
			// "\\d*" also matches an empty string at each non-digit position, so empty matches are
			// skipped until the first run of digits: "ab12cd34" gives 12. A run too large for an
			// int, or null data, is caught and leaves -1.
			Pattern pattern = Pattern.compile("\\d*");
			Matcher matcher = pattern.matcher(data);
			while (matcher.find()) {
				if (!TextUtils.isEmpty(matcher.group())) {
					result = Integer.valueOf(matcher.group());
					break;
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 解析String为Double，异常不影响程序流程
	 */
	public static double parseDoubleSafe(String data) {
		// Null, empty or unparsable text gives 0.0.
		double result = 0.0;
		try {
			if (data != null && !"".equals(data)) {
				result = Double.parseDouble(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String getCityCodeOrDefault(@android.support.annotation.Nullable Context context) {
		String result;
		// Returns the account's city code trimmed, or the fixed "CS000016" when it is empty.
		if (isEmpty((result = FNApplication.getInstance().getAccount().cityCode)))
			return "CS000016";
		else
			return result.trim();
	}

	/**
	 * 格式化，小数点保留两位
	 *
	 * @param data
	 *            需要格式化的数据
	 * @return 结果如：1.00
	 */
	public static String formatDecimal(double data) {
		// Zero gives "0.00". Other values are rounded to two places, so 3 gives "3.00" and 2.5
		// gives "2.50".
		if (data == 0) {
			return "0.00";
		} else {
			DecimalFormat df = new DecimalFormat("0.00");
			return df.format(data);
		}
	}

	/**
	 * 将"yyyy-MM-dd HH:mm:ss"格式的时间转换为"HH:mm"
	 */
	public static String formatHourMinute(String time) {
		// Parses from position 0 in the default time zone. Hour and minute are zero-padded, so 9
		// and 5 give "09:05".
		Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time, new ParsePosition(0));
		DecimalFormat format = new DecimalFormat("00");
		return format.format(date.getHours()) + ":" + format.format(date.getMinutes());
	}

	/**
	 * 当前进程是否为应用主进程
	 */
	public static boolean isMainProcess(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		String packageName = context.getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			// True only when a process has this pid and is named exactly like the package. A
			// secondary process named "package:suffix" gives false.
			if (procInfo.pid == myPid && packageName.equals(procInfo.processName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否为url格式
	 */
	public static boolean isUrl(String str) {
		if (isEmpty(str)) {
			return false;
		}
		return str.matches("[a-zA-z]+://[^\\s]*");
	}

	/***
	 * 
	 * 价格设置（可直接添加颜色）
	 * 
	 * @param textView
	 *            需要设置的textview控件
	 * @param data
	 *            需要格式化的数据
	 * @param position
	 *            设置的格式，有0，1，2，3，4，5，6
	 * @param mColor
	 *            自定义的颜色
	 * @param withColor
	 *            是否使用自定义的颜色
	 * @param zero
	 *            小数格式（true：不补零 false：自动补0到2位）
	 **/
	public static void setPriceText(TextView textView, String data, int position, int mColor, boolean withColor,
			boolean zero) {

		// 若数据为空，不处理
		if (isEmpty(data) || isEmpty(textView) || isEmpty(textView.getContext())) {
			// Empty data, a null view, or a view without a context leaves the view unchanged.
			return;
		}

		// 是否可以转换为浮点型。不能的话，按传递原数据处理
		double temp = 0.0;
		try {
			temp = Double.parseDouble(data);
		} catch (NumberFormatException e) {
			// Data that is not a number, such as "面议", is styled whole by applySpanStyle, with no
			// currency sign.
			applySpanStyle(textView, data, position, mColor, withColor);
			return;
		}

		Context context = textView.getContext();
		// When zero is true and data has no '.', the raw text follows the sign unrounded, so "12"
		// gives "￥12". Otherwise the parsed value is formatted.
		String priceData = "";
		String unit = "￥";
		// End of the integer part inside priceData; -1 until it is known.
		int index = -1;

		// 是否一定需要保留两位小数
		if (!data.contains(".") && zero)
			priceData = unit + data;
		else {
			DecimalFormat format = new DecimalFormat(zero ? "#.##" : "0.00");
			priceData = unit + format.format(temp);
			// index is the position of '.', so "￥12.50" gives 3. "#.##" can drop the decimals and
			// leave no '.'.
			index = priceData.indexOf(".");
		}
		// With no decimal part the integer span runs to the end, and the trailing decimal span is
		// skipped.
		if (index == -1) {
			index = priceData.length();
		}

		// 选择价格呈现样式
		SpannableString spannableString = new SpannableString(priceData);
		// Positions 0 to 4, and any other value, size the sign, integer and decimal parts
		// separately in dp. Position 0 and the default use 14/20/14, 1 uses 24/36/24, 2 uses
		// 12/18/12, 3 uses 11/16/11, and 4 uses 10/14/10. For "￥12.50" at position 0, "￥" is 14
		// dp, "12" is 20 dp and ".50" is 14 dp.
		switch (position) {
			case 0:
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 14)), 0, unit.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 20)), unit.length(), index,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (index < priceData.length()) {
					spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 14)), index,
							priceData.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// Without withColor, the caller's mColor is replaced by color_deep_red.
				if (!withColor) {
					mColor = context.getResources().getColor(R.color.color_deep_red);
				}
				break;
			case 1:
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 24)), 0, unit.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 36)), unit.length(), index,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (index < priceData.length()) {
					spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 24)), index,
							priceData.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if (!withColor) {
					mColor = context.getResources().getColor(R.color.color_deep_red);
				}
				break;
			case 2:
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 12)), 0, unit.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 18)), unit.length(), index,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (index < priceData.length()) {
					spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 12)), index,
							priceData.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if (!withColor) {
					mColor = context.getResources().getColor(R.color.color_deep_red);
				}
				break;
			case 3:
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 11)), 0, unit.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 16)), unit.length(), index,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (index < priceData.length()) {
					spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 11)), index,
							priceData.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if (!withColor) {
					mColor = context.getResources().getColor(R.color.color_deep_red);
				}
				break;
			case 4:
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 10)), 0, unit.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 14)), unit.length(), index,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (index < priceData.length()) {
					spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 10)), index,
							priceData.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if (!withColor) {
					mColor = context.getResources().getColor(R.color.color_deep_red);
				}
				break;
			case 5:
				// Positions 5 and 6 size the TextView itself rather than a span, which affects all
				// of its text, including text appended earlier.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(textView.getContext(), 12));
				// setFlags replaces every paint flag with strike-through alone. The flag stays on
				// the view for any later text, and the default colour here is color_light_grey.
				textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				if (!withColor) {
					mColor = context.getResources().getColor(R.color.color_light_grey);
				}
				break;
			case 6:
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(textView.getContext(), 12));
				if (!withColor) {
					mColor = context.getResources().getColor(R.color.color_deep_red);
				}
				break;
			// Any position outside 0 to 6 is styled like position 0.
			default:
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 14)), 0, unit.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 20)), unit.length(), index,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (index < priceData.length()) {
					spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 14)), index,
							priceData.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if (!withColor) {
					mColor = context.getResources().getColor(R.color.color_deep_red);
				}
				break;
		}

		// 颜色选择
		spannableString.setSpan(new ForegroundColorSpan(mColor), 0, spannableString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// append adds to whatever the view already shows; the setPriceTextClearing methods empty
		// it first.
		textView.append(spannableString);
	}

	/**
	 * 选择不同的格式样式
	 *
	 * @param textView
	 *            需要设置的textview控件
	 * @param data
	 *            需要格式化的数据
	 * @param position
	 *            设置的格式，有0，1，2，3，4，5，6
	 * @param mColor
	 *            自定义的颜色
	 * @param withColor
	 *            是否使用自定义的颜色
	 */
	private static void applySpanStyle(TextView textView, String data, int position, int mColor,
			boolean withColor) {

		// Applies one size to the whole text: 20, 36, 18, 16 and 14 dp for positions 0 to 4, and
		// 20 for other values. Positions 5 and 6 size the view as setPriceText does. The colour
		// rules are the same as well.
		Context context = textView.getContext();

		// 格式化输出文本
		SpannableString spannableString = new SpannableString(data);

		// 选择价格呈现样式
		switch (position) {
			case 0:
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 20)), 0, data.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (!withColor) {
					mColor = context.getResources().getColor(R.color.color_deep_red);
				}
				break;
			case 1:
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 36)), 0, data.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (!withColor) {
					mColor = context.getResources().getColor(R.color.color_deep_red);
				}
				break;
			case 2:
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 18)), 0, data.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (!withColor) {
					mColor = context.getResources().getColor(R.color.color_deep_red);
				}
				break;
			case 3:
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 16)), 0, data.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (!withColor) {
					mColor = context.getResources().getColor(R.color.color_deep_red);
				}
				break;
			case 4:
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 14)), 0, data.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (!withColor) {
					mColor = context.getResources().getColor(R.color.color_deep_red);
				}
				break;
			case 5:
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(textView.getContext(), 12));
				textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				if (!withColor) {
					mColor = context.getResources().getColor(R.color.color_light_grey);
				}
				break;
			case 6:
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(textView.getContext(), 12));
				if (!withColor) {
					mColor = context.getResources().getColor(R.color.color_deep_red);
				}
				break;
			default:
				spannableString.setSpan(new AbsoluteSizeSpan(dip2px(textView.getContext(), 20)), 0, data.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (!withColor) {
					mColor = context.getResources().getColor(R.color.color_deep_red);
				}
				break;
		}

		// 颜色选择
		spannableString.setSpan(new ForegroundColorSpan(mColor), 0, spannableString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Appended like setPriceText, so emptying the view is the caller's job.
		textView.append(spannableString);
	}

	/***
	 * 
	 * 价格设置(支持清空Append)
	 * 
	 * @param textView
	 *            需要设置的textview控件
	 * @param data
	 *            需要格式化的数据
	 * @param position
	 *            设置的格式，有0，1，2，3，4，5，6
	 * @param zero
	 *            小数格式（true：不补零 false：自动补0到2位）
	 **/
	@SuppressLint("SetTextI18n")
	public static void setPriceTextClearingFlag(TextView textView, String data, int position, boolean zero) {
		if (isEmpty(data) || isEmpty(textView) || isEmpty(textView.getContext())) {
			return;
		}
		// Emptying the view first means the append in setPriceText leaves only the new price.
		textView.setText("");
		setPriceTextWithFlag(textView, data, position, zero);
	}

	/**
	 * Same as setPriceTextClearingFlag with zero set to true.
	 */
	@SuppressLint("SetTextI18n")
	public static void setPriceTextClearingDefault(TextView textView, String data, int position) {
		if (isEmpty(data) || isEmpty(textView) || isEmpty(textView.getContext())) {
			return;
		}
		textView.setText("");
		setPriceTextDefault(textView, data, position);
	}

	/***
	 * 
	 * 价格设置（带有￥符号，默认颜色）
	 * 
	 * @param textView
	 *            需要设置的textview控件
	 * @param data
	 *            需要格式化的数据
	 * @param position
	 *            设置的格式，有0，1，2，3，4，5，6
	 **/
	public static void setPriceTextDefault(TextView textView, String data, int position) {
		// mColor -1 is ignored because withColor is false. zero true keeps whole numbers such as
		// "12" exactly as written.
		setPriceText(textView, data, position, -1, false, true);
	}

	/***
	 * 
	 * 价格设置（带有￥符号，默认颜色）
	 * 
	 * @param textView
	 *            需要设置的textview控件
	 * @param data
	 *            需要格式化的数据
	 * @param position
	 *            设置的格式，有0，1，2，3，4，5，6
	 * @param zero
	 *            小数格式（true：不补零 false：自动补0到2位）
	 **/
	public static void setPriceTextWithFlag(TextView textView, String data, int position, boolean zero) {
		// Default colour, with decimal handling left to zero.
		setPriceText(textView, data, position, -1, false, zero);
	}

	/***
	 * 
	 * 价格设置(支持清空Append,可自定义颜色，带有￥符号)
	 * 
	 * @param textView
	 *            需要设置的textview控件
	 * @param data
	 *            需要格式化的数据
	 * @param position
	 *            设置的格式，有0，1，2，3，4，5，6
	 * @param color
	 *            textview控件自定义的颜色
	 **/
	@SuppressLint("SetTextI18n")
	public static void setPriceTextClearing(TextView textView, String data, int position, int color) {
		if (isEmpty(data) || isEmpty(textView) || isEmpty(textView.getContext())) {
			return;
		}
		textView.setText("");
		// withColor is true, so color is used as given for every position, including 5.
		setPriceText(textView, data, position, color, true, true);
	}

	/***
	 * 
	 * 价格设置(支持清空Append,可自定义颜色，带有￥符号)
	 * 
	 * @param textView
	 *            需要设置的textview控件
	 * @param data
	 *            需要格式化的数据
	 * @param position
	 *            设置的格式，有0，1，2，3，4，5，6
	 * @param color
	 *            textview控件自定义的颜色
	 * @param zero
	 *            小数格式（true：不补零 false：自动补0到2位）
	 **/
	@SuppressLint("SetTextI18n")
	public static void setPriceTextClearingWithFlag(TextView textView, String data, int position, int color,
			boolean zero) {
		if (isEmpty(data) || isEmpty(textView) || isEmpty(textView.getContext())) {
			return;
		}
		textView.setText("");
		setPriceText(textView, data, position, color, true, zero);
	}

	/**
	 * 获取app首次启动的时间
	 *
	 * @return 首次启动的时间，格式为long类型
	 */
	public static long getFirstLaunchTime() {
		long firstLanuchTime = EncryptedPrefs.getInstance(FNApplication.getContext()).getLong("firstTime");
		// 0 means nothing has been stored yet, so the first call records the current time and
		// later calls return that same value.
		if (firstLanuchTime == 0) {
			firstLanuchTime = System.currentTimeMillis();
			EncryptedPrefs.getInstance(FNApplication.getContext()).putLong("firstTime", firstLanuchTime);
		}
		return firstLanuchTime;
	}

	/**
	 * 创建快捷方式
	 */
	public static final void createShortcut(Context context) {
		// Runs at most once, because the "hasShortcut" flag in EncryptedPrefs stops later calls. A
		// null context returns at once.
		if (context == null || EncryptedPrefs.getInstance(context).getBoolean("hasShortcut")) {
			return;
		}
		try {
			// Sends the legacy launcher broadcast. The shortcut opens WelcomeActivity through a
			// MAIN/LAUNCHER intent and carries the app name and logo.
			Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			// 快捷方式名称
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
			addShortcutIntent.putExtra("duplicate", false);// 不允许重复创建
			Intent myIntent = new Intent(Intent.ACTION_MAIN);
			myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			Parcelable shortcutIcon = Intent.ShortcutIconResource.fromContext(context, R.mipmap.app_logo);
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIcon);
			myIntent.setClass(context, WelcomeActivity.class);
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
			context.sendBroadcast(addShortcutIntent);
			// The flag is set once the broadcast has been sent, whether or not a launcher acted on
			// it. An exception skips this, so the next call tries again.
			EncryptedPrefs.getInstance(context).putBoolean("hasShortcut", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---- The forms in which the screens call the helpers above ----

	/** Keeps letters, digits, Chinese characters, spaces and the usual punctuation; drops emoji. */
	public static final android.text.InputFilter INPUT_FILTER = new android.text.InputFilter() {
		// Drops each char that is half of a surrogate pair, which covers every character outside
		// the Basic Multilingual Plane and so most emoji. It also drops chars in the Unicode
		// OTHER_SYMBOL category.
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			StringBuilder kept = new StringBuilder();
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) {
					kept.append(c);
				}
			}
			// Returning null tells the framework to accept the input unchanged. A replacement
			// string is returned only when something was dropped, and that string carries none of
			// source's spans.
			return kept.length() == end - start ? null : kept.toString();
		}
	};

	/** Price with "￥" in the default colour, the view emptied first. */
	public static void setPrice(TextView textView, String data, int position) {
		// Empties the view and shows the price in the default colour with zero set to true.
		setPriceTextClearingDefault(textView, data, position);
	}

	/**
	 * Unlike checkLogin(Context), this starts login for a result with requestCode.
	 */
	public static boolean checkLogin(Activity activity, int requestCode) {
		return checkLoginForResult(activity, requestCode);
	}

	/**
	 * Both overloads empty the view first, unlike the six-argument setPriceText, which appends.
	 */
	public static void setPriceText(TextView textView, String data, int position) {
		setPriceTextClearingDefault(textView, data, position);
	}

	public static void setPriceText(TextView textView, String data, int position, boolean zero) {
		setPriceTextClearingFlag(textView, data, position, zero);
	}

	/**
	 * setIntegralPrice, setPriceForPoints and setPointsPriceText render the same "￥" price as
	 * setPrice.
	 */
	public static void setIntegralPrice(TextView textView, String data, int position) {
		setPriceTextClearingDefault(textView, data, position);
	}

	public static void setPriceForPoints(TextView textView, String data, int position) {
		setPriceTextClearingDefault(textView, data, position);
	}

	public static void setPointsPriceText(TextView textView, String data, int position) {
		setPriceTextClearingDefault(textView, data, position);
	}

	/**
	 * Empties the view, then uses color for every position.
	 */
	public static void setPriceWithColor(TextView textView, String data, int position, int color) {
		setPriceTextClearing(textView, data, position, color);
	}

	/**
	 * Empties the view, uses color as given and lets zero choose the decimal handling.
	 */
	public static void setColoredPriceText(TextView textView, String data, int position, int color, boolean zero) {
		setPriceTextClearingWithFlag(textView, data, position, color, zero);
	}

	/**
	 * Does not empty the view; the price is appended after any existing text.
	 */
	public static void appendPriceText(TextView textView, String data, int position, int color, boolean withColor,
			boolean zero) {
		setPriceText(textView, data, position, color, withColor, zero);
	}

	/** True for a null or empty list. */
	public static boolean isEmptyList(java.util.List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * 0.0f for null, empty or unparsable text, as in parseFloatSafe.
	 */
	public static float parseFloat(String data) {
		return parseFloatSafe(data);
	}

	/**
	 * Same caps as formatBadgeCount: "99+" above 99, "0" below 0.
	 */
	public static String formatCount(int count) {
		return formatBadgeCount(count);
	}

	/**
	 * Login state comes from the application singleton's account.
	 */
	public static boolean isLogin(Context context) {
		return FNApplication.getInstance().getAccount().isLogin();
	}

	/**
	 * Token from the same account object; it can be null when the user is not logged in.
	 */
	public static String getToken(Context context) {
		return FNApplication.getInstance().getAccount().token;
	}

	/**
	 * Same string as getUserAgent.
	 */
	public static String getAppInfo(Context context) {
		return getUserAgent(context);
	}

	/** At least 11 characters, the length of a mobile number. */
	public static boolean isLengthAtLeast11(String text) {
		// Null-tolerant form of hasPhoneNumberLength; it checks length only, not digits.
		return text != null && text.length() >= 11;
	}

	/** The area code of a city when none is chosen: the city's whole area, "CODE-0-0-0". */
	public static String getDefaultAreaCode(String cityCode) {
		// Has the same shape as the fallback in getAreaCode. A null cityCode gives "-0-0-0".
		return (cityCode == null ? "" : cityCode) + "-0-0-0";
	}

	/**
	 * maskPhone and maskPhoneNumber both return maskPhoneMiddle's result, which is "" for anything
	 * but a valid 11-digit number.
	 */
	public static String maskPhone(String phone) {
		return maskPhoneMiddle(phone);
	}

	public static String maskPhoneNumber(String phone) {
		return maskPhoneMiddle(phone);
	}

	/** A name shown with its middle hidden: first and last character kept, "a***z". */
	public static String maskUserName(String name) {
		// Names shorter than 3 characters, including null and "", are returned as they are.
		// "alice" gives "a***e".
		if (isEmpty(name) || name.length() < 3) {
			return name;
		}
		StringBuilder sb = new StringBuilder().append(name.charAt(0));
		for (int i = 1; i < name.length() - 1; i++) {
			sb.append('*');
		}
		return sb.append(name.charAt(name.length() - 1)).toString();
	}

	/** Province, city, area and street of a consignee in one line, empty parts left out. */
	public static String getFullAddress(com.calmebex.market.order.bean.Consignee consignee) {
		if (consignee == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// The parts are joined with no separators, in the order province, city, area, town,
		// address.
		for (String part : new String[]{consignee.getProvince(), consignee.getCity(), consignee.getArea(),
				consignee.getTown(), consignee.getAddr()}) {
			if (!isEmpty(part)) {
				sb.append(part);
			}
		}
		return sb.toString();
	}

	// ---- windows and keyboard ----

	/** A screen shown as a sheet: full width, at the bottom. */
	public static void initWindowLayout(Activity activity) {
		// Full width, content height, anchored to the bottom edge of the screen.
		Window window = activity.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
	}

	/** A screen over the one below it: full width and height. */
	public static void initWindow(Activity activity) {
		activity.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Sets STATE_HIDDEN through setSoftInputAdjustResize.
	 */
	public static void adjustWindow(Activity activity) {
		setSoftInputAdjustResize(activity);
	}

	/**
	 * Same as hideKeyboard, so the activity must not be null.
	 */
	public static void hideSoftInput(Activity activity) {
		hideKeyboard(activity);
	}

	/**
	 * Same as hideKeyboardForView; a null view is ignored.
	 */
	public static void hideSoftInput(View view) {
		hideKeyboardForView(view);
	}

	/**
	 * Does nothing when no view has focus.
	 */
	public static void showSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			showSoftInput(focus);
		}
	}

	public static void showSoftInput(View view) {
		// Focus comes first because the input method shows for the focused view. SHOW_IMPLICIT
		// marks the request as one the user did not make directly.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Same as showSoftInput(View).
	 */
	public static void showKeyboard(View view) {
		showSoftInput(view);
	}

	public static void toggleSoftInput(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Shows the keyboard when it is hidden and hides it when it is shown. HIDE_NOT_ALWAYS
		// leaves a keyboard that was forced open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/** True when v is a text field and the touch is outside it, so the keyboard should close. */
	public static boolean isTouchOutside(View v, android.view.MotionEvent event) {
		// Only EditText views count; any other view gives false.
		if (v instanceof android.widget.EditText) {
			int[] loc = {0, 0};
			v.getLocationInWindow(loc);
			int left = loc[0], top = loc[1];
			// Compares the field's position in its window with the event's x and y, using strict
			// bounds. For a field at left 100 with width 200, an x of 100 or of 300 counts as
			// outside.
			return !(event.getX() > left && event.getX() < left + v.getWidth()
					&& event.getY() > top && event.getY() < top + v.getHeight());
		}
		return false;
	}

	/**
	 * Same as isTouchOutside.
	 */
	public static boolean shouldHideKeyboard(View v, android.view.MotionEvent event) {
		return isTouchOutside(v, event);
	}

	/**
	 * Same as requestViewFocus.
	 */
	public static void requestFocusView(View view) {
		requestViewFocus(view);
	}

	// ---- image loaders of a screen ----

	public static BitmapUtils initImageLoader(Context context, String dir) {
		// initImageLoader, createImageLoader, obtainLoader and createRequestHandle each return a
		// new BitmapUtils from createBitmapUtils.
		return createBitmapUtils(context, dir);
	}

	public static BitmapUtils createImageLoader(Context context, String dir) {
		return createBitmapUtils(context, dir);
	}

	public static BitmapUtils obtainLoader(Context context, String dir) {
		return createBitmapUtils(context, dir);
	}

	/**
	 * clearBitmapUtils, releaseRequestHandle, releaseImageLoader and destroyBitmapUtils each
	 * release through releaseBitmapUtils and ignore null.
	 */
	public static void clearBitmapUtils(BitmapUtils bitmapUtils) {
		releaseBitmapUtils(bitmapUtils);
	}

	public static BitmapUtils createRequestHandle(Context context, String dir) {
		return createBitmapUtils(context, dir);
	}

	public static void releaseRequestHandle(BitmapUtils bitmapUtils) {
		releaseBitmapUtils(bitmapUtils);
	}

	public static void releaseImageLoader(BitmapUtils bitmapUtils) {
		releaseBitmapUtils(bitmapUtils);
	}

	public static void destroyBitmapUtils(BitmapUtils bitmapUtils) {
		releaseBitmapUtils(bitmapUtils);
	}
}
