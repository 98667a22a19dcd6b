/*
 * Displays one order's details in a list. The list header carries a whole-order status, the footer
 * holds order info, price rows, the payment deadline, score and the invoice entry, and a bottom
 * bar offers payment. onCreate reads orderId from the intent, builds the views and requests the
 * detail. Each network response replaces orderDetail and orderFlags and then reruns one fixed
 * update sequence, so the update helpers depend on orderFlags being rebuilt first. Results from
 * the payment, cancel and return screens decide whether to reload, switch payment or start paying.
 * Per-sub-order actions reach back here through the OrderDetailListener callbacks.
 */
package com.calmebex.market.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.market.adapter.order.detail.OrderDetailAdapter;
import com.calmebex.market.adapter.order.detail.OrderDetailListener;
import com.calmebex.market.unused.dialog.LoadingDialog;
import com.calmebex.market.utils.MaskUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.ConfirmDialog;
import com.wellavia.base.handler.ResponseHandler;
import com.wellavia.datamodel.valuebean.bean.CampData;
import com.wellavia.datamodel.valuebean.bean.OrderDetail;
import com.wellavia.datamodel.valuebean.bean.PayList;
import com.wellavia.datamodel.valuebean.bean.Payment;
import com.wellavia.datamodel.valuebean.request.order.ConfirmReceiveRequest;
import com.wellavia.datamodel.valuebean.request.order.OrderDetailRefreshRequest;
import com.wellavia.datamodel.valuebean.request.order.OrderDetailRequest;
import com.wellavia.datamodel.valuebean.type.pay.PayType;
import com.wellavia.net.NetworkClient;
import com.rt.market.R;

public class OrderDetailActivity extends BaseTitleActivity2 implements OrderDetailListener {

	/**
	 * REQUEST_SELECT_PAYMENT and REQUEST_PAY_ONLINE share the value 0x64, so onActivityResult
	 * handles a result for either one in the REQUEST_PAY_ONLINE branch.
	 */
	public static final int REQUEST_SELECT_PAYMENT = 0x64;
	public static final int REQUEST_CANCEL_ORDER = 0x62;
	public static final int REQUEST_RETURN_ORDER = 0x63;
	public static final int REQUEST_PAY_ONLINE = 0x64;

	String orderId;
	/**
	 * Set true only by the pay-now click. When the user later returns, onResume finishes this
	 * screen.
	 */
	boolean finishOnResume;
	private ListView listView;
	private LinearLayout headerView;
	private RelativeLayout orderStatusBar;
	private ImageView orderStatusIcon;
	private TextView orderStatusText;

	private RelativeLayout payBar;
	private TextView totalPriceLabel;
	private TextView totalPriceText;
	private Button payNowButton;
	private TextView payOnPcText;

