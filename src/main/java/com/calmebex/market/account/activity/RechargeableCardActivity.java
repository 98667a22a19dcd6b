/*
 * Runs a top-up screen for phone call credit or mobile data, entered either fresh or with an
 * existing order id. In fresh mode, two pager pages, one per top-up type, report the chosen item
 * and phone number back through setPhone and onItemSelected, and these enable the pay bar. The pay
 * bar's listener leads to submitRecharge, which places an order through OrderApi. In order mode
 * the tabs are hidden, the pay button shows the order price, and the payment settings are loaded
 * so that showPayList can offer payment methods. The atRootPage and inPaymentStep flags track
 * whether back leaves the screen or returns from the payment list to the content.
 */
package com.calmebex.market.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.ext.xutils.ViewUtils;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.api.OrderApi;
import com.calmebex.market.account.bean.NetRechargeableInfo;
import com.calmebex.market.account.fragment.RechargeableCardContentFragment;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.AppConfig.AppPaths;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.monitor.listener.DefaultMonitorListener;
import com.calmebex.market.order.activity.PaymentBaseActivity;
import com.calmebex.market.order.adapter.OrderPaymentAdapter;
import com.calmebex.market.order.bean.SubmitOrderPayment;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;
import com.calmebex.market.view.NoScrollViewPager;

import java.util.ArrayList;

/**
 * 话费、流量充值
 */
