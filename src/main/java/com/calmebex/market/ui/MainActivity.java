/*
 * Hosts the four bottom tabs of the shop's main screen and shows one fragment per tab inside a
 * single container. Checking a radio button goes through onCheckedChanged to switchTab, which
 * hides every fragment already created, shows the chosen one and records it in currentFragment.
 * onResume and onPause then report a page start and end for whichever fragment that is. onCreate
 * wires the tabs, starts the home data manager, the push SDK and the receivers, and consumes any
 * pendingUrl; onNewIntent can later pick a tab or consume pendingUrl again.
 */
package com.calmebex.market.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.calmebex.market.home.model.HomeInfo.OnUpdateMenuListener;
import com.calmebex.market.service.PushService;
import com.calmebex.market.service.ServiceEvent;
import com.calmebex.market.service.ServiceListener;
import com.calmebex.market.service.StatusEvent;
import com.calmebex.market.utils.AppConstants;
import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.CartCountUtil;
import com.calmebex.market.utils.ImageCacheManager;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.ProvinceLocator;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.utils.UrlHandler;
import com.calmebex.market.view.BadgeView;
import com.calmebex.market.view.ConfirmDialog;
import com.calmebex.market.view.TabIconLoader;
import com.calmebex.market.view.image.ImageLoader;
import com.igexin.sdk.PushManager;
import com.wellavia.datamodel.valuebean.bean.HomeBanner;
import com.wellavia.request.callback.RequestCallback;
import com.rt.market.R;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener,
		RadioButton.OnCheckedChangeListener, OnUpdateMenuListener, ServiceListener {
	/**
	 * Tab indexes used by switchTab and stored in selectedTab; they are indexes, not view ids.
	 */
	private static final int TAB_HOME = 0;
	private static final int TAB_CATEGORY = 1;
	private static final int TAB_CART = 2;
	private static final int TAB_CENTER = 3;

	/**
	 * Request code handed to the login check for the center tab; onActivityResult acts only on
	 * this code.
	 */
	private static final int REQUEST_CODE = 1;

	private static final int REQUEST_CODE_FIRST = 4098;
	private static final int REQUEST_CODE_SECOND = 4099;
	private static final int PLACEHOLDER = 256;
	private static final int REQUEST_CODE_THIRD = 4100;

	private RadioButton tabHome, tabCategory, tabCart, tabCenter;
	private BadgeView cartBadge;
	/**
	 * Last non-center tab that was shown. The center branch never updates it, so a cancelled login
	 * can fall back to it.
	 */
	private int selectedTab = TAB_HOME;
	private FragmentManager fragmentManager;
	/**
	 * Fragment last shown by switchTab, null until the first switch. Page tracking in onResume and
	 * onPause, and back-key handling, all branch on its type.
	 */
	private BaseFragment currentFragment;

	/**
	 * Each tab fragment is created on its first visit and then kept, so the same instance is
	 * reused on every later switch.
	 */
	private HomeFragment homeFragment;
	private CategoryFragment categoryFragment;
	private CartFragment cartFragment;
	private CenterFragment centerFragment;

	/**
	 * URL waiting to be opened by UrlHandler. onCreate or onNewIntent resets it to empty after
	 * opening it, so each value is opened once here.
	 */
	public static String pendingUrl = "";

	// 定时轮询的广播接收器
	private AlarmReceiver alarmReceiver;

	private NotificationManager notificationManager;
	private Notification notification;

	private PendingIntent pendingIntent;

	private ScreenReceiver screenReceiver;

	/**
	 * Set true at the start of onCreate and false in onDestroy.
	 */
	public static boolean isAlive = false;
	/**
	 * While true, switching to the home tab also calls refresh on the home fragment.
	 */
	public static boolean isVisible = false;
	ServiceConnection serviceConnection;
	PushService pushService;
	ConfirmDialog dialog;

	/**
	 * Created with the activity, but registered only when receivers are enabled.
	 */
	private BroadcastReceiver closeDialogReceiver = new CloseDialogReceiver(this);

	private Handler handler = new MainHandler(this);

	@Override
	protected RequestCallback createRequestCallback() {
		return new HelperCallback(this);
	}

	/**
	 * Uses a bit mask so other window flags keep their values: on ORs the translucent bit in, off
	 * ANDs the flags with its complement.
	 */
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the flag is already true for the rest of creation.
		isAlive = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewGroup relativeLayout = (ViewGroup) this.findViewById(R.id.root);
		LayoutUtil.adapt(relativeLayout, this);

		fragmentManager = j();
		tabHome = (RadioButton) findViewById(R.id.main_tab_home);
		tabCategory = (RadioButton) findViewById(R.id.main_tab_category);
		tabCart = (RadioButton) findViewById(R.id.main_tab_cart);
		tabCenter = (RadioButton) findViewById(R.id.main_tab_center);
		cartBadge = (BadgeView) findViewById(R.id.badgeCart);

		// Listeners are attached before the click below, so that click reaches onCheckedChanged
		// and ends in switchTab(TAB_HOME).
		tabHome.setOnCheckedChangeListener(this);
		tabCategory.setOnCheckedChangeListener(this);
		tabCart.setOnCheckedChangeListener(this);
		tabCenter.setOnCheckedChangeListener(this);

		tabHome.performClick();// 初始化
		new ProvinceLocator(this, 0).locate();
		// The manager gets the handler and this activity before start. onDestroy later calls stop
		// and then destroy.
		HomeDataManager.getInstance().init(handler, this);
		HomeDataManager.getInstance().start();
		// 初始化个推。。。
		PushManager.getInstance().initialize(this.getApplicationContext());
		// A URL set before this activity existed is opened once here and then cleared, so
		// onNewIntent will not open it again.
		if (pendingUrl.length() > 0) {
			new UrlHandler(this).shouldOverrideUrlLoading(
					null, pendingUrl);
			pendingUrl = "";
		}

		registerReceivers();
		// Built here so onDestroy can pass the same object to unbindService.
		serviceConnection = new ServiceConnectionImpl(this);
		new Thread(new BackgroundRunnable(this)).start();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Selects a tab by its view id. The click runs through onCheckedChanged exactly like a user
	 * tap.
	 */
	public void clickTab(int id) {
		findViewById(id).performClick();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecked notifications are ignored, so each switch is handled once, from the button
		// that became checked.
		if (isChecked) {
			int id = buttonView.getId();
			switch (id) {
			case R.id.main_tab_home:
				switchTab(TAB_HOME);
				selectedTab = TAB_HOME;
				TrackingUtils.onEvent(this, "main_tab_switch",
						"HOME");
				// 底部TAB点击事件。。。。
				TrackingUtils.trackEvent(this,
						"1009", null, "1",
						"1", null, "2", null, null);
				TrackingUtils.trackEvent(this,
						"1013", null, null,
						 null, null, "1", null, "1");
				break;
			case R.id.main_tab_category:
				switchTab(TAB_CATEGORY);
				selectedTab = TAB_CATEGORY;
				TrackingUtils.onEvent(this, "main_tab_switch",
						"CATEGORY");
				// 底部TAB点击事件。。。。
				TrackingUtils.trackEvent(this,
						"1009", null, "2",
						"2", null, "2", null, null);
				break;
			case R.id.main_tab_cart:
				switchTab(TAB_CART);
				selectedTab = TAB_CART;
				TrackingUtils.onEvent(this, "main_tab_switch",
						"CART");
				// 底部TAB点击事件。。。。
				TrackingUtils.trackEvent(this,
						"1009", null, "3",
						"3", null, "2", null, null);
				break;
			case R.id.main_tab_center:
				// The center fragment is shown only when the login check passes. Otherwise the
				// result for REQUEST_CODE arrives in onActivityResult. selectedTab is left
				// untouched in this case so the previous tab can be restored.
				if (NumberFormatUtil.checkLogin(this, REQUEST_CODE))
					switchTab(TAB_CENTER);
				TrackingUtils.onEvent(this, "main_tab_switch",
						"CENTER");
				// 底部TAB点击事件。。。。
				TrackingUtils.trackEvent(this,
						"1009", null, "4",
						"4", null, "2", null, null);// 底部TAB点击事件。。。。
				break;
			default:
				break;
			}

			// Every tab except the cart calls AppUtils.reset after its switch.
			if (id != R.id.main_tab_cart) {
				AppUtils.reset();
			}
		}
	}

	/**
	 * Builds one transaction: hide every created fragment, add the chosen fragment on its first
	 * visit or reuse it after that, then finish with the last call.
	 */
	private void switchTab(int which) {
		FragmentTransaction ft = fragmentManager.a();
		hideFragments(ft);
		// Records the page id of the fragment being left before currentFragment is replaced. For
		// example, leaving the cart sets previousPageId to "12".
		if (currentFragment instanceof HomeFragment) {
			TrackingUtils.previousPageId = "1";
		} else if (currentFragment instanceof CategoryFragment) {
			TrackingUtils.previousPageId = "2";
		} else if (currentFragment instanceof CartFragment) {
			TrackingUtils.previousPageId = "12";
		} else if (currentFragment instanceof CenterFragment) {
			TrackingUtils.previousPageId = "13";
		}
		switch (which) {
		case TAB_HOME:
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
				// Only the home fragment gets this activity as its menu listener, and that link is
				// what calls updateMenu.
				homeFragment.setOnUpdateMenuListener((OnUpdateMenuListener) this);
				ft.a(R.id.container, homeFragment);
			} else {
				ft.c(homeFragment);
			}
			currentFragment = homeFragment;
			// The home fragment is refreshed only while isVisible is true, whether it was just
			// created or reused.
			if (isVisible)
				homeFragment.refresh();
			break;
		case TAB_CATEGORY:
			if (categoryFragment == null) {
				categoryFragment = new CategoryFragment();
				ft.a(R.id.container, categoryFragment);
			} else {
				ft.c(categoryFragment);
			}
			currentFragment = categoryFragment;
			break;
		case TAB_CART:
			if (cartFragment == null) {
				cartFragment = new CartFragment();
				ft.a(R.id.container, cartFragment);
			} else {
				ft.c(cartFragment);
			}
			currentFragment = cartFragment;
			break;
		case TAB_CENTER:
			if (centerFragment == null) {
				centerFragment = new CenterFragment();
				ft.a(R.id.container, centerFragment);
			} else {
				ft.c(centerFragment);
			}
			currentFragment = centerFragment;
			TrackingUtils.trackEvent(this, "5001", null, "2",
					null, null, "1", null, null);// 显示页面事件追踪
			break;
		default:
			break;
		}
		ft.h();
	}

	/**
	 * Only fragments that already exist are passed to the transaction; tabs never visited stay
	 * null and are skipped.
	 */
	private void hideFragments(FragmentTransaction ft) {
		if (homeFragment != null) {
			ft.b(homeFragment);
		}
		if (categoryFragment != null) {
			ft.b(categoryFragment);
		}
		if (cartFragment != null) {
			ft.b(cartFragment);
		}
		if (centerFragment != null) {
			ft.b(centerFragment);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE:
			// After a successful login the center fragment is shown directly.
			if (resultCode == RESULT_OK) {
				switchTab(TAB_CENTER);
			} else {
				// 恢复之前选中的底栏
				switch (selectedTab) {
				case TAB_HOME:
					tabHome.performClick();
					break;
				case TAB_CATEGORY:
					tabCategory.performClick();
					break;
				case TAB_CART:
					tabCart.performClick();
					break;
				}
				// performClick above checks the earlier tab's button again, and this call shows
				// its fragment. For example, a user on Category who cancels login ends with
				// Category both checked and shown.
				switchTab(selectedTab);
			}
			break;
		default:
			break;
		}
	}

	public static final int REQUEST_CODE_IN_CART = 17;

	/**
	 * Show dialog to confirm the changed province.
	 * 
	 * @param current
	 *            the current province name.
	 * @param selected
	 *            the selected province name.
	 */
	void showProvinceChangeDialog(
			String current, String selected) {
		// Stored in the dialog field, replacing any earlier one. The format receives current twice
		// and then selected, filling the message's placeholders in that order.
		dialog = new ConfirmDialog(this, R.style.customDialog);
		dialog.show();
		dialog.setTitleText("省份切换");
		dialog.setMessage(String.format(getResources().getString(R.string.msg_province_change_out_circle),
				 current, current, selected));
		dialog.setNegativeButton("取消",null);
		dialog.setPositiveButton("确定", new ProvinceOutCircleListener(this));
	}

	void showProvinceChangeConfirm(String provinceName) {
		dialog = new ConfirmDialog(this, R.style.customDialog);
		dialog.show();
		dialog.setTitleText("省份切换");
		// provinceName fills both placeholders of the message; the positive button goes to
		// ProvinceChangeListener.
		dialog.setMessage(String.format(getResources()
				.getString(R.string.msg_province_change), provinceName, provinceName));
		dialog.setNegativeButton(getString(R.string.no),null);
		dialog.setPositiveButton(getString(R.string.yes), new ProvinceChangeListener(this));
	}

	@Override
	public void updateMenu(ArrayList<HomeBanner> arrayList) {

		// Server styling is applied only when exactly four entries arrive, one per tab in home,
		// category, cart, center order. A null list or any other size leaves the tabs unchanged.
		if (arrayList != null && arrayList.size() == 4) {// 特判
			new TabIconLoader(this).load(tabHome, arrayList.get(0));
			tabHome.setText(arrayList.get(0).getTitle());
			// Grey 0xff777777 is the normal text color, and the entry's color is used for pressed,
			// focused and checked. A color string that Color.parseColor cannot parse throws
			// IllegalArgumentException.
			tabHome.setTextColor(createTabColorList(Color.parseColor("#ff777777"),
					Color.parseColor(arrayList.get(0).getColor()), Color
							.parseColor(arrayList.get(0).getColor()),
					Color.parseColor(arrayList.get(0).getColor())));

			new TabIconLoader(this).load(tabCategory, arrayList.get(1));
			tabCategory.setText(arrayList.get(1).getTitle());
			tabCategory.setTextColor(createTabColorList(Color.parseColor("#ff777777"),
					Color.parseColor(arrayList.get(1).getColor()), Color
							.parseColor(arrayList.get(1).getColor()),
							Color.parseColor(arrayList.get(1).getColor())));

			new TabIconLoader(this).load(tabCart, arrayList.get(2));
			tabCart.setText(arrayList.get(2).getTitle());
			tabCart.setTextColor(createTabColorList(Color.parseColor("#ff777777"),
					Color.parseColor(arrayList.get(2).getColor()), Color
							.parseColor(arrayList.get(2).getColor()),
							Color.parseColor(arrayList.get(2).getColor())));

			new TabIconLoader(this).load(tabCenter, arrayList
					.get(3));
			tabCenter.setText(arrayList.get(3).getTitle());
			tabCenter.setTextColor(createTabColorList(Color.parseColor("#ff777777"),
					Color.parseColor(arrayList.get(3).getColor()), Color
							.parseColor(arrayList.get(3).getColor()),
							Color.parseColor(arrayList.get(3).getColor())));
		}
	}

	private ColorStateList createTabColorList(int normalColor, int pressedColor,
			int focusedColor, int checkedColor) {
		// Colors are listed in the same order as states: pressed, checked, focused, then the empty
		// set as the default. ColorStateList picks the first matching state, so a tab that is both
		// pressed and checked shows pressedColor. The empty set must stay last, because it matches
		// every state.
		int[] colors = new int[] { pressedColor, checkedColor, focusedColor, normalColor };
		int[][] states = new int[4][];
		states[0] = new int[] { android.R.attr.state_pressed };
		states[1] = new int[] { android.R.attr.state_checked };
		states[2] = new int[] { android.R.attr.state_focused };
		states[3] = new int[] {};
		ColorStateList colorList = new ColorStateList(states, colors);
		return colorList;
	}

	/**
	 * On API 19 and above, makes the status bar translucent and pads the container by the system
	 * status_bar_height dimension. If the lookup returns id 0, no padding is added.
	 */
	private void applyStatusBarPadding() {
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
			int statusBarHeightResId = getResources().getIdentifier("status_bar_height", "dimen",
					"android");
			if (statusBarHeightResId > 0) {
				int statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightResId);
				View containerView = findViewById(R.id.container);
				containerView.setPadding(0, statusBarHeight, 0, 0);
			}
		}
	}

	/**
	 * A count above zero shows the badge with formatted text. Zero or below hides it with GONE, so
	 * it takes no space.
	 */
	final void updateCartBadge() {
		int count = CartCountUtil.getInstance(this).getCount();
		if (count > 0) {
			cartBadge.setVisibility(View.VISIBLE);
			cartBadge.setText(NumberFormatUtil.formatCount(count));
		} else {
			cartBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * Receivers are created only in registerReceivers, so a null field means that receiver was
	 * never registered.
	 */
	private void unregisterReceivers() {
		if (alarmReceiver != null) {
			unregisterReceiver(alarmReceiver);
		}
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
		}
		// closeDialogReceiver is registered together with alarmReceiver, only when receivers are
		// enabled.
		if (closeDialogReceiver != null && alarmReceiver != null) {
			unregisterReceiver(closeDialogReceiver);
		}
		TrackingUtils.release(this);
	}

	private void registerReceivers() {
		// Nothing is registered unless AppConstants.receiversEnabled is true. Receiver objects
		// already created are reused on later calls.
		if (AppConstants.receiversEnabled) {
			// 定时轮询的广播
			IntentFilter intentFilter = new IntentFilter("ALARM");
			if (alarmReceiver == null) {
				alarmReceiver = new AlarmReceiver(this);
			}
			registerReceiver(alarmReceiver, intentFilter);

			// 屏幕暗屏广播
			if (screenReceiver == null) {
				screenReceiver = new ScreenReceiver(this);
			}
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			// 注册屏幕广播
			registerReceiver(screenReceiver, filter);

			// 关闭系统对话框的广播
			registerReceiver(closeDialogReceiver, new IntentFilter(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		}
	}

	/**
	 * NumberFormatUtil is initialized only when its isInitialized check returns false.
	 */
	final void ensureInitialized() {
		if (!NumberFormatUtil.isInitialized()) {
			NumberFormatUtil.initialize(this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// flag picks a tab: 1 cart, 2 home, 3 center, 4 category. pendingUrl is consumed only when
		// flag matches none of these, so an intent carrying a tab flag leaves the URL for a later
		// intent.
		int flag = intent.getIntExtra("flag", 0);
		if (1 == flag) { // 进入购物车
			tabCart.performClick();
		} else if (2 == flag) { // 进入首页
			tabHome.performClick();
		} else if (3 == flag) { // 进入个人中心
			tabCenter.performClick();
		} else if (4 == flag) { // 进入分类
			tabCategory.performClick();
		} else if (pendingUrl.length() > 0) {
			new UrlHandler(this).shouldOverrideUrlLoading(
					null, pendingUrl);
			pendingUrl = "";
		}

		// refresh 0 reselects home through its button; 1 refreshes an existing home fragment
		// without switching tabs; the default -1 does nothing.
		int refreshFlag = intent.getIntExtra("refresh", -1);
		if (0 == refreshFlag) {
			tabHome.performClick();
		} else if (1 == refreshFlag && null != homeFragment) {// 刷新首页
			((HomeFragment) homeFragment).refresh();
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		TrackingUtils.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The count is read again from CartCountUtil on every resume.
		updateCartBadge();
		// Starts the page with the same id that onPause ends for that fragment type, so each start
		// is paired with an end.
		if (currentFragment instanceof HomeFragment) {
			isPaused = false;
			TrackingUtils.onPageStart(this, "1",
					"1", new Object[0]);
		} else if (currentFragment instanceof CategoryFragment) {
			TrackingUtils.onPageStart(this,
					"2",
					"1", new Object[0]);
		} else if (currentFragment instanceof CartFragment) {
			TrackingUtils.onPageStart(this, "12",
					"1", new Object[0]);
		} else if (currentFragment instanceof CenterFragment) {
			TrackingUtils.onPageStart(this, "13",
					"1", new Object[0]);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {

	}

	/**
	 * Set true in onPause and false in onResume, but only while home is the current fragment;
	 * other tabs leave it unchanged.
	 */
	boolean isPaused = false;

	@Override
	protected void onPause() {
		super.onPause();
		if (currentFragment instanceof HomeFragment) {
			isPaused = true;
			TrackingUtils.onPageEnd("1");
		} else if (currentFragment instanceof CategoryFragment) {
			TrackingUtils.onPageEnd("2");
		} else if (currentFragment instanceof CartFragment) {
			TrackingUtils.onPageEnd("12");
		} else if (currentFragment instanceof CenterFragment) {
			TrackingUtils.onPageEnd("13");
		}
	}

	@Override
	protected void onDestroy() {
		// Receivers are unregistered before super.onDestroy. An empty string is then stored under
		// SP_KEY_HOME_PAGE_VERSION, and the home data manager is stopped before it is destroyed.
		ImageLoader.getInstance().clear();
		unregisterReceivers();
		super.onDestroy();
		NumberFormatUtil.putString(null,
				"SP_KEY_HOME_PAGE_VERSION", "");
		isAlive = false;
		HomeDataManager.getInstance().stop();
		HomeDataManager.getInstance().destroy();
		unbindService(serviceConnection);
		b.a.a.c_2.a().d(pushService);
		// This activity is removed from the push service's listeners after the service is unbound.
		pushService.removeListener(this);
		ImageCacheManager.getInstance().clear();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean issave = false;
		// For the back key, the current fragment handles the key first when its check passes. If
		// it does not claim the key, the exit dialog opens. Other keys return false without
		// further handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentFragment != null && currentFragment.z()) {
				issave = currentFragment.onKeyDown(keyCode, event);
			}
			if (!issave) {
				showExitDialog("真的要退出示例商城客户端吗？");
			}
			AppUtils.reset();
		}
		return issave;
	}

	/**
	 * 显示退出确认对话框
	 */
	private void showExitDialog(String text) {
		// A local dialog, separate from the dialog field used for province changes. Its positive
		// button goes to ExitClickListener.
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.show();
		dialog.setMessage(text);
		dialog.setNegativeButton("再逛逛",null);
		dialog.setPositiveButton("离开", new ExitClickListener(this));
	}

	@Override
	public void onEventStart(ServiceEvent event) {
	}

	@Override
	public void onEventResult(ServiceEvent event) {
		if (isVisible && event instanceof StatusEvent && ((StatusEvent) event).success) {
		}
	}
}