	LinearLayout footerView;
	private View footerMore;
	private TextView contactButton;
	private TextView orderNumText;
	private TextView orderTimeText;
	private TextView address1Text;
	private TextView address2Text;
	private TextView packageReceiverText;
	private TextView payMethodText;
	private TextView orderPriceText;
	private RelativeLayout payDeadlineNotify;
	private TextView payDeadlineText;
	private RelativeLayout scoreLayout;
	private TextView scoreText;
	private TextView scoreDecLabel;
	private LinearLayout priceInfoLayout;
	private RelativeLayout getInvoiceLayout;
	private TextView getInvoiceText;
	/**
	 * Set true by onActivityResult for a non-OK result or a chosen payment. onCreate reads it and
	 * resets it.
	 */
	private boolean skipReload;
	OrderDetailAdapter detailAdapter;
	OrderDetail orderDetail;
	/**
	 * Rebuilt from orderDetail on every response and null until the first one arrives, so the
	 * status, pay-bar, order-info and invoice updates must not run earlier.
	 */
	OrderDetailState orderFlags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_detail);

		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		initTitleBar();
		initViews();
		// 第一次加载直接加载订单详情
		if (skipReload == false) {
			loadOrderDetail();
		} else {
			// 重置标志位
			skipReload = false;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
		// Any non-OK result returns here without reloading, and super.onActivityResult is reached
		// only for OK results.
		if (resultCode != RESULT_OK) {
			// 不需要刷新
			skipReload = true;
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_PAY_ONLINE && data != null) {
			// 获取支付方式
			final Payment payment = (Payment) data
					.getSerializableExtra("Payment");

			if (payment != null) {
				// 不需要刷新
				skipReload = true;
				// For cash on delivery, the order's payment is first switched on the server.
				// Success refreshes the detail; failure falls back to startPay with the same code.
				if (payment.getPay_code() == PayType.PAY_HUODAOFUKUAN
						.getCode()) {
					LoadingDialog.show(this, Boolean.valueOf(false));
					changePayment(orderId,
							payment.getPay_code(), new PayChangeCallBack() {

						@Override
						public void onSuccess() {
							refreshOrderDetail(orderId);
						}

						@Override
						public void onFail(String errorMsg) {
							startPay(payment.getPay_code(),
									orderId, null);
						}
					});
				} else {
					// Every other payment code goes straight to startPay without changing the
					// order first.
					startPay(payment.getPay_code(), orderId, null);
				}
			}
		} else if (requestCode == REQUEST_CANCEL_ORDER
				|| requestCode == REQUEST_RETURN_ORDER) {
			// 取消订单，退货成功后需要刷新
			loadOrderDetail();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		TrackingUtils
                .onPageEnd("31");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 标记需要结束时关闭订单详情页
		if (finishOnResume) {
			// This runs when the user comes back after pressing pay now, so the stale detail page
			// is not shown again.
			finish();
		}
		TrackingUtils.onPageStart(this, "31");
	}

	private void initTitleBar() {
		setTitleText(getString(R.string.my_order_detail_title));
		getTitleBar().setBackgroundColor(getResources().getColor(R.color.sep_line_color));
		getTitleLeftView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 8 is the value of View.GONE, so the right-hand title view is hidden.
		getTitleRightView().setViewVisibility(8);
	}

	/**
	 * 初始化页面使用的控件
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listView = (ListView) findViewById(R.id.listview);

		// The header and footer are attached before setAdapter, because older Android releases
		// reject list headers or footers added after an adapter is set.
		addHeaderView(inflater);
		addFooterView(inflater);
		initPayBar();

		detailAdapter = new OrderDetailAdapter(OrderDetailActivity.this,
				this);

		listView.setAdapter(detailAdapter);
	}

	private void initPayBar() {
		payBar = (RelativeLayout) findViewById(R.id.pay_bar);
		totalPriceLabel = (TextView) findViewById(R.id.total_price_label);
		totalPriceText = (TextView) findViewById(R.id.total_price_text);
		payNowButton = (Button) findViewById(R.id.btnPayNow);
		payOnPcText = (TextView) findViewById(R.id.tvPayOnPC);

		// The pay bar stays hidden until a response shows an unpaid order.
		payBar.setVisibility(View.GONE);
	}

	/**
	 * 添加Footer View
	 */
	private void addFooterView(LayoutInflater inflater) {
		footerView = (LinearLayout) inflater.inflate(
				R.layout.item_order_detail_footer, null);
		// The footer stays hidden until the first response; both response handlers make it
		// visible.
		footerView.setVisibility(View.GONE);
		contactButton = (TextView) footerView.findViewById(R.id.btn_contact);
		orderNumText = (TextView) footerView.findViewById(R.id.order_num);
		orderTimeText = (TextView) footerView.findViewById(R.id.order_time);
		address1Text = (TextView) footerView.findViewById(R.id.address1);
		address2Text = (TextView) footerView.findViewById(R.id.address2);
		packageReceiverText = (TextView) footerView
				.findViewById(R.id.package_receiver);
		payMethodText = (TextView) footerView.findViewById(R.id.pay_method);
		orderPriceText = (TextView) footerView.findViewById(R.id.order_price);
		payDeadlineNotify = (RelativeLayout) footerView
				.findViewById(R.id.pay_deadline_notify);
		payDeadlineText = (TextView) footerView.findViewById(R.id.pay_deadline);
		scoreLayout = (RelativeLayout) footerView
				.findViewById(R.id.scoreLayout);
		scoreText = (TextView) footerView.findViewById(R.id.scoreText);
		scoreDecLabel = (TextView) footerView.findViewById(R.id.score_dec_label);
		priceInfoLayout = (LinearLayout) footerView
				.findViewById(R.id.priceInfoLayout);
		getInvoiceLayout = (RelativeLayout) footerView
				.findViewById(R.id.get_invoice);
		getInvoiceText = (TextView) footerView
				.findViewById(R.id.get_invoice_text);
		footerMore = footerView.findViewById(R.id.footerMore);
		// footerMore follows the pay bar's visibility, which updatePayBar sets.
		footerMore.setVisibility(View.GONE);

		listView.addFooterView(footerView);
	}

	/**
	 * 添加Header View
	 */
	private void addHeaderView(LayoutInflater inflater) {
		headerView = (LinearLayout) inflater.inflate(
				R.layout.item_order_detail_header, null);
		orderStatusBar = (RelativeLayout) headerView
				.findViewById(R.id.order_status_bar);
		// Hidden until updateOrderStatusBar runs with the flags from a response.
		orderStatusBar.setVisibility(View.GONE);
		orderStatusIcon = (ImageView) headerView.findViewById(R.id.ivOrderStatus);
		orderStatusText = (TextView) headerView.findViewById(R.id.tvOrderStatus);

		listView.addHeaderView(headerView);
	}

	/**
	 * allCancelled is checked first, so if both flags are set the cancelled status is the one
	 * shown.
	 */
	final void updateOrderStatusBar() {
		if (orderFlags.allCancelled) {
			orderStatusBar.setVisibility(View.VISIBLE);
			orderStatusText.setText(R.string.my_order_detail_all_cancel);
			orderStatusIcon.setImageResource(R.drawable.icon_cancelled);
		} else if (orderFlags.allReturned) {
			orderStatusBar.setVisibility(View.VISIBLE);
			orderStatusText.setText(R.string.my_order_detail_all_return);
			orderStatusIcon.setImageResource(R.drawable.icon_return);
		} else {
			orderStatusBar.setVisibility(View.GONE);
		}
	}

	private void updatePayBar(final OrderDetail orderDetail) {
		// A finished payment hides the bar and footerMore. Otherwise both are shown, with the
		// need-pay price or an empty text.
		if (orderFlags.payFinished) {
			payBar.setVisibility(View.GONE);
			footerMore.setVisibility(View.GONE);
		} else {
			payBar.setVisibility(View.VISIBLE);
			footerMore.setVisibility(View.VISIBLE);
			totalPriceText.setVisibility(View.VISIBLE);
			totalPriceLabel.setVisibility(View.VISIBLE);

			if (orderDetail.getPayList() != null
					&& orderDetail.getPayList().getNeedPay() != null) {
				totalPriceText
						.setText(getString(
								R.string.my_order_detail_order_price_format,
								orderDetail.getPayList().getNeedPay().getPrice()));
			} else {
				totalPriceText.setText("");
			}

			// mobilePay equal to 1 offers pay now. Any other value, or a missing payment, shows
			// the pay-on-PC text instead.
			if (orderDetail.getPayment() != null
					&& orderDetail.getPayment().getMobilePay() == 1) {
				payNowButton.setVisibility(View.VISIBLE);
				payOnPcText.setVisibility(View.GONE);
				payNowButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 返回时结束订单详情页
						finishOnResume = true;

						// A mobilePayType of 0 pays with the app Alipay code, and any other value
						// uses the app union code. The listener uses the orderDetail captured when
						// this bar was last updated.
						if (orderDetail.getPayment()
								.getMobilePayType() == 0x0) {
							startPay(PayType.PAY_APP_ALIPAY.getCode(),
									orderDetail.getOrderId(), null);
						} else {
							startPay(PayType.PAY_APP_UNION.getCode(),
									orderDetail.getOrderId(), null);
						}
					}
				});
			} else {
				payNowButton.setVisibility(View.GONE);
				payOnPcText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 通过订单ID获取订单详情
	 */
	final void loadOrderDetail() {
        // Shows the default loading dialog and sends the detail request for orderId. The handler
        // below then applies the result.
        LoadingDialog.showDefault(this);
        OrderDetailRequest httpRequest = new OrderDetailRequest(
				orderId);
		NetworkClient.getInstance().send(httpRequest, new ResponseHandler() {

			@Override
			public void onResponse(int action, Object data) {
				// The response is cast directly. The calls that follow must run in this order:
				// orderFlags first, because the status bar, pay bar, order info and invoice
				// updates all read it.
				orderDetail = (OrderDetail) data;
				orderFlags = new OrderDetailState(orderDetail);
				updateOrderStatusBar();
				updatePayBar(orderDetail);
				bindOrderInfo(orderDetail);
				// addPriceRows clears the earlier rows, so repeated loads do not stack duplicate
				// price lines.
				addPriceRows(orderDetail);
				updateInvoiceButton(orderDetail);
				footerView.setVisibility(View.VISIBLE);

				// The adapter receives the same object and redraws the per-sub-order rows from it.
				detailAdapter.refresh(orderDetail);
			}
		});
	}

	@Override
	protected ResponseHandler createResponseHandler() {
		// The base-class hook gets a handler that ignores every response. The requests here pass
		// their own handlers instead.
		return new ResponseHandler() {

			@Override
			public void onResponse(int action, Object data) {
			}
		};
	}

	/**
	 * 刷新订单详情
	 */
	private void refreshOrderDetail(String orderID) {
        // Uses the refresh request instead of the detail request, but applies the response through
        // the same update sequence as loadOrderDetail. It is called after a payment change and
        // after confirming receipt.
        LoadingDialog.show(this, Boolean.valueOf(true));
        OrderDetailRefreshRequest httpRequest = new OrderDetailRefreshRequest(
				orderID);
		NetworkClient.getInstance().send(httpRequest, new ResponseHandler() {

			@Override
			public void onResponse(int action, Object data) {
				orderDetail = (OrderDetail) data;
				orderFlags = new OrderDetailState(orderDetail);
				updateOrderStatusBar();
				updatePayBar(orderDetail);
				bindOrderInfo(orderDetail);
				addPriceRows(orderDetail);
				updateInvoiceButton(orderDetail);
				footerView.setVisibility(View.VISIBLE);

				detailAdapter.refresh(orderDetail);
			}
		});
	}

	private void bindOrderInfo(OrderDetail orderDetail) {
		orderNumText.setText(orderDetail.getOrderId());
		orderTimeText.setText(orderDetail.getOrderTime());
		if (orderDetail.getConsignee() != null) {
			// Province, city and area are joined with single spaces. A null part prints as the
			// text "null" under Java string concatenation.
			address1Text.setText(orderDetail.getConsignee().getProvince() + " "
					+ orderDetail.getConsignee().getCity() + " "
					+ orderDetail.getConsignee().getArea());
			address2Text.setText(orderDetail.getConsignee().getAddr());
		} else {
			address1Text.setText("");
			address2Text.setText("");
		}

		if (orderDetail.getConsignee() != null) {
			// The receiver line formats the consignee's name and cell phone into one resource
			// string.
			String tempString = getString(R.string.my_order_detail_package_receiver_format,orderDetail.getConsignee().getName(), orderDetail.getConsignee().getCellPhone());
			packageReceiverText.setText(tempString);
		} else {
			packageReceiverText.setText("");
		}

		if (orderDetail.getPayment() != null) {
			// Three pay types use local strings. Every other type shows the payment name sent with
			// the order.
			switch (PayType.fromCode(orderDetail
					.getPayment().getPay_code())) {
            case PAY_CASHCARD:
                payMethodText.setText(R.string.pay_by_cashcard);
                break;
            case PAY_GOUWUJIN:
                payMethodText.setText(R.string.pay_by_gouwujin);
                break;
            case PAY_YOUHUIQUAN:
                payMethodText.setText(R.string.pay_by_youhuiquan);
                break;
            default:
                payMethodText.setText(orderDetail.getPayment()
                        .getName());
                break;
            }
		} else {
			payMethodText.setText("");
		}

		if (orderDetail.getPayList() != null
				&& orderDetail.getPayList().getOrderAmount() != null) {
			orderPriceText.setText(getString(R.string.my_order_detail_order_price_format,
							orderDetail.getPayList()
									.getOrderAmount().getPrice()));
		} else {
			orderPriceText.setText("");
		}

		// The deadline notice is hidden once payment is finished or when no end date was sent.
		if (orderFlags.payFinished || orderDetail.getPay_end_dt() == null) {
			payDeadlineNotify.setVisibility(View.GONE);
		} else {
			payDeadlineNotify.setVisibility(View.VISIBLE);
			// Both branches format the same resource with the end date. They differ only in
			// whether the second argument is an empty string or the deadline message.
			if (com.d.a.a.a.i.a(orderDetail.getPay_end_dt_msg())) {
				String temp_time = getString(
						R.string.my_order_detail_order_price_value_format,
						orderDetail.getPay_end_dt(),
						"");
				payDeadlineText.setText(Html.fromHtml(temp_time));
			} else {
				String temp_time = getString(
						R.string.my_order_detail_order_price_value_format,
						orderDetail.getPay_end_dt(),
						orderDetail.getPay_end_dt_msg());
				payDeadlineText.setText(Html.fromHtml(temp_time));
			}
		}

		// showScoreDesc forces the score row and its description label on. Otherwise the row shows
		// only for a nonzero score, and the label is always hidden.
		if (orderFlags.showScoreDesc) {
			scoreLayout.setVisibility(View.VISIBLE);
			scoreText.setText(getString(R.string.my_order_detail_score_format,
					orderDetail.getScore()));
			scoreDecLabel.setVisibility(View.VISIBLE);
		} else {
			if (orderDetail.getScore() == 0) {
				scoreLayout.setVisibility(View.GONE);
			} else {
				scoreLayout.setVisibility(View.VISIBLE);
				scoreText.setText(getString(R.string.my_order_detail_score_format,
						orderDetail.getScore()));
			}

			scoreDecLabel.setVisibility(View.GONE);
		}
		// 订单联系
		contactButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderDetailActivity.this,
						default_serviceActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Inflates one row, sets its name, and formats the value with the minus format or the plain
	 * price format. highlight picks between two opaque ARGB text colours. Rows are appended, so
	 * their on-screen order is the call order.
	 */
	private void addPriceRow(String leftStr, String rightStr,
							 boolean minusPrice, boolean highlight) {
		LinearLayout tempLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.item_order_detail_price_info, null);
		TextView priceName = null;
		TextView priceValue = null;
		priceName = (TextView) tempLayout.findViewById(R.id.name);
		priceValue = (TextView) tempLayout.findViewById(R.id.value);
		priceValue.setTextColor(highlight ? 0xffdb384c : 0xff333333);
		priceName.setText(leftStr);
		if (minusPrice) {
			priceValue
					.setText(getString(
							R.string.my_order_detail_minus_order_price_format,
							rightStr));
		} else {
			priceValue.setText(getString(
					R.string.my_order_detail_order_price_format, rightStr));
		}

		priceInfoLayout.addView(tempLayout);
	}

	private void addPriceRows(OrderDetail orderDetail) {
		// Cleared first, because this runs on every load and refresh.
		priceInfoLayout.removeAllViews();

		PayList payList = orderDetail.getPayList();
		// With no pay list, the price area stays empty.
		if (payList == null) {
			return;
		}
		// payList 中可能有的价格数据有：
		// amount total_camp shipFee ticketUse couponMall
		// discount discountMall pcashUse scoreUsed cardUsed couponUsed
		// needPay
		if (payList.getAmount() != null) {
			addPriceRow(payList.getAmount().getName(), payList.getAmount()
					.getPrice(), false, false);
		} else {
			addPriceRow(
					getString(R.string.my_order_detail_good_price),
					"0.00",
					false, false);
		}

		// The shipping row is always present. When MaskUtil.isZeroPrice reports zero, the local
		// label with "0.00" replaces the server's name and price.
		if (payList.getShipFee() != null
				&& !MaskUtil.isZeroPrice(payList.getShipFee()
				.getPrice())) {
			addPriceRow(payList.getShipFee().getName(), payList.getShipFee()
					.getPrice(), false, false);
		} else {
			addPriceRow(
					getString(R.string.my_order_detail_trans_price),
					"0.00",
					false, false);
		}

		// Deductions from here on appear only when nonzero, and use the minus format.
		if (payList.getTicketUse() != null
				&& !MaskUtil.isZeroPrice(payList.getTicketUse()
				.getPrice())) {
			addPriceRow(payList.getTicketUse().getName(), payList
					.getTicketUse().getPrice(), true, false);
		}

		if (payList.getTotal_camp() != null) {
			// Each campaign with a nonzero discount adds one row, in list order.
			for (CampData ob : payList.getTotal_camp()) {
				if (ob.getDiscount() != null
						&& !MaskUtil.isZeroPrice(ob.getDiscount())) {
					addPriceRow(ob.getCamp_name(), ob.getDiscount(), true,
							false);
				}
			}
		}

		if (payList.getDiscount() != null
				&& !MaskUtil.isZeroPrice(payList.getDiscount()
				.getPrice())) {
			addPriceRow(payList.getDiscount().getName(), payList
					.getDiscount().getPrice(), true, false);
		}

		if (payList.getDiscountMall() != null
				&& !MaskUtil.isZeroPrice(payList.getDiscountMall()
				.getPrice())) {
			addPriceRow(payList.getDiscountMall().getName(), payList
					.getDiscountMall().getPrice(), true, false);
		}

		if (payList.getCouponMall() != null
				&& !MaskUtil.isZeroPrice(payList.getCouponMall()
				.getPrice())) {
			addPriceRow(payList.getCouponMall().getName(), payList
					.getCouponMall().getPrice(), true, false);
		}

		if (payList.getCouponUsed() != null
				&& !MaskUtil.isZeroPrice(payList.getCouponUsed()
				.getPrice())) {
			addPriceRow(payList.getCouponUsed().getName(), payList
					.getCouponUsed().getPrice(), true, false);
		}

		if (payList.getCardUsed() != null
				&& !MaskUtil.isZeroPrice(payList.getCardUsed().getPrice())) {
			addPriceRow(payList.getCardUsed().getName(), payList.getCardUsed()
					.getPrice(), true, false);
		}

		if (payList.getPcashUse() != null
				&& !MaskUtil.isZeroPrice(payList.getPcashUse().getPrice())) {
			addPriceRow(payList.getPcashUse().getName(), payList.getPcashUse()
					.getPrice(), true, false);
		}

		if (payList.getScoreUsed() != null
				&& !MaskUtil.isZeroPrice(payList.getScoreUsed()
				.getPrice())) {
			addPriceRow(payList.getScoreUsed().getName(), payList
					.getScoreUsed().getPrice(), true, false);
		}

		// The amount to pay is always the last row and the only highlighted one, falling back to
		// "0.00".
		if (payList.getNeedPay() != null) {
			addPriceRow(payList.getNeedPay().getName(), payList.getNeedPay()
					.getPrice(), false, true);
		} else {
			addPriceRow(
					getString(R.string.my_order_detail_pay_price), "0.00", false,
					true);
		}
	}

	private void updateInvoiceButton(final OrderDetail orderDetail) {
		// No invoice entry is shown for a fully returned or fully cancelled order.
		if (orderFlags.allReturned || orderFlags.allCancelled) {
			getInvoiceLayout.setVisibility(View.GONE);
		} else {
			// is_ask 2 offers viewing the invoice, 1 offers requesting one, and any other value
			// hides the entry.
			if (orderDetail.getIs_ask() == 2) {
				getInvoiceLayout.setVisibility(View.VISIBLE);
				getInvoiceText.setText(R.string.my_order_detail_watch_invoice);
				getInvoiceLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(OrderDetailActivity.this,
								OrderInvoiceActivity.class);
						intent.putExtra("OrderInvoice",
								orderDetail.getInvoice());

						startActivity(intent);
					}
				});
			} else if (orderDetail.getIs_ask() == 1) {
				getInvoiceLayout.setVisibility(View.VISIBLE);
				getInvoiceText.setText(R.string.my_order_detail_get_invoice);
				getInvoiceLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(OrderDetailActivity.this,
								InvoiceActivity.class);
						intent.putExtra("orderId", orderId);
						// These extras read the first sub-order and the need-pay price, so they
						// expect at least one sub-order and a pay list with needPay when tapped.
						intent.putExtra("goodsName", orderDetail
								.getSub_orders().get(0).getGoods_name());
						intent.putExtra("total", orderDetail.getPayList()
								.getNeedPay().getPrice());
						intent.putExtra("orderTime", orderDetail.getOrderTime());
						startActivity(intent);
					}
				});
			} else {
				getInvoiceLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 查看物流信息
	 */
	@Override
	public void onViewDelivery(int dsNo, String orderId, String suborderId) {
		// Passes the adapter's dsNo, order id and sub-order id straight through to the delivery
		// screen.
		Intent intent = new Intent(this, PackageDeliveryActivity.class);
		intent.putExtra("dsNo", dsNo);
		intent.putExtra("orderId", orderId);
		intent.putExtra("suborderId", suborderId);

		startActivity(intent);
	}

	/**
	 * 跳转到退货页面
	 */
	@Override
	public void onViewReturnDetail() {
		Intent intent = new Intent(this, ReturnDetailActivity.class);
		// Uses this screen's orderId, since the callback carries no id.
		intent.putExtra("EXTRA_ORDER_ID", orderId);
		startActivity(intent);
	}

	/**
	 * 确认收货
	 */
	@Override
	public void onConfirmReceived(final String orderId) {
		// The dialog is shown before its text and buttons are set. The positive button confirms
		// receipt for the id given to this callback, and auto-dismiss is enabled.
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.show();
		dialog.setDialogTitle(null);
		dialog.setContentText(getString(R.string.my_order_confirm_received_dialog_content));

		dialog.setPositiveButton(getString(R.string.my_order_confirm_received_dialog_pos),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						confirmReceived(orderId);
					}
				});
		dialog.setNegativeButton(getString(R.string.my_order_confirm_received_dialog_neg),
				null);
		dialog.setAutoDismiss(true);
	}

	public void confirmReceived(final String orderID) {
		// Sends the confirm-receipt request. Any response, whatever its data, triggers a refresh
		// of that order so its status and pay bar update.
		ConfirmReceiveRequest httpRequest = new ConfirmReceiveRequest(
				orderID);
		NetworkClient.getInstance().send(httpRequest, new ResponseHandler() {

			@Override
			public void onResponse(int action, Object data) {
				refreshOrderDetail(orderID);
			}
		});
	}

}