public class RechargeableCardActivity extends PaymentBaseActivity implements
		OnClickListener {

	public static final String TAG = RechargeableCardActivity.class.getName();
	/** 通话费充值标示 */
	public static final int TAB_CALL_COST = 0;
	/** 移动网络费充值标示 */
	public static final int TAB_DATA_COST = 1;
	/** 支付request code */
	public static final int REQUEST_CODE_PAY = 101;

	/**
	 * Each extra key is prefixed with the class name, so these keys cannot clash with other keys
	 * placed in the same bundle.
	 */
	public static final String EXTRA_INDEX = TAG + "index";
	public static final String EXTRA_PHONE = TAG + "phone";
	public static final String EXTRA_ORDER_ID = TAG + "order_id";
	public static final String EXTRA_ORDER_PRICE = TAG + "order_price";
	public static final String EXTRA_ORDER_PAY_CODE = TAG + "order_pay_code";

	/**
	 * 通话费入口
	 * 
	 * @param activity
	 *            activity
	 * @param phone
	 *            手机号码
	 */
	public static void launchCallCost(Activity activity, String phone) {
		launchWithIndex(activity, phone, TAB_CALL_COST);
	}

	/**
	 * 移动网络费入口
	 * 
	 * @param activity
	 *            activity
	 * @param phone
	 *            手机号码
	 */
	public static void launchDataCost(Activity activity, String phone) {
		launchWithIndex(activity, phone, TAB_DATA_COST);
	}

	/**
	 * An empty phone falls back to the mobileNo of the application's current account, so the
	 * content pages always start with some number; index picks the tab shown first.
	 */
	public static void launchWithIndex(Activity activity, String phone,
			int index) {
		Bundle args = new Bundle();
		args.putInt(EXTRA_INDEX, index);
		args.putString(EXTRA_PHONE,
				StringHelper.getInstance().isEmpty(phone) ? FNApplication.getInstance().getAccount().mobileNo : phone);
		ActivityNavigator.getInstance().startActivity(activity, RechargeableCardActivity.class, args);
	}

	/**
	 * 携带订单id进入充值页
	 * 
	 * @param activity
	 *            activity
	 * @param orderid
	 *            订单ID
	 * @param orderPrice
	 *            订单金额
	 * @param orderPayCode
	 *            支付方式编码
	 */
	public static void launchWithOrder(Activity activity, String orderid,
			String orderPrice, int orderPayCode) {
		// No index or phone is put here, so exInitView reads TAB_CALL_COST and a null phone and
		// then takes the order branch because the order id is non-empty.
		Bundle args = new Bundle();
		args.putString(EXTRA_ORDER_ID, orderid);
		args.putString(EXTRA_ORDER_PRICE, orderPrice);
		args.putInt(EXTRA_ORDER_PAY_CODE, orderPayCode);
		ActivityNavigator.getInstance().startActivity(activity, RechargeableCardActivity.class, args);
	}

	@Override
	public void initFNNavigationBar(FNNavigationBar navigationBar) {
		super.initFNNavigationBar(navigationBar);
		showFNNavigationBar();
		// The order id is read here as well as in exInitView, so the title bar's mode matches the
		// entry mode: a non-empty id shows the payment title, otherwise the help title.
		Intent extras = getIntent();
		if (extras != null) {
			orderId = extras.getStringExtra(EXTRA_ORDER_ID);
		}
		// This starts true in both modes, so back from the first screen always leaves the
		// activity.
		atRootPage = true;
		if (!StringHelper.getInstance().isEmpty(orderId)) {
			updateTitleBar(true);
		} else {
			updateTitleBar(false);
		}
	}

	/**
	 * Set by FinishOnPayListener.onCartClear and acted on in onResume, so the screen closes when
	 * the user returns to it after that event.
	 */
	private boolean shouldFinish;

	@Override
	protected int exInitLayout() {
		return R.layout.activity_rechargeable_card;
	}

	// 选择种类
	@ViewInject(R.id.ll_choose_type)
	private LinearLayout chooseTypeLayout;

	// 选通话费
	@ViewInject(R.id.rl_call_cost)
	private RelativeLayout callCostLayout;
	@ViewInject(R.id.tv_call_cost)
	TextView callCostText;
	@ViewInject(R.id.v_line_call_cost)
	private View callCostLine;

	// 选流量费
	@ViewInject(R.id.rl_data_cost)
	private RelativeLayout dataCostLayout;
	@ViewInject(R.id.tv_data_cost)
	TextView dataCostText;
	@ViewInject(R.id.v_line_data_cost)
	private View dataCostLine;

	// 切换页卡内容
	@ViewInject(R.id.rl_content)
	private RelativeLayout contentLayout;

	// 底部支付
	@ViewInject(R.id.rl_pay_bar)
	private RelativeLayout payBarLayout;
	@ViewInject(R.id.tv_value_tip)
	private TextView valueTipText;
	@ViewInject(R.id.tv_pay_value)
	private TextView payValueText;
	@ViewInject(R.id.tv_pay_now)
	private TextView payNowText;

	// 选择支付方式
	@ViewInject(R.id.lv_paylist)
	private ListView payListView;

	// 手机号码
	private String phoneNo;
	// 订单号
	private String orderNo;

	private String orderId;
	// 价格
	private String orderPrice;
	private int orderPayCode;

	/**
	 * True while back should leave the activity; showPayList clears it in fresh mode so that back
	 * returns to the content pages instead.
	 */
	private boolean atRootPage;
	/**
	 * Mirrors the last mode passed to updateTitleBar; showPayList only switches modes when this is
	 * still false.
	 */
	boolean inPaymentStep;

	private com.lidroid.xutils.BitmapUtils imageOptions;
	SubmitOrderPayment selectedPayment;
	CardPagerAdapter pagerAdapter;
	OrderPaymentAdapter payListAdapter;

	Context mContext;
	Activity mActivity;
	@ViewInject(R.id.pager)
	NoScrollViewPager payPager;

	/**
	 * The starting tab from the intent; onItemSelected accepts only items whose type code matches
	 * this tab.
	 */
	int mIndex;
	String mPhone;

	/**
	 * Set only by onItemSelected and cleared by setPhone when the number is invalid;
	 * submitRecharge does nothing while it is null.
	 */
	NetRechargeableInfo.Item selectedItem;
	String selectedSkuId;
	String selectedGoodsName;

	@Override
	protected void exInitView() {
		super.exInitView();
		// The application context is used for resources and toasts, while mActivity is kept for
		// the dialogs, which need an activity.
		mContext = getApplicationContext();
		mActivity = this;
		// Views must be injected before any of the view fields below are touched.
		ViewUtils.inject(this);

		Intent extras = getIntent();
		if (extras != null) {
			mIndex = extras.getIntExtra(EXTRA_INDEX, TAB_CALL_COST);
			mPhone = extras.getStringExtra(EXTRA_PHONE);
			orderId = extras.getStringExtra(EXTRA_ORDER_ID);
			orderPrice = extras.getStringExtra(EXTRA_ORDER_PRICE);
			orderPayCode = extras.getIntExtra(EXTRA_ORDER_PAY_CODE, 0);
		}
		imageOptions = Utils.createBitmapUtils(mContext,
				AppPaths.imageCachePath);
		// With an order id, the type tabs and pager setup are skipped and the order's own price is
		// shown; without one, the two-tab pager is built instead.
		if (!StringHelper.getInstance().isEmpty(orderId)) {
			chooseTypeLayout.setVisibility(View.GONE);
			// An empty goods name is passed because order mode only knows the price.
			bindPayButton(orderPrice, "");
			// 请求充值信息
			loadRechargeInfo(orderId, orderPayCode);
		} else {
			chooseTypeLayout.setVisibility(View.VISIBLE);
			setupPager();
			callCostLayout.setOnClickListener(this);
			dataCostLayout.setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (shouldFinish) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_call_cost:
			selectTab(TAB_CALL_COST);
			// selectTab updates the header highlight first; the pager then scrolls smoothly to the
			// matching page.
			payPager.setCurrentItem(TAB_CALL_COST, true);
			break;
		case R.id.rl_data_cost:
			selectTab(TAB_DATA_COST);
			payPager.setCurrentItem(TAB_DATA_COST, true);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is passed on, and only to the fragment on the current page. The
		// fragment is looked up through the adapter so a restored instance is reused.
		if (requestCode == 1) {
			((Fragment) pagerAdapter
					.instantiateItem(payPager, payPager.getCurrentItem())).onActivityResult(requestCode, resultCode,
							data);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, so a tap outside the focused text field hides the keyboard
		// once. super still dispatches the event, so the tap also reaches its target.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its window
	 * bounds. The comparisons are strict, so a touch exactly on an edge counts as outside. For
	 * example, a field at left 40 with width 200 has right 240, and x = 240 returns true.
	 */
	private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
		if (v != null && v instanceof EditText) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top
					&& ev.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onBackPressed() {
		// When neither flag holds, back is ignored.
		if (atRootPage) {
			back();
		} else if (inPaymentStep) {
			updateTitleBar(false);
			payListView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			// The chosen payment method is dropped so that a stale choice cannot be paid with
			// after the list is reopened.
			selectedPayment = null;
			atRootPage = true;
		}
	}

	/**
	 * Stores the mode in inPaymentStep. In paying mode the right button submits payment; otherwise
	 * it shows the help text and opens the help listener. The left button gets the back listener
	 * in both modes.
	 */
	private void updateTitleBar(boolean isPaying) {
		inPaymentStep = isPaying;
		getLeftButton().setVisibility(View.VISIBLE);
		getRightTextButton().setVisibility(View.VISIBLE);
		getNavigationLine().setBackgroundColor(
				getResources().getColor(R.color.sep_line_color));
		if (isPaying) {
			setTitle(getString(R.string.select_payment));
			getRightTextButton().setText(
					getResources().getString(R.string.submit_order_btn_text_pay));
			getRightTextButton().setTextColor(
					getResources().getColorStateList(R.color.color_state_list));
			getRightTextButton().setOnClickListener(
					new RechargeClickListener(this));
		} else {
			setTitle(getString(R.string.rechargeable_card_title));
			getRightTextButton().setText(R.string.rechargeable_card_help);
			getRightTextButton().setTextColor(
					getResources().getColorStateList(
							R.color.text_click_black_gray));
			getRightTextButton().setOnClickListener(
					new RechargeableCardWebClickListener(this));
		}
		getLeftButton().setOnClickListener(
				new RechargeableCardBackClickListener(this));
	}

	private void setupPager() {
		payPager.setNoScroll(false);
		// A limit of 2 keeps both pages alive, so switching tabs does not rebuild a page or lose
		// its input.
		payPager.setOffscreenPageLimit(2);
		pagerAdapter = new CardPagerAdapter(getSupportFragmentManager(), 2);
		payPager.setAdapter(pagerAdapter);
		payPager.setOnPageChangeListener(new RechargeableCardPageChangeListener(
				this));
		selectTab(mIndex);
		payPager.setCurrentItem(mIndex, true);
	}

	/**
	 * Page 0 is built with type code 1 (call cost) and page 1 with type code 2 (data cost), the
	 * same codes onItemSelected checks. Any other position returns null.
	 */
	class CardPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		private Fragment[] fragments;

		public CardPagerAdapter(FragmentManager fm, int count) {
			super(fm);
			fragments = new Fragment[count];
		}

		@Override
		public Fragment getItem(int position) {
			// Each fragment is created once per adapter and cached, and it receives the value
			// mPhone had at that moment.
			if (fragments[position] == null) {
				switch (position) {
				case 0:
					fragments[position] = RechargeableCardContentFragment
							.newInstance(mPhone, 1);
					break;
				case 1:
					fragments[position] = RechargeableCardContentFragment
							.newInstance(mPhone, 2);
					break;

				default:
					break;
				}
			}
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed whenever
			// notifyDataSetChanged is called.
			return POSITION_NONE;
		}
	}

	/**
	 * The pay button is enabled only for a non-empty 11-character number with a selected item.
	 * Otherwise the price is hidden, the button is greyed out and disabled, and the selection is
	 * dropped. For example, the 10-character "1380013800" disables the button and clears
	 * selectedItem.
	 */
	public void setPhone(String phone) {
		mPhone = phone;
		if (!StringHelper.getInstance().isEmpty(phone) && phone.length() == 11
				&& selectedItem != null) {
			payNowText.setEnabled(true);
			payNowText.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(
					R.color.white));
			payNowText.setBackgroundColor(ResourceUtils.getInstance().getResources(mContext).getColor(
					R.color.color_db384c));
		} else {
			valueTipText.setVisibility(View.GONE);
			payValueText.setVisibility(View.GONE);
			payNowText.setEnabled(false);
			payNowText.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(
					R.color.white));
			payNowText.setBackgroundColor(ResourceUtils.getInstance().getResources(mContext).getColor(
					R.color.grey_888888));
			selectedItem = null;
		}
	}

	/**
	 * 展示充值栏
	 */
	public void showPayBar() {
		payBarLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭充值栏
	 */
	public void hidePayBar() {
		payBarLayout.setVisibility(View.GONE);
	}

	public void setSelectedSkuId(String skuId) {
		selectedSkuId = skuId;
	}

	public void setSelectedGoodsName(String goodsName) {
		selectedGoodsName = goodsName;
	}

	/**
	 * 选择item
	 * 
	 * @param item
	 *            Item
	 * @param type
	 *            0：无选中item;1：通话费item;2：流量费item
	 * @param selectedSkuId
	 *            选中的skuId
	 * @param isPayed
	 *            是否已支付
	 */
	public void onItemSelected(NetRechargeableInfo.Item item, int type,
			String selectedSkuId, boolean isPayed) {
		// A null item is ignored. An item whose type code does not match mIndex leaves the earlier
		// selection in place, but the pay button may still be rebound for that earlier item.
		if (item != null) {
			switch (mIndex) {
			case TAB_CALL_COST:
				if (type == 1) {
					selectedItem = item;
				}
				break;

			case TAB_DATA_COST:
				if (type == 2) {
					selectedItem = item;
				}
				break;

			default:
				break;
			}

			if (!StringHelper.getInstance().isEmpty(mPhone) && mPhone.length() == 11
					&& selectedItem != null) {
				bindPayButton(selectedItem.mallPrice, selectedItem.goodsName);
				// If the fragment reports the same sku as an earlier, still unpaid choice, the
				// order is submitted again at once. For example, selectedSkuId "A", item skuId "A"
				// and isPayed false call submitRecharge.
				if (!StringHelper.getInstance().isEmpty(selectedSkuId)
						&& selectedItem.skuId.equals(selectedSkuId)
						&& !isPayed) {
					submitRecharge();// 重新支付
				}
			}
		}
	}

	/**
	 * Shows the price and enables the pay button. A new click listener carrying the goods name is
	 * bound on every call, so the latest item's name wins.
	 */
	private void bindPayButton(String price, String goodsName) {
		valueTipText.setVisibility(View.VISIBLE);
		payValueText.setVisibility(View.VISIBLE);
		Utils.setPriceTextClearingFlag(payValueText, price, 0, true);
		payNowText.setEnabled(true);
		payNowText.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(
				R.color.white));
		payNowText.setBackgroundColor(ResourceUtils.getInstance().getResources(mContext).getColor(
				R.color.color_db384c));
		payNowText
				.setOnClickListener(new RechargeableCardPayClickListener(this,
						goodsName));
	}

	/**
	 * selectedPayment must be non-null here; it is set by showPayList or by the pay-list item
	 * listener.
	 */
	final void payWithSelected() {
		startPaymentWithInfo(selectedPayment.getPay_code(), orderId, null);
	}

	final void submitRecharge() {
		// An empty phone shows a toast and stops. A null selectedItem silently skips the request,
		// and no loading dialog is shown in that case.
		if (StringHelper.getInstance().isEmpty(mPhone)) {
			ToastManager.getInstance().show(mContext,
					R.string.rechargeable_card_tip_phone_is_empty);
			return;
		}
		if (selectedItem != null) {
			LoadingDialog.showDialog(mActivity, false);
			// The order is placed with the current phone, sku and price; the result arrives in the
			// order callback built with this activity.
			OrderApi.getInstance().requestOrder(mPhone, selectedItem.skuId,
					selectedItem.mallPrice,
					new RechargeableCardOrderCallback(this));
		}
	}

	/**
	 * Requests checkout details for an existing order; the callback handles the returned price.
	 */
	final void queryOrderPrice(String orderId) {
		OrderApi.getInstance().requestCheckout(orderId,
				new RechargeableCardVirtualOrderCallback(this));
	}

	/**
	 * Asks the user to confirm a changed price; the dialog callback receives orderId so it can
	 * continue with that order.
	 */
	final void showPriceChangeDialog(final String orderId) {
		new MaterialDialog.Builder(mActivity).title(R.string.bind_warn_title)
				.content(R.string.rechargeable_card_tip_price_change)
				.positiveText(R.string.bind_warn_ok)
				.negativeText(R.string.bind_warn_cannel)
				.positiveColorRes(R.color.color_blue_009688)
				.negativeColorRes(R.color.color_blue_009688)
				.callback(new RechargeableCardConfirmDialogCallback(this, orderId))
				.show();
	}

	/**
	 * Payment settings are fetched first; the callback keeps orderId and the pay code and passes
	 * them on to showPayList.
	 */
	final void loadRechargeInfo(String orderId, int mPayCode) {
		OrderApi.getInstance().requestPaymentSettings(
				new RechargeableCardPaymentCallback(this, orderId, mPayCode));
	}

	/**
	 * Swaps the content pages for the payment list and preselects the method whose code matches
	 * mPayCode. Storing orderId here is what payWithSelected later pays for.
	 */
	void showPayList(String orderId,
			ArrayList<SubmitOrderPayment> paymentlist, int mPayCode) {
		LoadingDialog.dismiss();
		payListView.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		// In fresh mode this clears atRootPage, so back returns to the content pages. In order
		// mode inPaymentStep is already true, so back still leaves the screen.
		if (!inPaymentStep) {
			atRootPage = false;
			updateTitleBar(true);
		}
		payListAdapter = new OrderPaymentAdapter(mContext, imageOptions,
				paymentlist);
		payListView.setAdapter(payListAdapter);
		payListView.setOnItemClickListener(new RechargeableCardItemClickListener(this));
		selectedPayment = payListAdapter.selectByPayCode(mPayCode);
		this.orderId = orderId;
	}

	@Override
	public boolean isError(int requestType, ApiResponse net) {
		// The loading dialog is dismissed first, so it closes whatever the outcome.
		LoadingDialog.dismiss();

		// A null response and any non-zero errorCode both count as errors, and only a non-null
		// response shows its errorDesc as a toast. False is returned only when errorCode is 0.
		if (net == null || net.errorCode != 0) {
			if (net == null) {
				Logger.getInstance().e("isError ====> 操作失败：net == null");
				return true;
			} else {
				ToastManager.getInstance().showText(mContext, net.errorDesc);
				Logger.getInstance().e(
						"isError ====> 操作失败：" + "status:{" + net.errorCode + "}/"
								+ "message:{" + net.errorDesc + "}");
				return true;
			}
		} else {
			return false;
		}
	}

	final void showRequestError(int requestId, final int status,
			final String message) {
		LoadingDialog.dismiss();
		// Only status -2 shows the network-error toast; every status is logged.
		if (status == -2) {
			ToastManager.getInstance().show(mContext, R.string.net_error);
		}
		Logger.getInstance().e(
				"Exception " + TAG + "=e{" + status + "}/" + "message{" + message
						+ "}" + "/what{" + requestId + "}");
	}

	final void selectTab(int index) {
		// Both tabs are reset before one is highlighted, so an index other than the two tab
		// constants leaves both unhighlighted.
		callCostLine.setVisibility(View.INVISIBLE);
		dataCostLine.setVisibility(View.INVISIBLE);
		callCostText.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.color_black));
		dataCostText.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.color_black));
		switch (index) {
		case TAB_CALL_COST:
			callCostLine.setVisibility(View.VISIBLE);
			callCostText.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.color_db384c));
			break;

		case TAB_DATA_COST:
			dataCostLine.setVisibility(View.VISIBLE);
			dataCostText.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.color_db384c));
			break;

		default:
			break;
		}
	}

	@Override
	protected DefaultMonitorListener getDataListener() {
		// The returned listener only sets shouldFinish, so the activity finishes later in onResume
		// and not inside the callback.
		return new FinishOnPayListener();
	}

	private class FinishOnPayListener extends DefaultMonitorListener {
		@Override
		public void onCartClear() {
			shouldFinish = true;
		}
	}
}
