/*
 * Keeps the single signed-in user in memory and copies each change into two preference stores.
 * accountPrefs holds session data (uid, token, auto-login, city, last typed username), and
 * userPrefs holds profile data (name, password, nickname, cart count, last address and payment,
 * portrait). Creating the instance runs load(), which reads only the account store, while init()
 * reads the profile store and runs at the end of Login and logout. isLogin decides from uid and
 * two in-memory flags, and storeCity notifies city listeners only when the code really changes.
 */
package com.wellavia.datamodel.valuebean.bean.myself;

import com.wellavia.core.codec.UidConverter;
import com.wellavia.event.city.CityNotifier;
import com.wellavia.storage.StorageManager;
import com.calmebex.market.bean.AddressItem;
import com.wellavia.datamodel.valuebean.bean.Payment;
import com.wellavia.util.TextHelper;

/**
 * 登录用户
 * 
 */

public class MobileMySelf extends MobileUser {

	/**
	 * Built eagerly when the class is first used, so the StorageManager reads in the constructor
	 * happen at that moment.
	 */
	static final MobileMySelf INSTANCE = new MobileMySelf();

	private MobileMySelf() {
		// 初始化用户信息
		load();
	}

	public static MobileMySelf get() {
		return INSTANCE;
	}

	/**
	 * 登陆
	 * 
	 */
	public void Login(String username, String password, String token,
			String uid, boolean isAutoLogin) {

		// Kept only in memory and never written to prefs, so after a restart only a stored
		// auto-login flag can make isLogin true.
		isJustLogin = true;
		this.isAutoLogin = isAutoLogin;
		this.uid = uid;
		this.username = username;
		lastInputUsername = username;
		displayName = username;
		this.password = password;
		this.token = token;

		StorageManager.instance().accountPrefs().setUid(uid);
		StorageManager.instance().accountPrefs()
				.setLastInputUsername(username);
		StorageManager.instance().accountPrefs().setToken(token);
		StorageManager.instance().accountPrefs().setAutoLogin(isAutoLogin);

		// Written before init() runs, because init() reloads username and displayName from
		// userPrefs. Reversing the order would overwrite the new values with the old stored ones.
		StorageManager.instance().userPrefs().setUsername(username);
		StorageManager.instance().userPrefs().setDisplayName(username);
		StorageManager.instance().userPrefs().setPassword(password);

		// 初始化其他数据
		init();
	}

	/**
	 * 由UID生成的表名前缀
	 * 
	 */
	public String getTableNameUidPrefix() {
		return TextHelper.toTableName(UidConverter.convert(uid));
	}

	/**
	 * 初始化用户信息
	 * 
	 */
	public void init() {
		username = StorageManager.instance().userPrefs().getUsername();
		password = StorageManager.instance().userPrefs().getPassword();
		displayName = StorageManager.instance().userPrefs().getDisplayName();
		isBindPhone = StorageManager.instance().userPrefs().getIsBindPhone();
		cartNumber = StorageManager.instance().userPrefs().getCartNumber();
		lastOrderAddressItem = StorageManager.instance().userPrefs()
				.getLastOrderAddressItem();
		lastPayment = StorageManager.instance().userPrefs().getLastPayment();
		portraitUrl = StorageManager.instance().userPrefs().getPortraitUrl();
	}

	/**
	 * 判断是否登录成功
	 * 
	 */
	public boolean isLogin() {
		// For example, if load() finds uid "a1" with auto-login false and Login has not run, this
		// returns false even though a uid exists. A null uid always gives false.
		if (uid != null && (isJustLogin || isAutoLogin)) {
			return true;
		}
		return false;
	}

	/**
	 * 初始化用户信息
	 * 
	 */
	public void load() {

		uid = StorageManager.instance().accountPrefs().getUid();
		token = StorageManager.instance().accountPrefs().getToken();
		lastInputUsername = StorageManager.instance().accountPrefs()
				.getLastInputUsername();
		cityCode = StorageManager.instance().accountPrefs().getCityCode();
		cityName = StorageManager.instance().accountPrefs().getCityName();
		isAutoLogin = StorageManager.instance().accountPrefs().isAutoLogin();
	}

	/**
	 * 退出登陆
	 * 
	 */
	public void logout(String token) {
		// userPrefs is not cleared here, so the init() at the end reloads the previous username,
		// password and nickname into memory.
		uid = null;
		this.token = token;
		isJustLogin = false;
		isAutoLogin = false;

		// 清除登陆缓存
		StorageManager.instance().accountPrefs().setUid(null);
		StorageManager.instance().accountPrefs().setToken(token);
		StorageManager.instance().accountPrefs().setAutoLogin(false);

		// 初始化用户信息
		init();
	}

	/**
	 * 保存购物车商品数量
	 * 
	 */
	public void storeCartNum(int cartNum) {
		cartNumber = cartNum;
		StorageManager.instance().userPrefs().setCartNumber(cartNumber);
	}

	/**
	 * 保存城市
	 * 
	 */
	public void storeCity(String cityCode, String cityName) {
		// Compares against the raw field, not getCityCode(). With no stored code, storing "1"
		// still counts as a change even though the getter already reported "1". A null new code
		// never counts as a change, but it is still stored.
		boolean isCityChanged = (cityCode != null && !cityCode
				.equals(this.cityCode));
		this.cityCode = cityCode;
		this.cityName = cityName;
		StorageManager.instance().accountPrefs().setCityCode(cityCode);
		StorageManager.instance().accountPrefs().setCityName(cityName);
		if (isCityChanged == true) {
			CityNotifier.getInstance().onCityChanged(cityCode, cityName);
		}
	}

	/**
	 * 保存用户昵称
	 * 
	 */
	public void storeDisplayName(String displayName) {
		this.displayName = displayName;
		StorageManager.instance().userPrefs().setDisplayName(displayName);
	}

	public void storeLastOrderAddressItem(
			AddressItem CTO_PurchaseOrderAddressItem) {
		this.lastOrderAddressItem = CTO_PurchaseOrderAddressItem;
		StorageManager.instance().userPrefs()
				.setLastOrderAddressItem(CTO_PurchaseOrderAddressItem);
	}

	public void storeLatestPayment(Payment latestPayment) {
		this.lastPayment = latestPayment;
		StorageManager.instance().userPrefs().setLastPayment(latestPayment);
	}

	public void storePortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
		StorageManager.instance().userPrefs().setPortraitUrl(portraitUrl);
	}

	public void storeToken(String token) {
		this.token = token;
		StorageManager.instance().accountPrefs().setToken(token);
	}
}
