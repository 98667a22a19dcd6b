/*
 * Shows the checkout screen for a cart passed in through the launching intent, and lets the user
 * set address, payment, coupons and delivery dates before submitting. onCreate reads the
 * serialized cart, builds the list adapter and at once asks the server for fresh order info. The
 * adapter holds the user's current choices, and the private getters read them back, with defaults
 * when no adapter exists yet. Results from the address, payment and coupon screens come back
 * through onActivityResult, update the adapter and mostly trigger a new order-info request.
 * Delivery times chosen per package are kept in packageMap and merged into the submitted order
 * data.
 */
package com.calmebex.market.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calmebex.market.adapter.order.submit.ShopCartAdapter;
import com.calmebex.market.unused.loading.LoadingDialog;
import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.MaskUtil;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.ConfirmDialog;
import com.calmebex.market.view.ShopcartErrorDialog;
import com.wellavia.base.callback.ResponseCallback;
import com.wellavia.datamodel.valuebean.bean.AddressItem;
import com.wellavia.datamodel.valuebean.bean.Coupon;
import com.wellavia.datamodel.valuebean.bean.DsList;
import com.wellavia.datamodel.valuebean.bean.Package;
import com.wellavia.datamodel.valuebean.bean.Payment;
import com.wellavia.datamodel.valuebean.bean.ShopCartResponInfo;
import com.wellavia.datamodel.valuebean.bean.ShopcartError;
import com.wellavia.datamodel.valuebean.bean.myself.MobileMySelf;
import com.wellavia.datamodel.valuebean.bean.order.SetTimePackage;
import com.wellavia.datamodel.valuebean.enums.cart.CashUseType;
import com.wellavia.datamodel.valuebean.enums.cart.SplitMode;
import com.wellavia.datamodel.valuebean.enums.order.InvoiceType;
import com.wellavia.datamodel.valuebean.enums.order.PaymentType;
import com.wellavia.util.NetworkClient;
import com.wellavia.util.PayStateChecker;
import com.rt.market.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SubmitOrderActivity extends BaseTitleActivity2 implements View.OnClickListener {
	public static final String SHOP_CART_INFO_KEY = "shopCartInfo";
	public static final String FROM_TYPE_KEY = "fromType";

	static final int REQUEST_SELECT_ADDRESS = 1;
	static final int REQUEST_PAYMENT = 2;
	static final int REQUEST_COUPON = 3;
	static final int REQUEST_EDIT_ADDRESS = 4;

	ShopCartResponInfo shopCartInfo;
	private String fromType;

	/**
	 * Keyed by a package's unique key; written by setPackage and read by getPackage, and only
	 * entries whose key matches one of the cart's main packages end up in the order data.
	 */
	private Map<String, SetTimePackage> packageMap = new HashMap<String, SetTimePackage>();

	/**
	 * Copied from the cart's isSeperate flag in readIntentExtras and left at 0 when no cart was
	 * passed; it goes into both the order-info request and the submitted order data.
	 */
	private int separateMode;

	ArrayList<? extends DsList> mainPackages;

	/**
	 * onResume closes the screen as soon as it finds this set.
	 */
	boolean finishOnResume;
	boolean pendingFlag;
	private TextView totalPriceView;
	private Button payButton;

	ShopCartAdapter adapter;

	private ListView listView;

	/**
	 * Falls back to 1 when there is no cart, so the online-pay check in updateSubmitButton always
	 * has a state to test.
	 */
	private int getPayState() {
		if (shopCartInfo == null) return 1;

		return shopCartInfo.getIsPay();
	}

	/**
	 * The pay label needs all three: an online pay state, a payment that is not PAY_HUODAOFUKUAN,
	 * and a chosen payment; otherwise both the title-bar text and the bottom button show the
	 * submit label.
	 */
	final void updateSubmitButton() {
		if (PayStateChecker.isOnlinePay(getPayState()) && getPayType() != PaymentType.PAY_HUODAOFUKUAN && getPayment() != null) {
			getTitleBar().setRightText(R.string.submit_order_btn_text_pay);
			payButton.setText(R.string.submit_order_btn_text_pay);
		} else {
			getTitleBar().setRightText(R.string.submit_order_btn_text_submit);
			payButton.setText(R.string.submit_order_btn_text_submit);
		}
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		shopCartInfo = (ShopCartResponInfo) intent.getSerializableExtra(SHOP_CART_INFO_KEY);
		fromType = intent.getStringExtra(FROM_TYPE_KEY);
		if (shopCartInfo != null) {
			separateMode = shopCartInfo.getIsSeperate();
			mainPackages = shopCartInfo.getMainPackages();
		}
	}

	private void initTitleBar() {
		setTitle(R.string.balance_submit);
		getTitleLayout().setBackgroundColor(getResources().getColor(R.color.citySelect_color1));
		// The right-hand title text starts empty and later carries the same label as the bottom
		// button once updateSubmitButton runs.
		getTitleBar().setRightText("");
		getTitleBar().getRightTextView().setTextColor(getResources().getColor(R.color.red_db384));
	}

	/**
	 * Does nothing unless NumberFormatUtil.canPay allows it; the order data handed over may be
	 * null when the cart list is empty, and the chosen payment returns through onActivityResult
	 * under REQUEST_PAYMENT.
	 */
	final void goToPayList() {
		if (NumberFormatUtil.canPay(this)) {
			Intent toPayListIntent = new Intent(SubmitOrderActivity.this, PayListForSubmitOrderActivity.class);
			int payType = getPayType().getCode();
			toPayListIntent.putExtra("paymentCode", payType);
			toPayListIntent.putExtra("submit_order_data", buildOrderData());
			toPayListIntent.putExtra("consignee", getAddress());
			if (shopCartInfo != null) {
				toPayListIntent.putExtra("cart_total", shopCartInfo.getCart_total());
				toPayListIntent.putExtra("isSeperate", shopCartInfo.getIsSeperate());
			}
			startActivityForResult(toPayListIntent, REQUEST_PAYMENT);
		}
	}

	final ArrayList<Coupon> getCoupons() {
		return adapter != null ? adapter.getCouponList() : null;
	}

	private Payment getPayment() {
		return adapter != null ? adapter.getPayment() : null;
	}

	/**
	 * Falls back to NONE both when there is no adapter and when the adapter has no invoice type,
	 * so callers can take getCode without a null check.
	 */
	private InvoiceType getInvoiceType() {
		InvoiceType type = null;
		if (adapter != null) {
			type = adapter.getInvoiceType();
		}
		if (type == null) {
			type = InvoiceType.NONE;
		}
		return type;
	}

	final AddressItem getAddress() {
		return adapter != null ? adapter.getAddress() : null;
	}

	private CashUseType getCashUseType() {
		return adapter != null ? adapter.getCashUseType() : CashUseType.NOT_USE;
	}

	private int getPointsUsed() {
		return adapter != null ? adapter.getPointsUsed() : 0;
	}

	private String getRemark() {
		return adapter != null ? adapter.getRemark() : "";
	}

	/**
	 * With no payment chosen this yields whatever type code 0 maps to, so a pay type is always
	 * available for requests and order data.
	 */
	private PaymentType getPayType() {
		Payment payment = getPayment();
		return payment != null ? PaymentType.fromCode(payment.getPay_code()) : PaymentType.fromCode(0);
	}

	/**
	 * Returns null when there is no cart or no main-package list, and an empty list when no
	 * package has a usable date. Each main package is looked up in packageMap by its unique key,
	 * and is kept only if a date was chosen that is not the literal no-date text. The unchecked
	 * cast assumes every main package is a SetTimePackage.
	 */
	private ArrayList<Package> getPackagesWithDate() {
		if (shopCartInfo == null) return null;
		List mainPackages = shopCartInfo.getMainPackages();
		if (mainPackages == null) return null;

		ArrayList<Package> resultPackages = new ArrayList<Package>();
		for (SetTimePackage pkg : (List<SetTimePackage>) mainPackages) {
			SetTimePackage p = getPackage(pkg.getUniqueKey());
			if (p != null) {
				String date = p.getSelectedDate();
				if (date != null && !"不指定日期".equals(date)) {
					Package p2 = new Package(p.getUniqueKey(), p.getSelectedDate(), p.getSelectedTime(), null);
					resultPackages.add(p2);
				}
			}
		}
		return resultPackages;
	}

	/**
	 * Returns null when the cart or its item list is missing or empty, so both submitOrder and the
	 * pay-list screen can receive null.
	 */
	private SubmitOrderData buildOrderData() {
		if (shopCartInfo == null || shopCartInfo.getShopcartList() == null || shopCartInfo.getShopcartList().size() <= 0)
			return null;

		AddressItem address = getAddress();
		int payTypeCode = getPayType().getCode();
		int isPay = shopCartInfo.getIsPay();
		String remark = getRemark();
		int invoiceType = getInvoiceType().getCode();
		int cashUseType = getCashUseType().getCode();
		ArrayList<Coupon> coupons = getCoupons();
		int isSensitive = shopCartInfo.getIs_sensitive();
		int pointUsed = getPointsUsed();
		// 非在线支付时按储值卡支付方式提交
		payTypeCode = !PayStateChecker.isOnlinePay(isPay) ? PaymentType.PAY_CASHCARD.getCode() : payTypeCode;

		// The constructor takes its values by position, so the argument order here must match
		// SubmitOrderData's parameter order.
		SubmitOrderData orderData = new SubmitOrderData(address, coupons, separateMode, cashUseType, invoiceType,
				remark,
				payTypeCode, isSensitive, pointUsed, isPay, getPackagesWithDate());

		return orderData;
	}

	/**
	 * Only shown when an address is set; the message template is filled with the app's current
	 * city name and the address's province.
	 */
	private void showAddressError() {
		AddressItem address = getAddress();
		if (address == null) return;

		String message = String.format(getString(R.string.order_address_error),
				AppUtils.getCityName(this),
				address.getProvince(),
				address.getProvince());
		showAddressDialog(message);
	}

	/**
	 * Returns the first address whose city code matches, else the first address in the list; a
	 * blank code or an empty list gives null. For example, with city codes A and B, code B picks
	 * the second item, and code C falls back to the first.
	 */
	private AddressItem findAddressByCity(ArrayList<AddressItem> addresses, String cityCode) {
		if (MaskUtil.isBlank(cityCode) || null == addresses || addresses.size() == 0) return null;

		for (AddressItem item : addresses) {
			if (cityCode.equals(item.getCityCode())) return item;
		}

		return addresses.get(0);
	}

	/**
	 * The address is stored in the adapter before the check, so even a mismatching address stays
	 * selected while the error dialog is shown; a null city code counts as a match and refreshes
	 * the order info.
	 */
	private void onAddressChanged(AddressItem item) {
		if (item == null) return;

		String cityCode = item.getCityCode();

		adapter.setAddress(item);

		if (cityCode == null || cityCode.equals(MobileMySelf.get().getCityCode())) {
			requestOrderInfo();
		} else {
			showAddressError();
		}
	}

	private void showTotal(ShopCartResponInfo info) {
		if (info != null) {
			totalPriceView.setText("￥" + info.getCart_total());
			LayoutUtil.applyStyle(totalPriceView);
		}
	}

	/**
	 * With cancelable set, Cancel closes the whole screen; otherwise the dialog cannot be
	 * cancelled and its Cancel button runs no code of its own. Retry in both cases sends a new
	 * order-info request.
	 */
	private void showRetryDialog(String message, boolean cancelable) {
		com.calmebex.market.view.ConfirmDialog dialog = new com.calmebex.market.view.ConfirmDialog(this);
		dialog.show();
		dialog.setMessage(message);

		if (cancelable) {
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		} else {
			dialog.setCancelable(false);
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
		}

		dialog.setPositiveButton("重试", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				requestOrderInfo();
			}
		});
	}

	/**
	 * The dialog cannot be dismissed by back or outside taps, so the user must either edit the
	 * address, opening the region screen for the city code captured when the dialog was shown, or
	 * leave the screen through the button labelled with the province.
	 */
	final void showAddressDialog(String message) {
		final AddressItem address = getAddress();
		if (address == null) return;

		ConfirmDialog dlg = new ConfirmDialog(context, R.style.customDialog);
		dlg.show();
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setTitle(R.string.alert);
		dlg.setMessage(message);
		dlg.setPositiveButton(getString(R.string.dlg_btn_modify_address),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (getAddress() != null)
							startRegionActivity(address.getCityCode());
					}
				});
		dlg.setNegativeButton(String.format(getString(R.string.dlg_btn_go_shopcart),
						address.getProvince()),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
	}


	/**
	 * A null key is ignored, and a second call with the same key replaces the earlier package.
	 */
	public void setPackage(String key, SetTimePackage xgPackage) {
		if (key != null) {
			packageMap.put(key, xgPackage);
		}
	}

	@Override
	protected void showShopcartErrors(ArrayList<ShopcartError> errors) {
		if (isFinishing() || errors == null || errors.size() <= 0) return;

		ShopcartErrorDialog dlg = new ShopcartErrorDialog(this);
		dlg.show();
		dlg.setErrors(errors);
		dlg.setConfirmButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SubmitOrderActivity.this.finish();
			}
		});
	}

	public SetTimePackage getPackage(String key) {
		return key != null ? packageMap.get(key) : null;
	}

	/**
	 * Must run after readIntentExtras, because the adapter receives shopCartInfo here, and before
	 * requestOrderInfo, which reads the user's choices from the adapter.
	 */
	protected void initViews() {

		totalPriceView = (TextView) findViewById(R.id.need_pay_bottom);
		payButton = (Button) findViewById(R.id.pay_now_button);
		listView = (ListView) findViewById(R.id.lvMain);
		LayoutUtil.applyStyle(totalPriceView);
		payButton.setText(R.string.balance_submit);

		payButton.setOnClickListener(this);
		getTitleBar().setOnRightClickListener(this);

		listView.setSelector(R.drawable.bg_transparent);
		listView.setDivider(null);
		// From here on the getters read live values from the adapter instead of their fallback
		// defaults.
		adapter = new ShopCartAdapter(this, new ShopCartCallback(this));

		if (shopCartInfo != null)
			totalPriceView.setText("￥" + shopCartInfo.getCart_total());
		adapter.setShopCartInfo(shopCartInfo);
		listView.setAdapter(adapter);
	}


	/**
	 * Writes the shared static CartFragment.pageId before building the request; the request
	 * carries the address zip, split mode, coupons, cash use, points, address and pay-type code,
	 * and OrderInfoCallback handles the reply.
	 */
	public void requestOrderInfo() {
		CartFragment.pageId = "28";
		LoadingDialog.show(this, false);

		AddressItem address = getAddress();
		String zip = address != null ? address.getZip() : null;

		com.wellavia.datamodel.valuebean.request.order.OrderRequest orderRequest = new com.wellavia.datamodel.valuebean.request.order.OrderRequest(CartFragment.pageId, zip,
				SplitMode.fromValue(separateMode), getCoupons(),
				getCashUseType(), getPointsUsed(), address, getPayType().getCode());

		NetworkClient.getInstance().send(orderRequest, new OrderInfoCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and only they reach the super call; cancelled
		// results leave every choice unchanged.
		if (resultCode == Activity.RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			// The returned address is set on the adapter even when the extra is null; a city code
			// that is null or equals the app's city code refreshes the order, and any other code
			// shows the address error.
			if ((requestCode == REQUEST_SELECT_ADDRESS || requestCode == REQUEST_EDIT_ADDRESS) && data != null) {
				AddressItem address = (AddressItem) data.getSerializableExtra("AddressItem");
				adapter.setAddress(address);

				if (address != null) {
					String cityCode = address.getCityCode();
					if (cityCode == null || cityCode.equals(AppUtils.getCityCode(this))) {
						requestOrderInfo();
					} else {
						showAddressError();
					}
				}
			} else if (requestCode == REQUEST_PAYMENT) {
				if (data != null) {
					Payment payment = (Payment) data.getSerializableExtra("Payment");
					if (adapter != null) {
						adapter.setPayment(payment);
					}
					updateSubmitButton();
				}
			} else if (requestCode == REQUEST_COUPON) {
				// A missing result intent clears the coupons to null, and the order info is
				// requested again either way, so totals follow the new coupon choice.
				ArrayList<Coupon> coupons = data != null ? (ArrayList<Coupon>) data.getSerializableExtra("coupon_selected") : null;
				if (adapter != null) {
					adapter.setCoupons(coupons);
				}
				requestOrderInfo();
			}
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.pay_now_button:
			// The bottom button and the title-bar right text both submit, and nothing happens when
			// no cart was passed in.
			case R.id.right:
				if (shopCartInfo != null)
					submitOrder(fromType, buildOrderData());
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance);
		LayoutUtil.applyStyle((LinearLayout) findViewById(R.id.rootLL), this);

		// The order matters: the cart must be read before the views and adapter are built, and the
		// adapter must exist before requestOrderInfo reads the user's choices.
		readIntentExtras();
		initTitleBar();
		initViews();
		requestOrderInfo();

		TrackingUtils.trackEvent(this, "4007", null, null, null, null, "https://app.market.example/shopcart/AdminShopcart", null, "28");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		TrackingUtils.trackPageEnd("28");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (finishOnResume) {
			finish();
		}

		TrackingUtils.trackPageStart(this, "28");
	}

	@Override
	protected ResponseCallback createCallback() {
		return new OrderResponseCallback(this);
	}

	@Override
	protected void onRetry() {
		requestOrderInfo();
	}

}
